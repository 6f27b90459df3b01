/*
 * Describes one question-style post with its author details and counters, each stored in a private
 * field written by one setter and read by one getter. Values pass through unchanged: counts stay
 * plain ints that start at 0, and texts, links and times stay Strings that start as null.
 */
package com.lanrazo.cxktzxs.model;

public class JoinQuestion {

    /**
     * replayCount, collectCount, viewCount and supportCount are independent ints; none is
     * incremented or bounded here.
     */
    private int replayCount;
    private String headImg;
    private String phone;
    private String title;
    /**
     * image and linkUrl are kept as Strings; nothing here checks that they form valid addresses.
     */
    private String image;
    private String linkUrl;
    private String content;
    /**
     * Time held as an unparsed String.
     */
    private String createTime;
    private int collectCount;
    private int viewCount;
    private String nickName;
    private int supportCount;
    private int userType;
    /**
     * askType and type are separate int codes; setting one leaves the other unchanged.
     */
    private int askType;
    private String userName;
    /**
     * userId and contentId are stored without any check that they are positive or refer to each
     * other.
     */
    private int userId;
    private int contentId;
    private int type;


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

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAskType(int askType) {
        this.askType = askType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReplayCount(int replayCount) {
        this.replayCount = replayCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setImage(String image) {
        this.image = image;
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
    public int getContentId() {
        return contentId;
    }

    public int getUserId() {
        return userId;
    }

    public int getType() {
        return type;
    }

    public int getAskType() {
        return askType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getReplayCount() {
        return replayCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImage() {
        return image;
    }

    public String getCreateTime() {
        return createTime;
    }

}
