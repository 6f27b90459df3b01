/*
 * Keeps the signed-in user's session fields in a lazily created singleton, mirrored into two
 * private SharedPreferences files. Each setter updates its field and commits the matching key at
 * once. getAccess copies the stored values back into the fields, so after getInstance the getters
 * return Java defaults until getAccess or a setter runs. setAccess writes a LoginBean in one
 * commit and then reloads through getAccess. Account and password live in the second file, which
 * clearUserInfo leaves untouched.
 */
package com.lanrazo.cxktzxs.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrazo.cxktzxs.base.AppContext;

import java.util.List;

public class UserInfoBean {
    private boolean isLogin;
    private String token;
    private String phone;
    private String uid;
    private String userName;
    private int userType;
    private int type;
    private String nickName;
    private String headImg;
    private String rongToken;
    private List<String> finishResonList;
    private String account;
    private String pwd;

    /**
     * Double-checked locking on the volatile instance field: the unlocked check skips the lock
     * once the instance exists, and the check inside the lock stops two threads that both saw null
     * from each creating one.
     */
    public static UserInfoBean getInstance() {
        if (userInfoBean == null) {
            synchronized (UserInfoBean.class) {
                if (userInfoBean == null) {
                    userInfoBean = new UserInfoBean(AppContext.context());
                }
            }
        }
        return userInfoBean;
    }

    private boolean isFirstOpen;

    private static volatile UserInfoBean userInfoBean = null;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;



    private UserInfoBean(Context context) {
        init(context);
    }

    /**
     * Opens both preference files and keeps one editor for each; every setter reuses these editors
     * rather than calling edit() again.
     */
    public void init(Context context) {
        this.sp = context.getSharedPreferences("xingyuanleju_userinfo", Context.MODE_PRIVATE);
        this.accountSp = context.getSharedPreferences("xingyuanleju_userinfo1", Context.MODE_PRIVATE);

        editor = sp.edit();
        accountEditor = accountSp.edit();

    }


    /**
     * Wipes every key in the main file, including islogin, token and keys written through setKV.
     * The in-memory first-open flag is then written back so it survives. getAccess then resets the
     * fields to their defaults, so uid becomes "0" and token becomes "". Account and pwd reload
     * unchanged from the second file.
     */
    public void clearUserInfo() {
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();

        setFirstOpen(isFirstOpen);
        getAccess();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        editor.putString("token", token);
        editor.commit();
    }

    public String getUserid() {
        return uid;
    }

    public void setUserid(String userid) {
        this.uid = userid;
        editor.putString("userId", userid);
        editor.commit();
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        editor.putString("phone", phone);
        editor.commit();
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
        editor.putInt("userType", userType);
        editor.commit();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        editor.putInt("type", type);
        editor.commit();
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        editor.putString("nickName", nickName);
        editor.commit();
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
        editor.putString("headImg", headImg);
        editor.commit();
    }

    public String myInterest;


    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
        editor.putBoolean("islogin", login);
        editor.commit();
    }

    public boolean isFirstOpen() {
        return isFirstOpen;
    }

    public void setFirstOpen(boolean firstOpen) {
        isFirstOpen = firstOpen;
        editor.putBoolean("firstOpen", firstOpen);
        editor.commit();
    }

    /**
     * Reads the stored preference, not the public myInterest field, which getAccess never loads;
     * returns "" when the key is absent.
     */
    public String getMyInterest() {
        return sp.getString("myinterest", "");
    }

    public void setMyInterest(String myInterest) {
        this.myInterest = myInterest;
        editor.putString("myinterest", myInterest);
        editor.commit();
    }


    public String getRongToken() {
        return rongToken;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
        editor.putString("rongToken", rongToken);
        editor.commit();
    }

    public String getPwd() {
        return pwd;
    }


    public void setPwd(String pwd) {
        this.pwd = pwd;
        accountEditor.putString("pwd", pwd);
        accountEditor.commit();
    }

    private SharedPreferences.Editor accountEditor;
    private SharedPreferences accountSp;

    public String getAccount(){
       return account;
    }

    public void setAccount(String account) {
        this.account = account;
        accountEditor.putString("account", account);
        accountEditor.commit();
    }

    /**
     * Free-form keys share the main file with the fixed session keys, so a clashing key name
     * overwrites that setting, and clearUserInfo removes these keys too.
     */
    public void setKV(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getValue(String key) {
        return sp.getString(key, "");
    }
    public void setUserName(String userName){
        this.userName=userName;
        editor.putString("username",userName);
        editor.commit();
    }

    /**
     * Like getMyInterest, this reads the preference rather than the userName field; the key is the
     * lowercase "username" that setUserName and setAccess write.
     */
    public String getUserName() {
        return sp.getString("username","");
    }

    /**
     * Key names here must match the setters exactly; for example, uid is stored under "userId".
     * Defaults for a missing key: uid "0", isFirstOpen true so a fresh install counts as a first
     * open, account and pwd null, other strings "", numbers 0 and isLogin false.
     */
    public void getAccess() {
        isLogin = sp.getBoolean("islogin", false);
        uid = sp.getString("userId", "0");
        token = sp.getString("token", "");
        phone = sp.getString("phone", "");

        userType = sp.getInt("userType", 0);
        type = sp.getInt("type", 0);
        nickName = sp.getString("nickName", "");
        headImg = sp.getString("headImg", "");
        isFirstOpen = sp.getBoolean("firstOpen", true);
        rongToken = sp.getString("rongToken", "");
        userName=sp.getString("username","");
        account = accountSp.getString("account", null);
        pwd = accountSp.getString("pwd", null);
    }

    /**
     * Does not write islogin or firstOpen, so the login flag keeps its old value until setLogin is
     * called. All nine keys go out in a single commit before the reload.
     */
    public void setAccess(LoginBean indentityBean) {
        editor.putString("userId", indentityBean.userId);
        editor.putString("phone", indentityBean.phone);
        editor.putString("token", indentityBean.token);
        editor.putInt("userType", indentityBean.userType);
        editor.putInt("type", indentityBean.type);
        editor.putString("nickName", indentityBean.nickName);
        editor.putString("headImg", indentityBean.headImg);
        editor.putString("rongToken", indentityBean.rongToken);
        editor.putString("username",indentityBean.userName);
        editor.commit();
        getAccess();
    }
}
