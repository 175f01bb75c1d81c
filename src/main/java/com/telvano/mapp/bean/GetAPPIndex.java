/*
 * Holds a large flat set of text settings plus a log list. Values fall into groups: timing and
 * count values, feature flags, three cargo search slots each with size and url, two extra search
 * buttons, a VIP block, a dep1/des1/car1/carLength1 group, three cargoStat slots with url, font
 * and height, a receive block, a history title and url, and four bottom slots. Every field is text
 * with an empty default, and indexLog is created eagerly with an empty list, so nothing reads as
 * null until a setter stores null.
 */
package com.telvano.mapp.bean;

import java.util.ArrayList;
import java.util.List;

/** GetAPPIndex answer (home page set-up). */
public class GetAPPIndex {
    /**
     * locMins, tempMins, reloadMins and logLineNum are stored as text; any numeric use must parse
     * them, and Integer.parseInt throws NumberFormatException on the empty default, so callers
     * need a fallback for an unset value.
     */
    private String locMins = "";
    /**
     * needLoginCheck, like the other is- and show- fields, is a text flag rather than a boolean,
     * so the spellings of true and false are set by whoever fills it, not by this class.
     */
    private String needLoginCheck = "";
    private String tempMins = "";
    private String reloadMins = "";
    /**
     * logLineNum and logLineHeight are separate from indexLog; nothing here ties the count to the
     * size of indexLog's list.
     */
    private String logLineNum = "";
    private String logLineHeight = "";
    /**
     * GPS_API breaks the camelCase pattern; under the JavaBeans rule that leaves a name starting
     * with two capitals unchanged, getGPS_API names the property GPS_API, the same as the field.
     */
    private String GPS_API = "";
    private String isNearMatch = "";
    private String isLineMatch = "";
    /**
     * BJGpsMins follows the same rule, so getBJGpsMins names the property BJGpsMins; field, getter
     * and setter must be renamed together to keep the match.
     */
    private String BJGpsMins = "";
    private String fontStyle = "";
    /**
     * Three cargo search slots share one shape, text plus size and url; the first has no suffix,
     * the second ends in 2 and the third in T, so code that builds names by appending a number
     * cannot reach the third slot.
     */
    private String cargoSear = "";
    private String cargoSearSize = "";
    private String cargoSearUrl = "";
    private String cargoSear2 = "";
    private String cargoSearSize2 = "";
    private String cargoSearUrl2 = "";
    private String cargoSearT = "";
    private String cargoSearSizeT = "";
    private String cargoSearUrlT = "";
    /**
     * Two extra search buttons numbered 2 and 3, with no button 1 in this class; each pairs a
     * label with a Url field.
     */
    private String btnSear2 = "";
    private String btnSear2Url = "";
    private String btnSear3 = "";
    private String btnSear3Url = "";
    /**
     * showVIP gates nothing in this class; it is stored beside vipName, vipMob and vipUrl, and any
     * hiding of those is up to the reader.
     */
    private String showVIP = "";
    private String vipName = "";
    private String vipMob = "";
    private String vipUrl = "";
    /**
     * dep1, des1, car1 and carLength1 form one group with a 1 suffix; no second such group exists
     * in this class.
     */
    private String dep1 = "";
    private String des1 = "";
    private String car1 = "";
    private String carLength1 = "";
    /**
     * showZQ is a lone text flag with no companion fields here.
     */
    private String showZQ = "";
    /**
     * Three cargoStat slots, each with url, font and height; the first has no suffix and the
     * others end in 2 and 3, whereas every bottom slot carries a suffix starting at 1.
     */
    private String cargoStat = "";
    private String cargoStatUrl = "";
    private String cargoStatFont = "";
    private String cargoStatHeight = "";
    private String cargoStat2 = "";
    private String cargoStatUrl2 = "";
    private String cargoStatFont2 = "";
    private String cargoStatHeight2 = "";
    private String cargoStat3 = "";
    private String cargoStatUrl3 = "";
    private String cargoStatFont3 = "";
    private String cargoStatHeight3 = "";
    /**
     * needShowReceive, receiveNum, receiveTitle, moreReceive and receiveUrl form one block;
     * receiveNum is text, and no check ties it to any list length.
     */
    private String needShowReceive = "";
    private String receiveNum = "";
    private String receiveTitle = "";
    private String moreReceive = "";
    private String receiveUrl = "";
    /**
     * historyTitle and historyUrl are a bare label and link pair, with no size or font fields,
     * unlike the cargo and bottom slots.
     */
    private String historyTitle = "";
    private String historyUrl = "";
    /**
     * Four bottom slots, suffixed 1 to 4, each with five parts: text, url, a button flag, a size
     * and a top margin. A fifth slot would take five fields and ten accessors in the same suffix
     * pattern.
     */
    private String bottom1 = "";
    private String bottomUrl1 = "";
    private String bottomIsBtn1 = "";
    private String bottomSize1 = "";
    private String bottomMarginT1 = "";
    private String bottom2 = "";
    private String bottomUrl2 = "";
    private String bottomIsBtn2 = "";
    private String bottomSize2 = "";
    private String bottomMarginT2 = "";
    private String bottom3 = "";
    private String bottomUrl3 = "";
    private String bottomIsBtn3 = "";
    private String bottomSize3 = "";
    private String bottomMarginT3 = "";
    private String bottom4 = "";
    private String bottomUrl4 = "";
    private String bottomIsBtn4 = "";
    private String bottomSize4 = "";
    private String bottomMarginT4 = "";
    /**
     * Created with the bean, so getIndexLog().getListitem() returns an empty list on a fresh
     * object; setIndexLog(null) breaks that chain.
     */
    private IndexLog indexLog = new IndexLog();

    public String getLocMins() { return locMins; }
    public void setLocMins(String locMins) { this.locMins = locMins; }
    public String getNeedLoginCheck() { return needLoginCheck; }
    public void setNeedLoginCheck(String needLoginCheck) { this.needLoginCheck = needLoginCheck; }
    public String getTempMins() { return tempMins; }
    public void setTempMins(String tempMins) { this.tempMins = tempMins; }
    public String getReloadMins() { return reloadMins; }
    public void setReloadMins(String reloadMins) { this.reloadMins = reloadMins; }
    public String getLogLineNum() { return logLineNum; }
    public void setLogLineNum(String logLineNum) { this.logLineNum = logLineNum; }
    public String getLogLineHeight() { return logLineHeight; }
    public void setLogLineHeight(String logLineHeight) { this.logLineHeight = logLineHeight; }
    public String getGPS_API() { return GPS_API; }
    public void setGPS_API(String GPS_API) { this.GPS_API = GPS_API; }
    public String getIsNearMatch() { return isNearMatch; }
    public void setIsNearMatch(String isNearMatch) { this.isNearMatch = isNearMatch; }
    public String getIsLineMatch() { return isLineMatch; }
    public void setIsLineMatch(String isLineMatch) { this.isLineMatch = isLineMatch; }
    public String getBJGpsMins() { return BJGpsMins; }
    public void setBJGpsMins(String BJGpsMins) { this.BJGpsMins = BJGpsMins; }
    public String getFontStyle() { return fontStyle; }
    public void setFontStyle(String fontStyle) { this.fontStyle = fontStyle; }
    public String getCargoSear() { return cargoSear; }
    public void setCargoSear(String cargoSear) { this.cargoSear = cargoSear; }
    public String getCargoSearSize() { return cargoSearSize; }
    public void setCargoSearSize(String cargoSearSize) { this.cargoSearSize = cargoSearSize; }
    public String getCargoSearUrl() { return cargoSearUrl; }
    public void setCargoSearUrl(String cargoSearUrl) { this.cargoSearUrl = cargoSearUrl; }
    public String getCargoSear2() { return cargoSear2; }
    public void setCargoSear2(String cargoSear2) { this.cargoSear2 = cargoSear2; }
    public String getCargoSearSize2() { return cargoSearSize2; }
    public void setCargoSearSize2(String cargoSearSize2) { this.cargoSearSize2 = cargoSearSize2; }
    public String getCargoSearUrl2() { return cargoSearUrl2; }
    public void setCargoSearUrl2(String cargoSearUrl2) { this.cargoSearUrl2 = cargoSearUrl2; }
    public String getCargoSearT() { return cargoSearT; }
    public void setCargoSearT(String cargoSearT) { this.cargoSearT = cargoSearT; }
    public String getCargoSearSizeT() { return cargoSearSizeT; }
    public void setCargoSearSizeT(String cargoSearSizeT) { this.cargoSearSizeT = cargoSearSizeT; }
    public String getCargoSearUrlT() { return cargoSearUrlT; }
    public void setCargoSearUrlT(String cargoSearUrlT) { this.cargoSearUrlT = cargoSearUrlT; }
    public String getBtnSear2() { return btnSear2; }
    public void setBtnSear2(String btnSear2) { this.btnSear2 = btnSear2; }
    public String getBtnSear2Url() { return btnSear2Url; }
    public void setBtnSear2Url(String btnSear2Url) { this.btnSear2Url = btnSear2Url; }
    public String getBtnSear3() { return btnSear3; }
    public void setBtnSear3(String btnSear3) { this.btnSear3 = btnSear3; }
    public String getBtnSear3Url() { return btnSear3Url; }
    public void setBtnSear3Url(String btnSear3Url) { this.btnSear3Url = btnSear3Url; }
    public String getShowVIP() { return showVIP; }
    public void setShowVIP(String showVIP) { this.showVIP = showVIP; }
    public String getVipName() { return vipName; }
    public void setVipName(String vipName) { this.vipName = vipName; }
    public String getVipMob() { return vipMob; }
    public void setVipMob(String vipMob) { this.vipMob = vipMob; }
    public String getVipUrl() { return vipUrl; }
    public void setVipUrl(String vipUrl) { this.vipUrl = vipUrl; }
    public String getDep1() { return dep1; }
    public void setDep1(String dep1) { this.dep1 = dep1; }
    public String getDes1() { return des1; }
    public void setDes1(String des1) { this.des1 = des1; }
    public String getCar1() { return car1; }
    public void setCar1(String car1) { this.car1 = car1; }
    public String getCarLength1() { return carLength1; }
    public void setCarLength1(String carLength1) { this.carLength1 = carLength1; }
    public String getShowZQ() { return showZQ; }
    public void setShowZQ(String showZQ) { this.showZQ = showZQ; }
    public String getCargoStat() { return cargoStat; }
    public void setCargoStat(String cargoStat) { this.cargoStat = cargoStat; }
    public String getCargoStatUrl() { return cargoStatUrl; }
    public void setCargoStatUrl(String cargoStatUrl) { this.cargoStatUrl = cargoStatUrl; }
    public String getCargoStatFont() { return cargoStatFont; }
    public void setCargoStatFont(String cargoStatFont) { this.cargoStatFont = cargoStatFont; }
    public String getCargoStatHeight() { return cargoStatHeight; }
    public void setCargoStatHeight(String cargoStatHeight) { this.cargoStatHeight = cargoStatHeight; }
    public String getCargoStat2() { return cargoStat2; }
    public void setCargoStat2(String cargoStat2) { this.cargoStat2 = cargoStat2; }
    public String getCargoStatUrl2() { return cargoStatUrl2; }
    public void setCargoStatUrl2(String cargoStatUrl2) { this.cargoStatUrl2 = cargoStatUrl2; }
    public String getCargoStatFont2() { return cargoStatFont2; }
    public void setCargoStatFont2(String cargoStatFont2) { this.cargoStatFont2 = cargoStatFont2; }
    public String getCargoStatHeight2() { return cargoStatHeight2; }
    public void setCargoStatHeight2(String cargoStatHeight2) { this.cargoStatHeight2 = cargoStatHeight2; }
    public String getCargoStat3() { return cargoStat3; }
    public void setCargoStat3(String cargoStat3) { this.cargoStat3 = cargoStat3; }
    public String getCargoStatUrl3() { return cargoStatUrl3; }
    public void setCargoStatUrl3(String cargoStatUrl3) { this.cargoStatUrl3 = cargoStatUrl3; }
    public String getCargoStatFont3() { return cargoStatFont3; }
    public void setCargoStatFont3(String cargoStatFont3) { this.cargoStatFont3 = cargoStatFont3; }
    public String getCargoStatHeight3() { return cargoStatHeight3; }
    public void setCargoStatHeight3(String cargoStatHeight3) { this.cargoStatHeight3 = cargoStatHeight3; }
    public String getNeedShowReceive() { return needShowReceive; }
    public void setNeedShowReceive(String needShowReceive) { this.needShowReceive = needShowReceive; }
    public String getReceiveNum() { return receiveNum; }
    public void setReceiveNum(String receiveNum) { this.receiveNum = receiveNum; }
    public String getReceiveTitle() { return receiveTitle; }
    public void setReceiveTitle(String receiveTitle) { this.receiveTitle = receiveTitle; }
    public String getMoreReceive() { return moreReceive; }
    public void setMoreReceive(String moreReceive) { this.moreReceive = moreReceive; }
    public String getReceiveUrl() { return receiveUrl; }
    public void setReceiveUrl(String receiveUrl) { this.receiveUrl = receiveUrl; }
    public String getHistoryTitle() { return historyTitle; }
    public void setHistoryTitle(String historyTitle) { this.historyTitle = historyTitle; }
    public String getHistoryUrl() { return historyUrl; }
    public void setHistoryUrl(String historyUrl) { this.historyUrl = historyUrl; }
    public String getBottom1() { return bottom1; }
    public void setBottom1(String bottom1) { this.bottom1 = bottom1; }
    public String getBottomUrl1() { return bottomUrl1; }
    public void setBottomUrl1(String bottomUrl1) { this.bottomUrl1 = bottomUrl1; }
    public String getBottomIsBtn1() { return bottomIsBtn1; }
    public void setBottomIsBtn1(String bottomIsBtn1) { this.bottomIsBtn1 = bottomIsBtn1; }
    public String getBottomSize1() { return bottomSize1; }
    public void setBottomSize1(String bottomSize1) { this.bottomSize1 = bottomSize1; }
    public String getBottomMarginT1() { return bottomMarginT1; }
    public void setBottomMarginT1(String bottomMarginT1) { this.bottomMarginT1 = bottomMarginT1; }
    public String getBottom2() { return bottom2; }
    public void setBottom2(String bottom2) { this.bottom2 = bottom2; }
    public String getBottomUrl2() { return bottomUrl2; }
    public void setBottomUrl2(String bottomUrl2) { this.bottomUrl2 = bottomUrl2; }
    public String getBottomIsBtn2() { return bottomIsBtn2; }
    public void setBottomIsBtn2(String bottomIsBtn2) { this.bottomIsBtn2 = bottomIsBtn2; }
    public String getBottomSize2() { return bottomSize2; }
    public void setBottomSize2(String bottomSize2) { this.bottomSize2 = bottomSize2; }
    public String getBottomMarginT2() { return bottomMarginT2; }
    public void setBottomMarginT2(String bottomMarginT2) { this.bottomMarginT2 = bottomMarginT2; }
    public String getBottom3() { return bottom3; }
    public void setBottom3(String bottom3) { this.bottom3 = bottom3; }
    public String getBottomUrl3() { return bottomUrl3; }
    public void setBottomUrl3(String bottomUrl3) { this.bottomUrl3 = bottomUrl3; }
    public String getBottomIsBtn3() { return bottomIsBtn3; }
    public void setBottomIsBtn3(String bottomIsBtn3) { this.bottomIsBtn3 = bottomIsBtn3; }
    public String getBottomSize3() { return bottomSize3; }
    public void setBottomSize3(String bottomSize3) { this.bottomSize3 = bottomSize3; }
    public String getBottomMarginT3() { return bottomMarginT3; }
    public void setBottomMarginT3(String bottomMarginT3) { this.bottomMarginT3 = bottomMarginT3; }
    public String getBottom4() { return bottom4; }
    public void setBottom4(String bottom4) { this.bottom4 = bottom4; }
    public String getBottomUrl4() { return bottomUrl4; }
    public void setBottomUrl4(String bottomUrl4) { this.bottomUrl4 = bottomUrl4; }
    public String getBottomIsBtn4() { return bottomIsBtn4; }
    public void setBottomIsBtn4(String bottomIsBtn4) { this.bottomIsBtn4 = bottomIsBtn4; }
    public String getBottomSize4() { return bottomSize4; }
    public void setBottomSize4(String bottomSize4) { this.bottomSize4 = bottomSize4; }
    public String getBottomMarginT4() { return bottomMarginT4; }
    public void setBottomMarginT4(String bottomMarginT4) { this.bottomMarginT4 = bottomMarginT4; }
    /**
     * Returns the stored IndexLog itself, so entries added through it change this bean.
     */
    public IndexLog getIndexLog() { return indexLog; }
    public void setIndexLog(IndexLog indexLog) { this.indexLog = indexLog; }

    /**
     * Static wrapper holding only the log entry list; its listitem type is separate from the
     * listitem types in the other beans.
     */
    public static class IndexLog {
        /**
         * Starts empty rather than null; setListitem replaces it and may store null.
         */
        private List<listitem> listitem = new ArrayList<>();

        public List<listitem> getListitem() { return listitem; }
        public void setListitem(List<listitem> listitem) { this.listitem = listitem; }

        /**
         * Each log entry is a contents text and a url, both empty by default.
         */
        public static class listitem {
            private String contents = "";
            private String url = "";

            public String getContents() { return contents; }
            public void setContents(String contents) { this.contents = contents; }
            public String getUrl() { return url; }
            public void setUrl(String url) { this.url = url; }

            public listitem() {
            }
        }

        public IndexLog() {
        }
    }

    /**
     * Explicit public no-arg constructor; it stays available if another constructor is added,
     * since Java then stops supplying the default.
     */
    public GetAPPIndex() {
    }
}
