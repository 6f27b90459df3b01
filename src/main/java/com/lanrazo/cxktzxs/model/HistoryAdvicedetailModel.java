/*
 * Holds one consultation history record: ids linking the record, the consulted person's profile,
 * the written notes, and timing and amount figures. Each private field has one setter that stores
 * its argument unchanged and one getter that returns it, so ints read 0 and Strings read null
 * until set. Every field is an int or a String, which lets the class be written with standard Java
 * serialization as it stands.
 */
package com.lanrazo.cxktzxs.model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java computes the identifier from the class shape, so adding,
 * removing or retyping fields makes instances serialized earlier fail to read back.
 */
public class HistoryAdvicedetailModel implements Serializable {

    /**
     * The four ids are independent ints; nothing here checks that they refer to each other or are
     * positive.
     */
    private int reportId;
    private int consultId;
    private int userId;
    private int consultUserId;
    /**
     * type and consultType are separate codes; each setter writes only its own field.
     */
    private int type;

    /**
     * Plain int count; reads 0 until set and has no bound checked.
     */
    private int consultCount;
    private int age;
    /**
     * Stored as an int code with no mapping defined here; any value is kept.
     */
    private int sex;
    /**
     * These text fields are stored as given; nothing here trims or parses them, or limits their
     * length.
     */
    private String education;
    private String problem;
    private String family;
    private String relationship;
    private String pastHistory;
    private String processing;
    private String createTime;
    private String phone;
    private String userName;
    private String nickName;
    private String headImg;
    private int userType;
    private int consultType;
    /**
     * actualTime is stored apart from startTime and endTime and never computed from them, so the
     * three can disagree if set inconsistently.
     */
    private String startTime;
    private String endTime;
    private int actualTime;
    /**
     * An int, so an amount with a fractional part has to be expressed by the caller in whole
     * units; no currency or unit is recorded here.
     */
    private int totalAmount;

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public void setConsultId(int consultId) {
        this.consultId = consultId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setConsultUserId(int consultUserId) {
        this.consultUserId = consultUserId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setConsultCount(int consultCount) {
        this.consultCount = consultCount;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setPastHistory(String pastHistory) {
        this.pastHistory = pastHistory;
    }

    public void setProcessing(String processing) {
        this.processing = processing;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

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

    public void setConsultType(int consultType) {
        this.consultType = consultType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setActualTime(int actualTime) {
        this.actualTime = actualTime;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getReportId() {
        return reportId;
    }

    public int getConsultId() {
        return consultId;
    }

    public int getUserId() {
        return userId;
    }

    public int getConsultUserId() {
        return consultUserId;
    }

    public int getType() {
        return type;
    }

    public int getConsultCount() {
        return consultCount;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public String getEducation() {
        return education;
    }

    public String getProblem() {
        return problem;
    }

    public String getFamily() {
        return family;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getPastHistory() {
        return pastHistory;
    }

    public String getProcessing() {
        return processing;
    }

    public String getCreateTime() {
        return createTime;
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

    public int getConsultType() {
        return consultType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getActualTime() {
        return actualTime;
    }

    public int getTotalAmount() {
        return totalAmount;
    }
}
