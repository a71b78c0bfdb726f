/*
 * Backs the personal-details form: name, phone and ID number are typed, the city is picked in
 * another activity, and marital status and education level are chosen from bottom-sheet lists.
 * Every edit or pick is written straight to SPUtils under a fixed key (USER_NAME, PHONE,
 * ID_CARD_NO, ADD, MARITAL_STATUS, DEGREE) as it happens rather than on a save action. A
 * PersonalInfoEvent received over EventBus prefills the widgets from a UserInfoBean, and
 * getCurrentSelectInfo gathers the present values into a string map under the same keys. The
 * fragment registers with EventBus in initView and unregisters in onDetach, so those two calls
 * must stay paired.
 */
package com.alleno.suibianjie.ui.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.alleno.suibianjie.ui.activity.CityPickerActivity;
import com.alleno.suibianjie.util.CommonUtils;
import com.alleno.suibianjie.util.SPUtils;
import com.alleno.suibianjie.util.StringUtil;
import com.alleno.suibianjie.widget.RecycleViewDivider;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:个人信息
 */
public class PersonalInfoFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "PersonalInfoFragment";
    private RelativeLayout mLayout_marry, mLayout_knowledge;
    private TextView mTvCity, mTv_marry, mTv_knowledge;
    private EditText mEdit_name, mEdit_phone, mEdit_ID, mEdit_city;
    /**
     * Request code passed to startActivityForResult for the city picker; onActivityResult only
     * acts on results carrying this code.
     */
    private static final int REQUEST_CODE_PICK_CITY = 0;
    private Button mBtnSave;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Position of the chosen marital-status entry as a string, "-1" until the user picks one here.
     * Only a bottom-sheet pick changes it, so a value prefilled by writeBackUserInfo leaves it at
     * "-1".
     */
    private String codeMarry = "-1";
    /**
     * Same scheme as codeMarry for the education list: position as a string, "-1" until chosen.
     */
    private String codeKnowledge = "-1";
    /**
     * Reused across getCurrentSelectInfo calls; each call overwrites the same six keys in place,
     * so a reference returned earlier sees the later values.
     */
    private Map<String, String> currentSelectInfoMap;
    private String personalName, personalId, personalPhone, personalCity;
    /**
     * Last user info delivered by PersonalInfoEvent; writeBackUserInfo reads from it and is only
     * called when it is non-null.
     */
    private UserPersonalInfo.UserInfoBean mUserInfo;
    private String userName;//姓名
    private String userPhone;//手机号
    private String idCardNo;//身份证号
    private String address;//地址
    private int maritalStatus;//婚姻状况
    private int degree;//学历

    /**
     * Factory with an empty argument bundle; nothing in this class reads arguments back.
     */
    public static PersonalInfoFragment newInstance() {
        Bundle bundle = new Bundle();
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_info;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDetach; greenrobot EventBus throws if the same
        // subscriber is registered twice, so this must not run again before that unregister.
        EventBus.getDefault().register(this);
        // Views are looked up on the host activity, not the fragment's own view. initData and
        // initEventListener dereference these fields, so they depend on this having run first.
        mEdit_name = mActivity.findViewById(R.id.edit_name);
        mEdit_phone = mActivity.findViewById(R.id.edit_phone);
        mEdit_ID = mActivity.findViewById(R.id.edit_ID);
        mEdit_city = mActivity.findViewById(R.id.city_personal);
        mTv_marry = mActivity.findViewById(R.id.tv_marry);
        mTv_knowledge = mActivity.findViewById(R.id.tv_knowledge);
        mLayout_marry = mActivity.findViewById(R.id.layout_marry);
        mLayout_knowledge = mActivity.findViewById(R.id.layout_knowledge);
        mTvCity = mActivity.findViewById(R.id.tv_city);
        currentSelectInfoMap = new HashMap<>();
    }

    @Override
    protected void initData() {
        mLayout_marry.setOnClickListener(this);
        mLayout_knowledge.setOnClickListener(this);
        // Only the city text view opens the picker; mEdit_city is handled by a text watcher
        // instead.
        mTvCity.setOnClickListener(this);
    }

    /**
     * Copies the bean into fields and fills the widgets. A blank string or -1 code skips its
     * widget, so whatever it already shows is kept rather than cleared. Strings are trimmed only
     * for the emptiness test; the untrimmed value is what gets shown.
     */
    public void writeBackUserInfo() {
        userName = mUserInfo.getUserName();//姓名
        userPhone = mUserInfo.getPhone();//手机号
        idCardNo = mUserInfo.getIdCardNo();//身份证号
        address = mUserInfo.getAdd();//地址
        maritalStatus = mUserInfo.getMaritalStatus();//婚姻状况
        degree = mUserInfo.getDegree();//学历
        // Status codes index these resource arrays directly, so the codes must follow the arrays'
        // order.
        String[] marry = CommonUtils.getStringArray(R.array.dialog_marry);
        String[] knowledges = CommonUtils.getStringArray(R.array.dialog_knowledge);
        // A whitespace-only value counts as empty here, so a single space, such as the watchers
        // below store for a cleared field, leaves the field untouched.
        if (!StringUtil.isEmpty(userName.trim())) {
            mEdit_name.setText(userName);
        }
        if (!StringUtil.isEmpty(userPhone.trim())) {
            mEdit_phone.setText(userPhone);
        }
        if (!StringUtil.isEmpty(idCardNo.trim())) {
            mEdit_ID.setText(idCardNo);
        }
        if (!StringUtil.isEmpty(address.trim())) {
            mTvCity.setText(address);
        }
        // -1 marks an unset choice; any other value is the array position, e.g. maritalStatus 2
        // shows the third entry of dialog_marry.
        if (maritalStatus != -1) {
            mTv_marry.setText(marry[maritalStatus]);
        }
        if (degree != -1) {
            mTv_knowledge.setText(knowledges[degree]);
        }
    }

    @Override
    protected void initEventListener() {
        // Each watcher writes the trimmed text on every change; a field cleared to nothing stores
        // a single space rather than an empty string.
        mEdit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the EditText rather than s; in onTextChanged the field already holds the
                // new text, so both give the same value.
                String name = mEdit_name.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    SPUtils.putValue(mContext, "USER_NAME", name);
                } else {
                    SPUtils.putValue(mContext, "USER_NAME", " ");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEdit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = mEdit_phone.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    SPUtils.putValue(mContext, "PHONE", phone);
                } else {
                    SPUtils.putValue(mContext, "PHONE", " ");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdit_ID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String id = mEdit_ID.getText().toString().trim();
                if (!TextUtils.isEmpty(id)) {
                    SPUtils.putValue(mContext, "ID_CARD_NO", id);
                } else {
                    SPUtils.putValue(mContext, "ID_CARD_NO", " ");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Writes the same ADD key that a city pick in onActivityResult writes, so whichever
        // changes last is what SPUtils holds.
        mEdit_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String add = mEdit_city.getText().toString().trim();
                if (!TextUtils.isEmpty(add)) {
                    SPUtils.putValue(mContext, "ADD", add);
                } else {
                    SPUtils.putValue(mContext, "ADD", " ");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each bottom-sheet listener records the picked position three ways: the row's text, the
        // code string read by getCurrentSelectInfo, and an int in SPUtils.
        switch (v.getId()) {
            case R.id.tv_city:
                // The picked city comes back through onActivityResult under
                // REQUEST_CODE_PICK_CITY.
                startActivityForResult(new Intent(mActivity, CityPickerActivity.class), REQUEST_CODE_PICK_CITY);
                break;
            case R.id.layout_marry:
                showDialog(R.array.dialog_marry, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String text) {
                        mTv_marry.setText(text);
                        codeMarry = String.valueOf(position);
                        // dismiss goes through the field, which holds the sheet most recently
                        // built by showDialog, the one this listener was attached to.
                        mBottomSheetDialog.dismiss();//点击后隐藏
                        SPUtils.putIntValue(mContext, "MARITAL_STATUS", position);
                    }
                });
                break;
            case R.id.layout_knowledge:
                showDialog(R.array.dialog_knowledge, new BottomViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, String text) {
                        mTv_knowledge.setText(text);
                        codeKnowledge = String.valueOf(position);
                        mBottomSheetDialog.dismiss();//点击后隐藏
                        SPUtils.putIntValue(mContext, "DEGREE", position);
                    }
                });
                break;
        }
    }

    /**
     * Builds a new adapter, view and BottomSheetDialog from the string array resId on every call,
     * replacing mBottomSheetDialog. The passed listener receives the tapped position and that
     * entry's text.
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
        // Tapping outside closes the sheet without calling the listener, so codes and stored
        // values stay as they were.
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.show();
        mAdapter.setOnItemClickListener(onItemClickListener);
    }


    /**
     * Snapshots trimmed widget text plus the two list codes into the shared map. The city comes
     * from mTvCity, which onActivityResult and writeBackUserInfo set, not from mEdit_city. Empty
     * fields give empty strings here, unlike the single space the watchers store.
     */
    public Map<String, String> getCurrentSelectInfo() {
        personalName = mEdit_name.getText().toString().trim();
        personalId = mEdit_ID.getText().toString().trim();
        personalPhone = mEdit_phone.getText().toString().trim();
        personalCity = mTvCity.getText().toString().trim();
        currentSelectInfoMap.put("USER_NAME", personalName);
        currentSelectInfoMap.put("PHONE", personalPhone);
        currentSelectInfoMap.put("ID_CARD_NO", personalId);
        currentSelectInfoMap.put("ADD", personalCity);
        currentSelectInfoMap.put("MARITAL_STATUS", codeMarry);
        currentSelectInfoMap.put("DEGREE", codeKnowledge);
        return currentSelectInfoMap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three checks matter: other request codes are not the city picker, a cancelled picker
        // returns without RESULT_OK, and data may be null.
        if (requestCode == REQUEST_CODE_PICK_CITY && resultCode == Activity.RESULT_OK && data != null) {
            String city = data.getStringExtra("picked_city");
            mTvCity.setText(city);
            SPUtils.putValue(mContext, "ADD", city);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops EventBus delivery once detached, so onMessageEvent no longer writes to these
        // views.
        EventBus.getDefault().unregister(this);
    }


    /**
     * MAIN thread mode is needed because the handler updates views; a null bean is ignored and the
     * form keeps its current content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PersonalInfoEvent personalInfoEvent) {
        mUserInfo = personalInfoEvent.getUserInfo();
        if (mUserInfo != null) {
            writeBackUserInfo();
        }
    }
}
