/*
 * Covers SMS-code login through LoginActivity: the stored login, the field checks made before any
 * request, and the signing of code requests. The code comes from the test server through
 * lastSmsCode after the code button is tapped. The login is read back through the SPUtils keys
 * "token", "login_id" and "phone". The failure tests also check that the login button is usable
 * again afterwards.
 */
package com.alleno.suibianjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.alleno.suibianjie.ui.activity.LoginActivity;
import com.alleno.suibianjie.ui.activity.MainActivity;
import com.alleno.suibianjie.util.SPUtils;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 16 (log in by SMS code), the code checks and the signing of code requests. */
public class LoginJobTest extends AppTestBase {

    @Test
    public void smsLoginStoresLoginAndMineShowsThePhone() {
        String phone = "13800041601";
        MainActivity main = launch(MainActivity.class);
        tap(main.findViewById(R.id.main_tab_mine));
        TextView name = main.findViewById(R.id.tv_username);
        assertEquals("点击登录", name.getText().toString());
        tap(name);
        LoginActivity login = launch(LoginActivity.class, started(main, LoginActivity.class));
        type(login, R.id.login_login_et, phone);
        tap(login.findViewById(R.id.verification_code_btn1));
        assertEquals("验证码发送成功", toast());
        type(login, R.id.register_verification_edittext1, server.lastSmsCode(phone));
        tap(login.findViewById(R.id.login_loginbtn));

        assertTrue(login.isFinishing());
        assertFalse(SPUtils.getValue(login, "token").isEmpty());
        assertTrue(SPUtils.getIntValue(login, "login_id") > 0);
        assertEquals(phone, SPUtils.getValue(login, "phone"));
        // The name view was found before logging in and now shows the phone, so Mine updates the
        // view it already holds.
        assertEquals(phone, name.getText().toString());
    }

    @Test
    public void wrongCodeIsRefusedAndTheLoginButtonIsUsableAgain() {
        String phone = "13800041602";
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_login_et, phone);
        tap(login.findViewById(R.id.verification_code_btn1));
        type(login, R.id.register_verification_edittext1, wrongCode(phone));
        Button loginButton = login.findViewById(R.id.login_loginbtn);
        tap(loginButton);

        assertFalse(login.isFinishing());
        assertEquals("", SPUtils.getValue(login, "token"));
        // The label is back to "登  录", with two spaces, and the button is enabled again after the
        // refused code.
        assertTrue(loginButton.isEnabled());
        assertEquals("登  录", loginButton.getText().toString());
    }

    @Test
    public void loginWithTheNetworkDownSaysSoAndTheLoginButtonIsUsableAgain() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_login_et, "13800041605");
        type(login, R.id.register_verification_edittext1, "123456");
        Button loginButton = login.findViewById(R.id.login_loginbtn);
        // offline takes a callable, so the tap is wrapped in a lambda that returns null.
        offline(() -> {
            tap(loginButton);
            return null;
        });
        assertEquals("网络异常,请稍后重试", toast());
        assertTrue(loginButton.isEnabled());
    }

    @Test
    public void fieldChecksBeforeAnyRequest() {
        LoginActivity login = launch(LoginActivity.class);
        Button codeButton = login.findViewById(R.id.verification_code_btn1);
        Button loginButton = login.findViewById(R.id.login_loginbtn);
        tap(codeButton);
        assertEquals("手机号不能为空", toast());
        // Ten digits fail the format check with a message of their own, and the code button stays
        // enabled.
        type(login, R.id.login_login_et, "1380004160");
        tap(codeButton);
        assertEquals("手机号码格式错误", toast());
        assertTrue(codeButton.isEnabled());
        // The login button's message depends on both fields: a bad phone with no code, a good
        // phone with no code, no phone with no code, and no phone with a code each give a
        // different toast.
        tap(loginButton);
        assertEquals("手机号格式不正确,验证码不能为空", toast());
        type(login, R.id.login_login_et, "13800041603");
        tap(loginButton);
        assertEquals("验证码不能为空", toast());
        type(login, R.id.login_login_et, "");
        tap(loginButton);
        assertEquals("手机号和验证码不能为空", toast());
        type(login, R.id.register_verification_edittext1, "123456");
        tap(loginButton);
        assertEquals("手机号不能为空", toast());
        assertTrue(loginButton.isEnabled());
    }

    /** Requests codes a minute apart, as the button allows, until both an even and an odd key signed one. */
    @Test
    public void codeRequestsSignedWithEvenAndOddKeysAreAccepted() {
        String phone = "13800041604";
        LoginActivity login = launch(LoginActivity.class);
        String[] keys = login.getResources().getStringArray(R.array.secret_key);
        // The signing table must hold 19 keys.
        assertEquals(19, keys.length);
        type(login, R.id.login_login_et, phone);
        Button codeButton = login.findViewById(R.id.verification_code_btn1);
        boolean even = false;
        boolean odd = false;
        // The loop runs at most 60 passes and stops once keys of both parities have signed a
        // request.
        for (int i = 0; i < 60 && !(even && odd); i++) {
            assertTrue(codeButton.isEnabled());
            // Cleared so that the check after the tap sees this tap's toast, not an earlier one.
            ShadowToast.reset();
            tap(codeButton);
            assertFalse(codeButton.isEnabled());
            assertEquals("验证码发送成功", toast());
            List<Map<String, String>> sent = sent("askSMS2.htm");
            // The last askSMS2.htm request's "iTag" is an index into secret_key. The entry found
            // there is parsed as an int and tested for parity.
            int key = Integer.parseInt(keys[Integer.parseInt(sent.get(sent.size() - 1).get("iTag"))]);
            even |= key % 2 == 0;
            odd |= key % 2 != 0;
            // Idling the main looper for 61 seconds runs the button's countdown past a minute, so
            // the next pass finds it enabled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        }
        assertTrue(even && odd);
    }
}
