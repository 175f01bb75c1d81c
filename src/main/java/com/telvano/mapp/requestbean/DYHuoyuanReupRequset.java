/*
 * Mutable holder of usermob, memberno, infono and baseVersion built on BaseRequest; the three
 * plain fields start empty and every setter stores its argument directly.
 */
package com.telvano.mapp.requestbean;

import com.telvano.mapp.base.BaseApplication;

public class DYHuoyuanReupRequset extends BaseRequest {
    private String usermob = "";
    private String memberno = "";
    private String infono = "";
    /**
     * Taken once from BaseApplication when the instance is made and kept until overwritten.
     */
    private String baseVersion = BaseApplication.getBaseVersion();

    public DYHuoyuanReupRequset() {
    }

    public String getUsermob() { return usermob; }
    public void setUsermob(String usermob) { this.usermob = usermob; }
    public String getMemberno() { return memberno; }
    public void setMemberno(String memberno) { this.memberno = memberno; }
    public String getInfono() { return infono; }
    public void setInfono(String infono) { this.infono = infono; }
    public String getBaseVersion() { return baseVersion; }
    public void setBaseVersion(String baseVersion) { this.baseVersion = baseVersion; }
}
