/*
 * Profile page that shows nickname, user id, avatar, interests and an unread-message marker, and
 * opens related screens. initData sends three requests; each result comes back to onNext keyed by
 * its httpcode, and onNext's switch only acts on HTTP_MYINFO and HTTP_HASMSG. The UserInfoBean
 * singleton is the shared store: onNext writes avatar, user name and interests into it.
 * onActivityResult and the RxBus "update" listener read those values back to refresh the text.
 * Screens opened for a result change this page only when they return RESULT_OK.
 */
package com.lanrazo.cxktzxs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.activity.MsgActivity1;
import com.lanrazo.cxktzxs.activity.MyFileActivity;
import com.lanrazo.cxktzxs.activity.MyMoneyActivity;
import com.lanrazo.cxktzxs.activity.MyReversationActivity;
import com.lanrazo.cxktzxs.activity.SetTimeActivity;
import com.lanrazo.cxktzxs.activity.SettingActivity;
import com.lanrazo.cxktzxs.base.BaseFragment;
import com.lanrazo.cxktzxs.base.WebViewActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.http.httputil.RxBus;
import com.lanrazo.cxktzxs.model.MyInfo;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.GlideUtil;
import com.lanrazo.cxktzxs.util.StringUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class MyFragment extends BaseFragment {
    /**
     * Request codes that tell onActivityResult which screen returned.
     */
    private static final int REQUEST_MY_FILE = 0x40;
    private static final int REQUEST_MSG = 10000;

    /**
     * Interest names joined by spaces, rebuilt on every HTTP_MYINFO response.
     */
    private StringBuffer textGood;

    @BindView(R.id.iv_headimg)
    ImageView ivHeadimg;
    @BindView(R.id.tv_usernameandid)
    TextView tvUserNameAndId;
    @BindView(R.id.tv_myinterest)
    TextView tvMyInterest;
    @BindView(R.id.iv_hasmsg)
    ImageView ivHasmsg;
    @BindView(R.id.tv_mymoney)
    TextView tvMymoney;
    @BindView(R.id.tv_mytime)
    TextView tvMytime;
    @BindView(R.id.tv_myapproval)
    TextView tvMyapproval;
    @BindView(R.id.tv_mysetting)
    TextView tvMysetting;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;



    /**
     * Factory that attaches an empty arguments Bundle.
     */
    public static MyFragment getInstance() {
        Bundle args = new Bundle();

        MyFragment homeFragment = new MyFragment();
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @Override
    protected void userBundle(Bundle savedInstanceState) {
        super.userBundle(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {
        setTitleNoBar();
        // First fills the header from cached UserInfoBean values, with nickname then user id as
        // the format arguments.
        tvUserNameAndId.setText(String.format(getResources().getString(R.string.userinfo),
                UserInfoBean.getInstance().getNickName(),
                UserInfoBean.getInstance().getUserid()));
        GlideUtil.loadHeaderImg(ivHeadimg,UserInfoBean.getInstance().getHeadImg());

    }

    @Override
    protected void initData() {
        super.initData();
        // Each response reaches onNext with its own httpcode; the getMyGood result has no case
        // there.
        HttpMethods.getInstance().getMyInfo(getContext(), getComp(),this, UserInfoBean.getInstance().getUserid());
        HttpMethods.getInstance().getMyGood(getContext(), getComp(),this, UserInfoBean.getInstance().getUserid());
        HttpMethods.getInstance().hasMsg(getContext(),getComp(),this,UserInfoBean.getInstance().getUserid());

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Listens for String events on RxBus; only "update" rewrites the interest line from
        // UserInfoBean. The Disposable goes into getComp, the same container passed to the HTTP
        // calls.
        Disposable subscribe = RxBus.getInstance().toObservale(String.class)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if(TextUtils.equals(s,"update")){
                            tvMyInterest.setText(String.format(getResources().getString(R.string.myinterest),
                                    UserInfoBean.getInstance().getMyInterest()));
                        }
                    }
                });
        getComp().add(subscribe);
    }

    /**
     * tv_description has no bound field here, but its clicks are still routed to this method.
     */
    @OnClick({R.id.iv_headimg, R.id.ll_msg, R.id.tv_mymoney, R.id.tv_mytime,R.id.tv_myapproval, R.id.tv_description,R.id.tv_mysetting, R.id.tv_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_headimg:
                Intent intent = new Intent(getContext(), MyFileActivity.class);
                startActivityForResult(intent,REQUEST_MY_FILE);
                break;
            case R.id.ll_msg:
                startActivityForResult(new Intent(getContext
                        (), MsgActivity1.class),REQUEST_MSG);
                break;
            case R.id.tv_mymoney:
                startActivity(new Intent(getContext(), MyMoneyActivity.class));
                break;
            case R.id.tv_mytime:
                startActivity(new Intent(getContext(), SetTimeActivity.class));
                break;
            case R.id.tv_myapproval:
                startActivity(new Intent(getContext(), MyReversationActivity.class));
                break;
            case R.id.tv_description:
                // Both web pages go through WebViewActivity with "50" and differ only in title and
                // in the last argument, 5 here and 2 for "about".
                WebViewActivity.startActivity(mContext, "使用说明", "50", 5);
                break;
            case R.id.tv_mysetting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.tv_about:
                WebViewActivity.startActivity(mContext, "关于我们", "50", 2);
                break;
        }
    }

    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_MYINFO:
                //更新头像，和爱好
                MyInfo myInfo = ((MyInfo) o);
                MyInfo.MyinfoBean myinfo = myInfo.getMyinfo();
                List<MyInfo.MyInterestsBean> myInterests = myInfo.getMyInterests();
                // The avatar is replaced only when the server value is non-null and non-empty;
                // otherwise the cached one stays.
                if (myinfo.getHeadImg() != null && !TextUtils.isEmpty(myinfo.getHeadImg()+"")){
                    UserInfoBean.getInstance().setHeadImg(myinfo.getHeadImg()+"");
                    Log.e("TAG",myinfo.getHeadImg()+"");
                    GlideUtil.loadHeaderImg(ivHeadimg,UserInfoBean.getInstance().getHeadImg());
                }
                textGood = new StringBuffer();
                // Example: interests named A and B give "A B ", which is shown and stored as the
                // interest text.
                for (MyInfo.MyInterestsBean myInterest : myInterests) {
                    textGood.append(myInterest.getName()+" ");
                }
                tvMyInterest.setText(String.format(getResources().getString(R.string.myinterest), textGood.toString()));

                // Caches name and interests, which the "update" listener and onActivityResult read
                // later.
                UserInfoBean.getInstance().setUserName(myinfo.getUserName());
                UserInfoBean.getInstance().setMyInterest(textGood.toString());
                break;
            case HttpApi.HTTP_HASMSG:
                // The marker is shown only for a count above zero; zero hides it.
                Integer unreadCount = (Integer) o;
                if (unreadCount>0)
                    ivHasmsg.setVisibility(View.VISIBLE);
                else
                   ivHasmsg.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen changes nothing here.
        if (resultCode==Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_MY_FILE:
                    tvUserNameAndId.setText(String.format(getResources().getString(R.string.userinfo),
                            UserInfoBean.getInstance().getNickName(),
                            UserInfoBean.getInstance().getUserid()));
                    // Here the stored avatar value is passed through StringUtils.getHeadImgUrl
                    // before loading, whereas initView and onNext load it directly.
                    GlideUtil.loadHeaderImg(ivHeadimg, StringUtils.getHeadImgUrl(UserInfoBean.getInstance().getHeadImg()));
                    tvMyInterest.setText(String.format(getResources().getString(R.string.myinterest),
                            UserInfoBean.getInstance().getMyInterest()));
                    break;
                case REQUEST_MSG:
                    // Re-queries the unread count; the marker is updated again in onNext.
                    HttpMethods.getInstance().hasMsg(getContext(),getComp(),this,
                            UserInfoBean.getInstance().getUserid());
                    break;

            }
        }
    }
}
