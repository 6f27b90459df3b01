/*
 * Settings screen for password change, image-cache clearing, push on/off, version check and
 * logout. Dialogs are built in initView, and their confirm actions are attached in initListener.
 * Toggling push sends the user's alias and tag set to JPush on a background thread. The switch and
 * the stored IS_OPEN_PUSH flag change only when JPush reports success. Logout sends a server
 * request, tears down the app session, and opens LoginActivity.
 */
package com.lanrazo.cxktzxs.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.base.AppConfig;
import com.lanrazo.cxktzxs.base.AppContext;
import com.lanrazo.cxktzxs.base.BaseActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.login.LoginActivity;
import com.lanrazo.cxktzxs.login.ModifyPwdActivity;
import com.lanrazo.cxktzxs.model.ExitLogonBean;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.AppUtil;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.util.DialogUtil;
import com.lanrazo.cxktzxs.util.GlideCacheUtil;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;
import com.lanrazo.cxktzxs.widget.RemindDialog;

import java.util.HashSet;
import java.util.Set;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;
    @BindView(R.id.tv_modifypwd)
    TextView tvModifypwd;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.rl_clearcache)
    RelativeLayout rlClearcache;
    @BindView(R.id.tv_cache)
    TextView tvCache;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.btn_logout)
    Button btnLogout;
    private RemindDialog logoutDialog;
    private RemindDialog clearCacheDialog;

    /**
     * Created lazily on the first push toggle and reused afterwards. It holds either the single
     * IS_GET_PUSH tag or nothing.
     */
    private Set<String> tags;//推送
    @BindView(R.id.rl_versionupdate)
    RelativeLayout rlVersionupdate;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setToolbar(toolbar);
        toolbar.setToolBar("设置", true, "", R.drawable.ic_back, false, "", -1);
        // initListener attaches handlers to these two dialogs, so it depends on initView having
        // created them first.
        logoutDialog = new RemindDialog(mContext, "是否退出登录", R.style.MyCenterStyle);
        clearCacheDialog = new RemindDialog(mContext, "确定要清除缓存吗？", R.style.MyCenterStyle);

        // Shows the current Glide cache size. It is re-read after clearing in the clear-cache
        // handler.
        tvCache.setText(GlideCacheUtil.getInstance().getCacheSize(mContext));
        // The switch shows as on unless the stored value is exactly "0". A missing value also
        // shows as on, because "0".equals(null) is false.
        ivSwitch.setSelected(!"0".equals(UserInfoBean.getInstance().getValue(Constant.IS_OPEN_PUSH)));
        // An update is reported when the installed versionCode is lower than
        // AppConfig.VERSION_CODE. Otherwise the installed versionName is shown.
        if (AppUtil.getCurrentVersion(mContext).versionCode < AppConfig.VERSION_CODE) {
            tvVersion.setText("有新版本请及时更新"+AppConfig.VERSION_NAME);
        } else {
            tvVersion.setText(AppUtil.getCurrentVersion(mContext).versionName);
        }

    }


    @Override
    protected void initListener() {
        super.initListener();
        logoutDialog.setItemClickListener(new RemindDialog.ItemClickListener() {
            @Override
            public void left() {

            }

            @Override
            public void right() {
                // The logout request is sent first. Push and session teardown, finishing this
                // screen and opening LoginActivity then follow straight away, without waiting for
                // the reply handled in onNext.
                HttpMethods.getInstance().exitLogon(SettingActivity.this.mContext, getComp(), SettingActivity.this,
                        1, UserInfoBean.getInstance().getUserid());
                AppContext.exitJpushAndRongIM();
                AppContext.exit();
                SettingActivity.this.finish();
                startActivity(LoginActivity.class);
            }
        });

        clearCacheDialog.setItemClickListener(new RemindDialog.ItemClickListener() {
            @Override
            public void left() {

            }

            @Override
            public void right() {
                // 清空缓存
                showWaitDialog();
                // Clearing runs right after the wait dialog appears. The size label and the
                // success toast come only after a fixed 2000 ms delay posted on
                // AppContext.mHandler, not on a completion signal.
                GlideCacheUtil.getInstance().clearImageAllCache(mContext);
                AppContext.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitDialog();
                        tvCache.setText(GlideCacheUtil.getInstance().getCacheSize(mContext));
                        ToastUtil.makeShortText(mContext, "清除缓存成功");
                    }
                }, 2000);
            }
        });
    }


    @OnClick({R.id.tv_modifypwd, R.id.rl_clearcache, R.id.iv_switch,R.id.btn_logout,R.id.rl_versionupdate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_modifypwd:
                ModifyPwdActivity.startActivity(SettingActivity.this);
                break;
            case R.id.rl_clearcache:
                // 清空缓存
                DialogUtil.showDialog(clearCacheDialog);
                break;
            case R.id.iv_switch:
                // 推送
                Log.e(TAG, "onViewClicked: "+ivSwitch.isSelected() );
                // HashSet ignores a repeated add, so toggling on several times still sends one
                // tag.
                if (tags == null) {
                    tags = new HashSet<>();
                }
                // An unselected switch means push is off now. Turning it on sends the IS_GET_PUSH
                // tag, and turning it off sends an empty set.
                if (ivSwitch.isSelected() == false){
                    tags.add(AppConfig.IS_GET_PUSH);//给用户再添加上标签
                    Log.e(TAG, "onViewClicked: "+ivSwitch.isSelected() );
                } else {
                    tags.clear();
                }
                // The switch is not flipped here. bieMingtags flips it only after JPush returns
                // code 0, so a failed call leaves the old state shown.
                bieMingtags(tags);
                Log.e(TAG, "onViewClicked: "+ivSwitch.isSelected() );
                break;
            case R.id.rl_versionupdate:
                // The version click runs the same check as initView. It also looks in downCalls
                // for APK_DOWN_URL, so a second update dialog is not opened while that download is
                // registered.
                if (AppUtil.getCurrentVersion(mContext).versionCode < AppConfig.VERSION_CODE) {
                    if (!AppConfig.downCalls.containsKey(AppConfig.APK_DOWN_URL)) {
                        DialogUtil.showDialog(DialogUtil.getUpdateDialog(this, "最新版本" + AppConfig.VERSION_NAME));
                    } else {
                        ToastUtil.makeShortText(mContext, "正在下载");
                    }
                } else {
                    ToastUtil.makeShortText(mContext, "当前已是最新版本");
                }
                break;
            case R.id.btn_logout:
                DialogUtil.showDialog(logoutDialog);
                break;

        }
    }

    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        // Shows the server's message for the logout request. Other reply codes are left to
        // BaseActivity.onNext.
        if (httpcode == HttpApi.HTTP_EXITLOGON) {
            ExitLogonBean bean = (ExitLogonBean) o;
            ToastUtil.makeLongText(mContext, bean.getMessage());
        }
    }

    /**
     * 别名设置
     */
    public void bieMingtags(final Set<String> tags) {
        // The wait dialog is dismissed in both callback branches, on success and on any non-zero
        // code.
        showWaitDialog();
        // The JPush call runs on a new thread. All view changes from its callback are posted to
        // AppContext.mHandler instead of being made in the callback itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JPushInterface.setAliasAndTags(AppContext.context(), UserInfoBean.getInstance().getUserid(),
                        tags, new TagAliasCallback() {
                            @Override
                            public void gotResult(final int responseCode, String arg1, Set<String> arg2) {
                                switch (responseCode) {
                                    // Code 0 is handled as success. Any other code shows the
                                    // failure toast and keeps the switch and the stored flag
                                    // unchanged.
                                    case 0:
                                        AppContext.mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                dismissWaitDialog();
                                                // The switch flips first, and its new state is then
                                                // saved as "1" or "0" under IS_OPEN_PUSH, the key
                                                // read back in initView.
                                                ivSwitch.setSelected(!ivSwitch.isSelected());

                                                UserInfoBean.getInstance().setKV(Constant.IS_OPEN_PUSH,ivSwitch.isSelected() ? "1" : "0");
                                            }
                                        });
                                        break;
                                    default:
                                        AppContext.mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                dismissWaitDialog();
                                                ToastUtil.makeShortText(mContext, "设置失败");
                                            }
                                        });
                                        break;
                                }
                                Log.e("JIGUANG", "推送别名设置responseCode=" + responseCode);



                            }
                        });
            }
        }).start();
    }
}
