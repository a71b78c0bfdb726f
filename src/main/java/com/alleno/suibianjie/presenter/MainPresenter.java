/*
 * Reports device and install details to the server whenever start is called. getPhoneSystemInfo
 * gathers brand, model, Android release, SDK level, IMEI, IMSI, ICCID, package name and channel,
 * then passes them to ServerHelper.submitInstallInfo. The listener registered in the constructor
 * logs the outcome. On a success callback it also sets the "install_info_sent" preference to true.
 */
package com.alleno.suibianjie.presenter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alleno.suibianjie.contract.MainContract;
import com.alleno.suibianjie.server.ServerHelper;
import com.alleno.suibianjie.util.PhoneInfoUtils;
import com.alleno.suibianjie.util.SPUtils;

import static com.google.common.base.Preconditions.checkNotNull;

public class MainPresenter implements MainContract.Presenter {

    private final static String TAG = "MainPresenter";

    private final MainContract.View view;
    private final Context context;

    /*
    服务器请求助手
     */
    private final ServerHelper mServerHelper;

    public MainPresenter(@NonNull MainContract.View view,Context context){
        this.view = checkNotNull(view);
        this.context = checkNotNull(context);
        this.view.setPresenter(this);
        mServerHelper = ServerHelper.newInstance();
        initListener();
    }

    private void initListener() {
        mServerHelper.addListener(new ServerHelper.SubmitInstallInfoListener() {
            @Override
            public void failure(Exception e) {
                Log.i(TAG, "failure: 提交数据失败");
                e.printStackTrace();
            }

            // The response body is only logged, not parsed, so any response that reaches success
            // sets the flag.
            @Override
            public void success(String response) {
                Log.i(TAG, "success: "+response);
                SPUtils.putBooleanValue(context, "install_info_sent", true);
            }
        });
    }

    @Override
    public void start() {
        // The info is submitted on each call; this class never reads install_info_sent back.
        getPhoneSystemInfo();
    }

    //手机信息
    private void getPhoneSystemInfo(){
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String brand = android.os.Build.BRAND;//手机品牌
        String model= android.os.Build.MODEL;// 手机型号
        // For example, a device on release 8.1.0 gives "Android 8.1.0" here and "27" as Sdk.
        String sVER = "Android " + android.os.Build.VERSION.RELEASE;//系统版本
        String Sdk = "" + android.os.Build.VERSION.SDK_INT;//SDK 版本
        //获取设备主的唯一标识，国际移动设备标识(IMEI)
        String imei = "";
        //获取SIM卡的国际移动用户标识（IMSI）是存含在SIM卡中用来唯一标识用户的，它也是SIM卡中首要的内容。
        String imsi = "";
        // 获取ICCID(ICCID是Integrate circuit card identity的缩写即集成电路卡识别码)
        String iccid = "";
        //包名
        String packageName = "";
        //客户渠道名
        String channel = PhoneInfoUtils.getChannelName(context);
        // Each identifier is read in its own try. A SecurityException, for example when the
        // phone-state permission is not granted, then leaves only that value as "" while the
        // others are still read. These getters can also return null instead of throwing, and the
        // null is passed on as is.
        try {
            imei = tm.getDeviceId();//主的唯一标识
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            imsi = tm.getSubscriberId();//IMSI
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            iccid = tm.getSimSerialNumber();// ICCID
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            packageName = context.getPackageName();//包名
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "getPhoneSystemInfo: {手机品牌:"+brand+",手机型号:"+model+",android版本:"+sVER+",Sdk:"+Sdk+",包名:"+packageName+",渠道名:"+channel+"}");
        // The argument order differs from the order of collection: IMSI, IMEI and ICCID come
        // first, and model comes before brand. It has to match the submitInstallInfo parameter
        // order.
        mServerHelper.submitInstallInfo(imsi,imei,iccid,model,brand,channel,packageName,sVER,Sdk);
    }
}
