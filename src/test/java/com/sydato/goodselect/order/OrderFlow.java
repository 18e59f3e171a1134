package com.sydato.goodselect.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.TextView;

import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.api.UserService;
import com.sydato.goodselect.bean.user.NewUser;
import com.sydato.goodselect.bean.user.User;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import shopserver.State;

/** Test helper of the order area: logged-in user, cart and address in the server state, WeChat's part. */
final class OrderFlow {

    static final String PHONE = "13800138000";
    static final String WX_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    private OrderFlow() {
    }

    static State state() {
        return AppDriver.server().state();
    }

    static State.User user() {
        return state().userByPhone(PHONE);
    }

    /** Logs in as the app's password login does (same request, same User fields). */
    static void login() {
        AppDriver.pointAtServer();
        AtomicReference<NewUser> got = new AtomicReference<>();
        new UserService().loginByPwd(PHONE, "123456", r -> got.set(r.getData()));
        if (!AppDriver.idleUntil(() -> got.get() != null)) throw new AssertionError("login failed");
        NewUser n = got.get();
        User u = new User();
        u.accessToken = n.getAccessToken();
        u.nickname = n.getNickname();
        u.id = n.getId();
        AppManager.getInstance().setUser(u);
    }

    /**
     * ARouter keeps its state in statics across tests: the earlier test's application would stay
     * its context. It is reset and started again on this test's application, from the route cache
     * the application's onCreate wrote. destroy() acts only in debug mode, and debug mode would
     * make init scan the dex instead of reading that cache, so debug mode is switched off first.
     */
    static void resetARouter() {
        AppDriver.resetARouter();
    }

    /** Clears the user's cart, orders and addresses in the server state. */
    static void clear() {
        State st = state();
        synchronized (st) {
            String id = user().id;
            st.cart.removeIf(e -> e.userId.equals(id));
            st.orders.removeIf(o -> o.userId.equals(id));
            st.addresses.removeIf(a -> a.userId.equals(id));
        }
    }

    static void cart(String goodsId, String specId, int num) {
        State st = state();
        synchronized (st) {
            State.CartEntry e = new State.CartEntry();
            e.userId = user().id;
            e.goodsId = goodsId;
            e.specs.put(specId, num);
            e.addTime = State.now();
            st.cart.add(e);
        }
    }

    static State.Address address(String name, String mobile, String detail, boolean isDefault) {
        State st = state();
        synchronized (st) {
            State.Address a = new State.Address();
            a.id = st.nextId();
            a.userId = user().id;
            a.name = name;
            a.mobile = mobile;
            a.province = "广东省";
            a.city = "深圳市";
            a.district = "南山区";
            a.provinceId = "440000";
            a.cityId = "440300";
            a.districtId = "440305";
            a.detail = detail;
            a.isDefault = isDefault ? 1 : 0;
            st.addresses.add(a);
            return a;
        }
    }

    static void installWeChat(boolean installed) {
        if (!installed) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.tencent.mm");
            return;
        }
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        // WeChat's manifest names its pay entry, which the SDK reads before sending a PayReq
        p.applicationInfo = new android.content.pm.ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        p.applicationInfo.metaData = new Bundle();
        p.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        p.signatures = new Signature[]{new Signature(WX_SIGNATURE)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    /** WeChat answers a pay request: its response delivered to the app's wxapi pay entry. */
    static Activity wechatPayAnswer(int errCode, String prepayId) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = b;
        MMessageActV2.send(app, args);
        return build(next(args.targetClassName));
    }

    static Activity build(Intent i) {
        try {
            Class<? extends Activity> cls = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The next started activity whose class (or package) is the given name, waited for; started
     * activities are recorded in one queue for the whole app, earlier others are skipped.
     */
    static Intent next(String name) {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Intent> got = new AtomicReference<>();
        AppDriver.idleUntil(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && (i.getComponent().getClassName().equals(name)
                        || i.getComponent().getPackageName().equals(name))) {
                    got.set(i);
                    return true;
                }
            }
            return false;
        });
        if (got.get() == null) throw new AssertionError("not started: " + name);
        return got.get();
    }

    static Intent next(Class<?> cls) {
        return next(cls.getName());
    }

    /** A tap, then the main looper idled (ButterKnife ignores a second tap until its post has run). */
    static void tap(android.view.View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Idles the main looper for a second, letting answers in flight land. */
    static void quiet() {
        long end = System.currentTimeMillis() + 1000;
        AppDriver.idleUntil(() -> System.currentTimeMillis() > end);
    }

    static String toast() {
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) return "";
        return String.valueOf(((TextView) ShadowToast.getLatestToast().getView()).getText());
    }

    /** An order of one goods line in the server state, in the given status (waiting to be received: shipped by the merchant). */
    static State.Order placeOrder(String goodsId, String specId, int num, int status) {
        State st = state();
        State.Order placed;
        synchronized (st) {
            com.google.gson.JsonObject g = st.goods(goodsId);
            com.google.gson.JsonObject spec = st.spec(g, specId);
            State.Order o = new State.Order();
            o.id = st.nextId();
            o.orderNo = "GS20261217" + o.id;
            o.userId = user().id;
            o.mchId = g.get("mchId").getAsString();
            o.mchName = st.shop(o.mchId).get("name").getAsString();
            o.addTime = State.now();
            o.consignee = "张三";
            o.mobile = "13900000001";
            o.addressDetails = "广东省深圳市南山区科技园1号";
            State.OrderLine l = new State.OrderLine();
            l.goodsId = goodsId;
            l.goodsName = g.get("name").getAsString();
            l.specId = specId;
            l.specName = spec.get("specName").getAsString();
            l.no = spec.get("no").getAsString();
            l.coverPic = g.get("coverPic").getAsString();
            l.num = num;
            l.basePrice = g.get("basePrice").getAsDouble();
            l.unitPrice = g.get("ppPrice").getAsDouble();
            o.lines.add(l);
            o.goodsPrice = l.unitPrice * num;
            o.baseGoodsAllPrice = l.basePrice * num;
            o.totalPrice = o.goodsPrice;
            o.status = status == State.ORDER_WAIT_RECEIVE ? State.ORDER_WAIT_SEND : status;
            if (status != State.ORDER_WAIT_PAY && status != State.ORDER_CANCELLED) o.payTime = State.now();
            st.orders.add(o);
            placed = o;
        }
        if (status == State.ORDER_WAIT_RECEIVE) {
            AppDriver.backOffice("order/ship", "orderId", placed.id, "expressCode", "SF", "expressSn", "SF1234567890");
        }
        return placed;
    }

    /** Taps the positive button of the dialog shown last. */
    static void confirmDialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) throw new AssertionError("no dialog shown");
        d.findViewById(com.sydato.goodselect.R.id.tv_positive).performClick();
    }

    static State.Order order(String id) {
        return state().order(id);
    }
}
