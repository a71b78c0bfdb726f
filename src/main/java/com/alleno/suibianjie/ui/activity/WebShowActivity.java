/*
 * Shows one web page in a WebView. The address comes from an intent extra whose key subclasses can
 * change through getUrlKey. The title comes from the page_title extra, or from the page itself
 * when that extra is missing. Links stay inside the WebView, and the back arrow walks the web
 * history before closing the screen. Analytics use the runtime class name, so each subclass is
 * reported under its own page name.
 */
package com.alleno.suibianjie.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 网页展示: 打开 web_page_url 指向的页面, 标题取 page_title
 */
public class WebShowActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private WebView mWebView;
    private String mUrl;
    private String mPageTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_show;
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mWebView = (WebView) findViewById(R.id.web_show_webview);
        mIvBack.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // Read in initView, which BaseActivity runs before initData, so mUrl and mPageTitle are
        // set by the time the page loads.
        mUrl = intent.getStringExtra(getUrlKey());
        // Some senders leave the title out; the page's own title is used then.
        mPageTitle = intent.getStringExtra("page_title");
    }

    /**
     * 页面地址所在的extra
     */
    protected String getUrlKey() {
        // AllStrategyActivity keeps this key, while StrategyDetailsActivity returns
        // strategy_details_url, so one screen serves both.
        return "web_page_url";
    }

    @Override
    protected void initData() {
        // The app name fills the title until the page reports its own; with a page_title extra the
        // title never changes.
        mTvTitle.setText(TextUtils.isEmpty(mPageTitle) ? getString(R.string.app_name) : mPageTitle);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // An empty reported title is ignored, so the app name stays instead of a blank
                // bar.
                if (TextUtils.isEmpty(mPageTitle) && !TextUtils.isEmpty(title)) {
                    mTvTitle.setText(title);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open in this same WebView rather than in an outside browser.
                view.loadUrl(url);
                return true;
            }
        });
        // With no address in the intent, nothing loads and the screen stays blank.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Goes back through the web history first, and leaves only when there is none.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // getSimpleName gives "StrategyDetailsActivity" for that subclass, so each screen is
        // counted under its own name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
