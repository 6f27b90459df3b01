/*
 * Groups one user's profile into three nested holders, a list of consultation reports and four
 * lists of strings. The outer object keeps one SocialFeaturesBean, one UserAttributeBean and one
 * ConsumptionFeaturesBean, a list of ConsultReportBean entries and four List<String> fields, each
 * with a matching setter and getter. Setters store the given references and getters return them
 * directly, so nested objects and lists are shared between whoever set them and whoever reads
 * them. No method validates input, so each object or list is null and each int is 0 until its
 * setter runs.
 */
package com.lanrazo.cxktzxs.model;

import java.util.List;

public class CustomerInfoModel {
    private SocialFeaturesBean socialFeatures;
    private UserAttributeBean userAttribute;
    private ConsumptionFeaturesBean consumptionFeatures;
    /**
     * These four lists hold bare strings; nothing here fixes their order, removes duplicates or
     * drops empty entries.
     */
    private List<String> userCollectInterest;
    private List<String> userCommentInterest;
    private List<String> userPayedRecord;
    /**
     * Each element is a separate ConsultReportBean, kept in whatever order the caller supplied.
     */
    private List<ConsultReportBean> consultReport;
    private List<String> userVisitedInterest;

    public void setSocialFeatures(SocialFeaturesBean socialFeatures) {
        this.socialFeatures = socialFeatures;
    }

    public void setUserAttribute(UserAttributeBean userAttribute) {
        this.userAttribute = userAttribute;
    }

    public void setConsumptionFeatures(ConsumptionFeaturesBean consumptionFeatures) {
        this.consumptionFeatures = consumptionFeatures;
    }

    public void setUserCollectInterest(List<String> userCollectInterest) {
        this.userCollectInterest = userCollectInterest;
    }

    public void setUserCommentInterest(List<String> userCommentInterest) {
        this.userCommentInterest = userCommentInterest;
    }

    public void setUserPayedRecord(List<String> userPayedRecord) {
        this.userPayedRecord = userPayedRecord;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so adding to that list later also
     * changes what getConsultReport returns.
     */
    public void setConsultReport(List<ConsultReportBean> consultReport) {
        this.consultReport = consultReport;
    }

    public void setUserVisitedInterest(List<String> userVisitedInterest) {
        this.userVisitedInterest = userVisitedInterest;
    }

    /**
     * Returns the held SocialFeaturesBean itself; it is null if setSocialFeatures was never
     * called.
     */
    public SocialFeaturesBean getSocialFeatures() {
        return socialFeatures;
    }

    public UserAttributeBean getUserAttribute() {
        return userAttribute;
    }

    public ConsumptionFeaturesBean getConsumptionFeatures() {
        return consumptionFeatures;
    }

    public List<String> getUserCollectInterest() {
        return userCollectInterest;
    }

    public List<String> getUserCommentInterest() {
        return userCommentInterest;
    }

    public List<String> getUserPayedRecord() {
        return userPayedRecord;
    }

    public List<ConsultReportBean> getConsultReport() {
        return consultReport;
    }

    /**
     * Returns the stored list reference, so callers see the same list that was set and may get
     * null.
     */
    public List<String> getUserVisitedInterest() {
        return userVisitedInterest;
    }

    /**
     * Static nested holder of four free-text String fields; none is parsed or restricted to fixed
     * values here.
     */
    public static class SocialFeaturesBean {

        private String emotional;//情感经历
        private String family;//家庭关系
        /**
         * Free text like the other three fields; nothing here turns it into a count.
         */
        private String children;
        private String socialPreference;//社交偏好

        public void setEmotional(String emotional) {
            this.emotional = emotional;
        }

        public void setFamily(String family) {
            this.family = family;
        }

        public void setChildren(String children) {
            this.children = children;
        }

        public void setSocialPreference(String socialPreference) {
            this.socialPreference = socialPreference;
        }

        public String getEmotional() {
            return emotional;
        }

        public String getFamily() {
            return family;
        }

        public String getChildren() {
            return children;
        }

        public String getSocialPreference() {
            return socialPreference;
        }
    }

    /**
     * Static nested holder for one user's attributes, mixing Strings with two int fields, age and
     * sex.
     */
    public static class UserAttributeBean {

        private String headImg;
        private String nickName;
        /**
         * Any int is accepted, including negative values; 0 is also the value before setAge runs,
         * so an unset age and an age of 0 look the same.
         */
        private int age;
        /**
         * Stored as an int code; this class defines no mapping for its values and keeps whatever
         * is set.
         */
        private int sex;
        private String constellation;//星座
        private String bloodType;
        /**
         * province and city are independent Strings; nothing here checks that the city belongs to
         * the province.
         */
        private String province;
        private String city;
        /**
         * Kept as a String, so leading zeros, spaces or separators are stored exactly as given.
         */
        private String phone;
        private String education;//教育程度
        private String major;//专业

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public void setBloodType(String bloodType) {
            this.bloodType = bloodType;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public int getAge() {
            return age;
        }

        public int getSex() {
            return sex;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getBloodType() {
            return bloodType;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getPhone() {
            return phone;
        }

        public String getEducation() {
            return education;
        }

        public String getMajor() {
            return major;
        }
    }

    /**
     * Static nested holder whose seven fields are all Strings, including car and hourse; nothing
     * converts them to numbers or flags.
     */
    public static class ConsumptionFeaturesBean {

        private String income;//收入水平
        private String car;
        private String hourse;
        /**
         * buyType, brandPreference, creditLevel and buyCycle are free-text Strings with no fixed
         * set of allowed values checked here.
         */
        private String buyType;//购物类型
        private String brandPreference;//品牌偏好
        private String creditLevel;//信用等级
        private String buyCycle;//购买周期

        public void setIncome(String income) {
            this.income = income;
        }

        public void setCar(String car) {
            this.car = car;
        }

        public void setHourse(String hourse) {
            this.hourse = hourse;
        }

        public void setBuyType(String buyType) {
            this.buyType = buyType;
        }

        public void setBrandPreference(String brandPreference) {
            this.brandPreference = brandPreference;
        }

        public void setCreditLevel(String creditLevel) {
            this.creditLevel = creditLevel;
        }

        public void setBuyCycle(String buyCycle) {
            this.buyCycle = buyCycle;
        }

        public String getIncome() {
            return income;
        }

        public String getCar() {
            return car;
        }

        public String getHourse() {
            return hourse;
        }

        public String getBuyType() {
            return buyType;
        }

        public String getBrandPreference() {
            return brandPreference;
        }

        public String getCreditLevel() {
            return creditLevel;
        }

        public String getBuyCycle() {
            return buyCycle;
        }
    }

    /**
     * Static nested holder for one consultation entry; its nickName and userName are independent
     * of the fields in UserAttributeBean.
     */
    public static class ConsultReportBean {

        /**
         * Plain int with no lower bound checked; it reads 0 until setConsultCount runs.
         */
        private int consultCount;
        /**
         * consultTime and nextTime are both Strings, so nothing here checks that nextTime falls
         * after consultTime.
         */
        private String consultTime;
        private String problem;//问题
        private String processing;//处理
        private String pastHistory;//过往历史
        private String nextTime;//下次时间
        /**
         * These names are stored per report, so each ConsultReportBean in the list can carry
         * different ones.
         */
        private String nickName;//游客昵称
        private String userName;//游客ID

        public void setConsultCount(int consultCount) {
            this.consultCount = consultCount;
        }

        public void setConsultTime(String consultTime) {
            this.consultTime = consultTime;
        }

        public void setProblem(String problem) {
            this.problem = problem;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setProcessing(String processing) {
            this.processing = processing;
        }

        public void setPastHistory(String pastHistory) {
            this.pastHistory = pastHistory;
        }

        public void setNextTime(String nextTime) {
            this.nextTime = nextTime;
        }

        public int getConsultCount() {
            return consultCount;
        }

        public String getConsultTime() {
            return consultTime;
        }

        public String getProblem() {
            return problem;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserName() {
            return userName;
        }

        public String getProcessing() {
            return processing;
        }

        public String getPastHistory() {
            return pastHistory;
        }

        public String getNextTime() {
            return nextTime;
        }
    }

}
