/*
 * Static helpers that read resources through the application-wide App instance, post work to the
 * main thread through App.mainHandler, detach a view from its parent and format floats. They hold
 * no state of their own. The private constructor keeps the class from being instantiated.
 */
package com.alleno.suibianjie.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.alleno.suibianjie.global.App;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 全局通用工具类对象
 */

public class CommonUtils {

    private CommonUtils(){}

    public static void runOnUIThread(Runnable r) {
        // Posting queues r to run later on the main thread, even when called from that thread, so
        // r never runs inside this call.
        App.mainHandler.post(r);
    }

    /**
     * A view that still has a parent cannot be added to another one, so this detaches it first; a
     * null view, a missing parent or a parent that is not a ViewGroup leaves things unchanged.
     */
    public static void removeChildView(View childView){
        if (childView != null) {
            ViewParent viewParent = childView.getParent();
            if (viewParent != null) {
                if (viewParent instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup)viewParent;
                    viewGroup.removeView(childView);
                }
            }
        }
    }

    /**
     * 获取Drawable资源图片
     * @param resId 资源id
     */
    public static Drawable getDrawable(int resId){
        // The application's resources are used, so no activity theme is applied to the drawable.
        return App.getInstance().getResources().getDrawable(resId);
    }

    /**
     * 获取字符串资源文件
     * @param resId 资源id
     */
    public static String getString(int resId){
        return App.getInstance().getResources().getString(resId);
    }

    /**
     * 获取字符串数组资源文件
     * @param resId 资源id
     */
    public static String[] getStringArray(int resId){
        return App.getInstance().getResources().getStringArray(resId);
    }

    public static List<String> getStringList(int resId){
        List<String> list = new ArrayList<>();
        // Returns a new ArrayList copy of the array, so callers can change it.
        String[] array = getStringArray(resId);
        Collections.addAll(list,array);
        return list;
    }

    /**
     * 获取颜色资源文件
     * @param resId 资源id
     */
    public static int getColor(int resId){
        return App.getInstance().getResources().getColor(resId);
    }

    /**
     * 获取尺寸资源文件
     * @param resId 资源id
     */
    public static int getDimens(int resId){
        return App.getInstance().getResources().getDimensionPixelSize(resId);
    }

    /**
     * 保留两位小数
     */
    public static String hold2DecimalDigits(float value){
        // The pattern always prints two decimals and at least one integer digit with default
        // HALF_EVEN rounding, e.g. 3.5f gives "3.50" and 0.125f gives "0.12"; the decimal
        // separator follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(value);
    }



}
