/*
 * Request bean for a cargo list search. It filters by dep, des, carType and carLength, pages by
 * page and itemCount, and tags the request with the caller's mobile and member number. The string
 * switches isfirst, ishot, isnear and isloc, plus topinfono, the loc/locarea pair and ordertype,
 * shape the query further. baseVersion is stamped at construction. Every other field starts as "",
 * so an unset filter reads as empty rather than null.
 */
package com.telvano.mapp.requestbean;

import com.telvano.mapp.base.BaseApplication;

public class SearchCargoListRequset extends BaseRequest {
    private String dep = "";
    private String des = "";
    private String carType = "";
    private String carLength = "";
    /**
     * Paging values are strings: the caller formats the numbers, and an unset page stays "" rather
     * than 0.
     */
    private String page = "";
    private String itemCount = "";
    private String usermob = "";
    private String memberno = "";
    private String isfirst = "";
    private String topinfono = "";
    /**
     * ishot, isnear and isloc are kept as strings, so each caller decides which text means on or
     * off.
     */
    private String ishot = "";
    private String isnear = "";
    private String isloc = "";
    /**
     * loc and locarea mirror the same pair in SaveNearLocationRequest.
     */
    private String loc = "";
    private String locarea = "";
    private String ordertype = "";
    /**
     * Captured from BaseApplication when the bean is built; setBaseVersion overrides it.
     */
    private String baseVersion = BaseApplication.getBaseVersion();

    public SearchCargoListRequset() {
    }

    public String getDep() { return dep; }
    public void setDep(String dep) { this.dep = dep; }
    public String getDes() { return des; }
    public void setDes(String des) { this.des = des; }
    public String getCarType() { return carType; }
    public void setCarType(String carType) { this.carType = carType; }
    public String getCarLength() { return carLength; }
    public void setCarLength(String carLength) { this.carLength = carLength; }
    public String getPage() { return page; }
    public void setPage(String page) { this.page = page; }
    public String getItemCount() { return itemCount; }
    public void setItemCount(String itemCount) { this.itemCount = itemCount; }
    public String getUsermob() { return usermob; }
    public void setUsermob(String usermob) { this.usermob = usermob; }
    public String getMemberno() { return memberno; }
    public void setMemberno(String memberno) { this.memberno = memberno; }
    public String getIsfirst() { return isfirst; }
    public void setIsfirst(String isfirst) { this.isfirst = isfirst; }
    public String getTopinfono() { return topinfono; }
    public void setTopinfono(String topinfono) { this.topinfono = topinfono; }
    public String getIshot() { return ishot; }
    public void setIshot(String ishot) { this.ishot = ishot; }
    public String getIsnear() { return isnear; }
    public void setIsnear(String isnear) { this.isnear = isnear; }
    public String getIsloc() { return isloc; }
    public void setIsloc(String isloc) { this.isloc = isloc; }
    public String getLoc() { return loc; }
    public void setLoc(String loc) { this.loc = loc; }
    public String getLocarea() { return locarea; }
    public void setLocarea(String locarea) { this.locarea = locarea; }
    public String getOrdertype() { return ordertype; }
    public void setOrdertype(String ordertype) { this.ordertype = ordertype; }
    public String getBaseVersion() { return baseVersion; }
    public void setBaseVersion(String baseVersion) { this.baseVersion = baseVersion; }
}
