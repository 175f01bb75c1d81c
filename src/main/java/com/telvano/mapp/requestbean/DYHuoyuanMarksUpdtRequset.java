/*
 * Mutable holder of twelve string fields on BaseRequest, each with a getter and setter that assign
 * directly. Every field except baseVersion starts as an empty string, and baseVersion is copied
 * from BaseApplication at construction. Values are kept as text with no parsing, so
 * numeric-looking fields such as weight and price accept anything, and their unit fields are never
 * checked against them.
 */
package com.telvano.mapp.requestbean;

import com.telvano.mapp.base.BaseApplication;

public class DYHuoyuanMarksUpdtRequset extends BaseRequest {
    private String usermob = "";
    private String memberno = "";
    /**
     * Starts empty like the other plain fields; this class does not check whether it has been set
     * before use.
     */
    private String infono = "";
    private String goodssear = "";
    private String goodstype = "";
    private String goodstype3 = "";
    private String marks = "";
    /**
     * Held as a string, so "12.5" and "" are both accepted as is; weightunit is stored separately.
     */
    private String weight = "";
    private String weightunit = "";
    /**
     * Text, not a number; any rounding or parsing has to happen in the code that reads it.
     */
    private String price = "";
    private String priceunit = "";
    /**
     * Evaluated once per instance by the field initializer; setBaseVersion can replace it later.
     */
    private String baseVersion = BaseApplication.getBaseVersion();

    public DYHuoyuanMarksUpdtRequset() {
    }

    public String getUsermob() { return usermob; }
    public void setUsermob(String usermob) { this.usermob = usermob; }
    public String getMemberno() { return memberno; }
    public void setMemberno(String memberno) { this.memberno = memberno; }
    public String getInfono() { return infono; }
    public void setInfono(String infono) { this.infono = infono; }
    public String getGoodssear() { return goodssear; }
    public void setGoodssear(String goodssear) { this.goodssear = goodssear; }
    public String getGoodstype() { return goodstype; }
    public void setGoodstype(String goodstype) { this.goodstype = goodstype; }
    public String getGoodstype3() { return goodstype3; }
    public void setGoodstype3(String goodstype3) { this.goodstype3 = goodstype3; }
    public String getMarks() { return marks; }
    public void setMarks(String marks) { this.marks = marks; }
    public String getWeight() { return weight; }
    public void setWeight(String weight) { this.weight = weight; }
    public String getWeightunit() { return weightunit; }
    public void setWeightunit(String weightunit) { this.weightunit = weightunit; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getPriceunit() { return priceunit; }
    public void setPriceunit(String priceunit) { this.priceunit = priceunit; }
    public String getBaseVersion() { return baseVersion; }
    public void setBaseVersion(String baseVersion) { this.baseVersion = baseVersion; }
}
