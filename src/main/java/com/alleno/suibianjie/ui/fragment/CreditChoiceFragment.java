/*
 * Hosts a two-tab loan/card switcher: a segment tab strip on top, and two child panes in one
 * container. initView registers with EventBus, then adds both panes (or takes back the ones the
 * manager restored) with only the loan pane visible. initData fills and colours the strip. A tap
 * on a tab, or a LoanTypeEvent from elsewhere, goes through selectTab, which hides one pane and
 * shows the other in a single transaction. The fragments array and the strip share one index: 0 is
 * loans, 1 is cards.
 */
package com.alleno.suibianjie.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.global.Constants;
import com.alleno.suibianjie.model.event.LoanTypeEvent;
import com.alleno.suibianjie.widget.SegmentTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreditChoiceFragment extends BaseFragment {

    /**
     * Labels in strip order; position 0 maps to the loan pane and 1 to the card pane, matching the
     * fragments array.
     */
    private String[] switchStrs = {"贷款", "办卡"};

    /**
     * initView looks these tags up in the hosting manager to find panes restored after recreation,
     * so they are not added twice.
     */
    private static final String LOAN_PANE_TAG = "credit_choice_loan";
    private static final String CARD_PANE_TAG = "credit_choice_card";

    private SegmentTabLayout mCreditChoiceTitle;

    /**
     * 贷款界面fragment
     */
    private LoanFragment mLoanFragment;

    /**
     * 办卡界面fragment
     */
    private CreditCardFragment mCreditCardFragment;

    /**
     * Pane shown for tab 0; on the restore path initView replaces this new instance with the one
     * found under LOAN_PANE_TAG.
     */
    private LoanTotalFragment loanTotalFragment;

    /**
     * fragment管理类
     */
    private FragmentManager manager;
    /**
     * fragment集合
     */
    private Fragment fragments[];
    /**
     * 当前选择的fragment序号
     */
    private int currentTabIndex = 0;

    public CreditChoiceFragment() {
    }

    public static CreditChoiceFragment newInstance() {
        Bundle args = new Bundle();

        CreditChoiceFragment fragment = new CreditChoiceFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_creditchoice;
    }

    @Override
    protected void initView() {
        // Pairs with the unregister in onDetach; while registered, onMessageEvent receives each
        // posted LoanTypeEvent.
        EventBus.getDefault().register(this);
        mCreditChoiceTitle = (SegmentTabLayout) mActivity.findViewById(R.id.loan_or_card_st);
        mLoanFragment = LoanFragment.newInstance();
        mCreditCardFragment = CreditCardFragment.newInstance();
        loanTotalFragment = LoanTotalFragment.newInstance();
        manager = getFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        if (manager.findFragmentByTag(LOAN_PANE_TAG) != null) {
            // The activity was recreated and its manager has restored both panes: they are taken
            // back, not added a second time.
            loanTotalFragment = (LoanTotalFragment) manager.findFragmentByTag(LOAN_PANE_TAG);
            mCreditCardFragment = (CreditCardFragment) manager.findFragmentByTag(CARD_PANE_TAG);
        } else {
            // Both panes are added once with the card pane hidden, so switching tabs only hides
            // and shows them.
            fragmentTransaction.add(R.id.creditCard_fragment_container,loanTotalFragment,LOAN_PANE_TAG)
                    .add(R.id.creditCard_fragment_container,mCreditCardFragment,CARD_PANE_TAG);
        }
        fragments = new Fragment[]{loanTotalFragment,mCreditCardFragment};
        // Runs on both paths, so the screen always opens on the loan pane, in line with
        // setCurrentTab(0) in initData.
        fragmentTransaction.hide(mCreditCardFragment)
                .show(loanTotalFragment)
                .commit();

    }

    @Override
    protected void initData() {
        mCreditChoiceTitle.setTabData(switchStrs);
        mCreditChoiceTitle.setCurrentTab(0);
        int color = getResources().getColor(R.color.white);
        mCreditChoiceTitle.setIndicatorColor(color);
        mCreditChoiceTitle.setDividerColor(color);
        mCreditChoiceTitle.setBarStrokeColor(color);
        mCreditChoiceTitle.setTextUnselectColor(color);

    }

    @Override
    protected void initEventListener() {
        mCreditChoiceTitle.setOnTabSelectListener(new SegmentTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only positions 0 and 1 have panes; any other position changes nothing.
                switch (position) {
                    case 0:
                        selectTab(0);
                        break;
                    case 1:
                        selectTab(1);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 切换fragment逻辑
     */
    public void selectTab(int selectIndex) {
        // For index 1, it hides the pane at currentTabIndex, adds the target if the manager does
        // not hold it, and shows it. For index 0, it hides the card pane and shows the loan pane
        // directly.
        if (selectIndex != 0) {
            // 开启一个事务
            FragmentTransaction fragmentTransaction = manager.beginTransaction();

            /**
             * 隐藏该界面
             */
            fragmentTransaction.hide(fragments[currentTabIndex]);
            // Both panes are normally added in initView, so this add only runs when the target is
            // not yet in the manager.
            if (!fragments[selectIndex].isAdded()) {
                fragmentTransaction.add(R.id.creditCard_fragment_container, fragments[selectIndex]);
            }
            /**
             * 显示接下来的界面
             */
            fragmentTransaction.show(fragments[selectIndex]);
            /**
             * 提交事务
             */
            fragmentTransaction.commit();
        }else{
            FragmentTransaction fragmentTransaction = manager.beginTransaction();

            /**
             * 隐藏该界面
             */
            fragmentTransaction.hide(fragments[1]);
            /**
             * 显示接下来的界面
             */
            fragmentTransaction.show(fragments[selectIndex]);
            /**
             * 提交事务
             */
            fragmentTransaction.commit();
        }
    }



    /**
     * HomeFragment posts this when a loan type or "view all cards" is tapped, and it brings both the
     * tab strip and the visible pane to loans or to cards, as the event's page type says. MAIN mode
     * keeps the view and transaction calls on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoanTypeEvent event) {
        // A page type equal to Constants.PageTypeCreditCard gives tab 1. Any other value, such as
        // "page_type_loan" or null, gives tab 0.
        int tab = Constants.PageTypeCreditCard.equals(event.getPageType()) ? 1 : 0;
        // The strip is moved as well as the pane, so the highlighted label matches the shown pane.
        mCreditChoiceTitle.setCurrentTab(tab);
        selectTab(tab);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Registration lasts from initView until detach; once detached, this fragment gets no more
        // LoanTypeEvent posts.
        EventBus.getDefault().unregister(this);
    }
}
