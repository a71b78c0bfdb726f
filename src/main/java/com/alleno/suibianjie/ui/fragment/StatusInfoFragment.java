/*
 * Backs the employment-status form: job, company type, working time, housing fund and social
 * insurance are chosen from bottom-sheet lists, and monthly income is typed. Each pick or change
 * is written to SPUtils at once (JOB, COMPANY_TYPE, WORKING_TIME, HOUSING_FUND, SOCIAL_INSURANCE,
 * MONTHLY_INCOME), and getCurrentSelectInfo reports the current values under the same keys. A
 * PersonalInfoEvent from EventBus prefills the widgets through writeBackUserInfo. The fragment is
 * itself the TextWatcher for the income field, and it registers with EventBus in initView and
 * unregisters in onDetach.
 */
package com.alleno.suibianjie.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.adapter.BottomViewAdapter;
import com.alleno.suibianjie.model.UserPersonalInfo;
import com.alleno.suibianjie.model.event.PersonalInfoEvent;
import com.alleno.suibianjie.util.CommonUtils;
import com.alleno.suibianjie.util.SPUtils;
import com.alleno.suibianjie.widget.RecycleViewDivider;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:个人状态信息
 */
public class StatusInfoFragment extends BaseFragment implements View.OnClickListener, TextWatcher {

    private static final String TAG = "StatusInfoFragment";
    private RelativeLayout mLayout_job, mLayout_work_time, mLayout_provident, mLayout_social, mLayout_company;
    private TextView  mTv_job,  mTv_continuous_provident,  mTv_work_time, mTv_company_type, mTv_continuous_social;
    private EditText mEdit_income;
    private Button mBtnSave;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Picked list positions as strings, "-1" until the user picks; prefilling does not change
     * them. codeIncome instead is overwritten from the income field on every getCurrentSelectInfo
     * call.
     */
    private String codeJob = "-1", codeWorkTime = "-1", codeCompany = "-1", codeProvident = "-1", codeSocial = "-1", codeIncome = "-1";
    /**
     * Created in initData, so getCurrentSelectInfo needs initData to have run; the same map is
     * refilled on each call.
     */
    private Map<String, String> currentSelectInfoMap;
    private UserPersonalInfo.UserInfoBean mUserInfo;

    /**
     * Copied from the bean in writeBackUserInfo; list values are array positions with -1 as unset,
     * while monthlyIncome uses 0 as unset.
     */
    private int job;//job
    private int monthlyIncome;//monthly income
    private int companyType;//company type
    private int workingTime;//work time
    private int housingFund;//provident
    private int socialInsurance;//social insurance

    public static StatusInfoFragment newInstance() {
        Bundle bundle = new Bundle();
        StatusInfoFragment fragment = new StatusInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_status_info;
    }

    @Override
    protected void initView() {
        // Must stay matched by the unregister in onDetach; greenrobot EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().register(this);
        // Views come from the host activity; initData and initEventListener use these fields and
        // so rely on this lookup running first.
        mLayout_job = mActivity.findViewById(R.id.layout_job);
        mTv_job = mActivity.findViewById(R.id.tv_job);
        mEdit_income = mActivity.findViewById(R.id.edit_income);
        mLayout_company = mActivity.findViewById(R.id.layout_company);
        mTv_company_type = mActivity.findViewById(R.id.tv_company_type);
        mLayout_work_time = mActivity.findViewById(R.id.layout_work_time);
        mTv_work_time = mActivity.findViewById(R.id.tv_work_time);
        mLayout_provident = mActivity.findViewById(R.id.layout_provident);
        mTv_continuous_provident = mActivity.findViewById(R.id.tv_continuous_provident);
        mLayout_social = mActivity.findViewById(R.id.layout_social);
        mTv_continuous_social = mActivity.findViewById(R.id.tv_continuous_social);
    }

    @Override
    protected void initData() {
        currentSelectInfoMap = new HashMap<>();
        mLayout_job.setOnClickListener(this);
        mLayout_work_time.setOnClickListener(this);
        mLayout_provident.setOnClickListener(this);
        mLayout_social.setOnClickListener(this);
        mLayout_company.setOnClickListener(this);
    }

    /**
     * Fills widgets from mUserInfo, skipping unset values so the widget keeps its text. List codes
     * index resource arrays, e.g. companyType 1 shows the second entry of dialog_company_type.
     */
    public void writeBackUserInfo() {
        job = mUserInfo.getJob();//job
        monthlyIncome = mUserInfo.getMonthlyIncome();//monthly income
        companyType = mUserInfo.getCompanyType();//company type
        workingTime = mUserInfo.getWorkingTime();//work time
        housingFund = mUserInfo.getHousingFund();//provident
        socialInsurance = mUserInfo.getSocialInsurance();//social insurance
        String[] jobs = CommonUtils.getStringArray(R.array.dialog_job);
        String[] companyTypes = CommonUtils.getStringArray(R.array.dialog_company_type);
        String[] workTimes = CommonUtils.getStringArray(R.array.dialog_work_time);
        // One array serves both housing fund and social insurance, matching the single list both
        // of those rows open.
        String[] continuous = CommonUtils.getStringArray(R.array.dialog_continuous);
        if (job != -1){
            mTv_job.setText(jobs[job]);
        }
        // Income 0 is treated as unset, so the field is left as it was; other values are shown as
        // decimal text, e.g. 8000 becomes "8000".
        if (monthlyIncome != 0) {
            mEdit_income.setText(monthlyIncome + "");
        }
        if (companyType != -1){
            mTv_company_type.setText(companyTypes[companyType]);
        }
        if (workingTime != -1){
            mTv_work_time.setText(workTimes[workingTime]);
        }
        if (housingFund != -1){
            mTv_continuous_provident.setText(continuous[housingFund]);
        }
        if (socialInsurance != -1){
            mTv_continuous_social.setText(continuous[socialInsurance]);
        }
    }

    @Override
    protected void initEventListener() {
        // The fragment itself is the watcher; the work happens in onTextChanged.
        mEdit_income.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each pick updates the row text, the code string read by getCurrentSelectInfo and an int
        // in SPUtils, then closes the sheet.
        switch (v.getId()) {
            case R.id.layout_job:
                showDialog(R.array.dialog_job, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String text) {
                        codeJob = String.valueOf(position);
                        mTv_job.setText(text);
                        // dismiss acts on the field, which holds the sheet most recently built by
                        // showDialog, the one this listener belongs to.
                        mBottomSheetDialog.dismiss();//点击后隐藏
                        SPUtils.putIntValue(mContext, "JOB", position);
                    }

                });
                break;
            case R.id.layout_company:
                showDialog(R.array.dialog_company_type, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String text) {
                        codeCompany = String.valueOf(position);
                        mTv_company_type.setText(text);
                        mBottomSheetDialog.dismiss();//点击后隐藏
                        SPUtils.putIntValue(mContext, "COMPANY_TYPE", position);
                    }
                });
                break;
            case R.id.layout_work_time:
                showDialog(R.array.dialog_work_time, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String text) {
                        codeWorkTime = String.valueOf(position);
                        mTv_work_time.setText(text);
                        mBottomSheetDialog.dismiss();//点击后隐藏
                        SPUtils.putIntValue(mContext, "WORKING_TIME", position);
                    }
                });
                break;
            case R.id.layout_provident:
                showDialog(R.array.dialog_continuous, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String text) {
                        codeProvident = String.valueOf(position);
                        mTv_continuous_provident.setText(text);
                        mBottomSheetDialog.dismiss();//点击后隐藏
                        SPUtils.putIntValue(mContext, "HOUSING_FUND", position);
                    }
                });
                break;
            case R.id.layout_social:
                showDialog(R.array.dialog_continuous, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String text) {
                        codeSocial = String.valueOf(position);
                        mTv_continuous_social.setText(text);
                        mBottomSheetDialog.dismiss();//点击后隐藏
                        SPUtils.putIntValue(mContext, "SOCIAL_INSURANCE", position);
                    }
                });
                break;
        }
    }

    /**
     * Rebuilds adapter, view and BottomSheetDialog from the string array resId on each call,
     * replacing mBottomSheetDialog; the listener gets the tapped position and its text.
     */
    public void showDialog(int resId, BottomViewAdapter.OnItemClickListener onItemClickListener) {
        BottomViewAdapter mAdapter;
        mAdapter = new BottomViewAdapter(mContext, CommonUtils.getStringList(resId));
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_choose_bottom, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        RecyclerView rvChooseList = view.findViewById(R.id.rv_dialog_chooselist);
        mBottomSheetDialog = new BottomSheetDialog(mContext);
        mBottomSheetDialog.setContentView(view);
        rvChooseList.setLayoutManager(new LinearLayoutManager(mContext));
        rvChooseList.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL));
        rvChooseList.setAdapter(mAdapter);
        // Outside taps close the sheet without calling the listener, so codes and stored values
        // stay as they were.
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.show();
        mAdapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Income is stored as raw trimmed text, not a code: typing "8000" gives "8000", while an empty
     * field gives "" here even though onTextChanged stores "0" for that state. The other keys get
     * the last picked position or "-1".
     */
    public Map<String, String> getCurrentSelectInfo() {
        codeIncome = mEdit_income.getText().toString().trim();
        currentSelectInfoMap.put("JOB", codeJob);
        currentSelectInfoMap.put("MONTHLY_INCOME", codeIncome);
        currentSelectInfoMap.put("COMPANY_TYPE", codeCompany);
        currentSelectInfoMap.put("WORKING_TIME", codeWorkTime);
        currentSelectInfoMap.put("HOUSING_FUND", codeProvident);
        currentSelectInfoMap.put("SOCIAL_INSURANCE", codeSocial);
        return currentSelectInfoMap;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String value = mEdit_income.getText().toString().trim();
        if (!TextUtils.isEmpty(value)) {
            SPUtils.putValue(mContext, "MONTHLY_INCOME", value);
        } else {
            SPUtils.putValue(mContext, "MONTHLY_INCOME", "0");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops EventBus delivery after detaching so onMessageEvent no longer writes to views.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because writeBackUserInfo updates views; a null bean is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PersonalInfoEvent personalInfoEvent) {
        mUserInfo = personalInfoEvent.getUserInfo();
        if(mUserInfo!=null){
            writeBackUserInfo();
        }

    }
}
