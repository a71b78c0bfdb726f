/*
 * Drives phone registration in two steps through one ServerHelper. getVerifyCodeRequest signs the
 * phone number and requests an SMS code, and RegisterClick submits the form. Both replies arrive
 * in listeners installed by the constructor, which map server codes to toast messages. A
 * successful registration saves the returned token in shared preferences. RegisterSuccessLogin
 * then immediately logs in with that token, stores the login data, posts a TokenEvent and closes
 * the screen.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.contract.RegisterContract;
import com.alleno.suibianjie.model.LoginInfo;
import com.alleno.suibianjie.model.RegisterInfo;
import com.alleno.suibianjie.model.event.TokenEvent;
import com.alleno.suibianjie.server.ServerHelper;
import com.alleno.suibianjie.util.CommonUtils;
import com.alleno.suibianjie.util.MD5Util;
import com.alleno.suibianjie.util.SPUtils;
import com.alleno.suibianjie.util.ToastUtils;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Random;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * MVP模式中接收View层交互，通过Model层实现具体的逻辑
 */

public class RegisterPresenter implements RegisterContract.Presenter {

    @NonNull
    private final RegisterContract.View view;
    private final Context context;

    private final ServerHelper mServerHelper ;
    //注册回调
    public RegisterPresenter(@NonNull RegisterContract.View view, Context content) {

        this.view = Preconditions.checkNotNull(view);
        this.context=Preconditions.checkNotNull(content);
        this.view.setPresenter(this);
        mServerHelper=ServerHelper.newInstance();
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
                // The raw reply text is searched for each quoted code in turn, starting with
                // "200". A reply containing none of these codes produces no toast.
                if (response.contains("\"200\"")){
                    ToastUtils.showToast("验证码发送成功");
                }else if(response.contains("\"3\"")){
                    ToastUtils.showToast("该号码已被注册过");
                }else if(response.contains("\"5\"")){
                    ToastUtils.showToast("网络异常请稍后重试");
                }else if(response.contains("\"6\"")){
                    ToastUtils.showToast("抱歉,您获取验证码太过频繁,请稍后再试");
                }else if(response.contains("\"7\"")){
                    ToastUtils.showToast("网络异常,请稍后重试");
                }
            }
        });
        mServerHelper.addListener(new ServerHelper.RegisterClickListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("网络异常,请稍后重试");
            }

            @Override
            public void success(String response) {
                // Registration replies are parsed into RegisterInfo. Codes other than those listed
                // here produce no message and no login.
                RegisterInfo registerInfo=new Gson().fromJson(response, RegisterInfo.class);
                if(registerInfo.getCode().equals("200")){
                    // The token must be saved before RegisterSuccessLogin runs, because that
                    // method reads it back from shared preferences under the same "token" key.
                    SPUtils.putValue(context,"token",registerInfo.getToken());
                    //注册成功后自动登录
                    RegisterSuccessLogin();
                }else if(registerInfo.getCode().equals("5")){
                    ToastUtils.showToast("验证码超时，请重新获取");
                }else if(registerInfo.getCode().equals("6")){
                    ToastUtils.showToast("验证码错误");
                }else if(registerInfo.getCode().equals("7")){
                    ToastUtils.showToast("出现未知错误,请稍后重试");
                }else if(registerInfo.getCode().equals("8")){
                    ToastUtils.showToast("网络异常,请稍后重试");
                }
            }
        });
    }

    //注册成功之后登录请求
    public void  RegisterSuccessLogin(){


        // Sends only the token saved by the registration listener as the login credential.
        OkHttpUtils.post().url("https://api.example/suibianjie/login/doLogin.htm")
                .addParams("token", SPUtils.getValue(context,"token",""))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast("网络异常,请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                LoginInfo loginInfo=new Gson().fromJson(response, LoginInfo.class);


                if(loginInfo.getCode().equals("200")){
                    // Replaces the registration token with the one from the login reply and saves
                    // login_id and phone. AddEvaluationActivity reads all three keys back later.
                    SPUtils.putIntValue(context,"login_id",loginInfo.getLoginId());
                    SPUtils.putValue(context,"token",loginInfo.getToken());
                    SPUtils.putValue(context,"phone",loginInfo.getPhone());

                    // The TokenEvent is posted without data, so it only signals that new login
                    // values have been stored.
                    TokenEvent tokenEvent = new TokenEvent();
                    EventBus.getDefault().post(tokenEvent);
                    //登录成功结束当前页面
                    view.finishMe();
                }else if(loginInfo.getCode().equals("5")){
                    ToastUtils.showToast("网络异常,请稍后重试");
                }else if(loginInfo.getCode().equals("1")){
                    ToastUtils.showToast("登录已失效,请重新登录!");
                }

            }
        });

    }

    @Override
    public void start() {

    }

    @Override
    public void getVerifyCodeRequest(String phoneNumber,String type) {
        // Picks a random index from 0 to 18 into the secret_key array. The index is sent with the
        // request, not the key itself. The array therefore needs at least 19 entries, each
        // parseable as an int.
        int rad = new Random().nextInt(19);
        String array[] = CommonUtils.getStringArray(R.array.secret_key);
        int key = Integer.parseInt(array[rad]);
        String sign;
        // The phone number needs at least 11 characters or substring throws. f4 holds characters 0
        // to 3 and l4 holds characters 7 to 10.
        String l4 = phoneNumber.substring(7, 11);//最后4位
        String f4 = phoneNumber.substring(0, 4);//前4位
        // The key's parity sets the hash input order. An even key gives l4 + f4 + key and an odd
        // key gives f4 + l4 + key, with the key appended as decimal text.
        if (key % 2 == 0) {
            sign = MD5Util.MD5(l4 + f4 + key);
        } else {
            sign = MD5Util.MD5(f4 + l4 + key);
        }
        // rad+"" sends the index as decimal text, so index 12 goes out as "12".
        mServerHelper.getVerifyCodeRequest(phoneNumber,type,sign,rad+"");
    }


    /**
     * Passes the fields on with the order changed: ServerHelper.RegisterClick takes the code
     * before the password.
     */
    @Override
    public void RegisterClick(String phone, String pwd, String code,Context conten,String type) {
        //注册请求
        mServerHelper.RegisterClick(phone,code,pwd,conten,type);
    }
}
