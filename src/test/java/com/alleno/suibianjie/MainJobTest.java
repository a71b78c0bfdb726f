package com.alleno.suibianjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.alleno.suibianjie.ui.activity.MainActivity;
import com.alleno.suibianjie.ui.fragment.CreditCardFragment;
import com.alleno.suibianjie.ui.fragment.CreditChoiceFragment;
import com.alleno.suibianjie.ui.fragment.HomeFragment;
import com.alleno.suibianjie.ui.fragment.LoanStrategyFragment;
import com.alleno.suibianjie.ui.fragment.LoanTotalFragment;
import com.alleno.suibianjie.ui.fragment.MineFragment;

import org.junit.Test;

public class MainJobTest extends AppTestBase {

    private static final String[] TAGS = {"main_home", "main_credit_choice", "main_strategy", "main_mine"};

    @Test
    public void fourTabsInstallInfoOnceLoanTypeBringsLoanTab() {
        MainActivity main = launch(MainActivity.class);
        launch(MainActivity.class);
        assertEquals(1, sent("install/install.htm").size());

        Class<?>[] tabs = {HomeFragment.class, CreditChoiceFragment.class, LoanStrategyFragment.class,
                MineFragment.class};
        int[] ids = {R.id.main_tab_home, R.id.main_tab_loan, R.id.main_tab_strategy, R.id.main_tab_mine};
        assertEquals(HomeFragment.class, shown(main));
        for (int i = 3; i >= 0; i--) {
            tap(main.findViewById(ids[i]));
            assertEquals(tabs[i], shown(main));
        }

        tap(laidOut(main.findViewById(R.id.rv_loan_type)).getChildAt(4));
        assertEquals(CreditChoiceFragment.class, shown(main));
        assertTrue(main.findViewById(R.id.main_tab_loan).isSelected());
        assertTrue(paneShown(main, LoanTotalFragment.class));

        // "View all" of Home's hot cards brings the same tab forward on its card pane.
        tap(main.findViewById(R.id.main_tab_home));
        tap(main.findViewById(R.id.tv_view_all_creditcard));
        assertEquals(CreditChoiceFragment.class, shown(main));
        assertTrue(paneShown(main, CreditCardFragment.class));
        assertFalse(paneShown(main, LoanTotalFragment.class));
    }

    /** CreditChoice's panes sit in the activity's fragment manager. */
    private static boolean paneShown(MainActivity main, Class<?> pane) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (pane.isInstance(f)) {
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
            if (!f.isHidden()) {
                assertEquals(null, shown);
                shown = f.getClass();
            }
        }
        return shown;
    }
}
