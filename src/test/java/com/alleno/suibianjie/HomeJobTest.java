/*
 * Launches MainActivity against the backend and checks that the home screen shows what the server
 * replied: the banner, the loan type, price range, product and card lists, and the scrolling news.
 * It then checks the message dot and the home entries: opening messages hides the dot, stores
 * message version 3, and a later MainActivity keeps it hidden. The news pager is laid out by hand
 * and its clock is advanced by hand, because nothing else drives them under Robolectric.
 */
package com.alleno.suibianjie;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alleno.suibianjie.ui.activity.AllStrategyActivity;
import com.alleno.suibianjie.ui.activity.MainActivity;
import com.alleno.suibianjie.ui.activity.MessageActivity;
import com.alleno.suibianjie.ui.activity.PreciseRecommendActivity;
import com.alleno.suibianjie.util.SPUtils;

import cn.bingoogolapple.bgabanner.BGABanner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class HomeJobTest extends AppTestBase {

    @Test
    public void homeShowsTheServersReplyAndItsEntries() {
        MainActivity main = launch(MainActivity.class);
        BGABanner banner = main.findViewById(R.id.banner_main_depth);
        // Three banner items are expected from the server's reply.
        assertEquals(3, banner.getItemCount());
        assertEquals(asList("淘宝贷", "信用卡还款", "抵押贷", "不查征信", "小额贷"),
                rows(main.findViewById(R.id.rv_loan_type), R.id.tv_loan_type));
        assertEquals(asList("2000元以下", "2000-5000", "5000-10000", "10000元以上"), asList(
                text(main, R.id.tv_rangeOfPrice1), text(main, R.id.tv_rangeOfPrice2),
                text(main, R.id.tv_rangeOfPrice3), text(main, R.id.tv_rangeOfPrice4)));
        assertEquals(asList("闪电借-极速贷", "薪享贷-工薪贷", "淘金贷-淘宝商家贷", "卡卡还-信用卡代还", "速易花-极速放款"),
                rows(main.findViewById(R.id.rv_product_recommend), R.id.tv_firm_name));
        assertEquals(asList("招行YOUNG卡", "广发真情卡"),
                rows(main.findViewById(R.id.rv_creditCard_recommend), R.id.tv_creditcard_name));
        ViewPager news = main.findViewById(R.id.vvp_auto_news);
        // Laying the news pager out at 800x100 creates its pages; each page child is read as a
        // TextView.
        news.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        news.layout(0, 0, 800, 100);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < news.getChildCount(); i++) {
            lines.add(((TextView) news.getChildAt(i)).getText().toString());
        }
        // Pages sit in the pager in no fixed child order, so the line is looked for anywhere among
        // them.
        assertTrue(lines.toString(), lines.contains("尾号3321的用户在闪电借成功借款3000元"));
        // the news moves on every 3 s; the pager keeps only the pages beside the one shown
        for (int i = 0; i < 10; i++) {
            // Each step moves the main looper's clock 3 s and runs what became due, ten steps in
            // all.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
        assertTrue(String.valueOf(news.getChildCount()), news.getChildCount() <= 3);

        View dot = main.findViewById(R.id.new_msg_label);
        // The dot shows because the server's message version is newer than the one stored.
        assertEquals(View.VISIBLE, dot.getVisibility());
        tap(main.findViewById(R.id.fl_message));
        started(main, MessageActivity.class);
        assertEquals(View.INVISIBLE, dot.getVisibility());
        // Opening messages stores the server's version, 3, which is what keeps the dot hidden for
        // the later MainActivity.
        assertEquals(3, SPUtils.getIntValue(main, "message_version"));
        tap(main.findViewById(R.id.rl_global_strategy));
        assertEquals("http://h5.example/strategy/global",
                started(main, AllStrategyActivity.class).getStringExtra("web_page_url"));
        tap(main.findViewById(R.id.iv_precise_recommend));
        started(main, PreciseRecommendActivity.class);

        // A new MainActivity compares against the stored version, so the dot must stay hidden.
        MainActivity later = launch(MainActivity.class);
        assertEquals(View.INVISIBLE, later.findViewById(R.id.new_msg_label).getVisibility());
    }

}
