/*
 * Shows the terms of service from an HTML page bundled in the app's assets inside a WebView, under
 * a fixed title. The back arrow, made visible in initData, is its only control and closes the
 * screen. onResume and onPause report the page to the analytics agent.
 */
package com.alleno.suibianjie.ui.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.contract.ServerClauseContract;
import com.umeng.analytics.MobclickAgent;

public class ServerClauseActivity extends BaseActivity implements ServerClauseContract.View ,View.OnClickListener{

    private ImageView arrowImage;
    private WebView webView;
    private TextView mTitleTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_server_clause;
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.webView);
        arrowImage = (ImageView) findViewById(R.id.iv_back);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initData() {
        mTitleTextView.setText("服务条款");
        arrowImage.setVisibility(View.VISIBLE);
        webView.loadUrl("file:///android_asset/ServerClause.html");
    }

    @Override
    protected void initEventListener() {
        arrowImage.setOnClickListener(this);
    }

    @Override
    public void setPresenter(@NonNull ServerClauseContract.Presenter presenter) {

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow has this listener, so its id is the only case handled.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This page name must stay the same as the one passed to onPageEnd in onPause for the pair
        // to match.
        MobclickAgent.onPageStart("ServerClauseActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ServerClauseActivity");
        MobclickAgent.onPause(this);
    }
}
