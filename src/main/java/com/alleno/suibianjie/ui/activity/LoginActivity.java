/*
 * Signs a user in by phone number and SMS verification code, with links to registration and
 * password recovery and a dialog that offers to open WeChat. The LoginPresenter built in initData
 * receives the login and code requests. It uses the contract methods loggingIn, loggingEnd and
 * finishself to lock the login button and close the screen. Requesting a code starts a 60-second
 * CountDownTimer that keeps the code button disabled while it shows the seconds left, and
 * onDestroy cancels the timer. All clicks, including those from the dialog's own views, go through
 * the single onClick switch on view id.
 */
package com.alleno.suibianjie.ui.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.contract.LoginContract;
import com.alleno.suibianjie.presenter.LoginPresenter;
import com.alleno.suibianjie.util.StringUtil;
import com.alleno.suibianjie.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity implements View.OnClickListener,LoginContract.View{

    private EditText loginPwd,code,loginAccount;
    private Button loginButton;
    private TextView mTvBack;
	private TextView findTextView,mTvRegister,mTvFollowWeChat;
    private LoginPresenter mPresenter;
    /**
     * Holds the most recent WeChat dialog so that the cancel and go buttons handled in onClick can
     * close it. It is null until showGoToWeChatDialog has run, and those buttons exist only inside
     * that dialog.
     */
    private AlertDialog mDialog;
    private Button verificationCodeBtn;

    /**
     * Runs for 60 seconds with one tick per second. onTick shows whole seconds left by integer
     * division, so 42500 ms left displays "42秒". onFinish restores the button text and re-enables
     * the button, undoing what setVerificationCodeBtn disabled.
     */
    CountDownTimer timer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            verificationCodeBtn.setText((millisUntilFinished / 1000) +"秒");
        }

        @Override
        public void onFinish() {
            verificationCodeBtn.setClickable(true);
            verificationCodeBtn.setEnabled(true);
            verificationCodeBtn.setText("获取验证码");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvRegister = (TextView) findViewById(R.id.tv_strategy);
        loginAccount = (EditText) this.findViewById(R.id.login_login_et);
        loginButton = (Button) this.findViewById(R.id.login_loginbtn);
        findTextView = (TextView) this.findViewById(R.id.findPassword_tv);
        mTvFollowWeChat = (TextView) findViewById(R.id.tv_follow_wechat);
        verificationCodeBtn = (Button) findViewById(R.id.verification_code_btn1);
        code = (EditText) findViewById(R.id.register_verification_edittext1);

    }

    @Override
    protected void initData() {
        mPresenter = new LoginPresenter(this, this);
    }

    @Override
    protected void initEventListener() {
		mTvBack.setOnClickListener(this);
		mTvRegister.setOnClickListener(this);
		findTextView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
        mTvFollowWeChat.setOnClickListener(this);
        verificationCodeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_strategy:
                Intent intent = new Intent(LoginActivity.this,
                        RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.verification_code_btn1:
                setVerificationCodeBtn();
                break;
            case R.id.findPassword_tv:
                Intent intent1 = new Intent(LoginActivity.this,
                        FindPassWordActivity.class);
                startActivity(intent1);
                break;
            case R.id.login_loginbtn:
                    // Checks run in order and the first match wins: both fields empty, then an
                    // empty phone, then a phone not 11 characters long together with an empty
                    // code, then an empty code. The length rule is only tested alongside an empty
                    // code. So "1380013" with code "1234" still reaches loginClick, while
                    // "1380013" with no code gets the combined format message.
                    String phone = loginAccount.getText().toString().trim();
                    String code1 = code.getText().toString().trim();
                    if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(code1)) {
                        ToastUtils.showToast("手机号和验证码不能为空");
                    }else if (TextUtils.isEmpty(phone)){
                        ToastUtils.showToast("手机号不能为空");
                    }else if (phone.length() != 11 && TextUtils.isEmpty(code1)){
                        ToastUtils.showToast("手机号格式不正确,验证码不能为空");
                    }else if (TextUtils.isEmpty(code1)){
                        ToastUtils.showToast("验证码不能为空");
                    }else {
                        mPresenter.loginClick(phone, code1);
                    }
                break;
            case R.id.tv_follow_wechat:
                showGoToWeChatDialog();
                break;
            case R.id.tv_cancel_gowechat:
                mDialog.cancel();
                break;
            case R.id.tv_gowechat:
                try {
                   goToWeChat();
                } catch (Exception e) {
                    e.printStackTrace();
                    mDialog.cancel();
                    ToastUtils.showToast("您没有安装微信客户端");
                }
                break;
        }
    }

    /**
     * Only a non-empty, 11-character phone gets a code. The timer starts and the button is
     * disabled before the request goes out, so taps during the 60 seconds cannot send another
     * request.
     */
    public void setVerificationCodeBtn() {
        String phonenum = loginAccount.getText().toString().trim();
        if (StringUtil.isEmpty(phonenum)) {
            ToastUtils.showToast("手机号不能为空");
        } else if (phonenum.length() != 11) {
            ToastUtils.showToast("手机号码格式错误");
        } else {
            timer.start();
            verificationCodeBtn.setEnabled(false);
            verificationCodeBtn.setClickable(false);
            mPresenter.getVerifyCodeRequest(phonenum, "2");
        }
    }

    /**
     * Inflates the dialog body and makes the activity the listener of its two buttons, so their
     * ids must keep their cases in onClick. A new AlertDialog is created on each call and replaces
     * mDialog. The content view is set after show() because an AlertDialog installs its own layout
     * when first shown, which would overwrite content set earlier.
     */
    private void showGoToWeChatDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_wechat_public, null);
        TextView tvCancelGoWechat = (TextView) view.findViewById(R.id.tv_cancel_gowechat);
        TextView tvGoWechat = (TextView) view.findViewById(R.id.tv_gowechat);
        tvCancelGoWechat.setOnClickListener(this);
        tvGoWechat.setOnClickListener(this);
        mDialog = new AlertDialog.Builder(this,R.style.CustomDialog).create();
        mDialog.show();
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Starts the launcher activity of package com.tencent.mm by explicit component in a new task.
     * If that component is not installed, startActivity throws, and onClick catches this to close
     * the dialog and show a toast.
     */
    private void goToWeChat() {
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }

    /**
     * The presenter is created directly in initData, so nothing is taken in here.
     */
    @Override
	public void setPresenter(@NonNull LoginContract.Presenter presenter) {

	}

    @Override
    public void finishself() {
        finish();
    }

    /**
     * Paired with loggingEnd: this disables the login button and swaps its text and background.
     * The button stays disabled until loggingEnd restores the text, the selector background and
     * the enabled state.
     */
    @Override
    public void loggingIn() {
        //登录按钮的背景
        loginButton.setText("登录中...");
        loginButton.setBackgroundResource(R.drawable.login_login_btn_after_shape);
        loginButton.setEnabled(false);
    }

    @Override
    public void loggingEnd() {
        loginButton.setText("登  录");
        loginButton.setBackgroundResource(R.drawable.confirm_btn_selector);
        loginButton.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}
