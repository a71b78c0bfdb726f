/*
 * Collects a name, ID number and phone number on a screen and checks an SMS code through the
 * presenter. It then sends a JSON profile that merges those inputs with values kept through
 * SPUtils, and opens the loan web page passed in by the starting intent. The lifecycle hooks find
 * the views, read the loan URL, title and ID extras, and attach one click listener that routes
 * every button. The SupplementContract.View callbacks (sendInfo, loanMoneyNowa, intentWebShow,
 * finishself) forward work to SupplementPresenter or start WebShowActivity. The activity shares
 * state with the rest of the app through the stored preference keys it reads and writes.
 */
package com.alleno.suibianjie.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.contract.SupplementContract;
import com.alleno.suibianjie.model.UserPersonalInfo;
import com.alleno.suibianjie.presenter.SupplementPresenter;
import com.alleno.suibianjie.util.IdCardUtil;
import com.alleno.suibianjie.util.SPUtils;
import com.alleno.suibianjie.util.StringUtil;
import com.alleno.suibianjie.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 信息完善
 */

public class SupplementActivity extends BaseActivity implements SupplementContract.View, View.OnClickListener {
    private ImageView pointHaveIv,pointNoIv,ivBack;
    private RelativeLayout haveCardLayout,noCardLayout;
    private TextView haveCardTv,noCardTv,mTvTitle;
    private Button codeBtn,requestNowBtn;
    private EditText phoneEt;
    private EditText codeEt;
    private EditText nameEt,idCardEt;
    /**
     * Read from the "web_page_url" extra in initView and passed on unchanged to WebShowActivity in
     * intentWebShow.
     */
    private String loanNowURL;//贷款地址
    private String firmName;//贷款名字
    /**
     * Falls back to 0 when the intent carries no "loan_id" extra.
     */
    private int proID;//贷款ID
    private SupplementPresenter mSupplementPresenter;
    /**
     * One bean is created per activity and refilled by every sendInfo call, so fields from an
     * earlier submission are overwritten rather than kept.
     */
    private UserPersonalInfo.UserInfoBean userPersonalInfo;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_supplement;
    }

    @Override
    protected void initView() {
        userPersonalInfo = new UserPersonalInfo.UserInfoBean();
        // Writing 1 here makes "has a credit card" the stored default before any toggle is tapped,
        // which matches the have-card dot that initData selects.
        SPUtils.putIntValue(this,"CREDIT_CARD",1);
        // The presenter must exist before initData, because initData calls loadPersonalInfo and
        // start on it straight away.
        mSupplementPresenter = new SupplementPresenter(this,this);
        phoneEt = (EditText) findViewById(R.id.edit_phone_supplement);
        codeEt = (EditText) findViewById(R.id.code_et_supplement);
        nameEt = (EditText) findViewById(R.id.name_et_supplement);
        idCardEt = (EditText) findViewById(R.id.id_card_et_supplement);
        codeBtn = (Button) findViewById(R.id.code_supplement);
        pointHaveIv = (ImageView) findViewById(R.id.have_card_iv);
        pointNoIv = (ImageView) findViewById(R.id.no_card_iv);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        haveCardTv = (TextView) findViewById(R.id.have_card_tv);
        noCardTv = (TextView) findViewById(R.id.no_card_tv);
        haveCardLayout = (RelativeLayout) findViewById(R.id.have_card_layout);
        noCardLayout = (RelativeLayout) findViewById(R.id.without_card_layout);
        requestNowBtn = (Button) findViewById(R.id.request_now_supplement);
        Intent intent = getIntent();
        loanNowURL = intent.getStringExtra("web_page_url");
        firmName = intent.getStringExtra("page_title");
        proID = intent.getIntExtra("loan_id",0);
        // Shows the ID number as typed instead of masking it.
        idCardEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

    }

    @Override
    protected void initData() {
        ivBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("完善信息");
        pointHaveIv.setSelected(true);
        pointNoIv.setSelected(false);
        int loginId = SPUtils.getIntValue(this,"login_id");//提取ID
        // The stored integer login ID is passed to the presenter as a decimal string, for example
        // 42 becomes "42".
        mSupplementPresenter.loadPersonalInfo(loginId+"");
        mSupplementPresenter.start();
    }

    @Override
    protected void initEventListener() {
        ivBack.setOnClickListener(this);
        codeBtn.setOnClickListener(this);
        haveCardLayout.setOnClickListener(this);
        noCardLayout.setOnClickListener(this);
        requestNowBtn.setOnClickListener(this);
    }

    @Override
    public void setPresenter(@NonNull SupplementContract.Presenter presenter) {

    }

    @Override
    public void finishself() {
        this.finish();
    }


    @Override
    public void loanMoneyNowa() {
        // Sends the stored login ID and the loan ID from the intent extra to the presenter, both
        // as strings.
        mSupplementPresenter.loanMoneyNowa(SPUtils.getIntValue(this,"login_id")+"",proID+"");
    }

    @Override
    public void intentWebShow() {//跳转到贷款页面,传递贷款地址和贷款名字
        Intent intent = new Intent(this,WebShowActivity.class);
        intent.putExtra("web_page_url",loanNowURL);//贷款地址
        intent.putExtra("page_title",firmName);//贷款名字
        startActivity(intent);
        // The report to fristClickLoan happens only when the stored "loan_click_count" is exactly
        // 1. A missing key reads as 0 and skips it.
        if (SPUtils.getIntValue(this,"loan_click_count",0)==1){
            mSupplementPresenter.fristClickLoan("2");//首次贷款点击
        }

    }

    /**
     * Called by the presenter once the SMS code is accepted. The name, phone and ID number come
     * from the edit texts, the other fields from stored preferences. CREDIT_CARD holds whatever
     * the card toggle last wrote.
     */
    @Override
    public void sendInfo() {
        userPersonalInfo.setUserName(nameEt.getText().toString().trim());
        userPersonalInfo.setPhone(phoneEt.getText().toString().trim());
        userPersonalInfo.setIdCardNo(idCardEt.getText().toString().trim());
        userPersonalInfo.setAdd(SPUtils.getValue(this,"ADD"));
        userPersonalInfo.setMaritalStatus(SPUtils.getIntValue(this,"MARITAL_STATUS"));
        userPersonalInfo.setDegree(SPUtils.getIntValue(this,"DEGREE"));
        userPersonalInfo.setJob(SPUtils.getIntValue(this,"JOB"));
        // The income is stored as a string and parsed here. A missing key gives "0" and so 0,
        // while a value that is not a plain integer makes Integer.parseInt throw
        // NumberFormatException.
        String monthlyIncome = SPUtils.getValue(this,"MONTHLY_INCOME","0");
        userPersonalInfo.setMonthlyIncome(Integer.parseInt(monthlyIncome));
        userPersonalInfo.setCompanyType(SPUtils.getIntValue(this,"COMPANY_TYPE"));
        userPersonalInfo.setWorkingTime(SPUtils.getIntValue(this,"WORKING_TIME"));
        userPersonalInfo.setHousingFund(SPUtils.getIntValue(this,"HOUSING_FUND"));
        userPersonalInfo.setSocialInsurance(SPUtils.getIntValue(this,"SOCIAL_INSURANCE"));
        userPersonalInfo.setCreditCard(SPUtils.getIntValue(this,"CREDIT_CARD"));
        userPersonalInfo.setHouseType(SPUtils.getIntValue(this,"HOUSE_TYPE"));
        userPersonalInfo.setHaveCar(SPUtils.getIntValue(this,"HAVE_CAR"));
        userPersonalInfo.setHaveLoan(SPUtils.getIntValue(this,"HAVE_LOAN"));
        userPersonalInfo.setCreditStatus(SPUtils.getIntValue(this,"CREDIT_STATUS"));
        // The default of -1 makes a missing login show up as -1 in the JSON instead of a real ID.
        userPersonalInfo.setLoginId(SPUtils.getIntValue(this,"login_id",-1));
        Gson userInfoGSON = new GsonBuilder().create();
        // Gson serializes the bean's fields, and the resulting string is the only payload handed
        // to requestNow.
        String userInfoJSON = userInfoGSON.toJson(userPersonalInfo);

        mSupplementPresenter.requestNow(userInfoJSON);//提交用户信息
    }

    /**
     * Counts down 60 s in 1 s steps while the code button stays disabled, which limits how often a
     * new SMS code can be requested.
     */
    private CountDownTimer timer = new CountDownTimer(60*1000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time, so 45,800 ms is shown as "45秒".
            codeBtn.setText(millisUntilFinished/1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Re-enabling the button here is what lets the user request another code once the 60 s
            // are up.
            codeBtn.setEnabled(true);
            codeBtn.setText("获取验证码");
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.code_supplement:
                // The phone number is checked only for being empty and for having exactly 11
                // characters. Its contents are not checked to be digits.
                String phone = phoneEt.getText().toString().trim();
                if (StringUtil.isEmpty(phone)){
                    ToastUtils.showToast("电话号不能为空");
                    break;
                }
                if (phone.length()!=11){//位数不对呀
                    ToastUtils.showToast("电话号码位数错误");
                    break;
                    }
                // The countdown and the disabled state begin before the presenter call, so a
                // second tap during the request cannot send another code.
                timer.start();
                codeBtn.setEnabled(false);
                mSupplementPresenter.getVerificationCode(phone);
                break;
            // Each card option selects its own layout and dot, colours its own label with the main
            // colour and greys out the other, so exactly one option looks selected.
            case R.id.have_card_layout:
                haveCardLayout.setSelected(true);
                noCardLayout.setSelected(false);
                pointHaveIv.setSelected(true);
                pointNoIv.setSelected(false);
                haveCardTv.setTextColor(getResources().getColor(R.color.main_color));
                noCardTv.setTextColor(getResources().getColor(R.color.gray_color));
                // Stores 1 for "has card" and 0 for "no card". sendInfo later reads this key.
                SPUtils.putIntValue(this,"CREDIT_CARD",1);
                break;
            case R.id.without_card_layout:
                haveCardLayout.setSelected(false);
                pointHaveIv.setSelected(false);
                pointNoIv.setSelected(true);
                noCardLayout.setSelected(true);
                haveCardTv.setTextColor(getResources().getColor(R.color.gray_color));
                noCardTv.setTextColor(getResources().getColor(R.color.main_color));
                SPUtils.putIntValue(this,"CREDIT_CARD",0);
                break;
            case R.id.request_now_supplement:
                // In every branch the button is enabled again when this handler returns, right
                // after validation or after the phone and code go to the presenter to be checked.
                requestNowBtn.setEnabled(false);
                String phoneNum = phoneEt.getText().toString().trim();
                String code = codeEt.getText().toString().trim();
                String name = nameEt.getText().toString().trim();
                String idNum = idCardEt.getText().toString().trim();
                // The checks run in order (name, then ID present, then ID format), so only the
                // first failing field produces a toast. The phone number and code are not
                // validated here.
                if (StringUtil.isEmpty(name)){
                    ToastUtils.showToast("请输入您的姓名");
                } else if (StringUtil.isEmpty(idNum)){
                    ToastUtils.showToast("请输入您的身份证号码");
                } else if (!IdCardUtil.isIdNum(idNum)){
                    ToastUtils.showToast("请输入正确的身份证号码");
                } else {
                    //验证码正确后开始信息申请 (sendInfo)
                    mSupplementPresenter.checkVerifyCode(phoneNum, code);
                }

                requestNowBtn.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops tick and finish callbacks from updating codeBtn after the
        // activity is destroyed.
        timer.cancel();
    }
}
