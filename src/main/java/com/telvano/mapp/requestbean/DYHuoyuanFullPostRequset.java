/*
 * Mutable holder of fifteen string fields on top of BaseRequest, each exposed through a getter and
 * setter pair that stores the argument directly. Fourteen fields start as empty strings, so an
 * unset field reads back as "" rather than null. baseVersion is the one exception and is filled
 * from BaseApplication when the object is built. No setter validates or links values, so weight
 * can be set without weightunit, or price without priceunit, and the object returns exactly that
 * mix.
 */
package com.telvano.mapp.requestbean;

import com.telvano.mapp.base.BaseApplication;

public class DYHuoyuanFullPostRequset extends BaseRequest {
    private String usermob = "";
    private String memberno = "";
    private String goodssear = "";
    private String dep = "";
    private String des = "";
    private String linkmob = "";
    private String goodstype = "";
    private String goodstype3 = "";
    /**
     * Stored as text rather than a number, so nothing here parses it or checks a range; an unset
     * weight reads as an empty string, not zero.
     */
    private String weight = "";
    private String weightunit = "";
    /**
     * Free text like weight; its unit sits separately in priceunit, and the two are never checked
     * against each other.
     */
    private String price = "";
    private String priceunit = "";
    private String marks = "";
    /**
     * A string, not a boolean, so any value, including empty, is kept exactly as given.
     */
    private String isconfirm = "";
    /**
     * Evaluated once per instance in the field initializer, so it reflects BaseApplication at
     * construction time; setBaseVersion can replace it afterwards.
     */
    private String baseVersion = BaseApplication.getBaseVersion();

    public DYHuoyuanFullPostRequset() {
    }

    public String getUsermob() { return usermob; }
    public void setUsermob(String usermob) { this.usermob = usermob; }
    public String getMemberno() { return memberno; }
    public void setMemberno(String memberno) { this.memberno = memberno; }
    public String getGoodssear() { return goodssear; }
    public void setGoodssear(String goodssear) { this.goodssear = goodssear; }
    public String getDep() { return dep; }
    public void setDep(String dep) { this.dep = dep; }
    public String getDes() { return des; }
    public void setDes(String des) { this.des = des; }
    public String getLinkmob() { return linkmob; }
    public void setLinkmob(String linkmob) { this.linkmob = linkmob; }
    public String getGoodstype() { return goodstype; }
    public void setGoodstype(String goodstype) { this.goodstype = goodstype; }
    public String getGoodstype3() { return goodstype3; }
    public void setGoodstype3(String goodstype3) { this.goodstype3 = goodstype3; }
    public String getWeight() { return weight; }
    public void setWeight(String weight) { this.weight = weight; }
    public String getWeightunit() { return weightunit; }
    public void setWeightunit(String weightunit) { this.weightunit = weightunit; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getPriceunit() { return priceunit; }
    public void setPriceunit(String priceunit) { this.priceunit = priceunit; }
    public String getMarks() { return marks; }
    public void setMarks(String marks) { this.marks = marks; }
    public String getIsconfirm() { return isconfirm; }
    public void setIsconfirm(String isconfirm) { this.isconfirm = isconfirm; }
    public String getBaseVersion() { return baseVersion; }
    public void setBaseVersion(String baseVersion) { this.baseVersion = baseVersion; }
}
