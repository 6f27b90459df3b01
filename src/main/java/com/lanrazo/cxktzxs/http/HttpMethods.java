/*
 * Wraps the app's server calls behind one lazily created instance. The constructor builds a
 * configured OkHttp client, a Retrofit over it and the HttpService proxy, and each public method
 * asks that proxy for a Flowable. Most methods pass the reply through HttpResultFunc, which turns
 * the HttpResult envelope into its data or an ApiException, then call toSubscribe, which runs the
 * request on the io scheduler and delivers callbacks on the Android main thread. Most request
 * methods wrap the caller's SubscriberListener in a ProgressSubscriber tagged with an HttpApi
 * constant and add it to the caller's ListCompositeDisposable, so disposing that container cancels
 * them together; the upload methods take a ResourceSubscriber and leave its disposal to the
 * caller.
 */
package com.lanrazo.cxktzxs.http;

import android.content.Context;

import com.lanrazo.cxktzxs.base.AppConfig;
import com.lanrazo.cxktzxs.http.httputil.ApiException;
import com.lanrazo.cxktzxs.http.httputil.OkHttpUtil;
import com.lanrazo.cxktzxs.http.httputil.ProgressSubscriber;
import com.lanrazo.cxktzxs.http.httputil.SubscriberListener;
import com.lanrazo.cxktzxs.model.ChatBean;
import com.lanrazo.cxktzxs.model.CodeBean;
import com.lanrazo.cxktzxs.model.DeleteComment1Bean;
import com.lanrazo.cxktzxs.model.DeleteCommentBean;
import com.lanrazo.cxktzxs.model.DeleteMsgBean;
import com.lanrazo.cxktzxs.model.DeleteQuestionBean;
import com.lanrazo.cxktzxs.model.ExitLogonBean;
import com.lanrazo.cxktzxs.model.FileBean;
import com.lanrazo.cxktzxs.model.FileBean2;
import com.lanrazo.cxktzxs.model.QAndABean;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.AppUtil;
import com.lanrazo.cxktzxs.util.Md5Utils;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.ListCompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.reactivestreams.Subscriber;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpMethods {

    /**
     * The only envelope code HttpResultFunc accepts as success; a reply with any other code, such
     * as 0 or 2, is turned into an ApiException carrying that code and the server message.
     */
    private static final int HTTP_SUCCESS = 1;
    /**
     * Assigned once in the private constructor and kept for the life of the single instance; only
     * the constructor reads it, to create the service proxy.
     */
    private Retrofit retrofit;
    /**
     * The Retrofit-generated proxy that every request method below calls; its methods return
     * Flowable, or Call for loadFile, instead of running the request themselves.
     */
    private HttpService httpService;

    /**
     * The order is required: the client must exist before Retrofit is built around it, and the
     * proxy can only be created from the finished Retrofit. AppConfig.API_HOST becomes the base
     * URL that relative endpoint paths in HttpService resolve against, and Retrofit rejects a base
     * URL that does not end in a slash.
     */
    private HttpMethods() {
        retrofit = getRetrofit(getOkHttpClient(), AppConfig.API_HOST);
        httpService = retrofit.create(HttpService.class);
    }

    /**
     * Builds a new client on each call, so callers outside the constructor get their own
     * connection pool rather than the one used by the singleton. OkHttpUtil.setHttpConfig runs
     * first so its settings apply to every build, internal or external.
     */
    public OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        OkHttpUtil.setHttpConfig(httpClientBuilder);
        //内部版本才打印请求信息
        if(!AppConfig.EXTERNAL_RELEASE){
            // Application interceptors run in the order they are added, so a request passes
            // through the interceptor for argument 0, then 2, then 3, and the response returns
            // through them in reverse.
            httpClientBuilder.addInterceptor(OkHttpUtil.getInterceptor(0));
            httpClientBuilder.addInterceptor(OkHttpUtil.getInterceptor(2));
            httpClientBuilder.addInterceptor(OkHttpUtil.getInterceptor(3));
        }
        // build() freezes the configuration; interceptors added to the builder after this point
        // would not reach the returned client.
        return httpClientBuilder.build();
    }

    /**
     * GsonConverterFactory turns JSON response bodies into the HttpResult or bean types declared
     * by HttpService, and RxJava2CallAdapterFactory is what lets those methods return Flowable;
     * without the adapter, create() would fail on any method not returning Call.
     */
    public Retrofit getRetrofit(OkHttpClient okHttpClient, String baseUrl) {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    // 在访问HttpMethods时创建单例
    private static class SingletonHolder{
        /**
         * The JVM initialises this nested class only when getInstance first touches it, and class
         * initialisation is serialised, so the constructor runs exactly once even if several
         * threads call getInstance at the same moment.
         */
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    //获取单例
    public static HttpMethods getInstance(){
        // Returns the same object on every call; the Retrofit and HttpService inside it are
        // therefore shared by all screens.
        return SingletonHolder.INSTANCE;
    }


    /**
     * Unwraps the server's HttpResult envelope inside map(). If code is 1 the data is passed
     * downstream; otherwise an exception is thrown, which RxJava routes to the subscriber's
     * onError instead of onNext. For example, code 1 with a user object emits that object, while
     * code 0 with message "busy" ends the stream with ApiException(0, "busy").
     */
    private class HttpResultFunc<T> implements Function<HttpResult<T>, T> {

        @Override
        public T apply(HttpResult<T> httpResult) throws Exception {
            // Checked before looking at data, so an error reply is reported even when it also
            // carries a payload.
            if (httpResult.code != HTTP_SUCCESS) {
                throw new ApiException(httpResult.code,httpResult.message);
            }
            // RxJava 2 does not allow map to return null and would fail the stream with a
            // NullPointerException, so a success reply without data emits an empty string;
            // listeners expecting a bean may therefore receive a String for such replies.
            if (httpResult.data == null){
                httpResult.data = (T) "";
            }
            return httpResult.data;
        }
    }

    /**
     * 订阅
     * @param o
     * @param s
     */
    private void toSubscribe(Flowable o, Subscriber s) {
        // subscribeOn(io) makes the HTTP call run on a background thread, unsubscribeOn(io) keeps
        // cancellation of the underlying call off the UI thread, and observeOn(mainThread)
        // delivers onNext, onError and onComplete where the ProgressSubscriber can update views.
        // subscribe() starts the request immediately, so the request is already running when
        // callers add the subscriber to their container.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * 获取验证码
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void getVerificationCode(Context context, ListCompositeDisposable compositeSubscription, SubscriberListener subscriberOnNextListener, String phone,
                                    int type) {
        // The installed version code is turned into a String by concatenating with an empty
        // literal and sent as the first argument; most methods below repeat this pattern. The
        // phone number and type are forwarded unchanged.
        Flowable observable = httpService.getVerificationCode("" + AppUtil.getCurrentVersion(context).versionCode,phone,type)
                .map(new HttpResultFunc<String>());

        // The HttpApi constant identifies which request finished, so one SubscriberListener can
        // serve several requests and tell their results apart.
        ResourceSubscriber subscriber = new ProgressSubscriber<String>(subscriberOnNextListener,context,HttpApi.HTTP_GETVERIFICATIONCODE);

        toSubscribe(observable, subscriber);
        // Registering after subscribe means that disposing the container, for example when a
        // screen closes, cancels this request if it is still running and stops its callbacks.
        compositeSubscription.add(subscriber);
    }

    /**
     * 注册
     * @param compositeSubscription
     * @param subscriberOnNextListener
     * @param phone
     * @param pwd
     * @param nickname
     * @param usertype
     * @param headimg
     */
    public void signUp(Context context, ListCompositeDisposable compositeSubscription, SubscriberListener subscriberOnNextListener,
                   String phone, String pwd, String nickname, int usertype, String headimg) {
        // Only the MD5 digest produced by Md5Utils is passed to the service; the plain password
        // goes nowhere else in this method. The other fields, including usertype and headimg, are
        // forwarded as given.
        Flowable observable = httpService.signUp("" + AppUtil.getCurrentVersion(context).versionCode,phone,Md5Utils.string2MD5(pwd),nickname,usertype,headimg)
                .map(new HttpResultFunc<>());

        // The listener receives the unwrapped data, or an empty string when the reply has none,
        // tagged HTTP_SIGNUP.
        ResourceSubscriber subscriber = new ProgressSubscriber<String>(subscriberOnNextListener,context,HttpApi.HTTP_SIGNUP);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 登录
     *
     * @param compositeSubscription
     * @param subscriberOnNextListener
     * @param phone
     * @param pwd
     */
    public void login(Context context, ListCompositeDisposable compositeSubscription, SubscriberListener subscriberOnNextListener,
                      String phone, String pwd) {
        //type: 1表示专属客服端
        Flowable observable = httpService.login("" + AppUtil.getCurrentVersion(context).versionCode,phone,Md5Utils.string2MD5(pwd),String.valueOf(1))
                .map(new HttpResultFunc<>());
        // The request above hashes the password the same way as signUp and always sends the
        // literal "1" as its last argument. On success the listener receives the unwrapped login
        // data, which is expected to be user information.
        ResourceSubscriber subscriber = new ProgressSubscriber<UserInfoBean>(subscriberOnNextListener,context,HttpApi.HTTP_LOGIN);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 重置登录密码
     *
     * @param compositeSubscription
     * @param subscriberOnNextListener
     * @param code 用户输入的短信验证码，由服务器校验
     */
    public void resetpw(Context context, ListCompositeDisposable compositeSubscription, SubscriberListener subscriberOnNextListener,
                        String phone, String code, String pwd) {
        // Besides the hashed new password, this sends the user id read from the UserInfoBean
        // singleton at call time, so it carries whatever that object holds when the method runs.
        Flowable observable = httpService.resetpw("" + AppUtil.getCurrentVersion(context).versionCode,
                UserInfoBean.getInstance().getUserid(), phone, code, Md5Utils.string2MD5(pwd))
                .map(new HttpResultFunc<String>());
        ResourceSubscriber subscriber = new ProgressSubscriber<String>(subscriberOnNextListener,context,HttpApi.HTTP_RESETPW);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 全局配置信息获取
     *
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void getConfigs(Context context, ListCompositeDisposable compositeSubscription, SubscriberListener subscriberOnNextListener,
                        String type) {
        // The data type is inferred rather than named, so the listener receives whatever object
        // Gson built for this endpoint.
        Flowable observable = httpService.getConfigs("" + AppUtil.getCurrentVersion(context).versionCode,type)
                .map(new HttpResultFunc<>());
        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_GETCONFIGS);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 首页新问题列表接口
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void getLatestQuestion(Context context, ListCompositeDisposable compositeSubscription, SubscriberListener subscriberOnNextListener,
                                  int type, int pageIndex, int pageSize) {
        // Paging values are forwarded without checks; the server decides how pageIndex is counted
        // and what happens for zero or negative sizes.
        Flowable observable = httpService.getLatestQuestion("" + AppUtil.getCurrentVersion(context).versionCode,type,pageIndex,pageSize)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_QUESTION_LATEST);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 历史咨询列表
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void getJoinQuestion(Context context, ListCompositeDisposable compositeSubscription,
                                  SubscriberListener subscriberOnNextListener, String userId, String searchUserId, int pageIndex, int pageSize) {

        // A fixed "3" is sent between the user id and the searched user id; callers cannot change
        // it.
        Flowable observable = httpService.getJoinQuestion("" + AppUtil.getCurrentVersion(context).versionCode,userId,"3",searchUserId,pageIndex,pageSize)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_QUESTION_JOIN);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 知识列表（我的发布）
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void getPubLish(Context context, ListCompositeDisposable compositeSubscription,
                           SubscriberListener subscriberOnNextListener, String userId,String types) {

        // The types string is forwarded as given, so any separator format it needs must be built
        // by the caller.
        Flowable observable = httpService.getPubLish("" + AppUtil.getCurrentVersion(context).versionCode,userId,types)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_PUBLISH);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 咨询列表
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void getAdvice(Context context, ListCompositeDisposable compositeSubscription, SubscriberListener subscriberOnNextListener,
                          int type, String consultUserId, int pageIndex, int pageSize) {
        // Same shape as the other paged lists: type, consultant id and paging values go to the
        // server unchanged, and the reply is unwrapped by HttpResultFunc.
        Flowable observable = httpService.getAdvice("" + AppUtil.getCurrentVersion(context).versionCode,type,consultUserId,pageIndex,pageSize)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_ADVICE);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }


    /**
     * 编辑预约时间
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void setOrderTime(Context context, ListCompositeDisposable compositeSubscription,
                             SubscriberListener subscriberOnNextListener, String userId, String date, String status) {
        // The date and status strings are not parsed here; formatting them is the caller's job.
        Flowable observable = httpService.setOrderTime("" + AppUtil.getCurrentVersion(context).versionCode,userId,date,status)
                .map(new HttpResultFunc<String>());

        ResourceSubscriber subscriber = new ProgressSubscriber<String>(subscriberOnNextListener,context,HttpApi.HTTP_ORDERTIMESETTING);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 编辑工作时间
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void setWorkTime(Context context, ListCompositeDisposable compositeSubscription,
                            SubscriberListener subscriberOnNextListener, String userId, String workStartTime, String workEndTime) {
        // Start and end times are forwarded as opaque strings; no ordering between them is
        // checked.
        Flowable observable = httpService.setWorkTime("" + AppUtil.getCurrentVersion(context).versionCode,userId,workStartTime,workEndTime)
                .map(new HttpResultFunc<String>());

        ResourceSubscriber subscriber = new ProgressSubscriber<String>(subscriberOnNextListener,context,HttpApi.HTTP_WORKTIMESETTING);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 预约时间查询
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void getOrderTime(Context context, ListCompositeDisposable compositeSubscription,
                             SubscriberListener subscriberOnNextListener, String userId, String queryMonth) {
        // Calls the service method spelled getOderTime, passing the month string as given.
        Flowable observable = httpService.getOderTime("" + AppUtil.getCurrentVersion(context).versionCode,userId,queryMonth)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_ORDERTIME);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }



    /**
     * 个人信息查询
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void getMyInfo(Context context, ListCompositeDisposable compositeSubscription,
                          SubscriberListener subscriberOnNextListener, String userId) {
        // Returns the unwrapped profile data for the given user id, tagged HTTP_MYINFO.
        Flowable observable = httpService.getMyInfo("" + AppUtil.getCurrentVersion(context).versionCode,userId)
                .map(new HttpResultFunc<>());
        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_MYINFO);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 我的擅长查询
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void getMyGood(Context context, ListCompositeDisposable compositeSubscription,
                          SubscriberListener subscriberOnNextListener, String userId) {
        // Same pattern as getMyInfo, tagged HTTP_MYGOOD so the listener can tell the two replies
        // apart.
        Flowable observable = httpService.getMyGood("" + AppUtil.getCurrentVersion(context).versionCode,userId)
                .map(new HttpResultFunc<>());
        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_MYGOOD);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 我的擅长二级列表查询
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void getInterest(Context context, ListCompositeDisposable compositeSubscription,
                            SubscriberListener subscriberOnNextListener, int parentId) {
        // parentId selects which second-level list the server returns.
        Flowable observable = httpService.getInterest("" + AppUtil.getCurrentVersion(context).versionCode,parentId)
                .map(new HttpResultFunc<>());
        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_INTEREST);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 修改我的信息
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void modifiMyInfo(Context context, ListCompositeDisposable compositeSubscription,
                             SubscriberListener subscriberOnNextListener, String userId, HashMap<String, String> map) {
        // The caller's map is forwarded as the set of fields to change; this method neither adds
        // nor filters keys.
        Flowable observable = httpService.modifyMyInfo("" + AppUtil.getCurrentVersion(context).versionCode,userId, map)
                .map(new HttpResultFunc<String>());
        ResourceSubscriber subscriber = new ProgressSubscriber<String>(subscriberOnNextListener,context,HttpApi.HTTP_MODIFYMYINFO);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 文件上传
     * @param subscriber
     * @param par
     */
    public void uploadFile(Context context, ResourceSubscriber<FileBean> subscriber, Map<String, Integer> par, List<File> files, File picfile, File voiceFile) {
        // Parts are collected in a LinkedHashMap so they are sent in insertion order: the indexed
        // pictures first, then the voice file, then the single picture. Each key closes the quoted
        // part name and adds a filename attribute; for a file a.png at index 0 the key is pic[0]";
        // filename="a.png, which inside name="..." produces a part named pic[0] with filename
        // a.png.
        LinkedHashMap<String, RequestBody> bodyMap = new LinkedHashMap<>();
        // A null or empty list adds no picture parts; if every file argument is absent the request
        // is still sent with an empty part map.
        if (files != null && files.size() > 0){
            for (int i=0; i<files.size(); i++)
                bodyMap.put("pic[" + i + "]\"; filename=\"" + files.get(i).getName() , RequestBody.create(MediaType.parse("image/png"), files.get(i)));
        }

        if (voiceFile != null){
            // The voice part is labelled multipart/form-data whatever its real format, while
            // picture parts are always labelled image/png.
            bodyMap.put("fileVoice\"; filename=\"" + voiceFile.getName() , RequestBody.create(MediaType.parse("multipart/form-data"), voiceFile));
        }

        if (picfile != null){
            // Uses the plain key pic, distinct from the indexed pic[i] keys, so a single picture
            // does not collide with list entries.
            bodyMap.put("pic\"; filename=\"" + picfile.getName() , RequestBody.create(MediaType.parse("image/png"), picfile));
        }

        // The reply is not passed through HttpResultFunc, so the subscriber receives the raw
        // FileBean and must check its status itself. The integer map is sent as extra fields.
        Flowable<FileBean> observable = httpService.uploadfile("" + AppUtil.getCurrentVersion(context).versionCode,par,bodyMap);
        // The subscriber is not added to any container here; the caller keeps it and must dispose
        // it to cancel the upload.
        toSubscribe(observable, subscriber);
    }

    /**
     * Same as the list version without the indexed pictures; here the picture part is added before
     * the voice part, so the part order differs from the other overload.
     */
    public void uploadFile(Context context, ResourceSubscriber<FileBean> subscriber, Map<String, Integer> par, File picfile, File voiceFile) {
        LinkedHashMap<String, RequestBody> bodyMap = new LinkedHashMap<>();
        if (picfile != null){
            bodyMap.put("pic\"; filename=\"" + picfile.getName() , RequestBody.create(MediaType.parse("image/png"), picfile));
        }

        if (voiceFile != null){
            bodyMap.put("fileVoice\"; filename=\"" + voiceFile.getName() , RequestBody.create(MediaType.parse("multipart/form-data"), voiceFile));
        }

        Flowable<FileBean> observable = httpService.uploadfile("" + AppUtil.getCurrentVersion(context).versionCode,par,bodyMap);
        toSubscribe(observable, subscriber);
    }

    /**
     * 订单查询
     * @param compositeSubscription
     * @param subscriberOnNextListener
     * @param status 1 待预约，2已预约，可以有多个状态，用逗号隔开
     */
    public void getMyReservation(Context context, ListCompositeDisposable compositeSubscription,
                                 SubscriberListener subscriberOnNextListener, String consultUserId, String status, int pageIndex, int pagesize) {
        // Page values and the status string are passed through unchanged; the reply is unwrapped
        // and tagged HTTP_MYRESERVATION.
        Flowable observable = httpService.getMyReservation("" + AppUtil.getCurrentVersion(context).versionCode,consultUserId,status,pageIndex,pagesize)
                .map(new HttpResultFunc<>());
        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_MYRESERVATION);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 申请提现
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void withDraw(Context context, ListCompositeDisposable compositeSubscription,
                                 SubscriberListener subscriberOnNextListener, String userId, String money, String type, String account, String name) {
        // The amount, type, account and name are sent as strings exactly as given; no amount
        // parsing or range check happens here.
        Flowable observable = httpService.withDraw("" + AppUtil.getCurrentVersion(context).versionCode,userId,money,type,account,name)
                .map(new HttpResultFunc<String>());
        ResourceSubscriber subscriber = new ProgressSubscriber<String>(subscriberOnNextListener,context,HttpApi.HTTP_WITHDRAW);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 提现记录
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void withDrawRord(Context context, ListCompositeDisposable compositeSubscription,
                         SubscriberListener subscriberOnNextListener, String userId, int pageIndex, int pageSize) {

        // Paged like the other lists; a failed envelope reaches the listener as an error tagged
        // HTTP_WITHDRAWRECORD.
        Flowable observable = httpService.withDrawRecord("" + AppUtil.getCurrentVersion(context).versionCode,userId,pageIndex,pageSize)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_WITHDRAWRECORD);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 删除知识或者问题
     * @param compositeSubscription
     * @param subscriberOnNextListener
     * @param contentId
     */
    public void deleteItem(Context context, ListCompositeDisposable compositeSubscription,
                             SubscriberListener subscriberOnNextListener, String contentId) {
        // The content id is sent as given; success data is expected as a String.
        Flowable observable = httpService.deleteItem("" + AppUtil.getCurrentVersion(context).versionCode,contentId)
                .map(new HttpResultFunc<String>());

        ResourceSubscriber subscriber = new ProgressSubscriber<String>(subscriberOnNextListener,context,HttpApi.HTTP_DELETEITEM);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 删除群聊
     * @param compositeSubscription
     * @param subscriberOnNextListener
     * @param topicId
     */
    public void deleteTopic(Context context, ListCompositeDisposable compositeSubscription,
                                  SubscriberListener subscriberOnNextListener, String topicId) {
        // Deletes by topic id, using the same flow and String result type as deleteItem, tagged
        // HTTP_DELETETOPIC.
        Flowable observable = httpService.deleteTopic("" + AppUtil.getCurrentVersion(context).versionCode, topicId)
                .map(new HttpResultFunc<String>());

        ResourceSubscriber subscriber = new ProgressSubscriber<String>(subscriberOnNextListener, context, HttpApi.HTTP_DELETETOPIC);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 消息查询
     * @param compositeSubscription
     * @param subscriberOnNextListener
     * @param userId
     */
    public void getMsg(Context context, ListCompositeDisposable compositeSubscription,
                           SubscriberListener subscriberOnNextListener, String userId, int pageIndex, int pageSize) {
        // A fixed 0 is sent after the paging values; callers cannot change it.
        Flowable observable = httpService.getMsg("" + AppUtil.getCurrentVersion(context).versionCode,userId,pageIndex,pageSize,0)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_MSG);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 获取用户详细详细
     * @param compositeSubscription
     * @param subscriberOnNextListener
     * @param customerId
     */
    public void getCustomerInfo(Context context, ListCompositeDisposable compositeSubscription,
                       SubscriberListener subscriberOnNextListener, String customerId) {
        // Looks up by the customer id given; the unwrapped reply goes to the listener tagged
        // HTTP_CUSTOMERINFO.
        Flowable observable = httpService.getCustomerInfo("" + AppUtil.getCurrentVersion(context).versionCode,customerId)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_CUSTOMERINFO);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 历史收益
     */
    public void getHistoryIncome(Context context, ListCompositeDisposable compositeSubscription,
                                SubscriberListener subscriberOnNextListener, String userId, int pageIndex, int pageSize) {
        // Paged income list for the given user, with the same unwrap and tagging as the other
        // lists.
        Flowable observable = httpService.getHistoryIncome("" + AppUtil.getCurrentVersion(context).versionCode,userId,pageIndex,pageSize)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_HISTORYINCOME);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 我的订单列表
     */
    public void getMyOrder(Context context, ListCompositeDisposable compositeSubscription,
                                 SubscriberListener subscriberOnNextListener, String userId, int pageIndex, int pageSize) {
        // Same flow as getHistoryIncome, tagged HTTP_MYORDER so one listener can serve both.
        Flowable observable = httpService.getMyOrder("" + AppUtil.getCurrentVersion(context).versionCode,userId,pageIndex,pageSize)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_MYORDER);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 客服主页概要信息查询
     */
    public void getMySummaryInfo(Context context, ListCompositeDisposable compositeSubscription,
                           SubscriberListener subscriberOnNextListener, String userId) {
        // Fetches the summary for the given user id and unwraps it, tagged HTTP_MYSUMMARYINFO.
        Flowable observable = httpService.getMySummaryInfo("" + AppUtil.getCurrentVersion(context).versionCode,userId)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_MYSUMMARYINFO);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 历史咨询详情查询
     */
    public void getHistoryAdviceDetail(Context context, ListCompositeDisposable compositeSubscription,
                                 SubscriberListener subscriberOnNextListener, String consultId) {
        // Details are looked up by consult id only; the reply goes out tagged
        // HTTP_HISTORYADVICEDETAIL.
        Flowable observable = httpService.getHistoryAdviceDetail("" + AppUtil.getCurrentVersion(context).versionCode,consultId)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_HISTORYADVICEDETAIL);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 保存诊断报告
     */
    public void saveReport(Context context, ListCompositeDisposable compositeSubscription,
                                       SubscriberListener subscriberOnNextListener, Map<String, String> params) {
        // The report fields come entirely from the caller's map; only the version code is added
        // here.
        Flowable observable = httpService.saveReport("" + AppUtil.getCurrentVersion(context).versionCode,params)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<String>(subscriberOnNextListener,context,HttpApi.HTTP_SAVEREPORT);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 进入聊天界面请求聊天记录
     */
    public void getChatRecord(Context context, ListCompositeDisposable compositeSubscription,
                           SubscriberListener subscriberOnNextListener, String consultUserId, int pageIndex, int pageSize, String consultId) {
        // Arguments go to the service in the same order as the parameters: consultant id, page
        // index, page size, then consult id.
        Flowable observable = httpService.getChatRecord("" + AppUtil.getCurrentVersion(context).versionCode,consultUserId,pageIndex,pageSize,consultId)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_GETCHATRECORD);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 打开结束咨询弹窗获取详情
     */
    public void getAdviceDetailOfFinish(Context context, ListCompositeDisposable compositeSubscription,
                                  SubscriberListener subscriberOnNextListener) {
        // Sends nothing but the version code; which consultation is meant is left to the server.
        Flowable observable = httpService.getAdviceDetailOfFinish("" + AppUtil.getCurrentVersion(context).versionCode)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener, context, HttpApi.HTTP_ADVICEDETAILOFFINISH);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 是否需要填写诊断报告
     */
    public void needReport(Context context, ListCompositeDisposable compositeSubscription,
                                        SubscriberListener subscriberOnNextListener, String consultUserId) {
        // Calls writeAdviceReport with the consultant id; the unwrapped answer tells the listener
        // whether a report is needed.
        Flowable observable = httpService.writeAdviceReport("" + AppUtil.getCurrentVersion(context).versionCode, consultUserId)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener, context, HttpApi.HTTP_WRITEADVICEREPORT);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 咨询时长费用查询
     */
    public void getConsultation(Context context, ListCompositeDisposable compositeSubscription,
                         SubscriberListener subscriberOnNextListener, String consultId) {
        // Looks up duration and fee by consult id, tagged HTTP_GETCONSULTATION.
        Flowable observable = httpService.getConsultation("" + AppUtil.getCurrentVersion(context).versionCode,consultId)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener, context, HttpApi.HTTP_GETCONSULTATION);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * This overload takes the user id from UserInfoBean at call time instead of a parameter and
     * forwards the remaining fields, including fee and the images and reply-id strings, unchanged.
     * The second comment overload below is told apart by its parameter list and reports as
     * HTTP_COMMENT2.
     */
    public void comment(Context context, ListCompositeDisposable compositeSubscription,
                                SubscriberListener subscriberOnNextListener, String contentid, String contentUserId, int type, int fee, String images, String repyids, String content, String linkurl) {
        Flowable observable = httpService.comment("" + AppUtil.getCurrentVersion(context).versionCode,UserInfoBean.getInstance().getUserid()
                ,contentid,contentUserId,type,fee,images,repyids,content,linkurl)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener, context, HttpApi.HTTP_COMMENT);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 获取知识/问题内容
     */
    public void getContent(Context context, ListCompositeDisposable compositeSubscription,
                        SubscriberListener subscriberOnNextListener, String contentId, int type, int pageindex) {
        // Page size is fixed at 10 here; the user id is read from UserInfoBean when the call is
        // made.
        Flowable observable = httpService.getContent("" + AppUtil.getCurrentVersion(context).versionCode, UserInfoBean.getInstance().getUserid()
                ,contentId,type,pageindex,10)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener, context, HttpApi.HTTP_GETCONTENT);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 结束和我的咨询
     */
    public void finishAdvice(Context context, ListCompositeDisposable compositeSubscription,
                           SubscriberListener subscriberOnNextListener, String consultId, String endReason) {
        // Sends the consult id and end reason; success data is expected as a String.
        Flowable observable = httpService.finishAdvice("" + AppUtil.getCurrentVersion(context).versionCode,consultId,endReason)
                .map(new HttpResultFunc<String>());

        ResourceSubscriber subscriber = new ProgressSubscriber<String>(subscriberOnNextListener, context, HttpApi.HTTP_ADVICEFINISH);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }


    /**
     * 发送消息
     */
    public void sendChatMsg(Context context, ListCompositeDisposable compositeSubscription,
                           SubscriberListener subscriberOnNextListener, Map<String, String> params) {
        // All message fields come from the caller's map; the only value added here is the version
        // code.
        Flowable observable = httpService.sendChatMsg("" + AppUtil.getCurrentVersion(context).versionCode,params)
                .map(new HttpResultFunc<String>());

        ResourceSubscriber subscriber = new ProgressSubscriber<String>(subscriberOnNextListener, context, HttpApi.HTTP_SENDCHATMSG);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 群聊发送消息
     */
    public void sendGroupChatMsg(Context context, ListCompositeDisposable compositeSubscription,
                                 SubscriberListener subscriberOnNextListener, Map<String, String> params) {
        // Same as sendChatMsg but calls the group endpoint and tags the result HTTP_SENDGROUPMSG.
        Flowable observable = httpService.sendGroupChatMsg("" + AppUtil.getCurrentVersion(context).versionCode, params)
                .map(new HttpResultFunc<String>());

        ResourceSubscriber subscriber = new ProgressSubscriber<String>(subscriberOnNextListener, context, HttpApi.HTTP_SENDGROUPMSG);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 是否有新消息
     */
    public void hasMsg(Context context, ListCompositeDisposable compositeSubscription,
                      SubscriberListener subscriberOnNextListener, String userid) {
        // Checks for new messages for the given user; the unwrapped reply goes to the listener
        // tagged HTTP_HASMSG.
        Flowable observable = httpService.hasMsg("" + AppUtil.getCurrentVersion(context).versionCode,userid)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener, context, HttpApi.HTTP_HASMSG);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 获取工作时间
     */
    public void getWorkTime(Context context, ListCompositeDisposable compositeSubscription,
                       SubscriberListener subscriberOnNextListener, String userid) {
        // Reads the stored work times that setWorkTime writes, tagged HTTP_GETWORKTIME.
        Flowable observable = httpService.getWorkTime("" + AppUtil.getCurrentVersion(context).versionCode,userid)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener, context, HttpApi.HTTP_GETWORKTIME);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 获取群聊详情
     */
    public void getTopicDetail(Context context, ListCompositeDisposable compositeSubscription,
                            SubscriberListener subscriberOnNextListener, String topicId, int pageindex) {
        // Like getContent, the page size is fixed at 10 and only the page index varies.
        Flowable observable = httpService.getTopicDetail("" + AppUtil.getCurrentVersion(context).versionCode,topicId,pageindex,10)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener, context, HttpApi.HTTP_GETTOPICDETAILS);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 获取群聊详情user
     */
    public void getGroupUserInfo(Context context, ListCompositeDisposable compositeSubscription,
                               SubscriberListener subscriberOnNextListener, String topicId) {
        // Fetches the members of the given topic, tagged HTTP_GETGROUPUSERINFO.
        Flowable observable = httpService.getGroupUserInfo("" + AppUtil.getCurrentVersion(context).versionCode,topicId)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener, context, HttpApi.HTTP_GETGROUPUSERINFO);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 获取版本信息
     */
    public void getVersion(Context context, ListCompositeDisposable compositeSubscription,
                                 SubscriberListener subscriberOnNextListener) {
        // The version code is sent twice, once as the usual string and once as an int, followed by
        // a fixed "1", so the server can compare it with the latest release.
        Flowable observable = httpService.getVersion("" + AppUtil.getCurrentVersion(context).versionCode,AppUtil.getCurrentVersion(context).versionCode,"1")
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener, context, HttpApi.HTTP_GETVERSION);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 更新消息状态
     */
    public void updateMsgStatus(Context context, ListCompositeDisposable compositeSubscription,
                           SubscriberListener subscriberOnNextListener, String logid) {
        // Sends the log id whose status should change; the result is treated as a String.
        Flowable observable = httpService.updateMsgStatus("" + AppUtil.getCurrentVersion(context).versionCode,logid)
                .map(new HttpResultFunc<String>());

        ResourceSubscriber subscriber = new ProgressSubscriber<String>(subscriberOnNextListener, context, HttpApi.HTTP_UPDATEMSGSTATUS);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 咨询详情查询
     */
    public void getAdviceDetail(Context context, ListCompositeDisposable compositeSubscription,
                               SubscriberListener subscriberOnNextListener, String consultId) {
        // Consult detail lookup, unwrapped and tagged HTTP_ADVICEDETAIL.
        Flowable observable = httpService.getAdviceDetail("" + AppUtil.getCurrentVersion(context).versionCode, consultId)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener, context, HttpApi.HTTP_ADVICEDETAIL);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * amr转mp3文件上传
     * @param subscriber
     * @param par
     */
    public void uploadFileAmrToMp3(Context context, ResourceSubscriber<FileBean2> subscriber, Map<String, Integer> par, File picfile, File voiceFile) {
        // Builds the picture and voice parts exactly like the two-file uploadFile, picture first,
        // but calls a different endpoint whose raw reply is a FileBean2; the subscriber again is
        // not registered in any container here.
        LinkedHashMap<String, RequestBody> bodyMap = new LinkedHashMap<>();
        if (picfile != null){
            bodyMap.put("pic\"; filename=\"" + picfile.getName() , RequestBody.create(MediaType.parse("image/png"), picfile));
        }

        if (voiceFile != null){
            bodyMap.put("fileVoice\"; filename=\"" + voiceFile.getName() , RequestBody.create(MediaType.parse("multipart/form-data"), voiceFile));
        }

        Flowable<FileBean2> observable = httpService.uploadFileAmrToMp3("" + AppUtil.getCurrentVersion(context).versionCode,par,bodyMap);
        toSubscribe(observable, subscriber);
    }

    /**
     * 1 在线 0 离线  开始点击开启聊天上报接口
     */
    public void updateConsultLinkState(Context context, ListCompositeDisposable compositeSubscription,
                        SubscriberListener subscriberOnNextListener, String consultId, String start) {
        // Not mapped through HttpResultFunc, so the listener receives the whole ChatBean,
        // including its status fields, rather than an unwrapped payload or an ApiException.
        Flowable<ChatBean> observable = httpService.updateConsultLinkState("" + AppUtil.getCurrentVersion(context).versionCode,consultId,start);
        ResourceSubscriber subscriber = new ProgressSubscriber<ChatBean>(subscriberOnNextListener,context,HttpApi.HTTP_UPDATECONSULTLINKSTATE);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 专属客服在线用户
     */
    public void onlineList(Context context, ListCompositeDisposable compositeSubscription,
                                 SubscriberListener subscriberOnNextListener ) {
        // Uses the user id from UserInfoBean at call time; the unwrapped list goes to the listener
        // tagged HTTP_ONLINELIST.
        Flowable  observable = httpService.onlineList("" + AppUtil.getCurrentVersion(context).versionCode,UserInfoBean.getInstance().getUserid())
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context, HttpApi.HTTP_ONLINELIST);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 客户端上下线通知
     *
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void exitLogon(Context context, ListCompositeDisposable compositeSubscription, SubscriberListener subscriberOnNextListener,
                     int isOnline, String userId) {
        // Unlike most calls, no version code is sent; the raw ExitLogonBean reaches the listener
        // without envelope checks.
        Flowable<ExitLogonBean> observable = httpService.exitLogon( isOnline, userId);
        ResourceSubscriber subscriber = new ProgressSubscriber<ExitLogonBean>(subscriberOnNextListener,context,HttpApi.HTTP_EXITLOGON);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 我的问题
     *
     * @param compositeSubscription
     * @param subscriberOnNextListener
     * @param map
     */
    public void myQuestion(Context context, ListCompositeDisposable compositeSubscription, SubscriberListener subscriberOnNextListener,
                           Map<String, String> map) {
        // The caller's map is the only argument, so any version or user field the endpoint needs
        // must already be in it.
        Flowable observable = httpService.myQuestion(map)
                .map(new HttpResultFunc<>());
        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_MYQUESTION);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 删除问题
     * @param compositeSubscription
     * @param subscriberOnNextListener
     * @param map
     */
    public void deleteQuestion(Context context, ListCompositeDisposable compositeSubscription, SubscriberListener subscriberOnNextListener,
                         Map<String, String> map) {
        // The reply is not unwrapped, so success or failure must be read from the
        // DeleteQuestionBean by the listener.
        Flowable<DeleteQuestionBean> observable = httpService.deleteQuestion(map);
        ResourceSubscriber subscriber = new ProgressSubscriber<DeleteQuestionBean>(subscriberOnNextListener,context,HttpApi.HTTP_DELETEQUESTION);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 删除评论
     * @param compositeSubscription
     * @param subscriberOnNextListener
     * @param map
     */
    public void deleteComment(Context context, ListCompositeDisposable compositeSubscription, SubscriberListener subscriberOnNextListener,
                              Map<String, String> map) {
        // Raw DeleteCommentBean reply, tagged HTTP_DELETECOMMENTNEW.
        Flowable<DeleteCommentBean> observable = httpService.deleteComment(map);
        ResourceSubscriber subscriber = new ProgressSubscriber<DeleteCommentBean>(subscriberOnNextListener,context, HttpApi.HTTP_DELETECOMMENTNEW);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 删除回复
     * @param compositeSubscription
     * @param subscriberOnNextListener
     * @param map
     */
    public void deleteReply(Context context, ListCompositeDisposable compositeSubscription, SubscriberListener subscriberOnNextListener,
                              Map<String, String> map) {
        // Uses the same bean type as deleteComment; only the endpoint and the HTTP_DELETEREPLY tag
        // differ.
        Flowable<DeleteCommentBean> observable = httpService.deleteReply(map);
        ResourceSubscriber subscriber = new ProgressSubscriber<DeleteCommentBean>(subscriberOnNextListener,context, HttpApi.HTTP_DELETEREPLY);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 追问接口
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void updateFollowState(Context context, ListCompositeDisposable compositeSubscription, SubscriberListener subscriberOnNextListener,
                         Map<String, String> params) {
        // Returns the raw CodeBean, so a non-success code reaches onNext rather than onError.
        Flowable<CodeBean> observable = httpService.updateFollowState("" + AppUtil.getCurrentVersion(context).versionCode, params);

        ResourceSubscriber subscriber = new ProgressSubscriber<CodeBean>(subscriberOnNextListener,context, HttpApi.HTTP_FOLLOWSTATE);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 获取问答列表
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void getQaList(Context context, ListCompositeDisposable compositeSubscription,
                                SubscriberListener subscriberOnNextListener,
                                Map<String, String> params) {
        // The map is sent unchanged and the reply is unwrapped by HttpResultFunc, tagged HTTP_QA.
        Flowable observable = httpService.getQAList(params)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_QA);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 查询消息通知列表
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void getMsgCount(Context context, ListCompositeDisposable compositeSubscription,
                           SubscriberListener subscriberOnNextListener, Map<String, String> map) {
        // Tagged HTTP_GETINFORMATIONlIST1, which differs from getInformation's tag only by its
        // trailing 1, letting one listener tell the two lists apart.
        Flowable observable = httpService.getMsgCount(map)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_GETINFORMATIONlIST1);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 查询新闻通知列表
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void getInformation(Context context, ListCompositeDisposable compositeSubscription,
                           SubscriberListener subscriberOnNextListener,Map<String, String> map) {
        // Same request shape as getMsgCount but a different endpoint and tag.
        Flowable observable = httpService.getInformation(map)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_GETINFORMATIONlIST);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 删除消息通知
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void deleteMsg(Context context, ListCompositeDisposable compositeSubscription,
                               SubscriberListener subscriberOnNextListener, Map<String, String> map) {
        // Raw DeleteMsgBean reply; the listener checks the outcome.
        Flowable<DeleteMsgBean>  observable = httpService.deleteMsg(map);
        ResourceSubscriber subscriber = new ProgressSubscriber<DeleteMsgBean>(subscriberOnNextListener,context,HttpApi.HTTP_DELETEMSG);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 回复评论,回复
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void replyQandA(Context context, ListCompositeDisposable compositeSubscription,
                          SubscriberListener subscriberOnNextListener, String type, String userId, String qandaId, String replyId, String toCommentId, String toUserId, String content) {
        // All reply fields are forwarded unchanged; the raw CodeBean reply is tagged
        // HTTP_REPLYQANDA.
        Flowable<CodeBean> observable = httpService.replyQandA("" + AppUtil.getCurrentVersion(context).versionCode, type,
                userId, qandaId, replyId, toCommentId, toUserId, content);
        ResourceSubscriber subscriber = new ProgressSubscriber<CodeBean>(subscriberOnNextListener,context,HttpApi.HTTP_REPLYQANDA);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 查询评论回复详细
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void getQandADt(Context context, ListCompositeDisposable compositeSubscription,
                            SubscriberListener subscriberOnNextListener, String userId, String qandaId) {
        // Returns the raw QAndABean for the given user and item id.
        Flowable<QAndABean> observable = httpService.getQandADt("" + AppUtil.getCurrentVersion(context).versionCode,userId, qandaId);
        ResourceSubscriber subscriber = new ProgressSubscriber<QAndABean>(subscriberOnNextListener,context,HttpApi.HTTP_GETQANDADT);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 查询问题详情
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void findQandaById(Context context, ListCompositeDisposable compositeSubscription,
                           SubscriberListener subscriberOnNextListener, int businessId, int type) {
        // Sends the integer business id and type without the version code; the raw reply is typed
        // DeleteComment1Bean.
        Flowable<DeleteComment1Bean> observable = httpService.findQandaById(businessId, type);
        ResourceSubscriber subscriber = new ProgressSubscriber<DeleteComment1Bean>(subscriberOnNextListener,context, HttpApi.HTTP_FINDQANDABYID);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 友圈群聊主题查看列表
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void getCircleAll(Context context, ListCompositeDisposable compositeSubscription,
                          SubscriberListener subscriberOnNextListener,String userId,String type, String flag,String pageSize,String id) {

        // Here pageSize and id are strings; the values are forwarded without conversion.
        Flowable observable = httpService.getCircleAll("" + AppUtil.getCurrentVersion(context).versionCode,userId,type,flag,pageSize,id)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_CIRCLE);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 友圈群聊点赞列表
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void getCircleAll1(Context context, ListCompositeDisposable compositeSubscription,
                             SubscriberListener subscriberOnNextListener,String userId,String type, String flag,String pageSize,String id) {

        // Makes the same service call with the same arguments as getCircleAll; only the
        // HTTP_CIRCLEALL tag differs, so the listener knows which list the reply is for.
        Flowable observable = httpService.getCircleAll("" + AppUtil.getCurrentVersion(context).versionCode,userId,type,flag,pageSize,id)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_CIRCLEALL);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 评论点赞
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void fabulous(Context context, ListCompositeDisposable compositeSubscription,
                                 SubscriberListener subscriberOnNextListener,String userId, String groupId) {

        // Uses a raw HttpResultFunc without a type argument; unwrapping works the same way, and
        // the result is delivered to a String-typed subscriber.
        Flowable observable = httpService.fabulous("" + AppUtil.getCurrentVersion(context).versionCode,
                userId,groupId)
                .map(new HttpResultFunc());

        ResourceSubscriber subscriber = new ProgressSubscriber<String>(subscriberOnNextListener,context,HttpApi.HTTP_FABULOUS);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 添加评论
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void comment(Context context, ListCompositeDisposable compositeSubscription,
                         SubscriberListener subscriberOnNextListener,String userId, String groupId, String commentId, String content) {

        // This overload takes the user id explicitly and calls the service method with group id,
        // comment id and content; it reports as HTTP_COMMENT2.
        Flowable observable = httpService.comment("" + AppUtil.getCurrentVersion(context).versionCode,
                userId,groupId,commentId,content)
                .map(new HttpResultFunc());

        ResourceSubscriber subscriber = new ProgressSubscriber<String>(subscriberOnNextListener,context,HttpApi.HTTP_COMMENT2);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 友圈群聊发布文章
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void release(Context context, ListCompositeDisposable compositeSubscription,
                        SubscriberListener subscriberOnNextListener,String userId, String title, String content) {

        // Title and content are sent as given; the unwrapped result is treated as a String.
        Flowable observable = httpService.release("" + AppUtil.getCurrentVersion(context).versionCode,
                userId,title,content)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<String>(subscriberOnNextListener,context,HttpApi.HTTP_RELEASE);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 亲友圈明细
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void getCircleDetails(Context context, ListCompositeDisposable compositeSubscription,
                                 SubscriberListener subscriberOnNextListener,String userId, String groupId) {

        // Fetches the details of one group entry for the given user, tagged HTTP_CIRCLEDETAILS.
        Flowable observable = httpService.getCircleDetails("" + AppUtil.getCurrentVersion(context).versionCode,
                userId,groupId)
                .map(new HttpResultFunc<>());

        ResourceSubscriber subscriber = new ProgressSubscriber<>(subscriberOnNextListener,context,HttpApi.HTTP_CIRCLEDETAILS);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 文件上传
     * @param subscriber
     * @param par
     */
    public void releaseImg(Context context, ResourceSubscriber<FileBean> subscriber, Map<String, String> par, List<File> files, File picfile, File voiceFile) {
        // Parts are built only from the list, with the same indexed key scheme and image/png type
        // as uploadFile. Here the extra fields map holds String values, and an empty or null list
        // sends no file parts.
        LinkedHashMap<String, RequestBody> bodyMap = new LinkedHashMap<>();
        if (files != null && files.size() > 0){
            for (int i=0; i<files.size(); i++)
                bodyMap.put("pic[" + i + "]\"; filename=\"" + files.get(i).getName() , RequestBody.create(MediaType.parse("image/png"), files.get(i)));
        }

        // The raw FileBean reaches the caller's subscriber without envelope checks, and the
        // subscriber is not registered in any container.
        Flowable<FileBean> observable = httpService.releaseImg("" + AppUtil.getCurrentVersion(context).versionCode,par,bodyMap);
        toSubscribe(observable, subscriber);
    }

    /**
     * @param compositeSubscription
     * @param subscriberOnNextListener
     */
    public void excuse(Context context, ListCompositeDisposable compositeSubscription,
                             SubscriberListener subscriberOnNextListener,String userId, String groupId, String commentId, String type) {

        // Forwards user, group, comment id and type as given; the result is unwrapped and treated
        // as a String.
        Flowable observable = httpService.excuse("" + AppUtil.getCurrentVersion(context).versionCode,
                userId,groupId,commentId,type)
                .map(new HttpResultFunc());

        ResourceSubscriber subscriber = new ProgressSubscriber<String>(subscriberOnNextListener,context,HttpApi.HTTP_EXCUSE);

        toSubscribe(observable, subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 下载文件(新版本安装包)
     */
    public Call<ResponseBody> loadFile(String end_url) {
        // Returns a Retrofit Call rather than a Flowable, so no scheduler is applied here: the
        // caller must enqueue it or execute it off the main thread, and a Call can be executed
        // only once.
        return httpService.loadFile(end_url);
    }
}
