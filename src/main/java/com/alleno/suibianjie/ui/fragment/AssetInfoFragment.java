/*
 * Collects five asset and credit answers (credit card, housing, car, loan, credit status) on a
 * form where each row opens a bottom-sheet list of choices taken from a string array. A picked
 * item's position is shown as the row text, kept in a string code field and written to
 * SharedPreferences through SPUtils under the same key that getCurrentSelectInfo later uses in its
 * map. Separately, a PersonalInfoEvent posted on EventBus fills the row texts from the user's
 * saved indexes. The fragment registers with EventBus in initView and unregisters in onDetach, so
 * events arrive only between those two calls.
 */
package com.alleno.suibianjie.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
 * 资产信息
 */
public class AssetInfoFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "AssetInfoFragment";
    private RelativeLayout mLayout_has_card;
    private TextView mTv_has_card;
    private RelativeLayout mLayout_house_type;
    private TextView mTv_house_type;
    private RelativeLayout mLayout_has_car;
    private TextView mTv_has_car;
    private RelativeLayout mLayout_has_loan;
    private TextView mTv_has_loan;
    private RelativeLayout mLayout_credit;
    private TextView mTv_credit;
    private Button mBtnSave;
    private BottomSheetDialog mBottomSheetDialog;

    /**
     * Selected positions as strings, where "-1" means no choice has been made in this fragment.
     * They change only in the dialog item callbacks, and getCurrentSelectInfo reports them.
     */
    private String codeHouse = "-1";
    private String codeCar = "-1";
    private String codeCard = "-1";
    private String codeLoan = "-1";
    private String codeCredit = "-1";
    /**
     * Indexes copied from the last received user info; -1 means unset, and the matching row text
     * is then left as it is.
     */
    private int creditCard;
    private int houseType;
    private int haveCar;
    private int haveLoan;
    private int creditStatus;
    /**
     * Set by onMessageEvent, and always non-null when writeBackUserInfo is reached from there.
     */
    private UserPersonalInfo.UserInfoBean mUserInfo;
    /**
     * Reused map filled by getCurrentSelectInfo; it is created in initData, so
     * getCurrentSelectInfo must not be called before initData has run.
     */
    private Map<String, String> currentSelectInfoMap;

    public static AssetInfoFragment newInstance() {
        Bundle bundle = new Bundle();
        AssetInfoFragment assetInfoFragment = new AssetInfoFragment();
        assetInfoFragment.setArguments(bundle);
        return assetInfoFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_asset_info;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDetach; onMessageEvent receives events only in
        // between.
        EventBus.getDefault().register(this);
        mLayout_has_card = (RelativeLayout) mActivity.findViewById(R.id.layout_has_card);
        mTv_has_card = (TextView) mActivity.findViewById(R.id.tv_has_card);
        mLayout_house_type = (RelativeLayout) mActivity.findViewById(R.id.layout_house_type);
        mTv_house_type = (TextView) mActivity.findViewById(R.id.tv_house_type);
        mLayout_has_car = (RelativeLayout) mActivity.findViewById(R.id.layout_has_car);
        mTv_has_car = (TextView) mActivity.findViewById(R.id.tv_has_car);
        mLayout_has_loan = (RelativeLayout) mActivity.findViewById(R.id.layout_has_loan);
        mTv_has_loan = (TextView) mActivity.findViewById(R.id.tv_has_loan);
        mLayout_credit = (RelativeLayout) mActivity.findViewById(R.id.layout_credit);
        mTv_credit = (TextView) mActivity.findViewById(R.id.tv_credit);
    }

    @Override
    protected void initData() {
        currentSelectInfoMap = new HashMap<>();
    }

    /**
     * Maps each stored integer to display text by using it directly as an array index, e.g.
     * houseType 2 shows the third entry of dialog_house_type. Credit card and loan both read
     * dialog_continuous, as their dialogs do, so stored positions and shown text line up. A value
     * other than -1 that lies outside the array range would throw ArrayIndexOutOfBoundsException.
     */
    public void writeBackUserInfo() {
        creditCard = mUserInfo.getCreditCard();
        houseType = mUserInfo.getHouseType();
        haveCar = mUserInfo.getHaveCar();
        haveLoan = mUserInfo.getHaveLoan();
        creditStatus = mUserInfo.getCreditStatus();
        final String[] credits = CommonUtils.getStringArray(R.array.dialog_credit);
        final String[] houseTypes = CommonUtils.getStringArray(R.array.dialog_house_type);
        final String[] carTypes = CommonUtils.getStringArray(R.array.dialog_car_type);
        final String[] continuous = CommonUtils.getStringArray(R.array.dialog_continuous);
        // -1 marks an unanswered field, so the row keeps its layout's default text.
        if (creditCard != -1) {
            mTv_has_card.setText(continuous[creditCard]);
        }
        if (houseType != -1) {
            mTv_house_type.setText(houseTypes[houseType]);
        }
        if (haveCar != -1) {
            mTv_has_car.setText(carTypes[haveCar]);
        }
        if (haveLoan != -1) {
            mTv_has_loan.setText(continuous[haveLoan]);
        }
        if (creditStatus != -1) {
            mTv_credit.setText(credits[creditStatus]);
        }
    }

    @Override
    protected void initEventListener() {
        mLayout_house_type.setOnClickListener(this);
        mLayout_has_card.setOnClickListener(this);
        mLayout_has_car.setOnClickListener(this);
        mLayout_has_loan.setOnClickListener(this);
        mLayout_credit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each row opens the same kind of sheet with its own array. The callback records the
        // picked position three ways: as row text, as the string code and as an int in
        // SharedPreferences keyed like the result map.
        switch (view.getId()) {
            case R.id.layout_has_card:
                showDialog(R.array.dialog_continuous, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String codeName) {
                        mTv_has_card.setText(codeName);
                        codeCard = String.valueOf(position);
                        // mBottomSheetDialog holds the sheet most recently built by showDialog,
                        // which is the one this callback's adapter belongs to.
                        mBottomSheetDialog.dismiss();
                        SPUtils.putIntValue(mContext, "CREDIT_CARD", position);
                    }
                });
                break;
            case R.id.layout_house_type:
                showDialog(R.array.dialog_house_type, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String codeName) {
                        mTv_house_type.setText(codeName);
                        codeHouse = String.valueOf(position);
                        mBottomSheetDialog.dismiss();
                        SPUtils.putIntValue(mContext, "HOUSE_TYPE", position);
                    }
                });
                break;
            case R.id.layout_has_car:
                showDialog(R.array.dialog_car_type, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String codeName) {
                        mTv_has_car.setText(codeName);
                        codeCar = String.valueOf(position);
                        mBottomSheetDialog.dismiss();
                        SPUtils.putIntValue(mContext, "HAVE_CAR", position);
                    }
                });
                break;
            case R.id.layout_has_loan:
                showDialog(R.array.dialog_continuous, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String codeName) {
                        mTv_has_loan.setText(codeName);
                        codeLoan = String.valueOf(position);
                        mBottomSheetDialog.dismiss();
                        SPUtils.putIntValue(mContext, "HAVE_LOAN", position);
                    }
                });
                break;
            case R.id.layout_credit:
                showDialog(R.array.dialog_credit, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String codeName) {
                        mTv_credit.setText(codeName);
                        codeCredit = String.valueOf(position);
                        mBottomSheetDialog.dismiss();
                        SPUtils.putIntValue(mContext, "CREDIT_STATUS", position);
                    }
                });
                break;
        }
    }

    /**
     * Builds a fresh adapter, layout and BottomSheetDialog on every call and stores the dialog in
     * mBottomSheetDialog so item callbacks can dismiss it. The listener is attached right after
     * show, still on the main thread, so it is in place before any tap can be handled.
     */
    public void showDialog(int resId, BottomViewAdapter.OnItemClickListener onItemClickListener) {
        BottomViewAdapter mAdapter = new BottomViewAdapter(mContext, CommonUtils.getStringList(resId));
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_choose_bottom, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        RecyclerView rvChooseList = (RecyclerView) view.findViewById(R.id.rv_dialog_chooselist);
        mBottomSheetDialog = new BottomSheetDialog(mContext);
        mBottomSheetDialog.setContentView(view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvChooseList.setLayoutManager(layoutManager);
        rvChooseList.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL));
        rvChooseList.setAdapter(mAdapter);
        // Tapping outside dismisses the sheet without a choice, leaving the previous code and text
        // unchanged.
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.show();
        mAdapter.setOnItemClickListener(onItemClickListener);
    }


    /**
     * Returns the same map instance each time, overwritten with the current five codes; untouched
     * rows report "-1". For example, picking only the second house type gives HOUSE_TYPE "1" and
     * "-1" for the other four keys.
     */
    public Map<String, String> getCurrentSelectInfo() {
        currentSelectInfoMap.put("CREDIT_CARD", codeCard);
        currentSelectInfoMap.put("HOUSE_TYPE", codeHouse);
        currentSelectInfoMap.put("HAVE_CAR", codeCar);
        currentSelectInfoMap.put("HAVE_LOAN", codeLoan);
        currentSelectInfoMap.put("CREDIT_STATUS", codeCredit);
        return currentSelectInfoMap;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because writeBackUserInfo sets TextViews; an event carrying
     * null user info is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PersonalInfoEvent event) {
        mUserInfo = event.getUserInfo();
        if (mUserInfo != null) {
            writeBackUserInfo();
        }
    }
}
