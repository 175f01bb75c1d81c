/*
 * Holds one cargo search answer: summary strings itemCount, searchTimeSec, reSearchSec,
 * reSearchWords and needShowWords, plus a list of listitem rows placed directly under the root
 * with no wrapper level between. Every value is a string, counts and seconds included, so callers
 * needing numbers must parse them. Each row bundles infoNo, dep, des, goods, weight, carType,
 * carLength, marks, linkMan, linkMob, inptDate and nowDate.
 */
package com.telvano.mapp.bean;

import java.util.ArrayList;
import java.util.List;

/** SearchCargoList (op SearchCargoList2) answer. listitem.nowDate is also set on the client. */
public class SearchCargoList {
    /**
     * itemCount and the two Sec fields start as "", and Integer.parseInt("") throws
     * NumberFormatException, so a numeric read must handle an empty value.
     */
    private String itemCount = "";
    private String searchTimeSec = "";
    private String reSearchSec = "";
    private String reSearchWords = "";
    private String needShowWords = "";
    /**
     * The field and its element class share the name listitem; Java tells them apart by context,
     * and in List<listitem> the name means the nested class. The list starts empty and setListitem
     * keeps the passed reference.
     */
    private List<listitem> listitem = new ArrayList<>();

    public String getItemCount() { return itemCount; }
    public void setItemCount(String itemCount) { this.itemCount = itemCount; }
    public String getSearchTimeSec() { return searchTimeSec; }
    public void setSearchTimeSec(String searchTimeSec) { this.searchTimeSec = searchTimeSec; }
    public String getReSearchSec() { return reSearchSec; }
    public void setReSearchSec(String reSearchSec) { this.reSearchSec = reSearchSec; }
    public String getReSearchWords() { return reSearchWords; }
    public void setReSearchWords(String reSearchWords) { this.reSearchWords = reSearchWords; }
    public String getNeedShowWords() { return needShowWords; }
    public void setNeedShowWords(String needShowWords) { this.needShowWords = needShowWords; }
    public List<listitem> getListitem() { return listitem; }
    public void setListitem(List<listitem> listitem) { this.listitem = listitem; }

    public static class listitem {
        /**
         * All twelve row fields start as "", so an absent value reads as empty instead of null.
         */
        private String infoNo = "";
        private String dep = "";
        private String des = "";
        private String goods = "";
        private String weight = "";
        private String carType = "";
        private String carLength = "";
        private String marks = "";
        private String linkMan = "";
        private String linkMob = "";
        private String inptDate = "";
        private String nowDate = "";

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
        public String getCarType() { return carType; }
        public void setCarType(String carType) { this.carType = carType; }
        public String getCarLength() { return carLength; }
        public void setCarLength(String carLength) { this.carLength = carLength; }
        public String getMarks() { return marks; }
        public void setMarks(String marks) { this.marks = marks; }
        public String getLinkMan() { return linkMan; }
        public void setLinkMan(String linkMan) { this.linkMan = linkMan; }
        public String getLinkMob() { return linkMob; }
        public void setLinkMob(String linkMob) { this.linkMob = linkMob; }
        public String getInptDate() { return inptDate; }
        public void setInptDate(String inptDate) { this.inptDate = inptDate; }
        public String getNowDate() { return nowDate; }
        public void setNowDate(String nowDate) { this.nowDate = nowDate; }

        public listitem() {
        }
    }

    public SearchCargoList() {
    }
}
