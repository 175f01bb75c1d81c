/*
 * Request bean carrying unionType, openId, mob and code as strings that default to empty. The
 * token, date and uuid fields come from BaseRequest when the bean is built.
 */
package com.telvano.mapp.requestbean;

public class BindUnionLoginRequset extends BaseRequest {
    private String unionType = "";
    private String openId = "";
    private String mob = "";
    private String code = "";

    public BindUnionLoginRequset() {
    }

    public String getUnionType() { return unionType; }
    public void setUnionType(String unionType) { this.unionType = unionType; }
    public String getOpenId() { return openId; }
    public void setOpenId(String openId) { this.openId = openId; }
    public String getMob() { return mob; }
    public void setMob(String mob) { this.mob = mob; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
}
