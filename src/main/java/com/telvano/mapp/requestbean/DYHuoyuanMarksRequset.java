/*
 * Mutable holder for usermob, memberno, goodssear and baseVersion on top of BaseRequest; the three
 * plain fields start as empty strings and setters perform no validation.
 */
package com.telvano.mapp.requestbean;

import com.telvano.mapp.base.BaseApplication;

public class DYHuoyuanMarksRequset extends BaseRequest {
    private String usermob = "";
    private String memberno = "";
    private String goodssear = "";
    /**
     * Set once from BaseApplication by the field initializer, so each new instance reads it afresh
     * while existing ones keep their value.
     */
    private String baseVersion = BaseApplication.getBaseVersion();

    public DYHuoyuanMarksRequset() {
    }

    public String getUsermob() { return usermob; }
    public void setUsermob(String usermob) { this.usermob = usermob; }
    public String getMemberno() { return memberno; }
    public void setMemberno(String memberno) { this.memberno = memberno; }
    public String getGoodssear() { return goodssear; }
    public void setGoodssear(String goodssear) { this.goodssear = goodssear; }
    public String getBaseVersion() { return baseVersion; }
    public void setBaseVersion(String baseVersion) { this.baseVersion = baseVersion; }
}
