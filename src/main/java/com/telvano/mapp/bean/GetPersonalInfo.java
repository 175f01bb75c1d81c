/*
 * Mirrors a three-level answer: GetPersonalInfo wraps PersonalInfo, which wraps a single listitem
 * holding the strings headsrc100, userName and shareUrl. Every level is built eagerly and every
 * string starts as "", so a fresh object answers getPersonalInfo().getListitem().getUserName()
 * with "" and needs no null checks, unless a setter has stored null. Both nested classes are
 * static, so each can be created without an outer instance.
 */
package com.telvano.mapp.bean;

/** GetPersonalInfo answer. */
public class GetPersonalInfo {
    private PersonalInfo personalInfo = new PersonalInfo();

    public PersonalInfo getPersonalInfo() { return personalInfo; }
    public void setPersonalInfo(PersonalInfo personalInfo) { this.personalInfo = personalInfo; }

    public static class PersonalInfo {
        private listitem listitem = new listitem();

        public listitem getListitem() { return listitem; }
        public void setListitem(listitem listitem) { this.listitem = listitem; }

        public static class listitem {
            private String headsrc100 = "";
            private String userName = "";
            private String shareUrl = "";

            public String getHeadsrc100() { return headsrc100; }
            public void setHeadsrc100(String headsrc100) { this.headsrc100 = headsrc100; }
            public String getUserName() { return userName; }
            public void setUserName(String userName) { this.userName = userName; }
            public String getShareUrl() { return shareUrl; }
            public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }

            public listitem() {
            }
        }

        public PersonalInfo() {
        }
    }

    public GetPersonalInfo() {
    }
}
