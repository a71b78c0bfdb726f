/*
 * Shows the user's profile on three fragment pages in a tabbed pager and saves it. initData builds
 * the pages and the presenter, then posts a load request for the stored login id. displayRealInfo
 * wraps any profile it is given in a PersonalInfoEvent and broadcasts it on the default EventBus
 * for the pages to pick up. Saving does not read the page views: the click handler reads each
 * field back from SPUtils keys, checks phone and ID number, turns the bean into JSON with Gson and
 * hands that string to the presenter.
 */
package com.alleno.suibianjie.ui.activity;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.adapter.PersonalInfoFragmentAdapter;
import com.alleno.suibianjie.contract.PersonalInfoContract;
import com.alleno.suibianjie.model.UserPersonalInfo;
import com.alleno.suibianjie.model.event.PersonalInfoEvent;
import com.alleno.suibianjie.presenter.PersonalInfoPresenter;
import com.alleno.suibianjie.ui.fragment.AssetInfoFragment;
import com.alleno.suibianjie.ui.fragment.PersonalInfoFragment;
import com.alleno.suibianjie.ui.fragment.StatusInfoFragment;
import com.alleno.suibianjie.util.IdCardUtil;
import com.alleno.suibianjie.util.SPUtils;
import com.alleno.suibianjie.util.ToastUtils;
import com.google.gson.GsonBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PersonalInfoActivity extends BaseActivity implements PersonalInfoContract.View {

    private static final String TAG = "PersonalInfoActivity";
    private TextView mTvTitle;
    private ImageView mIvBack;
    private TabLayout mTabInfo;
    private ViewPager mVpInfo;
    private PersonalInfoFragmentAdapter mPagerAdapter;
    private ArrayList<Fragment> mFragments;
    private PersonalInfoFragment personalInfoFragment;
    private StatusInfoFragment statusInfoFragment;
    private AssetInfoFragment assetInfoFragment;
    private PersonalInfoPresenter mPresenter;
    /**
     * Reused bean: each save click that passes validation overwrites the fields set below from
     * stored values, so values from an earlier click only survive where the stored value is
     * unchanged.
     */
    private UserPersonalInfo.UserInfoBean userPersonalInfo;
    private Button mSaveBtn;
    private Map<String,String> userInfoTotalMap;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView)findViewById(R.id.tv_title);
        mIvBack = (ImageView)findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mSaveBtn = (Button)findViewById(R.id.btn_save_personal_activity);
        mTabInfo = (TabLayout)findViewById(R.id.tab_info);
        mVpInfo = (ViewPager)findViewById(R.id.vp_info);
    }

    @Override
    protected void initData() {
        // The presenter is built here with the activity as both arguments, not handed in through
        // setPresenter, which is why that method stores nothing.
        mPresenter = new PersonalInfoPresenter(this,this);
        mTvTitle.setText("个人信息");

        mFragments = new ArrayList<>();
        personalInfoFragment = PersonalInfoFragment.newInstance();
        statusInfoFragment = StatusInfoFragment.newInstance();
        assetInfoFragment = AssetInfoFragment.newInstance();
        // Add order fixes tab order: the personal, status and asset pages sit at positions 0, 1
        // and 2.
        mFragments.add(personalInfoFragment);
        mFragments.add(statusInfoFragment);
        mFragments.add(assetInfoFragment);

        mPagerAdapter = new PersonalInfoFragmentAdapter(getSupportFragmentManager(),mFragments);
        // A limit of 10 is more than the three pages, so the pager keeps every page alive once it
        // is created, and no page loses its state when the user switches tabs.
        mVpInfo.setOffscreenPageLimit(10);
        mVpInfo.setAdapter(mPagerAdapter);
        mTabInfo.setupWithViewPager(mVpInfo);
        mTabInfo.setTabMode(TabLayout.MODE_FIXED);

        userPersonalInfo = new UserPersonalInfo.UserInfoBean();
        // Read once here and captured by the Runnable; the save path reads login_id again, with an
        // explicit default of 0.
        final int loginId = SPUtils.getIntValue(this,"login_id");
        // The pages register for the loaded profile when the pager first lays them out, so the
        // request waits for that layout; a reply posted before it would reach no page.
        mVpInfo.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.loadPersonalInfo(loginId+"");
            }
        });

        userInfoTotalMap = new HashMap<>();
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // What the pages have stored under these keys at click time is what gets saved;
                // the views themselves are never read here.
                String realPhone = SPUtils.getValue(PersonalInfoActivity.this,"PHONE");
                String realId = SPUtils.getValue(PersonalInfoActivity.this,"ID_CARD_NO");
                // A blank phone passes. A non-blank one must be exactly 11 characters, measured on
                // the untrimmed string: "13800000000" passes, while "1380000000" (10 characters)
                // shows the toast.
                if(!TextUtils.isEmpty(realPhone.trim()) && (realPhone.length()!=11)){
                    ToastUtils.showToast("请输入正确的手机号");
                } else if(!TextUtils.isEmpty(realId.trim()) && (!IdCardUtil.isIdNum(realId))){
                    ToastUtils.showToast("请输入正确的身份证号");
                } else {
                    userPersonalInfo.setUserName(SPUtils.getValue(PersonalInfoActivity.this,"USER_NAME"));
                    userPersonalInfo.setPhone(realPhone);
                    userPersonalInfo.setIdCardNo(realId);
                    userPersonalInfo.setAdd(SPUtils.getValue(PersonalInfoActivity.this,"ADD"));
                    userPersonalInfo.setMaritalStatus(SPUtils.getIntValue(PersonalInfoActivity.this,"MARITAL_STATUS"));
                    userPersonalInfo.setDegree(SPUtils.getIntValue(PersonalInfoActivity.this,"DEGREE"));
                    userPersonalInfo.setJob(SPUtils.getIntValue(PersonalInfoActivity.this,"JOB"));


                    // Income is stored as a string with default "0", so an unset key parses to 0.
                    String monthlyIncome = SPUtils.getValue(PersonalInfoActivity.this,"MONTHLY_INCOME","0");
                    Log.i(TAG, "onClick: "+monthlyIncome);
                    userPersonalInfo.setMonthlyIncome(Integer.parseInt(monthlyIncome));
                    userPersonalInfo.setCompanyType(SPUtils.getIntValue(PersonalInfoActivity.this,"COMPANY_TYPE"));
                    userPersonalInfo.setWorkingTime(SPUtils.getIntValue(PersonalInfoActivity.this,"WORKING_TIME"));
                    userPersonalInfo.setHousingFund(SPUtils.getIntValue(PersonalInfoActivity.this,"HOUSING_FUND"));
                    userPersonalInfo.setSocialInsurance(SPUtils.getIntValue(PersonalInfoActivity.this,"SOCIAL_INSURANCE"));
                    userPersonalInfo.setCreditCard(SPUtils.getIntValue(PersonalInfoActivity.this,"CREDIT_CARD"));
                    userPersonalInfo.setHouseType(SPUtils.getIntValue(PersonalInfoActivity.this,"HOUSE_TYPE"));
                    userPersonalInfo.setHaveCar(SPUtils.getIntValue(PersonalInfoActivity.this,"HAVE_CAR"));
                    userPersonalInfo.setHaveLoan(SPUtils.getIntValue(PersonalInfoActivity.this,"HAVE_LOAN"));
                    userPersonalInfo.setCreditStatus(SPUtils.getIntValue(PersonalInfoActivity.this,"CREDIT_STATUS"));
                    userPersonalInfo.setLoginId(SPUtils.getIntValue(PersonalInfoActivity.this,"login_id",0));

                    // Gson turns the bean's fields into a JSON string; the presenter receives that
                    // string, not the bean.
                    String userBean = new GsonBuilder().create().toJson(userPersonalInfo);
                    Log.i("userPersonalInfo", "onClick:userPersonalInfo " + userBean.toString());
                    mPresenter.SavePersonalInfo(userBean);
                }
            }
        });
    }


    /**
     * Stores nothing: mPresenter is assigned in initData instead.
     */
    @Override
    public void setPresenter(@NonNull PersonalInfoContract.Presenter presenter) {

    }

    /**
     * Touches no views. The profile goes out as a PersonalInfoEvent on the default EventBus, and
     * only subscribers registered at that moment receive it.
     */
    @Override
    public void displayRealInfo(UserPersonalInfo.UserInfoBean userInfo) {
        PersonalInfoEvent personalInfoEvent = new PersonalInfoEvent();
        personalInfoEvent.setUserInfo(userInfo);
        EventBus.getDefault().post(personalInfoEvent);
    }

    //友盟统计
    @Override
    public void onResume() {
        // Page start/end and resume/pause calls are paired under TAG so the analytics agent can
        // time this screen; onPause makes the matching calls in the same order.
        super.onResume();
        MobclickAgent.onPageStart(TAG);// 统计页面
        MobclickAgent.onResume(this);          // 统计时长
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
