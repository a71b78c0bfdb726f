/*
 * Shows a list of loan products that can be filtered by a loan amount range and a loan type
 * keyword. The filter state lives in mMinSum, mMaxSum and mKeyWord. The price grid dialog, the
 * type grid dialog, the option pickers and a sticky LoanTypeEvent each rewrite part of that state,
 * then call mPresenter.loadLoanInfoList with all three values. The presenter reports back through
 * the LoanContract.View methods, which show or hide the list, the progress bar and the no-content
 * image. initData uses the views that initView looks up, and its EventBus registration is undone
 * in onDetach.
 */
package com.alleno.suibianjie.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.adapter.LoanFilterAdapter;
import com.alleno.suibianjie.adapter.LoanPeopleTypeAdapter;
import com.alleno.suibianjie.adapter.LoanProductListAdapter;
import com.alleno.suibianjie.contract.LoanContract;
import com.alleno.suibianjie.global.App;
import com.alleno.suibianjie.global.Constants;
import com.alleno.suibianjie.model.LoanInfo;
import com.alleno.suibianjie.model.LoanPeopleTypeInfo;
import com.alleno.suibianjie.model.LoanTypeInfo;
import com.alleno.suibianjie.model.event.LoanTypeEvent;
import com.alleno.suibianjie.presenter.LoanPresenter;
import com.alleno.suibianjie.ui.activity.LoanDetailActivity;
import com.alleno.suibianjie.ui.activity.StrategyDetailsActivity;
import com.alleno.suibianjie.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * {金融贷款页面}
 */
public class LoanFragment extends BaseFragment implements LoanContract.View, View.OnClickListener {


    /**
     * Also used as the page name for MobclickAgent in onResume and onPause.
     */
    private static final String TAG = "LoanFragment";
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LoanProductListAdapter mProductListAdapter;
    private TextView mTvTitle;
    private RecyclerView mPeopleTypeRecyclerView;
    private RecyclerView mRvLoanList;
    private LoanPresenter mPresenter;
    /**
     * An empty string means that side of the amount range is unbounded. The three filter fields
     * are always sent together, so changing one filter keeps the other two.
     */
    private String mMinSum = "";
    private String mMaxSum = "";
    /**
     * Empty means no type filter. Otherwise it holds a loan type label exactly as shown to the
     * user.
     */
    private String mKeyWord = "";
    private OptionPicker mLoanPricePicker;
    private TextView loanNum;
    private TextView loanType;
    private LinearLayout mLlLoanPriceRange;
    private LinearLayout mLlLoanType;
    /**
     * Replaced on every showSelectDialog call, because the dialog layout is inflated again each
     * time.
     */
    private RecyclerView mRvFilterLoan;
    private OptionPicker mLoanTypePicker;
    private LinearLayout mLlLoanLayout;
    /**
     * Built lazily on the first filter tap and then shared by both filters. Its content, listeners
     * and position are set again on every opening.
     */
    private AlertDialog mDialog;
    private ProgressBar mProgressBar;
    private View mVCutoffLine;
    /**
     * A dimming overlay that fades in while a filter dialog is open and fades out when the dialog
     * is dismissed.
     */
    private FrameLayout mFlMockDarken;
    private FrameLayout mFlLoanlistContainer;
    /**
     * Passed to showSelectDialog to decide what a picked label changes. Any value other than
     * LOAN_FILTER_PRICE_RANGE is treated as the keyword filter.
     */
    private static final int LOAN_FILTER_PRICE_RANGE = 264;
    private static final int LOAN_FILTER_KEYWORD = 265;
    private ImageView mIvNocontent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loan;
    }

    public static LoanFragment newInstance() {
        Bundle args = new Bundle();
        LoanFragment fragment = new LoanFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Views are found through mActivity.findViewById, so they must already be in the activity's
     * view hierarchy when this runs.
     */
    protected void initView() {
        mTvTitle = (TextView) mActivity.findViewById(R.id.tv_title_loan);
        mPeopleTypeRecyclerView = (RecyclerView) mActivity.findViewById(R.id.loan_people_type);
        mRvLoanList = (RecyclerView) mActivity.findViewById(R.id.rv_loan_list);
        mIvNocontent = (ImageView) mActivity.findViewById(R.id.iv_nocontent);
        loanNum = (TextView) mActivity.findViewById(R.id.loan_loan_num_tv);
        loanType = (TextView) mActivity.findViewById(R.id.loan_loan_type_tv);
        mLlLoanPriceRange = (LinearLayout) mActivity.findViewById(R.id.ll_loan_price_range);
        mLlLoanType = (LinearLayout) mActivity.findViewById(R.id.ll_loan_type);
        mProgressBar = (ProgressBar) mActivity.findViewById(R.id.progressBar);
        mVCutoffLine = mActivity.findViewById(R.id.v_cutoff_line);
        mFlMockDarken = (FrameLayout) mActivity.findViewById(R.id.fl_mock_darken);
        mFlLoanlistContainer = (FrameLayout) mActivity.findViewById(R.id.fl_loanlist_container);
        mLlLoanLayout = (LinearLayout) mActivity.findViewById(R.id.ll_loan_layout);
    }

    protected void initData() {
        // The presenter is created before anything else here, because the picker listeners and the
        // first load both call it.
        mPresenter = new LoanPresenter(this, mContext);
        initPricePickerlayout();
        initLoanTypelayout();
        //加载贷款人群类型
        List<LoanPeopleTypeInfo> loanPeopleTypeInfoList = mPresenter.getLoanPeopleTypeInfoList();
        LoanPeopleTypeAdapter loanPeopleTypeAdapter = new LoanPeopleTypeAdapter(mContext, loanPeopleTypeInfoList);
        mPeopleTypeRecyclerView.setAdapter(loanPeopleTypeAdapter);

        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        mPeopleTypeRecyclerView.setLayoutManager(manager);
        mPeopleTypeRecyclerView.setNestedScrollingEnabled(false);

        // Registered once views and presenter exist, paired with the unregister in onDetach. A loan
        // type tapped on Home before this pane existed arrives here as a sticky event, and its
        // handler loads the list.
        boolean typeFromHome = EventBus.getDefault().getStickyEvent(LoanTypeEvent.class) != null;
        EventBus.getDefault().register(this);
        //加载贷款列表信息
        if (!typeFromHome) {
            mPresenter.loadLoanInfoList(mMinSum, mMaxSum, mKeyWord);
        }
    }

    @Override
    protected void initEventListener() {
        mLlLoanPriceRange.setOnClickListener(this);
        mLlLoanType.setOnClickListener(this);
        // The layout animation listener only logs; it has no effect on state.
        mLlLoanLayout.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.i(TAG, "onAnimationStart: 布局动画开始了");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.i(TAG, "onAnimationStart: 布局动画结束了");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Left empty because the presenter is constructed directly in initData.
     */
    @Override
    public void setPresenter(@NonNull LoanContract.Presenter presenter) {

    }


    @Override
    public void onClick(View v) {
        // Both filter bars follow the same steps. They disable the list, mark their own bar
        // selected, and open the shared dialog with their own label array. The dialog's dismiss
        // listener reverses the first two steps.
        switch (v.getId()) {
            case R.id.ll_loan_price_range:
                disableLoanList();
                mLlLoanPriceRange.setSelected(true);
                showSelectDialog(R.array.range_of_price, loanNum, LOAN_FILTER_PRICE_RANGE);
                break;
            case R.id.ll_loan_type:
                disableLoanList();
                mLlLoanType.setSelected(true);
                showSelectDialog(R.array.loan_type, loanType, LOAN_FILTER_KEYWORD);
                break;
        }
    }

    private void disableLoanList() {
        mRvLoanList.setEnabled(false);
    }

    /**
     * 显示贷款产品列表
     */
    @Override
    public void showLoanProductList(List<LoanInfo> loanInfos) {
        //设置Adapter
        //条目点击事件
        mRvLoanList.setVisibility(View.VISIBLE);
        // A new adapter and layout manager are installed on every load, so each result fully
        // replaces the previous list. The list is made visible first because hideLoanProductList
        // may have hidden it.
        mProductListAdapter = new LoanProductListAdapter(mActivity, loanInfos);
        mProductListAdapter.setOnItemClickListener(new LoanProductListAdapter.OnLoanProductClickListener() {
            @Override
            public void onItemClick(int position, LoanInfo loanInfo) {
                Intent intent = new Intent(mActivity, LoanDetailActivity.class);
                intent.putExtra("page_title", loanInfo.getFirmName());
                intent.putExtra("strategy_details_url", loanInfo.getStrategyUrl());
                intent.putExtra("loan_icon", loanInfo.getLogoUrl());
                intent.putExtra("loan_id", loanInfo.getId());
                intent.putExtra("loan_now", loanInfo.getProUrl());
                intent.putExtra("loan_detail_url", loanInfo.getFormUrl());
                startActivity(intent);
            }

            @Override
            public void onStrategyClick(String strategyDetailsUrl, String pageTitle) {
                //跳转攻略详情
                Intent intent = new Intent(mActivity, StrategyDetailsActivity.class);
                intent.putExtra("strategy_details_url", strategyDetailsUrl);
                intent.putExtra("page_title", pageTitle);
                startActivity(intent);
            }
        });
        mRvLoanList.setAdapter(mProductListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mRvLoanList.setLayoutManager(linearLayoutManager);
    }

    /**
     * 显示进度条
     */
    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏进度条
     */
    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * 加载失败隐藏进度条
     */
    @Override
    public void loadFail() {
        // Only the progress bar is touched; the list and the no-content image keep their current
        // state.
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * 显示“无内容”
     */
    @Override
    public void showNocontent() {
        mIvNocontent.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNocontent() {
        mIvNocontent.setVisibility(View.GONE);
    }

    /**
     * 隐藏贷款列表
     */
    @Override
    public void hideLoanProductList() {
        // INVISIBLE keeps the list's layout space, unlike GONE.
        mRvLoanList.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化贷款额度OptionPicker
     */
    public void initPricePickerlayout() {
        // The same array feeds the picker and the switch below, so each index maps to the label
        // the user saw. A label outside the switch leaves both bounds unchanged but still triggers
        // a reload.
        final String[] rangeOfPrices = CommonUtils.getStringArray(R.array.range_of_price);
        mLoanPricePicker = new OptionPicker(mActivity, rangeOfPrices);
        mLoanPricePicker.setTextColor(CommonUtils.getColor(R.color.txt_color));//设置文字颜色
        mLoanPricePicker.setLineColor(Color.TRANSPARENT);//取消分割线的颜色
        mLoanPricePicker.setOffset(2);//偏移量
        mLoanPricePicker.setSelectedIndex(0);//设置默认显示选项
        mLoanPricePicker.setTextSize(20);//设置item文字的大小
        mLoanPricePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                loanNum.setText(item);
                switch (rangeOfPrices[index]) {
                    case "金额不限":
                        mMinSum = "";
                        mMaxSum = "";
                        break;
                    case "2000元以下":
                        mMinSum = "2000";
                        mMaxSum = "";
                        break;
                    case "2000-5000":
                        mMinSum = "2000";
                        mMaxSum = "5000";
                        break;
                    case "5000-10000":
                        mMinSum = "5000";
                        mMaxSum = "10000";
                        break;
                    case "10000元以上":
                        mMinSum = "";
                        mMaxSum = "10000";
                        break;
                    default:
                        break;
                }
                mPresenter.loadLoanInfoList(mMinSum, mMaxSum, mKeyWord);
            }
        });
    }

    /**
     * 判断选择的价格区间
     */
    private void judgePriceRange(String priceRange) {
        // Same label-to-bounds mapping as the price picker. For example, "5000-10000" gives
        // mMinSum "5000" and mMaxSum "10000". An unknown label keeps the previous bounds.
        switch (priceRange) {
            case "金额不限":
                mMinSum = "";
                mMaxSum = "";
                break;
            case "2000元以下":
                mMinSum = "2000";
                mMaxSum = "";
                break;
            case "2000-5000":
                mMinSum = "2000";
                mMaxSum = "5000";
                break;
            case "5000-10000":
                mMinSum = "5000";
                mMaxSum = "10000";
                break;
            case "10000元以上":
                mMinSum = "";
                mMaxSum = "10000";
                break;
        }
    }

    /**
     * 判断选择的贷款类型
     */
    private void judgeType(String type) {
        // The all-types label clears the keyword. Any other label becomes the keyword as is.
        switch (type) {
            case "所有贷款类型":
                mKeyWord = "";
                break;
            default:
                mKeyWord = type;
                break;
        }
    }


    /**
     *  筛选弹窗，需要的参数有，数组资源id，显示选择结果的TextView，筛选类型
     */
    private void showSelectDialog(int arrayResId, TextView textView, int filterType) {
        // The label currently shown on the bar is passed to the adapter as the selected entry of
        // the grid.
        String selectedLabel = textView.getText().toString().trim();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_condition_money, null);
        mRvFilterLoan = (RecyclerView) view.findViewById(R.id.rv_filter_loan);
        // The dialog is created only once; every later call reuses it.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(mContext, R.style.ConditionDialog).create();
        }
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams wl = window.getAttributes();
        int[] pos = new int[2];
        // getLocationOnScreen counts from the very top of the screen, status bar included. So y =
        // line top − status bar height + line height. For example, 300 − 72 + 2 = 230 places the
        // dialog just below the cutoff line. If the status bar height is not found, -1 is
        // subtracted instead.
        mVCutoffLine.getLocationOnScreen(pos);
        int cutoffLineTop = pos[1];
        wl.x = 0;
        wl.y = cutoffLineTop - getStatusBarHeight() + mVCutoffLine.getMeasuredHeight();
        mDialog.onWindowAttributesChanged(wl);
        window.setAttributes(wl);
        LoanFilterAdapter loanFilterAdapter = new LoanFilterAdapter(mContext, CommonUtils.getStringList(arrayResId), selectedLabel);
        loanFilterAdapter.setListener(new LoanFilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String titleName) {
                // Updates the bar's label and the matching filter. It dismisses first, so the
                // dismiss listener restores the bars and the list, then reloads with all three
                // filter values.
                textView.setText(titleName);
                if (filterType == LOAN_FILTER_PRICE_RANGE) {
                    judgePriceRange(titleName);
                } else {
                    judgeType(titleName);
                }

                mDialog.dismiss();
                mPresenter.loadLoanInfoList(mMinSum, mMaxSum, mKeyWord);
            }
        });
        mRvFilterLoan.setAdapter(loanFilterAdapter);
        // The filter options are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRvFilterLoan.setLayoutManager(gridLayoutManager);
        mRvFilterLoan.setNestedScrollingEnabled(false);
        // Dismissal by an item pick or by a touch outside both end here. Both bars are cleared
        // because one dialog serves both filters. The overlay is set GONE right after its 200 ms
        // fade-out starts.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mLlLoanPriceRange.setSelected(false);
                mLlLoanType.setSelected(false);
                AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
                alphaAnim.setDuration(200);
                mFlMockDarken.startAnimation(alphaAnim);
                mFlMockDarken.setVisibility(View.GONE);
                mRvLoanList.setEnabled(true);
            }
        });
        // If the dialog is already open it is not shown again, but its content below is still
        // replaced.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setDuration(350);
        mFlMockDarken.startAnimation(alphaAnim);
        mFlMockDarken.setVisibility(View.VISIBLE);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        // The dialog spans the full screen width and is only as tall as its grid.
        window.setLayout(App.SCREEN_WIDTH, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 获取系统状态栏高度
     */
    private int getStatusBarHeight() {
        // Returns -1 when the platform's status_bar_height dimension cannot be found.
        int statusBarHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 初始化贷款类型OptionPicker
     */
    public void initLoanTypelayout() {
        final String[] LoanTypes = CommonUtils.getStringArray(R.array.loan_type);
        mLoanTypePicker = new OptionPicker(mActivity, LoanTypes);
        mLoanTypePicker.setTextColor(CommonUtils.getColor(R.color.txt_color));//设置文字颜色
        mLoanTypePicker.setLineColor(Color.TRANSPARENT);//取消分割线的颜色
        mLoanTypePicker.setOffset(2);//偏移量
        mLoanTypePicker.setSelectedIndex(0);//设置默认显示选项
        mLoanTypePicker.setTextSize(20);//设置item文字的大小
        mLoanTypePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                loanType.setText(item);
                switch (LoanTypes[index]) {
                    case "所有贷款类型":
                        mKeyWord = "";
                        break;
                    default:
                        mKeyWord = LoanTypes[index];
                        break;
                }
                mPresenter.loadLoanInfoList(mMinSum, mMaxSum, mKeyWord);
            }
        });
    }

    /**
     * 需要关闭EventBus注册
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog's listeners touch this fragment's views, so it is closed together with them.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 接收贷款类型事件，重置筛选条件并重新加载列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(LoanTypeEvent loanTypeEvent) {
        EventBus.getDefault().removeStickyEvent(loanTypeEvent);
        if(loanTypeEvent.getPageType().equals("page_type_loan")) {
            LoanTypeInfo loanTypeInfo = loanTypeEvent.getLoanTypeInfo();
            // A type resets both price bounds, and their label, and filters by that type. A null
            // type clears every filter.
            loanNum.setText(Constants.AllLoanPrice);
            if (loanTypeInfo != null) {
                mMinSum = "";
                mMaxSum = "";
                mKeyWord = loanTypeInfo.getLoanType();
                loanType.setText(mKeyWord);
            } else {
                mMinSum = "";
                mMaxSum = "";
                mKeyWord = "";
                loanType.setText("所有贷款类型");
            }
            mPresenter.loadLoanInfoList(mMinSum, mMaxSum, mKeyWord);
        }
    }

    /**
     * 友盟统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // Page statistics are started here and ended in onPause, both under TAG.
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( TAG );
    }
}
