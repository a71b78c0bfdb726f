/*
 * Tests the apply flow from the loan detail page and the rules around it: the stored "warning"
 * value decides whether applying needs a login, a logged-in user is sent once to the supplement
 * form, and later applications go straight to the loan page. The supplement form tests check the
 * toasts for each bad field in order, and check that nothing is stored when the SMS code is wrong
 * or the user is not logged in. The records test checks that an application shows up in the list
 * and leads to its review page. Preferences are written through the application context, so a test
 * can set up state that activities read later.
 */
package com.alleno.suibianjie;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.alleno.suibianjie.ui.activity.AddEvaluationActivity;
import com.alleno.suibianjie.ui.activity.ApplicationRecordActivity;
import com.alleno.suibianjie.ui.activity.LoanDetailActivity;
import com.alleno.suibianjie.ui.activity.LoginActivity;
import com.alleno.suibianjie.ui.activity.SplashActivity;
import com.alleno.suibianjie.ui.activity.SupplementActivity;
import com.alleno.suibianjie.ui.activity.WebShowActivity;
import com.alleno.suibianjie.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 12 (loan detail and apply), 24 (supplement form), 26 (application records) and their rules. */
public class LoanApplyTest extends AppTestBase {

    /**
     * The apply address for loan 1; the detail page itself loads the address without "/apply".
     */
    private static final String LOAN_PAGE = "http://h5.example/loan/1/apply";
    /**
     * An ID number the form accepts; the one typed in the checksum test differs from it only in
     * the last character and is refused.
     */
    private static final String ID_NO = "11010519491231002X";

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void applyNeedsLoginThenTheSupplementFormOnceThenOpensTheLoanPageAndIsRecorded() {
        // The first test reaches its "warning" through the splash screen; the others write it
        // straight into the preferences.
        SPUtils.putIntValue(app, "RUN_COUNT", 1);
        launch(SplashActivity.class); // a later run stores the server's "warning"
        LoanDetailActivity detail = openLoanDetail();
        WebView page = detail.findViewById(R.id.webView_loandetail);
        assertEquals("http://h5.example/loan/1", shadowOf(page).getLastLoadedUrl());

        // Logged out, the first apply tap only shows the login toast and starts LoginActivity.
        tap(detail.findViewById(R.id.request_loan_detail));
        assertEquals("您尚未登录", toast());
        started(detail, LoginActivity.class);
        // `login` runs a separate LoginActivity; the detail page stays open and sees the stored
        // login on the next tap.
        int loginId = login("13800031201");

        // Logged in but not yet supplemented, the tap starts the supplement form; the intent is
        // kept to reopen the form later.
        tap(detail.findViewById(R.id.request_loan_detail));
        Intent supplement = started(detail, SupplementActivity.class);
        SupplementActivity form = launch(SupplementActivity.class, supplement);
        fillAndSubmit(form, "13800031201");
        assertTrue(form.isFinishing());
        // Submitting finishes the form and starts the loan page with the loan's title.
        assertLoanPage(started(form, WebShowActivity.class));
        // the next open loads the profile the server stored for this user
        SPUtils.putValue(app, "USER_NAME", "");
        // The stored name is emptied before this reopening, so finding "张三" again shows that the
        // form reloaded the profile from the server.
        launch(SupplementActivity.class, supplement);
        assertEquals("张三", SPUtils.getValue(app, "USER_NAME"));
        assertEquals("13800031201", SPUtils.getValue(app, "PHONE"));
        assertEquals(ID_NO, SPUtils.getValue(app, "ID_CARD_NO"));
        // Reloading the profile leaves the stored login id unchanged.
        assertEquals(loginId, SPUtils.getIntValue(app, "login_id"));

        // Once supplemented, the apply tap skips the form and opens the loan page directly.
        tap(detail.findViewById(R.id.request_loan_detail));
        assertLoanPage(started(detail, WebShowActivity.class));
        ApplicationRecordActivity records = launch(ApplicationRecordActivity.class);
        // The test expects two records, one for each time the loan page was reached.
        assertEquals(2, ((RecyclerView) records.findViewById(R.id.rv_loan_record)).getAdapter().getItemCount());
    }

    @Test
    public void applyWithWarningZeroOpensTheLoanPageWithoutLoginAndOtherValuesDoNothing() {
        // With warning "0", applying needs no login and the review button stays hidden.
        SPUtils.putValue(app, "warning", "0");
        LoanDetailActivity detail = openLoanDetail();
        assertEquals(View.GONE, detail.findViewById(R.id.discuss_loan_detail).getVisibility());
        tap(detail.findViewById(R.id.request_loan_detail));
        assertEquals(LOAN_PAGE, started(detail, WebShowActivity.class).getStringExtra("web_page_url"));

        // With an empty warning the tap starts nothing; the earlier intent was already taken by
        // `started`, so any intent here would come from this tap.
        SPUtils.putValue(app, "warning", "");
        tap(detail.findViewById(R.id.request_loan_detail));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void supplementFormRefusesEmptyPhoneNameIdAndBadChecksum() {
        SupplementActivity form = launch(SupplementActivity.class, new Intent(app, SupplementActivity.class));
        // The code button checks the phone first: empty, then a 10-digit number.
        tap(form.findViewById(R.id.code_supplement));
        assertEquals("电话号不能为空", toast());
        type(form, R.id.edit_phone_supplement, "1380003120");
        tap(form.findViewById(R.id.code_supplement));
        assertEquals("电话号码位数错误", toast());

        // Submit checks name, ID number and its checksum in that order, one toast per failure.
        View submit = form.findViewById(R.id.request_now_supplement);
        tap(submit);
        assertEquals("请输入您的姓名", toast());
        type(form, R.id.name_et_supplement, "张三");
        tap(submit);
        assertEquals("请输入您的身份证号码", toast());
        type(form, R.id.id_card_et_supplement, "110105194912310021");
        tap(submit);
        assertEquals("请输入正确的身份证号码", toast());
        // a valid number passes the check; a wrong SMS code sends no profile
        type(form, R.id.id_card_et_supplement, ID_NO);
        type(form, R.id.edit_phone_supplement, "13800031204");
        tap(form.findViewById(R.id.code_supplement));
        // `wrongCode` picks a code that differs from the last one the server sent to this phone.
        type(form, R.id.code_et_supplement, wrongCode("13800031204"));
        tap(submit);
        assertEquals("验证码错误", toast());
        // No request went to the profile path, so a wrong code stops the form before the profile
        // is sent.
        assertEquals(0, sent("userInfo/addUserInfo.htm").size());
        // with the right code the profile goes; the server refuses it for a user not logged in
        type(form, R.id.code_et_supplement, server.lastSmsCode("13800031204"));
        tap(submit);
        // This test never logs in, so the server refuses the profile and the form stores no
        // supplement flag.
        assertEquals("提交出错,请稍后重试", toast());
        assertFalse(SPUtils.getBooleanValue(app, "is_supplement", false));
    }

    @Test
    public void recordsListTheUsersApplicationsAndALoanRecordLeadsToItsReview() {
        // Sets by hand the state the first test reaches step by step (logged in, warning "1",
        // supplement done), so a single apply tap records an application.
        login("13800031203");
        SPUtils.putValue(app, "warning", "1");
        SPUtils.putBooleanValue(app, "is_supplement", true);
        tap(openLoanDetail().findViewById(R.id.request_loan_detail));

        ApplicationRecordActivity records = launch(ApplicationRecordActivity.class);
        RecyclerView loans = records.findViewById(R.id.rv_loan_record);
        assertEquals(asList("闪电借"), rows(loans, R.id.tv_firm));
        // The review link sits inside the record row; it passes the loan id 1 and the product name
        // on.
        tap(loans.getChildAt(0).findViewById(R.id.ll_evaluate));
        Intent review = started(records, AddEvaluationActivity.class);
        assertEquals(1, review.getIntExtra("loan_id", 0));
        assertEquals("闪电借", review.getStringExtra("page_title"));

        // Row 0 of the card record list opens a web page whose title starts with "进度查询(".
        tap(laidOut(records.findViewById(R.id.rv_creditcard_record)).getChildAt(0));
        String title = started(records, WebShowActivity.class).getStringExtra("page_title");
        assertTrue(title, title.startsWith("进度查询("));
    }

    private static void assertLoanPage(Intent loan) {
        assertEquals(LOAN_PAGE, loan.getStringExtra("web_page_url"));
        assertEquals("闪电借", loan.getStringExtra("page_title"));
    }

    /**
     * Fills the form in the order the checks need: phone and the code just sent, then name and a
     * valid ID number, then submits.
     */
    private static void fillAndSubmit(Activity form, String phone) {
        type(form, R.id.edit_phone_supplement, phone);
        tap(form.findViewById(R.id.code_supplement));
        // The send toast confirms that the server issued a code before it is read back with
        // `lastSmsCode`.
        assertEquals("验证码发送成功", toast());
        type(form, R.id.code_et_supplement, server.lastSmsCode(phone));
        type(form, R.id.name_et_supplement, "张三");
        type(form, R.id.id_card_et_supplement, ID_NO);
        tap(form.findViewById(R.id.without_card_layout));
        tap(form.findViewById(R.id.request_now_supplement));
    }
}
