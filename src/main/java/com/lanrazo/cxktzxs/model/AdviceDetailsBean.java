package com.lanrazo.cxktzxs.model;

/**
 * Every field is a public String and stays null until assigned.
 */
public class AdviceDetailsBean {
    public String MedicalRecords;// 病历
    public String AdviceDesc;// 医嘱内容
    public String AdviceType;//医嘱，模板
    public String AdviceTime;// 开嘱时间
    public String AdvicePerson;// 开嘱人
    public String AdviceNum;// 医嘱编号
    public String NextOrderTime;
}
