/*
 * Declares the Retrofit endpoints the app calls for login and registration, user profile and
 * messages, consultations and chat, Q&A, topics and group circles, file upload and download, and
 * withdrawal. Retrofit builds the implementation: each method's annotations give the HTTP verb and
 * the relative URL, and each parameter's annotation says whether it fills a path segment, a query
 * string, a form field or a multipart part. Most URLs insert the caller's versionName into the
 * path, while the message, qanda, isOnline and getQandAList routes use a literal "2" segment
 * instead. Most calls return an RxJava Flowable that emits once, usually holding a parsed
 * HttpResult<T>, though some return a bare bean and two return an unparsed Call<ResponseBody>.
 * Form and multipart methods need @FormUrlEncoded or @Multipart for their @Field or @PartMap
 * parameters to be accepted. loadFile marks its path as already encoded, so slashes in end_url
 * stay as path separators.
 */
package com.lanrazo.cxktzxs.http;

import com.lanrazo.cxktzxs.model.AdviceBeanType;
import com.lanrazo.cxktzxs.model.BIgDetailBean;
import com.lanrazo.cxktzxs.model.ChatBean;
import com.lanrazo.cxktzxs.model.ChatRecordModel;
import com.lanrazo.cxktzxs.model.CircleAllBean;
import com.lanrazo.cxktzxs.model.CircleDetailsBean;
import com.lanrazo.cxktzxs.model.CodeBean;
import com.lanrazo.cxktzxs.model.ConfigBean;
import com.lanrazo.cxktzxs.model.ConsultationBean;
import com.lanrazo.cxktzxs.model.CustomerInfoModel;
import com.lanrazo.cxktzxs.model.DeleteComment1Bean;
import com.lanrazo.cxktzxs.model.DeleteCommentBean;
import com.lanrazo.cxktzxs.model.DeleteMsgBean;
import com.lanrazo.cxktzxs.model.DeleteQuestionBean;
import com.lanrazo.cxktzxs.model.ExitLogonBean;
import com.lanrazo.cxktzxs.model.FileBean;
import com.lanrazo.cxktzxs.model.FileBean2;
import com.lanrazo.cxktzxs.model.GroupUserModel;
import com.lanrazo.cxktzxs.model.HistoryAdvicedetailModel;
import com.lanrazo.cxktzxs.model.HistoryIncomeModel;
import com.lanrazo.cxktzxs.model.InformationBean;
import com.lanrazo.cxktzxs.model.JoinQuestion;
import com.lanrazo.cxktzxs.model.LatestQuestion;
import com.lanrazo.cxktzxs.model.LoginBean;
import com.lanrazo.cxktzxs.model.Msg1Bean;
import com.lanrazo.cxktzxs.model.MsgModel;
import com.lanrazo.cxktzxs.model.MyInfo;
import com.lanrazo.cxktzxs.model.MyInterest;
import com.lanrazo.cxktzxs.model.MyOrderModel;
import com.lanrazo.cxktzxs.model.MyPublishBean;
import com.lanrazo.cxktzxs.model.MyReservationModel;
import com.lanrazo.cxktzxs.model.MySummaryInfoModel;
import com.lanrazo.cxktzxs.model.NeedReport;
import com.lanrazo.cxktzxs.model.PubLishBeanType;
import com.lanrazo.cxktzxs.model.QA1Bean;
import com.lanrazo.cxktzxs.model.QAndABean;
import com.lanrazo.cxktzxs.model.ReleaseBean;
import com.lanrazo.cxktzxs.model.RiLiBean;
import com.lanrazo.cxktzxs.model.SimpleBean;
import com.lanrazo.cxktzxs.model.TopicDetailModel;
import com.lanrazo.cxktzxs.model.VersionModel;
import com.lanrazo.cxktzxs.model.WithDrawRecordModel;
import com.lanrazo.cxktzxs.model.WorkTime;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * @Flowable 接口声明
 * @Call 接口声明
 * @Field 单个表单参数
 * @FieldMap 表单参数集合
 * @Query get参数
 * @QueryMap get参数集合
 * @Path 参数替换
 * @Multipart 文件上传必须加
 * @PartMap 文件上传参数集合
 */

public interface HttpService {

    /**
     * 验证码注册登录
     */
    @FormUrlEncoded
    @POST("api/login/{versionName}/android/signUp.json")
    Flowable<HttpResult<LoginBean>> signUp(@Path("versionName") String versionName,
                                           @Field("phone") String phone,
                                           @Field("password") String password,
                                           @Field("nickName") String nickName,
                                           @Field("userType") int userType,
                                           @Field("headImg") String headImg
    );

    /**
     * 验证码密码登录
     */
    @FormUrlEncoded
    @POST("api/login/{versionName}/android/login.json")
    Flowable<HttpResult<LoginBean>> login(@Path("versionName") String versionName,
                                          @Field("phone") String phone,
                                          @Field("password") String password,
                                          @Field("userType") String userType
    );

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("api/login/{versionName}/android/resetpw.json")
    Flowable<HttpResult<String>> resetpw(@Path("versionName") String versionName,
                                         @Field("userId") String userId,
                                         @Field("phone") String phone,
                                         @Field("code") String code,
                                         @Field("password") String password);

    /**
     * 获取注册码
     */
    @FormUrlEncoded
    @POST("api/login/{versionName}/android/getVerificationCode.json")
    Flowable<HttpResult<String>> getVerificationCode
    (@Path("versionName") String versionName,
     @Field("phone") String phone,
     @Field("type") int type);

    /**
     * 获取我的简要信息
     */
    @GET("api/web/user/{versionName}/android/getMyAccountBasicInfo.json")
    Flowable<HttpResult<MySummaryInfoModel>> getMySummaryInfo(@Path("versionName") String versionName,
                                                              @Query("userId") String userId
    );

    /**
     * 获取我的详细信息
     */
    @GET("api/web/user/{versionName}/android/getMyInfo.json")
    Flowable<HttpResult<MyInfo>> getMyInfo(@Path("versionName") String versionName,
                                           @Query("userId") String userId
    );

    /**
     * 查看客户资料
     */
    @GET("api/web/user/{versionName}/android/getUserPortrait.json")
    Flowable<HttpResult<CustomerInfoModel>> getCustomerInfo(@Path("versionName") String versionName,
                                                            @Query("userId") String userId
    );

    /**
     * Hits the same getUserPortrait.json route as getCustomerInfo, but returns a plain Call of the
     * raw body instead of a Flowable of a parsed HttpResult. Nothing is sent until the caller runs
     * execute() or enqueue(), and a Call can be run only once; clone() gives a fresh one for a
     * retry. The caller must parse the body itself and close the ResponseBody after reading it, or
     * the connection is not released.
     */
    @GET("api/web/user/{versionName}/android/getUserPortrait.json")
    Call<ResponseBody> getCustomerInfo1(@Path("versionName") String versionName,
                                                            @Query("userId") String userId
    );

    /**
     * 查看我的预约记录
     */
    @GET("api/web/user/{versionName}/android/getConsultRecord.json")
    Flowable<HttpResult<MyOrderModel>> getMyOrder(@Path("versionName") String versionName,
                                                  @Query("userId") String userId,
                                                  @Query("pageIndex") int pageIndex,
                                                  @Query("pageSize") int pageSize
    );

    /**
     * 查看我的收入记录
     */
    @GET("api/web/user/{versionName}/android/getIncomeRecords.json")
    Flowable<HttpResult<List<HistoryIncomeModel>>> getHistoryIncome(@Path("versionName") String versionName,
                                                                    @Query("userId") String userId,
                                                                    @Query("pageIndex") int pageIndex,
                                                                    @Query("pageSize") int pageSize
    );
    /**
     * 查看我的提现记录
     */
    @GET("api/web/pay/{versionName}/android/cashList.json")
    Flowable<HttpResult<List<WithDrawRecordModel>>> withDrawRecord(@Path("versionName") String versionName,
                                                                   @Query("userId") String userId,
                                                                   @Query("pageIndex") int pageIndex,
                                                                   @Query("pageSize") int pageSize);

    /**
     * 查看我的记录
     */
    @GET("api/web/message/2/android/getMessageList.json")
    Flowable<HttpResult<List<InformationBean>>> getInformation(@QueryMap Map<String, String> params);

    /**
     * 获取我的消息记录
     */
    @GET("api/web/user/{versionName}/android/getMessageRecords.json")
    Flowable<HttpResult<List<MsgModel>>> getMsg(@Path("versionName") String versionName,
                                                @Query("userId") String userId,
                                                @Query("pageIndex") int pageIndex,
                                                @Query("pageSize") int pageSize,
                                                @Query("isRead") int isRead);

    /**
     * 获取新消息数量
     */
    @GET("api/web/user/{versionName}/android/getNewMessageCount.json")
    Flowable<HttpResult<Integer>> hasMsg(@Path("versionName") String versionName,
                                         @Query("userId") String userId);

    /**
     * 设置我的工作时间
     */
    @FormUrlEncoded
    @POST("/api/web/user/{versionName}/android/setWorkTime.json")
    Flowable<HttpResult<String>> setWorkTime(@Path("versionName") String versionName,
                                             @Field("userId") String userId,
                                             @Field("workStartTime") String workStartTime,
                                             @Field("workEndTime") String workEndTime);

    /**
     * 获取我的工作时间
     */
    @GET("api/web/user/{versionName}/android/getWorkTime.json")
    Flowable<HttpResult<WorkTime>> getWorkTime
    (@Path("versionName") String versionName,
     @Query("userId") String userId
    );


    /**
     * 查看预约订单
     */
    @GET("api/web/consult/{versionName}/android/list.json")
    Flowable<HttpResult<List<MyReservationModel>>> getMyReservation(@Path("versionName") String versionName,
                                                                    @Query("consultUserId") String consultUserId,
                                                                    @Query("mulStatus") String mulStatus,
                                                                    @Query("pageIndex") int pageIndex,
                                                                    @Query("pageSize") int pageSize
    );

    /**
     * 获取咨询内容
     */
    @GET("api/web/consult/{versionName}/android/info.json")
    Flowable<HttpResult<AdviceDetail>> getAdviceDetail(@Path("versionName") String versionName,
                                                       @Query("consultId") String consultId
    );

    /**
     * 获取所有咨询内容
     */
    @GET("api/web/consult/{versionName}/android/myList.json")
    Flowable<HttpResult<AdviceBeanType>> getAdvice(@Path("versionName") String versionName,
                                                   @Query("type") int type,
                                                   @Query("consultUserId") String consultUserId,
                                                   @Query("pageIndex") int pageIndex,
                                                   @Query("pageSize") int pageSize
    );
    /**
     * 获取所结束原因
     */
    @GET("api/web/consult/{versionName}/android/getInforms.json")
    Flowable<HttpResult<List<String>>> getAdviceDetailOfFinish(
            @Path("versionName") String versionName
    );

    /**
     * 是否允许写报告
     */
    @GET("api/web/consult/{versionName}/android/needReport.json")
    Flowable<HttpResult<NeedReport>> writeAdviceReport(@Path("versionName") String versionName,
                                                       @Query("consultUserId") String consultUserId);


    /**
     * 结束咨询
     */
    @FormUrlEncoded
    @POST("api/web/consult/{versionName}/android/finished.json")
    Flowable<HttpResult<String>> finishAdvice(@Path("versionName") String versionName,
                                              @Field("consultId") String consultId,
                                              @Field("endReason") String endReason
    );


    /**
     * 查看咨询回话记录
     */
    @GET("api/web/consult/{versionName}/android/logList.json")
    Flowable<HttpResult<List<ChatRecordModel>>> getChatRecord(@Path("versionName") String versionName,
                                                              @Query("consultUserId") String consultUserId,
                                                              @Query("pageIndex") int pageIndex,
                                                              @Query("pageSize") int pageSize,
                                                              @Query("consultId") String consultId
    );

    /**
     * 保存写报告
     */
    @FormUrlEncoded
    @POST("api/web/consult/{versionName}/android/saveReport.json")
    Flowable<HttpResult<Boolean>> saveReport(@Path("versionName") String versionName,
                                             @FieldMap Map<String, String> map);

    /**
     * 查看历史接单的成单内容
     */
    @FormUrlEncoded
    @POST("api/web/consult/{versionName}/android/getReport.json")
    Flowable<HttpResult<HistoryAdvicedetailModel>> getHistoryAdviceDetail(@Path("versionName") String versionName,
                                                                          @Field("consultId") String consultId
    );

    /**
     * 获取订制详情页
     */
    @GET("api/web/content/{versionName}/android/getContent.json")
    Flowable<HttpResult<BIgDetailBean>> getContent(@Path("versionName") String versionName,
                                                   @Query("userId") String userId,
                                                   @Query("contentId") String contentId,
                                                   @Query("type") int type,
                                                   @Query("pageIndex") int pageIndex,
                                                   @Query("pageSize") int pageSize
    );

    /**
     * 获取最新问答
     */
    @GET("api/web/content/{versionName}/android/list.json")
    Flowable<HttpResult<List<LatestQuestion>>> getLatestQuestion(@Path("versionName") String versionName,
                                                                 @Query("type") int type,
                                                                 @Query("pageIndex") int pageIndex,
                                                                 @Query("pageSize") int pageSize
    );

    /**
     * 发表
     */
    @FormUrlEncoded
    @POST("api/web/content/{versionName}/android/comment.json")
    Flowable<HttpResult<String>> comment(@Path("versionName") String versionName,
                                         @Field("userId") String userId,
                                         @Field("contentId") String contentId,
                                         @Field("contentUserId") String contentUserId,
                                         @Field("type") int type,
                                         @Field("fee") int fee,
                                         @Field("images") String images,
                                         @Field("replayIds") String replayIds,
                                         @Field("content") String content,
                                         @Field("linkUrl") String linkUrl);

    /**
     * Pages through the content list at myPublicCommentContents.json, which sends both userId and
     * searchUserId as separate query values. Here type is a String, while getLatestQuestion takes
     * it as an int, so a null type is left out of the query string. pageIndex and pageSize are
     * ints and are always sent.
     */
    @GET("api/web/content/{versionName}/android/myPublicCommentContents.json")
    Flowable<HttpResult<List<JoinQuestion>>> getJoinQuestion(@Path("versionName") String versionName,
                                                             @Query("userId") String userId,
                                                             @Query("type") String type,
                                                             @Query("searchUserId") String searchUserId,
                                                             @Query("pageIndex") int pageIndex,
                                                             @Query("pageSize") int pageSize
    );

    /**
     * 获取更新
     */
    @GET("api/version/{versionName}/android/getVersion.json")
    Flowable<HttpResult<VersionModel>> getVersion(@Path("versionName") String versionName,
                                                  @Query("versionId") int versionId,
                                                  @Query("versionName") String appVersionName);

    /**
     * 上传头像
     */
    @Multipart
    @POST("api/file/{versionName}/android/uploadFile.json")
    Flowable<FileBean> uploadfile(@Path("versionName") String versionName,
                                  @PartMap Map<String, Integer> intParts,
                                  @PartMap Map<String, RequestBody> parts);

    /**
     * 上传图片和语音
     */
    @Multipart
    @POST("api/web/group/{versionName}/android/uploadGroupResources.json")
    Flowable<FileBean> releaseImg(@Path("versionName") String versionName,
                                  @QueryMap Map<String, String> params,
                                  @PartMap Map<String, RequestBody> parts);

    /**
     * 修改个人信息
     */
    @FormUrlEncoded
    @POST("api/web/user/{versionName}/android/updateMyInfo.json")
    Flowable<HttpResult<String>> modifyMyInfo(@Path("versionName") String versionName,
                                              @Field("userId") String userId,
                                              @FieldMap Map<String, String> map);

    /**
     * 我的关注
     */
    @GET("api/web/user/{versionName}/android/myInterests.json")
    Flowable<HttpResult<List<MyInterest>>> getMyGood(@Path("versionName") String versionName,
                                                     @Query("userId") String userId
    );

    /**
     * 兴趣
     */
    @GET("api/public/{versionName}/android/getInterests.json")
    Flowable<HttpResult<List<MyInterest>>> getInterest(@Path("versionName") String versionName,
                                                       @Query("parentId") int parentId);

    /**
     * 获取配置信息
     */
    @GET("api/public/{versionName}/android/getConfigs.json")
    Flowable<HttpResult<List<ConfigBean>>> getConfigs(@Path("versionName") String versionName,
                                                      @Query("type") String type);

    /**
     * 获取日历信息
     */

    @GET("api/web/user/{versionName}/android/getOrderStatus.json")
    Flowable<HttpResult<List<RiLiBean>>> getOderTime(@Path("versionName") String versionName,
                                                     @Query("userId") String userId,
                                                     @Query("queryMonth") String queryMonth);

    /**
     * 设置日历信息
     */

    @FormUrlEncoded
    @POST("api/web/user/{versionName}/android/setOrderStatus.json")
    Flowable<HttpResult<String>> setOrderTime(@Path("versionName") String versionName,
                                              @Field("userId") String userId,
                                              @Field("date") String date,
                                              @Field("status") String status);
    /*
     * 发布订制
     * */

    @FormUrlEncoded
    @POST("api/web/content/{versionName}/android/publishContents.json")
    Flowable<HttpResult<List<PubLishBeanType>>> getPubLish(
            @Path("versionName") String versionName,
            @Field("userId") String userId,
            @Field("types") String types
    );

    /**
     * 话题话述
     */
    @FormUrlEncoded
    @POST("api/web/topic/{versionName}/android/getTopicJoinerInfo.json")
    Flowable<HttpResult<List<GroupUserModel>>> getGroupUserInfo(
            @Path("versionName") String versionName, @Field("topicId") String topicId
    );

    /**
     * 发送
     */
    @FormUrlEncoded
    @POST("api/web/consult/{versionName}/android/send.json")
    Flowable<HttpResult<String>> sendChatMsg(
            @Path("versionName") String versionName,
            @FieldMap Map<String, String> map
    );

    /**
     * 群发送
     */
    @FormUrlEncoded
    @POST("api/web/topic/{versionName}/android/send.json")
    Flowable<HttpResult<String>> sendGroupChatMsg(
            @Path("versionName") String versionName,
            @FieldMap Map<String, String> map
    );

    /**
     * 获取话题详情页信息
     */
    @GET("api/web/topic/{versionName}/android/details.json")
    Flowable<HttpResult<TopicDetailModel>> getTopicDetail(
            @Path("versionName") String versionName, @Query("topicId") String topicId,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    /**
     * 群信息
     */
    @GET("api/web/message/2/android/findMsgExis.json")
    Flowable<DeleteComment1Bean> findQandaById(
            @Query("businessId") int businessId,
            @Query("type") int type
    );

    /**
     * 退出登录
     */
    @GET("api/login/2/android/isOnline.json")
    Flowable<ExitLogonBean> exitLogon(
            @Query("isOnline") int isOnline,
            @Query("userId") String userId
    );


    /**
     * 消息标记为已读接口
     */
    @FormUrlEncoded
    @POST("api/web/user/{versionName}/android/updateMessageStatus.json")
    Flowable<HttpResult<String>> updateMsgStatus(
            @Path("versionName") String versionName,
            @Field("logId") String logId
    );


    /**
     * 消息计数
     */
    @GET("api/web/message/2/android/getMsgCount.json")
    Flowable<HttpResult<List<Msg1Bean>>> getMsgCount(@QueryMap Map<String, String> params);


    /**
     * 获取问答列表
     */
    @GET("api/web/qanda/2/android/getQandAList.json")
    Flowable<HttpResult<List<QA1Bean>>> getQAList(@QueryMap Map<String, String> params);


    /**
     * 删除评论
     */
    @GET("api/web/qanda/2/android/delComment.json")
    Flowable<DeleteCommentBean> deleteComment(
            @QueryMap Map<String, String> params
    );

    /**
     * 删除回复
     */
    @GET("api/web/qanda/2/android/delReply.json")
    Flowable<DeleteCommentBean> deleteReply(
            @QueryMap Map<String, String> params
    );


    /**
     * 删除提问
     */
    @GET("api/web/qanda/2/android/delQandA.json")
    Flowable<DeleteQuestionBean> deleteQuestion(
            @QueryMap Map<String, String> params
    );


    /**
     * 删除消息
     */
    @GET("api/web/message/2/android/delMessage.json")
    Flowable<DeleteMsgBean> deleteMsg(
            @QueryMap Map<String, String> params
    );


    /**
     * 群聊发表评论
     */
    @FormUrlEncoded
    @POST("api/web/group/{versionName}/android/saveGroupComment.json")
    Flowable<HttpResult> comment(
            @Path("versionName") String versionName,
            @Field("userId") String userId,
            @Field("groupId") String groupId,
            @Field("commentId") String commentId,
            @Field("content") String content);


    /**
     * 获取QAndA详情
     */
    @GET("api/web/qanda/{versionName}/android/getQandADt.json")
    Flowable<QAndABean> getQandADt(@Path("versionName") String versionName,
                                   @Query("userId") String userId,
                                   @Query("qandaId") String qandaId
    );


    /**
     * 我的问答
     */
    @GET("api/web/qanda/2/android/getMyAnswerList.json")
    Flowable<HttpResult<MyPublishBean>> myQuestion(
            @QueryMap Map<String, String> params
    );


    /**
     * 话题
     */
    @FormUrlEncoded
    @POST("api/web/topic/{versionName}/android/delete.json")
    Flowable<HttpResult<String>> deleteTopic(
            @Path("versionName") String versionName,
            @Field("topicId") String topicId
    );

    /**
     * 回复
     */
    @FormUrlEncoded
    @POST("api/web/qanda/{versionName}/android/replyQandA.json")
    Flowable<CodeBean> replyQandA(
            @Path("versionName") String versionName,
            @Field("type") String type,
            @Field("userId") String userId,
            @Field("qandaId") String qandaId,
            @Field("replyId") String replyId,
            @Field("toCommentId") String toCommentId,
            @Field("toUserId") String toUserId,
            @Field("content") String content
    );

    /**
     * 发布表单
     */
    @FormUrlEncoded
    @POST("api/web/group/{versionName}/android/saveGroup.json")
    Flowable<HttpResult<ReleaseBean>> release(
            @Path("versionName") String versionName,
            @Field("userId") String userId,
            @Field("title") String title,
            @Field("content") String content
    );


    /*
     * 取消置顶
     * */
    @FormUrlEncoded
    @POST("api/web/content/{versionName}/android/delete.json")
    Flowable<HttpResult<String>> deleteItem(
            @Path("versionName") String versionName,
            @Field("contentId") String contentId
    );

    /*
     * 圈子集合
     * */
    @GET("api/web/group/{versionName}/android/getGroups.json")
    Flowable<HttpResult<List<CircleAllBean>>> getCircleAll(
            @Path("versionName") String versionName,
            @Query("userId") String userId,
            @Query("type") String type,
            @Query("flag") String flag,
            @Query("pageSize") String pageSize,
            @Query("id") String id
    );

    /*
     * 圈子详情
     * */
    @GET("api/web/group/{versionName}/android/getGroupDt.json")
    Flowable<HttpResult<CircleDetailsBean>> getCircleDetails(
            @Path("versionName") String versionName,
            @Query("userId") String userId,
            @Query("groupId") String groupId
    );


    /**
     * 圈子赞
     */
    @GET("api/web/group/{versionName}/android/supportGroup.json")
    Flowable<HttpResult> fabulous(
            @Path("versionName") String versionName,
            @Query("userId") String userId,
            @Query("groupId") String groupId
    );


    /**
     * 圈子举报
     */
    @GET("api/web/group/{versionName}/android/groupCommentRight.json")
    Flowable<HttpResult> excuse(
            @Path("versionName") String versionName,
            @Query("userId") String userId,
            @Query("groupId") String groupId,
            @Query("commentId") String commentId,
            @Query("type") String type
    );


    /**
     * 上传图片和语音
     */
    @Multipart
    @POST("api/file/{versionName}/android/uploadFileAmrToMp3.json")
    public Flowable<FileBean2> uploadFileAmrToMp3(@Path("versionName") String versionName,
                                                          @PartMap Map<String, Integer> intParts,
                                                          @PartMap Map<String, RequestBody> parts);

    /**
     * 圈子问答页
     */
    @GET("api/web/qanda/{versionName}/android/updateFollowState.json")
    Flowable<CodeBean> updateFollowState(@Path("versionName") String versionName,
                                         @QueryMap Map<String, String> params
    );


    /**
     * 在线人数
     */
    @GET("api/web/consultV2/{versionName}/android/onlineList.json")
    Flowable<HttpResult<List<SimpleBean>>> onlineList(@Path("versionName") String versionName,
                                                      @Query("consultUserId") String consultUserId
    );

    /**
     * 获取旧版咨询体报告
     */
    @GET("api/web/consultV2/{versionName}/android/findConsultReport.json")
    Flowable<HttpResult<ConsultationBean>> getConsultation(@Path("versionName") String versionName,
                                                           @Query("consultId") String consultId
    );


    /**
     * 咨询记录
     */
    @GET("api/web/consultV2/{versionName}/android/updateConsultLinkState.json")
    Flowable<ChatBean> updateConsultLinkState(@Path("versionName") String versionName,
                                              @Query("consultId") String consultId,
                                              @Query("start") String start);


    /**
     * 下载文件
     */
    @GET("api/{end_url}")
    Call<ResponseBody> loadFile(@Path(value = "end_url", encoded = true) String end_url);

    /*
 * 提现
 * */
    @GET("api/web/pay/{versionName}/android/cash.json")
    Flowable<HttpResult<String>> withDraw(
            @Path("versionName") String versionName,
            @Query("userId") String userId,
            @Query("money") String money,
            @Query("type") String type,
            @Query("account") String account,
            @Query("name") String name
    );


}
