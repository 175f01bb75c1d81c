/*
 * Wraps a list of area rows inside an AreaDT holder; each row has five text values: area, simple,
 * and the province, prefecture and county trio. Both the holder and its list are created up front,
 * so getAreaDT().getListitem() can be read on a fresh object without null checks, unless a setter
 * stored null.
 */
package com.telvano.mapp.bean;

import java.util.ArrayList;
import java.util.List;

/** GetAreaArray answer. */
public class GetAreaArray {
    private AreaDT areaDT = new AreaDT();

    public AreaDT getAreaDT() { return areaDT; }
    public void setAreaDT(AreaDT areaDT) { this.areaDT = areaDT; }

    /**
     * This AreaDT is its own type, separate from the AreaDT in GetCounty despite the same name and
     * package, so the two are not interchangeable.
     */
    public static class AreaDT {
        private List<listitem> listitem = new ArrayList<>();

        public List<listitem> getListitem() { return listitem; }
        public void setListitem(List<listitem> listitem) { this.listitem = listitem; }

        /**
         * Rows here carry area and simple on top of the three region fields that GetCounty's rows
         * also have.
         */
        public static class listitem {
            private String area = "";
            private String simple = "";
            private String province = "";
            private String prefecture = "";
            private String county = "";

            public String getArea() { return area; }
            public void setArea(String area) { this.area = area; }
            public String getSimple() { return simple; }
            public void setSimple(String simple) { this.simple = simple; }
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

    public GetAreaArray() {
    }
}
