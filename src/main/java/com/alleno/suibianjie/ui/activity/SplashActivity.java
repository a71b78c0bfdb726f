package com.alleno.suibianjie.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.contract.SplashContract;
import com.alleno.suibianjie.global.Constants;
import com.alleno.suibianjie.presenter.SplashPresenter;
import com.alleno.suibianjie.util.SPUtils;
import com.alleno.suibianjie.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 启动页: 检查版本, 首次运行进入引导页, 否则检查token后进入主页
 */
public class SplashActivity extends BaseActivity implements SplashContract.View {

    private SplashPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        mPresenter = new SplashPresenter(this, this);
    }

    @Override
    protected void initData() {
        // The presenter calls IsHaveToken when the version reply (or its failure) arrives, so the
        // apply entries know "warning" from the first run on.
        mPresenter.GetVersion();
    }

    @Override
    protected void initEventListener() {

    }

    @Override
    public void setPresenter(@NonNull SplashContract.Presenter presenter) {

    }

    /**
     * A stored token is checked in the background; the presenter keeps or clears the login and
     * posts TokenEvent, so the main page follows whichever comes first.
     */
    @Override
    public void IsHaveToken() {
        if (isFinishing()) {
            return;
        }
        // The guide writes the run count when it is left, so 0 means it has never been seen.
        if (SPUtils.getIntValue(this, Constants.RunCount) == 0) {
            startActivity(new Intent(this, FirstLoginActivity.class));
            finish();
            return;
        }
        String token = SPUtils.getValue(this, Constants.Token);
        if (!StringUtil.isEmpty(token)) {
            mPresenter.IsTokenTimeOut(token);
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashActivity");
        MobclickAgent.onPause(this);
    }
}
