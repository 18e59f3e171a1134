/*
 * Robolectric tests of the password screens: resetting a forgotten password with an SMS code, and
 * changing it from the Mine menu while logged in. Each test seeds a user with a known password,
 * walks the screens and checks the field rules and refusal messages along the way. The happy paths
 * end with a password login where the old password is refused and the new one accepted. The
 * failing paths end by reading the user's stored MD5 under the server state's lock, showing the
 * password never changed.
 */
package com.sydato.goodselect.user;

import static com.sydato.goodselect.user.UserFlow.tap;
import static com.sydato.goodselect.user.UserFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.activity.user.ForgotPassActivity;
import com.sydato.goodselect.ui.activity.user.LoginActivity;
import com.sydato.goodselect.ui.activity.user.ModifyPasswordActivity;
import com.sydato.goodselect.ui.activity.user.MultiLoginActivity;
import com.sydato.goodselect.ui.activity.user.ResetPassActivity;
import com.sydato.goodselect.ui.activity.user.ResetSuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Controller of the launched main activity; passwordLogin needs it to find the Mine screen
     * again.
     */
    private ActivityController<? extends Activity> main;

    @Before
    public void setUp() throws Exception {
        // Reset runs before launch so each test's app starts from the reset state.
        UserFlow.reset();
        main = UserFlow.launch();
    }

    /** On the login screen: phone, password login; a wrong password is refused, the right one ends on Mine. */
    private void passwordLogin(LoginActivity login, State.User u, String wrong, String right) {
        MultiLoginActivity multi = UserFlow.enterPhone(login, u.phone, MultiLoginActivity.class);
        multi.findViewById(R.id.tv_change_login_type).performClick();
        type(multi, R.id.et_password, wrong);
        tap(multi.findViewById(R.id.tv_login));
        // The wrong password must be refused first, so the later login with the right one shows
        // the change took effect, not that any password passes.
        assertTrue(UserFlow.toastShows("手机号或密码错误"));
        type(multi, R.id.et_password, right);
        tap(multi.findViewById(R.id.tv_login));
        // Ends on Mine showing the nickname addUser gave the user.
        UserFlow.backOnMineShows(main, u.nickname);
    }

    @Test
    public void forgotPassword() {
        State.User u = UserFlow.addUser("忘记密码", "oldpass1");
        LoginActivity login = UserFlow.loginFromMine(main.get());
        login.findViewById(R.id.tv_forget_password).performClick();
        ForgotPassActivity forgot = UserFlow.next(ForgotPassActivity.class);
        type(forgot, R.id.et_user_forgotpass_phone, u.phone);
        tap(forgot.findViewById(R.id.btn_user_forgotpass_getcode));
        // Reads the code issued for this phone and the forgotpwd purpose.
        String code = UserFlow.awaitCode(u.phone, "forgotpwd");
        type(forgot, R.id.et_user_forgotpass_code, code);
        tap(forgot.findViewById(R.id.btn_user_forgotpass_next_step));
        ResetPassActivity reset = UserFlow.next(ResetPassActivity.class);
        // The forgot screen finishes as the reset screen opens.
        assertTrue(forgot.isFinishing());
        type(reset, R.id.et_user_resrtpass_password, "newpass2");
        type(reset, R.id.et_user_resrtpass_newpassword, "newpass2");
        tap(reset.findViewById(R.id.btn_user_resrtpass_commit));
        ResetSuccessActivity success = UserFlow.next(ResetSuccessActivity.class);
        success.findViewById(R.id.btn_user_resetsuccess_next_step).performClick();
        // The success button leads back to login, where the old password fails and the new one
        // works.
        passwordLogin(UserFlow.next(LoginActivity.class), u, "oldpass1", "newpass2");
    }

    @Test
    public void forgotPasswordChecks() {
        State.User u = UserFlow.addUser("忘记检查", "oldpass1");
        LoginActivity login = UserFlow.loginFromMine(main.get());
        login.findViewById(R.id.tv_forget_password).performClick();
        ForgotPassActivity forgot = UserFlow.next(ForgotPassActivity.class);
        View getCode = forgot.findViewById(R.id.btn_user_forgotpass_getcode);
        type(forgot, R.id.et_user_forgotpass_phone, u.phone.substring(0, 10));
        // Ten digits keep the get-code button disabled; it waits for eleven.
        assertFalse(getCode.isEnabled());
        type(forgot, R.id.et_user_forgotpass_phone, u.phone);
        // a code typed before one was requested: no token
        type(forgot, R.id.et_user_forgotpass_code, "123456");
        tap(forgot.findViewById(R.id.btn_user_forgotpass_next_step));
        // Without a requested code the screen reports an empty code, even though six digits were
        // typed.
        assertTrue(UserFlow.toastShows("验证码不能为空"));
        tap(getCode);
        String code = UserFlow.awaitCode(u.phone, "forgotpwd");
        // the countdown has begun: no second code until it ends
        assertFalse(getCode.isEnabled());
        // A code surely different from the issued one: 111111 if that is 000000, else 000000.
        type(forgot, R.id.et_user_forgotpass_code, code.equals("000000") ? "111111" : "000000");
        tap(forgot.findViewById(R.id.btn_user_forgotpass_next_step));
        assertTrue(UserFlow.toastShows("验证码错误"));
        type(forgot, R.id.et_user_forgotpass_code, code);
        tap(forgot.findViewById(R.id.btn_user_forgotpass_next_step));
        ResetPassActivity reset = UserFlow.next(ResetPassActivity.class);
        // both fields need 6 characters, and must match
        type(reset, R.id.et_user_resrtpass_password, "newpass2");
        type(reset, R.id.et_user_resrtpass_newpassword, "newpa");
        // A 5-character confirmation keeps commit disabled even though the first field has 8.
        assertFalse(reset.findViewById(R.id.btn_user_resrtpass_commit).isEnabled());
        type(reset, R.id.et_user_resrtpass_newpassword, "newpass3");
        tap(reset.findViewById(R.id.btn_user_resrtpass_commit));
        // Both fields reach 8 characters but differ, so the mismatch message shows.
        assertTrue(UserFlow.toastShows("输入密码不一致"));
        State st = AppDriver.server().state();
        synchronized (st) {
            // The stored MD5 still matches the old password: none of the failed steps reset it.
            assertEquals(State.md5("oldpass1"), u.passwordMd5);
        }
    }

    /** Mine menu → 修改密码. */
    private ModifyPasswordActivity openChangePassword() {
        View root = main.get().getWindow().getDecorView();
        androidx.recyclerview.widget.RecyclerView list = main.get().findViewById(R.id.recycler_fragment_mine);
        // Scrolling to the last row on each poll lets the menu item bind once the list has loaded;
        // the assertion fails the test if it never shows.
        assertTrue(AppDriver.idleUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return find(root, "修改密码") != null;
        }));
        View item = find(root, "修改密码");
        View child = item;
        while (!(child.getParent() instanceof AdapterView)) child = (View) child.getParent();
        AdapterView<?> grid = (AdapterView<?>) child.getParent();
        int pos = grid.getPositionForView(child);
        grid.performItemClick(child, pos, grid.getItemIdAtPosition(pos));
        return UserFlow.next(ModifyPasswordActivity.class);
    }

    /**
     * Depth-first search returning the first shown TextView whose text equals the given one, or
     * null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void changePassword() {
        State.User u = UserFlow.addUser("改密用户", "oldpass1");
        UserFlow.smsLogin(main, u);
        ModifyPasswordActivity modify = openChangePassword();
        type(modify, R.id.et_user_modify_password, "oldpass1");
        type(modify, R.id.et_user_modify_newpass, "newpass2");
        type(modify, R.id.et_user_modify_again_pass, "newpass2");
        tap(modify.findViewById(R.id.btn_user_modify_next_step));
        ResetSuccessActivity success = UserFlow.next(ResetSuccessActivity.class);
        // Changing the password finishes the modify screen as the success screen opens.
        assertTrue(modify.isFinishing());
        success.findViewById(R.id.btn_user_resetsuccess_next_step).performClick();
        // As after a reset, the success button leads to login: the old password now fails and the
        // new one logs in.
        passwordLogin(UserFlow.next(LoginActivity.class), u, "oldpass1", "newpass2");
        assertNotNull(AppManager.getInstance().getUser());
    }

    @Test
    public void changePasswordChecks() {
        State.User u = UserFlow.addUser("改密检查", "oldpass1");
        UserFlow.smsLogin(main, u);
        ModifyPasswordActivity modify = openChangePassword();
        View next = modify.findViewById(R.id.btn_user_modify_next_step);
        type(modify, R.id.et_user_modify_password, "oldpass1");
        type(modify, R.id.et_user_modify_newpass, "newpa");
        type(modify, R.id.et_user_modify_again_pass, "newpass2");
        // A 5-character new password keeps next disabled.
        assertFalse(next.isEnabled());
        type(modify, R.id.et_user_modify_newpass, "newpass3");
        tap(next);
        // New and repeated passwords differ, 8 characters each, so the change is refused with
        // 修改密码不一致.
        assertTrue(UserFlow.toastShows("修改密码不一致"));
        type(modify, R.id.et_user_modify_password, "wrongpass");
        type(modify, R.id.et_user_modify_newpass, "newpass2");
        tap(next);
        // Matching new passwords with a wrong old one are refused with 原密码错误.
        assertTrue(UserFlow.toastShows("原密码错误"));
        assertFalse(modify.isFinishing());
        State st = AppDriver.server().state();
        synchronized (st) {
            // The stored MD5 still matches oldpass1 after both refusals.
            assertEquals(State.md5("oldpass1"), u.passwordMd5);
        }
    }
}
