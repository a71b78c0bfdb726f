/*
 * Checks the first-run guide: FirstLoginActivity's pager has four pages, and the enter button
 * shown on the last one starts MainActivity, finishes the guide and stores a run count of 1.
 */
package com.alleno.suibianjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.alleno.suibianjie.ui.activity.FirstLoginActivity;
import com.alleno.suibianjie.ui.activity.MainActivity;
import com.alleno.suibianjie.util.SPUtils;

import org.junit.Test;

public class GuideJobTest extends AppTestBase {

    /** Four pages; the last one's button enters Main and counts the run. */
    @Test
    public void fourPagesTheLastLeadsIntoMain() {
        FirstLoginActivity guide = launch(FirstLoginActivity.class);
        ViewPager pager = guide.findViewById(R.id.welcome_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // No view with this id exists before paging, so the button appears only once the last page
        // has been built.
        assertNull(guide.findViewById(R.id.btn_welcome_enter));
        for (int page = 1; page < 4; page++) {
            pager.setCurrentItem(page);
            // After each page change the pager is measured and laid out, so it builds the views
            // next to the new page; `settle` then lets any posted work run.
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 1080, 1920);
            settle();
        }
        assertEquals(3, pager.getCurrentItem());
        tap(guide.findViewById(R.id.btn_welcome_enter));
        started(guide, MainActivity.class);
        assertTrue(guide.isFinishing());
        assertEquals(1, SPUtils.getIntValue(guide, "RUN_COUNT"));
    }
}
