/*
 * Carries a user's publish counts and a list of QandaListBean items for a multi-type list adapter
 * from the BaseRecyclerViewAdapterHelper library. Both this class and its nested item class
 * implement MultiItemEntity, whose getItemType picks the layout for each row. The type field is
 * public and also reachable through getType and setType, so either path changes the view type. The
 * item list is stored and returned as the same reference.
 */
package com.lanrazo.cxktzxs.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MyPublishBean implements MultiItemEntity {

    /**
     * Counters default to 0 until set, and the setters store any int, negatives included.
     */
    private int qsndaSum;
    private int loveSum;

    /**
     * Read by getItemType; public, so callers may assign it directly instead of through setType.
     */
    public int type;
    private int userId;
    private int collectSum;
    private int replySum;
    private int supportSum;

    /**
     * Null until setQandaList runs; the getter hands back the stored list as-is.
     */
    private List<QandaListBean> qandaList;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSupportSum() {
        return supportSum;
    }

    public void setSupportSum(int supportSum) {
        this.supportSum = supportSum;
    }

    public int getLoveSum() {
        return loveSum;
    }

    public void setLoveSum(int loveSum) {
        this.loveSum = loveSum;
    }

    public int getQsndaSum() {
        return qsndaSum;
    }

    public void setQsndaSum(int qsndaSum) {
        this.qsndaSum = qsndaSum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getReplySum() {
        return replySum;
    }

    public void setReplySum(int replySum) {
        this.replySum = replySum;
    }

    public int getCollectSum() {
        return collectSum;
    }

    public void setCollectSum(int collectSum) {
        this.collectSum = collectSum;
    }

    public List<QandaListBean> getQandaList() {
        return qandaList;
    }

    public void setQandaList(List<QandaListBean> qandaList) {
        this.qandaList = qandaList;
    }

    @Override
    public int getItemType() {
        // Types 1 to 3 map to themselves and every other value falls to 4; for example type 0 and
        // type 7 both yield 4, so an unset type renders as the fourth layout.
        if (type == 1) return 1;
        else if (type == 2) return 2;
        else if (type == 3) return 3;
        else return 4;
    }

    /**
     * Row entry in qandaList; replyCount is a string while commentCount and supportCount are ints,
     * so they can't be compared without parsing.
     */
    public static class QandaListBean implements MultiItemEntity {
        private int commentId;
        private int qandaId;
        private String title;
        private String nickName;
        private int logId;
        private int replyId;
        private String createTime;
        private String content;
        private int supportCount;

        private int commentCount;

        private String replyCount;
        /**
         * Read by getItemType below; no accessor wraps it.
         */
        public int type;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(String replyCount) {
            this.replyCount = replyCount;
        }

        public int getLogId() {
            return logId;
        }

        public void setLogId(int logId) {
            this.logId = logId;
        }

        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public int getQandaId() {
            return qandaId;
        }

        public void setQandaId(int qandaId) {
            this.qandaId = qandaId;
        }

        public int getReplyId() {
            return replyId;
        }

        public void setReplyId(int replyId) {
            this.replyId = replyId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getSupportCount() {
            return supportCount;
        }

        public void setSupportCount(int supportCount) {
            this.supportCount = supportCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        @Override
        public int getItemType() {
            // Same mapping as the outer class: 1, 2 and 3 pass through, and anything else,
            // including the default 0, becomes 4.
            if (type == 1) return 1;
            else if (type == 2) return 2;
            else if (type == 3) return 3;
            else return 4;
        }
    }
}
