/*
 * Request bean for a PageDot report, whose answer PageDotCallback ignores. It names the page twice
 * (pageName and pageNameCN) and identifies the caller by mob and memberno. It also carries
 * version, phonetype, jgregid, tttoken, spreadfrom and isfirstsetup. All eleven fields are strings
 * defaulting to "", so any field left unset holds an empty value rather than null.
 */
package com.telvano.mapp.requestbean;

public class PageDotRequset extends BaseRequest {
    private String pageName = "";
    private String pageNameCN = "";
    private String mob = "";
    /**
     * params is a single string, so the caller must pack any set of page parameters into text
     * before setting it.
     */
    private String params = "";
    private String memberno = "";
    private String version = "";
    private String jgregid = "";
    private String tttoken = "";
    private String phonetype = "";
    private String spreadfrom = "";
    /**
     * Although it reads like a flag, isfirstsetup is a string, so the caller decides the exact
     * text sent.
     */
    private String isfirstsetup = "";

    public PageDotRequset() {
    }

    public String getPageName() { return pageName; }
    public void setPageName(String pageName) { this.pageName = pageName; }
    public String getPageNameCN() { return pageNameCN; }
    public void setPageNameCN(String pageNameCN) { this.pageNameCN = pageNameCN; }
    public String getMob() { return mob; }
    public void setMob(String mob) { this.mob = mob; }
    public String getParams() { return params; }
    public void setParams(String params) { this.params = params; }
    public String getMemberno() { return memberno; }
    public void setMemberno(String memberno) { this.memberno = memberno; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getJgregid() { return jgregid; }
    public void setJgregid(String jgregid) { this.jgregid = jgregid; }
    public String getTttoken() { return tttoken; }
    public void setTttoken(String tttoken) { this.tttoken = tttoken; }
    public String getPhonetype() { return phonetype; }
    public void setPhonetype(String phonetype) { this.phonetype = phonetype; }
    public String getSpreadfrom() { return spreadfrom; }
    public void setSpreadfrom(String spreadfrom) { this.spreadfrom = spreadfrom; }
    public String getIsfirstsetup() { return isfirstsetup; }
    public void setIsfirstsetup(String isfirstsetup) { this.isfirstsetup = isfirstsetup; }
}
