/*
 * Holds values shared across the app: activity request codes, page size, media types, WebView
 * scripts, intent and preference keys, push message codes, and numeric states for sessions, chats,
 * calendar slots and recording. Most fields are final constants. Several are plain static fields,
 * such as RONGIMCONNECTSTATUS, URL_DATA, the recording values and the share texts; any code can
 * reassign these at runtime, and they then act as process-wide state. Values repeat between
 * groups, so a number only has meaning together with its group.
 */
package com.lanrazo.cxktzxs.util;

import com.lanrazo.cxktzxs.base.AppConfig;

public class Constant {

    /**
     * 获取验证码间隔时间
     */
    public static final long GETCODETIME = 60000;

    /**
     *  首页
     *  照片模块参数
     */
    //用户没有提交图片，添加图片的图表
    public static final String addPhoto="0x11@type_add";

    /**
     * The request codes are all distinct (100, 200, 400, 300, 500), so a result handler can tell
     * which request returned.
     */
    public static final int REQUEST_CODE_IMAGE = 100;
    public static final int REQUEST_CODE_LOCAL = 200;
    public static final int REQUEST_CODE_CAMERA = 400;
    public static final int REQUEST_CODE_SELECT_FILE = 300;
    public static final int PHOTORESOULT = 500;

    //分页数据
    public static final int PAGE_SIZE =10;

    public static final String IMG_MEDIATYPE = "image/png";

    public static final String MULTIPART_FORM_DATA = "multipart/form-data";

    /**
     * Loading one of these javascript: URLs into a WebView runs the named function in the current
     * page instead of navigating away.
     */
    public static final String H5_UPDATEDATA = "javascript:window.updateData()";
    public static final String H5_UPDATEDATA2 = "javascript:window.updateData2()";

    public static final String STATE_SAVE_IS_HIDDEN = "state_save_is_hidden";


    public static final String TAB_SELECT_POS = "tab_select_pos";


    /**
     * Not final and empty at start; whichever code assigns it last sets the value for the whole
     * process.
     */
    public static String RONGIMCONNECTSTATUS = "";
    public static String URL_DATA = "";
    /**
     * The host and path are joined with no separator added, so API_HOST must supply any slash
     * before "api".
     */
    public static final String DEFAULTAVATARURL = AppConfig.API_HOST + "api/file/ic_defult_avatar.png";//默认头像地址
    //融云系统推送信息
    public static final String MSG = "10000000";//系统消息
    /**
     * Message codes are strings and are matched as text; the system code "10000000" sits far from
     * the 40 to 52 range of the other notices.
     */
    public static final String MSGOFAPPROVAL = "52";//点赞通知
    public static final String MSGOFREPAY ="51";//文章回复通知

    public static final String MSGOFCOMMENT = "50";//文章评论通知

    public static final String MSGOFPAY = "40";//订单状态变更通知


    public static final int ARTICAL=0;//文章详情
    public static final int H5=1;//H5

    //融云
    public static final String TOKEN = "token";
    public static final String RONGTOKEN = "rongToken";
    public static final String TAGETNAME = "targetNAME";
    public static final String TAGETID = "targetId";
    public static final String URI = "uri";
    //融云
    public static final String ISFIRSTOPEN = "isFirstOpen";

    public static final String TYPE = "cxkt_type";

    public static final String TYPE_CX = "type";

    //会话类型
    public static final int TOPIC = -1;//创议
    public static final int START = 0;//创议开始
    /**
     * END and LIVEING both equal 1, so a state of 1 means ended for a topic or live for a
     * broadcast, depending on which group the caller checks.
     */
    public static final int END = 1;//创议结束
    public static final int LIVEING = 1;//直播中
    public static final int LIVEEND = 2;//直播结束

    // 聊天类型
    public static final int CHAT_TEXT = 0;//文字聊天
    /**
     * CHAT_VOICE and CHAT_VIDEO equal VOICE and VIDEO below (1 and 2), while CHAT_TEXT 0 has no
     * consult counterpart.
     */
    public static final int CHAT_VOICE = 1;//语音聊天
    public static final int CHAT_VIDEO = 2;//视频聊天


    public static final int RILI_ALLDAY = 0;//全天
    public static final int RILI_MORNING = 1;//上午
    public static final int RILI_AFTERNOON = 2;//下午
    /**
     * Calendar slots run from 0 to 3, and only 3 marks the whole day as unavailable.
     */
    public static final int RILI_ALLDAYNO = 3;//全天不可用

    public static final int VOICE = 1;//语音咨询
    public static final int VIDEO = 2;//视频 咨询

    //红色广播
    public static final String ADVICESTART = "start_advice";
    public static final String ADVICEFINISH = "finish_advice";
    public static final String TOPICSTART = "topic_start";
    public static final String TOPICFINISH = "topic_finish";
    public static final String FINISHTEXTADVICE = "finish_text_advice";
    public static final String FINISHVOICEADVICE = "finish_voice_advice";
    public static final String FINISHVIDEOADVICE = "finish_video_advice";
    public static final String RESERVATIONS = "reservations";
    //获取开始结束时间
    public static final String CONSULTID = "consultid";
    public static final String STARTTIME = "starttime";
    public static final String ACTUALTIME = "actualTime";
    public static final String ENDTIME = "endtime";
    //聊天基本信息
    public static final String USERID = "userId";
    public static final String USERTYPE = "userType";
    public static final String HEADIMG = "headImg";

    //图片域名请求头
    public static final String PICHEADURI = "http://app.example/api";


    /**
     * These DATA keys carry the "cxkt_" prefix like TYPE, whereas TYPE_CX is the bare "type".
     */
    public static final String DATA = "cxkt_data";
    public static final String DATA2 = "cxkt_data2";
    public static final String DATA3 = "cxkt_data3";
    public static final String DATA4 = "cxkt_data4";
    public static final String NICKNAME = "nickName";
    public static final String USERNAME = "username";

    public static final String ISLOGIN = "islogin";
    public static final String PWD = "pwd";
    public static final String PHONE = "phone";
    public static final String ACCOUNT = "account";
    public static final String FIRSTOPEN = "firstOpen";
    public static final String REFRESH  = "refresh";
    public static final String MYINTEREST  = "myinterest";

    //获取录音状态
    public static int RECORD_NO = 0;//不在录音
    public static int RECORD_ING = 1;//正在录音
    public static int RECODE_ED = 2;//完成录音

    //录音文件的状态
    public static int RECODE_STATE = 0;//录音的状态
    /**
     * Both bounds are in seconds, so with these values a recording may last from 1 up to 60
     * seconds.
     */
    public static int MAX_TIME = 60;//最长录制时间，单位秒，0为无时间限制
    public static int MIX_TIME = 1;//最短录制时间，单位秒，0为无时间限制，建议设为1

    //是否开启了push
    public static String IS_OPEN_PUSH = "is_open_push";



    public static String TEST_URL = "http://bbs.example/xinliwenda/744.html";
    public static String Share_title = "演示应用";
    public static String Share_content = "演示应用测试分享";
    public static String Share_url = "http://www.baidu.com";

    //是否是wifi时提醒用户
    public static String NOT_WIFI_REMIND = "not_wifi_remind";


    //是否显示 非wifi[模式下，播放音频提醒
    public static boolean IS_SHOW_WIFI_REMIND = true;

    //第三方账户绑定
    public static String QQ_BINDING = "qq_binding";
    /**
     * The key strings are spelled differently from the field names ("bangding", "bingding").
     * Lookups match the exact text, so the spelling must stay in step with any data already stored
     * under it.
     */
    public static String WB_BINDING = "wb_bangding";
    public static String WX_BINDING = "wx_bingding";
}
