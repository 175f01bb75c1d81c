/*
 * Holds a list of listitemsub rows, each an ID string and a province string, reached through
 * getAreaDT().getListitem(). The list starts empty, and setListitem keeps the passed list
 * reference rather than a copy.
 */
package com.telvano.mapp.bean;

import java.util.ArrayList;
import java.util.List;

/** GetProvince answer. listitemsub is an inner class: callers build rows with areaDT.new listitemsub(). */
public class GetProvince {
    private AreaDT areaDT = new AreaDT();

    public AreaDT getAreaDT() { return areaDT; }
    public void setAreaDT(AreaDT areaDT) { this.areaDT = areaDT; }

    public static class AreaDT {
        private List<listitemsub> listitem = new ArrayList<>();

        public List<listitemsub> getListitem() { return listitem; }
        public void setListitem(List<listitemsub> listitem) { this.listitem = listitem; }

        /**
         * Being non-static, each listitemsub holds a hidden reference to the AreaDT that created
         * it, which keeps that AreaDT reachable for as long as the row is.
         */
        public class listitemsub {
            private String ID = "";
            private String province = "";

            public String getID() { return ID; }
            public void setID(String ID) { this.ID = ID; }
            public String getProvince() { return province; }
            public void setProvince(String province) { this.province = province; }

            public listitemsub() {
            }
        }

        public AreaDT() {
        }
    }

    public GetProvince() {
    }
}
