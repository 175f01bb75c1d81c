/*
 * Holds one text value, linkMob, defaulting to an empty string, with a plain getter and setter.
 */
package com.telvano.mapp.bean;

/** GetCSLink answer. */
public class GetCSLink {
    private String linkMob = "";

    public String getLinkMob() { return linkMob; }
    public void setLinkMob(String linkMob) { this.linkMob = linkMob; }

    public GetCSLink() {
    }
}
