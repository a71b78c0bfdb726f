/*
 * Drives the splash screen's two server calls: fetching version info and checking a saved token.
 * The constructor registers the presenter with its view and attaches one listener per request to a
 * new ServerHelper; GetVersion and IsTokenTimeOut only start the requests. The version reply may
 * store the app state, and then the view is told to go on through IsHaveToken whether the request
 * worked or not. The token reply either rewrites or clears login id, token and phone in
 * preferences, then posts a TokenEvent.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alleno.suibianjie.contract.SplashContract;
import com.alleno.suibianjie.model.BeanUpdataVer;
import com.alleno.suibianjie.model.LoginInfo;
import com.alleno.suibianjie.model.event.TokenEvent;
import com.alleno.suibianjie.server.ServerHelper;
import com.alleno.suibianjie.util.SPUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * 启动页presenter: 检查版本信息, 校验保存的token
 */
public class SplashPresenter implements SplashContract.Presenter {

    private final static String TAG = "SplashPresenter";

    private final SplashContract.View view;
    private final Context context;

    /*
    服务器请求助手
     */
    private final ServerHelper mServerHelper;

    public SplashPresenter(@NonNull SplashContract.View view, Context context) {
        this.view = checkNotNull(view);
        this.context = checkNotNull(context);
        this.view.setPresenter(this);
        mServerHelper = ServerHelper.newInstance();
        // Listeners are attached here, so they are in place before GetVersion or IsTokenTimeOut
        // can start a request.
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.GetVerListener() {
            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                //请求失败也继续进入主页
                view.IsHaveToken();
            }

            @Override
            public void success(String response) {
                Log.i(TAG, "success: " + response);
                BeanUpdataVer updataVer = new Gson().fromJson(response, BeanUpdataVer.class);
                // "200".equals is null-safe, so a reply without a code only skips storing the
                // state, and a null app state is never written.
                if ("200".equals(updataVer.getCode()) && updataVer.getAppState() != null) {
                    //"0"或"1", 贷款详情、我的、办卡页面根据它显示申请入口
                    SPUtils.putValue(context, "warning", updataVer.getAppState());
                }
                view.IsHaveToken();
            }
        });

        mServerHelper.addListener(new ServerHelper.SplashTokenVerificationListener() {
            @Override
            public void failure(Exception e) {
                // On failure the saved login data stays as it was and no TokenEvent is posted.
                e.printStackTrace();
            }

            @Override
            public void success(String response) {
                LoginInfo loginInfo = new Gson().fromJson(response, LoginInfo.class);
                // Any code other than "200", a missing code included, counts as an expired token.
                if ("200".equals(loginInfo.getCode())) {
                    //token有效, 更新登录信息
                    SPUtils.putIntValue(context, "login_id", loginInfo.getLoginId());
                    SPUtils.putValue(context, "token", loginInfo.getToken());
                    SPUtils.putValue(context, "phone", loginInfo.getPhone());
                } else {
                    //token失效, 清除登录信息
                    SPUtils.putValue(context, "token", "");
                    SPUtils.putIntValue(context, "login_id", 0);
                    SPUtils.putValue(context, "phone", "");
                }
                //主页可能已经显示, 通知我的页面刷新登录状态
                EventBus.getDefault().post(new TokenEvent());
            }
        });
    }

    @Override
    public void start() {

    }

    /**
     * 获取版本信息
     */
    @Override
    public void GetVersion() {
        // Only starts the request; the reply goes to the GetVerListener added in initListener.
        mServerHelper.getVerInfoRequest();
    }

    /**
     * 校验token是否过期
     */
    @Override
    public void IsTokenTimeOut(String token) {
        // The reply goes to the SplashTokenVerificationListener, which updates the stored login
        // data.
        mServerHelper.SplashTokenVerification(token);
    }
}
