/*
 * Robolectric tests of phone login by SMS code or password, registration of an unknown phone, and
 * logout, each run from a freshly reset UserFlow and a newly launched main activity. Every test
 * seeds or picks a phone, opens the login screen from Mine and follows the screen the phone leads
 * to: MultiLoginActivity for a seeded user, RegisterActivity for an unknown one. Verification
 * codes come from UserFlow.code by phone and purpose. The assertions check both the screens and
 * the user AppManager keeps.
 */
package com.sydato.goodselect.user;

import static com.sydato.goodselect.user.UserFlow.tap;
import static com.sydato.goodselect.user.UserFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.activity.user.LoginActivity;
import com.sydato.goodselect.ui.activity.user.MultiLoginActivity;
import com.sydato.goodselect.ui.activity.mine.SetingActivity;
import com.sydato.goodselect.ui.activity.user.PhoneInputActivity;
import com.sydato.goodselect.ui.activity.user.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Controller of the launched main activity; tests reach the Mine screen through get() and hand
     * the controller to backOnMineShows and smsLogin.
     */
    private ActivityController<? extends Activity> main;

    @Before
    public void setUp() throws Exception {
        // Runs before launch, so each test's main activity starts from the reset state.
        UserFlow.reset();
        main = UserFlow.launch();
    }

    private void backOnMineShows(String text) {
        UserFlow.backOnMineShows(main, text);
    }

    @Test
    public void smsCodeLogin() {
        // The second argument is the password: null here, while passwordLogin seeds the one it
        // later logs in with.
        State.User u = UserFlow.addUser("短信用户", null);
        LoginActivity login = UserFlow.loginFromMine(main.get());
        MultiLoginActivity multi = UserFlow.enterPhone(login, u.phone, MultiLoginActivity.class);
        TextView getCode = multi.findViewById(R.id.tv_get_code);
        tap(getCode);
        // The code label turns into a two-digit countdown such as 59s, and the button stays
        // disabled while it runs.
        assertTrue(AppDriver.idleUntil(() -> getCode.getText().toString().matches("\\d\\ds")));
        assertFalse(getCode.isEnabled());
        type(multi, R.id.et_code, UserFlow.code(u.phone, "sms_login"));
        tap(multi.findViewById(R.id.tv_login));
        backOnMineShows("短信用户");
        assertTrue(multi.isFinishing());
        // The token the app keeps must be the one the server holds for this user.
        assertEquals(u.token, AppManager.getInstance().getUser().getAccessToken());
    }

    @Test
    public void smsCodeRules() {
        State.User u = UserFlow.addUser("短信规则", null);
        LoginActivity login = UserFlow.loginFromMine(main.get());
        // unticking the protocol disables next
        ((android.widget.CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(false);
        assertFalse(login.findViewById(R.id.tv_next).isEnabled());
        ((android.widget.CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.tv_next).performClick();
        PhoneInputActivity input = UserFlow.next(PhoneInputActivity.class);
        // the phone is grouped 3-4-4 and next waits for 11 digits
        type(input, R.id.et_phone, u.phone.substring(0, 10));
        assertFalse(input.findViewById(R.id.tv_next).isEnabled());
        type(input, R.id.et_phone, u.phone);
        // For a phone such as 13812345678 the field shows 138 1234 5678.
        assertEquals(u.phone.substring(0, 3) + " " + u.phone.substring(3, 7) + " " + u.phone.substring(7),
                ((TextView) input.findViewById(R.id.et_phone)).getText().toString());
        // a digit deleted inside the second group regroups the rest: 10 digits, next disabled
        ((TextView) input.findViewById(R.id.et_phone)).getEditableText().delete(5, 6);
        // Deleting index 5, the second digit of the second group, leaves 10 digits, regrouped
        // 3-4-3 with two spaces: 12 characters.
        assertEquals(12, ((TextView) input.findViewById(R.id.et_phone)).length());
        assertFalse(input.findViewById(R.id.tv_next).isEnabled());
        type(input, R.id.et_phone, u.phone);
        input.findViewById(R.id.tv_next).performClick();
        MultiLoginActivity multi = UserFlow.next(MultiLoginActivity.class);
        // a code typed before one was requested has no token: login stays disabled
        type(multi, R.id.et_code, "123456");
        assertFalse(multi.findViewById(R.id.tv_login).isEnabled());
        tap(multi.findViewById(R.id.tv_get_code));
        assertTrue(UserFlow.toastShows("验证码已经发送，24小时内发送验证码次数剩余9次"));
        String right = UserFlow.code(u.phone, "sms_login");
        // Picks a code that surely differs from the right one: 111111 when the right code is
        // 000000, else 000000.
        type(multi, R.id.et_code, right.equals("000000") ? "111111" : "000000");
        tap(multi.findViewById(R.id.tv_login));
        assertTrue(UserFlow.toastShows("验证码错误"));
        // The refused code leaves no user stored and keeps the login screen open.
        assertNull(AppManager.getInstance().getUser());
        assertFalse(multi.isFinishing());
    }

    @Test
    public void passwordLogin() {
        State.User u = UserFlow.addUser("密码用户", "pass6789");
        MultiLoginActivity multi = UserFlow.enterPhone(UserFlow.loginFromMine(main.get()), u.phone, MultiLoginActivity.class);
        multi.findViewById(R.id.tv_change_login_type).performClick();
        // The switch brings up the password field.
        assertTrue(multi.findViewById(R.id.et_password).isShown());
        // fewer than 6 characters keep login disabled
        type(multi, R.id.et_password, "pass6");
        assertFalse(multi.findViewById(R.id.tv_login).isEnabled());
        type(multi, R.id.et_password, "wrong-pass");
        tap(multi.findViewById(R.id.tv_login));
        assertTrue(UserFlow.toastShows("手机号或密码错误"));
        assertNull(AppManager.getInstance().getUser());
        type(multi, R.id.et_password, "pass6789");
        tap(multi.findViewById(R.id.tv_login));
        backOnMineShows("密码用户");
    }

    @Test
    public void registerUnknownPhone() {
        // The phone is never seeded by addUser; the pid's last three digits fill it in, e.g. pid
        // 12345 gives 13703450001.
        String phone = String.format("1370%03d0001", ProcessHandle.current().pid() % 1000);
        RegisterActivity reg = UserFlow.enterPhone(UserFlow.loginFromMine(main.get()), phone, RegisterActivity.class);
        TextView getCode = reg.findViewById(R.id.tv_get_code);
        tap(getCode);
        assertTrue(AppDriver.idleUntil(() -> getCode.getText().toString().matches("\\d\\ds")));
        String code = UserFlow.code(phone, "register");
        // a wrong code is refused and registers nobody
        type(reg, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        tap(reg.findViewById(R.id.tv_register));
        assertTrue(UserFlow.toastShows("验证码错误"));
        assertNull(AppManager.getInstance().getUser());
        type(reg, R.id.et_code, code);
        tap(reg.findViewById(R.id.tv_register));
        // A registered user gets the name 用户 plus the phone's last four digits, here 0001.
        backOnMineShows("用户" + phone.substring(7));
        State st = AppDriver.server().state();
        // The state is read under its own lock, as the other code touching it does.
        synchronized (st) {
            assertEquals(st.userByPhone(phone).token, AppManager.getInstance().getUser().getAccessToken());
        }
    }

    @Test
    public void logoutFromSettings() {
        State.User u = UserFlow.addUser("退出用户", null);
        UserFlow.smsLogin(main, u);
        main.get().findViewById(R.id.ll_fragment_mine_head_seting).performClick();
        SetingActivity settings = UserFlow.next(SetingActivity.class);
        // the bound phone, masked
        assertEquals(u.phone.substring(0, 3) + "****" + u.phone.substring(7),
                ((TextView) settings.findViewById(R.id.tv_seting_phone)).getText().toString());
        settings.findViewById(R.id.btn_user_set_login_out).performClick();
        // Logging out finishes the settings screen and clears the kept user.
        assertTrue(settings.isFinishing());
        assertNull(AppManager.getInstance().getUser());
        backOnMineShows("登录");
        assertTrue(main.get().findViewById(R.id.tv_button_not_logged).isShown());
        // a login-guarded route now opens the login screen instead
        main.get().findViewById(R.id.btn_fragment_mine_rights).performClick();
        UserFlow.next(LoginActivity.class);
    }
}
