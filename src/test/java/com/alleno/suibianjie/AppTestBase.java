package com.alleno.suibianjie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alleno.suibianjie.server.ServerHelper;
import com.alleno.suibianjie.ui.activity.LoanDetailActivity;
import com.alleno.suibianjie.ui.activity.LoanListActivity;
import com.alleno.suibianjie.ui.activity.LoginActivity;
import com.alleno.suibianjie.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import backend.ApiServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs the app under Robolectric against the backend replacement, one server for the whole run. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ApiServer server;

    private static final List<Request> SENT = new CopyOnWriteArrayList<>();

    /** The app's http client, recording every request it sends. */
    protected static final OkHttpClient CLIENT = ApiServer.trusting(new OkHttpClient.Builder().addInterceptor(chain -> {
        SENT.add(chain.request());
        return chain.proceed(chain.request());
    })).build();

    @Before
    public void startBackend() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
        }
        server.useAsProxy();
        // The app's singletons outlive Robolectric's reset: start each test with fresh ones, on the recording client.
        set(EventBus.class, "defaultInstance", null);
        set(ServerHelper.class, "INSTANCE", null);
        set(OkHttpUtils.class, "sClient", CLIENT);
        SENT.clear();
    }

    private static void set(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The form fields of each request this test sent to a path ending so, oldest first. */
    protected static List<Map<String, String>> sent(String path) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Request request : SENT) {
            if (request.url().encodedPath().endsWith(path)) {
                Map<String, String> fields = new HashMap<>();
                if (request.body() instanceof FormBody) {
                    FormBody form = (FormBody) request.body();
                    for (int i = 0; i < form.size(); i++) {
                        fields.put(form.name(i), form.value(i));
                    }
                }
                out.add(fields);
            }
        }
        return out;
    }

    /** Whether every request this test sent to a path ending so went over https, and one did. */
    protected static boolean sentOverHttps(String path) {
        boolean any = false;
        for (Request request : SENT) {
            if (request.url().encodedPath().endsWith(path)) {
                if (!request.url().isHttps()) {
                    return false;
                }
                any = true;
            }
        }
        return any;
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
        return CLIENT.dispatcher().runningCallsCount() + CLIENT.dispatcher().queuedCallsCount();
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

    /** Runs a step with the backend out of reach, as when the network is down; it is back afterwards. */
    protected static <T> T offline(Supplier<T> step) throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        CLIENT.connectionPool().evictAll(); // pooled connections would bypass the changed proxy
        try {
            return step.get();
        } finally {
            server.useAsProxy();
        }
    }

    /** Taps a view and lets the requests it sends come back. */
    protected static void tap(View view) {
        view.performClick();
        settle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays a list out as the screen does, every row at once. */
    protected static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 30000);
        return rv;
    }

    /** The rows' texts of a list laid out. */
    protected static List<String> rows(RecyclerView rv, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < laidOut(rv).getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** Taps a field, then row index of the list in the dialog it opens. */
    protected static void choose(Activity screen, int field, int list, int index) {
        tap(screen.findViewById(field));
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(list);
        tap(laidOut(options).getChildAt(index));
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

    /** A code other than the one last sent to the phone. */
    protected static String wrongCode(String phone) {
        return server.lastSmsCode(phone).equals("000000") ? "000001" : "000000";
    }

    /** The first product of the "2000元以下" list, opened by its row tap as the app does. */
    protected static LoanDetailActivity openLoanDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanListActivity.class)
                .putExtra("skip_type", "price_skip").putExtra("range_of_price", "2000元以下");
        LoanListActivity list = launch(LoanListActivity.class, intent);
        tap(laidOut(list.findViewById(R.id.rv_loan_list)).getChildAt(0));
        return launch(LoanDetailActivity.class, started(list, LoanDetailActivity.class));
    }
}
