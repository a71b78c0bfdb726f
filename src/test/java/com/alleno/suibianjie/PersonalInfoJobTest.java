/*
 * Drives the profile screen end to end after logging in a phone number of its own for each test.
 * The first test fills and saves the personal-info form, then launches a fresh screen from the
 * same intent and checks that every field comes back. The second test opens the city picker for a
 * result and hands that result back to the profile screen by hand.
 */
package com.alleno.suibianjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alleno.suibianjie.ui.activity.CityPickerActivity;
import com.alleno.suibianjie.ui.activity.MainActivity;
import com.alleno.suibianjie.ui.activity.PersonalInfoActivity;
import com.alleno.suibianjie.util.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 22 (personal info) and 23 (city picker). */
public class PersonalInfoJobTest extends AppTestBase {

    @Test
    public void profileIsEditedSavedAndReadBackFromTheServer() {
        login("13800042201");
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.main_tab_mine));
        tap(main.findViewById(R.id.civ_head_icon));
        // The profile screen is reached from the Mine tab's head icon. The intent main asked for
        // is kept so the second launch below can use it again.
        Intent open = started(main, PersonalInfoActivity.class);
        PersonalInfoActivity info = launch(PersonalInfoActivity.class, open);
        type(info, R.id.edit_name, "张三");
        type(info, R.id.edit_phone, "13800042202");
        type(info, R.id.edit_ID, "11010519491231002X");
        // Row 1 of the marital-status list must read back as 已婚 (married), and row 2 of the car
        // list chosen below must read back as 按揭车 (car on a loan).
        choose(info, R.id.layout_marry, R.id.rv_dialog_chooselist, 1);
        type(info, R.id.edit_income, "8000");
        choose(info, R.id.layout_has_car, R.id.rv_dialog_chooselist, 2);
        tap(info.findViewById(R.id.btn_save_personal_activity));
        // The save is confirmed only by the 保存成功 (saved) toast, so a failed save shows up here
        // before any read-back.
        assertEquals("保存成功", toast());

        // A new activity instance holds none of the first one's view state, so these values must
        // be loaded again when the screen opens.
        PersonalInfoActivity again = launch(PersonalInfoActivity.class, open);
        assertEquals("张三", text(again, R.id.edit_name));
        assertEquals("13800042202", text(again, R.id.edit_phone));
        assertEquals("11010519491231002X", text(again, R.id.edit_ID));
        assertEquals("已婚", text(again, R.id.tv_marry));
        assertEquals("8000", text(again, R.id.edit_income));
        assertEquals("按揭车", text(again, R.id.tv_has_car));
    }

    @Test
    public void pickedCityComesBackToPersonalInfo() {
        login("13800042301");
        PersonalInfoActivity info = launch(PersonalInfoActivity.class);
        tap(info.findViewById(R.id.tv_city));
        // The city field opens the picker for a result, so the request is taken from the
        // started-for-result queue, not from started().
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(CityPickerActivity.class.getName(), request.intent.getComponent().getClassName());
        CityPickerActivity picker = launch(CityPickerActivity.class, request.intent);
        ListView cities = picker.findViewById(R.id.lv_city);
        // Scans rows until the item equals 大连 (Dalian), so the test does not depend on that city's
        // position in the list.
        int row = 0;
        while (!"大连".equals(cities.getItemAtPosition(row))) {
            row++;
        }
        // performItemClick needs a row view, so the adapter builds one for that position. Picking
        // a city must finish the picker.
        cities.performItemClick(cities.getAdapter().getView(row, null, cities), row, cities.getItemIdAtPosition(row));
        assertTrue(picker.isFinishing());

        // Robolectric does not pass a finished activity's result back by itself, so the picker's
        // result code and intent are delivered to the profile screen against the original request.
        // The city then shows in the field and is stored under ADD.
        shadowOf(info).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("大连", text(info, R.id.tv_city));
        assertEquals("大连", SPUtils.getValue(info, "ADD"));
    }
}
