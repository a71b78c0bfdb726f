/*
 * Checks the precise-recommendation form: the conditions entered on it, the toasts that stop a
 * submission, and the product names the result screen lists for each set of conditions. Every
 * submission goes through results(), which taps the complete button and launches the result page
 * from the intent the form started. Because of this, the same form stays open and can be submitted
 * again with changed conditions.
 */
package com.alleno.suibianjie;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.alleno.suibianjie.ui.activity.MainActivity;
import com.alleno.suibianjie.ui.activity.PreciseRecommendActivity;
import com.alleno.suibianjie.ui.activity.RecommendResultActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 14: the precise recommendation's conditions and the products they give. */
public class RecommendTest extends AppTestBase {

    /**
     * Opens the form as a user would, through the main screen's precise-recommend image, and
     * launches it from the intent main started.
     */
    private static PreciseRecommendActivity form() {
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.iv_precise_recommend));
        return launch(PreciseRecommendActivity.class, started(main, PreciseRecommendActivity.class));
    }

    /** Taps 完成 and shows the result page it asks for. */
    private static List<String> results(PreciseRecommendActivity form) {
        tap(form.findViewById(R.id.btn_precise_complete));
        RecommendResultActivity result = launch(RecommendResultActivity.class, started(form, RecommendResultActivity.class));
        // Firm names are read row by row, and asList equality is order-sensitive, so both which
        // products match and their order are checked.
        return rows(result.findViewById(R.id.rv_recommend_result), R.id.tv_firm_name);
    }

    @Test
    public void chosenConditionsGiveTheMatchingProducts() {
        PreciseRecommendActivity form = form();
        type(form, R.id.et_loan_money, "3000");
        type(form, R.id.et_user_age, "30");
        choose(form, R.id.tv_job_info, R.id.rv_dialog_chooselist, 0);
        assertEquals("上班族", text(form, R.id.tv_job_info));
        // With amount 3000, age 30 and job row 0 (上班族, office worker), exactly these four products
        // are expected, in this order.
        assertEquals(asList("闪电借-极速贷", "薪享贷-工薪贷", "信而贷-白领信用贷", "速易花-极速放款"), results(form));
    }

    @Test
    public void conditionsExcludeAndAdmitProducts() {
        PreciseRecommendActivity form = form();
        type(form, R.id.et_loan_money, "50");
        // An amount of 50 is below the 100 minimum and is refused first. Once the amount is fixed,
        // the missing age is refused next, and no screen has been started by either tap.
        tap(form.findViewById(R.id.btn_precise_complete));
        assertEquals("贷款金额必须≥100", toast());
        type(form, R.id.et_loan_money, "3000");
        tap(form.findViewById(R.id.btn_precise_complete));
        assertEquals("请填写您的年龄", toast());
        assertNull(shadowOf(form).getNextStartedActivity());
        type(form, R.id.et_user_age, "30");
        // 严重逾期 rules out 薪享贷; 有信用卡, confirmed, lets 卡卡还 in.
        choose(form, R.id.tv_credit_status, R.id.rv_dialog_chooselist, 2);
        choose(form, R.id.tv_personal_aptitude, R.id.rv_dialog_chooselist1, 2);
        // The aptitude list (a separate list id) takes effect only after the dialog's confirm
        // button is tapped. Only then does the field show the choice.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("有信用卡", text(form, R.id.tv_personal_aptitude));
        assertEquals(asList("闪电借-极速贷", "卡卡还-信用卡代还", "信而贷-白领信用贷", "速易花-极速放款"), results(form));
        // 1小时内 keeps what pays out within the hour.
        choose(form, R.id.tv_fastest_time, R.id.rv_dialog_chooselist, 1);
        // Changing one condition and submitting again narrows the previous four products to three.
        assertEquals(asList("闪电借-极速贷", "卡卡还-信用卡代还", "速易花-极速放款"), results(form));
    }
}
