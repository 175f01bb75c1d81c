/*
 * Holds one record of thirteen text values: infoNo, dep and des, goods, weight, price, marks,
 * carType and carLength, linkMan and linkMob, inptDate and memo. Each starts as an empty string,
 * so fields never set read as "" rather than null, while a setter given null stores null.
 */
package com.telvano.mapp.bean;

/** GetCargoDetail (op GetCargoDetail2) answer; LinkMob answers are parsed with it too. */
public class GetCargoDetail {
    private String infoNo = "";
    private String dep = "";
    private String des = "";
    private String goods = "";
    /**
     * weight, price and carLength are text, so numeric use needs parsing by the caller, and the
     * empty default makes Integer.parseInt or Double.parseDouble throw NumberFormatException.
     */
    private String weight = "";
    private String price = "";
    private String marks = "";
    private String carType = "";
    private String carLength = "";
    private String linkMan = "";
    private String linkMob = "";
    /**
     * inptDate is plain text with no format enforced here; any date parsing, and the format it
     * expects, belong to the caller.
     */
    private String inptDate = "";
    private String memo = "";

    public String getInfoNo() { return infoNo; }
    public void setInfoNo(String infoNo) { this.infoNo = infoNo; }
    public String getDep() { return dep; }
    public void setDep(String dep) { this.dep = dep; }
    public String getDes() { return des; }
    public void setDes(String des) { this.des = des; }
    public String getGoods() { return goods; }
    public void setGoods(String goods) { this.goods = goods; }
    public String getWeight() { return weight; }
    public void setWeight(String weight) { this.weight = weight; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getMarks() { return marks; }
    public void setMarks(String marks) { this.marks = marks; }
    public String getCarType() { return carType; }
    public void setCarType(String carType) { this.carType = carType; }
    public String getCarLength() { return carLength; }
    public void setCarLength(String carLength) { this.carLength = carLength; }
    public String getLinkMan() { return linkMan; }
    public void setLinkMan(String linkMan) { this.linkMan = linkMan; }
    public String getLinkMob() { return linkMob; }
    public void setLinkMob(String linkMob) { this.linkMob = linkMob; }
    public String getInptDate() { return inptDate; }
    public void setInptDate(String inptDate) { this.inptDate = inptDate; }
    public String getMemo() { return memo; }
    public void setMemo(String memo) { this.memo = memo; }

    public GetCargoDetail() {
    }
}
