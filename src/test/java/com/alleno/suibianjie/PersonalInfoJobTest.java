package com.alleno.suibianjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.alleno.suibianjie.ui.activity.CityPickerActivity;
import com.alleno.suibianjie.ui.activity.MainActivity;
import com.alleno.suibianjie.ui.activity.PersonalInfoActivity;
import com.alleno.suibianjie.util.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 22 (personal info) and 23 (city picker). */
public class PersonalInfoJobTest extends AppTestBase {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens a choice sheet and taps its row. */
    private static void choose(Activity screen, int rowId, int position) {
        tap(screen.findViewById(rowId));
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_chooselist);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        tap(rows.getChildAt(position));
    }

    @Test
    public void profileIsEditedSavedAndReadBackFromTheServer() {
        login("13800042201");
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.main_tab_mine));
        tap(main.findViewById(R.id.civ_head_icon));
        Intent open = started(main, PersonalInfoActivity.class);
        PersonalInfoActivity info = launch(PersonalInfoActivity.class, open);
        type(info, R.id.edit_name, "张三");
        type(info, R.id.edit_phone, "13800042202");
        type(info, R.id.edit_ID, "11010519491231002X");
        choose(info, R.id.layout_marry, 1);
        type(info, R.id.edit_income, "8000");
        choose(info, R.id.layout_has_car, 2);
        tap(info.findViewById(R.id.btn_save_personal_activity));
        assertEquals("保存成功", toast());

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
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(CityPickerActivity.class.getName(), request.intent.getComponent().getClassName());
        CityPickerActivity picker = launch(CityPickerActivity.class, request.intent);
        ListView cities = picker.findViewById(R.id.lv_city);
        int row = 0;
        while (!"大连".equals(cities.getItemAtPosition(row))) {
            row++;
        }
        cities.performItemClick(cities.getAdapter().getView(row, null, cities), row, cities.getItemIdAtPosition(row));
        assertTrue(picker.isFinishing());

        shadowOf(info).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("大连", text(info, R.id.tv_city));
        assertEquals("大连", SPUtils.getValue(info, "ADD"));
    }
}
