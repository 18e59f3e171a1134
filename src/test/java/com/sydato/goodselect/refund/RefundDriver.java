package com.sydato.goodselect.refund;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.bean.user.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import shopserver.State;

/** Helpers of the refund tests: the user's login, a paid order in the server state, refunds, taps, the gallery. */
final class RefundDriver {
    private RefundDriver() {
    }

    static final String PHONE = "13800138000";

    /**
     * ARouter keeps its init (and the application it starts screens on) in statics across the tests of
     * one JVM: undo it after each test so the next application's start inits it again, out of debug mode
     * (debug mode would rescan the dex for the tables and find none on the JVM).
     */
    static void resetARouter() throws Exception {
        com.alibaba.android.arouter.launcher.ARouter.openDebug();
        com.alibaba.android.arouter.launcher.ARouter.getInstance().destroy();
        java.lang.reflect.Field f = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("debuggable");
        f.setAccessible(true);
        f.setBoolean(null, false);
    }

    /** Logs the seeded user in with a request to the server and keeps the user as the app does. */
    static User login() throws Exception {
        AppDriver.pointAtServer();
        JsonObject data = AppDriver.post(AppDriver.server().baseUrl() + "index.php?store_id=1&r=api/inlet/mobile-login",
                "loginType", "1", "isEncrypted", "1", "phoneMob", PHONE, "password", State.md5("123456"));
        User user = new User();
        user.id = data.get("id").getAsString();
        user.accessToken = data.get("accessToken").getAsString();
        user.nickname = data.get("nickname").getAsString();
        AppManager.getInstance().setUser(user);
        return user;
    }

    /** An order of the user, paid (waiting to be sent): two pieces of one spec and one of another goods. */
    static State.Order paidOrder(String isSync) {
        State st = AppDriver.server().state();
        synchronized (st) {
            State.User u = st.userByPhone(PHONE);
            State.Order o = new State.Order();
            o.id = st.nextId();
            o.orderNo = "GS" + o.id;
            o.userId = u.id;
            o.mchId = "101";
            o.mchName = st.shop("101").get("name").getAsString();
            o.addTime = State.now();
            o.payTime = State.now();
            o.isSync = isSync;
            o.consignee = "张三";
            o.mobile = PHONE;
            o.addressDetails = "北京市 东城区 测试路1号";
            line(st, o, "2001", "30011", 2);
            line(st, o, "2001", "30012", 1);
            o.expressPrice = 0;
            o.totalPrice = o.goodsPrice;
            o.status = State.ORDER_WAIT_SEND;
            st.orders.add(o);
            return o;
        }
    }

    /** A whole-order refund the buyer applied for (one proof photo), taken by the merchant to the flow status. */
    static State.Refund refund(State.Order o, String flow) {
        String id = AppDriver.command("70003", "orderId", o.id, "refundType", "1", "refundReasonTypeId", "2", "reason", "外包装破损",
                "proofImages", "[\"" + AppDriver.server().baseUrl() + "files/g1_cover.png\"]").get("refundId").getAsString();
        if (State.FLOW_REFUSED.equals(flow)) {
            AppDriver.backOffice("refund/refuse", "refundId", id, "reason", "商品无破损");
        } else if (State.FLOW_AGREED_RETURN.equals(flow)) {
            AppDriver.backOffice("refund/agree", "refundId", id);
        }
        return AppDriver.server().state().refund(id);
    }

    /** The refund's detail as the app opens it (its route), once the detail has arrived. */
    static Activity refundDetail(Activity host, State.Refund r) {
        com.sydato.goodselect.utils.arouter.ARouterProxy.get().startRefundDetail(r.id);
        Activity detail = next(host);
        View root = detail.getWindow().getDecorView();
        if (!AppDriver.idleUntil(() -> find(root, r.refundNo) != null)) {
            throw new AssertionError(AppDriver.visibleText(root));
        }
        toEnd(detail.findViewById(com.sydato.goodselect.R.id.rv_refund_detail));
        return detail;
    }

    /** Scrolls a list to its last row (the screen is small), as the user does. */
    static void toEnd(View list) {
        androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) list;
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppDriver.idleUntil(() -> rv.getChildCount() > 0);
    }

    /** The merchant asks the platform to step in on the refund: an arbitration waiting for the buyer's rebuttal. */
    static State.Arbitration merchantArbitration(State.Refund r) {
        String id = AppDriver.backOffice("arbitration/start", "refundId", r.id, "reason", "商品已签收七天，包装完好",
                "proofJson", "[\"" + AppDriver.server().baseUrl() + "files/g1_a.png\"]").get("arbitrationId").getAsString();
        return AppDriver.server().state().arbitration(id);
    }

    /** The status the refund's detail shows at its top. */
    static String shownState(Activity detail) {
        return ((com.sydato.goodselect.ui.activity.refund.RefundDetailActivity) detail).getMTvState().getText().toString();
    }

    private static void line(State st, State.Order o, String goodsId, String specId, int num) {
        JsonObject g = st.goods(goodsId);
        JsonObject spec = st.spec(g, specId);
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
        o.goodsPrice += l.unitPrice * num;
        o.baseGoodsAllPrice += l.basePrice * num;
    }

    /** The next screen the app opened (from the activity or, for ARouter, the application), built as Android would. */
    static Activity next(Activity from) {
        return build(nextIntent(from));
    }

    /** The intent of the next screen the app opened. */
    static Intent nextIntent(Activity from) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        AppDriver.idleUntil(() -> {
            found[0] = shadowOf(from).getNextStartedActivity();
            if (found[0] == null) {
                found[0] = shadowOf(app).getNextStartedActivity();
            }
            return found[0] != null;
        });
        if (found[0] == null) {
            throw new AssertionError("no screen opened from " + from.getClass().getSimpleName());
        }
        return found[0];
    }

    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> CONTROLLERS = new java.util.HashMap<>();

    static Activity build(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            org.robolectric.android.controller.ActivityController<?> c = Robolectric.buildActivity(cls, intent).setup();
            CONTROLLERS.put(c.get(), c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A started intent for a singleTask screen already running: Android hands it to that screen (onNewIntent) and resumes it. */
    static void newIntent(Activity running, Intent intent) {
        CONTROLLERS.get(running).pause().newIntent(intent).resume();
        AppDriver.idleUntil(() -> true);
    }

    /** Launcher → Mine → 待发货 → the order's row → its detail → 申请退款. */
    static com.sydato.goodselect.ui.activity.refund.ApplyRefundActivity applyFromOrder(State.Order order) throws Exception {
        Activity main = AppDriver.launch();
        main.findViewById(com.sydato.goodselect.R.id.ll_tab_mine).performClick();
        View root = main.getWindow().getDecorView();
        AppDriver.idleUntil(() -> find(root, "待发货") != null);
        tapRow(root, "待发货");
        Activity list = next(main);
        View listRoot = list.getWindow().getDecorView();
        androidx.recyclerview.widget.RecyclerView[] rv = new androidx.recyclerview.widget.RecyclerView[1];
        int[] pos = {-1};
        // the rows are goods of orders: the first row of this order
        if (!AppDriver.idleUntil(() -> {
            rv[0] = (androidx.recyclerview.widget.RecyclerView) findShownList(listRoot);
            if (rv[0] == null) {
                return false;
            }
            List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv[0].getAdapter()).getData();
            for (int i = 0; i < data.size(); i++) {
                if (order.id.equals(((com.sydato.goodselect.bean.order.OrderBean.Goods) data.get(i)).getOrderId())) {
                    pos[0] = i;
                    return true;
                }
            }
            return false;
        })) {
            throw new AssertionError("order " + order.id + " not listed:\n" + AppDriver.visibleText(listRoot));
        }
        rv[0].scrollToPosition(pos[0]);
        AppDriver.idleUntil(() -> rv[0].findViewHolderForAdapterPosition(pos[0]) != null);
        rv[0].findViewHolderForAdapterPosition(pos[0]).itemView.performClick();
        Activity detail = next(list);
        AppDriver.idleUntil(() -> detail.findViewById(com.sydato.goodselect.R.id.tv_operate_apply_refund).isShown());
        detail.findViewById(com.sydato.goodselect.R.id.tv_operate_apply_refund).performClick();
        return (com.sydato.goodselect.ui.activity.refund.ApplyRefundActivity) next(detail);
    }

    /** The shown RecyclerView with an adapter holding rows. */
    static View findShownList(View view) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) view).getAdapter() instanceof com.chad.library.adapter.base.BaseQuickAdapter
                && !((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((androidx.recyclerview.widget.RecyclerView) view).getAdapter()).getData().isEmpty()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = findShownList(((ViewGroup) view).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the shown view whose text is the given one, under the root; fails when there is none. */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in:\n" + AppDriver.visibleText(root));
        }
        v.performClick();
    }

    /** Taps the row (of a list or grid) that shows the text. */
    static void tapRow(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no row \"" + text + "\" in:\n" + AppDriver.visibleText(root));
        }
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView || v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        } else {
            v.performClick();
        }
    }

    static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = find(((ViewGroup) view).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The dialog shown last, once it shows the text. */
    static View dialogWith(String text) {
        View[] root = new View[1];
        AppDriver.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            root[0] = d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
            return root[0] != null && find(root[0], text) != null;
        });
        if (root[0] == null) {
            throw new AssertionError("no dialog with " + text);
        }
        return root[0];
    }

    /** The device's images: a MediaStore of image files the user has, created once per test. */
    static List<String> deviceImages(int n) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File f = new File(app.getExternalFilesDir(null), "proof" + i + ".png");
            BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            img.setRGB(i, i, 0xff0000);
            ImageIO.write(img, "png", f);
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
            paths.add(f.getAbsolutePath());
        }
        return paths;
    }

    /** The text of the toast shown last ("" when none). */
    static String lastToast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) {
            return "";
        }
        View v = t.getView();
        return v instanceof TextView ? ((TextView) v).getText().toString() : String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The popup window shown last, its content. */
    static View popup() {
        android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p == null || !p.isShowing()) {
            throw new AssertionError("no popup shown");
        }
        return p.getContentView();
    }

    /** In the picker the app opened, taps the first n images and 完成. */
    static void pick(Activity from, int n) {
        Activity media = next(from);
        GridView grid = (GridView) find(media.getWindow().getDecorView(), GridView.class);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        for (int i = 0; i < n; i++) {
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, grid.getAdapter().getItemId(i));
        }
        Button done = (Button) find(media.getWindow().getDecorView(), Button.class);
        done.performClick();
        AppDriver.idleUntil(media::isFinishing);
    }

    static View find(View view, Class<?> cls) {
        if (cls.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = find(((ViewGroup) view).getChildAt(i), cls);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The device's MediaStore: image rows with their file path. */
    public static class Media extends ContentProvider {
        private final List<Object[]> images = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            images.add(0, new Object[]{(long) images.size() + 1, values.getAsString(MediaStore.Images.Media.DATA)});
            return Uri.withAppendedPath(uri, String.valueOf(images.size()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            for (Object[] r : images) {
                c.addRow(r);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }
}
