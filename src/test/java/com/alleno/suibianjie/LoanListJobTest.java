/*
 * Drives LoanListActivity by price range and by keyword, and checks which products it lists. It is
 * reached from Home's third price label, or from an intent built here with a "skip_type" of
 * "price_skip" or "search_skip" plus a "range_of_price" or "keyword" extra. Every check reads the
 * rows back through names and compares them in order. The first test also follows a tapped row
 * into the intent for the detail page.
 */
package com.alleno.suibianjie;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alleno.suibianjie.ui.activity.LoanDetailActivity;
import com.alleno.suibianjie.ui.activity.LoanListActivity;
import com.alleno.suibianjie.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoanListJobTest extends AppTestBase {

    /** A price range on Home lists the products lending across it; a row opens its detail. */
    @Test
    public void priceRangeFromHomeListsMatchingProducts() {
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.tv_rangeOfPrice3));
        // The list is launched with the intent Home produced, so its title and rows come from the
        // extras Home chose for that label.
        LoanListActivity list = launch(LoanListActivity.class, started(main, LoanListActivity.class));
        assertEquals("5000-10000", text(list, R.id.tv_title));
        assertEquals(asList("薪享贷", "淘金贷", "卡卡还", "信而贷", "速易花"), names(list));
        RecyclerView rv = list.findViewById(R.id.rv_loan_list);
        tap(rv.getChildAt(0));
        Intent detail = started(list, LoanDetailActivity.class);
        // The first row carries id 3, so the detail is keyed by product id, not by list position.
        assertEquals(3, detail.getIntExtra("loan_id", 0));
        assertEquals("薪享贷", detail.getStringExtra("page_title"));
    }

    /** The open-ended labels send one bound each (a closed range goes as the job test's 5000-10000). */
    @Test
    public void eachPriceLabelListsItsOwnProducts() {
        // Each pair is a price label and the expected names as printed by List.toString, which is
        // why they appear in brackets separated by ", ".
        String[][] cases = {
                {"2000元以下", "[闪电借, 薪享贷, 淘金贷, 卡卡还, 随心花, 学易贷, 速易花]"},
                {"10000元以上", "[薪享贷, 淘金贷, 卡卡还, 公积金快贷, 安居贷, 车易融, 信而贷, 速易花, 业主通]"}};
        for (String[] c : cases) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanListActivity.class);
            intent.putExtra("skip_type", "price_skip");
            intent.putExtra("range_of_price", c[0]);
            assertEquals(c[0], c[1], names(launch(LoanListActivity.class, intent)).toString());
        }
    }

    /** A keyword finds product names; when nothing matches, the no-content image replaces the list. */
    @Test
    public void keywordFilterAndNoMatch() {
        LoanListActivity list = search("极速");
        assertEquals(asList("闪电借", "速易花"), names(list));
        assertEquals(View.GONE, list.findViewById(R.id.iv_nocontent).getVisibility());
        list = search("房贷");
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_nocontent).getVisibility());
        // With no match the list turns INVISIBLE, not GONE, while the image is GONE whenever rows
        // exist.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.rv_loan_list).getVisibility());
    }

    private static LoanListActivity search(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanListActivity.class);
        intent.putExtra("skip_type", "search_skip");
        intent.putExtra("keyword", keyword);
        return launch(LoanListActivity.class, intent);
    }

    private static List<String> names(LoanListActivity list) {
        List<String> out = new ArrayList<>();
        for (String row : rows(list.findViewById(R.id.rv_loan_list), R.id.tv_firm_name)) {
            // Row text has the form "name-product", so split("-")[0] keeps the name. A name that
            // itself held a hyphen would be cut short.
            out.add(row.split("-")[0]);
        }
        return out;
    }
}
