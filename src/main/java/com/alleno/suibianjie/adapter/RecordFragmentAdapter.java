/*
 * Gives the shared tab adapter the two record-page titles; page i gets title i, so the fragments
 * must follow this order.
 */
package com.alleno.suibianjie.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 申请记录的两个标签页: LoanRecordFragment, CreditCardRecordFragment, in that order.
 */
public class RecordFragmentAdapter extends TabFragmentAdapter {

    public RecordFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments, "贷款记录", "信用卡记录");
    }
}
