/*
 * Shows the user's credit-card applications. initData creates ApplyRecordCreditcardPresenter and
 * requests the list, and the presenter hands it back through showApplyRecordList, which builds the
 * RecyclerView. Tapping a record opens WebShowActivity on that record's progress-query URL. The
 * progress and failure callbacks are empty here.
 */
package com.alleno.suibianjie.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.adapter.CreditCardRecordAdapter;
import com.alleno.suibianjie.contract.ApplicationRecordContract;
import com.alleno.suibianjie.model.CreditApplyListInfo;
import com.alleno.suibianjie.presenter.ApplyRecordCreditcardPresenter;
import com.alleno.suibianjie.ui.activity.WebShowActivity;
import com.alleno.suibianjie.util.CommonUtils;
import com.alleno.suibianjie.util.DensityUtils;
import com.alleno.suibianjie.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 信用卡申请记录
 */
public class CreditCardRecordFragment extends BaseFragment implements ApplicationRecordContract.View{
    private RecyclerView mRvCreditcardRecord;
    private ApplyRecordCreditcardPresenter mPresenter;

    public static CreditCardRecordFragment newInstance() {
        Bundle bundle = new Bundle();
        CreditCardRecordFragment creditCardRecordFragment = new CreditCardRecordFragment();
        creditCardRecordFragment.setArguments(bundle);
        return creditCardRecordFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_creditcard_record;
    }

    @Override
    protected void initView() {
        mRvCreditcardRecord = (RecyclerView) mActivity.findViewById(R.id.rv_creditcard_record);
    }

    @Override
    protected void initData() {
        // Created here rather than through setPresenter; the request is sent as soon as data
        // initialisation runs.
        mPresenter = new ApplyRecordCreditcardPresenter(this,mActivity);
        mPresenter.getApplyRecordList();
    }

    @Override
    protected void initEventListener() {

    }

    @Override
    public void setPresenter(@NonNull ApplicationRecordContract.Presenter presenter) {

    }

    /**
     * Load failures and progress changes have no visible handling in this fragment.
     */
    @Override
    public void loadFail() {

    }

    @Override
    public void hideProgressBar() {

    }

    @Override
    public void showProgressBar() {

    }

    @Override
    public void showApplyRecordList(List list) {
        // The raw list must really be an ArrayList of CreditApplyInfo; any other list type fails
        // this cast with ClassCastException.
        ArrayList<CreditApplyListInfo.CreditApplyInfo> creditApplyInfoList = (ArrayList<CreditApplyListInfo.CreditApplyInfo>) list;
        CreditCardRecordAdapter cardRecordAdapter = new CreditCardRecordAdapter(mActivity,creditApplyInfoList);
        cardRecordAdapter.setListener(new CreditCardRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int currentIndex, CreditApplyListInfo.CreditApplyInfo applyInfo) {
                Intent intent = new Intent(mActivity, WebShowActivity.class);
                intent.putExtra("web_page_url",applyInfo.getQueryUrl());
                // The title reads "进度查询(" plus the card name plus ")", so a card named X gives
                // 进度查询(X).
                intent.putExtra("page_title","进度查询("+applyInfo.getCardName()+")");
                startActivity(intent);
            }
        });
        mRvCreditcardRecord.setAdapter(cardRecordAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRvCreditcardRecord.setLayoutManager(linearLayoutManager);
        // Row divider 1dp thick, converted to pixels for the screen density and drawn in
        // light_bg_color.
        mRvCreditcardRecord.addItemDecoration(new RecycleViewDivider(mActivity,LinearLayoutManager.HORIZONTAL, DensityUtils.dip2px(mActivity,1.0F), CommonUtils.getColor(R.color.light_bg_color)));
    }
}
