/*
 * Runs two account journeys end to end against the backend: registration by SMS code followed by
 * logout and password login, and a login from a new device followed by a password reset by SMS
 * code. Each test drives screens through JobSupport helpers and reads the real SMS code from
 * backend.BackendServer.lastSmsCode. It first sends a wrong value to check the refusal toast, then
 * sends the right one. logInOnAnotherPhone posts a login straight to the server under a different
 * device id, and logOut walks the settings back to the welcome screen.
 */
package com.cysalin.client;

import android.app.Activity;
import android.widget.TextView;

import com.cysalin.client.activity.InputAuthActivity;
import com.cysalin.client.activity.MainNewActivity;
import com.cysalin.client.activity.RegisterInfoActivity;
import com.cysalin.client.activity.WelcomeActivity;
import com.cysalin.client.model.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccountTest extends JobSupport {

    /**
     * From the welcome screen: a new user registers with the SMS code the backend logged and a
     * password, lands on the main screen, logs out in the settings and logs in with the password.
     */
    @Test
    public void registerWithSmsCodeThenLogOutAndLogIn() throws Exception {
        Activity splash = launch();
        // The wait gives the splash screen time to start the guidance screen before next reads it.
        idle(3000);
        Activity guidance = next(splash);
        click(guidance, R.id.guidance_btn);
        Activity welcome = next(guidance);
        click(welcome, R.id.register_tv);
        Activity authCode = next(welcome);
        // An 11-digit number starting with 23 is refused with the phone format toast.
        type(authCode, R.id.et_input_number, "23912345678");
        click(authCode, R.id.but_auth_code);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(authCode, R.id.et_input_number, "13912345678");
        // The field regroups the digits 3-4-4 as they are typed.
        assertEquals("139 1234 5678", text(authCode, R.id.et_input_number));
        click(authCode, R.id.but_auth_code);
        Activity inputAuth = waitNext(authCode);
        assertEquals(InputAuthActivity.class, inputAuth.getClass());

        // The code is read from the backend's record of sent messages, so the test never has to
        // guess it.
        String code = backend.BackendServer.lastSmsCode("13912345678");
        // This types a code that surely differs from the real one: if the real code is 000000 it
        // types 111111, otherwise 000000.
        type(inputAuth, R.id.editText_auth_code, code.equals("000000") ? "111111" : "000000");
        click(inputAuth, R.id.but_next_step);
        // The code check answers later, so the toast is waited for rather than asserted straight
        // after the click.
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(inputAuth, R.id.editText_auth_code, code);
        click(inputAuth, R.id.but_next_step);
        Activity registerInfo = waitNext(inputAuth);
        assertEquals(RegisterInfoActivity.class, registerInfo.getClass());
        click(registerInfo, R.id.button_done);
        // An empty password is refused at once, so a plain assert right after the click is enough.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(registerInfo, R.id.editText_password, "abc123");
        click(registerInfo, R.id.button_done);
        Activity main = waitNext(registerInfo);
        assertEquals(MainNewActivity.class, main.getClass());
        click(main, R.id.my_fragment_ll);
        // The mine tab shows a default name built from the last four digits (5678 for
        // 13912345678), and the session keeps the full number.
        assertTrue(screen(main).contains("用户5678"));
        assertEquals("13912345678", UserSession.phone);

        welcome = logOut(main);
        assertEquals(WelcomeActivity.class, welcome.getClass());
        assertFalse(UserSession.isLoggedIn());

        click(welcome, R.id.login_tv);
        Activity login = next(welcome);
        // The login screen is filled in with the phone just used, formatted like the registration
        // field.
        assertEquals("139 1234 5678", text(login, R.id.editText_phone));
        type(login, R.id.editText_password, "abc999");
        click(login, R.id.button_login);
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.editText_password, "abc123");
        click(login, R.id.button_login);
        main = waitNext(login);
        assertEquals(MainNewActivity.class, main.getClass());
    }

    /**
     * A user whose account was last used on another phone logs in here, confirms this new device
     * with the SMS code the login sent, changes the login password by SMS code in the account security screen,
     * logs out and logs in with the new password.
     */
    @Test
    public void logInOnANewDeviceThenResetTheLoginPasswordBySmsCode() throws Exception {
        // Logging in first under another device id makes the app's own login ask for SMS
        // confirmation, so loginAs ends on InputAuthActivity instead of the main screen.
        logInOnAnotherPhone("13800000001", "abc12345");
        Activity inputAuth = loginAs("13800000001", "abc12345");
        assertEquals(InputAuthActivity.class, inputAuth.getClass());
        type(inputAuth, R.id.editText_auth_code, backend.BackendServer.lastSmsCode("13800000001"));
        click(inputAuth, R.id.but_next_step);
        Activity main = waitNext(inputAuth);
        assertEquals(MainNewActivity.class, main.getClass());

        click(main, R.id.my_fragment_ll);
        click(main, R.id.my_zhanghu_rl);
        Activity security = next(main);
        click(security, R.id.rl_login_password);
        final Activity reset = next(security);
        click(reset, R.id.textView_send_check_code);
        // Waits until a code is on record for this phone, then reads the latest one.
        waitUntil(() -> backend.BackendServer.lastSmsCode("13800000001") != null);
        String code = backend.BackendServer.lastSmsCode("13800000001");
        type(reset, R.id.editText_new_password, "xyz78901");
        type(reset, R.id.editText_check_code, code.equals("000000") ? "111111" : "000000");
        click(reset, R.id.button_confirm);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.editText_check_code, code);
        click(reset, R.id.button_confirm);
        // A successful reset closes the reset screen, and that closing is the signal used here.
        waitUntil(reset::isFinishing);

        Activity welcome = logOut(main);
        click(welcome, R.id.login_tv);
        Activity login = next(welcome);
        // The old password must now fail and the new one must succeed.
        type(login, R.id.editText_password, "abc12345");
        click(login, R.id.button_login);
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.editText_password, "xyz78901");
        click(login, R.id.button_login);
        assertEquals(MainNewActivity.class, waitNext(login).getClass());
    }

    /** The user logs in on another phone first, so this one is a new device to the server. */
    private static void logInOnAnotherPhone(String phone, String pwd) throws Exception {
        // server.url is joined to the path with no separator, so it must end with a slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("server.url")
                + "zxyp_api/user/login").openConnection();
        // setDoOutput makes the connection send a request body, which turns the request into a
        // POST.
        connection.setDoOutput(true);
        // The body is closed before the response code is read; getResponseCode sends the request
        // if needed and waits for the reply.
        try (OutputStream out = connection.getOutputStream()) {
            // The body sets device id another-phone and nests the credentials under data.
            out.write(("{\"imei\":\"another-phone\",\"data\":{\"phone\":\"" + phone + "\",\"pwd\":\""
                    + pwd + "\"}}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    /** From the main screen's "my" tab: settings, 退出登录, confirmed; returns the screen it opens. */
    private static Activity logOut(Activity main) throws Exception {
        click(main, R.id.setting_iv);
        Activity setting = next(main);
        click(setting, R.id.exit_login_rl);
        // The logout dialog's confirm button uses the attestation_textview id.
        ShadowDialog.getLatestDialog().findViewById(R.id.attestation_textview).performClick();
        // This lets the logout's queued work run before the screen it opens is read.
        idle(0);
        return next(setting);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
