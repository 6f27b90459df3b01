/*
 * Groups a list of interests, each reduced to a name, with a MyinfoBean holding a head image and
 * user name. All fields are read through getters only; getMyInterests hands back the stored list
 * itself, so changes to it show through this object.
 */
package com.lanrazo.cxktzxs.model;

import java.util.List;

public class MyInfo {

    private List<MyInterestsBean> myInterests;
    private MyinfoBean myinfo;

    public List<MyInterestsBean> getMyInterests() {
        return myInterests;
    }

    public MyinfoBean getMyinfo() {
        return myinfo;
    }

    public static class MyInterestsBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class MyinfoBean {
        private String headImg;
        private String userName;

        public String getHeadImg() {
            return headImg;
        }

        public String getUserName() {
            return userName;
        }
    }
}
