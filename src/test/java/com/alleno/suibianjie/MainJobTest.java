/*
 * Checks MainActivity's tab switching, its install report and how its fragments come back after
 * recreation. The four tabs are fragments tagged as in TAGS, and shown asserts that exactly one of
 * them is visible. paneShown and count find the loan and card panes the loan tab holds, count
 * searching nested managers too. Device identifiers are set before the first launch so the log can
 * be searched for them.
 */
package com.alleno.suibianjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;

import com.alleno.suibianjie.ui.activity.MainActivity;
import com.alleno.suibianjie.ui.fragment.CreditCardFragment;
import com.alleno.suibianjie.ui.fragment.CreditChoiceFragment;
import com.alleno.suibianjie.ui.fragment.HomeFragment;
import com.alleno.suibianjie.ui.fragment.LoanFragment;
import com.alleno.suibianjie.ui.fragment.LoanStrategyFragment;
import com.alleno.suibianjie.ui.fragment.LoanTotalFragment;
import com.alleno.suibianjie.ui.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class MainJobTest extends AppTestBase {

    /**
     * Tags of the four tab fragments in tab order. shown looks up each one and needs all four to
     * be present.
     */
    private static final String[] TAGS = {"main_home", "main_credit_choice", "main_strategy", "main_mine"};

    @Test
    public void fourTabsInstallInfoOnceLoanTypeBringsLoanTab() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("861234567890123");
        shadowOf(phone).setLine1Number("13800099999");
        MainActivity main = launch(MainActivity.class);
        // A second launch must not report the install again: one request across two launches.
        launch(MainActivity.class);
        assertEquals(1, sent("install/install.htm").size());
        // the device's identifiers go to the server only, never to the log
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("861234567890123") || item.msg.contains("13800099999"));
        }

        Class<?>[] tabs = {HomeFragment.class, CreditChoiceFragment.class, LoanStrategyFragment.class,
                MineFragment.class};
        int[] ids = {R.id.main_tab_home, R.id.main_tab_loan, R.id.main_tab_strategy, R.id.main_tab_mine};
        assertEquals(HomeFragment.class, shown(main));
        // Tapping from last to first starts with Mine, so each tap leaves the tab shown before it,
        // beginning with Home.
        for (int i = 3; i >= 0; i--) {
            tap(main.findViewById(ids[i]));
            assertEquals(tabs[i], shown(main));
        }

        // Row 4 of Home's type list switches to the loan tab with its loan pane showing.
        tap(laidOut(main.findViewById(R.id.rv_loan_type)).getChildAt(4));
        assertEquals(CreditChoiceFragment.class, shown(main));
        assertTrue(main.findViewById(R.id.main_tab_loan).isSelected());
        assertTrue(paneShown(main, LoanTotalFragment.class));

        // "View all" of Home's hot cards brings the same tab forward on its card pane.
        tap(main.findViewById(R.id.main_tab_home));
        tap(main.findViewById(R.id.tv_view_all_creditcard));
        assertEquals(CreditChoiceFragment.class, shown(main));
        assertTrue(paneShown(main, CreditCardFragment.class));
        // The card and loan panes alternate: showing one hides the other.
        assertFalse(paneShown(main, LoanTotalFragment.class));
    }

    /** A recreated Main takes back the loan and card panes and the loan pages: one of each, still switching. */
    @Test
    public void recreatedMainKeepsOnePaneAndPageOfEach() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // settle after setup and after recreate lets pending work finish before fragments are
        // counted.
        settle();
        controller.recreate();
        settle();
        MainActivity main = controller.get();
        tap(main.findViewById(R.id.main_tab_loan));
        FragmentManager manager = main.getSupportFragmentManager();
        // Each count must be 1, so a recreated activity that added new panes beside the restored
        // ones would fail here.
        assertEquals(1, count(manager, LoanTotalFragment.class));
        assertEquals(1, count(manager, CreditCardFragment.class));
        assertEquals(1, count(manager, LoanFragment.class));
        assertTrue(paneShown(main, LoanTotalFragment.class));
        assertFalse(paneShown(main, CreditCardFragment.class));
        tap(main.findViewById(R.id.main_tab_home));
        tap(main.findViewById(R.id.tv_view_all_creditcard));
        assertTrue(paneShown(main, CreditCardFragment.class));
        assertFalse(paneShown(main, LoanTotalFragment.class));
    }

    /** The fragments of a type in the manager and, nested, in their own managers. */
    private static int count(FragmentManager manager, Class<?> type) {
        int n = 0;
        for (Fragment f : manager.getFragments()) {
            // Each fragment adds 1 if it matches, plus the count inside its own child manager,
            // searching depth first.
            n += (type.isInstance(f) ? 1 : 0) + count(f.getChildFragmentManager(), type);
        }
        return n;
    }

    /** CreditChoice's panes sit in the activity's fragment manager. */
    private static boolean paneShown(MainActivity main, Class<?> pane) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (pane.isInstance(f)) {
                // The first fragment of that type decides. If there is none, the pane counts as
                // not shown.
                return !f.isHidden();
            }
        }
        return false;
    }

    /** The one tab not hidden. */
    private static Class<?> shown(MainActivity main) {
        Class<?> shown = null;
        for (String tag : TAGS) {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
            // findFragmentByTag returns null for a tag not present, which would throw here.
            if (!f.isHidden()) {
                // A second visible tab fails here. If no tab is visible, null is returned.
                assertEquals(null, shown);
                shown = f.getClass();
            }
        }
        return shown;
    }
}
