/*
 * Holds the strings for a two-button dialog: title, noticeInfo, two button labels and btn2Url.
 * Only the second button has a url field; the first carries just its label. All five start as "",
 * so an answer lacking one reads as empty, not null.
 */
package com.telvano.mapp.bean;

/** GetVersionInfo answer (notice dialog). */
public class GetVersionInfo {
    private String title = "";
    private String noticeInfo = "";
    private String btn1Str = "";
    private String btn2Str = "";
    private String btn2Url = "";

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getNoticeInfo() { return noticeInfo; }
    public void setNoticeInfo(String noticeInfo) { this.noticeInfo = noticeInfo; }
    public String getBtn1Str() { return btn1Str; }
    public void setBtn1Str(String btn1Str) { this.btn1Str = btn1Str; }
    public String getBtn2Str() { return btn2Str; }
    public void setBtn2Str(String btn2Str) { this.btn2Str = btn2Str; }
    public String getBtn2Url() { return btn2Url; }
    public void setBtn2Url(String btn2Url) { this.btn2Url = btn2Url; }

    public GetVersionInfo() {
    }
}
