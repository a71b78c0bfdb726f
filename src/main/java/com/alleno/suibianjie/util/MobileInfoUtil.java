/*
 * Collects SIM, operator, storage, network, screen and build identifiers for the device, each
 * returned as a string. The constructor keeps the Context and a TelephonyManager, which the SIM
 * and operator getters share, while getIMEI and getIMSI fetch their own manager. Failure handling
 * differs from getter to getter: some give "N/A", some an empty string, and some can give null, so
 * callers must check each result on its own.
 */
package com.alleno.suibianjie.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 获取手机IMEI,SIM卡序列号等
 */
public class MobileInfoUtil {
    private TelephonyManager telephonyManager;
    private Context context;

    public MobileInfoUtil(Context context){
        this.context = context;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 获取iccid
     * iccid（集成电路卡识别码）就是SIM卡背后印刷的那一串数字
     * @return String
     */
    public String getIccid() {
        // "N/A" is kept only when the call throws, for example without phone-state permission; if
        // the call returns null, null is returned.
        String iccid = "N/A";

        try {
            iccid = telephonyManager.getSimSerialNumber();
        } catch (Exception ex) {
        }

        return iccid;
    }

    /**
     * 获取sim卡电话号码（一般不能获取，因运营商而定）
     *
     * @return String
     */
    public String getLineNumber() {
        String lineNumber = "N/A";

        try {
            lineNumber = telephonyManager.getLine1Number();
        } catch (Exception ex) {
        }

        return lineNumber;
    }

    /**
     * 获取运营商名称
     * @return String
     */
    public String getProvidersName(){
        String ProvidersName = "N/A" ;

        // getNetworkOperator returns the registered network's MCC+MNC string; it is matched
        // exactly against the codes below, and any other value, including an empty one, leaves
        // "N/A".
        String networkOperator = telephonyManager.getNetworkOperator();
        //判断移动联通电信
        if ( "46000".equals(networkOperator) || "46002".equals(networkOperator) ){

            ProvidersName = "中国移动" ;

        } else if ("46001".equals(networkOperator)) {

            ProvidersName = "中国联通" ;

        } else if ( "46003".equals(networkOperator) ){

            ProvidersName = "中国电信" ;

        }

        return ProvidersName ;
    }

    /**
     * 获取设备IMEI号
     * @return String
     */
    public String getIMEI() {
        String imei = "";
        try {
            // A fresh manager is fetched here instead of the field; a null id becomes "", and an
            // exception is logged and also yields "".
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
            if(imei == null){
                imei = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imei;
    }

    /**
     * 获取国际移动用户识别码(IMSI)
     * @return String
     */
    public String getIMSI() {
        String imsi = "";
        try{
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Same handling as getIMEI: null becomes "", and an exception is logged and yields "".
            imsi = tm.getSubscriberId();
            if(imsi == null){
                imsi = "";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return imsi;
    }


    /**
     * 获取SD卡CID，即产品序列号
     * @return String
     */
    public String getCid() {
        String sd_cid = null;
        try {
            // The cid of mmcblk1 is read if that block device directory exists, otherwise the cid
            // of mmcblk0.
            File sdDir = new File("/sys/block/mmcblk1");
            String bkDevName = "mmcblk0";

            if (sdDir.exists() && sdDir.isDirectory()) {
                bkDevName = "mmcblk1";
            }

            // Runs cat in a subprocess and reads only its first output line, so null comes back if
            // there is no output or an IOException occurs; other exceptions are not caught here.
            Process cidProc = Runtime.getRuntime().exec("cat /sys/block/" + bkDevName + "/device/cid");

            BufferedReader bf = new BufferedReader(new InputStreamReader(cidProc.getInputStream()));

            sd_cid = bf.readLine();
            bf.close();
            cidProc.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sd_cid;
    }

    /**
     * 获取mac地址
     * @return String
     */
    public String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is used, matched ignoring case; if there is none,
                // the loop ends and "" is returned.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();

                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte is masked to 0-255 and written as two lowercase hex digits plus a
                    // colon, e.g. bytes 0x0A and 0xFF give "0a:ff:" before the trailing colon is
                    // removed.
                    res1.append(String.format("%02x:", b & 0xFF));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }

                return res1.toString();
            }
        } catch (Exception e) {}

        // Reached when no wlan0 interface exists or any exception was swallowed above.
        return "";
    }

    /**
     * 获取设备像素数
     * @return String
     */
    public String getMetrics() {
        DisplayMetrics dm2 = context.getResources().getDisplayMetrics();

        int screenWidth = dm2.widthPixels;
        int screenHeight = dm2.heightPixels;

        // Joins width and height in pixels with "*", e.g. "1080*1920", taken from the context's
        // current display metrics.
        return screenWidth + "*" + screenHeight;
    }



    /**
     * 请求获取设备Android_id
     * @return String
     */
    @SuppressLint("HardwareIds")
    public String getAndroid() {

        // Unlike the telephony getters, no exception handling or fallback value is applied here.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

    }

    /**
     * 获取设备的品牌
     * @return String
     */
    public String getBrand() {
        // This and the following getters read static Build fields and need no permission or
        // fallback.
        return Build.BRAND;
    }

    /**
     * 获取设备的型号
     * @return String
     */
    public String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备的Android系统
     * @return String
     */
    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备的系统指纹
     * @return String
     */
    public String getFingerprint() {
        return Build.FINGERPRINT;
    }

    /**
     * 获取手机产品名
     * @return String
     */
    public String getProduct() {
        return Build.PRODUCT;
    }

}
