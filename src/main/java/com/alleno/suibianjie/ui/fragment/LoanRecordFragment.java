/*
 * Shows the logged-in user's loan application records. initData reads the stored login id and asks
 * ApplyRecordLoanPresenter for the records, which come back through showApplyRecordList. Each
 * record row offers an evaluate action that opens the evaluation screen. The progress and failure
 * callbacks do nothing.
 */
package com.alleno.suibianjie.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.adapter.LoanRecordAdapter;
import com.alleno.suibianjie.contract.ApplicationRecordContract;
import com.alleno.suibianjie.global.App;
import com.alleno.suibianjie.model.LoanApplyRecordListInfo;
import com.alleno.suibianjie.presenter.ApplyRecordLoanPresenter;
import com.alleno.suibianjie.ui.activity.AddEvaluationActivity;
import com.alleno.suibianjie.util.CommonUtils;
import com.alleno.suibianjie.util.DensityUtils;
import com.alleno.suibianjie.util.SPUtils;
import com.alleno.suibianjie.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * {贷款申请记录页面}
 */
public class LoanRecordFragment extends BaseFragment implements ApplicationRecordContract.View{
    private    RecyclerView mRvLoanRecord;
    private ApplyRecordLoanPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loan_record;
    }

    public static LoanRecordFragment newInstance() {
        Bundle args = new Bundle();
        LoanRecordFragment fragment = new LoanRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }



    protected void initView() {
        mRvLoanRecord = (RecyclerView) mActivity.findViewById(R.id.rv_loan_record);
    }

    protected void initData() {
        mPresenter = new ApplyRecordLoanPresenter(this,mActivity);
        // The stored int id is turned into a string for the presenter, for example 42 becomes
        // "42".
        String loginId = ""+SPUtils.getIntValue(App.getInstance(),"login_id");
        mPresenter.getApplyRecordList(loginId);
    }

    @Override
    protected void initEventListener() {

    }

    @Override
    public void setPresenter(@NonNull ApplicationRecordContract.Presenter presenter) {

    }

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
        // The presenter must pass an ArrayList of LoanRecordApplyInfo, because this cast would
        // fail for any other list type.
        List<LoanApplyRecordListInfo.LoanRecordApplyInfo> loanRecordApplyInfoList  = (ArrayList<LoanApplyRecordListInfo.LoanRecordApplyInfo>)list;
        //Presenter加载好数据
        LoanRecordAdapter loanRecordAdapter = new LoanRecordAdapter(mActivity, loanRecordApplyInfoList);
        loanRecordAdapter.setListener(new LoanRecordAdapter.OnLoanProductClickListener() {
            @Override
            public void onItemClick(int position, LoanApplyRecordListInfo.LoanRecordApplyInfo info) {

            }

            @Override
            public void onEvaluateClick(LoanApplyRecordListInfo.LoanRecordApplyInfo info) {
                // Sends the record's firm name, file name and product id as the page title, icon
                // and loan id extras.
                Intent intent = new Intent(mActivity, AddEvaluationActivity.class);
                intent.putExtra("page_title",info.getFirmName());
                intent.putExtra("loan_icon",info.getFileName());
                intent.putExtra("loan_id",info.getProductId());
                startActivity(intent);
            }
        });
        mRvLoanRecord.setAdapter(loanRecordAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mRvLoanRecord.setLayoutManager(linearLayoutManager);
        // Adds a horizontal divider 8 dp high, converted to pixels, in the light background
        // colour.
        mRvLoanRecord.addItemDecoration(new RecycleViewDivider(mActivity,RecyclerView.HORIZONTAL, DensityUtils.dip2px(mActivity,8), CommonUtils.getColor(R.color.light_bg_color)));
    }
}
