/*
 * JSON bean wrapping a list of reply identities with a status code.
 */
package batch.contract;

import com.torsazo.android.common.json.JsonBean;

import java.util.List;

public class BatchResponse<Reply extends DeviceIdentity> implements JsonBean {

    public List<Reply> content;

    public int status;
}
