/*
 * Holds five answer strings exactly as received, with no parsing or checks; each defaults to an
 * empty string, so a fresh object never yields null.
 */
package com.telvano.mapp.bean;

/** DYAppPostPageInit answer. goodsTypes, weightUnits, priceUnits are ";"-separated. */
public class DYAppPostPageInit {
    /**
     * Nothing here splits these lists, and splitting the empty default with Java's split(";")
     * gives one empty item, not zero.
     */
    private String goodsTypes = "";
    private String weightUnits = "";
    private String priceUnits = "";
    private String linkMob = "";
    private String notice = "";

    public String getGoodsTypes() { return goodsTypes; }
    public void setGoodsTypes(String goodsTypes) { this.goodsTypes = goodsTypes; }
    public String getWeightUnits() { return weightUnits; }
    public void setWeightUnits(String weightUnits) { this.weightUnits = weightUnits; }
    public String getPriceUnits() { return priceUnits; }
    public void setPriceUnits(String priceUnits) { this.priceUnits = priceUnits; }
    public String getLinkMob() { return linkMob; }
    public void setLinkMob(String linkMob) { this.linkMob = linkMob; }
    public String getNotice() { return notice; }
    public void setNotice(String notice) { this.notice = notice; }

    public DYAppPostPageInit() {
    }
}
