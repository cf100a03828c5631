/*
 * Generic screen that shows a web page whose address and optional fixed title arrive as intent
 * extras. init builds a WebView in code, places it in the container, configures its clients and
 * settings, wires the title bar and schedules the load. The page callbacks drive the progress bar
 * and, when no fixed title was given, the title bar text. The activity forwards resume and pause
 * to the WebView and lets Back walk the page history first. It tears the WebView down before the
 * base class destroys.
 */
package com.gartelor.android.base;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.gartelor.android.R;
import com.gartelor.android.customview.TitleBar;

/**
 * @description 无改动的加载Url的WebActivity
 */
public class BaseWebActivity extends AbsBaseActivity {

    /**
     * Intent extra keys, read by init and loadPage.
     */
    public static final String TITLE = "title";//标题
    public static final String URL = "url";//页面地址

    @BindView(R.id.title_bar)
    protected TitleBar titleBar;

    @BindView(R.id.progress_bar)
    protected ProgressBar progressBar;

    @BindView(R.id.container)
    FrameLayout container;        //加载webView的容器

    /**
     * Exposes the view that hosts the WebView.
     */
    public FrameLayout getContainer() {
        return container;
    }

    protected WebView mWebView;    //创建一个mwebview
    private String mTitle;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that the mode is in place when the base class sets the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);      //设置该页面弹出键盘时整个页面布局自动调整
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // Any exception while creating or configuring the WebView is only printed, which leaves an
        // empty container instead of crashing the screen.
        try {
            mWebView = new WebView(this);
            mWebView.setLayoutParams(layoutParams);
            container.addView(mWebView);
            setupWebView();
            // A non-empty extra title is shown now and also pins the title, because
            // onReceivedTitle skips page titles while mTitle is non-empty.
            mTitle = getIntent().getStringExtra(TITLE);
            if (!TextUtils.isEmpty(mTitle)) {
                titleBar.setMiddleTitleText(mTitle);
            }
            // TitleBar attaches this listener only when its left icon is visible, so only then
            // does the tap route through onBackPressed and its web-history handling.
            titleBar.setLeftIconListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            //加载页面
            loadPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_web;
    }

    /**
     * 设置WebView常用属性以及Chrome客户端
     */
    private void setupWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown on each page start and hidden as INVISIBLE on finish, so the bar keeps its
                // layout space.
                if (progressBar != null)
                    progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null)
                    progressBar.setVisibility(View.INVISIBLE);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and is fed straight to the bar.
                if (progressBar != null)
                    progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                //若指定标题，则不随网页改变
                if (!TextUtils.isEmpty(mTitle)) {
                } else if (titleBar != null) {
                    // Reached only when no title came with the intent, so the page's own title
                    // fills the bar.
                    titleBar.setMiddleTitleText(title);
                }
            }
        });

        //Touch焦点落在WebViewView而不是其内部的Html元素上
        mWebView.requestFocusFromTouch();
        //进行属性设置
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);                                 //支持JS
        webSettings.setUseWideViewPort(true);                                   //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);                              // 缩放至屏幕的大小
        webSettings.setDomStorageEnabled(true);                                 //支持DOM Storage
        // With LOAD_NO_CACHE, every load goes to the network instead of stored copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);                    //关闭 WebView 中缓存
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);             //支持js弹出窗口

        // setMixedContentMode exists only from API 21, so older devices keep their default
        // handling of http content inside https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

    }

    private void loadPage() {
        // An empty or missing url leaves the WebView blank.
        mUrl = getIntent().getStringExtra(URL);
        if (!TextUtils.isEmpty(mUrl)) {
            //WebView加载web资源
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Because of the 100 ms delay, onDestroy may already have nulled mWebView when
                    // this runs, which is why it is checked.
                    if (mWebView != null)
                        mWebView.loadUrl(mUrl);
                }
            }, 100);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            // Pauses and resumes the WebView's own work in step with the activity.
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Teardown runs in this order: blank the page, drop history and cache, detach from the
            // container, destroy, then null the field so that the delayed load and the other null
            // checks skip it.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.clearCache(true);
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        //重写此方法处理WebView返回功能
        if (mWebView != null && mWebView.canGoBack()) {
            // Back steps through page history first, and the activity closes only when the WebView
            // cannot go back.
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
