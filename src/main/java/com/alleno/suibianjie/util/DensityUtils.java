/*
 * Converts dp values to whole pixels using the display density.
 */
package com.alleno.suibianjie.util;

import android.content.Context;

/**
 * 尺寸转换工具类
 */
public class DensityUtils {

    private DensityUtils() {
    }

    /**
     * dp转px, 四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values, e.g. 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
