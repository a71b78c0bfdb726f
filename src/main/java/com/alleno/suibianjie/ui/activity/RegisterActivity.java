/*
 * Registration screen that takes a phone number, an SMS verification code and a password and
 * passes them to RegisterPresenter. Asking for a code first checks the number locally, then starts
 * a 60-second countdown on the code button and calls the presenter. A tap toggle on an icon
 * switches the password field between masked and plain text. The presenter can close the screen
 * through finishMe, and the countdown is cancelled in onDestroy.
 */
package com.alleno.suibianjie.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.contract.RegisterContract;
import com.alleno.suibianjie.presenter.RegisterPresenter;
import com.alleno.suibianjie.util.StringUtil;
import com.alleno.suibianjie.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,RegisterContract.View{

    private TextView mTvTitle;
    private ImageView mIvBack;
    private Button verificationCodeBtn,registerBtn;
    private EditText usernameEditText,verificationCodeEditText,pwdEditText;
    private TextView mServerRule;
    private RegisterPresenter mPresenter;
    /**
     * True while the password field is masked; only the toggle listener in setmShowPWD changes it.
     */
    private boolean mIsPwdHidden = false;
    private ImageView mShowPWD;
    /**
     * Runs 60 seconds in 1-second ticks as the cooldown before another code can be requested; it
     * is created with the activity, so it exists before initView.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 59,999 ms left shows as 59 followed by the
            // seconds suffix.
            verificationCodeBtn.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // This is the only place the code button is enabled again after a request.
            verificationCodeBtn.setEnabled(true);
            verificationCodeBtn.setText("获取验证码");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        verificationCodeBtn = (Button) findViewById(R.id.verification_code_btn);
        usernameEditText = (EditText) findViewById(R.id.register_username_edittext);
        verificationCodeEditText = (EditText) findViewById(R.id.register_verification_edittext);
        pwdEditText = (EditText) findViewById(R.id.register_pwd_edittext);
        mShowPWD = (ImageView)findViewById(R.id.showhide_pwd_image);
        registerBtn = (Button) findViewById(R.id.register_btn);
        mServerRule = (TextView) findViewById(R.id.server_rule_tv);//点击超链接掉到站点条款页面
    }

    @Override
    protected void initData() {
        mTvTitle.setText("注册");
        mPresenter = new RegisterPresenter(this,this);
        // The toggle listener is attached here rather than in initEventListener, so it relies on
        // initView having already found mShowPWD.
        setmShowPWD();
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(this);
        verificationCodeBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        mServerRule.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verification_code_btn://点击获取验证码按钮
                setVerificationCodeBtn();
                break;
            case R.id.register_btn://点击注册按钮
                // All three inputs are trimmed but not checked here, so empty values are passed
                // straight to RegisterClick.
                String phone = usernameEditText.getText().toString().trim();
                String pwd = pwdEditText.getText().toString().trim();
                String code = verificationCodeEditText.getText().toString().trim();
                mPresenter.RegisterClick(phone, pwd, code,this,"1");
                break;
            case R.id.server_rule_tv://跳转到条款站点页面
                Intent intent = new Intent(RegisterActivity.this, ServerClauseActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public void setVerificationCodeBtn() {
        String  phonenum = usernameEditText.getText().toString().trim();
        //做基本的手机号格式判断和先做ui显示，和验证
        if (StringUtil.isEmpty(phonenum)) {
            ToastUtils.showToast("手机号不能为空");
        } else if (phonenum.length() != 11) {
            ToastUtils.showToast("手机号码格式错误");
        } else {
            // 发送验证码
            timer.start();
            verificationCodeBtn.setEnabled(false);
            mPresenter.getVerifyCodeRequest(phonenum,"1");
        }
    }

    /**
     * mIsPwdHidden starts false, so the first tap always masks the field and shows the "hide"
     * icon.
     */
    public void setmShowPWD(){
        mShowPWD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mIsPwdHidden) {
                    pwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIsPwdHidden = false;
                    mShowPWD.setImageResource(R.drawable.btn_show720);
                } else {
                    pwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIsPwdHidden = true;
                    mShowPWD.setImageResource(R.drawable.btn_hide720);
                }
            }
        });
    }

    @Override
    public void setPresenter(@NonNull RegisterContract.Presenter presenter) {

    }

    @Override
    public void finishMe() {
        // Lets the presenter close this screen through the View contract.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RegisterActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without cancelling, an unfinished countdown would keep ticking and writing to the button
        // of a finished activity.
        timer.cancel();
    }
}
