/*
 * Drives the supplement-info screen by registering six ServerHelper listeners in the constructor
 * and turning their replies into preference writes, toasts and view calls. Loading the profile
 * stores each field in SharedPreferences through SPUtils, along with a UserInfoAddOrModify flag. A
 * matching SMS code leads to the view's sendInfo, and requestNow then sends the user JSON together
 * with that flag. A successful submit marks the user as supplemented, records the application and
 * opens the loan page. Replies arrive only through the listeners, so they must exist before any
 * request method is called, and every callback shares the one view and context.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.contract.SupplementContract;
import com.alleno.suibianjie.model.UserPersonalInfo;
import com.alleno.suibianjie.model.VerifyCode;
import com.alleno.suibianjie.server.ServerHelper;
import com.alleno.suibianjie.util.CommonUtils;
import com.alleno.suibianjie.util.MD5Util;
import com.alleno.suibianjie.util.SPUtils;
import com.alleno.suibianjie.util.ToastUtils;
import com.google.gson.Gson;

import java.util.Random;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * 信息完善界面presenter
 */
public class SupplementPresenter implements SupplementContract.Presenter {

    private final static String TAG = "SupplementPresenter";

    /**
     * Callbacks call back into this after server replies; it is set once and is never null,
     * because the constructor checks it.
     */
    private final SupplementContract.View view;
    /**
     * Used for every SPUtils read and write, and for the package name sent with the page count.
     */
    private final Context context;

    /*
    服务器请求助手
     */
    private final ServerHelper mServerHelper;

    /**
     * A null view or context makes checkNotNull throw NullPointerException before the helper or
     * any listener is created.
     */
    public SupplementPresenter(@NonNull SupplementContract.View view, Context context) {
        this.view = checkNotNull(view);
        this.context = checkNotNull(context);
        this.view.setPresenter(this);
        mServerHelper = ServerHelper.newInstance();
        // Listeners are added here in the constructor, so a reply to any request made later always
        // has a listener waiting.
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.GetUserInfoListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("网络异常,请稍后重试");
            }

            @Override
            public void success(String response) {
                Log.i(TAG, "success: " + response);
                //解析json数据
                UserPersonalInfo userPersonalInfo = new Gson().fromJson(response, UserPersonalInfo.class);

                // Only code "200" fills the stored profile and only code "3" resets it; any other
                // code writes nothing, so values from an earlier load stay in place.
                if (userPersonalInfo.getCode().equals("200")) {//有个人信息
                    //保存在sp, 提交时sendInfo从sp读取
                    SPUtils.putValue(context, "UserInfoAddOrModify", "1");//1表示已经添加信息了

                    SPUtils.putValue(context, "USER_NAME", userPersonalInfo.getUserInfo().getUserName());
                    SPUtils.putValue(context, "PHONE", userPersonalInfo.getUserInfo().getPhone());
                    SPUtils.putValue(context, "ID_CARD_NO", userPersonalInfo.getUserInfo().getIdCardNo());
                    SPUtils.putValue(context, "ADD", userPersonalInfo.getUserInfo().getAdd());

                    SPUtils.putIntValue(context, "MARITAL_STATUS", userPersonalInfo.getUserInfo().getMaritalStatus());
                    SPUtils.putIntValue(context, "DEGREE", userPersonalInfo.getUserInfo().getDegree());
                    SPUtils.putIntValue(context, "JOB", userPersonalInfo.getUserInfo().getJob());
                    // Monthly income is the one numeric field stored as a string, built by
                    // appending an empty string, so readers must parse it; the reset branch
                    // likewise stores "0" rather than -1.
                    SPUtils.putValue(context, "MONTHLY_INCOME", userPersonalInfo.getUserInfo().getMonthlyIncome() + "");
                    SPUtils.putIntValue(context, "COMPANY_TYPE", userPersonalInfo.getUserInfo().getCompanyType());
                    SPUtils.putIntValue(context, "WORKING_TIME", userPersonalInfo.getUserInfo().getWorkingTime());
                    SPUtils.putIntValue(context, "HOUSING_FUND", userPersonalInfo.getUserInfo().getHousingFund());
                    SPUtils.putIntValue(context, "SOCIAL_INSURANCE", userPersonalInfo.getUserInfo().getSocialInsurance());
                    // CREDIT_CARD is left to the card choice on this screen (SupplementActivity
                    // writes it), so the stored value keeps matching the selected dot.
                    SPUtils.putIntValue(context, "HOUSE_TYPE", userPersonalInfo.getUserInfo().getHouseType());
                    SPUtils.putIntValue(context, "HAVE_CAR", userPersonalInfo.getUserInfo().getHaveCar());
                    SPUtils.putIntValue(context, "HAVE_LOAN", userPersonalInfo.getUserInfo().getHaveLoan());
                    SPUtils.putIntValue(context, "CREDIT_STATUS", userPersonalInfo.getUserInfo().getCreditStatus());

                } else if (userPersonalInfo.getCode().equals("3")) {//没有个人信息, 提交时新建
                    SPUtils.putValue(context, "USER_NAME", "");
                    SPUtils.putValue(context, "PHONE", "");
                    SPUtils.putValue(context, "ID_CARD_NO", "");
                    SPUtils.putValue(context, "ADD", "");

                    // A missing profile resets every choice field to -1 and every text field to an
                    // empty string, so nothing from an earlier stored profile carries into the
                    // next submit.
                    SPUtils.putIntValue(context, "MARITAL_STATUS", -1);
                    SPUtils.putIntValue(context, "DEGREE", -1);
                    SPUtils.putIntValue(context, "JOB", -1);
                    SPUtils.putValue(context, "MONTHLY_INCOME", "0");
                    SPUtils.putIntValue(context, "COMPANY_TYPE", -1);
                    SPUtils.putIntValue(context, "WORKING_TIME", -1);
                    SPUtils.putIntValue(context, "HOUSING_FUND", -1);
                    SPUtils.putIntValue(context, "SOCIAL_INSURANCE", -1);
                    SPUtils.putIntValue(context, "HOUSE_TYPE", -1);
                    SPUtils.putIntValue(context, "HAVE_CAR", -1);
                    SPUtils.putIntValue(context, "HAVE_LOAN", -1);
                    SPUtils.putIntValue(context, "CREDIT_STATUS", -1);

                    // With "0" stored, every later requestNow sends "0" until a successful submit
                    // sets the flag to "1".
                    SPUtils.putValue(context, "UserInfoAddOrModify", "0");
                }
            }
        });

        mServerHelper.addListener(new ServerHelper.SendCodeSupplemenListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("网络异常,请稍后重试");
            }

            @Override
            public void success(String response) {
                VerifyCode verifyCode = new Gson().fromJson(response, VerifyCode.class);
                String code = verifyCode.getCode();
                String msg = verifyCode.getMsg();

                // When the code is not "200", the server's msg is shown only if it is non-empty,
                // so an error reply without a message gives the user no feedback.
                if (code.equals("200")) {
                    ToastUtils.showToast("验证码发送成功");
                } else {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showToast(msg);
                    }
                }
            }
        });

        mServerHelper.addListener(new ServerHelper.CheckPhoneCodeListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("网络异常,请稍后重试");
            }

            @Override
            public void success(String response) {
                // Success is judged by whether the raw body contains the quoted text "200"
                // anywhere, without parsing the JSON: {"code":"200"} passes, but an unquoted
                // number 200 does not.
                if (!response.contains("\"200\"")) {
                    ToastUtils.showToast("验证码错误");
                } else {
                    // Reaching sendInfo from here ties the submit to a passed code check.
                    view.sendInfo();
                }
            }
        });

        mServerHelper.addListener(new ServerHelper.RequestNowSupplementListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("网络异常,请稍后重试");
            }

            @Override
            public void success(String response) {
                Log.i(TAG, "success: " + response);
                if (response.contains("\"200\"")) {
                    //信息已完善, 以后申请直接进入贷款页面
                    SPUtils.putBooleanValue(context, "is_supplement", true);
                    // Set to "1" after a successful submit, so a second submit from this screen
                    // sends "1" even if the profile was never loaded.
                    SPUtils.putValue(context, "UserInfoAddOrModify", "1");
                    //记录申请, 打开贷款页面
                    view.loanMoneyNowa();
                    view.intentWebShow();
                    view.finishself();
                } else {
                    ToastUtils.showToast("提交出错,请稍后重试");
                }
            }
        });

        // Recording results show no toast, only a log line, so a failed record goes unnoticed by
        // the user.
        mServerHelper.addListener(new ServerHelper.LoanMoneyNowListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void success(String response) {
                if (response.contains("\"200\"")) {
                    Log.d("loanHistory", "申请记录保存成功");
                } else {
                    Log.d("loanHistory", "申请记录保存失败");
                }
            }
        });

        // The page-count reply is only logged; neither success nor failure changes any state.
        mServerHelper.addListener(new ServerHelper.AddPerInfoCountListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void success(String response) {
                Log.i(TAG, "addPerInfoCount: " + response);
            }
        });
    }

    /**
     * 进入信息完善页面, 统计一次
     */
    @Override
    public void start() {
        // Each call sends one page-count request, so calling start again on the same screen counts
        // again.
        addInfoPageCount();
    }

    /**
     * 请求验证码, 签名同登录页面
     */
    @Override
    public void getVerificationCode(String phone) {
        //获取签名验证码
        Random random = new Random();
        // nextInt(19) gives an index from 0 to 18, so secret_key must hold at least 19 entries,
        // each parseable as an int, or this throws. The index, not the key, is sent with the
        // request as text.
        int num = random.nextInt(19);

        String[] arr = CommonUtils.getStringArray(R.array.secret_key);
        int key = Integer.parseInt(arr[num]);

        // The phone must have at least 11 characters; a shorter one throws
        // StringIndexOutOfBoundsException before any request is made.
        String l4 = phone.substring(7, 11);//最后4位
        String f4 = phone.substring(0, 4);//前4位

        String sign = "";
        // The key's parity picks the order. For phone "12345678901", f4 is "1234" and l4 is
        // "8901"; an even key k hashes "89011234" followed by k, and an odd one hashes "12348901"
        // followed by k.
        if (key % 2 == 0) {
            sign = MD5Util.MD5(l4 + f4 + key);
        } else {
            sign = MD5Util.MD5(f4 + l4 + key);
        }

        mServerHelper.sendCodeSupplement(phone, sign, num + "");
    }

    @Override
    public void checkVerifyCode(String phone, String code) {
        // The result arrives in CheckPhoneCodeListener, which goes on to the view's sendInfo when
        // the body holds "200".
        mServerHelper.CheckPhoneCode(phone, code);
    }

    /**
     * 提交用户信息
     * @param userInfo 用户信息json
     */
    @Override
    public void requestNow(String userInfo) {
        // The flag sent is whatever the last profile load or successful submit stored: "1" after
        // code 200 or a submit, and "0" after code 3.
        mServerHelper.RequestCodeNowSupplement(userInfo, SPUtils.getValue(context, "UserInfoAddOrModify"));
    }

    @Override
    public void loadPersonalInfo(String loginId) {
        // The reply fills SharedPreferences through GetUserInfoListener; if requestNow runs before
        // it arrives, the flag sent is whatever was stored earlier.
        mServerHelper.GetUserInfoRequest(loginId);
    }

    /**
     * 第一次点击贷款, 发送统计请求
     */
    @Override
    public void fristClickLoan(String type) {
        String packageName = "2";
        mServerHelper.sendStatistics(packageName, type);
    }

    /**
     * 保存申请记录
     */
    @Override
    public void loanMoneyNowa(String loginId, String productId) {
        mServerHelper.recordApplication(loginId, productId);
    }

    @Override
    public void addInfoPageCount() {
        // The login id is stored as an int and sent as text; after logout SettingActivity stores
        // 0, so "0" is sent then.
        mServerHelper.addPerInfoCount(context.getPackageName(), SPUtils.getIntValue(context, "login_id") + "");
    }
}
