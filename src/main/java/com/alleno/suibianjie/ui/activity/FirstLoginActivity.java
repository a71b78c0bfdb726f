/*
 * Full-screen onboarding that shows four welcome fragments in order in a ViewPager. initView
 * builds the fragment list and the WelcomeAdapter, initData attaches the adapter, and no listeners
 * are set.
 */
package com.alleno.suibianjie.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.adapter.WelcomeAdapter;
import com.alleno.suibianjie.ui.fragment.Welcome1Fragment;
import com.alleno.suibianjie.ui.fragment.Welcome2Fragment;
import com.alleno.suibianjie.ui.fragment.Welcome3Fragment;
import com.alleno.suibianjie.ui.fragment.Welcome4Fragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 首次加载进来的引导页
 */
public class FirstLoginActivity extends BaseActivity {

    private ViewPager viewPager;
    private Welcome1Fragment welcome1Fragment;
    private Welcome2Fragment welcome2Fragment;
    private Welcome3Fragment welcome3Fragment;
    private Welcome4Fragment welcome4Fragment;
    private WelcomeAdapter adapter;
    private ArrayList<Fragment> mFragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so BaseActivity has already set the layout and run all three
        // init hooks before the window goes full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_login;
    }

    @Override
    protected void initView() {
        //初始化4个布局
        mFragments = new ArrayList<>();
        welcome1Fragment = new Welcome1Fragment();
        welcome2Fragment = new Welcome2Fragment();
        welcome3Fragment = new Welcome3Fragment();
        welcome4Fragment = new Welcome4Fragment();
        // The order of adding fixes the page order, welcome 1 through 4.
        mFragments.add(welcome1Fragment);
        mFragments.add(welcome2Fragment);
        mFragments.add(welcome3Fragment);
        mFragments.add(welcome4Fragment);
        viewPager = findViewById(R.id.welcome_viewpager);
        // The adapter is created here but attached in initData, which BaseActivity calls right
        // after initView.
        adapter = new WelcomeAdapter(getSupportFragmentManager(), mFragments);
    }

    @Override
    protected void initData() {
        viewPager.setAdapter(adapter);
    }

    /**
     * Nothing to listen for here; pages change by swiping the pager.
     */
    @Override
    protected void initEventListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FirstLoginActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FirstLoginActivity");
        MobclickAgent.onPause(this);
    }
}
