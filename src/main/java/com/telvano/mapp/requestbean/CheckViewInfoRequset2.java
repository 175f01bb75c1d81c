/*
 * Request bean for one item's info. typeno and infono pick the item, and memberno and usermob say
 * who is asking. Each field starts as an empty string except baseVersion, which is read from
 * BaseApplication at construction along with BaseRequest's fields.
 */
package com.telvano.mapp.requestbean;

import com.telvano.mapp.base.BaseApplication;

public class CheckViewInfoRequset2 extends BaseRequest {
    private String typeno = "";
    private String memberno = "";
    private String usermob = "";
    private String infono = "";
    private String baseVersion = BaseApplication.getBaseVersion();

    public CheckViewInfoRequset2() {
    }

    public String getTypeno() { return typeno; }
    public void setTypeno(String typeno) { this.typeno = typeno; }
    public String getMemberno() { return memberno; }
    public void setMemberno(String memberno) { this.memberno = memberno; }
    public String getUsermob() { return usermob; }
    public void setUsermob(String usermob) { this.usermob = usermob; }
    public String getInfono() { return infono; }
    public void setInfono(String infono) { this.infono = infono; }
    public String getBaseVersion() { return baseVersion; }
    public void setBaseVersion(String baseVersion) { this.baseVersion = baseVersion; }
}
