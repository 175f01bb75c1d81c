/*
 * Request bean carrying a QQ union login profile: openid, nickname, gender, province, city and
 * image source. Each is a string that starts as "" and changes only through its setter.
 */
package com.telvano.mapp.requestbean;

public class Login_QQUnionRequset extends BaseRequest {
    private String openid = "";
    private String nickname = "";
    /**
     * Login_WXUnionRequset has sex in this slot where this bean has gender, so code that fills
     * both cannot share one setter name.
     */
    private String gender = "";
    private String province = "";
    private String city = "";
    private String imgsrc = "";

    public Login_QQUnionRequset() {
    }

    public String getOpenid() { return openid; }
    public void setOpenid(String openid) { this.openid = openid; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getImgsrc() { return imgsrc; }
    public void setImgsrc(String imgsrc) { this.imgsrc = imgsrc; }
}
