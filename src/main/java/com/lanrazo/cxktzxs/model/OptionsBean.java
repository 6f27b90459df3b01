/*
 * Public-field option holder; every id, including tag_id and fl_id, is a string.
 */
package com.lanrazo.cxktzxs.model;

public class OptionsBean {

    public boolean isOk;
    public String id;
    public String tag;
    public String content;


    public String title;
    public String name;

    public String tag_id;
    public String tag_name;
    public String fl_id;
}
