/*
 * Walks the account screens against the test server: registering with an SMS code, signing in, the
 * two-step password reset and the password change. smsCode asks a screen to request a code and
 * then reads that code from the server; register builds on it, starting from the login screen.
 * Most tests register PHONE first and then sign in through ShopTest's signIn. Outcomes are read
 * from the server, the toasts and the session cookie.
 */
package com.hzy.yishougou2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hzy.yishougou2.R;
import com.hzy.yishougou2.ShopTest;
import com.hzy.yishougou2.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Register, sign in, forgotten password and change of password, through the screens against the replacement server. */
public class SignInTest extends ShopTest {

    /**
     * No seeded member uses this number, as registerRefusesMismatchedPasswords checks, so each
     * test registers it itself.
     */
    private static final String PHONE = "13900000009";

    private static String smsCode(android.app.Activity screen, String phone) {
        type(screen, R.id.login_phoneeditText, phone);
        click(screen, R.id.btn_getcheckcode);
        // The server sends the code, so the helper waits until the server has recorded one for
        // this phone and then returns it.
        waitFor(() -> server.lastSmsCode(phone) != null);
        return server.lastSmsCode(phone);
    }

    private static void register(String phone, String password) {
        LoginActvitiy login = start(LoginActvitiy.class);
        click(login, R.id.tv_register_loginPage);
        RegisterActivity reg = next(login, RegisterActivity.class);
        type(reg, R.id.check_password, smsCode(reg, phone));
        type(reg, R.id.login_pwd, password);
        type(reg, R.id.login_confrimPwd, password);
        click(reg, R.id.btn_register);
        // Registration counts as done once the screen closes itself.
        waitFor(reg::isFinishing);
    }

    @Test
    public void registerThenSignIn() {
        register(PHONE, "abc123");
        signIn(PHONE, "abc123");
        // A signed-in session is held as a JSESSIONID cookie.
        assertTrue(cookie().startsWith("JSESSIONID="));
    }

    @Test
    public void registerRefusesMismatchedPasswords() {
        RegisterActivity reg = start(RegisterActivity.class);
        type(reg, R.id.check_password, smsCode(reg, PHONE));
        type(reg, R.id.login_pwd, "abc123");
        type(reg, R.id.login_confrimPwd, "abc124");
        ShadowToast.reset();
        click(reg, R.id.btn_register);
        // The mismatch is caught on the screen: the toast is there right after the click, and the
        // screen stays open.
        assertEquals("两次输入不一致", toast());
        assertFalse(reg.isFinishing());
        waitFor(() -> true);
        // No member was created for this phone.
        assertEquals(null, server.db().memberByName(PHONE));
    }

    public static class Events {
        int logins;

        @Subscribe
        public void onLogin(LoginEvent e) {
            logins++;
        }
    }

    @Test
    public void signInStoresSessionAndPostsEvent() {
        register(PHONE, "abc123");
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            signIn(PHONE, "abc123");
            assertEquals(1, events.logins);
            assertFalse(cookie().isEmpty());
        } finally {
            // Unregistering in finally keeps this counter off the bus for later tests, even when
            // an assertion fails.
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        register(PHONE, "abc123");
        LoginActvitiy login = start(LoginActvitiy.class);
        type(login, R.id.login_phoneeditText, PHONE);
        type(login, R.id.et_pwd, "wrong1");
        ShadowToast.reset();
        click(login, R.id.btn_login);
        waitForToast();
        // The toast repeats the server's message, and no cookie is stored.
        assertEquals("用户名或密码错误", toast());
        assertFalse(login.isFinishing());
        assertEquals("", cookie());
    }

    @Test
    public void forgottenPasswordIsReset() {
        register(PHONE, "abc123");
        ForgetPassWordActivity step1 = start(ForgetPassWordActivity.class);
        type(step1, R.id.check_password, smsCode(step1, PHONE));
        click(step1, R.id.btn_register);
        // After a valid code the first step closes and opens the second, where the new password is
        // set.
        waitFor(step1::isFinishing);
        ForgetPassWordActivity2 step2 = next(step1, ForgetPassWordActivity2.class);
        type(step2, R.id.login_pwd, "new456");
        type(step2, R.id.login_confrimPwd, "new456");
        click(step2, R.id.btn_register);
        waitFor(step2::isFinishing);
        // Signing in with the new password proves the reset worked.
        signIn(PHONE, "new456");
        assertFalse(cookie().isEmpty());
    }

    @Test
    public void changePasswordClearsSession() {
        register(PHONE, "abc123");
        signIn(PHONE, "abc123");
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        type(change, R.id.login_old, "abc123");
        type(change, R.id.login_newpassword, "xyz789");
        type(change, R.id.check_password, "xyz789");
        click(change, R.id.btn_sure);
        waitFor(change::isFinishing);
        // Changing the password clears the stored session, and the new password then signs in.
        assertEquals("", cookie());
        signIn(PHONE, "xyz789");
        assertFalse(cookie().isEmpty());
    }
}
