/*
 * Shows a circle's group-detail page in an X5 web view alongside a native like counter and comment
 * dialog. initView reads groupId from the intent, requests the circle details and loads the page.
 * The details response fills the like count and the already-liked flag. The page calls back
 * through a JavaScript bridge to change comment rights or to edit a comment. Likes and comments go
 * out through HttpMethods, and their results come back in onNext keyed by request code, where most
 * cases reload the page. The fields groupId, content and commentId are shared between the bridge,
 * the click handler and the dialog.
 */
package com.lanrazo.cxktzxs.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.CircleDetailsBean;
import com.lanrazo.cxktzxs.model.EditorBean;
import com.lanrazo.cxktzxs.model.ExcuseBean;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.lanrazo.cxktzxs.util.ViewFindUtils;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;
import com.lanrazo.cxktzxs.widget.X5WebView;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    LlkjToolBar toolbar;
    @BindView(R.id.webview_url)
    X5WebView webView;
    @BindView(R.id.web_fabulous)
    TextView webFabulous;
    @BindView(R.id.web_say)
    TextView webSay;
    private String share_url;
    private String sharetitle;
    private String sharecontent;
    /**
     * Already-liked flag from the details response; 0 lets the like button send a request, and any
     * other value only shows a toast.
     */
    private int supported;
    /**
     * Like count from the details response, used to show one more after a like succeeds without
     * fetching details again.
     */
    private int support;
    private String groupId;
    private Dialog commentDialog;
    /**
     * Set by each showDilaog call; HTTP_COMMENT2 handling and the keyboard calls assume a dialog
     * has been shown first.
     */
    EditText etContent;
    private PopupWindow pw1;
    private String content;
    /**
     * Empty when commenting from the native button, or filled from the page's edit request, and
     * passed as-is to the comment call.
     */
    private String commentId;


    @Override
    protected int getLayoutId() {
        return R.layout.web_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbar(toolbar);
        toolbar.setToolBar("", true, "",R.drawable.ic_back,false,"",-1);
        initWebView();
        groupId = getIntent().getStringExtra("groupId");
       // Details arrive later in onNext under HTTP_CIRCLEDETAILS; until then support and supported
       // stay 0.
       HttpMethods.getInstance().getCircleDetails(mContext,getComp(),this, UserInfoBean.getInstance().getUserid(),groupId);
        // The user id fills %1$s and groupId fills %2$s in the page address.
        webView.loadUrl(String.format("https://app.circleapp.example/?from=singlemessage#/group-detail/%1$s/%2$s/1",UserInfoBean.getInstance().getUserid(),groupId));
    }

    private void initWebView() {

        WebSettings settings = webView.getSettings();
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(-1);
        String ua = webView.getSettings().getUserAgentString();
        // Appends a marker to the default user agent so the page can detect it is running inside
        // this app.
        settings.setUserAgentString(ua + "circleapp");
        settings.setJavaScriptEnabled(true);
        //设置缩放
        settings.setBuiltInZoomControls(false);
        //开启缓存
        settings.setAppCacheEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the load rather than proceeding.
                sslErrorHandler.cancel();
            }
        });
        webView.setVerticalScrollBarEnabled(false);
        IX5WebViewExtension ix5 = webView.getX5WebViewExtension();
        if (ix5 != null) {
            ix5.setScrollBarFadingEnabled(false);
        }
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);

        // Registers the bridge once the settings are in place, with JavaScript already enabled
        // above.
        setDoWhatListener(this);


    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onDestroy() {
        // Guards against destroy being reached when binding never set the view.
        if (webView != null)
            webView.destroy();
        super.onDestroy();
    }

    @Override
    @SuppressLint("NewApi")
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    //设置H5与app交互
    @SuppressLint("JavascriptInterface")
    public void setDoWhatListener(Context context) {
        JavascriptInterface javascriptInterface = new JavascriptInterface(context);
        // The page reaches the bridge under the name returned by the overridden toString below,
        // not under an object hash.
        webView.addJavascriptInterface(javascriptInterface, javascriptInterface.toString());
    }

    public class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void circleSetUserCommentRight(String data) {
            Gson gson = new Gson();
            ExcuseBean excuseBean = gson.fromJson(data, ExcuseBean.class);
            HttpMethods.getInstance().excuse(mContext,getComp(),WebActivity.this, UserInfoBean.getInstance().getUserid(),excuseBean.getGroupId(),excuseBean.getCommentId(),excuseBean.getType());
        }

        @android.webkit.JavascriptInterface
        public void circleCommentUpdate(String data) {
            Gson gson = new Gson();
            EditorBean editorBean = gson.fromJson(data, EditorBean.class);
            groupId = editorBean.getGroupId();
            content = editorBean.getContent();
            commentId = editorBean.getCommentId();
            // called on the JS bridge thread, so the dialog is built on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showDilaog();
                    webView.requestFocus(View.FOCUS_DOWN);
                    etContent.setFocusable(true);
                    etContent.setFocusableInTouchMode(true);
                    etContent.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Runs after showDilaog, whose own keyboard requests can come before the focus
                    // is moved here.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            });
        }

        @Override
        @android.webkit.JavascriptInterface
        public String toString() {
            return "appdowhat";
        }
    }


    @OnClick({R.id.web_say, R.id.web_fabulous})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.web_say:
                // Clears any values left by an earlier edit from the page, so the dialog opens
                // empty and submits with an empty commentId.
                commentId="";
                content="";
                // Restores the activity's group, because an edit from the page may have replaced
                // groupId.
                groupId = getIntent().getStringExtra("groupId");
                showDilaog();
                break;
            case R.id.web_fabulous:
                if (supported==0){
                    HttpMethods.getInstance().fabulous(mContext, getComp(),this,""+UserInfoBean.getInstance().getUserid(),groupId);
                }else {
                    ToastUtil.makeLongText(mContext,"已经点过赞");
                }

                break;
        }
    }

    @Override
    public void onNext(Object response, int httpcode) {
        super.onNext(response, httpcode);
        switch (httpcode) {

            case HttpApi.HTTP_FABULOUS:
                // Integer addition happens before string concatenation, so a support of 5 shows
                // "6".
                webFabulous.setText(support + 1+"");
                webView.reload();
            ToastUtil.makeLongText(mContext,"点赞成功");
                // Blocks a second like request; support is not raised, so the count relies on this
                // flag.
                supported = 1;
                break;
            case HttpApi.HTTP_COMMENT2:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard and closes the dialog from the latest showDilaog call, then
                // reloads so the page shows the new comment.
                imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                commentDialog.dismiss();
                webView.reload();
                break;
            case HttpApi.HTTP_CIRCLEDETAILS:
                CircleDetailsBean bean = (CircleDetailsBean) response;
                support = bean.getSupportNum();
                webFabulous.setText(support+"");
                supported=bean.getSupported();
                break;
            case HttpApi.HTTP_EXCUSE:
                webView.reload();
                ToastUtil.makeLongText(mContext,"设置成功");
                break;
        }
    }

    public void showDilaog() {
        // Builds a new dialog on every call, replacing the commentDialog and etContent references,
        // and pre-fills the text from the shared content field.
        View dialogview = getLayoutInflater().inflate(R.layout.commentdilaog, null);
        ImageView close = (ImageView) ViewFindUtils.find(dialogview, R.id.iv_close);
        TextView submission = (TextView) ViewFindUtils.find(dialogview, R.id.submission);
        etContent = (EditText) ViewFindUtils.find(dialogview, R.id.et_comment);
        etContent.requestFocus();
        etContent.setText(content);
        commentDialog = new Dialog(this,R.style.ActionSheetDialogStyle);
        // Places the cursor after any pre-filled text; with empty content the selection is 0.
        etContent.setSelection(etContent.getText().length());
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
                commentDialog.dismiss();
            }
        });
        submission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the typed text in the shared content field before checking it, so an
                // empty value is kept but never sent.
                content = etContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.makeLongText(mContext, "内容不能为空!");
                } else {
                    HttpMethods.getInstance().comment(mContext, getComp(), WebActivity.this, "" + UserInfoBean.getInstance().getUserid(), groupId, commentId, content);
                }
            }
        });
        commentDialog.setContentView(dialogview);
        commentDialog.getWindow().setGravity(Gravity.BOTTOM);
        // Stretches the bottom dialog to the web view's current width.
        dialogview.setMinimumWidth(webView.getWidth());
        commentDialog.show();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etContent, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page's own history and leaves the activity only when the
        // web view has nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); //goBack()表示返回webView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
