/*
 * Mutable holder of curVersion, curMob and fromType on BaseRequest; all start empty, and none is
 * filled from BaseApplication, so the caller sets each one.
 */
package com.telvano.mapp.requestbean;

public class GetVersionInfoRequset extends BaseRequest {
    private String curVersion = "";
    private String curMob = "";
    private String fromType = "";

    public GetVersionInfoRequset() {
    }

    public String getCurVersion() { return curVersion; }
    public void setCurVersion(String curVersion) { this.curVersion = curVersion; }
    public String getCurMob() { return curMob; }
    public void setCurMob(String curMob) { this.curMob = curMob; }
    public String getFromType() { return fromType; }
    public void setFromType(String fromType) { this.fromType = fromType; }
}
