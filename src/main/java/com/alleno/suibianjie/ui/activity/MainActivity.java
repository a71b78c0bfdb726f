/*
 * Hosts four tab fragments in one container and switches between them by showing one and hiding
 * the rest. A single tab index addresses the fragment, layout and text arrays. On a fresh start
 * all four fragments are added once under fixed tags; after recreation they are found again by
 * those tags, and the visible one becomes the current tab. EventBus events bring the loan tab
 * forward on a loan-type event and toggle the unread dot on a push-message event. The install info
 * is requested through the presenter only while the install_info_sent preference is false.
 */
package com.alleno.suibianjie.ui.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alleno.suibianjie.R;
import com.alleno.suibianjie.contract.MainContract;
import com.alleno.suibianjie.model.event.LoanTypeEvent;
import com.alleno.suibianjie.model.event.PushMsgEvent;
import com.alleno.suibianjie.presenter.MainPresenter;
import com.alleno.suibianjie.ui.fragment.CreditChoiceFragment;
import com.alleno.suibianjie.ui.fragment.HomeFragment;
import com.alleno.suibianjie.ui.fragment.LoanStrategyFragment;
import com.alleno.suibianjie.ui.fragment.MineFragment;
import com.alleno.suibianjie.util.SPUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页: 首页、贷款、攻略、我的 四个tab
 */
public class MainActivity extends BaseActivity implements MainContract.View, View.OnClickListener {

    /**
     * These indices address mFragments, mTabLayouts, mTabTexts and TAB_TAGS alike, so every array
     * must list the tabs in this order.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_CREDIT_CHOICE = 1;
    public static final int TAB_STRATEGY = 2;
    public static final int TAB_MINE = 3;

    /**
     * The tags let fragments restored by the fragment manager be found again after the activity is
     * recreated.
     */
    private static final String[] TAB_TAGS = {"main_home", "main_credit_choice", "main_strategy", "main_mine"};

    private Fragment[] mFragments;
    private RelativeLayout[] mTabLayouts;
    private TextView[] mTabTexts;
    private LinearLayout mBottomTab;
    private TextView mTvUnread;
    /**
     * Defaults to home, so a fresh start shows home; after recreation, initView resets it to the
     * visible fragment.
     */
    private int mCurrentTab = TAB_HOME;
    /**
     * Follows the last PushMsgEvent posted by MineFragment.
     */
    private boolean mHasUnreadMsg;
    private MainPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Pairs with the unregister call in onDestroy; registering the same object twice would
        // make EventBus throw.
        EventBus.getDefault().register(this);
        mBottomTab = (LinearLayout) findViewById(R.id.main_bottom_tab);
        mTvUnread = (TextView) findViewById(R.id.main_tv_unread);
        mTabLayouts = new RelativeLayout[]{
                (RelativeLayout) findViewById(R.id.main_tab_home),
                (RelativeLayout) findViewById(R.id.main_tab_loan),
                (RelativeLayout) findViewById(R.id.main_tab_strategy),
                (RelativeLayout) findViewById(R.id.main_tab_mine)};
        mTabTexts = new TextView[]{
                (TextView) findViewById(R.id.main_tv_home),
                (TextView) findViewById(R.id.main_tv_loan),
                (TextView) findViewById(R.id.main_tv_strategy),
                (TextView) findViewById(R.id.main_tv_mine)};

        FragmentManager manager = getSupportFragmentManager();
        mFragments = new Fragment[TAB_TAGS.length];
        for (int i = 0; i < TAB_TAGS.length; i++) {
            mFragments[i] = manager.findFragmentByTag(TAB_TAGS[i]);
        }
        // Only the home tag is checked: if it is found, the other three are taken as restored too.
        if (mFragments[TAB_HOME] != null) {
            // The fragment manager restored the tabs itself; adding them again would register the
            // new copies with EventBus a second time. The one not hidden is the current tab.
            for (int i = 0; i < TAB_TAGS.length; i++) {
                // If more than one fragment is visible, the last one in tab order becomes the
                // current tab.
                if (!mFragments[i].isHidden()) {
                    mCurrentTab = i;
                }
            }
        } else {
            // All four are created and added once, then only hidden and shown: their initView
            // registers with EventBus, and Home's loan-type event must find CreditChoice already there.
            mFragments[TAB_HOME] = HomeFragment.newInstance();
            mFragments[TAB_CREDIT_CHOICE] = CreditChoiceFragment.newInstance();
            mFragments[TAB_STRATEGY] = LoanStrategyFragment.newInstance();
            mFragments[TAB_MINE] = MineFragment.newInstance();
            FragmentTransaction transaction = manager.beginTransaction();
            for (int i = 0; i < mFragments.length; i++) {
                transaction.add(R.id.main_fragment_container, mFragments[i], TAB_TAGS[i]);
                // Every fragment except the current one is hidden in the same transaction that
                // adds it, so only the current tab appears on first draw.
                if (i != mCurrentTab) {
                    transaction.hide(mFragments[i]);
                }
            }
            transaction.commit();
        }
    }

    @Override
    protected void initData() {
        // Run for the restored or default tab, so the tab colors and selected state match the
        // visible fragment.
        selectedTab(mCurrentTab);
        showBottomTab();
        mPresenter = new MainPresenter(this, this);
        // The install info is sent once per install: the presenter notes it when the server has it.
        if (!SPUtils.getBooleanValue(this, "install_info_sent", false)) {
            mPresenter.start();
        }
    }

    @Override
    protected void initEventListener() {
        for (RelativeLayout tab : mTabLayouts) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by identity against the tab layouts; a view that is not in
        // the array is ignored.
        for (int i = 0; i < mTabLayouts.length; i++) {
            if (v == mTabLayouts[i]) {
                selectedTab(i);
                break;
            }
        }
    }

    @Override
    public void setPresenter(@NonNull MainContract.Presenter presenter) {

    }

    /**
     * 切换tab
     */
    @Override
    public void selectedTab(int position) {
        // One transaction shows the chosen fragment and hides all the others, so selecting the
        // current tab again changes nothing visible.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == position) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
        }
        transaction.commit();
        mCurrentTab = position;
        for (int i = 0; i < mTabTexts.length; i++) {
            // Selected state and text color are set for every tab, not just the old and new ones,
            // so two tabs are never shown as selected.
            mTabLayouts[i].setSelected(i == position);
            mTabTexts[i].setTextColor(getResources().getColor(i == position ? R.color.main_color : R.color.gray_color));
        }
    }

    @Override
    public void showBottomTab() {
        mBottomTab.setVisibility(View.VISIBLE);
    }

    /**
     * 我的tab上的新消息红点
     */
    @Override
    public void updateUnreadLabel() {
        // Reads the flag from the last push-message event, so calling this without a new event
        // redraws the same state.
        mTvUnread.setVisibility(mHasUnreadMsg ? View.VISIBLE : View.GONE);
    }

    /**
     * HomeFragment posts this when a loan type is tapped; CreditChoice and its panes filter, and the
     * loan tab is brought forward here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoanTypeEvent(LoanTypeEvent event) {
        selectedTab(TAB_CREDIT_CHOICE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMsgEvent(PushMsgEvent event) {
        // The event's isShow value replaces the flag; events arrive on the main thread, so the
        // label can be changed directly.
        mHasUnreadMsg = event.isShow();
        updateUnreadLabel();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
