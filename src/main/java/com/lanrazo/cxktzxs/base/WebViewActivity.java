/*
 * Shows HTML or a web address in a platform WebView, with the source chosen by the integer type
 * extra. The four-argument startActivity passes title, data and type as extras. The three-argument
 * version stores the HTML in the static Constant.URL_DATA and sends no type, so type defaults to
 * -1 and that static string is rendered. Type 2 treats data as a config key: getApi asks for it,
 * and onNext renders the first returned config's content.
 */
package com.lanrazo.cxktzxs.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import butterknife.BindView;

import com.lanrazo.cxktzxs.R;
import com.lanrazo.cxktzxs.http.HttpApi;
import com.lanrazo.cxktzxs.http.HttpMethods;
import com.lanrazo.cxktzxs.model.ConfigBean;
import com.lanrazo.cxktzxs.util.Constant;
import com.lanrazo.cxktzxs.widget.LlkjToolBar;

import java.util.List;

public class WebViewActivity extends BaseActivity {
    /**
     * Read once per class load; onDestroy waits this long plus one second before destroying the
     * web view.
     */
    private static final long ZOOM_CONTROLS_TIMEOUT = ViewConfiguration.getZoomControlsTimeout();

    @BindView(R.id.toolbar)
    LlkjToolBar mToolbar;
    @BindView(R.id.webview_url)
    WebView webView;
    private String title;
    private String data;
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        super.initView();
        initWebView();
        title = getIntent().getStringExtra("cxkt_data");
        data = getIntent().getStringExtra("cxkt_data2");
        // Holds -1 when no type extra was sent, which is the case for the three-argument
        // startActivity.
        type = getIntent().getIntExtra("cxkt_type", -1);
        setToolbar(mToolbar);
        mToolbar.setToolBar(title, true, "", R.drawable.ic_back, false, "", -1);
        // Type -1 renders the static HTML, 1 loads data as a URL, 2 fetches config content, 3
        // renders data as HTML, 5 loads a fixed page; any other value leaves the view empty.
        switch (type) {
            case -1:
                setDataWebView(Constant.URL_DATA);
                break;
            case 1:
                webView.loadUrl(data);
                break;
            case 2:
                getApi();
                break;
            case 3:
                setDataWebView(data);
                break;
            case 4:
                String[] split = data.split("★");
                break;
            case 5:
                webView.loadUrl("http://cdn.exampleapp.example/file/html/counselor-tips.html");
                break;
            default:
                break;
        }
    }

    public void setDataWebView(String data) {
        // Relative links and resources in the HTML resolve against this base URL; the history URL
        // is null.
        webView.loadDataWithBaseURL("http://app.exampleapp.example/", data, "text/html", "UTF-8", null);
    }

    public void getApi() {
        // Here data is the config key, not HTML; the reply arrives in onNext under
        // HTTP_GETCONFIGS.
        HttpMethods.getInstance().getConfigs(mContext, getComp(), this, data);
    }

    private void initWebView() {
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        // Zoom is turned on here with built-in controls, which is why destroy waits for the
        // zoom-controls timeout.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }


    public static void startActivity(Context c, String title, String data, int type) {
        Intent i = new Intent(c, WebViewActivity.class);
        i.putExtra("cxkt_data", title);
        i.putExtra("cxkt_data2", data);
        i.putExtra("cxkt_type", type);
        c.startActivity(i);
    }

    public static void startActivity(Context c, String title, String data) {
        Intent i = new Intent(c, WebViewActivity.class);
        // The HTML goes into a shared static field, not an extra, and initView reads it back for
        // type -1.
        Constant.URL_DATA = data;
        i.putExtra("cxkt_data", title);
        c.startActivity(i);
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

    @Override
    public void onNext(Object o, int httpcode) {
        super.onNext(o, httpcode);
        switch (httpcode) {
            case HttpApi.HTTP_GETCONFIGS:
                List<ConfigBean> cb = (List<ConfigBean>) o;
                // A null or empty list leaves the page blank; only the first config's content is
                // shown.
                if (cb != null && cb.size() > 0) {
                    setDataWebView(cb.get(0).getContent());
                }
                break;
            default:
                break;
        }

    }
}
