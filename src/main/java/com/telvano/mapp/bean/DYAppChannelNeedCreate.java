/*
 * Holds a parsed channel answer: a count string and a list of channels, each with an id, a name
 * and a sound string. Every field starts as an empty string or an empty list, so a freshly made
 * object never hands back null.
 */
package com.telvano.mapp.bean;

import java.util.ArrayList;
import java.util.List;

/** DYAppChannelNeedCreate answer. */
public class DYAppChannelNeedCreate {
    /**
     * This count is kept as text and is not derived from the list, so it can differ from
     * getListitem().size(); nothing here keeps the two in step.
     */
    private String itemCount = "";
    private ChannelList channelList = new ChannelList();

    public String getItemCount() { return itemCount; }
    public void setItemCount(String itemCount) { this.itemCount = itemCount; }
    public ChannelList getChannelList() { return channelList; }
    public void setChannelList(ChannelList channelList) { this.channelList = channelList; }

    public static class ChannelList {
        private List<listitem> listitem = new ArrayList<>();

        /**
         * Returns the live list rather than a copy, so anything added to it changes this object.
         */
        public List<listitem> getListitem() { return listitem; }
        public void setListitem(List<listitem> listitem) { this.listitem = listitem; }

        public static class listitem {
            private String channelId = "";
            private String channelName = "";
            private String sound = "";

            public String getChannelId() { return channelId; }
            public void setChannelId(String channelId) { this.channelId = channelId; }
            public String getChannelName() { return channelName; }
            public void setChannelName(String channelName) { this.channelName = channelName; }
            public String getSound() { return sound; }
            public void setSound(String sound) { this.sound = sound; }

            public listitem() {
            }
        }

        public ChannelList() {
        }
    }

    public DYAppChannelNeedCreate() {
    }
}
