/*
 * Holds one consultation record as a mutable bean. It carries ids and type codes, and start, end
 * and creation times kept as unparsed strings. It also carries a duration, an amount, a status, a
 * payment flag, and display details for both the customer and the expert. Every field is private
 * and has a matching getter and setter, and each setter copies its argument without any check. No
 * constructor is declared, so a new instance has 0 in each int and null in each String until the
 * matching setter runs.
 */
package com.lanrazo.cxktzxs.http;

public class AdviceDetail {
    /**
     * Both ids are plain ints, so a value of 0 cannot be told apart from an id that was never set.
     */
    private int consultId;
    private int userId;
    private int consultType;
    private int type;
    /**
     * The times stay as Strings and no format is enforced here, so any parsing or comparison is
     * left to callers.
     */
    private String startTime;
    private String endTime;
    private int actualTime;
    private int totalAmount;
    private int status;
    /**
     * The flag is an int rather than a boolean, so its accessors are named getIsPay and setIsPay,
     * and any int value can be stored in it.
     */
    private int isPay;//是否需要支付

    public void setConsultId(int consultId) {
        this.consultId = consultId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setConsultType(int consultType) {
        this.consultType = consultType;
    }

    public void setType(int type) {
        this.type = type;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    /**
     * This setter comes before the createTime field it writes, which Java allows because a field
     * can be used in a method body ahead of its declaration.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    private String createTime;
    private String phone;//客户手机号
    private String userName;//客户姓名
    private String nickName;//关联昵称
    private String headImg;//客户头像

    private int userType;//用户类型

    /**
     * From here the fields describe the expert side and mirror the customer fields above: an id, a
     * name, a head image and a user-type int.
     */
    private int consultUserId;//专家用户id
    private String consultName;//专家姓名
    private String consultHeadImg;//专家头像
    private int consultUserType;//专家用户身份

    public int getConsultId() {
        return consultId;
    }

    public int getUserId() {
        return userId;
    }

    public int getConsultType() {
        return consultType;
    }

    public int getType() {
        return type;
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

    public int getStatus() {
        return status;
    }

    public int getIsPay() {
        return isPay;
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

    public int getConsultUserId() {
        return consultUserId;
    }

    public String getConsultName() {
        return consultName;
    }

    public String getConsultHeadImg() {
        return consultHeadImg;
    }

    public int getConsultUserType() {
        return consultUserType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setConsultUserId(int consultUserId) {
        this.consultUserId = consultUserId;
    }

    public void setConsultName(String consultName) {
        this.consultName = consultName;
    }

    public void setConsultHeadImg(String consultHeadImg) {
        this.consultHeadImg = consultHeadImg;
    }

    public void setConsultUserType(int consultUserType) {
        this.consultUserType = consultUserType;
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
}
