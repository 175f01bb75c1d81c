/*
 * Holds four text values (userName, mob, headsrc100, vipInfo) plus a list of title and url
 * entries. The list starts empty rather than null, and getListitem hands back the stored list
 * itself, so adding to it changes this bean; setListitem replaces it wholesale and may store null.
 */
package com.telvano.mapp.bean;

import java.util.ArrayList;
import java.util.List;

/** DYMyHoutai answer (member page header and entries). */
public class DYMyHoutai {
    private String userName = "";
    private String mob = "";
    private String headsrc100 = "";
    private String vipInfo = "";
    private List<listitem> listitem = new ArrayList<>();

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getMob() { return mob; }
    public void setMob(String mob) { this.mob = mob; }
    public String getHeadsrc100() { return headsrc100; }
    public void setHeadsrc100(String headsrc100) { this.headsrc100 = headsrc100; }
    public String getVipInfo() { return vipInfo; }
    public void setVipInfo(String vipInfo) { this.vipInfo = vipInfo; }
    public List<listitem> getListitem() { return listitem; }
    public void setListitem(List<listitem> listitem) { this.listitem = listitem; }

    /**
     * Static, so it can be built without a DYMyHoutai instance; inside this class List<listitem>
     * resolves to this nested type, not to the same-named classes in other beans.
     */
    public static class listitem {
        private String title = "";
        private String url = "";

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }

        public listitem() {
        }
    }

    public DYMyHoutai() {
    }
}
