/*
 * Request bean for a VIP application. It carries the member, contact, product and payment-type
 * fields as strings that start empty, so any field left unset holds an empty string rather than
 * null. The token, date and uuid fields come from BaseRequest's initialisers when the bean is
 * built.
 */
package com.telvano.mapp.requestbean;

import com.telvano.mapp.base.BaseApplication;

public class ApplyVIPRequset extends BaseRequest {
    private String memberno = "";
    private String mob = "";
    private String linkman = "";
    private String linkmob = "";
    private String promonth = "";
    private String productid = "";
    private String proid = "";
    private String paytypeno = "";
    /**
     * Read from BaseApplication once, when the bean is built. A later change there reaches an
     * existing bean only through setBaseVersion.
     */
    private String baseVersion = BaseApplication.getBaseVersion();

    public ApplyVIPRequset() {
    }

    public String getMemberno() { return memberno; }
    public void setMemberno(String memberno) { this.memberno = memberno; }
    public String getMob() { return mob; }
    public void setMob(String mob) { this.mob = mob; }
    public String getLinkman() { return linkman; }
    public void setLinkman(String linkman) { this.linkman = linkman; }
    public String getLinkmob() { return linkmob; }
    public void setLinkmob(String linkmob) { this.linkmob = linkmob; }
    public String getPromonth() { return promonth; }
    public void setPromonth(String promonth) { this.promonth = promonth; }
    public String getProductid() { return productid; }
    public void setProductid(String productid) { this.productid = productid; }
    public String getProid() { return proid; }
    public void setProid(String proid) { this.proid = proid; }
    public String getPaytypeno() { return paytypeno; }
    public void setPaytypeno(String paytypeno) { this.paytypeno = paytypeno; }
    public String getBaseVersion() { return baseVersion; }
    public void setBaseVersion(String baseVersion) { this.baseVersion = baseVersion; }
}
