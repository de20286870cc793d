/*
 * JSON bean naming an application by its package name and version.
 */
package data.model;

import com.torsazo.android.common.json.JsonBean;

public class AppInfo implements JsonBean {
    public String package_name;
    public String version;
}
