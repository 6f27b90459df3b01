package com.lanrazo.cxktzxs.model;

/**
 * All fields are public Strings, so Duration is never parsed here.
 */
public class AdviceBean {
    public String DateTime;//时间
    public String Duration;//时长
    public String Name;    //用户名
    public String Type;
    public String id;      //id
}
