/*
 * Shows one content item or topic as a web page in an X5 web view, while fetching the same item's
 * details over HTTP to learn its author's user id (for content) or topic id (for topics). initView
 * reads the intent extras, sets up the toolbar, delete dialog and web view, registers the
 * JavaScript bridge, loads the page and then calls getApi; replies come back through onNext, keyed
 * by request code. Confirming the delete dialog sends a delete request, and its success reply
 * finishes the screen with RESULT_OK. The reply button and the page's bridge call both open
 * NewMessageActivity with contentUserId, which stays 0 until the content reply arrives.
 */
package com.lanrazo.cxktzxs.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.activity.NewMessageActivity;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.BIgDetailBean;
import com.lanrazo.cxktzxs.model.TopicDetailModel;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.util.DialogUtil;
import com.lanrazo.cxktzxs.util.StringUtils;
import com.lanrazo.cxktzxs.util.ToastUtil;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;
import com.lanrazo.cxktzxs.widget.RemindDialog;
import com.lanrazo.cxktzxs.widget.X5WebView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebView3Activity extends BaseActivity {
    /**
     * Read once per class load; onDestroy waits this long plus one second before destroying the
     * web view.
     */
    private static final long ZOOM_CONTROLS_TIMEOUT = ViewConfiguration.getZoomControlsTimeout();

    @BindView(R.id.am_left_tv)
    TextView mAmLeftTv;
    @BindView(R.id.toolbar)
    LlkjToolBar mToolbar;
    @BindView(R.id.webview_url)
    X5WebView webView;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;

    private String urlFormat;
    private String contentId;
    private String title;
    private RemindDialog mRemindDialog;
    private String share_url;
    private int type;
    /**
     * Holds -2 when the caller passed no status; only the topic delete check reads it.
     */
    private int status;
    @BindView(R.id.btn_todo)
    TextView btn_todo;
    @BindView(R.id.rl_todo)
    RelativeLayout rl_todo;

    /**
     * Always 1, so both detail requests ask for the first page only.
     */
    private static final int pageIndex = 1;
    /**
     * Set only by the HTTP_GETCONTENT reply; for topics (type -1) it stays 0 and is sent as "0".
     */
    private int contentUserId;
    private int topicId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview3;
    }

    @Override
    protected void initView() {
        super.initView();
        contentId = getIntent().getStringExtra("cxkt_data");
        type = getIntent().getIntExtra("cxkt_data2", 0);
        status = getIntent().getIntExtra("cxkt_data3", -2);
        urlFormat = StringUtils.getH5Type(type);
        title = StringUtils.getTitleByType(type);
        mRemindDialog = new RemindDialog(mContext, "确定要删除吗", "", "", R.style.MyCenterStyle);
        setToolbar(mToolbar);
        mToolbar.setToolBar(title, true, "", R.drawable.ic_back, true, "更多", R.drawable.more_threepoints);
        initWebView();
        setDoWhatListener(this);
        // For example, a format with two %s slots, user id 12 and content id "34" gives a URL with
        // 12 and 34 filled in that order; the same string is kept in share_url.
        share_url = String.format(urlFormat, UserInfoBean.getInstance().getUserid(), contentId);
        webView.loadUrl(share_url);
        getApi();
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The marker is appended to the web view's existing user agent instead of replacing it.
        String ua = webView.getSettings().getUserAgentString();
        settings.setUserAgentString(ua + "exampleapp");


        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling means a page whose certificate fails to verify is not loaded at all.
                sslErrorHandler.cancel();
            }
        });

    }

    public void getApi() {
        // Type -1 means a topic, so topic details are fetched; every other type goes through
        // getContent with the type passed on.
        if (type == -1) {
            HttpMethods.getInstance().getTopicDetail(this, getComp(), this, contentId, pageIndex);//获取话题详情
        } else {
            HttpMethods.getInstance().getContent(this, getComp(), this, contentId, type, pageIndex);//获信息详情
        }
    }


    @Override
    protected void initListener() {
        super.initListener();
        mToolbar.setRightButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A topic can only be deleted once its live status equals LIVEEND; other types
                // always get the confirmation dialog.
                if (type==Constant.TOPIC&&status!=Constant.LIVEEND){
                    ToastUtil.makeShortText(WebView3Activity.this,"不能删除未结束的话题直播");
                }else {
                    DialogUtil.showDialog(mRemindDialog);
                }

            }
        });

        mToolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        mRemindDialog.setItemClickListener(new RemindDialog.ItemClickListener() {
            @Override
            public void left() {

            }

            @Override
            public void right() {
                // Success is handled in onNext under HTTP_DELETEITEM, which closes the screen.
                HttpMethods.getInstance().deleteItem(WebView3Activity.this, getComp(), WebView3Activity.this, contentId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The destroy runs on the app handler after super.onDestroy, waiting out the zoom-controls
        // timeout plus one second.
        AppContext.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.destroy();
            }
        }, ZOOM_CONTROLS_TIMEOUT + 1000);
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @OnClick({R.id.rl_todo, R.id.rl_share, R.id.rl_edit})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.rl_todo:
                // Passes empty reply id and name, unlike the bridge call, which fills both from
                // the page.
                NewMessageActivity.startA(this, contentId, "", contentUserId + "", "");
                break;
            default:
                break;
        }
    }

    @SuppressLint("JavascriptInterface")
    public void setDoWhatListener(final Context context) {

        //H5调用的Android方法
        JavascriptInterface javascriptInterface = new JavascriptInterface(context);
        // The JavaScript name is whatever toString returns, so the page reaches this object as
        // appdowhat.
        webView.addJavascriptInterface(javascriptInterface, javascriptInterface.toString());
    }

    public class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void toNewMessage(final String replayid, final String replayname) {
            // Bridge methods are called off the main thread, so starting the activity is posted to
            // the app handler.
            AppContext.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The reply name is prefixed with "@"; contentUserId is read when the runnable
                    // runs, not when the page called.
                    NewMessageActivity.startA(WebView3Activity.this, contentId, replayid, contentUserId + "", "@" + replayname);
                }
            });

        }

        @Override
        @android.webkit.JavascriptInterface
        public String toString() {
            return "appdowhat";
        }

    }


    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_GETTOPICDETAILS:
                TopicDetailModel topicDetailModel = (TopicDetailModel) o;
                topicId = topicDetailModel.getTopic().getTopicId();
                break;
            case HttpApi.HTTP_GETCONTENT:
                BIgDetailBean bigDetailBean = (BIgDetailBean) o;
                BIgDetailBean.ContentBean content = bigDetailBean.getContent();
                contentUserId = content.getUserId();
                break;
            case HttpApi.HTTP_DELETEITEM:
                ToastUtil.makeShortText(this, "删除成功");
                // RESULT_OK tells the caller the item was deleted.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // An OK result for request code 200 makes the page reload its data through its
                // global updateData function.
                case 200:
                    webView.loadUrl("javascript:window.updateData()");
                    break;
                default:
                    break;
            }
        }

    }
}
