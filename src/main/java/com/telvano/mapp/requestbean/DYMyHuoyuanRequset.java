/*
 * Mutable holder of usermob, memberno, seltype, page and baseVersion on BaseRequest, each with a
 * getter and a setter that assigns directly.
 */
package com.telvano.mapp.requestbean;

import com.telvano.mapp.base.BaseApplication;

public class DYMyHuoyuanRequset extends BaseRequest {
    private String usermob = "";
    private String memberno = "";
    private String seltype = "";
    /**
     * A string, not an int, so nothing here checks that it is numeric or positive; an unset page
     * reads as "".
     */
    private String page = "";
    /**
     * Evaluated when the instance is built; later changes need setBaseVersion.
     */
    private String baseVersion = BaseApplication.getBaseVersion();

    public DYMyHuoyuanRequset() {
    }

    public String getUsermob() { return usermob; }
    public void setUsermob(String usermob) { this.usermob = usermob; }
    public String getMemberno() { return memberno; }
    public void setMemberno(String memberno) { this.memberno = memberno; }
    public String getSeltype() { return seltype; }
    public void setSeltype(String seltype) { this.seltype = seltype; }
    public String getPage() { return page; }
    public void setPage(String page) { this.page = page; }
    public String getBaseVersion() { return baseVersion; }
    public void setBaseVersion(String baseVersion) { this.baseVersion = baseVersion; }
}
