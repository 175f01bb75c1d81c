/*
 * Describes a page with a title block and a list of selectable entries. The outer object carries
 * page-wide text for two background colours, the page title, and the title's string, size,
 * boldness and four edge offsets; GoodsSearList wraps the entry list. Each entry holds its text
 * and value, styling (colour, boldness, size, four paddings), flags for clickability and a
 * sub-search with its own string, and a default value. Everything is text with empty defaults, and
 * the nested holder and list are created eagerly.
 */
package com.telvano.mapp.bean;

import java.util.ArrayList;
import java.util.List;

/** GetGoodsSear2 answer. */
public class GetGoodsSear2 {
    /**
     * totalBGColor and BGColor are two distinct colour fields at this level, and each entry has
     * its own BGColor too, so three colour strings can apply.
     */
    private String totalBGColor = "";
    private String pageTitle = "";
    private String titleStr = "";
    private String titleSize = "";
    private String titleBold = "";
    /**
     * The four title offsets run left, top, right, bottom, the same order as each entry's
     * paddings; they are text, so units and parsing are up to the caller.
     */
    private String titleLeft = "";
    private String titleTop = "";
    private String titleRight = "";
    private String titleBottom = "";
    /**
     * Under the JavaBeans rule that keeps a name whose first two letters are capitals, getBGColor
     * names the property BGColor, matching the field, so renaming either side breaks tools that
     * match by property name.
     */
    private String BGColor = "";
    private GoodsSearList goodsSearList = new GoodsSearList();

    public String getTotalBGColor() { return totalBGColor; }
    public void setTotalBGColor(String totalBGColor) { this.totalBGColor = totalBGColor; }
    public String getPageTitle() { return pageTitle; }
    public void setPageTitle(String pageTitle) { this.pageTitle = pageTitle; }
    public String getTitleStr() { return titleStr; }
    public void setTitleStr(String titleStr) { this.titleStr = titleStr; }
    public String getTitleSize() { return titleSize; }
    public void setTitleSize(String titleSize) { this.titleSize = titleSize; }
    public String getTitleBold() { return titleBold; }
    public void setTitleBold(String titleBold) { this.titleBold = titleBold; }
    public String getTitleLeft() { return titleLeft; }
    public void setTitleLeft(String titleLeft) { this.titleLeft = titleLeft; }
    public String getTitleTop() { return titleTop; }
    public void setTitleTop(String titleTop) { this.titleTop = titleTop; }
    public String getTitleRight() { return titleRight; }
    public void setTitleRight(String titleRight) { this.titleRight = titleRight; }
    public String getTitleBottom() { return titleBottom; }
    public void setTitleBottom(String titleBottom) { this.titleBottom = titleBottom; }
    public String getBGColor() { return BGColor; }
    public void setBGColor(String BGColor) { this.BGColor = BGColor; }
    public GoodsSearList getGoodsSearList() { return goodsSearList; }
    public void setGoodsSearList(GoodsSearList goodsSearList) { this.goodsSearList = goodsSearList; }

    /**
     * Static holder whose list starts empty; getListitem returns the stored list itself, and
     * setListitem may store null.
     */
    public static class GoodsSearList {
        private List<listitem> listitem = new ArrayList<>();

        public List<listitem> getListitem() { return listitem; }
        public void setListitem(List<listitem> listitem) { this.listitem = listitem; }

        /**
         * Entry type unique to this bean; its name repeats in other beans, but the types differ.
         */
        public static class listitem {
            private String itemTxt = "";
            private String itemValue = "";
            private String BGColor = "";
            private String bold = "";
            private String txtSize = "";
            private String paddingLeft = "";
            private String paddingTop = "";
            private String paddingRight = "";
            private String paddingBottom = "";
            /**
             * isClick and hasSubSear are text flags, not booleans; nothing here ties subSearStr to
             * hasSubSear, so a caller must check both before using the sub-search string.
             */
            private String isClick = "";
            private String hasSubSear = "";
            private String subSearStr = "";
            /**
             * defaultValue sits beside itemValue, with no link enforced between them.
             */
            private String defaultValue = "";

            public String getItemTxt() { return itemTxt; }
            public void setItemTxt(String itemTxt) { this.itemTxt = itemTxt; }
            public String getItemValue() { return itemValue; }
            public void setItemValue(String itemValue) { this.itemValue = itemValue; }
            public String getBGColor() { return BGColor; }
            public void setBGColor(String BGColor) { this.BGColor = BGColor; }
            public String getBold() { return bold; }
            public void setBold(String bold) { this.bold = bold; }
            public String getTxtSize() { return txtSize; }
            public void setTxtSize(String txtSize) { this.txtSize = txtSize; }
            public String getPaddingLeft() { return paddingLeft; }
            public void setPaddingLeft(String paddingLeft) { this.paddingLeft = paddingLeft; }
            public String getPaddingTop() { return paddingTop; }
            public void setPaddingTop(String paddingTop) { this.paddingTop = paddingTop; }
            public String getPaddingRight() { return paddingRight; }
            public void setPaddingRight(String paddingRight) { this.paddingRight = paddingRight; }
            public String getPaddingBottom() { return paddingBottom; }
            public void setPaddingBottom(String paddingBottom) { this.paddingBottom = paddingBottom; }
            public String getIsClick() { return isClick; }
            public void setIsClick(String isClick) { this.isClick = isClick; }
            public String getHasSubSear() { return hasSubSear; }
            public void setHasSubSear(String hasSubSear) { this.hasSubSear = hasSubSear; }
            public String getSubSearStr() { return subSearStr; }
            public void setSubSearStr(String subSearStr) { this.subSearStr = subSearStr; }
            public String getDefaultValue() { return defaultValue; }
            public void setDefaultValue(String defaultValue) { this.defaultValue = defaultValue; }

            public listitem() {
            }
        }

        public GoodsSearList() {
        }
    }

    public GetGoodsSear2() {
    }
}
