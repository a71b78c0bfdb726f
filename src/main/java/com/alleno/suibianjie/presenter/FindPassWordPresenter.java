/*
 * Runs the password-recovery screen in three steps: request an SMS code, submit the phone, code
 * and new password, then log in automatically with the returned token. The first two requests go
 * through a ServerHelper whose two listeners are attached in the constructor. A successful submit
 * stores the token in shared preferences, and RegisterSuccessLogin then posts it directly with
 * OkHttpUtils. A successful login saves the session fields, opens MainActivity and finishes the
 * view. Errors reach the user only as toasts.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.contract.FindPassWordContract;
import com.alleno.suibianjie.model.LoginInfo;
import com.alleno.suibianjie.model.RegisterInfo;
import com.alleno.suibianjie.server.ServerHelper;
import com.alleno.suibianjie.ui.activity.MainActivity;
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

public class FindPassWordPresenter implements FindPassWordContract.Presenter {

    private final FindPassWordContract.View view;
    private final ServerHelper mServerHelper;
    private Context mContext;

    public FindPassWordPresenter(@NonNull FindPassWordContract.View view,Context context) {
        this.view = Preconditions.checkNotNull(view);
        view.setPresenter(this);
        mServerHelper = ServerHelper.newInstance();
        mContext = context;
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.VerifyCodeListener() {
            @Override public void failure(Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("网络异常,请稍后重试");
            }

            @Override public void success(String response) {
                Log.d("qwe",response);
                // The verify-code reply is not parsed but matched by substring in this fixed
                // order, so the first quoted status found wins; a quoted value anywhere in the
                // body counts. A reply matching none of them shows nothing.
                if (response.contains("\"200\"")) {
                    ToastUtils.showToast("验证码发送成功");
                } else if (response.contains("\"3\"")) {
                    ToastUtils.showToast("该号码已被注册过");
                } else if (response.contains("\"5\"")) {
                    ToastUtils.showToast("网络异常请稍后重试");
                } else if (response.contains("\"6\"")) {
                    ToastUtils.showToast("抱歉,您获取验证码太过频繁,请稍后再试");
                }else if (response.contains("\"7\"")) {
                    ToastUtils.showToast("网络异常,请稍后重试");
                }else if (response.contains("\"4\"")) {
                    ToastUtils.showToast("该号码尚未注册");
                }
            }
        });
        mServerHelper.addListener(new ServerHelper.RegisterClickListener() {
            @Override public void failure(Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("网络异常,请稍后重试");
            }

            @Override public void success(String response) {
                RegisterInfo registerInfo = new Gson().fromJson(response, RegisterInfo.class);
                // The token must be saved before RegisterSuccessLogin runs, because that method
                // reads it back from preferences under the same "token" key.
                if (registerInfo.getCode().equals("200")) {
                    SPUtils.putValue(mContext,"token",registerInfo.getToken());
                    RegisterSuccessLogin();
                } else if (registerInfo.getCode().equals("3")) {
                    ToastUtils.showToast("该手机号码还没有注册过哦");
                }else if (registerInfo.getCode().equals("4")){
                    ToastUtils.showToast("手机号码有误,请重新输入");
                }else if (registerInfo.getCode().equals("6")){
                    ToastUtils.showToast("验证码错误");
                }else if (registerInfo.getCode().equals("7")) {
                    ToastUtils.showToast("出现未知错误,请稍后重试");
                }else if (registerInfo.getCode().equals("8")){
                    ToastUtils.showToast("网络异常,请稍后重试");
                }
            }
        });
    }

    /**
     * Posts the stored token (empty string if none) to the login endpoint. On "200" it overwrites
     * the token with the returned one, stores login_id and phone, starts MainActivity from the
     * constructor's context and closes the view. Codes other than "200", "5" and "1" are ignored
     * silently.
     */
    public void RegisterSuccessLogin(){
        OkHttpUtils.post()
                .url("https://api.example/suibianjie/login/doLogin.htm")
                .addParams("token", SPUtils.getValue(mContext, "token", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast("网络异常,请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LoginInfo loginInfo = new Gson().fromJson(response, LoginInfo.class);
                        if (loginInfo.getCode().equals("200")) {
                            SPUtils.putIntValue(mContext,"login_id",loginInfo.getLoginId());
                            SPUtils.putValue(mContext,"token",loginInfo.getToken());
                            SPUtils.putValue(mContext,"phone",loginInfo.getPhone());
                            Intent intent = new Intent(mContext, MainActivity.class);
                            mContext.startActivity(intent);
                            view.finishMe();
                        }else if (loginInfo.getCode().equals("5")){
                            ToastUtils.showToast("网络异常,请稍后重试");
                        }else if (loginInfo.getCode().equals("1")) {
                            ToastUtils.showToast("登录已失效,请重新登录!");
                        }
                    }
                })
        ;
    }

    @Override public void start() {

    }

    @Override
    public void getVerifyCodeRequest(String phone,String type) {
        // Picks a random index from 0 to 18 into the secret_key string array and parses that entry
        // as an int.
        int i = new Random().nextInt(19);
        String[] sKeys = CommonUtils.getStringArray(R.array.secret_key);
        int sKey = Integer.parseInt(sKeys[i]);
        // The phone must have at least 11 characters, or substring throws
        // StringIndexOutOfBoundsException. For "13812345678", start is "1381" and last is "5678".
        String last = phone.substring(7, 11);
        String start = phone.substring(0, 4);
        String md5;
        // The key's parity sets the hash input order. An even key k hashes "56781381"+k for the
        // example above, and an odd key hashes "13815678"+k.
        if (sKey % 2 == 0) {
            md5 = MD5Util.MD5(last + start + sKey);

        } else {
            md5 = MD5Util.MD5(start + last + sKey);
        }
        // Only the index i, as a string, is sent with the hash, not the key itself.
        mServerHelper.getVerifyCodeRequest(phone, type,md5,""+i);
    }

    @Override
    public void OkButtonClickRequest(String phone, String code, String newPwd, String type,Context context) {
        // The helper takes context before type, so the argument order differs from this method's
        // signature.
        mServerHelper.RegisterClick(phone,code,newPwd,context,type);
    }
}
