/*
 * Base for every screen. onCreate registers the activity with AppManager, inflates getLayoutId(),
 * binds views, then calls afterSetContentView, initView, initData and initListener in that order,
 * so every hook sees bound views. It also acts as the SubscriberListener for network results and
 * closes its single wait dialog on each result or error. It owns one disposable container that is
 * disposed in onDestroy. setToolbar and setTitleNoBar handle the back button and the translucent
 * status-bar layout.
 */
package com.lanrazo.cxktzxs.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.lanrazo.cxktzxs.http.httputil.SubscriberListener;
import com.lanrazo.cxktzxs.util.AppManager;
import com.lanrazo.cxktzxs.util.DialogUtil;
import com.lanrazo.cxktzxs.util.DisplayUtil;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

import io.reactivex.internal.disposables.ListCompositeDisposable;

/**
 * 所有界面的基类：setContentView(getLayoutId()) -> ButterKnife -> afterSetContentView -> initView -> initListener -> initData
 */
public abstract class BaseActivity extends AppCompatActivity implements SubscriberListener<Object> {

    protected Context mContext = this;
    /**
     * Comes from the runtime class, so each subclass logs under its own name.
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * Final and disposed once in onDestroy. ListCompositeDisposable disposes anything added after
     * that right away, so a request started late never delivers.
     */
    private final ListCompositeDisposable comp = new ListCompositeDisposable();
    /**
     * Created on the first showWaitDialog and then reused.
     */
    private Dialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        // 不保存 Unbinder：WebView*Activity 在 super.onDestroy() 之后还要用绑定的 webView
        ButterKnife.bind(this);
        afterSetContentView(savedInstanceState);
        initView();
        // initData runs before initListener, so no listeners are set yet while initData runs.
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected void afterSetContentView(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /**
     * 网络请求的订阅都放在这里，界面销毁时一起取消
     */
    public ListCompositeDisposable getComp() {
        return comp;
    }

    @Override
    public void onNext(Object data, int httpCode) {
        dismissWaitDialog();
    }

    @Override
    public void onError(int httpCode) {
        dismissWaitDialog();
    }

    public void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = DialogUtil.getWaitDialog(this);
        }
        // The dialog is not shown twice and is not shown on a finishing activity, whose window may
        // already be going away.
        if (!waitDialog.isShowing() && !isFinishing()) {
            waitDialog.show();
        }
    }

    public void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * 标题栏的返回键默认关闭界面（界面可再设置自己的监听）；沉浸式状态栏时给标题栏让出状态栏的高度
     */
    protected void setToolbar(LlkjToolBar toolbar) {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reads the flag that setTitleNoBar adds, so setTitleNoBar must be called before this for
        // the status-bar offset to apply.
        if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            int statusHeight = DisplayUtil.getStatusHeight(this);
            ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
            // Only a fixed height is grown. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative,
            // and for those the larger top padding alone enlarges the bar. Example: a height of
            // 144px with a 72px status bar becomes 216px, and the top padding goes from 0 to 72.
            if (lp != null && lp.height > 0) {
                lp.height += statusHeight;
            }
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusHeight,
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
    }

    /**
     * 没有标题栏的界面：状态栏透明，界面的头部延伸到状态栏下面
     */
    protected void setTitleNoBar() {
        // The translucent-status flag exists from API 19. Older devices get no flag, so setToolbar
        // adds no offset there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed and the requests are cancelled before destruction, so no result
        // callback reaches a destroyed screen.
        dismissWaitDialog();
        comp.dispose();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
