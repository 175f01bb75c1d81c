/*
 * Holds one text value, title, which starts as an empty string and is stored as given.
 */
package com.telvano.mapp.bean;

/** GetAreaTitle answer. */
public class GetAreaTitle {
    private String title = "";

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public GetAreaTitle() {
    }
}
