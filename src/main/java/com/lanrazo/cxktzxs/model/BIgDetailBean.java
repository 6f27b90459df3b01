/*
 * Carries one content item, its comment entries and three counters as a plain mutable holder with
 * no logic of its own. The outer object keeps the Played, TotalCount and Buyed ints, one
 * ContentBean and a list of CommentListBean entries; callers fill it through setters and read it
 * back through getters. Every setter stores its argument unchanged and every getter returns the
 * stored value, so ints read 0 and object, String and list fields read null until their setter
 * runs.
 */
package com.lanrazo.cxktzxs.model;

import java.util.List;

public class BIgDetailBean {

    private int Played;
    /**
     * Kept separately from CommentList, and nothing here ties this count to the list's size, so
     * the two can differ: a TotalCount of 20 can sit beside a list of only 10 comments.
     */
    private int TotalCount;
    private ContentBean Content;
    /**
     * An int rather than a boolean, so any value set is kept as it is; it reads 0 before setBuyed
     * runs.
     */
    private int Buyed;
    /**
     * Element order is whatever the supplied list holds; this class neither sorts nor filters it.
     */
    private List<CommentListBean> CommentList;

    public void setPlayed(int Played) {
        this.Played = Played;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public void setContent(ContentBean Content) {
        this.Content = Content;
    }

    public void setBuyed(int Buyed) {
        this.Buyed = Buyed;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getCommentList.
     */
    public void setCommentList(List<CommentListBean> CommentList) {
        this.CommentList = CommentList;
    }

    public int getPlayed() {
        return Played;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    /**
     * Returns the held ContentBean itself, so calling its setters changes the content this bean
     * carries.
     */
    public ContentBean getContent() {
        return Content;
    }

    public int getBuyed() {
        return Buyed;
    }

    /**
     * Returns the held list itself, which is null if setCommentList was never called or was given
     * null.
     */
    public List<CommentListBean> getCommentList() {
        return CommentList;
    }

    /**
     * Static nested holder for the content item's fields; being static, it keeps no reference to a
     * BIgDetailBean and can be created on its own.
     */
    public static class ContentBean {

        private String linkUrl;
        /**
         * price and fee are separate ints with no relation enforced between them, and either
         * accepts negative values.
         */
        private int price;
        private String image;
        private int userId;
        /**
         * type and askType are separate int codes; this class defines no meaning for their values.
         */
        private int type;
        private String title;
        private String content;
        /**
         * viewCount, replayCount, collectCount, supportCount and buyCount are independent counters
         * that nothing here increments or bounds.
         */
        private int viewCount;
        private int replayCount;
        /**
         * Kept as an int, not a boolean, so any value set is stored; 0 is both the default and a
         * value a caller can set.
         */
        private int deleted;
        private int recommend;
        private int fee;
        private int collectCount;
        private int userType;
        /**
         * nickName and userName are separate Strings; setting one never fills in the other.
         */
        private String nickName;
        private int supportCount;
        private int openAsk;
        /**
         * Timestamp held as a String; nothing here parses it or checks its format.
         */
        private String createTime;
        private String userName;
        private int contentId;
        private String headImg;
        /**
         * Like the other fields, phone is private and reached only through its setter and getter.
         */
        private  String phone;

        public void setPhone(String phone) {
            this.phone = phone;
        }

        private int askType;
        private int buyCount;

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public void setReplayCount(int replayCount) {
            this.replayCount = replayCount;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSupportCount(int supportCount) {
            this.supportCount = supportCount;
        }

        public void setOpenAsk(int openAsk) {
            this.openAsk = openAsk;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setAskType(int askType) {
            this.askType = askType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getPrice() {
            return price;
        }

        public String getImage() {
            return image;
        }

        public int getUserId() {
            return userId;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getViewCount() {
            return viewCount;
        }

        public int getReplayCount() {
            return replayCount;
        }

        public int getDeleted() {
            return deleted;
        }

        public int getRecommend() {
            return recommend;
        }

        public int getFee() {
            return fee;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public int getUserType() {
            return userType;
        }

        public String getNickName() {
            return nickName;
        }

        public int getSupportCount() {
            return supportCount;
        }

        public int getOpenAsk() {
            return openAsk;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUserName() {
            return userName;
        }

        public int getContentId() {
            return contentId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getAskType() {
            return askType;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * Static nested holder for one comment; each element of CommentList is one of these,
     * independent of the ContentBean.
     */
    public static class CommentListBean {

        private int commentId;
        private String content;
        /**
         * contentId and contentUserId are stored without any check that they match the
         * ContentBean's contentId and userId.
         */
        private int contentId;
        private int contentUserId;
        private int type;
        private String linkUrl;
        /**
         * A single String despite the plural name; nothing here splits it into separate images.
         */
        private String images;
        /**
         * replayIds and replayNames are separate Strings; nothing here parses them or checks that
         * they line up entry for entry.
         */
        private String replayIds;
        private int userId;
        private int userType;
        private String replayNames;
        /**
         * price and fee are independent ints, as in ContentBean.
         */
        private int price;
        private int fee;
        private int supportCount;
        /**
         * isSupport and isPlayed are ints, so values other than 0 and 1 are stored unchanged; both
         * read 0 until set.
         */
        private int isSupport;
        private int isPlayed;
        /**
         * Time held as an unparsed String.
         */
        private String createTime;
        private String userName;
        private String nickName;
        /**
         * headImg, like every String here, is stored exactly as passed, including null or an empty
         * string.
         */
        private String headImg;
        private  String phone;

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public void setContentUserId(int contentUserId) {
            this.contentUserId = contentUserId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setSupportCount(int supportCount) {
            this.supportCount = supportCount;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setReplayIds(String replayIds) {
            this.replayIds = replayIds;
        }

        public void setReplayNames(String replayNames) {
            this.replayNames = replayNames;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setIsSupport(int isSupport) {
            this.isSupport = isSupport;
        }

        public void setIsPlayed(int isPlayed) {
            this.isPlayed = isPlayed;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPhone() {
            return phone;
        }

        public String getUserName() {
            return userName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getUserType() {
            return userType;
        }
        public int getCommentId() {
            return commentId;
        }

        public int getUserId() {
            return userId;
        }

        public int getContentId() {
            return contentId;
        }

        public int getContentUserId() {
            return contentUserId;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public int getSupportCount() {
            return supportCount;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getImages() {
            return images;
        }

        public String getReplayIds() {
            return replayIds;
        }

        public String getReplayNames() {
            return replayNames;
        }

        public int getFee() {
            return fee;
        }

        public int getPrice() {
            return price;
        }

        public int getIsSupport() {
            return isSupport;
        }

        public int getIsPlayed() {
            return isPlayed;
        }

        public String getCreateTime() {
            return createTime;
        }


    }
}
