/*
 * Exercises the loan tab's three pages (the filtered list, the success-rate ranking and the new
 * platforms) inside MainActivity. loanTab opens the tab the way a user does and taps one page in
 * the TabLayout. page finds that page's fragment inside the LoanTotalFragment's child manager, so
 * tests can call its view methods or build presenters on it. Filters are chosen with choose, and
 * every step checks the listed rows in order. Tests that call a presenter directly run settle
 * before reading the list again.
 */
package com.alleno.suibianjie;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alleno.suibianjie.model.SuccessRateInfo;
import com.alleno.suibianjie.presenter.NewIncreasePresenter;
import com.alleno.suibianjie.presenter.SuccessRatePresenter;
import com.alleno.suibianjie.ui.activity.LoanDetailActivity;
import com.alleno.suibianjie.ui.activity.MainActivity;
import com.alleno.suibianjie.ui.fragment.LoanTotalFragment;
import com.alleno.suibianjie.ui.fragment.NewIncreaseLoanFragment;
import com.alleno.suibianjie.ui.fragment.SuccessRateFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Jobs 7-9: the loan tab's filtered list, the success-rate ranking and the new platforms. */
public class LoanTabTest extends AppTestBase {

    /** Opens the loan tab as the user does, then one of its three pages. */
    private static MainActivity loanTab(int page) {
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.main_tab_loan));
        TabLayout tabs = main.findViewById(R.id.loan_total_tab_info);
        // The TabLayout's first child holds the tab views, so page picks a tab by its index.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(page));
        return main;
    }

    /** The loan page of that type; the pages sit in the loan pane's own manager. */
    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // Only top-level fragments are scanned, and only a LoanTotalFragment's children are
        // searched. The result is null when no page of that type is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoanTotalFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) {
                        return type.cast(page);
                    }
                }
            }
        }
        return null;
    }

    private static List<String> loans(MainActivity main) {
        return rows(main.findViewById(R.id.rv_loan_list), R.id.tv_firm_name);
    }

    @Test
    public void loanTabFiltersByAmountAndType() {
        // A type tapped on Home before the loan tab was ever shown filters its first list.
        MainActivity main = launch(MainActivity.class);
        // The tab has never been shown, yet its list already holds one row and exactly one
        // getProduct.htm request went out. So the type picked on Home is applied to the first
        // load, with no unfiltered load before it.
        tap(laidOut(main.findViewById(R.id.rv_loan_type)).getChildAt(0));
        assertEquals("淘宝贷", text(main, R.id.loan_loan_type_tv));
        assertEquals(asList("淘金贷-淘宝商家贷"), loans(main));
        assertEquals(1, sent("product/getProduct.htm").size());

        main = loanTab(0);
        // 12 rows is the unfiltered list the server returns.
        assertEquals(12, loans(main).size());
        // Position 2 of the amount list is the 2000-5000 range, which the label then shows.
        choose(main, R.id.ll_loan_price_range, R.id.rv_filter_loan, 2);
        assertEquals("2000-5000", text(main, R.id.loan_loan_num_tv));
        assertEquals(asList("闪电借-极速贷", "薪享贷-工薪贷", "淘金贷-淘宝商家贷", "卡卡还-信用卡代还", "速易花-极速放款"),
                loans(main));
        // The type narrows the amount-filtered list instead of replacing it: five rows become one.
        choose(main, R.id.ll_loan_type, R.id.rv_filter_loan, 7);
        assertEquals(asList("薪享贷-工薪贷"), loans(main));

        // A type from Home drops the amount, and its label with it.
        tap(main.findViewById(R.id.main_tab_home));
        // Picking a type from Home again resets the amount to its unlimited label.
        tap(laidOut(main.findViewById(R.id.rv_loan_type)).getChildAt(4));
        assertEquals("金额不限", text(main, R.id.loan_loan_num_tv));
        assertEquals("小额贷", text(main, R.id.loan_loan_type_tv));
        assertEquals(asList("闪电借-极速贷", "淘金贷-淘宝商家贷", "随心花-小额现金", "学易贷-学生分期", "速易花-极速放款"),
                loans(main));
    }

    @Test
    public void eachAmountAndTypeNarrowsAsTheServerSays() {
        MainActivity main = loanTab(0);
        choose(main, R.id.ll_loan_price_range, R.id.rv_filter_loan, 1); // 2000元以下: lends 2000 or less
        assertEquals(7, loans(main).size());
        choose(main, R.id.ll_loan_type, R.id.rv_filter_loan, 3); // 抵押贷 on top: none lends that little
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_nocontent).getVisibility());
        // An empty result swaps the views as the search list does: the image becomes VISIBLE and
        // the list INVISIBLE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.rv_loan_list).getVisibility());
        // Changing the amount keeps the chosen type, and together they leave two products.
        choose(main, R.id.ll_loan_price_range, R.id.rv_filter_loan, 4); // 10000元以上 keeps the type
        assertEquals(asList("安居贷-房产抵押贷", "车易融-车辆抵押贷"), loans(main));
        assertEquals(View.GONE, main.findViewById(R.id.iv_nocontent).getVisibility());
        choose(main, R.id.ll_loan_type, R.id.rv_filter_loan, 0); // 所有贷款类型
        assertEquals(9, loans(main).size());
        choose(main, R.id.ll_loan_price_range, R.id.rv_filter_loan, 0); // 金额不限
        assertEquals(12, loans(main).size());
    }

    @Test
    public void successRateListRanksTheServersProducts() {
        MainActivity main = loanTab(1);
        RecyclerView list = main.findViewById(R.id.success_rate_rv);
        assertEquals(asList("闪电借-极速贷", "卡卡还-信用卡代还", "薪享贷-工薪贷", "随心花-小额现金", "速易花-极速放款"),
                rows(list, R.id.tv_firm_name));
        tap(list.getChildAt(1));
        // The second row opens id 5, so the detail follows the product's id rather than its rank.
        assertEquals(5, started(main, LoanDetailActivity.class).getIntExtra("loan_id", 0));

        // The presenter is built on the attached page, so its result fills the same recycler view.
        // After settle, the query with "工薪" as its third argument lists three products.
        new SuccessRatePresenter(page(main, SuccessRateFragment.class), main).getSuccessRateData("", "", "工薪");
        settle();
        assertEquals(asList("薪享贷-工薪贷", "公积金快贷-公积金信用贷", "信而贷-白领信用贷"), rows(list, R.id.tv_firm_name));
    }

    @Test
    public void successRateListShowsFewerThanFiveProducts() {
        MainActivity main = loanTab(1);
        // Each bean sets only a firm and a product name; the other fields keep their defaults.
        List<SuccessRateInfo.ProductListBean> three = new ArrayList<>();
        for (String name : asList("甲", "乙", "丙")) {
            SuccessRateInfo.ProductListBean p = new SuccessRateInfo.ProductListBean();
            p.setFirmName(name);
            p.setProName("贷");
            three.add(p);
        }
        // Calling the fragment's view method directly checks that three products fill three rows
        // with nothing added.
        page(main, SuccessRateFragment.class).showSuccessRateProductList(three);
        assertEquals(asList("甲-贷", "乙-贷", "丙-贷"), rows(main.findViewById(R.id.success_rate_rv), R.id.tv_firm_name));
    }

    @Test
    public void newPlatformsListShowsTheServersNewAndRecommendedProducts() {
        MainActivity main = loanTab(2);
        RecyclerView fresh = main.findViewById(R.id.new_increase_rv1);
        assertEquals(asList("速易花-极速放款", "公积金快贷-公积金信用贷", "随心花-小额现金", "信而贷-白领信用贷"),
                rows(fresh, R.id.tv_firm_name));
        assertEquals(asList("闪电借-极速贷", "速易花-极速放款", "业主通-业主信用贷"),
                rows(main.findViewById(R.id.new_increase_rv2), R.id.tv_firm_name));
        tap(fresh.getChildAt(1));
        assertEquals(9, started(main, LoanDetailActivity.class).getIntExtra("loan_id", 0));

        // With "2000" as the first argument, the new list narrows to two products.
        new NewIncreasePresenter(page(main, NewIncreaseLoanFragment.class), main).getNewIncreaseData("2000", "", "");
        settle();
        assertEquals(asList("速易花-极速放款", "随心花-小额现金"), rows(fresh, R.id.tv_firm_name));
    }
}
