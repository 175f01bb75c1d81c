/*
 * Holds the login answer: the strings isBindQQ and isBindWX plus a MemberUser that wraps one
 * listitem with memberNo, mob, name, userName and headsrc100. All three levels implement
 * Serializable, which Java serialization requires because writing a LoginBean also writes its
 * MemberUser and that listitem; a non-serializable level would throw NotSerializableException.
 */
package com.telvano.mapp.bean;

import java.io.Serializable;

/** Login_MobCode / Login_QQUnion / Login_WXUnion / BindUnionLogin answer; stored under "USERENTITY". */
public class LoginBean implements Serializable {
    /**
     * A fixed serialVersionUID lets a stored copy read back after compatible class changes;
     * changing 1L makes earlier stored copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String isBindQQ = "";
    private String isBindWX = "";
    private MemberUser memberUser = new MemberUser();

    public String getIsBindQQ() { return isBindQQ; }
    public void setIsBindQQ(String isBindQQ) { this.isBindQQ = isBindQQ; }
    public String getIsBindWX() { return isBindWX; }
    public void setIsBindWX(String isBindWX) { this.isBindWX = isBindWX; }
    public MemberUser getMemberUser() { return memberUser; }
    public void setMemberUser(MemberUser memberUser) { this.memberUser = memberUser; }

    /**
     * Built eagerly, so getMemberUser().getListitem() is non-null on a fresh bean and memberNo
     * reads as "" without null checks.
     */
    public static class MemberUser implements Serializable {
        private static final long serialVersionUID = 1L;
        private listitem listitem = new listitem();

        public listitem getListitem() { return listitem; }
        public void setListitem(listitem listitem) { this.listitem = listitem; }

        public static class listitem implements Serializable {
            private static final long serialVersionUID = 1L;
            private String memberNo = "";
            private String mob = "";
            private String name = "";
            private String userName = "";
            private String headsrc100 = "";

            public String getMemberNo() { return memberNo; }
            public void setMemberNo(String memberNo) { this.memberNo = memberNo; }
            public String getMob() { return mob; }
            public void setMob(String mob) { this.mob = mob; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getUserName() { return userName; }
            public void setUserName(String userName) { this.userName = userName; }
            public String getHeadsrc100() { return headsrc100; }
            public void setHeadsrc100(String headsrc100) { this.headsrc100 = headsrc100; }

            public listitem() {
            }
        }

        public MemberUser() {
        }
    }

    public LoginBean() {
    }
}
