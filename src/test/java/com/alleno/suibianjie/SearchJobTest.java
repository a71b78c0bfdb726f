/*
 * Opens search from the main screen and reads the hot words shown as children of the flow layout,
 * in display order. It checks that they are the eight expected words. The sixth word (index 5,
 * 上班族) is tapped, and the search button must start the loan list with that word as the keyword
 * extra. The list then shows its search-results title and the six matching loans in order.
 */
package com.alleno.suibianjie;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alleno.suibianjie.ui.activity.LoanListActivity;
import com.alleno.suibianjie.ui.activity.MainActivity;
import com.alleno.suibianjie.ui.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SearchJobTest extends AppTestBase {

    @Test
    public void hotWordsFromServerAndKeywordOpensMatchingLoans() {
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.ll_search_btn));
        SearchActivity search = launch(SearchActivity.class, started(main, SearchActivity.class));
        ViewGroup hot = search.findViewById(R.id.flowlayout_hot_search);
        List<String> words = new ArrayList<>();
        // Each child is a word item whose label sits in its tv_hot_word view, so the text is read
        // from that inner view.
        for (int i = 0; i < hot.getChildCount(); i++) {
            words.add(((TextView) hot.getChildAt(i).findViewById(R.id.tv_hot_word)).getText().toString());
        }
        assertEquals(asList("小额贷", "学生贷", "不查征信", "信用卡代还", "淘宝贷", "上班族", "抵押贷", "公积金贷"), words);

        // The tap goes to the label view, not the item, since that is the view the item's click is
        // set on in this layout.
        tap(hot.getChildAt(5).findViewById(R.id.tv_hot_word));
        tap(search.findViewById(R.id.tv_search));
        Intent intent = started(search, LoanListActivity.class);
        assertEquals("上班族", intent.getStringExtra("keyword"));
        LoanListActivity list = launch(LoanListActivity.class, intent);
        assertEquals("搜索结果", text(list, R.id.tv_title));
        // The loan list is launched from the exact intent search started, so the keyword reaches
        // it only through that extra.
        assertEquals(asList("闪电借-极速贷", "薪享贷-工薪贷", "卡卡还-信用卡代还", "公积金快贷-公积金信用贷",
                "信而贷-白领信用贷", "速易花-极速放款"), rows(list.findViewById(R.id.rv_loan_list), R.id.tv_firm_name));
    }
}
