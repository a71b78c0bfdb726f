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
 * 攻略详情: 打开 strategy_details_url 指向的攻略文章
 */
public class StrategyDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private WebView mWebView;
    private String mUrl;
    private String mPageTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_strategy_details;
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mWebView = (WebView) findViewById(R.id.strategy_details_webview);
        mIvBack.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("strategy_details_url");
        // Some senders leave the title out; the page's own title is used then.
        mPageTitle = intent.getStringExtra("page_title");
    }

    @Override
    protected void initData() {
        mTvTitle.setText(TextUtils.isEmpty(mPageTitle) ? getString(R.string.app_name) : mPageTitle);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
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
        MobclickAgent.onPageStart("StrategyDetailsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("StrategyDetailsActivity");
        MobclickAgent.onPause(this);
    }
}
