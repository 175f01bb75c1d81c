/*
 * Mutable holder for usermob, memberno, infos, isconfirm and baseVersion on top of BaseRequest;
 * the first four start as empty strings and each setter assigns its argument without checks.
 */
package com.telvano.mapp.requestbean;

import com.telvano.mapp.base.BaseApplication;

public class DYHuoyuanQuickPostRequset extends BaseRequest {
    private String usermob = "";
    private String memberno = "";
    /**
     * A single string, so any grouping of several values inside it has to be done by the caller
     * before setInfos.
     */
    private String infos = "";
    /**
     * Kept as a string rather than a boolean, so it accepts any text, including empty.
     */
    private String isconfirm = "";
    /**
     * Copied from BaseApplication at construction.
     */
    private String baseVersion = BaseApplication.getBaseVersion();

    public DYHuoyuanQuickPostRequset() {
    }

    public String getUsermob() { return usermob; }
    public void setUsermob(String usermob) { this.usermob = usermob; }
    public String getMemberno() { return memberno; }
    public void setMemberno(String memberno) { this.memberno = memberno; }
    public String getInfos() { return infos; }
    public void setInfos(String infos) { this.infos = infos; }
    public String getIsconfirm() { return isconfirm; }
    public void setIsconfirm(String isconfirm) { this.isconfirm = isconfirm; }
    public String getBaseVersion() { return baseVersion; }
    public void setBaseVersion(String baseVersion) { this.baseVersion = baseVersion; }
}
