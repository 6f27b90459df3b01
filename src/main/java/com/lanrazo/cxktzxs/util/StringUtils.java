/*
 * Collects unrelated static helpers: index-to-resource and index-to-label lookups, input checks
 * that show a toast on each failure, URL building on AppConfig.API_HOST, and small string and file
 * utilities. The lookups are plain switches that fall back to -1, 0 or an empty string for indexes
 * they do not list, so callers must handle those defaults. Each validator returns false right
 * after its toast, so callers only need to stop on false. The class has no fields, so no state
 * passes between calls.
 */
package com.lanrazo.cxktzxs.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.AppConfig;
import com.lanrazo.cxktzxs.mp3.FileUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.LinkedHashMap;

public class StringUtils {


    /**
     * Maps a position to a green drawable when selected or a gray one otherwise; positions 0 to 14
     * are listed, with 11 and 13 giving the same drawables as 9, 12 and 14 the same as 10, and any
     * other position returns -1.
     */
    public static int getPicId(int pos, boolean isSelected) {
        int id = -1;
        switch (pos) {
            case 0:
                if (isSelected) {
                    id = R.drawable.ic_l_green;
                } else {
                    id = R.drawable.ic_l_gray;
                }
                break;
            case 1:
                if (isSelected) {
                    id = R.drawable.ic_h_green;
                } else {
                    id = R.drawable.ic_h_gray;
                }
                break;
            case 2:
                if (isSelected) {
                    id = R.drawable.ic_f_green;
                } else {
                    id = R.drawable.ic_f_gray;
                }
                break;
            case 3:
                if (isSelected) {
                    id = R.drawable.ic_j_green;
                } else {
                    id = R.drawable.ic_j_gray;
                }
                break;
            case 4:
                if (isSelected) {
                    id = R.drawable.ic_z_green;
                } else {
                    id = R.drawable.ic_z_gray;
                }
                break;
            case 5:
                if (isSelected) {
                    id = R.drawable.ic_p_green;
                } else {
                    id = R.drawable.ic_p_gray;
                }
                break;
            case 6:
                if (isSelected) {
                    id = R.drawable.ic_q_green;
                } else {
                    id = R.drawable.ic_q_gray;
                }
                break;
            case 7:
                if (isSelected) {
                    id = R.drawable.ic_g_green;
                } else {
                    id = R.drawable.ic_g_gray;
                }
                break;
            case 8:
                if (isSelected) {
                    id = R.drawable.ic_s_green;
                } else {
                    id = R.drawable.ic_s_gray;
                }
                break;
            case 9:
                if (isSelected) {
                    id = R.drawable.ic_x_green;
                } else {
                    id = R.drawable.ic_x_gray;
                }
                break;
            case 10:
                if (isSelected) {
                    id = R.drawable.ic_r_green;
                } else {
                    id = R.drawable.ic_r_gray;
                }
                break;
            case 11:
                if (isSelected) {
                    id = R.drawable.ic_x_green;
                } else {
                    id = R.drawable.ic_x_gray;
                }
                break;
            case 12:
                if (isSelected) {
                    id = R.drawable.ic_r_green;
                } else {
                    id = R.drawable.ic_r_gray;
                }
                break;
            case 13:
                if (isSelected) {
                    id = R.drawable.ic_x_green;
                } else {
                    id = R.drawable.ic_x_gray;
                }
                break;
            case 14:
                if (isSelected) {
                    id = R.drawable.ic_r_green;
                } else {
                    id = R.drawable.ic_r_gray;
                }
                break;
        }
        return id;
    }

    /**
     * Positions 0 to 10 return a category label; any other position returns an empty string.
     */
    public static String getString(int pos) {
        String data = "";
        switch (pos) {
            case 0:
                data = "恋爱";
                break;
            case 1:
                data = "婚姻";
                break;
            case 2:
                data = "亲子";
                break;
            case 3:
                data = "家庭关系";
                break;
            case 4:
                data = "职场";
                break;
            case 5:
                data = "人际关系";
                break;
            case 6:
                data = "青少年问题";
                break;
            case 7:
                data = "个人成长";
                break;
            case 8:
                data = "神经病";
                break;
            case 9:
                data = "性问题";
                break;
            case 10:
                data = "人格障碍";
                break;
        }
        return data;
    }

    /**
     * type picks one of four color families, 0 to 3; tp equal to 1 returns a drawable id and any
     * other tp a color id, so the caller must use the matching setter. Unlisted types return 0.
     */
    public static int getRes(int tp, int type) {
        int res = 0;
        switch (type) {
            case 0:
                if (tp == 1){
                    res = R.drawable.bound_yellow2_shape;
                }else{
                    res = R.color.yellow;
                }
                break;
                case 1:
                if (tp == 1){
                    res = R.drawable.bound_blue2_shape;
                }else{
                    res = R.color.blue;
                }
                break;
                case 2:
                if (tp == 1){
                    res = R.drawable.bound_green2_shape;
                }else{
                    res = R.color.green;
                }
                break;
                case 3:
                if (tp == 1){
                    res = R.drawable.bound_red22_shape;
                }else{
                    res = R.color.red2;
                }
                break;
        }
        return res;
    }

    /**
     * Types 0 to 5 return a label; any other value returns an empty string.
     */
    public static String getDataType(int type) {
        String data = "";
        switch (type) {
            case 0:
                data = "咨询提问";
                break;
            case 1:
                data = "付费问题";
                break;
            case 2:
                data = "语音咨询";
                break;
            case 3:
                data = "视频咨询";
                break;
            case 4:
                data = "测试";
                break;
            case 5:
                data = "文字咨询";
                break;
        }
        return data;
    }

    /**
     * Replaces any existing input filters with one length filter; e.g. with length 4, text set or
     * typed beyond 4 chars is cut.
     */
    public static void setMaxLenght(TextView tv, int length) {
        tv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * Checks only that either scheme appears anywhere in the string, not that it starts with it;
     * null or empty gives false.
     */
    public static boolean isUrl(String httpurl) {
        if (!TextUtils.isEmpty(httpurl)) {
            if (httpurl.contains("http://") || httpurl.contains("https://")) {
                return true;
            }
        }
        return false;
    }

    /**
     * When the folder is missing and cannot be created, a toast is shown and the prefix becomes
     * empty, so only the bare file name is returned. The file name is appended directly, so the
     * app path must end with a separator.
     */
    public static String getPath(Context context) {
        String filePath = FileUtils.getAppPath();
        File file = new File(filePath);
        if (!file.exists() && !file.mkdirs()) {
            ToastUtil.makeShortText(context, "创建文件失败");
            filePath = "";
        }
        return filePath + "cxktly.mp3";

    }

    /**
     * 判断手机号码是否合法
     *
     * @return
     */
    public static boolean isPhone(Context mContext, String phone) {
        // Only emptiness and a length of exactly 11 chars are checked, so any 11-char string
        // passes.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.makeShortText(mContext, R.string.phone_is_null);
            return false;
        }

        if (phone.length() != 11) {
            ToastUtil.makeShortText(mContext, R.string.phone_is_err);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断验证码是否合法
     *
     * @param code 验证码
     * @return bool
     */
    public static boolean isCodeLegal(Context mContext, String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtil.makeShortText(mContext, R.string.code_is_null);
            return false;
        }

        // Any code of at least 6 chars passes; e.g. "12345" fails and "1234567" passes.
        if (code.length() < 6) {
            ToastUtil.makeShortText(mContext, R.string.code_is_err);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 验证密码是否合法（至少6位）
     *
     * @param pwd 用户密码
     * @return 是否合法
     */
    public static boolean isPwdLegal(Context mContext, String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.makeShortText(mContext, R.string.pwd_is_null);
            return false;
        }

        // Same length rule as the code check, with its own toast messages.
        if (pwd.length() < 6) {
            ToastUtil.makeShortText(mContext, R.string.pwd_is_err);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns a format string with two positional placeholders for String.format; -1, 0, 1 and 2
     * are listed, and other values give an empty string.
     */
    public static String getH5Type(int i) {
        String s = "";
        switch (i) {
            /*文章*/
            case 0:
                s = "http://app.example/?from=singlemessage#/wonderful-article-v3/%1$s/%2$s/1";
                break;
            /*音频*/
            case 1:
                s = "http://app.example/?from=singlemessage#/audio-topic-v3/%1$s/%2$s/1";
                break;
            /*视频*/
            case 2:
                s = "http://app.example/?from=singlemessage#/video-topic-v3/%1$s/%2$s/1";
                break;
            case -1:
                s = "http://app.example/?from=singlemessage#/topic-introduction/%1$s/%2$s/1";
                break;

        }
        return s;
    }

    /**
     * Unlike getH5Type this has a default, so every unlisted value, not just -1 to 2, gets a
     * label.
     */
    public static String getTitleByType(int i) {
        String s = "";
        switch (i) {
            /*文章*/
            case 0:
                s = "文章";
                break;
            /*音频*/
            case 1:
                s = "音频";
                break;
            /*视频*/
            case 2:
                s = "视频";
                break;
            case -1:
                s = "话题";
                break;
            default:
                s = "全部";
                break;

        }
        return s;
    }


    /**
     * Joins the map's values in insertion order with commas; e.g. {a=x, b=y} gives "x,y", and an
     * empty map gives "". A null value is appended as the text null.
     */
    public static String getPics(LinkedHashMap<String, String> pics) {
        StringBuilder sb = new StringBuilder();
        for (String key : pics.keySet()) {
            sb.append(pics.get(key) + ",");
        }
        return getSubStringEnd(sb.toString());
    }

    /**
     * 去掉最后一个字符
     * 如果"1，2，3,"传入则返回"1，2，3"
     *
     * @param str
     * @return
     */
    public static String getSubStringEnd(String str) {
        // Drops the last char whatever it is; null or empty gives "", and a one-char string also
        // ends empty.
        return TextUtils.isEmpty(str) ? "" : str.substring(0, str.length() - 1);
    }


    /**
     * 把一个 Java 对象序列化成 JSON
     *
     * @param obj
     * @return
     */
    public static String toJson(Object obj) {
        // A new Gson per call, serializing fields by reflection with Gson's default settings.
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /**
     * Null or missing files are skipped; the boolean result of delete is not passed back to the
     * caller.
     */
    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Relative paths get the host and "api" prefix; e.g. "/file/a.png" becomes API_HOST +
     * "api/file/a.png". Anything isUrl accepts is returned as is.
     */
    public static String getFullUrl(String url) {
        if (!isUrl(url)) {
            url = AppConfig.API_HOST + "api" + url;
        }
        return url;
    }

    /**
     * An empty string returns true because the loop never runs; the first non-digit char returns
     * false. Character.isDigit also accepts Unicode digits beyond 0-9.
     */
    public static boolean isNumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            System.out.println(str.charAt(i));
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only paths starting with /file get the prefix; everything else, full URLs included, is
     * returned as is. url must be non-null.
     */
    public static String getHeadImgUrl(String url) {
        if (url.startsWith("/file")) {
            url = AppConfig.API_HOST + "api" + url;
        }
        return url;
    }
}
