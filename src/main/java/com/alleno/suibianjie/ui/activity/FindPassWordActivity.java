/*
 * Lets the user reset a password with a phone number, an SMS code and a new password. Every click
 * goes through one onClick, which closes the screen, requests a code, toggles password visibility
 * or hands the three trimmed fields to FindPassWordPresenter. Requesting a code locks the code
 * button behind a 60-second countdown that unlocks it when done, and the timer is cancelled in
 * onDestroy. The presenter is built in initData with this activity passed twice, and it can close
 * the screen through finishMe.
 */
package com.alleno.suibianjie.ui.activity;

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
import com.alleno.suibianjie.contract.FindPassWordContract;
import com.alleno.suibianjie.presenter.FindPassWordPresenter;
import com.alleno.suibianjie.util.StringUtil;
import com.alleno.suibianjie.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class FindPassWordActivity extends BaseActivity implements FindPassWordContract.View, View.OnClickListener {


    private FindPassWordPresenter mPresenter;
    private EditText phoneNum;
    private EditText passWord;
    private Button sureBtn;
    /**
     * Starts as false, so the first toggle click switches the field to masked input and shows the
     * hide icon.
     */
    private boolean isPwdHidden = false;
    private ImageView showHidePwd;

    private TextView verifyCodeTextView;
    private EditText msgCode;

    private TextView mTvTitle;
    private ImageView mIvBack;
    private TextView mTvRegister;

    /**
     * 60秒 验证码 倒计时
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining time is rounded down to whole seconds: 59,600 ms left gives 59, shown as
            // 59秒.
            verifyCodeTextView.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            // Re-enabling here undoes the setEnabled(false) in VerifyCodeCutDown, so a new code
            // can be requested only after the countdown ends.
            verifyCodeTextView.setEnabled(true);
            verifyCodeTextView.setText("获取验证码");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pass_word;
    }

    @Override
    protected void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);

        phoneNum = findViewById(R.id.findPassword_phone_num);
        msgCode = findViewById(R.id.findPassword_verifyCode);
        passWord = findViewById(R.id.findPassword_pwd);
        verifyCodeTextView = findViewById(R.id.findPassword_verifycode_tv);
        sureBtn = findViewById(R.id.findPassword_makesureBTN);
        showHidePwd = findViewById(R.id.findPassword_showhidePWD);

    }

    @Override
    protected void initData() {
        mTvTitle.setText("找回密码");
        mPresenter = new FindPassWordPresenter(this, this);
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(this);
        verifyCodeTextView.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        showHidePwd.setOnClickListener(this);
    }

    /**
     * Left empty because the presenter is created directly in initData.
     */
    @Override
    public void setPresenter(@NonNull FindPassWordContract.Presenter presenter) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.findPassword_verifycode_tv:
                // Only the phone field is read for a code request; the empty and length checks
                // happen in VerifyCodeCutDown.
                String phone = phoneNum.getText().toString().trim();
                VerifyCodeCutDown(phone);
                break;
            case R.id.findPassword_showhidePWD:
                ShowHidePassWord();
                break;
            case R.id.findPassword_makesureBTN:
                String num = phoneNum.getText().toString().trim();
                String code = msgCode.getText().toString().trim();
                String pwd = passWord.getText().toString().trim();
                // The values are passed as typed, only trimmed, with the same "0" that the code
                // request sends.
                mPresenter.OkButtonClickRequest(num, code, pwd, "0", this);
                break;
        }
    }

    @Override
    public void ShowHidePassWord() {
        // isPwdHidden is flipped on each click, and the icon is swapped to match the new state.
        if (isPwdHidden) {
            passWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isPwdHidden = false;
            showHidePwd.setImageResource(R.drawable.btn_show720);
        } else {
            passWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isPwdHidden = true;
            showHidePwd.setImageResource(R.drawable.btn_hide720);
        }
    }

    @Override
    public void VerifyCodeCutDown(String phone) {
        // The request is signed with parts of the number, so it needs 11 characters.
        if (StringUtil.isEmpty(phone)) {
            // An empty number only shows a toast, and the timer does not start.
            ToastUtils.showToast("手机号不能为空");
        } else if (phone.length() != 11) {
            // Any length other than 11 is rejected before the countdown starts; for example, a
            // 10-digit number fails here.
            ToastUtils.showToast("手机号码格式错误");
        } else {
            // The countdown starts and the button is disabled before the request is sent, and in
            // this class only onFinish enables it again, whatever the request's outcome.
            timer.start();
            verifyCodeTextView.setEnabled(false);
            mPresenter.getVerifyCodeRequest(phone, "0");
        }
    }

    @Override
    public void finishMe() {
        // Part of the view contract, so the presenter can close the screen.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FindPassWordActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindPassWordActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls from touching the text view after the activity is
        // gone.
        timer.cancel();
    }

}
