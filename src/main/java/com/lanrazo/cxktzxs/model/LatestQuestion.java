package com.lanrazo.cxktzxs.model;

public class LatestQuestion {

    private int contentId;
    private String title;
    private String nickName;
    private String createTime;
    private int replayCount;

    public int getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getReplayCount() {
        return replayCount;
    }
}
