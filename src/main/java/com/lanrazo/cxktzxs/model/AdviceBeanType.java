/*
 * Holds a consultation list split into two nested lists: finished entries (EdBean) and ongoing
 * ones (IngBean). All fields are private with getters only, so values get in only by reflection,
 * such as JSON deserialization. A list or string that the data omits stays null, and ints default
 * to 0. The two entry types share the id, avatar, name and user fields and differ in the rest.
 */
package com.lanrazo.cxktzxs.model;

import java.util.List;

/**
 * 咨询列表：进行中(ing)与已结束(ed)
 */
public class AdviceBeanType {

    /**
     * Null, not empty, when the data has no such list, so callers check before iterating.
     */
    private List<EdBean> ed;
    private List<IngBean> ing;

    public List<EdBean> getEd() {
        return ed;
    }

    public List<IngBean> getIng() {
        return ing;
    }

    /**
     * Finished consultation: it adds the actual time, creation time, a state and a type.
     */
    public static class EdBean {
        private String actualTime;
        private int consultId;
        private String createTime;
        private String headImg;
        private String nickName;
        private int state;
        private int type;
        private int userId;

        public String getActualTime() {
            return actualTime;
        }

        public int getConsultId() {
            return consultId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public int getState() {
            return state;
        }

        public int getType() {
            return type;
        }

        public int getUserId() {
            return userId;
        }
    }

    /**
     * Ongoing consultation: it adds an end time, an isPay int and a status.
     */
    public static class IngBean {
        private int consultId;
        private String endTime;
        private String headImg;
        private int isPay;
        private String nickName;
        private int status;
        private int userId;

        public int getConsultId() {
            return consultId;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getIsPay() {
            return isPay;
        }

        public String getNickName() {
            return nickName;
        }

        public int getStatus() {
            return status;
        }

        public int getUserId() {
            return userId;
        }
    }
}
