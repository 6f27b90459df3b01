/*
 * Hosts the app's main screen: a four-tab bottom bar whose tabs switch fragments inside
 * R.id.fl_container, plus the setup for the RongIM chat connection. setSelectTab hides the
 * previous fragment and adds or shows the chosen one, and prePosition records which tab is on
 * screen. initView starts the version check and the report check, and connects to RongIM. Their
 * results come back through onNext, which branches on httpcode. RxBus events open private or group
 * chats, open the message centre, or return to the first tab. setSelectTab indexes the fragments
 * array, which afterSetContentView fills, so that array must exist before any tab is selected.
 */
package com.lanrazo.cxktzxs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ashokvarma.bottomnavigation.BadgeItem;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.lanrazo.cxktzxs.RongIM.RongIMUtil;
import com.lanrazo.cxktzxs.activity.AdviceReportActivity;
import com.lanrazo.cxktzxs.activity.MsgActivity;
import com.lanrazo.cxktzxs.activity.NeedOnLineActivity;
import com.lanrazo.cxktzxs.base.AppConfig;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.fragment.AdviceFragment;
import com.lanrazo.cxktzxs.fragment.MyFragment;
import com.lanrazo.cxktzxs.fragment.PublishFragmentModify;
import com.lanrazo.cxktzxs.fragment.QAFragment;
import com.lanrazo.cxktzxs.http.AdviceDetail;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.http.httputil.RxBus;
import com.lanrazo.cxktzxs.model.ChatBean;
import com.lanrazo.cxktzxs.model.GroupChat;
import com.lanrazo.cxktzxs.model.GroupUserModel;
import com.lanrazo.cxktzxs.model.NeedReport;
import com.lanrazo.cxktzxs.model.PrivateChat;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.model.VersionModel;
import com.lanrazo.cxktzxs.util.AppManager;
import com.lanrazo.cxktzxs.util.AppUtil;
import com.lanrazo.cxktzxs.util.DialogUtil;
import com.lanrazo.cxktzxs.util.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class MainActivity extends BaseActivity implements RongIM.OnReceiveUnreadCountChangedListener {
    /**
     * -1 means no tab has been shown yet, so the first setSelectTab call has nothing to hide.
     */
    private int prePosition = -1;
    private int unreadMsgCount;
    private Fragment[] fragments;
    private String userId;
    private static final int NEED = 1;
    private int chatType;
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;
    @BindView(R.id.online)
    ImageView onLine;
    private int userId1;
    private int consultId;
    /**
     * Set from each PrivateChat event and read when the advice detail arrives in onNext: 0 opens a
     * private chat, and any other value sends a finish event and re-checks the report.
     */
    private int pushType;

    @Override
    protected void initView() {
        super.initView();
        initBottomTab();
        setSelectTab(0);
        // The response arrives in onNext under HTTP_GETVERSION and may show the update dialog.
        HttpMethods.getInstance().getVersion(mContext,getComp(),this);
        userId = UserInfoBean.getInstance().getUserid();
        initReceiveMessageListener();
        //RongIM连接
        connectRongIM(UserInfoBean.getInstance().getRongToken());
        // The answer arrives in onNext under HTTP_WRITEADVICEREPORT and may open the report
        // dialog.
        HttpMethods.getInstance().needReport(this,getComp(),this,userId);

    }

    private void initReceiveMessageListener() {
        IUnReadMessageObserver iUnReadMessageObserver = new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int i) {
            }
        };
        RongIM.getInstance().addUnReadMessageCountChangedObserver(iUnReadMessageObserver, Conversation.ConversationType.PRIVATE);
    }

    private void initBottomTab() {
        new BadgeItem()
                .setBackgroundColorResource(R.color.colorAccent)
                .setBorderWidth(1)
                .setHideOnSelect(false)
                .setText("" + unreadMsgCount);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        bottomNavigationBar.setBarBackgroundColor(android.R.color.white);
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        // Item order 0–3 must match the indexes in getFragment and the tab positions passed to
        // setSelectTab.
        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.drawable.ic_tabthree1, "咨询"))
                .addItem(new BottomNavigationItem(R.drawable.publish, "发布"))
                .addItem(new BottomNavigationItem(R.drawable.qa, "问答"))
                .addItem(new BottomNavigationItem(R.drawable.ic_tabfour1, "我的"))
                .setFirstSelectedPosition(0)
                .initialise();
    }

    /**
     * Selecting the tab already shown does nothing. Example: going from tab 0 to tab 2 hides
     * fragments[0], creates fragments[2] if the slot is null, adds it under tag "chuxinbbszxs2" if
     * not yet added, and shows it. That tag must match the lookup in afterSetContentView.
     */
    private void setSelectTab(int position) {
        if (position != prePosition) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            // The null check covers a restored slot whose fragment was never added and so could
            // not be found by tag.
            if (prePosition != -1 && fragments[prePosition]!=null) {
                trx.hide(fragments[prePosition]);
            }
            if (fragments[position] == null) {
                fragments[position] = getFragment(position);
            }
            if (!fragments[position].isAdded()) {
                trx.add(R.id.fl_container, fragments[position],"chuxinbbszxs"+position);
            }
            // commitAllowingStateLoss lets the transaction commit even after state has been saved,
            // instead of throwing IllegalStateException.
            trx.show(fragments[position])
                    .commitAllowingStateLoss();
            prePosition = position;
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                setSelectTab(position);

            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
        // A PrivateChat event stores its type and requests that consult's details, and onNext
        // decides what to do when they arrive.
        Disposable subscribe=RxBus.getInstance().toObservale(PrivateChat.class).subscribe(new Consumer<PrivateChat>() {
            @Override
            public void accept(PrivateChat pushModel) throws Exception {
                pushType=pushModel.type;
                HttpMethods.getInstance().getAdviceDetail(MainActivity.this,getComp(),MainActivity.this,pushModel.consultId);
            }
        });
        // The group chat opens at once, and the member request runs alongside it. When the member
        // list arrives, onNext swaps the user-info provider so member names and avatars can be
        // resolved.
        Disposable subscribe1=RxBus.getInstance().toObservale(GroupChat.class).subscribe(new Consumer<GroupChat>() {
            @Override
            public void accept(GroupChat groupChat) throws Exception {
                getGroupUser(groupChat.id);
                RongIM.getInstance().startGroupChat(MainActivity.this, groupChat.id, groupChat.title);
            }
        });
        // This subscriber and the next both receive every String posted on the bus, and each one
        // acts only on its own value.
        Disposable subscribe2=RxBus.getInstance().toObservale(String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(String value) throws Exception {
                if (value.equals("10000000")){//消息中心
                    startActivity(MsgActivity.class);
                }
            }
        });
        Disposable subscribe3=RxBus.getInstance().toObservale(String.class).subscribe(new Consumer<String>() {
            @Override
            public void accept(String value) throws Exception {
                // Closes NeedOnLineActivity and returns to the first tab.
                if (value.equals("reservations")){//转到首页
                    AppManager.getAppManager().finishActivity(NeedOnLineActivity.class);
                   // The bar is redrawn and the fragment swapped only when another tab is
                   // selected. setSelectTab is called explicitly, so the content changes together
                   // with the bar.
                   if (bottomNavigationBar.getCurrentSelectedPosition()!=0){
                       bottomNavigationBar.setFirstSelectedPosition(0).initialise();
                       setSelectTab(0);
                   }
                }
            }
        });
        // The subscriptions go into the same composite from getComp() that is passed to every
        // HttpMethods request.
        getComp().add(subscribe);
        getComp().add(subscribe1);
        getComp().add(subscribe2);
        getComp().add(subscribe3);

    }

    private void getGroupUser(String id) {
        HttpMethods.getInstance().getGroupUserInfo(this,getComp(),this,id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        // On a fresh start all four fragments are created up front. On restore, the fragment
        // manager brings back the fragments that were added, so they are looked up by tag instead
        // of being created again. Tabs never shown come back null, and setSelectTab creates them
        // on demand.
        if (savedInstanceState==null){
            fragments=getFragments();
        }else{
            fragments=new Fragment[4];
            fragments[0]=getSupportFragmentManager().findFragmentByTag("chuxinbbszxs"+0);
            fragments[1]=getSupportFragmentManager().findFragmentByTag("chuxinbbszxs"+1);
            fragments[2]=getSupportFragmentManager().findFragmentByTag("chuxinbbszxs"+2);
            fragments[3]=getSupportFragmentManager().findFragmentByTag("chuxinbbszxs"+3);
        }


    }

    private Fragment[] getFragments() {
        return new Fragment[]{getFragment(0), getFragment(1), getFragment(2), getFragment(3)};
    }

    /**
     * Maps a tab index to its fragment. Any index outside 0–3 returns null.
     */
    private Fragment getFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = AdviceFragment.getInstance();
                break;
            case 1:
                fragment = PublishFragmentModify.getInstance();
                break;
            case 2:
                fragment = QAFragment.getInstance();
                break;
            case 3:
                fragment = MyFragment.getInstance();
                break;
            default:
                break;
        }
        return fragment;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only onSuccess installs the user-info provider; a bad token or an error is only logged.
     */
    private void connectRongIM(String token) {//融云连接

        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "onTokenIncorrect: Token 错误");
            }

            @Override
            public void onSuccess(String userid) {
                dealConnectSucceeded();
                Log.e(TAG, "onSuccess: 连接容云成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "连接失败onError: " + errorCode);
            }
        });

    }

    private void dealConnectSucceeded() {
        RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
        RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目
        // This provider answers only for the logged-in user's own id and returns null for anyone
        // else.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String targetId) {
                if (TextUtils.equals(targetId, UserInfoBean.getInstance().getUserid())) {
                    // The avatar URL is API_HOST, then "api", then the stored head-image path.
                    return new UserInfo(UserInfoBean.getInstance().getUserid(), UserInfoBean.getInstance().getNickName(), Uri.parse(AppConfig.API_HOST + "api" + UserInfoBean.getInstance().getHeadImg()));
                } else {
                    return null;
                }
            }
        }, true);//设置用户信息的提供者，供 RongIM 调用获取用户名称和头像信息。isCacheUserInfo true 为设置 SDK 是否缓存提供的用户信息以提高UI展示效率。

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不调用 super，不保存状态
    }


    @Override
    public void onNext(Object data, int httpcode) {
        super.onNext(data, httpcode);
        // httpcode identifies which request produced data, so each branch casts data to that
        // request's model type.
        switch (httpcode) {
            case HttpApi.HTTP_GETGROUPUSERINFO://获取群用户信息
                final List<GroupUserModel> groupUserList = (List<GroupUserModel>) data;
                // Replaces the provider set in dealConnectSucceeded with one that covers only this
                // group's members. Lookup is a linear scan, the first member with a matching id
                // wins, and no match returns null. Passing false turns off SDK caching, so later
                // lookups keep coming back here.
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public UserInfo getUserInfo(String targetId) {
                        UserInfo userInfo=null;
                        for (GroupUserModel groupUser:groupUserList){
                            if (TextUtils.equals(targetId, ""+groupUser.getUserId())) {
                                // Paths beginning with "/file" are relative to the server. For
                                // example, "/file/a.png" becomes API_HOST + "api/file/a.png". Any
                                // other value is parsed as a complete URI.
                                if (groupUser.getHeadImg().startsWith("/file")){
                                    userInfo = new UserInfo(""+groupUser.getUserId(), groupUser.getNickName(), Uri.parse(AppConfig.API_HOST + "api" + groupUser.getHeadImg()));
                                }else{
                                    userInfo = new UserInfo(""+groupUser.getUserId(), groupUser.getNickName(), Uri.parse(groupUser.getHeadImg()));
                                }
                               break;
                            }
                        }
                        return userInfo;
                    }
                }, false);
                break;
            case HttpApi.HTTP_GETVERSION://版本信息
                VersionModel versionModel= (VersionModel) data;
                // Only type 1 is acted on. The server version is stored in AppConfig, and the
                // dialog shows when the installed versionCode is lower and no download for that
                // URL is in downCalls. Example: installed 5, server 6, no download running →
                // dialog shown.
                if (versionModel.type==1){
                    AppConfig.VERSION_NAME=versionModel.versionCode;
                    AppConfig.VERSION_CODE=versionModel.versionId;
                    AppConfig.APK_DOWN_URL=versionModel.url;
                    if (AppUtil.getCurrentVersion(mContext).versionCode<AppConfig.VERSION_CODE&&!AppConfig.downCalls.containsKey(AppConfig.APK_DOWN_URL)) {
                        DialogUtil.showDialog(DialogUtil.getUpdateDialog(this, "最新版本"+AppConfig.VERSION_NAME));
                    }
                }
                break;
            case HttpApi.HTTP_ADVICEDETAIL://咨询详情
                AdviceDetail detail= (AdviceDetail) data;
                // Type 0 sets the other user's info and the extension module, then opens the
                // private chat. Otherwise a finish event is sent for consult type 0, 1 or 2 (other
                // types send none), and then the report check runs again so its dialog can follow.
                if (pushType==0){
                    RongIMUtil.setUserInfo(""+detail.getUserId(),detail.getNickName(),detail.getHeadImg());
                    RongIMUtil.setMyExtensionModule(detail.getType());
                    RongIMUtil.startPrivateChat(this,""+detail.getUserId(),detail.getEndTime(),detail.getConsultId()+"",detail.getNickName());
                }else{

                    if (detail.getType()==0){//图文咨询
                        RxBus.getInstance().send("finish_text_advice");
                    }
                    if (detail.getType()==1){//语音咨询
                        RxBus.getInstance().send("finish_voice_advice");
                    }
                    if (detail.getType()==2){//视频咨询
                        RxBus.getInstance().send("finish_video_advice");
                    }
                    HttpMethods.getInstance().needReport(this, getComp(), this, userId);
                }
                break;
            case HttpApi.HTTP_WRITEADVICEREPORT://是否需要填写咨询报告
                NeedReport needReport = (NeedReport) data;
                // The report dialog appears only when needReport is exactly 1.
                if (needReport.needReport == 1) {
                    toReportActivity(needReport.consultId, needReport.userId, needReport.type, needReport.nickName);
                }
                break;
            case HttpApi.HTTP_UPDATECONSULTLINKSTATE://上线状态
                final ChatBean cb= (ChatBean) data;
                if (cb.isSuccess()){
                    ToastUtil.makeShortText(mContext,"已上线，请稍等");
                }
                break;
            default:
                break;

        }
    }

    /**
     * The dialog cannot be cancelled and has only a confirm button, so dismissing it means opening
     * the report screen. The four values travel as the cxkt_data to cxkt_data4 extras, with
     * request code 100.
     */
    private void toReportActivity(final String consultId, final String userId, final String chatType, final String nickName) {
        new AlertDialog.Builder(this)
                .setMessage("请前往填写咨询报告")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MainActivity.this, AdviceReportActivity.class);
                        intent.putExtra("cxkt_data", consultId);
                        intent.putExtra("cxkt_data2", userId);
                        intent.putExtra("cxkt_data3", chatType);
                        intent.putExtra("cxkt_data4", nickName);
                        startActivityForResult(intent, 100);
                    }
                })
                .create()
                .show();
    }

    @OnClick(R.id.online)
    public void onViewClicked() {
        startActivity(NeedOnLineActivity.class);
    }

    @Override
    public void onMessageIncreased(final int count) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen instead of finishing, so this activity stays in
        // the task.
        Intent setIntent = new Intent(Intent.ACTION_MAIN);
        setIntent.addCategory(Intent.CATEGORY_HOME);
        setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(setIntent);
    }
}
