package data.model;

import com.torsazo.android.common.json.JsonBean;

/**
 * The base of the server's JSON replies.
 */
public class BaseResponse implements JsonBean {
}
