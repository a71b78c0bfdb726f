/*
 * Covers the splash screen's choice of next screen and what it does to stored login data. With no
 * run count stored it opens the first-run guide, and with RUN_COUNT 1 it opens the main screen. A
 * stored token is kept when the server cannot be reached, but is cleared with login id and phone
 * when the server refuses it.
 */
package com.alleno.suibianjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;

import com.alleno.suibianjie.ui.activity.FirstLoginActivity;
import com.alleno.suibianjie.ui.activity.MainActivity;
import com.alleno.suibianjie.ui.activity.SplashActivity;
import com.alleno.suibianjie.util.SPUtils;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartJobTest extends AppTestBase {

    @Test
    public void firstRunChecksVersionThenShowsTheGuide() {
        SplashActivity splash = launch(SplashActivity.class);
        started(splash, FirstLoginActivity.class);
        // The first run stores warning as "1", the same value later runs store.
        assertEquals("1", SPUtils.getValue(splash, "warning"));
    }

    @Test
    public void laterRunChecksVersionAndTokenThenOpensMain() {
        int loginId = login("13800011111");
        // A RUN_COUNT of 1 marks the app as already run, which sends the splash to main instead of
        // the guide.
        SPUtils.putIntValue(RuntimeEnvironment.getApplication(), "RUN_COUNT", 1);
        SplashActivity splash = launch(SplashActivity.class);
        started(splash, MainActivity.class);
        assertEquals("1", SPUtils.getValue(splash, "warning"));
        // The id and token from the login survive the start, so a token the server accepts is left
        // in place.
        assertEquals(loginId, SPUtils.getIntValue(splash, "login_id"));
        assertFalse(SPUtils.getValue(splash, "token").isEmpty());
    }

    /** Server out of reach: Main still opens and the stored login stays; a refused token is cleared. */
    @Test
    public void storedTokenStatesAtStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.putIntValue(app, "RUN_COUNT", 1);
        // A token the server never issued is stored with login id 7 and a phone as the previous
        // login.
        SPUtils.putValue(app, "token", "0badc0de");
        SPUtils.putIntValue(app, "login_id", 7);
        SPUtils.putValue(app, "phone", "13800011112");
        // With the launch run inside offline(), main still starts and token and id stay exactly as
        // stored.
        started(offline(() -> launch(SplashActivity.class, new Intent(app, SplashActivity.class))), MainActivity.class);
        assertEquals("0badc0de", SPUtils.getValue(app, "token"));
        assertEquals(7, SPUtils.getIntValue(app, "login_id"));

        // Launched again with the server reachable, the same token is refused. Token and phone
        // become empty and the login id becomes 0, yet main still opens.
        started(launch(SplashActivity.class), MainActivity.class);
        assertEquals("", SPUtils.getValue(app, "token"));
        assertEquals(0, SPUtils.getIntValue(app, "login_id"));
        assertEquals("", SPUtils.getValue(app, "phone"));
    }
}
