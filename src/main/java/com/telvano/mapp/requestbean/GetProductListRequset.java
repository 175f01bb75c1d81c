/*
 * Mutable holder of memberno, mob, productID and baseVersion on BaseRequest; the first three start
 * empty and setters assign directly.
 */
package com.telvano.mapp.requestbean;

import com.telvano.mapp.base.BaseApplication;

public class GetProductListRequset extends BaseRequest {
    private String memberno = "";
    private String mob = "";
    /**
     * A string, not a number, so any identifier text is accepted without parsing.
     */
    private String productID = "";
    /**
     * Copied from BaseApplication once, when the object is built.
     */
    private String baseVersion = BaseApplication.getBaseVersion();

    public GetProductListRequset() {
    }

    public String getMemberno() { return memberno; }
    public void setMemberno(String memberno) { this.memberno = memberno; }
    public String getMob() { return mob; }
    public void setMob(String mob) { this.mob = mob; }
    public String getProductID() { return productID; }
    public void setProductID(String productID) { this.productID = productID; }
    public String getBaseVersion() { return baseVersion; }
    public void setBaseVersion(String baseVersion) { this.baseVersion = baseVersion; }
}
