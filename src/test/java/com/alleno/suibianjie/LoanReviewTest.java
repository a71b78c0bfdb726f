/*
 * Sends loan reviews through AddEvaluationActivity and checks what the test server stored. The
 * stored comments are read by reflection from the server's "catalog" object. Each test notes the
 * list size before sending and reads the new comment at that index. openReview reaches the form
 * through a detail page's review button, and star, tag and type fill it in. The cases are a full
 * review, the amount bounds with a logged-out send, and a send after the tag list's request
 * failed.
 */
package com.alleno.suibianjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alleno.suibianjie.ui.activity.AddEvaluationActivity;
import com.alleno.suibianjie.ui.activity.LoanDetailActivity;
import com.alleno.suibianjie.ui.activity.LoginActivity;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

/** Job 13 (review a loan) and the review's amount and empty-field rules. */
public class LoanReviewTest extends AppTestBase {

    @Test
    public void reviewSendsEachRatingAmountTagsAndTextSignedAndTheServerStoresIt() throws Exception {
        int loginId = login("13800032301");
        AddEvaluationActivity review = openReview();
        // star clicks the bar's child at stars - 1, so 2 selects the second star view.
        star(review, R.id.rating_bar1, 2); // 产品评分
        star(review, R.id.rating_bar2, 3); // 利率评分
        star(review, R.id.rating_bar3, 4); // 放款速度
        star(review, R.id.rating_bar4, 1); // 申请流程
        tag(review, R.id.good_rv, 0); // 放款快
        tag(review, R.id.bad_rv, 1); // 额度低
        type(review, R.id.loan_num_add, "3000");
        type(review, R.id.opinion_et, "到账很快");
        int before = comments().size();
        tap(review.findViewById(R.id.send_evaluation));

        assertEquals("评论发布成功", toast());
        assertTrue(review.isFinishing());
        assertEquals(before + 1, comments().size());
        JsonObject c = comments().get(before);
        assertEquals(2, c.get("productStart").getAsInt());
        assertEquals(3, c.get("rateStart").getAsInt());
        assertEquals(4, c.get("loanTimeStart").getAsInt());
        assertEquals(1, c.get("flowPathStart").getAsInt());
        assertEquals("3000", c.get("applicationSum").getAsString());
        // Tags go as one comma-joined string of ids. "1,7" comes from the first good tag and the
        // second bad tag, so the ids are the server's, not the row positions.
        assertEquals("1,7", c.get("tag").getAsString());
        assertEquals("到账很快", c.get("commentText").getAsString());
        // Id 1 is the product openReview's detail page shows.
        assertEquals(1, c.get("productId").getAsInt());
        assertEquals(String.valueOf(loginId), c.get("loginId").getAsString());
    }

    @Test
    public void amountOutside500To20000OrEmptyIsRefusedAndLoggedOutGoesToLogin() throws Exception {
        AddEvaluationActivity review = openReview();
        View send = review.findViewById(R.id.send_evaluation);
        int before = comments().size();
        // Empty, 499 and 20001 each get the same refusal, which bounds the amount to 500 through
        // 20000. The amount serves as the assertion message, naming the failing case.
        for (String amount : new String[]{"", "499", "20001"}) {
            type(review, R.id.loan_num_add, amount);
            tap(send);
            assertEquals(amount, "请输入正确的申请金额", toast());
        }
        type(review, R.id.loan_num_add, "500");
        tap(send);
        // 500, the lower bound, passes the amount check and reaches the login check. That check
        // opens LoginActivity but leaves the review page open.
        assertEquals("您尚未登录", toast());
        started(review, LoginActivity.class);
        assertFalse(review.isFinishing());
        assertEquals(before, comments().size());

        // logged in now: no tags, no text and untouched ratings (five stars each) are sent as they are
        login("13800032302");
        tap(send);
        assertTrue(review.isFinishing());
        JsonObject c = comments().get(before);
        assertEquals("", c.get("tag").getAsString());
        assertEquals("", c.get("commentText").getAsString());
        // Untouched bars send 5, so each bar starts full.
        assertEquals(5, c.get("loanTimeStart").getAsInt());
        assertEquals(5, c.get("flowPathStart").getAsInt());
    }

    @Test
    public void sendAfterTheTagListFailedGoesWithoutTags() throws Exception {
        login("13800032303");
        LoanDetailActivity detail = openLoanDetail();
        tap(detail.findViewById(R.id.discuss_loan_detail));
        Intent open = started(detail, AddEvaluationActivity.class);
        // Only the launch runs offline, so the tag list fails to load while the later send still
        // reaches the server.
        AddEvaluationActivity review = offline(() -> launch(AddEvaluationActivity.class, open)); // the tag list's request fails
        type(review, R.id.loan_num_add, "800");
        int before = comments().size();
        tap(review.findViewById(R.id.send_evaluation));
        assertTrue(review.isFinishing());
        assertEquals("", comments().get(before).get("tag").getAsString());
    }

    /** The detail page of the first "2000元以下" product, then its 评价 button. */
    private static AddEvaluationActivity openReview() {
        LoanDetailActivity detail = openLoanDetail();
        tap(detail.findViewById(R.id.discuss_loan_detail));
        return launch(AddEvaluationActivity.class, started(detail, AddEvaluationActivity.class));
    }

    /**
     * Assumes the bar is a ViewGroup whose children are its star views in order.
     */
    private static void star(AddEvaluationActivity review, int bar, int stars) {
        ((ViewGroup) review.findViewById(bar)).getChildAt(stars - 1).performClick();
    }

    private static void tag(AddEvaluationActivity review, int list, int position) {
        // A RecyclerView has no child views until laid out, so laidOut comes before getChildAt.
        tap(laidOut(review.findViewById(list)).getChildAt(position).findViewById(R.id.bad_good_btn));
    }

    /** The comments the server has stored (it has no request that lists them). */
    @SuppressWarnings("unchecked")
    private static List<JsonObject> comments() throws Exception {
        // Two reflective reads: the server's "catalog" field, then that object's "comments" field,
        // cast unchecked to a list of JsonObject.
        return (List<JsonObject>) field(field(server, "catalog"), "comments");
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the owner's own class, so an inherited field would throw
        // NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        // Needed to read a private field.
        f.setAccessible(true);
        return f.get(owner);
    }
}
