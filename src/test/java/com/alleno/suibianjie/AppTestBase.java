package com.alleno.suibianjie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alleno.suibianjie.server.ServerHelper;
import com.alleno.suibianjie.ui.activity.LoginActivity;
import com.alleno.suibianjie.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import backend.ApiServer;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Runs the app under Robolectric against the backend replacement, one server for the whole run. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ApiServer server;

    @Before
    public void startBackend() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
        }
        server.useAsProxy();
        // The app's singletons outlive Robolectric's reset: start each test with fresh ones.
        reset(EventBus.class, "defaultInstance");
        reset(ServerHelper.class, "INSTANCE");
    }

    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Lets every request under way get its reply to the main thread, as the device would. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (running() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (running() == 0) {
                    return;
                }
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("requests still under way");
    }

    private static int running() {
        try {
            Field f = OkHttpUtils.class.getDeclaredField("sClient");
            f.setAccessible(true);
            OkHttpClient client = (OkHttpClient) f.get(null);
            return client == null ? 0 : client.dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity as its sender's intent would, and lets its first requests come back. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Taps a view and lets the requests it sends come back. */
    protected static void tap(View view) {
        view.performClick();
        settle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity this one started last, checked to be of the given type. */
    protected static Intent started(Activity activity, Class<? extends Activity> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " started, got " + intent);
        }
        return intent;
    }

    /** Logs in by SMS code through the login screen, as the user does; returns the login id. */
    protected static int login(String phone) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_login_et, phone);
        tap(login.findViewById(R.id.verification_code_btn1));
        type(login, R.id.register_verification_edittext1, server.lastSmsCode(phone));
        tap(login.findViewById(R.id.login_loginbtn));
        if (!login.isFinishing()) {
            throw new AssertionError("login failed: " + toast());
        }
        return SPUtils.getIntValue(login, "login_id");
    }
}
