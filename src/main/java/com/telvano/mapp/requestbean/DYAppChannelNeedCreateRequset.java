/*
 * Request bean with the member's usermob and memberno and a phonetype, each empty until set.
 * Unlike the list-save bean, it carries no channel string.
 */
package com.telvano.mapp.requestbean;

public class DYAppChannelNeedCreateRequset extends BaseRequest {
    private String usermob = "";
    private String memberno = "";
    private String phonetype = "";

    public DYAppChannelNeedCreateRequset() {
    }

    public String getUsermob() { return usermob; }
    public void setUsermob(String usermob) { this.usermob = usermob; }
    public String getMemberno() { return memberno; }
    public void setMemberno(String memberno) { this.memberno = memberno; }
    public String getPhonetype() { return phonetype; }
    public void setPhonetype(String phonetype) { this.phonetype = phonetype; }
}
