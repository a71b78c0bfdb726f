/*
 * Offers a back arrow and a logout button; logout wipes the stored login, tells other screens
 * through a TokenEvent, and closes the page.
 */
package com.alleno.suibianjie.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.model.event.TokenEvent;
import com.alleno.suibianjie.util.SPUtils;
import com.alleno.suibianjie.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页面: 退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private Button mBtnLogout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtnLogout = (Button) findViewById(R.id.btn_logout);
    }

    @Override
    protected void initData() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("设置");
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(this);
        mBtnLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_logout:
                //清除登录信息
                SPUtils.putValue(this, "token", "");
                // 0 is the login id other screens then read; the page count in
                // SupplementPresenter, for example, sends "0".
                SPUtils.putIntValue(this, "login_id", 0);
                SPUtils.putValue(this, "phone", "");
                //我的页面显示未登录状态
                EventBus.getDefault().post(new TokenEvent());
                ToastUtils.showToast("已退出登录");
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SettingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingActivity");
        MobclickAgent.onPause(this);
    }
}
