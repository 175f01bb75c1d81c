/*
 * Holds a single url string, "" until setUrl stores another value.
 */
package com.telvano.mapp.bean;

/** GetUserActivityUrl answer. */
public class GetUserActivityUrl {
    private String url = "";

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public GetUserActivityUrl() {
    }
}
