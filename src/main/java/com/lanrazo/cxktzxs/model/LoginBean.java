/*
 * Holds session fields such as two token Strings, ids and profile values, all public and
 * unvalidated.
 */
package com.lanrazo.cxktzxs.model;

public class LoginBean {

    public String id;
    public String token;
    public String rongToken;
    public String nickName;
    public String headImg;
    public String userId;
    public int type;
    public int userType;
    public String phone;
    public String userName;
}
