/*
 * Wraps a list of region rows in an AreaDT holder, each row holding only province, prefecture and
 * county as text. Holder and list are created eagerly and exposed by reference, so edits through
 * getAreaDT().getListitem() change this object.
 */
package com.telvano.mapp.bean;

import java.util.ArrayList;
import java.util.List;

/** GetCounty answer. */
public class GetCounty {
    private AreaDT areaDT = new AreaDT();

    public AreaDT getAreaDT() { return areaDT; }
    public void setAreaDT(AreaDT areaDT) { this.areaDT = areaDT; }

    /**
     * Separate from GetAreaArray.AreaDT despite the same name, so the two cannot be swapped.
     */
    public static class AreaDT {
        private List<listitem> listitem = new ArrayList<>();

        public List<listitem> getListitem() { return listitem; }
        public void setListitem(List<listitem> listitem) { this.listitem = listitem; }

        public static class listitem {
            private String province = "";
            private String prefecture = "";
            private String county = "";

            public String getProvince() { return province; }
            public void setProvince(String province) { this.province = province; }
            public String getPrefecture() { return prefecture; }
            public void setPrefecture(String prefecture) { this.prefecture = prefecture; }
            public String getCounty() { return county; }
            public void setCounty(String county) { this.county = county; }

            public listitem() {
            }
        }

        public AreaDT() {
        }
    }

    public GetCounty() {
    }
}
