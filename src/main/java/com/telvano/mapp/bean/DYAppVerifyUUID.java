/*
 * Holds fifteen answer strings exactly as received, with no parsing, checks or links between them.
 * Each starts as an empty string, and each setter stores whatever it is given, null included, so
 * only an object never set is sure to return no null.
 */
package com.telvano.mapp.bean;

/** DYAppVerifyUUID answer. */
public class DYAppVerifyUUID {
    /**
     * This value is kept as text, so a caller that needs a number must parse it, and
     * Integer.parseInt on the empty default throws NumberFormatException.
     */
    private String verifySeconds = "";
    private String apkUrl = "";
    /**
     * Like needUpdate, needRelogin and needAuto, this is a plain string; nothing here turns it
     * into a boolean, so callers decide by comparing its text.
     */
    private String isBlack = "";
    private String isBlackDesc = "";
    private String needUpdate = "";
    private String needRelogin = "";
    private String needReloginDesc = "";
    /**
     * This is a second pair, separate from needRelogin and needReloginDesc; the bean neither
     * merges the two pairs nor orders them.
     */
    private String needRelogin2 = "";
    private String needReloginDesc2 = "";
    private String title = "";
    private String memo = "";
    private String btn1Str = "";
    private String btn2Str = "";
    private String needAuto = "";
    private String updtUrl = "";

    public String getVerifySeconds() { return verifySeconds; }
    public void setVerifySeconds(String verifySeconds) { this.verifySeconds = verifySeconds; }
    /**
     * apkUrl and updtUrl are separate fields with no link between them here, and either one may be
     * empty on its own.
     */
    public String getApkUrl() { return apkUrl; }
    public void setApkUrl(String apkUrl) { this.apkUrl = apkUrl; }
    public String getIsBlack() { return isBlack; }
    public void setIsBlack(String isBlack) { this.isBlack = isBlack; }
    public String getIsBlackDesc() { return isBlackDesc; }
    public void setIsBlackDesc(String isBlackDesc) { this.isBlackDesc = isBlackDesc; }
    public String getNeedUpdate() { return needUpdate; }
    public void setNeedUpdate(String needUpdate) { this.needUpdate = needUpdate; }
    public String getNeedRelogin() { return needRelogin; }
    public void setNeedRelogin(String needRelogin) { this.needRelogin = needRelogin; }
    public String getNeedReloginDesc() { return needReloginDesc; }
    public void setNeedReloginDesc(String needReloginDesc) { this.needReloginDesc = needReloginDesc; }
    public String getNeedRelogin2() { return needRelogin2; }
    public void setNeedRelogin2(String needRelogin2) { this.needRelogin2 = needRelogin2; }
    public String getNeedReloginDesc2() { return needReloginDesc2; }
    public void setNeedReloginDesc2(String needReloginDesc2) { this.needReloginDesc2 = needReloginDesc2; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMemo() { return memo; }
    public void setMemo(String memo) { this.memo = memo; }
    public String getBtn1Str() { return btn1Str; }
    public void setBtn1Str(String btn1Str) { this.btn1Str = btn1Str; }
    public String getBtn2Str() { return btn2Str; }
    public void setBtn2Str(String btn2Str) { this.btn2Str = btn2Str; }
    public String getNeedAuto() { return needAuto; }
    public void setNeedAuto(String needAuto) { this.needAuto = needAuto; }
    public String getUpdtUrl() { return updtUrl; }
    public void setUpdtUrl(String updtUrl) { this.updtUrl = updtUrl; }

    /**
     * Leaves every field at its empty default.
     */
    public DYAppVerifyUUID() {
    }
}
