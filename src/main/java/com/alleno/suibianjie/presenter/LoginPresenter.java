/*
 * Handles phone login with an SMS verification code. The constructor registers two listeners. One
 * toasts the result of a code request. The other handles login results: on success it stores
 * login_id, token and phone in shared preferences, posts a TokenEvent on the default EventBus and
 * closes the view. getVerifyCodeRequest signs the request with a hash built from the phone digits
 * and a randomly picked entry of the secret_key array, and it sends the picked index along with
 * the hash. loginClick sends the phone, code, stored "add" value, package name and channel, then
 * puts the view into its logging-in state.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.contract.LoginContract;
import com.alleno.suibianjie.model.LoginInfo;
import com.alleno.suibianjie.model.VerifyCode;
import com.alleno.suibianjie.model.event.TokenEvent;
import com.alleno.suibianjie.server.ServerHelper;
import com.alleno.suibianjie.util.CommonUtils;
import com.alleno.suibianjie.util.MD5Util;
import com.alleno.suibianjie.util.PhoneInfoUtils;
import com.alleno.suibianjie.util.SPUtils;
import com.alleno.suibianjie.util.ToastUtils;
import com.google.gson.Gson;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import static com.google.common.base.Preconditions.checkNotNull;

public class LoginPresenter implements LoginContract.Presenter {

    private final static String TAG = "LoginPresenter";

    private final LoginContract.View view;
    private final Context context;

    /*
    服务器请求助手
     */
    private final ServerHelper mServerHelper;

    public LoginPresenter(@NonNull LoginContract.View view, Context context){
        this.view = checkNotNull(view);
        this.context = checkNotNull(context);
        this.view.setPresenter(this);
        mServerHelper = ServerHelper.newInstance();
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.VerifyCodeListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("网络异常,请稍后重试");
            }

            @Override
            public void success(String response) {
                VerifyCode verifyCode = new Gson().fromJson(response,VerifyCode.class);
                String code = verifyCode.getCode();
                String msg = verifyCode.getMsg();

                // On a non-200 code the server's msg is toasted only if it is non-empty, so an
                // empty msg gives the user no feedback.
                if (code.equals("200")){
                    ToastUtils.showToast("验证码发送成功");
                }else {
                    if (!TextUtils.isEmpty(msg)){
                        ToastUtils.showToast(msg);
                    }
                }
            }
        });

        mServerHelper.addListener(new ServerHelper.NewLoginTypeListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("网络异常,请稍后重试");
                view.loggingEnd();
            }

            @Override
            public void success(String response) {
                LoginInfo loginInfo = new Gson().fromJson(response,LoginInfo.class);
                // Every non-200 code ends the logging-in state before the specific toast below; on
                // "200" the view is finished instead.
                if (!loginInfo.getCode().equals("200")) view.loggingEnd();
                if (loginInfo.getCode().equals("200")){
                    //登录成功保存一些数据
                    SPUtils.putIntValue(context,"login_id",loginInfo.getLoginId());
                    SPUtils.putValue(context,"token",loginInfo.getToken());
                    SPUtils.putValue(context,"phone",loginInfo.getPhone());
                    //修改主页显示
                    TokenEvent event = new TokenEvent();
                    EventBus.getDefault().post(event);

                    view.finishself();
                }else if (loginInfo.getCode().equals("2")){
                    ToastUtils.showToast("请求参数错误");
                }else if (loginInfo.getCode().equals("3")){
                    ToastUtils.showToast("用户名错误");
                }else if (loginInfo.getCode().equals("4")){
                    ToastUtils.showToast("密码错误");
                }else if (loginInfo.getCode().equals("1")){
                    ToastUtils.showToast("登录已失效,请重新登录!");
                }else if (loginInfo.getCode().equals("5")){
                    ToastUtils.showToast("网络异常,请稍后重试");
                }

            }
        });
    }

    @Override
    public void start() {

    }

    /**
     * 请求验证码
     * @param phone
     * @param action
     */
    @Override
    public void getVerifyCodeRequest(String phone, String action) {

        //获取签名验证码
        Random random = new Random();
        // nextInt(19) returns 0 to 18, so the secret_key array must hold at least 19 entries. The
        // chosen entry must parse as an int, or parseInt throws NumberFormatException.
        int num = random.nextInt(19);

       String[] arr = CommonUtils.getStringArray(R.array.secret_key);
       int key = Integer.parseInt(arr[num]);

       // The phone must be at least 11 characters long. substring(7,11) takes the last four digits
       // of an 11-digit number, and shorter input throws StringIndexOutOfBoundsException.
       String l4 = phone.substring(7,11);//最后4位
       String f4 = phone.substring(0,4);//前4位

       String sign = "";
       // The key's parity sets the concatenation order. For example, with phone "13812345678", l4
       // is "5678" and f4 is "1381". A key of 10 hashes "5678138110", while a key of 11 hashes
       // "1381567811".
       if (key % 2 == 0){
           sign = MD5Util.MD5(l4+f4+key);
       }else {
           sign = MD5Util.MD5(f4+l4+key);
       }

        // The array index, not the key value, is sent with the hash, as a decimal string.
        mServerHelper.getVerifyCodeRequest(phone,action,sign,num+"");
    }

    /**
     * 登录
     * @param phone
     * @param code
     */

    @Override
    public void loginClick(String phone, String code) {
        String add = SPUtils.getValue(context,"add");
        String packageName = "";
        try {
            // If reading the package name fails it stays "", and the login request is still sent.
            packageName = context.getPackageName();//包名
        } catch (Exception e) {
            e.printStackTrace();
        }
        //渠道名
        String channel = PhoneInfoUtils.getChannelName(context);
        //请求登录数据
        mServerHelper.newLoginType(phone,code,add,packageName,channel);
        // The logging-in state is set right after the request is handed to ServerHelper. The
        // listener's loggingEnd or finishself ends it.
        view.loggingIn();
    }


}
