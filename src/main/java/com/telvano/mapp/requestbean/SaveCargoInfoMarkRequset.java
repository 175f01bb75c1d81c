/*
 * Request bean naming a member, a mobile and an info number. It is stamped with the app's base
 * version when it is created.
 */
package com.telvano.mapp.requestbean;

import com.telvano.mapp.base.BaseApplication;

public class SaveCargoInfoMarkRequset extends BaseRequest {
    private String memberNo = "";
    private String mob = "";
    private String infoNo = "";
    /**
     * The version is read from BaseApplication once, when the instance is constructed. A later
     * change there does not reach this bean, and setBaseVersion overrides it for this request
     * only.
     */
    private String baseVersion = BaseApplication.getBaseVersion();

    public SaveCargoInfoMarkRequset() {
    }

    public String getMemberNo() { return memberNo; }
    public void setMemberNo(String memberNo) { this.memberNo = memberNo; }
    public String getMob() { return mob; }
    public void setMob(String mob) { this.mob = mob; }
    public String getInfoNo() { return infoNo; }
    public void setInfoNo(String infoNo) { this.infoNo = infoNo; }
    public String getBaseVersion() { return baseVersion; }
    public void setBaseVersion(String baseVersion) { this.baseVersion = baseVersion; }
}
