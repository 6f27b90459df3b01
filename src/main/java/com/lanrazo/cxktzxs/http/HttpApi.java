/*
 * Holds the client's server addresses and request codes as compile-time constants, with no state
 * and no methods. Absolute URLs come first: the base addresses and the share-page links, which are
 * format strings filled with two positional arguments. Relative request paths follow, most
 * carrying a {versionName} placeholder and some with the version fixed to 2. After them come int
 * request codes, mostly in the 10000s, 20000s and 30000s. A path and its code are paired only by
 * matching name suffixes, such as API_LOGIN and HTTP_LOGIN, and nothing in the class ties one to
 * the other.
 */
package com.lanrazo.cxktzxs.http;

public class HttpApi {
    /**
     * This base ends with a slash, and most relative paths below begin with "api/" without one, so
     * plain concatenation gives a single separator. For example, BASE_URL + API_LOGIN ends in
     * "/api/login/{versionName}/android/login.json".
     */
    public static final String BASE_URL = "https://app.consult.example/";
    /**
     * Same host with "api" appended and no trailing slash, so anything joined to it has to bring
     * its own leading slash.
     */
    public static final String OTHERBASE_URL = "https://app.consult.example/api";
    /**
     * The last segment is the literal text {end_url}, which has to be replaced before the string
     * works as a URL.
     */
    public static final String HTTP_APK = "https://app.consult.example/api/{end_url}";

    /**
     * This address already carries a query string, so each share constant below puts its page
     * route in the fragment after '#'.
     */
    public static final String SHARE_URL = "https://app.consult.example/?from=singlemessage";
    /**
     * Each share link is a format string with two positional arguments. For example,
     * String.format(API_WDXQ, "12", "34") yields SHARE_URL + "#/question-answers-v5/12/34/1",
     * where the trailing 1 is fixed text.
     */
    public static final String API_WDXQ = SHARE_URL +"#/question-answers-v5/%1$s/%2$s/1";//问题详情
    public static final String API_QZ = SHARE_URL +"#/group-detail/%1$s/%2$s/1";//圈子
    public static final String API_YPXQ = SHARE_URL +"#/audio-topic-v3/%1$s/%2$s/1";//音频
    public static final String API_SPXQ = SHARE_URL +"#/video-topic-v3/%1$s/%2$s/1";//视频
    public static final String API_WZXQ = SHARE_URL +"#/wonderful-article-v3/%1$s/%2$s/1";//文章
    public static final String API_HTXQ = SHARE_URL +"#/topic-introduction/%1$s/%2$s/1";//话题




    /**
     * Login paths sit under api/login, and {versionName} is a literal placeholder that this class
     * never fills in.
     */
    public static final String API_GETVERIFICATIONCODE = "api/login/{versionName}/android/getVerificationCode.json";//获取验证码
    public static final String API_SIGNUP = "api/login/{versionName}/android/signUp.json";//注册
    public static final String API_LOGIN = "api/login/{versionName}/android/login.json";//登录
    public static final String API_RESETPW = "api/login/{versionName}/android/resetpw.json";//重置密码
    /**
     * System configuration lives under api/public, the same section as the interest list further
     * down.
     */
    public static final String API_GETCONFIGS = "api/public/{versionName}/android/getConfigs.json";//获取系统配置


    /**
     * The content paths share the api/web/content prefix, which is also used by comment,
     * getContent and delete below.
     */
    public static final String API_QUESTION_LATEST = "api/web/content/{versionName}/android/list.json";//获取问题最新列表
    public static final String API_QUESTION_JOIN ="api/web/content/{versionName}/android/myPublicCommentContents.json";//获取我参与的问题列表
    public static final String API_PUBLISH = "api/web/content/{versionName}/android/publishContents.json";//发布


    /**
     * The consult paths use the segment "consult", while the later block uses "consultV2".
     */
    public static final String API_ADVICE = "api/web/consult/{versionName}/android/myList.json";//获取咨询
    public static final String API_MYRESERVATION = "api/web/consult/{versionName}/android/list.json";//获取预约咨询列表
    public static final String API_MYINFO = "api/web/user/{versionName}/android/getMyInfo.json";//获取我的账户信息
    public static final String API_MYORDER = "api/web/user/{versionName}/android/getConsultRecord.json";//我的咨询记录
    /**
     * Both cash endpoints sit under api/web/pay rather than the user section.
     */
    public static final String API_WITHDRAWRECORD = "api/web/pay/{versionName}/android/cashList.json";//我的提现记录
    public static final String API_WITHDRAW = "api/web/pay/{versionName}/android/cash.json";//我申请提现
    public static final String API_WORKTIMESETTING = "/api/web/user/{versionName}/android/setWorkTime.json";//工作时间设置
    public static final String API_ORDERTIME = "api/web/user/{versionName}/android/getOrderStatus.json";//获取预约状态
    public static final String API_GETWORKTIME = "api/web/user/{versionName}/android/getWorkTime.json";//获取工作时间设置列表
    public static final String API_CUSTOMERINFO = "api/web/user/{versionName}/android/getUserPortrait.json";//获取客户画像
    public static final String API_HISTORYINCOME = "api/web/user/{versionName}/android/getIncomeRecords.json";//我的收入记录
    public static final String API_MYSUMMARYINFO  = "api/web/user/{versionName}/android/getMyAccountBasicInfo.json";//获取我的汇总金额
    public static final String API_HISTORYADVICEDETAIL = "api/web/consult/{versionName}/android/getReport.json";//获取历史咨询报告
    public static final String API_SAVEREPORT = "api/web/consult/{versionName}/android/saveReport.json";//保存咨询报告
    public static final String API_SENDCHATMSG = "api/web/consult/{versionName}/android/send.json";//咨询聊天聊天信息
    public static final String API_GETCHATRECORD = "api/web/consult/{versionName}/android/logList.json";//咨询历史聊天记录(客户与专家聊天记录)
    public static final String API_WRITEADVICEREPORT = "api/web/consult/{versionName}/android/needReport.json";//结束已经完成的咨询
    public static final String API_COMMENT = "api/web/content/{versionName}/android/comment.json";//评论
    public static final String API_GETCONTENT = "api/web/content/{versionName}/android/getContent.json";//获取评论列表
    public static final String API_GETTOPICDETAILS = "api/web/topic/{versionName}/android/details.json";//话题详情
    public static final String API_GETGROUPUSERINFO = "api/web/topic/{versionName}/android/getTopicJoinerInfo.json";//话题参与人信息
    public static final String API_GETVERSION = "api/version/{versionName}/android/getVersion.json";//获取版本号
    /**
     * Upload paths live under api/file, not api/web, and there are two of them: one for general
     * files and one for voice files.
     */
    public static final String API_UPLOADFILE  = "api/file/{versionName}/android/uploadFile.json";//上传文件
    public static final String API_UPLOADFILEAMRTOMP3 = "api/file/{versionName}/android/uploadFileAmrToMp3.json";//上传语音文件
    public static final String API_HASMSG = "api/web/user/{versionName}/android/getNewMessageCount.json";//获取是否有新的未读消息
    public static final String API_UPDATEMSGSTATUS = "api/web/user/{versionName}/android/updateMessageStatus.json";//更新消息状态
    public static final String API_SENDGROUPMSG = "api/web/topic/{versionName}/android/send.json";//兴趣组-话题-发言
    public static final String API_ORDERTIMESETTING  = "api/web/user/{versionName}/android/setOrderStatus.json";//预约设置
    /**
     * Unlike its neighbours, this path has the literal 2 in its version segment, so version
     * substitution does not apply to it.
     */
    public static final String API_EXITLOGON  = "api/login/2/android/isOnline.json";//登录后，退出提示
    public static final String API_ADVICEDETAIL  = "api/web/consult/{versionName}/android/info.json";//咨询详情



    public static final String API_FOLLOWSTATE  = "api/web/qanda/{versionName}/android/updateFollowState.json";//订阅

    /**
     * This path and several Q&A and message paths below have the version fixed as 2 in the string
     * instead of the placeholder.
     */
    public static final String API_QA = "api/web/qanda/2/android/getQandAList.json";//问答列表

    public static final String API_MYQUESTION = "api/web/qanda/2/android/getMyAnswerList.json";//我的问题回答列表

    public static final String API_QUESTIONLIST = "api/web/qanda/2/android/getQandAList.json";//问题列表

    /**
     * Replying keeps the {versionName} placeholder, unlike the fixed-version Q&A list and delete
     * paths around it.
     */
    public static final String API_REPLYQANDA = "api/web/qanda/{versionName}/android/replyQandA.json";//回答问题


    public static final String API_GETQANDADT = "api/web/qanda/{versionName}/android/getQandADt.json";//问题详情



    public static final String API_FINDQANDABYID = "api/web/message/2/android/findMsgExis.json";//查询消息是否存在

    /**
     * All three delete paths share the qanda section with the version fixed at 2.
     */
    public static final String API_DELETEQUESTION = "api/web/qanda/2/android/delQandA.json";//删除问题
    public static final String API_DELETEREPLY = "api/web/qanda/2/android/delReply.json";//删除问题回答
    public static final String API_DELETECOMMENTNEW = "api/web/qanda/2/android/delComment.json";//删除问题评论

    public static final String API_GETINFORMATIONlIST1 = "api/web/message/2/android/getMsgCount.json";//获取消息数目

    /**
     * Message list paths sit under api/web/message, separate from the user section's
     * getMessageRecords path.
     */
    public static final String API_GETINFORMATIONlIST = "api/web/message/2/android/getMessageList.json";//获取消息列表

    public static final String API_DELETETOPIC = "api/web/topic/{versionName}/android/delete.json";//删除话题

    public static final String API_DELETEMSG = "api/web/message/2/android/delMessage.json";//删除消息


    public static final String API_DELETEITEM = "api/web/content/{versionName}/android/delete.json";//删除我的问题和删除原动态

    public static final String API_MYGOOD = "api/web/user/{versionName}/android/myInterests.json";//我关注的

    public static final String API_MSG = "api/web/user/{versionName}/android/getMessageRecords.json";//我的消息
    public static final String API_ADVICEDETAILOFFINISH = "api/web/consult/{versionName}/android/getInforms.json";//获取将要完成的咨询列表

    public static final String API_ADVICEFINISH = "api/web/consult/{versionName}/android/finished.json";//完成咨询请求



    /**
     * The interest list comes from the public section, like getConfigs, rather than the user
     * section.
     */
    public static final String API_INTEREST = "api/public/{versionName}/android/getInterests.json";//兴趣点

    public static final String API_MODIFYMYINFO = "api/web/user/{versionName}/android/updateMyInfo.json";//修改我的资料

    /**
     * Request codes start here. Each is a constant int, so it can serve as a case label in a
     * switch, and the values need not follow declaration order.
     */
    public static final int HTTP_GETVERIFICATIONCODE = 10001;//获取验证码
    public static final int HTTP_SIGNUP = 10002;//注册
    public static final int HTTP_LOGIN = 10003;//登录
    public static final int HTTP_RESETPW = 10004;//修改密码
    public static final int HTTP_GETCONFIGS = 10004;//系统配置
    /**
     * From 10005 to 10034 the codes rise by one in declaration order.
     */
    public static final int HTTP_QUESTION_LATEST = 10005;//最新资讯
    public static final int HTTP_QUESTION_JOIN = 10006;//我参与的资讯
    public static final int HTTP_PUBLISH = 10007;//发布
    public static final int HTTP_ADVICE = 10008;//咨询列表
    public static final int HTTP_WORKTIMESETTING = 10009;//工作时间设置
    public static final int HTTP_ORDERTIME = 10010;//获取预约状态
    public static final int HTTP_ORDERTIMESETTING = 10011;//预约设置
    public static final int HTTP_MYINFO = 10012;//我的账户信息
    public static final int HTTP_MYGOOD = 10013;//我关注的
    public static final int HTTP_INTEREST = 10014;//兴趣点
    public static final int HTTP_MODIFYMYINFO = 10015;//修改我的资料
    public static final int HTTP_MYRESERVATION = 10016;//我的预约
    public static final int HTTP_WITHDRAW = 10017;//申请提现
    public static final int HTTP_WITHDRAWRECORD = 10018;//申请提现记录
    public static final int HTTP_DELETEITEM = 10019;//删除我的问题和原动态
    public static final int HTTP_MSG = 10020;//我的消息
    public static final int HTTP_CUSTOMERINFO = 10021;//客户画像
    public static final int HTTP_HISTORYINCOME = 10022;//历史收入列表
    public static final int HTTP_MYORDER = 10023;//我的订单
    public static final int HTTP_MYSUMMARYINFO = 10024;//汇总金额
    public static final int HTTP_HISTORYADVICEDETAIL = 10025;//历史咨询
    public static final int HTTP_SAVEREPORT = 10026;//保存咨询报告
    public static final int HTTP_SENDCHATMSG = 10027;//发送聊天消息
    public static final int HTTP_GETCHATRECORD = 10028;//获取历史聊天记录
    public static final int HTTP_ADVICEDETAILOFFINISH = 10029;//获取将要完成的咨询列表
    public static final int HTTP_WRITEADVICEREPORT = 10030;//结束已完成的咨询
    public static final int HTTP_COMMENT = 10031;//问题评论
    public static final int HTTP_GETCONTENT = 10032;//问题评论内容
    public static final int HTTP_ADVICEFINISH = 10033;//完成咨询请求
    public static final int HTTP_HASMSG = 10034;//获取未读消息数目

    /**
     * The run picks up again at 10035 after a blank line and continues to 10040.
     */
    public static final int HTTP_GETWORKTIME = 10035;//获取工作时间设置列表
    public static final int HTTP_GETTOPICDETAILS = 10036;//话题详情
    public static final int HTTP_GETGROUPUSERINFO = 10037;//话题详情(参与人)
    public static final int HTTP_GETVERSION = 10038;//获取版本号
    public static final int HTTP_UPDATEMSGSTATUS = 10039;//更新消息状态(看过后消除红点提示)
    public static final int HTTP_ADVICEDETAIL = 10040;//进入聊天界面获取咨询信息

    /**
     * Numbering jumps from 10040 to 10050 here.
     */
    public static final int HTTP_SENDGROUPMSG = 10050;//话题发言
    public static final int HTTP_QUESTIONLIST = 10051;//问题列表
    public static final int HTTP_DELETETOPIC = 10051;//删除话题

    //圈子
    public static final String CIRCLE = "api/web/group/{versionName}/android/getGroups.json";//圈子
    /**
     * Group-section paths drop the API_ prefix, and their codes use HTTP_ plus the same name, such
     * as HTTP_CIRCLEDETAILS. COMMENT's code is named HTTP_COMMENT2, since HTTP_COMMENT is the
     * content-comment code 10031.
     */
    public static final String CIRCLEDETAILS = "api/web/group/{versionName}/android/getGroupDt.json";//圈子详情
    public static final String FABULOUS = "api/web/group/{versionName}/android/supportGroup.json";//点赞
    public static final String COMMENT = "api/web/group/{versionName}/android/saveGroupComment.json";//评论
    public static final String EXCUSE = "api/web/group/{versionName}/android/groupCommentRight.json";//举报
    public static final String RELEASE = "api/web/group/{versionName}/android/saveGroup.json";//发表
    public static final String RELEASEIMG = "api/web/group/{versionName}/android/uploadGroupResources.json";//上传图片
    /**
     * The consultV2 paths keep the {versionName} placeholder like the consult ones above.
     */
    public static final String UPDATECONSULTLINKSTATE = "api/web/consultV2/{versionName}/android/updateConsultLinkState.json";//更新咨询连接状态
    public static final String ONLINELIST = "api/web/consultV2/{versionName}/android/onlineList.json";//获取在线列表
    public static final String API_GETCONSULTATION = "api/web/consultV2/{versionName}/android/findConsultReport.json";//获取当前咨询是否需要填写报告
    /**
     * This block is declared out of numeric order and covers 20001 to 20009. It also includes
     * HTTP_CIRCLEDETAILS at 200010, which has six digits, and HTTP_GETCONSULTATION at 10126, which
     * falls in the 10000s range.
     */
    public static final int HTTP_CIRCLEALL = 20004;//圈子
    public static final int HTTP_EXITLOGON = 20003;//登录后，退出提示
    public static final int HTTP_CIRCLE = 20005;//圈子
    public static final int HTTP_CIRCLEDETAILS = 200010;//圈子详情
    public static final int HTTP_FABULOUS = 20006;//点赞
    public static final int HTTP_COMMENT2 = 20007;//评论
    public static final int HTTP_RELEASE = 20008;//发表
    public static final int HTTP_UPDATECONSULTLINKSTATE = 20001;//更新咨询连接状态
    public static final int HTTP_ONLINELIST = 20002;//获取在线状态
    public static final int HTTP_EXCUSE = 20009;//举报
    public static final int HTTP_GETCONSULTATION = 10126;//获取当前咨询是否需要填写报告


    /**
     * Q&A and message codes run from 30003 to 30012 but are declared out of order, with 30006
     * first.
     */
    public static final int HTTP_FOLLOWSTATE = 30006;//关注

    public static final int HTTP_QA = 30003;//问答列表

    public static final int HTTP_MYQUESTION = 30004;//我的问题回答列表

    public static final int HTTP_GETINFORMATIONlIST1 = 30007;//获取消息数目

    public static final int HTTP_GETINFORMATIONlIST = 30008;//获取消息列表

    public static final int HTTP_DELETEMSG = 30009;//删除消息


    public static final int HTTP_REPLYQANDA = 30010;//回答问题


    public static final int HTTP_DELETEQUESTION = 30005; //删除问题

    /**
     * This value has seven digits, outside the five-digit 300xx run of its neighbours.
     */
    public static final int HTTP_DELETEREPLY = 3000560; //删除回复

    /**
     * A constant expression folded at compile time: 3000583 + 16 = 3000599, so every case label or
     * comparison sees 3000599.
     */
    public static final int HTTP_DELETECOMMENTNEW = 3000583 + 16; //删除问题评论

    public static final int HTTP_GETQANDADT = 30011;//问题详情


    /**
     * At 30012 this is the highest of the five-digit 300xx codes.
     */
    public static final int HTTP_FINDQANDABYID = 30012;//查询消息是否存在
}
