/*
 * Drives the WeChat login path end to end under Robolectric. Each test resets the statics,
 * launches the app fresh and opens the login screen from the Mine tab; where WeChat must be
 * present, it registers a fake WeChat package carrying the signature the OpenSDK checks.
 * wechatAnswers imitates WeChat's reply by sending a SendAuth response through the SDK's own
 * channel to WXEntryActivity, and confirm taps the dialog that reply brings up. The tests then
 * read the test server's shared State under its lock to fetch issued captchas and SMS codes, and
 * to check which users exist and which carry a WeChat open id.
 */
package com.sydato.goodselect.user;

import static com.sydato.goodselect.user.UserFlow.tap;
import static com.sydato.goodselect.user.UserFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.activity.user.BindingPhoneActivity;
import com.sydato.goodselect.ui.activity.user.LoginActivity;
import com.sydato.goodselect.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * The launcher activity's controller: backOnMineShows and boundWechatUserLogsIn pause, stop
     * and restart it to imitate coming back to it after the login screens.
     */
    private ActivityController<? extends Activity> main;

    @Before
    public void setUp() throws Exception {
        // Runs before launch so that a cached user, the click throttle or ARouter's context left
        // by an earlier test in the same JVM cannot leak into this one.
        UserFlow.reset();
        main = UserFlow.launch();
    }

    /** WeChat installed: its package, signed as the OpenSDK expects. */
    private static void installWechat() throws Exception {
        // Reads the signature the SDK compares an installed WeChat against, so the fake package
        // passes that check without the value being copied into the test.
        Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.tencent.mm";
        pi.versionCode = 1900;
        pi.signatures = new Signature[]{new Signature((String) f.get(null))};
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = "com.tencent.mm";
        // Without this package, tapping the WeChat icon only gives the not-installed toast, as
        // wechatChecks shows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
    }

    /** Login screen → WeChat icon: the auth request goes to WeChat, which answers with a code. */
    private void wechatAnswers(LoginActivity login, String code) {
        wechatAnswers(login, code, 0);
    }

    /**
     * In the OpenSDK, errCode 0 is a successful authorisation and -2 means the user cancelled;
     * bindingPhoneChecks uses the latter.
     */
    private void wechatAnswers(LoginActivity login, String code, int errCode) {
        tap(login.findViewById(R.id.iv_wechat_login));
        // The tap must start an activity in WeChat's package; the intent is only checked here and
        // is never delivered.
        Intent toWechat = UserFlow.nextIntent();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + APP_ID;
        args.bundle = b;
        // send starts an intent aimed at WXEntryActivity in this app and returns false when that
        // fails, so the assertion catches a wrong target.
        assertTrue(MMessageActV2.send(app, args));
        // Robolectric only records started activities, so the recorded intent is built into a real
        // WXEntryActivity, whose creation handles the response.
        Robolectric.buildActivity(WXEntryActivity.class, UserFlow.nextIntent()).setup();
    }

    /** The confirm dialog the answer brings up: 确定. */
    private static void confirm() {
        // idleUntil runs the looper until the dialog shows, because the dialog appears only after
        // the app has processed the answer.
        assertTrue(AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog d = ShadowDialog.getLatestDialog();
        // Only this 确定 button sends the code on; boundWechatUserLogsIn taps the cancel button
        // instead, which leaves its first code unused.
        d.findViewById(R.id.btn_dialog_user_shape_login_determine).performClick();
    }

    @Test
    public void newWechatUserBindsPhone() throws Exception {
        installWechat();
        LoginActivity login = UserFlow.loginFromMine(main.get());
        // nanoTime makes every code unique, because a code works only once on the server.
        wechatAnswers(login, "wx-new-" + System.nanoTime());
        confirm();
        // A code that no user is bound to leads to the phone binding screen instead of a login.
        BindingPhoneActivity bind = UserFlow.next(BindingPhoneActivity.class);
        State st = AppDriver.server().state();
        // the captcha picture is shown
        assertTrue(AppDriver.idleUntil(() ->
                ((android.widget.ImageView) bind.findViewById(R.id.iv_binding_phone_img_code)).getDrawable() != null));
        // The pid part keeps the numbers of parallel JVMs apart: pid 12345 gives 12345 % 1000 =
        // 345, so the phone is "1360" + "345" + "0001" = 13603450001, which has 11 digits.
        String phone = String.format("1360%03d0001", ProcessHandle.current().pid() % 1000);
        type(bind, R.id.et_binding_phone_phone, phone);
        tap(bind.findViewById(R.id.tv_binding_phone_get_code));
        assertTrue(AppDriver.idleUntil(() -> !bind.findViewById(R.id.tv_binding_phone_get_code).isEnabled()));
        String captcha;
        // Server threads change State, so it is read under the same lock the server uses.
        synchronized (st) {
            // the picture on screen is the last one issued
            captcha = new java.util.ArrayList<>(st.captchas.values()).get(st.captchas.size() - 1).code;
        }
        type(bind, R.id.et_binding_phone_img_code, captcha);
        // The binding screen asks the server for a code of type "register", so that is the code it
        // expects back.
        type(bind, R.id.et_binding_phone_code, UserFlow.code(phone, "register"));
        tap(bind.findViewById(R.id.tv_binding_phone_bind));
        UserFlow.backOnMineShows(main, "用户");
        synchronized (st) {
            State.User u = st.userByPhone(phone);
            // The new account must hold the WeChat open id, and the token the app cached must be
            // the server's token for it.
            assertTrue(u.wechatOpenId != null);
            assertEquals(u.token, AppManager.getInstance().getUser().getAccessToken());
        }
    }

    @Test
    public void boundWechatUserLogsIn() throws Exception {
        installWechat();
        // A null password gives an account that has no password.
        State.User u = UserFlow.addUser("微信老用户", null);
        String code = "wx-old-" + System.nanoTime();
        State st = AppDriver.server().state();
        synchronized (st) {
            // The open id is built from the code the way the server derives it: "o" plus the first
            // 27 hex digits of md5("wechat:" + code), 28 characters in all, so this code maps to
            // u.
            u.wechatOpenId = "o" + State.md5("wechat:" + code).substring(0, 27);
        }
        LoginActivity login = UserFlow.loginFromMine(main.get());
        // a first answer declined at the prompt; the retry's 确定 sends the new code (a code works once)
        wechatAnswers(login, "wx-declined-" + System.nanoTime());
        assertTrue(AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(AppDriver.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定使用微信登录吗？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_user_shape_login_cancel).performClick();
        wechatAnswers(login, code);
        confirm();
        // A bound user's login finishes the login screen directly, instead of opening the binding
        // screen.
        assertTrue(AppDriver.idleUntil(login::isFinishing));
        assertEquals(u.token, AppManager.getInstance().getUser().getAccessToken());
        // No new intent is expected here; restarting and resuming main alone must make the Mine
        // page show the cached user.
        main.pause().stop().restart();
        main.resume();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(main.get().getWindow().getDecorView()).contains("微信老用户")));
    }

    @Test
    public void wechatChecks() throws Exception {
        LoginActivity login = UserFlow.loginFromMine(main.get());
        // the protocol unticked: WeChat login is refused
        ((android.widget.CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(false);
        tap(login.findViewById(R.id.iv_wechat_login));
        assertTrue(UserFlow.toastShows("请先勾选同意服务协议和隐私协议"));
        ((android.widget.CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        // WeChat not installed
        tap(login.findViewById(R.id.iv_wechat_login));
        assertTrue(UserFlow.toastShows("您尚未安装微信，或是您的微信版本过低"));
        // peek does not consume the queue, so null here proves that neither refused tap started an
        // activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void bindingPhoneChecks() throws Exception {
        installWechat();
        LoginActivity login = UserFlow.loginFromMine(main.get());
        // WeChat answers "cancelled": no confirm dialog
        wechatAnswers(login, "", -2);
        assertTrue(UserFlow.toastShows("授权取消！"));
        // No dialog has been shown at all in this test, so a cancelled answer never reaches the
        // confirm step.
        assertNull(ShadowDialog.getLatestDialog());
        wechatAnswers(login, "wx-check-" + System.nanoTime());
        confirm();
        BindingPhoneActivity bind = UserFlow.next(BindingPhoneActivity.class);
        State st = AppDriver.server().state();
        // the captcha picture is shown
        assertTrue(AppDriver.idleUntil(() ->
                ((android.widget.ImageView) bind.findViewById(R.id.iv_binding_phone_img_code)).getDrawable() != null));
        String phone = String.format("1360%03d0002", ProcessHandle.current().pid() % 1000);
        // Ten digits fail the phone check before any request is sent.
        type(bind, R.id.et_binding_phone_phone, phone.substring(0, 10));
        tap(bind.findViewById(R.id.tv_binding_phone_get_code));
        assertTrue(UserFlow.toastShows("请输入正确的手机号"));
        type(bind, R.id.et_binding_phone_phone, phone);
        tap(bind.findViewById(R.id.tv_binding_phone_bind));
        assertTrue(UserFlow.toastShows("请输入图形验证码"));
        // A filled-in captcha gets past the empty check, so the next refusal is the missing SMS
        // code.
        type(bind, R.id.et_binding_phone_img_code, "ZZZZ");
        tap(bind.findViewById(R.id.tv_binding_phone_bind));
        assertTrue(UserFlow.toastShows("请先获取短信验证码"));
        tap(bind.findViewById(R.id.tv_binding_phone_get_code));
        assertTrue(AppDriver.idleUntil(() -> !bind.findViewById(R.id.tv_binding_phone_get_code).isEnabled()));
        type(bind, R.id.et_binding_phone_code, UserFlow.code(phone, "register"));
        type(bind, R.id.et_binding_phone_img_code, "1111");
        tap(bind.findViewById(R.id.tv_binding_phone_bind));
        assertTrue(UserFlow.toastShows("图形验证码错误"));
        // A failed bind must leave no cached user in the app and no account for the phone on the
        // server.
        assertNull(AppManager.getInstance().getUser());
        synchronized (st) {
            assertNull(st.userByPhone(phone));
        }
    }
}
