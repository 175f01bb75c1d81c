/*
 * Holds a list of rows, each made of eighteen text values: infoNo and orderNo, dep and des, marks,
 * two status strings, a colour, and ten btn fields, two of which are Url companions. The outer
 * bean only wraps the list, which starts empty and is returned by reference, so edits through
 * getListitem change this object.
 */
package com.telvano.mapp.bean;

import java.util.ArrayList;
import java.util.List;

/** DYMyHuoyuan answer (my posted cargo); also DYMyHuoyuanByInfoNos. */
public class DYMyHuoyuan {
    /**
     * Replacing this list through setListitem drops every existing row reference; passing null
     * leaves getListitem returning null, so code that iterates must then check for it.
     */
    private List<listitem> listitem = new ArrayList<>();

    public List<listitem> getListitem() { return listitem; }
    public void setListitem(List<listitem> listitem) { this.listitem = listitem; }

    /**
     * A row type of its own even though the simple name repeats in other beans, so rows from one
     * answer cannot be placed in another answer's list.
     */
    public static class listitem {
        private String bgColor = "";
        private String infoNo = "";
        private String orderNo = "";
        private String dep = "";
        private String des = "";
        private String marks = "";
        /**
         * infoStat and infoStat2 are two independent text fields; nothing here links them or
         * checks one against the other.
         */
        private String infoStat = "";
        private String infoStat2 = "";
        /**
         * Every btn field is plain text with an empty default; only btnTop and btnView have a
         * matching Url field, so a new button that needs a target takes two fields and four
         * accessors.
         */
        private String btnSize = "";
        private String btnReup = "";
        private String btnDown = "";
        private String btnReflesh = "";
        private String btnSet = "";
        private String btnMark = "";
        private String btnTop = "";
        private String btnTopUrl = "";
        private String btnView = "";
        private String btnViewUrl = "";

        public String getBgColor() { return bgColor; }
        public void setBgColor(String bgColor) { this.bgColor = bgColor; }
        public String getInfoNo() { return infoNo; }
        public void setInfoNo(String infoNo) { this.infoNo = infoNo; }
        public String getOrderNo() { return orderNo; }
        public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
        public String getDep() { return dep; }
        public void setDep(String dep) { this.dep = dep; }
        public String getDes() { return des; }
        public void setDes(String des) { this.des = des; }
        public String getMarks() { return marks; }
        public void setMarks(String marks) { this.marks = marks; }
        public String getInfoStat() { return infoStat; }
        public void setInfoStat(String infoStat) { this.infoStat = infoStat; }
        public String getInfoStat2() { return infoStat2; }
        public void setInfoStat2(String infoStat2) { this.infoStat2 = infoStat2; }
        public String getBtnSize() { return btnSize; }
        public void setBtnSize(String btnSize) { this.btnSize = btnSize; }
        public String getBtnReup() { return btnReup; }
        public void setBtnReup(String btnReup) { this.btnReup = btnReup; }
        public String getBtnDown() { return btnDown; }
        public void setBtnDown(String btnDown) { this.btnDown = btnDown; }
        public String getBtnReflesh() { return btnReflesh; }
        public void setBtnReflesh(String btnReflesh) { this.btnReflesh = btnReflesh; }
        public String getBtnSet() { return btnSet; }
        public void setBtnSet(String btnSet) { this.btnSet = btnSet; }
        public String getBtnMark() { return btnMark; }
        public void setBtnMark(String btnMark) { this.btnMark = btnMark; }
        public String getBtnTop() { return btnTop; }
        public void setBtnTop(String btnTop) { this.btnTop = btnTop; }
        public String getBtnTopUrl() { return btnTopUrl; }
        public void setBtnTopUrl(String btnTopUrl) { this.btnTopUrl = btnTopUrl; }
        public String getBtnView() { return btnView; }
        public void setBtnView(String btnView) { this.btnView = btnView; }
        public String getBtnViewUrl() { return btnViewUrl; }
        public void setBtnViewUrl(String btnViewUrl) { this.btnViewUrl = btnViewUrl; }

        /**
         * Explicit public no-arg constructor; it stays available if another constructor is added,
         * since Java then stops supplying the default one.
         */
        public listitem() {
        }
    }

    public DYMyHuoyuan() {
    }
}
