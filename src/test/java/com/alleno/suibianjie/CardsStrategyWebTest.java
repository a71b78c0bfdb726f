/*
 * Drives MainActivity's card pane and strategy tab as a user would, and checks which page each tap
 * starts and with which extras. The banks, cards, titles and addresses expected here are what the
 * backend run by AppTestBase replies with. Every check of a started page goes through `started`,
 * which takes the oldest intent not yet taken, so each tap's intent must be checked before the
 * next tap's. The web page tests then launch that intent, so the page sees the extras the app
 * sent, and read the address the WebView was asked to load.
 */
package com.alleno.suibianjie;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alleno.suibianjie.ui.activity.AllStrategyActivity;
import com.alleno.suibianjie.ui.activity.ApplicationRecordActivity;
import com.alleno.suibianjie.ui.activity.LoginActivity;
import com.alleno.suibianjie.ui.activity.MainActivity;
import com.alleno.suibianjie.ui.activity.StrategyDetailsActivity;
import com.alleno.suibianjie.ui.activity.WebShowActivity;

import java.util.List;

import org.junit.Test;

/** Jobs 10, 11 and 15: the card pane, the strategy tab and the web pages they open. */
public class CardsStrategyWebTest extends AppTestBase {

    /** The loan tab, then its "办卡" segment, as the user taps them. */
    private static MainActivity cards() {
        // Each call builds a new MainActivity with its own first requests, so a test that logs in
        // calls this again to see the pane in its logged-in state.
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.main_tab_loan));
        // Child 1 of the segment control is the "办卡" segment; tapping the child view switches the
        // loan tab to the card pane.
        tap(((ViewGroup) main.findViewById(R.id.loan_or_card_st)).getChildAt(1));
        return main;
    }

    /** Launches the page the last tap asked for. */
    private static Activity open(Activity from, Class<? extends Activity> type) {
        // `started` checks the type of the pending intent and removes it, so it can only be opened
        // once.
        return launch(type, started(from, type));
    }

    private static String url(Activity page) {
        // This is Robolectric's record of the last address passed to the WebView; no page is
        // fetched, so only the address the activity chose is checked.
        return shadowOf((WebView) page.findViewById(R.id.web_show_webview)).getLastLoadedUrl();
    }

    @Test
    public void cardPaneShowsBanksHotCardsAndCardsThatOpenTheirPages() {
        MainActivity main = cards();
        RecyclerView banks = main.findViewById(R.id.rv_bank_list);
        // `rows` lays the list out 30000 px tall, so all six bank rows are children at once and
        // come back in list order.
        assertEquals(asList("招商银行", "广发银行", "浦发银行", "中信银行", "交通银行", "平安银行"),
                rows(banks, R.id.tv_bank_name));
        ViewPager hot = main.findViewById(R.id.vp_hot_card);
        // The hot card pager has two pages.
        assertEquals(2, hot.getAdapter().getCount());
        // Measuring and laying out the pager by hand makes it create its page views; child 0 is
        // then expected to be the first page, whose inner list holds the two hot cards.
        hot.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        hot.layout(0, 0, 1080, 1000);
        assertEquals(asList("招行YOUNG卡", "广发真情卡"),
                rows(hot.getChildAt(0).findViewById(R.id.rv_vp), R.id.tv_creditcard_name));
        RecyclerView cards = main.findViewById(R.id.rv_function_card);
        assertEquals(6, rows(cards, R.id.tv_creditcard_name).size());
        // Index 2 is the third card, so the expected extras are the third card's address and the
        // title "浦发银行信用卡".
        tap(cards.getChildAt(2));
        Intent card = started(main, WebShowActivity.class);
        assertEquals("http://h5.example/card/3", card.getStringExtra("web_page_url"));
        assertEquals("浦发银行信用卡", card.getStringExtra("page_title"));
        // Index 1 is the second bank, "广发银行", whose page ends in "cgb".
        tap(banks.getChildAt(1));
        assertEquals("http://h5.example/bank/cgb", started(main, WebShowActivity.class).getStringExtra("web_page_url"));
        tap(main.findViewById(R.id.tv_view_all_bank));
        assertEquals("http://h5.example/bank/all", started(main, WebShowActivity.class).getStringExtra("web_page_url"));
    }

    @Test
    public void recordLinkAsksForLoginFirst() {
        MainActivity main = cards();
        tap(main.findViewById(R.id.tv_apply_progress));
        // A logged-out tap shows this toast and starts LoginActivity instead of the record page.
        assertEquals("您尚未登录", toast());
        started(main, LoginActivity.class);
        // The login id stored here stays in the preferences for the rest of the test, which is why
        // the new pane opens ApplicationRecordActivity.
        login("13800020010");
        main = cards();
        tap(main.findViewById(R.id.tv_apply_progress));
        started(main, ApplicationRecordActivity.class);
    }

    @Test
    public void strategyTabListsPlatformsAndOpensTheirPages() {
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.main_tab_strategy));
        RecyclerView platforms = main.findViewById(R.id.rv_loan_strategy);
        List<String> names = rows(platforms, R.id.tv_platform_name);
        // Twelve platforms are expected; the first row is "闪电借", and its page title is that name.
        assertEquals(12, names.size());
        assertEquals("闪电借", names.get(0));
        tap(platforms.getChildAt(0));
        Intent details = started(main, StrategyDetailsActivity.class);
        assertEquals("闪电借", details.getStringExtra("page_title"));
        // the details page reads its address from its own extra
        assertEquals("http://h5.example/strategy/1", url(launch(StrategyDetailsActivity.class, details)));
        // The strategy tab also shows one article; tapping it starts AllStrategyActivity, not
        // StrategyDetailsActivity, with the article's address and title.
        assertEquals("新手借款必读：如何提高下款率", text(main, R.id.tv_article_name));
        tap(main.findViewById(R.id.ll_loanstrategy_item));
        Intent article = started(main, AllStrategyActivity.class);
        assertEquals("http://h5.example/article/1", article.getStringExtra("web_page_url"));
        assertEquals("新手借款必读：如何提高下款率", article.getStringExtra("page_title"));
        tap(main.findViewById(R.id.tv_view_all_strategy));
        assertEquals("http://h5.example/strategy/all",
                started(main, AllStrategyActivity.class).getStringExtra("web_page_url"));
    }

    @Test
    public void webPageLoadsTheUrlWithItsTitle() {
        MainActivity main = cards();
        // Row 0 is "招商银行", so the page is expected to load the "cmb" address and show that name as
        // its title.
        tap(((RecyclerView) main.findViewById(R.id.rv_bank_list)).getChildAt(0));
        Activity page = open(main, WebShowActivity.class);
        assertEquals("http://h5.example/bank/cmb", url(page));
        assertEquals("招商银行", text(page, R.id.tv_title));
    }

    @Test
    public void webPageWithoutTitleTakesThePagesOwn() {
        MainActivity main = cards();
        // This banner starts a web page without a page_title extra, so the title bar falls back to
        // "随便借".
        tap(main.findViewById(R.id.iv_middle_img));
        Activity page = open(main, WebShowActivity.class);
        assertEquals("http://h5.example/activity/card", url(page));
        assertEquals("随便借", text(page, R.id.tv_title));
        WebView view = page.findViewById(R.id.web_show_webview);
        // This calls the page's chrome client as if the loaded page had reported its own title;
        // the title bar must take it over.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "办卡活动");
        assertEquals("办卡活动", text(page, R.id.tv_title));
    }
}
