package com.alleno.suibianjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alleno.suibianjie.ui.activity.FirstLoginActivity;
import com.alleno.suibianjie.ui.activity.MainActivity;
import com.alleno.suibianjie.ui.activity.SplashActivity;
import com.alleno.suibianjie.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartJobTest extends AppTestBase {

    @Test
    public void firstRunShowsTheGuide() {
        started(launch(SplashActivity.class), FirstLoginActivity.class);
    }

    @Test
    public void laterRunChecksVersionAndTokenThenOpensMain() {
        int loginId = login("13800001111");
        SPUtils.putIntValue(RuntimeEnvironment.getApplication(), "RUN_COUNT", 1);
        SplashActivity splash = launch(SplashActivity.class);
        started(splash, MainActivity.class);
        assertEquals("1", SPUtils.getValue(splash, "warning"));
        assertEquals(loginId, SPUtils.getIntValue(splash, "login_id"));
        assertFalse(SPUtils.getValue(splash, "token").isEmpty());
    }
}
