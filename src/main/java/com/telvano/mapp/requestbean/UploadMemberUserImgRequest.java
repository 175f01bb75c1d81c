/*
 * Request bean for uploading a member user's image, tagged with member number, mobile, company and
 * type.
 */
package com.telvano.mapp.requestbean;

public class UploadMemberUserImgRequest extends BaseRequest {
    private String memberno = "";
    private String mob = "";
    private String company = "";
    private String type = "";
    /**
     * The image travels as a string, so the caller must turn its bytes into text before setting
     * it; no encoding is fixed here.
     */
    private String imgData = "";

    public UploadMemberUserImgRequest() {
    }

    public String getMemberno() { return memberno; }
    public void setMemberno(String memberno) { this.memberno = memberno; }
    public String getMob() { return mob; }
    public void setMob(String mob) { this.mob = mob; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getImgData() { return imgData; }
    public void setImgData(String imgData) { this.imgData = imgData; }
}
