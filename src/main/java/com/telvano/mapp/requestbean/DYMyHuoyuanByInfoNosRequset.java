/*
 * Mutable holder for usermob, memberno, infonos and baseVersion built on BaseRequest; plain fields
 * start empty and baseVersion is read from BaseApplication at construction.
 */
package com.telvano.mapp.requestbean;

import com.telvano.mapp.base.BaseApplication;

public class DYMyHuoyuanByInfoNosRequset extends BaseRequest {
    private String usermob = "";
    private String memberno = "";
    /**
     * One string, so any list it represents must already be joined by the caller; nothing here
     * splits or checks it.
     */
    private String infonos = "";
    private String baseVersion = BaseApplication.getBaseVersion();

    public DYMyHuoyuanByInfoNosRequset() {
    }

    public String getUsermob() { return usermob; }
    public void setUsermob(String usermob) { this.usermob = usermob; }
    public String getMemberno() { return memberno; }
    public void setMemberno(String memberno) { this.memberno = memberno; }
    public String getInfonos() { return infonos; }
    public void setInfonos(String infonos) { this.infonos = infonos; }
    public String getBaseVersion() { return baseVersion; }
    public void setBaseVersion(String baseVersion) { this.baseVersion = baseVersion; }
}
