/*
 * JSON bean for one template: ID, template text, version number and action.
 */
package data.model;

import com.torsazo.android.common.json.JsonBean;

public class Template implements JsonBean {
    public int id;
    public String template;
    public int version;
    public String action;
}
