/*
 * Reads a string-array resource through the Context given at construction and returns its entries
 * in order as a new list, for filling bottom sheet choices.
 */
package com.alleno.suibianjie.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 底部弹窗工具类
 */


public class BottomSheetUtils {

    private Context mContext;

    public BottomSheetUtils(Context context){
        mContext = context;
    }

    /**
     * 加载数据
     *
     * @param arrayId 字符串数组资源id
     * @return 填充的list
     */
    public List<String> getData(int arrayId) {
        List<String> mList = new ArrayList<>();
        String[] bankList =  mContext.getResources().getStringArray(arrayId);
        // Copying into an ArrayList gives the caller a list it can add to or remove from.
        Collections.addAll(mList, bankList);
        return mList;
    }

}
