/*
 * Exercises account creation and password reset, each reached from the login screen by tapping its
 * link and launching the intent login started. The success paths type the SMS code the test server
 * holds for the phone and submit. They then check that the screen finishes and that token, login
 * id and phone are stored in preferences. The error paths walk the checks in the order the screens
 * apply them: empty fields, a ten-digit number, a number already or not yet registered, then a
 * wrong code, after which the screen must stay open.
 */
package com.alleno.suibianjie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.alleno.suibianjie.ui.activity.FindPassWordActivity;
import com.alleno.suibianjie.ui.activity.LoginActivity;
import com.alleno.suibianjie.ui.activity.MainActivity;
import com.alleno.suibianjie.ui.activity.RegisterActivity;
import com.alleno.suibianjie.ui.activity.ServerClauseActivity;
import com.alleno.suibianjie.util.SPUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 17 (register) and 18 (reset password), with their error paths. */
public class RegisterJobTest extends AppTestBase {

    /**
     * Takes the view ids as arguments because the two screens name their phone, code and password
     * fields differently.
     */
    private static void fill(Activity screen, int phoneId, String phone, int codeId, String code,
                             int pwdId, String pwd) {
        type(screen, phoneId, phone);
        type(screen, codeId, code);
        type(screen, pwdId, pwd);
    }

    private static RegisterActivity openRegister() {
        LoginActivity login = launch(LoginActivity.class);
        tap(login.findViewById(R.id.tv_strategy));
        return launch(RegisterActivity.class, started(login, RegisterActivity.class));
    }

    private static FindPassWordActivity openReset() {
        LoginActivity login = launch(LoginActivity.class);
        tap(login.findViewById(R.id.findPassword_tv));
        return launch(FindPassWordActivity.class, started(login, FindPassWordActivity.class));
    }

    @Test
    public void registerWithCodeAndPasswordThenLogsIn() {
        String phone = "13800041701";
        RegisterActivity register = openRegister();
        tap(register.findViewById(R.id.server_rule_tv));
        ServerClauseActivity clause = launch(ServerClauseActivity.class, started(register, ServerClauseActivity.class));
        assertEquals("服务条款", text(clause, R.id.tv_title));

        type(register, R.id.register_username_edittext, phone);
        tap(register.findViewById(R.id.verification_code_btn));
        assertEquals("验证码发送成功", toast());
        // The code is read from the test server for this phone, so the submit uses the code
        // actually sent.
        type(register, R.id.register_verification_edittext, server.lastSmsCode(phone));
        type(register, R.id.register_pwd_edittext, "pass1701");
        tap(register.findViewById(R.id.register_btn));

        // The registration request must have gone to the doRegister endpoint over HTTPS.
        assertTrue(sentOverHttps("login/doRegister.htm"));
        assertTrue(register.isFinishing());
        // Registering also logs the user in: a non-empty token, a positive login id and the phone
        // are stored.
        assertFalse(SPUtils.getValue(register, "token").isEmpty());
        assertTrue(SPUtils.getIntValue(register, "login_id") > 0);
        assertEquals(phone, SPUtils.getValue(register, "phone"));
    }

    @Test
    public void registerErrorPaths() {
        String taken = "13800041702";
        // Logging this number in first makes it already registered, so the code request for it
        // below is refused.
        login(taken);
        RegisterActivity register = openRegister();
        tap(register.findViewById(R.id.register_btn));
        assertEquals("手机号、密码、验证码不能为空", toast());
        // The number has ten digits, while every valid number in these tests has eleven. Both the
        // code button and the register button reject it, each with its own wording.
        type(register, R.id.register_username_edittext, "1380004170");
        tap(register.findViewById(R.id.verification_code_btn));
        assertEquals("手机号码格式错误", toast());
        fill(register, R.id.register_username_edittext, "1380004170", R.id.register_verification_edittext, "123456",
                R.id.register_pwd_edittext, "pass1702");
        tap(register.findViewById(R.id.register_btn));
        assertEquals("手机号格式错误", toast());
        type(register, R.id.register_username_edittext, taken);
        tap(register.findViewById(R.id.verification_code_btn));
        assertEquals("该号码已被注册过", toast());

        String phone = "13800041703";
        type(register, R.id.register_username_edittext, phone);
        // Advancing the main looper 61 seconds lets any resend countdown run out (60 seconds, as
        // the reset test shows) before a new number asks for a code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        tap(register.findViewById(R.id.verification_code_btn));
        // wrongCode gives a code other than the one sent, so the server refuses the register
        // request and the screen must stay open.
        type(register, R.id.register_verification_edittext, wrongCode(phone));
        tap(register.findViewById(R.id.register_btn));
        assertEquals("验证码错误", toast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void resetPasswordWithCodeThenLogsInAndOpensMain() {
        String phone = "13800041801";
        // login returns the account's id, which must be unchanged after the reset even though the
        // token changes.
        int loginId = login(phone);
        String oldToken = SPUtils.getValue(RuntimeEnvironment.getApplication(), "token");
        FindPassWordActivity reset = openReset();
        type(reset, R.id.findPassword_phone_num, phone);
        View getCode = reset.findViewById(R.id.findPassword_verifycode_tv);
        tap(getCode);
        assertEquals("验证码发送成功", toast());
        assertFalse(getCode.isEnabled()); // no new code during the countdown
        // Exactly 60 seconds of looper time re-enables the button, so the countdown lasts no
        // longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        type(reset, R.id.findPassword_verifyCode, server.lastSmsCode(phone));
        type(reset, R.id.findPassword_pwd, "new1801");
        tap(reset.findViewById(R.id.findPassword_makesureBTN));

        // Only the call is needed, for its check that the reset screen itself started main.
        started(reset, MainActivity.class);
        assertTrue(reset.isFinishing());
        String token = SPUtils.getValue(reset, "token");
        // The token must be neither empty nor the one from the earlier login, while login id and
        // phone stay as before.
        assertFalse(token.isEmpty() || token.equals(oldToken));
        assertEquals(loginId, SPUtils.getIntValue(reset, "login_id"));
        assertEquals(phone, SPUtils.getValue(reset, "phone"));
    }

    @Test
    public void resetErrorPaths() {
        String registered = "13800041802";
        login(registered);
        FindPassWordActivity reset = openReset();
        // With no phone typed, the code request stops at the empty check before any format or
        // server check.
        tap(reset.findViewById(R.id.findPassword_verifycode_tv));
        assertEquals("手机号不能为空", toast());
        type(reset, R.id.findPassword_phone_num, "1380004180");
        tap(reset.findViewById(R.id.findPassword_verifycode_tv));
        assertEquals("手机号码格式错误", toast());
        // 13800041803 is never logged in or registered here, so the code request refuses it, and
        // so does the submit with a well-formed code.
        type(reset, R.id.findPassword_phone_num, "13800041803");
        tap(reset.findViewById(R.id.findPassword_verifycode_tv));
        assertEquals("该号码尚未注册", toast());
        fill(reset, R.id.findPassword_phone_num, "13800041803", R.id.findPassword_verifyCode, "123456",
                R.id.findPassword_pwd, "new1803");
        tap(reset.findViewById(R.id.findPassword_makesureBTN));
        assertEquals("该手机号码还没有注册过哦", toast());

        type(reset, R.id.findPassword_phone_num, registered);
        tap(reset.findViewById(R.id.findPassword_verifycode_tv));
        // The registered number gets a real code sent, but a different one is typed, so the reset
        // is refused and the screen stays open.
        type(reset, R.id.findPassword_verifyCode, wrongCode(registered));
        tap(reset.findViewById(R.id.findPassword_makesureBTN));
        assertEquals("验证码错误", toast());
        assertFalse(reset.isFinishing());
    }
}
