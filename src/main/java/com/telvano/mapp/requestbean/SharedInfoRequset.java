/*
 * Request bean for SharedInfo. share() in Share.kt fills infoType and infoNo from its arguments
 * and memberno and usermob from the logged-in user, then sends the bean through
 * UserMapper.SharedInfo.
 */
package com.telvano.mapp.requestbean;

public class SharedInfoRequset extends BaseRequest {
    private String infoType = "";
    private String infoNo = "";
    private String memberno = "";
    private String usermob = "";

    public SharedInfoRequset() {
    }

    public String getInfoType() { return infoType; }
    public void setInfoType(String infoType) { this.infoType = infoType; }
    public String getInfoNo() { return infoNo; }
    public void setInfoNo(String infoNo) { this.infoNo = infoNo; }
    public String getMemberno() { return memberno; }
    public void setMemberno(String memberno) { this.memberno = memberno; }
    public String getUsermob() { return usermob; }
    public void setUsermob(String usermob) { this.usermob = usermob; }
}
