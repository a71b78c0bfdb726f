/*
 * Loads, caches and saves the user's personal profile. loadPersonalInfo requests the profile by
 * login id. On a "200" response the listener sets "UserInfoAddOrModify" to "1", copies every
 * profile field into shared preferences and hands the UserInfo to the view. Code "3" means no
 * profile exists; createPersonalInfo then writes blank defaults and sets the flag to "0".
 * SavePersonalInfo sends the user's info string together with whichever flag was stored last. The
 * save listener only shows a toast with the outcome.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alleno.suibianjie.contract.PersonalInfoContract;
import com.alleno.suibianjie.model.UserPersonalInfo;
import com.alleno.suibianjie.server.ServerHelper;
import com.alleno.suibianjie.util.SPUtils;
import com.alleno.suibianjie.util.ToastUtils;
import com.google.gson.Gson;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * 个人信息界面presenter
 */

public class PersonalInfoPresenter implements PersonalInfoContract.Presenter {

    private final static String TAG = "PersonalInfoPresenter";

    private PersonalInfoContract.View view;
    private Context content;

    /*
    服务器请求助手
     */
    private final ServerHelper mServerHelper;

    public PersonalInfoPresenter(@NonNull PersonalInfoContract.View view, Context content){
        this.view = checkNotNull(view);
        this.content = checkNotNull(content);
        this.view.setPresenter(this);
        mServerHelper = ServerHelper.newInstance();
        initListener();
    }

    private void initListener(){

        mServerHelper.addListener(new ServerHelper.GetUserInfoListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("网络异常,请稍后重试");
            }

            @Override
            public void success(String response) {
                // The whole raw response is logged before parsing.
                Log.i(TAG, "success: "+response);
                //解析json数据
                UserPersonalInfo userPersonalInfo = new Gson().fromJson(response,UserPersonalInfo.class);

                if (userPersonalInfo.getCode().equals("200")){//有个人信息

                    //将个人信息保存在sp方便在其它界面做判断
                    SPUtils.putValue(content,"UserInfoAddOrModify","1");//1表示已经添加信息了

                    // Every field below is read through getUserInfo, so a "200" response is
                    // expected to carry a userInfo object.
                    SPUtils.putValue(content,"USER_NAME",userPersonalInfo.getUserInfo().getUserName());
                    SPUtils.putValue(content,"PHONE",userPersonalInfo.getUserInfo().getPhone());
                    SPUtils.putValue(content,"ID_CARD_NO",userPersonalInfo.getUserInfo().getIdCardNo());
                    SPUtils.putValue(content,"ADD",userPersonalInfo.getUserInfo().getAdd());

                    // Choice fields are stored as ints. Monthly income is turned into a string
                    // with +"", which matches the "0" string default in createPersonalInfo. Unset
                    // choices use -1 there.
                    SPUtils.putIntValue(content,"MARITAL_STATUS",userPersonalInfo.getUserInfo().getMaritalStatus());
                    SPUtils.putIntValue(content,"DEGREE",userPersonalInfo.getUserInfo().getDegree());
                    SPUtils.putIntValue(content,"JOB",userPersonalInfo.getUserInfo().getJob());
                    SPUtils.putValue(content,"MONTHLY_INCOME",userPersonalInfo.getUserInfo().getMonthlyIncome()+"");
                    SPUtils.putIntValue(content,"COMPANY_TYPE",userPersonalInfo.getUserInfo().getCompanyType());
                    SPUtils.putIntValue(content,"WORKING_TIME",userPersonalInfo.getUserInfo().getWorkingTime());
                    SPUtils.putIntValue(content,"HOUSING_FUND",userPersonalInfo.getUserInfo().getHousingFund());
                    SPUtils.putIntValue(content,"SOCIAL_INSURANCE",userPersonalInfo.getUserInfo().getSocialInsurance());
                    SPUtils.putIntValue(content,"CREDIT_CARD",userPersonalInfo.getUserInfo().getCreditCard());
                    SPUtils.putIntValue(content,"HOUSE_TYPE",userPersonalInfo.getUserInfo().getHouseType());
                    SPUtils.putIntValue(content,"HAVE_CAR",userPersonalInfo.getUserInfo().getHaveCar());
                    SPUtils.putIntValue(content,"HAVE_LOAN",userPersonalInfo.getUserInfo().getHaveLoan());
                    SPUtils.putIntValue(content,"CREDIT_STATUS",userPersonalInfo.getUserInfo().getCreditStatus());

                    //显示数据
                    view.displayRealInfo(userPersonalInfo.getUserInfo());

                }else if (userPersonalInfo.getCode().equals("3")){//说明没有个人信息,需要新建一个空的UserInfo
                    // Only code "3" resets the cache. Any other non-200 code leaves the stored
                    // values and the view unchanged.
                    createPersonalInfo();
                }
            }
        });

        mServerHelper.addListener(new ServerHelper.SavePersonalInfoListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("网络异常,请稍后重试");
            }

            @Override
            public void success(String response) {
                //200保存成功,3和4保存出错

                if (response.contains("\"200\"")){
                    ToastUtils.showToast("保存成功");
                }else if(response.contains("\"3\"")){
                    ToastUtils.showToast("保存出错,请稍后重试３");
                }else if(response.contains("\"4\"")){
                    ToastUtils.showToast("保存出错,请稍后重试４");
                }
            }
        });

    }

    /**
     * Empty, so nothing loads until loadPersonalInfo is called with a login id.
     */
    @Override
    public void start() {

    }

    @Override
    public void createPersonalInfo() {
        // Overwrites any earlier cached values, so screens that read these keys see an empty
        // profile. Strings become "", choices become -1 and income becomes "0".
        SPUtils.putValue(content,"USER_NAME","");
        SPUtils.putValue(content,"PHONE","");
        SPUtils.putValue(content,"ID_CARD_NO","");
        SPUtils.putValue(content,"ADD","");

        SPUtils.putIntValue(content,"MARITAL_STATUS",-1);
        SPUtils.putIntValue(content,"DEGREE",-1);
        SPUtils.putIntValue(content,"JOB",-1);
        SPUtils.putValue(content,"MONTHLY_INCOME","0");
        SPUtils.putIntValue(content,"COMPANY_TYPE",-1);
        SPUtils.putIntValue(content,"WORKING_TIME",-1);
        SPUtils.putIntValue(content,"HOUSING_FUND",-1);
        SPUtils.putIntValue(content,"SOCIAL_INSURANCE",-1);
        SPUtils.putIntValue(content,"CREDIT_CARD",-1);
        SPUtils.putIntValue(content,"HOUSE_TYPE",-1);
        SPUtils.putIntValue(content,"HAVE_CAR",-1);
        SPUtils.putIntValue(content,"HAVE_LOAN",-1);
        SPUtils.putIntValue(content,"CREDIT_STATUS",-1);


        // "0" is the counterpart of the "1" written on a successful load; SavePersonalInfo
        // forwards whichever of the two was stored last.
        SPUtils.putValue(content,"UserInfoAddOrModify","0");

    }

    @Override
    public void loadPersonalInfo(String loginId) {
        // Nothing is returned here; the result arrives through the GetUserInfoListener registered
        // in the constructor.
        mServerHelper.GetUserInfoRequest(loginId);
    }

    @Override
    public void SavePersonalInfo(String userInfo) {
        // The flag is read at save time. If neither load path has run, the value passed is
        // whatever SPUtils.getValue returns for a missing key.
        mServerHelper.SavePersonalInfo(userInfo,SPUtils.getValue(content,"UserInfoAddOrModify"));
    }
}
