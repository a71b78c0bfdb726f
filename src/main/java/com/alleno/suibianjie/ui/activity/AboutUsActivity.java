/*
 * Shows the app name and the BuildConfig version name under a fixed title, with a back arrow that
 * closes the screen; analytics page start and end are reported on resume and pause.
 */
package com.alleno.suibianjie.ui.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.BuildConfig;
import com.alleno.suibianjie.R;
import com.alleno.suibianjie.contract.AboutUsContract;
import com.alleno.suibianjie.presenter.AboutUsPresenter;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们: 应用名称和版本号
 */
public class AboutUsActivity extends BaseActivity implements AboutUsContract.View, View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvAppName;
    private TextView mTvVersion;
    private AboutUsPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvAppName = (TextView) findViewById(R.id.tv_about_app_name);
        mTvVersion = (TextView) findViewById(R.id.tv_about_version);
    }

    @Override
    protected void initData() {
        // setPresenter ignores its argument, so this field is the only reference to the presenter
        // that the screen holds.
        mPresenter = new AboutUsPresenter(this, this);
        mPresenter.start();
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("关于我们");
        mTvAppName.setText(R.string.app_name);
        mTvVersion.setText("版本号: V" + BuildConfig.VERSION_NAME);
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void setPresenter(@NonNull AboutUsContract.Presenter presenter) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name here must match the one passed to onPageEnd so the page's start and end
        // are paired.
        MobclickAgent.onPageStart("AboutUsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AboutUsActivity");
        MobclickAgent.onPause(this);
    }
}
