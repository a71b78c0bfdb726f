/*
 * Gives the shared tab adapter the three loan-page titles; page i gets title i, so the fragment
 * list must follow this order.
 */
package com.alleno.suibianjie.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 贷款页的三个标签页: LoanFragment, SuccessRateFragment, NewIncreaseLoanFragment, in that order.
 */
public class LoanTotalFragmentAdapter extends TabFragmentAdapter {

    public LoanTotalFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments, "贷款大全", "高成功率", "新口子");
    }
}
