/*
 * Same wrapper shape as GetPersonalInfo, but its single listitem carries nine strings: headsrc100,
 * mob, company, name, sex, province, prefecture, county and goal. Every level and every field is
 * set eagerly, so a fresh object reads "" all the way down without null checks; only a setter
 * passing null breaks that. The nested classes are static and can be built on their own.
 */
package com.telvano.mapp.bean;

/** GetPersonalNewInfo answer. */
public class GetPersonalNewInfo {
    private PersonalNewInfo personalNewInfo = new PersonalNewInfo();

    public PersonalNewInfo getPersonalNewInfo() { return personalNewInfo; }
    public void setPersonalNewInfo(PersonalNewInfo personalNewInfo) { this.personalNewInfo = personalNewInfo; }

    public static class PersonalNewInfo {
        /**
         * One listitem object, not a list: this answer carries a single record, unlike
         * GetPrefecture's list of rows.
         */
        private listitem listitem = new listitem();

        public listitem getListitem() { return listitem; }
        public void setListitem(listitem listitem) { this.listitem = listitem; }

        public static class listitem {
            /**
             * Values are held exactly as set; no field is parsed, trimmed or checked against
             * another, so province, prefecture and county need not agree with each other.
             */
            private String headsrc100 = "";
            private String mob = "";
            private String company = "";
            private String name = "";
            private String sex = "";
            private String province = "";
            private String prefecture = "";
            private String county = "";
            private String goal = "";

            public String getHeadsrc100() { return headsrc100; }
            public void setHeadsrc100(String headsrc100) { this.headsrc100 = headsrc100; }
            public String getMob() { return mob; }
            public void setMob(String mob) { this.mob = mob; }
            public String getCompany() { return company; }
            public void setCompany(String company) { this.company = company; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getSex() { return sex; }
            public void setSex(String sex) { this.sex = sex; }
            public String getProvince() { return province; }
            public void setProvince(String province) { this.province = province; }
            public String getPrefecture() { return prefecture; }
            public void setPrefecture(String prefecture) { this.prefecture = prefecture; }
            public String getCounty() { return county; }
            public void setCounty(String county) { this.county = county; }
            public String getGoal() { return goal; }
            public void setGoal(String goal) { this.goal = goal; }

            public listitem() {
            }
        }

        public PersonalNewInfo() {
        }
    }

    public GetPersonalNewInfo() {
    }
}
