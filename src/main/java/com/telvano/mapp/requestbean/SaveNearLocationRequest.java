/*
 * Request bean reporting a location for a user: mobile, member number, loc and locarea as strings.
 * It also carries the base version captured from BaseApplication at construction.
 */
package com.telvano.mapp.requestbean;

import com.telvano.mapp.base.BaseApplication;

public class SaveNearLocationRequest extends BaseRequest {
    private String usermob = "";
    private String memberno = "";
    private String loc = "";
    private String locarea = "";
    /**
     * The version is taken once per instance at construction, as in the other request beans with
     * baseVersion; setBaseVersion replaces it.
     */
    private String baseVersion = BaseApplication.getBaseVersion();

    public SaveNearLocationRequest() {
    }

    public String getUsermob() { return usermob; }
    public void setUsermob(String usermob) { this.usermob = usermob; }
    public String getMemberno() { return memberno; }
    public void setMemberno(String memberno) { this.memberno = memberno; }
    public String getLoc() { return loc; }
    public void setLoc(String loc) { this.loc = loc; }
    public String getLocarea() { return locarea; }
    public void setLocarea(String locarea) { this.locarea = locarea; }
    public String getBaseVersion() { return baseVersion; }
    public void setBaseVersion(String baseVersion) { this.baseVersion = baseVersion; }
}
