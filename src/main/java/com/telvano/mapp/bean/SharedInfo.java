/*
 * Holds four strings for a share: title, text, url and imgUrl. Each starts as "", so an answer
 * missing one reads as empty rather than null, and setters store values unchanged.
 */
package com.telvano.mapp.bean;

/** SharedInfo answer. */
public class SharedInfo {
    private String title = "";
    private String text = "";
    private String url = "";
    private String imgUrl = "";

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    public SharedInfo() {
    }
}
