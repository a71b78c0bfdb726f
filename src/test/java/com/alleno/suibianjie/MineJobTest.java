/*
 * Checks the Mine tab's entries: logging out from settings, the about page, the entries that
 * depend on login or on installed apps, and the new-message markers. openMine launches
 * MainActivity and taps the Mine tab. tapInDialog taps a button in the latest dialog and asserts
 * that the dialog closed. Login is set with login and read back through SPUtils, and message state
 * through the "message_version" key.
 */
package com.alleno.suibianjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alleno.suibianjie.ui.activity.AboutUsActivity;
import com.alleno.suibianjie.ui.activity.ApplicationRecordActivity;
import com.alleno.suibianjie.ui.activity.LoginActivity;
import com.alleno.suibianjie.ui.activity.MainActivity;
import com.alleno.suibianjie.ui.activity.MessageActivity;
import com.alleno.suibianjie.ui.activity.PersonalInfoActivity;
import com.alleno.suibianjie.ui.activity.SettingActivity;
import com.alleno.suibianjie.ui.activity.WebShowActivity;
import com.alleno.suibianjie.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 19 (log out), 20 (about us), 21 (Mine tab) and 25 (messages), each from the Mine tab. */
public class MineJobTest extends AppTestBase {

    private static MainActivity openMine() {
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.main_tab_mine));
        return main;
    }

    /** Taps a button of the dialog shown last, and checks the dialog is gone afterwards. */
    private static void tapInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(id));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logoutClearsTheLoginAndMineShowsLoggedOut() {
        String phone = "13800041901";
        login(phone);
        MainActivity main = openMine();
        assertEquals(phone, text(main, R.id.tv_username));
        tap(main.findViewById(R.id.setting_iv));
        SettingActivity setting = launch(SettingActivity.class, started(main, SettingActivity.class));
        tap(setting.findViewById(R.id.btn_logout));

        // Logout finishes the settings page, shows a toast and clears token, login_id and phone to
        // "" and 0.
        assertTrue(setting.isFinishing());
        assertEquals("已退出登录", toast());
        assertEquals("", SPUtils.getValue(setting, "token"));
        assertEquals(0, SPUtils.getIntValue(setting, "login_id"));
        assertEquals("", SPUtils.getValue(setting, "phone"));
        // The already open Mine view shows the logged-out label again, and its settings icon now
        // leads to LoginActivity.
        assertEquals("点击登录", text(main, R.id.tv_username));
        tap(main.findViewById(R.id.setting_iv));
        started(main, LoginActivity.class);
    }

    @Test
    public void aboutUsShowsTheAppNameAndVersion() throws Exception {
        MainActivity main = openMine();
        tap(main.findViewById(R.id.about_us_layout));
        AboutUsActivity about = launch(AboutUsActivity.class, started(main, AboutUsActivity.class));
        assertEquals("随便借", text(about, R.id.tv_about_app_name));
        // The version comes from the package manager, so the expected label follows the build's
        // versionName.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals("版本号: V" + version, text(about, R.id.tv_about_version));
    }

    @Test
    public void mineEntriesFollowTheLoginStateAndDialogsWork() {
        // This device has neither WeChat nor QQ.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity main = openMine();
        tap(main.findViewById(R.id.ll_application_record));
        // Application records while logged out give a toast and open LoginActivity; the head icon
        // opens login too.
        assertEquals("您尚未登录", toast());
        started(main, LoginActivity.class);
        tap(main.findViewById(R.id.civ_head_icon));
        started(main, LoginActivity.class);

        tap(main.findViewById(R.id.wechat_layout));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The WeChat entry copies the account name to the clipboard before its dialog opens.
        assertEquals("随便借服务号", clipboard.getText().toString());
        tapInDialog(R.id.tv_gowechat);
        assertEquals("您未安装微信客户端", toast());
        tap(main.findViewById(R.id.ll_fast_in_group));
        tapInDialog(R.id.tv_goqqgroup);
        assertEquals("未安装QQ或安装的版本不支持", toast());
        tap(main.findViewById(R.id.server_onLine));
        // Only the toast is checked after the call button; the dialog's close button is tapped
        // next.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.call_out_rl));
        assertEquals("点击了拨打", toast());
        tapInDialog(R.id.esc_rl);
        tap(main.findViewById(R.id.business_communicate));
        tapInDialog(R.id.esc_rl2);
        // Reset so that the assertNull below shows sharing produces no toast.
        ShadowToast.reset();
        tap(main.findViewById(R.id.share_layout));
        assertNull(toast());

        // After login, the same entries open the record and personal-info pages without
        // relaunching Main.
        login("13800042101");
        tap(main.findViewById(R.id.ll_application_record));
        started(main, ApplicationRecordActivity.class);
        tap(main.findViewById(R.id.tv_username));
        started(main, PersonalInfoActivity.class);
    }

    /** Home's and Mine's labels and the tab's dot show a newer message version until Mine opens the list. */
    private static void assertNewMessage(MainActivity main, boolean shown) {
        // Home's and Mine's labels become INVISIBLE when hidden, but the tab's dot becomes GONE.
        assertEquals(shown ? View.VISIBLE : View.INVISIBLE, main.findViewById(R.id.new_msg_label).getVisibility());
        assertEquals(shown ? View.VISIBLE : View.INVISIBLE, main.findViewById(R.id.tv_new_msg_label).getVisibility());
        assertEquals(shown ? View.VISIBLE : View.GONE, main.findViewById(R.id.main_tv_unread).getVisibility());
    }

    @Test
    public void messagesListTheServersMessagesAndATapOpensItsPage() {
        MainActivity main = openMine();
        assertNewMessage(main, true);
        tap(main.findViewById(R.id.ll_my_message));
        // Tapping the entry stores message version 3 and clears the markers before MessageActivity
        // starts.
        assertEquals(3, SPUtils.getIntValue(main, "message_version"));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_new_msg_label).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_tv_unread).getVisibility());
        MessageActivity messages = launch(MessageActivity.class, started(main, MessageActivity.class));
        RecyclerView list = messages.findViewById(R.id.rv_message_list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("速易花新上线", rows(list, R.id.tv_message_name).get(0));
        tap(list.getChildAt(0));
        Intent page = started(messages, WebShowActivity.class);
        // The tapped message's URL and title go to WebShowActivity as extras.
        assertEquals("http://h5.example/loan/11", page.getStringExtra("web_page_url"));
        assertEquals("速易花新上线", page.getStringExtra("page_title"));
        // A fresh MainActivity reads the stored version and shows no markers.
        assertNewMessage(launch(MainActivity.class), false);
    }
}
