/*
 * Collects loan-matching criteria and opens RecommendResultActivity with them. Choices come from
 * bottom-sheet lists built from string-array resources. Single-choice sheets write the picked text
 * into a TextView and close themselves. The multi-choice sheet keeps picks in a temporary list
 * until its confirm or cancel button, both of which route back through this activity's onClick.
 * One mBottomSheetDialog field holds whichever sheet was shown last, and each show replaces it.
 * The complete button checks amount and age, then passes some choices as display text and the two
 * time choices as position indices.
 */
package com.alleno.suibianjie.ui.activity;

import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.adapter.BottomViewAdapter;
import com.alleno.suibianjie.adapter.MultiChoiceListAdapter;
import com.alleno.suibianjie.util.CommonUtils;
import com.alleno.suibianjie.util.ToastUtils;
import com.alleno.suibianjie.widget.RecycleViewDivider;

import java.util.List;

public class PreciseRecommendActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PreciseRecommendActivit";
    private AlertDialog alertDialog;
    /**
     * Holds only the most recently shown sheet; each handler that dismisses it closes whichever
     * sheet was created last.
     */
    private BottomSheetDialog mBottomSheetDialog;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private EditText mEtLoanMoney;
    private EditText mEtUserAge;
    private TextView mTvJob;
    private TextView mTvCreditInfo;
    private TextView mTvPersonalAptitude;
    private TextView mTvFastestTime;
    private TextView mTvLoanTerm;
    private Button compeleteBtn;
    private List<String> mPersonalAptitudeList;//最终选中的数据，用于下次进入的时候，默认选中
    private List<String> mTempCheckedList;//临时的选中的数据
    /**
     * Position in the fastest_time array, kept as a string; it stays "0" if the user never picks,
     * which the result screen receives the same way as a pick of the first entry. mLoanTerm works
     * the same for loan_term.
     */
    private String mFastestTime = "0";
    private String mLoanTerm = "0";




    @Override
    protected int getLayoutId() {
        return R.layout.activity_precise_recommend;
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView)findViewById(R.id.tv_title);
        mIvBack = (ImageView)findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mEtLoanMoney = (EditText)findViewById(R.id.et_loan_money);
        mEtUserAge = (EditText)findViewById(R.id.et_user_age);
        mTvJob = (TextView)findViewById(R.id.tv_job_info);
        mTvCreditInfo = (TextView)findViewById(R.id.tv_credit_status);
        mTvPersonalAptitude = (TextView)findViewById(R.id.tv_personal_aptitude);
        mTvFastestTime = (TextView)findViewById(R.id.tv_fastest_time);
        mTvLoanTerm = (TextView)findViewById(R.id.tv_loan_term);
        compeleteBtn = (Button)findViewById(R.id.btn_precise_complete);
    }

    @Override
    protected void initData() {

        mTvTitle.setText("填写资料");



    }

    @Override
    protected void initEventListener() {
        // One listener serves every view, so onClick dispatches by view id; tv_cancel and
        // tv_confirm are wired later, by showMultiChoiceDialog.
        mIvBack.setOnClickListener(this);
        mTvJob.setOnClickListener(this);
        mTvCreditInfo.setOnClickListener(this);
        mTvPersonalAptitude.setOnClickListener(this);
        mTvFastestTime.setOnClickListener(this);
        mTvLoanTerm.setOnClickListener(this);
        compeleteBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_job_info:
                showDialog(R.array.job_info, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String data) {
                        mTvJob.setText(data);
                        mBottomSheetDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_credit_status:
                showDialog(R.array.credit_info, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String data) {
                        mTvCreditInfo.setText(data);
                        mBottomSheetDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_personal_aptitude:
                // A pending list left by a cancelled dialog is not committed by the next confirm.
                mTempCheckedList = null;
                showMultiChoiceDialog(R.array.personal_aptitude, new MultiChoiceListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, List<String> checkedList) {
                        // Called on each toggle with the adapter's current checked list; nothing
                        // changes on screen until tv_confirm commits it.
                        mTempCheckedList = checkedList;

                    }
                });
                break;
            case R.id.tv_fastest_time:

                showDialog(R.array.fastest_time, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String data) {
                        mTvFastestTime.setText(data);
                        // Stores the index, not the text: picking the third entry sends "2".
                        mFastestTime = position+"";
                        mBottomSheetDialog.dismiss();
                    }
                });

                break;

            case R.id.tv_loan_term:
                showDialog(R.array.loan_term, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String data) {
                        mTvLoanTerm.setText(data);
                        mLoanTerm = position+"";
                        mBottomSheetDialog.dismiss();
                    }
                });
                break;
            case R.id.btn_precise_complete:
                checkFillInInfo();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel:
                // Cancel leaves mPersonalAptitudeList and the label untouched; the pending temp
                // list is cleared the next time the dialog opens.
                mBottomSheetDialog.dismiss();
                break;
            case R.id.tv_confirm:

                // 未点选任何条目时不改动已有选择
                if(mTempCheckedList != null){
                    Log.i(TAG, "确定选中了:"+mTempCheckedList.toString());
                    // Commits by reference: the committed list is the same object the adapter
                    // reported, and it is handed to the next multi-choice adapter as the default
                    // selection.
                    mPersonalAptitudeList = mTempCheckedList;
                    String mPersonalAptitudeStr = "";
                    // Joins with commas and no trailing separator: ["A","B","C"] gives "A,B,C". An
                    // empty list gives "", and the label falls back to 未选择.
                    for(int i = 0;i<mPersonalAptitudeList.size();i++){
                        String str = mPersonalAptitudeList.get(i);
                        if(i==mPersonalAptitudeList.size()-1){
                            mPersonalAptitudeStr = mPersonalAptitudeStr+str;
                        } else {
                            mPersonalAptitudeStr = mPersonalAptitudeStr+str+",";
                        }
                    }
                    if(!TextUtils.isEmpty(mPersonalAptitudeStr)){
                        mTvPersonalAptitude.setText(mPersonalAptitudeStr);
                    } else {
                        mTvPersonalAptitude.setText("未选择");
                    }
                }
                // Dismisses in both branches, so confirming without any toggle just closes the
                // sheet.
                mBottomSheetDialog.dismiss();
                break;

        }
    }

    /**
     * 检测是否填写完整
     */
    private void checkFillInInfo() {
        // Checks stop at the first failure, with a toast: amount missing, then amount below 100
        // ("99" fails, "100" passes), then age missing. Job, credit status and the other choices
        // are not required; they are sent as whatever the views hold.
        String loanMoney = mEtLoanMoney.getText().toString().trim();
        String userAge = mEtUserAge.getText().toString().trim();
        String job = mTvJob.getText().toString().trim();
        if(TextUtils.isEmpty(loanMoney)){
            ToastUtils.showToast("请填写贷款金额");
        } else if(Integer.parseInt(loanMoney)<100){
            ToastUtils.showToast("贷款金额必须≥100");
        }
        else if(TextUtils.isEmpty(userAge)){
            ToastUtils.showToast("请填写您的年龄");
        } else {
            String personalAptitudeStr = mTvPersonalAptitude.getText().toString().trim();
            // The placeholder label means nothing was committed, so it is sent as an empty string
            // rather than as text.
            if(personalAptitudeStr.equals("未选择")){
                personalAptitudeStr = "";
            }
            String creditStatus = mTvCreditInfo.getText().toString().trim();
            Intent recommendResultIntent = new Intent(this,RecommendResultActivity.class);
            // Amount and age go as ints, job and credit status as display text, and fastLoanTime
            // and deadline as index strings.
            int limitNum = Integer.parseInt(loanMoney);
            int perfectAge = Integer.parseInt(userAge);
            recommendResultIntent.putExtra("limit", limitNum);
            recommendResultIntent.putExtra("age",perfectAge);
            recommendResultIntent.putExtra("job", job);
            recommendResultIntent.putExtra("creditStatus",creditStatus);
            recommendResultIntent.putExtra("personal",personalAptitudeStr);
            recommendResultIntent.putExtra("fastLoanTime",mFastestTime);
            recommendResultIntent.putExtra("deadline",mLoanTerm);

            startActivity(recommendResultIntent);
        }
    }




    /**
     * 底部单选列表弹窗，实际上是个自定义的布局
     * @param arrayResId
     * @param onItemClickListener
     */
    public void showDialog(int arrayResId, BottomViewAdapter.OnItemClickListener onItemClickListener){

        // Items come from the given string-array resource; the listener receives both position and
        // text.
        BottomViewAdapter bottomViewAdapter = new BottomViewAdapter(this, CommonUtils.getStringList(arrayResId));
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_bottom,null);
        // Inflating with a null parent drops the layout's root params, so they are set here
        // explicitly.
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        RecyclerView rv_dialog_list = (RecyclerView)rootView.findViewById(R.id.rv_dialog_chooselist);

        // A new dialog on every call, overwriting the field; the item listener is what dismisses
        // it.
        mBottomSheetDialog = new BottomSheetDialog(this);

        mBottomSheetDialog.setContentView(rootView);
        rv_dialog_list.setLayoutManager(new LinearLayoutManager(this));
        rv_dialog_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        rv_dialog_list.setAdapter(bottomViewAdapter);
        bottomViewAdapter.setOnItemClickListener(onItemClickListener);
        // Tapping outside closes the sheet without any item click, so the previous selection stays
        // shown.
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.show();


    }

    /**
     * 用底部弹窗显示多选的dialog
     * @param arrayResId
     * @param onItemClickListener
     */
    public void showMultiChoiceDialog(int arrayResId, MultiChoiceListAdapter.OnItemClickListener onItemClickListener){
        // The adapter receives the last committed selection, which is null until the first
        // confirm.
        MultiChoiceListAdapter multiChoiceAdapter = new MultiChoiceListAdapter(this, CommonUtils.getStringList(arrayResId),mPersonalAptitudeList);
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_multichoice_bottom,null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        RecyclerView rv_dialog_list = (RecyclerView)rootView.findViewById(R.id.rv_dialog_chooselist1);
        TextView cancelTv = (TextView)rootView.findViewById(R.id.tv_cancel);
        TextView confirmTv = (TextView)rootView.findViewById(R.id.tv_confirm);
        // Cancel and confirm go to the activity's onClick, which reads mTempCheckedList and
        // dismisses mBottomSheetDialog, the sheet created just below.
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);

        mBottomSheetDialog = new BottomSheetDialog(this);

        mBottomSheetDialog.setContentView(rootView);
        rv_dialog_list.setLayoutManager(new LinearLayoutManager(this));
        rv_dialog_list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL));
        rv_dialog_list.setAdapter(multiChoiceAdapter);
        multiChoiceAdapter.setOnItemClickListener(onItemClickListener);
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.show();


    }
}
