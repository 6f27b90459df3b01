/*
 * Holds process-wide settings as public statics: the API host, a flag that turns off request
 * logging, the latest server version fields, a concurrent map of downloads in progress keyed by
 * URL, and two preference keys. Only the two keys are final, so any code can reassign the rest at
 * run time.
 */
package com.lanrazo.cxktzxs.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 应用配置
 */
public class AppConfig {

    /**
     * 接口服务器地址（HttpMethods 的 baseUrl，默认头像等文件也在这里）
     */
    public static String API_HOST = "http://app.example/";

    /**
     * 对外发布版本不打印请求信息
     */
    public static boolean EXTERNAL_RELEASE = false;

    /**
     * 服务器上的最新版本（获取版本号接口返回后赋值）
     */
    public static int VERSION_CODE = 0;
    /**
     * Starts empty, as VERSION_CODE starts at 0, until code elsewhere assigns it.
     */
    public static String VERSION_NAME = "";
    public static String APK_DOWN_URL = "";

    /**
     * 正在进行的下载，key 为下载地址
     */
    public static Map<String, Object> downCalls = new ConcurrentHashMap<>();

    /**
     * 接收推送的极光标签
     */
    public static final String IS_GET_PUSH = "is_get_push";

    /**
     * 保存上次提现账号的 key
     */
    public static final String GET_MONEY_ACCOUNT = "get_money_account";
}
