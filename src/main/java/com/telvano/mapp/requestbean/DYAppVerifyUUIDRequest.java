/*
 * Mutable holder of three string fields on top of BaseRequest, each with a plain getter and
 * setter; usermob and memberno start empty, while baseVersion starts from BaseApplication.
 */
package com.telvano.mapp.requestbean;

import com.telvano.mapp.base.BaseApplication;

public class DYAppVerifyUUIDRequest extends BaseRequest {
    private String usermob = "";
    private String memberno = "";
    /**
     * Read once per instance by the field initializer, so it keeps the value seen at construction
     * unless setBaseVersion overwrites it.
     */
    private String baseVersion = BaseApplication.getBaseVersion();

    public DYAppVerifyUUIDRequest() {
    }

    public String getUsermob() { return usermob; }
    public void setUsermob(String usermob) { this.usermob = usermob; }
    public String getMemberno() { return memberno; }
    public void setMemberno(String memberno) { this.memberno = memberno; }
    public String getBaseVersion() { return baseVersion; }
    public void setBaseVersion(String baseVersion) { this.baseVersion = baseVersion; }
}
