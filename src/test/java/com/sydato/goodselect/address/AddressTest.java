/*
 * Exercises the address book screens end to end. Each test registers a fresh user, seeds addresses
 * into the server's State or creates them through the screens, drives the app by taps, and checks
 * both the screens and the server's data. Activities the app starts are built by hand through
 * AddressDriver, and the results of screens started for a result are handed back with
 * receiveResult. Taps go through AddressDriver.tap, which waits out the app's click interval, and
 * server answers are awaited with idleUntil.
 */
package com.sydato.goodselect.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.activity.address.AddressEdtActivity;
import com.sydato.goodselect.ui.activity.address.AddressListActivity;
import com.sydato.goodselect.ui.activity.address.AddressSearchActivity;
import com.sydato.goodselect.ui.activity.order.OrderSettleActivity;
import com.sydato.goodselect.ui.fragment.shopcar.ShopCartFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Runs before every test: statics left in the JVM by earlier tests would otherwise keep
     * ARouter on a previous Application and carry over the click guard's last tap time.
     */
    @Before
    public void freshStatics() throws Exception {
        AddressDriver.resetStatics();
    }

    @Test
    public void addAddressWithRegionPicker() throws Exception {
        // A new phone each time gives an empty address book, so the counts below start from zero.
        AddressDriver.loginNewUser();
        Activity list = AddressDriver.openAddressList();
        assertTrue(list instanceof AddressListActivity);

        AddressDriver.tap(list.findViewById(R.id.tv_add_address));
        // follow builds the activity that the list started; without it the edit screen is never
        // created.
        Activity edit = AddressDriver.follow(list);
        assertTrue(edit instanceof AddressEdtActivity);
        ((EditText) edit.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13912345678");

        File db = RuntimeEnvironment.getApplication().getDatabasePath("region.db");
        // Polls the region database file until its length is the expected size before the region
        // picker is opened.
        assertTrue(AppDriver.idleUntil(() -> db.length() == 8192));
        AddressDriver.tap(edit.findViewById(R.id.tv_address_region));
        Dialog region = ShadowDialog.getLatestDialog();
        // tapWheelRow computes row positions from the wheel's height, so the wheel has to be laid
        // out first.
        AppDriver.idleUntil(() -> region.findViewById(R.id.dialog_verticalwheel_wheel_province_view).getHeight() > 0);
        // Each tap brings the row k places below centre to the centre, and the next wheel reloads
        // after a change, so province, city and district are picked in this order.
        AddressDriver.tapWheelRow(region.findViewById(R.id.dialog_verticalwheel_wheel_province_view), 2); // 广东省
        AddressDriver.tapWheelRow(region.findViewById(R.id.dialog_verticalwheel_wheel_city_view), 1); // 深圳市
        AddressDriver.tapWheelRow(region.findViewById(R.id.dialog_verticalwheel_wheel_district_view), 2); // 南山区
        AddressDriver.tap(region.findViewById(R.id.finish));
        // trim allows for spacing around the joined names.
        assertEquals("广东省 深圳市 南山区", ((TextView) edit.findViewById(R.id.tv_address_region)).getText().toString().trim());

        ((EditText) edit.findViewById(R.id.et_details_address)).setText("科技园路1号");
        AddressDriver.tap(edit.findViewById(R.id.tv_submit));
        // Submission is awaited through the screen finishing, and only then is the success toast
        // read.
        assertTrue(AppDriver.idleUntil(edit::isFinishing));
        assertEquals("地址提交成功", AddressDriver.lastToast());

        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // The list row joins region and detail without spaces, unlike the edit screen's region
        // field.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(rows).contains("广东省深圳市南山区科技园路1号")));
        assertTrue(AppDriver.visibleText(rows).contains("默认")); // the first address is the default one
        // lastSaved reads the newest entry of the server's list, which here is the address just
        // submitted; the ids are those stored for the wheels picked above.
        State.Address saved = lastSaved();
        assertEquals("440000/440300/440305 王小明 13912345678", saved.provinceId + "/" + saved.cityId + "/" + saved.districtId
                + " " + saved.name + " " + saved.mobile);
    }

    @Test
    public void listPagesThenEditAndDeleteOneAddress() throws Exception {
        AddressDriver.loginNewUser();
        // 17 name/mobile pairs, 收货人01 to 收货人17 with mobiles ending 01 to 17. seedAddresses puts
        // the last first, so 收货人17 is row 0 and 收货人01 is row 16.
        String[] book = new String[34];
        for (int i = 0; i < 17; i++) {
            book[2 * i] = String.format("收货人%02d", i + 1);
            book[2 * i + 1] = String.format("137000000%02d", i + 1);
        }
        AddressDriver.seedAddresses(book);
        Activity list = AddressDriver.openAddressList();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // The first load stops at 15 of the 17 addresses.
        assertTrue(AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() == 15));
        // the next page comes when the list is scrolled to its end
        assertTrue(AppDriver.idleUntil(() -> {
            // Scrolling inside the poll keeps pushing to the end until the second page arrives: 15
            // + 2 = 17.
            rows.scrollBy(0, 5000);
            return rows.getAdapter().getItemCount() == 17;
        }));
        // Row 16, the last, holds the first seeded address, which confirms newest-first order
        // across both pages.
        assertTrue(AppDriver.visibleText(AddressDriver.row(rows, 16)).contains("收货人01"));

        // Switches the list into edit mode, then opens the top row for editing.
        AddressDriver.tap(AddressDriver.findText(list.getWindow().getDecorView(), "编辑"));
        AddressDriver.tap(AddressDriver.row(rows, 0).findViewById(R.id.iv_address_edt));
        Activity edit = AddressDriver.follow(list);
        assertTrue(AppDriver.visibleText(edit.getWindow().getDecorView()).contains("编辑收货地址"));
        assertEquals("收货人17", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        // The edit screen shows the seeded region spaced, with one space between each name.
        assertEquals("浙江省 杭州市 西湖区", ((TextView) edit.findViewById(R.id.tv_address_region)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("李四");
        AddressDriver.tap(edit.findViewById(R.id.tv_submit));
        assertTrue(AppDriver.idleUntil(edit::isFinishing));
        assertEquals("地址编辑成功", AddressDriver.lastToast());
        // Row 0 shows the new name, and the server's book holds it with the same mobile.
        assertTrue(AppDriver.visibleText(AddressDriver.row(rows, 0)).contains("李四"));
        assertTrue(AddressDriver.serverBook().contains("李四 13700000017"));

        AddressDriver.tap(AddressDriver.row(rows, 0).findViewById(R.id.iv_address_edt));
        Activity edit2 = AddressDriver.follow(list);
        // Deleting from the edit screen goes through a confirmation dialog, answered via the
        // latest dialog.
        AddressDriver.tap(AddressDriver.findText(edit2.getWindow().getDecorView(), "删除"));
        AddressDriver.tapDialogAction("确定");
        assertTrue(AppDriver.idleUntil(edit2::isFinishing));
        assertEquals("地址删除成功", AddressDriver.lastToast());
        // One of 17 removed leaves 16, both in the adapter and in the server's book.
        assertEquals(16, rows.getAdapter().getItemCount());
        assertEquals(16, AddressDriver.serverBook().size());
        assertFalse(AddressDriver.serverBook().contains("李四 13700000017"));
    }

    @Test
    public void searchByNameOrPhoneThenReset() throws Exception {
        AddressDriver.loginNewUser();
        // Two names contain 张三 and only one mobile starts with 13800, so the searches below expect
        // 2 rows, then 1.
        AddressDriver.seedAddresses("张三", "13700000001", "李四", "13700000002", "张三丰", "13800000003");
        Activity list = AddressDriver.openAddressList();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() == 3));

        search(list, "张三", R.id.tv_search_by_address, "搜索收货人是“张三”的收货地址");
        assertTrue(AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() == 2));
        // The visible cancel control shows that a filter is active; it hides again once the filter
        // is reset.
        assertTrue(list.findViewById(R.id.tv_cancel).isShown());

        search(list, "13800", R.id.tv_search_by_phone, "搜索手机号是“13800”的收货地址");
        assertTrue(AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() == 1));
        assertTrue(AppDriver.visibleText(AddressDriver.row(rows, 0)).contains("张三丰"));

        // 取消 on the search screen returns nothing: the filter stays
        AddressDriver.tap(list.findViewById(R.id.ll_search_container));
        // The list starts the search screen for a result, and the test builds that screen from the
        // captured intent.
        Intent request = AddressDriver.nextStarted(list);
        Activity search = Robolectric.buildActivity(AddressSearchActivity.class, request).setup().get();
        AddressDriver.tap(search.findViewById(R.id.tv_cancel));
        assertTrue(search.isFinishing());
        // The cancelled screen's result is handed back by hand, and the list must keep its current
        // filter.
        shadowOf(list).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // No event marks that nothing happened, so the test idles for one second before checking
        // the count and key.
        long settled = System.currentTimeMillis() + 1000;
        AppDriver.idleUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("13800", ((TextView) list.findViewById(R.id.tv_search_key)).getText().toString());

        // Clearing the filter reloads all three addresses and hides the cancel control.
        AddressDriver.tap(list.findViewById(R.id.tv_cancel));
        assertTrue(AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() == 3));
        assertFalse(list.findViewById(R.id.tv_cancel).isShown());
    }

    /**
     * The newest address on the server, read under the same lock the helpers take on State.
     */
    private static State.Address lastSaved() {
        State st = AppDriver.server().state();
        synchronized (st) {
            return st.addresses.get(st.addresses.size() - 1);
        }
    }

    /**
     * Opens the search screen from the list, types the key and taps an option. The option stays
     * hidden until text is typed, and its label quotes the key. Tapping it finishes the screen at
     * once, and its result is handed back to the list the same way a framework return would be.
     */
    private static void search(Activity list, String key, int option, String optionText) throws Exception {
        AddressDriver.tap(list.findViewById(R.id.ll_search_container));
        Intent request = AddressDriver.nextStarted(list);
        Activity search = Robolectric.buildActivity(AddressSearchActivity.class, request).setup().get();
        // The option is hidden while the field is still empty.
        assertFalse(search.findViewById(option).isShown());
        ((EditText) search.findViewById(R.id.et_search)).setText(key);
        assertEquals(optionText, ((TextView) search.findViewById(option)).getText().toString());
        AddressDriver.tap(search.findViewById(option));
        // The option finishes the screen synchronously, so no wait is needed before reading its
        // result.
        assertTrue(search.isFinishing());
        shadowOf(list).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    @Test
    public void batchDeleteInEditMode() throws Exception {
        AddressDriver.loginNewUser();
        AddressDriver.seedAddresses("张三", "13700000001", "李四", "13700000002", "王五", "13700000003");
        Activity list = AddressDriver.openAddressList();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() == 3));
        AddressDriver.tap(AddressDriver.findText(list.getWindow().getDecorView(), "编辑"));
        // Edit mode hides the add button; the empty state brings it back later.
        assertFalse(list.findViewById(R.id.tv_add_address).isShown());

        AddressDriver.tap(list.findViewById(R.id.tv_delete));
        // Delete with nothing checked only shows a toast and sends nothing.
        assertEquals("请选择收货地址", AddressDriver.lastToast());

        // Rows 0 and 1 hold the last two seeded addresses, since newest comes first.
        AddressDriver.tap(AddressDriver.row(rows, 0).findViewById(R.id.cb_check)); // 王五
        AddressDriver.tap(AddressDriver.row(rows, 1).findViewById(R.id.cb_check)); // 李四
        AddressDriver.tap(list.findViewById(R.id.tv_delete));
        // Cancelling the confirmation leaves all three addresses on the server.
        AddressDriver.tapDialogAction("取消");
        assertEquals(3, AddressDriver.serverBook().size());
        AddressDriver.tap(list.findViewById(R.id.tv_delete));
        AddressDriver.tapDialogAction("确定");
        // The toast is awaited because the deletion goes through the server.
        assertTrue(AppDriver.idleUntil(() -> "删除成功".equals(AddressDriver.lastToast())));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(java.util.Arrays.asList("张三 13700000001"), AddressDriver.serverBook());

        // Select-all checks the one remaining row, so the next delete empties the book.
        AddressDriver.tap(list.findViewById(R.id.tv_select_all));
        assertTrue(((CheckBox) list.findViewById(R.id.cb_select_all)).isChecked());
        AddressDriver.tap(list.findViewById(R.id.tv_delete));
        AddressDriver.tapDialogAction("确定");
        // the emptied list reloads, shows its empty state and leaves edit mode
        assertTrue(AppDriver.idleUntil(() -> list.findViewById(R.id.tv_add_address).isShown()));
        // Zero rows in the adapter and an empty book on the server together show that the whole
        // book was deleted.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(AddressDriver.serverBook().isEmpty());
    }

    @Test
    public void smartPasteFillsTheFields() throws Exception {
        AddressDriver.loginNewUser();
        Activity list = AddressDriver.openAddressList();
        AddressDriver.tap(list.findViewById(R.id.tv_add_address));
        Activity edit = AddressDriver.follow(list);
        EditText paste = edit.findViewById(R.id.et_analysis_content);
        EditText name = edit.findViewById(R.id.et_name);
        EditText phone = edit.findViewById(R.id.et_phone);
        TextView region = edit.findViewById(R.id.tv_address_region);
        EditText detail = edit.findViewById(R.id.et_details_address);

        // One line with name, phone and a full address, which the screen splits into four fields.
        paste.setText("收货人：张三 13912345678 浙江省杭州市西湖区文三路100号");
        AddressDriver.tap(edit.findViewById(R.id.tv_analysis_submit));
        // The parse is awaited through the name field, then the remaining fields are compared.
        assertTrue(AppDriver.idleUntil(() -> "张三".equals(name.getText().toString())));
        assertEquals("13912345678", phone.getText().toString());
        // The region is spaced between province, city and district, and the detail keeps only what
        // follows the district.
        assertEquals("浙江省 杭州市 西湖区", region.getText().toString());
        assertEquals("文三路100号", detail.getText().toString());

        // text with no region: name and phone are taken, the region and detail stay
        paste.setText("李四 13700001111");
        AddressDriver.tap(edit.findViewById(R.id.tv_analysis_submit));
        assertTrue(AppDriver.idleUntil(() -> "李四".equals(name.getText().toString())));
        assertEquals("13700001111", phone.getText().toString());
        assertEquals("浙江省 杭州市 西湖区", region.getText().toString());
        assertEquals("文三路100号", detail.getText().toString());

        AddressDriver.tap(edit.findViewById(R.id.tv_submit));
        assertTrue(AppDriver.idleUntil(edit::isFinishing));
        // The saved address combines the second paste's name and phone with the first paste's
        // region and detail, under the seeded region's ids.
        State.Address saved = lastSaved();
        assertEquals("330000/330100/330106 李四 13700001111 文三路100号", saved.provinceId + "/" + saved.cityId + "/"
                + saved.districtId + " " + saved.name + " " + saved.mobile + " " + saved.detail);
    }

    @Test
    public void missingOrWrongFieldsAreRefused() throws Exception {
        AddressDriver.loginNewUser();
        Activity list = AddressDriver.openAddressList();
        AddressDriver.tap(list.findViewById(R.id.tv_add_address));
        Activity edit = AddressDriver.follow(list);
        View submit = edit.findViewById(R.id.tv_submit);

        // Each tap reports a single problem, in field order: name, then phone, region and detail.
        AddressDriver.tap(submit);
        assertEquals("收货人不可为空，仅支持2~25个字符", AddressDriver.lastToast());
        ((EditText) edit.findViewById(R.id.et_name)).setText("张三");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("1391234567");
        // Ten digits fail the phone check on the screen.
        AddressDriver.tap(submit);
        assertEquals("请输入正确的手机号", AddressDriver.lastToast());
        ((EditText) edit.findViewById(R.id.et_phone)).setText("1391234567x");
        // The letter goes unnoticed on the screen, so the region check is the next to complain.
        AddressDriver.tap(submit);
        assertEquals("所在地区不能为空", AddressDriver.lastToast());

        File db = RuntimeEnvironment.getApplication().getDatabasePath("region.db");
        assertTrue(AppDriver.idleUntil(() -> db.length() == 8192));
        AddressDriver.tap(edit.findViewById(R.id.tv_address_region));
        AddressDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.finish)); // the first of each wheel
        assertEquals("北京市 北京市 东城区", ((TextView) edit.findViewById(R.id.tv_address_region)).getText().toString().trim());
        ((EditText) edit.findViewById(R.id.et_details_address)).setText("1");
        AddressDriver.tap(submit);
        // A one-character detail is below the two-character minimum in the toast.
        assertEquals("详细地址不可为空，支持2~255个字符", AddressDriver.lastToast());

        // eleven characters pass the screen's check; the server refuses a phone that isn't a number
        ((EditText) edit.findViewById(R.id.et_details_address)).setText("东四十条1号");
        AddressDriver.tap(submit);
        // The server's refusal arrives later, so its toast is awaited; the screen stays open and
        // nothing is stored.
        assertTrue(AppDriver.idleUntil(() -> "请填写正确的手机号".equals(AddressDriver.lastToast())));
        assertFalse(edit.isFinishing());
        assertTrue(AddressDriver.serverBook().isEmpty());

        ((EditText) edit.findViewById(R.id.et_phone)).setText("13912345678");
        AddressDriver.tap(submit);
        assertTrue(AppDriver.idleUntil(edit::isFinishing));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // With a valid phone the same form goes through, and the list shows the region and detail
        // run together.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(rows).contains("北京市北京市东城区东四十条1号")));
    }

    @Test
    public void orderSettlePicksAnAddressOrKeepsOneForThisOrderOnly() throws Exception {
        AddressDriver.loginNewUser();
        AddressDriver.seedAddresses("张三", "13700000001", "李四", "13700000002");
        State st = AppDriver.server().state();
        // Adds one cart entry with a single spec and marks 李四, the last seeded address, as
        // default, under the lock the helpers use.
        synchronized (st) {
            State.CartEntry e = new State.CartEntry();
            e.userId = AppManager.getInstance().getUser().id;
            e.goodsId = "2001";
            e.specs.put("30011", 1);
            // addTime is in seconds since the epoch.
            e.addTime = System.currentTimeMillis() / 1000;
            st.cart.add(e);
            st.addresses.get(st.addresses.size() - 1).isDefault = 1; // 李四
        }
        Activity main = AppDriver.launch();
        main.findViewById(R.id.ll_tab_cart).performClick();
        AtomicReference<View> cartView = new AtomicReference<>();
        // The cart fragment's view exists only after the tab is shown, so it is looked up inside
        // the poll.
        assertTrue(AppDriver.idleUntil(() -> {
            for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                if (f instanceof ShopCartFragment && f.getView() != null) cartView.set(f.getView());
            }
            return cartView.get() != null
                    && ((RecyclerView) cartView.get().findViewById(R.id.recyclerview)).getAdapter().getItemCount() > 0;
        }));
        long settled = System.currentTimeMillis() + 1000; // the tab reloads on show and resume; let the last answer land
        AppDriver.idleUntil(() -> System.currentTimeMillis() > settled);
        // Checks the goods and submits the cart, which starts the settlement screen from the main
        // activity.
        AddressDriver.tap(cartView.get().findViewById(R.id.cb_select_goods));
        AddressDriver.tap(cartView.get().findViewById(R.id.tv_submit));
        Activity settle = AddressDriver.follow(main);
        assertTrue(settle instanceof OrderSettleActivity);
        View settleRoot = settle.getWindow().getDecorView();
        // the default address comes with the settlement
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(settleRoot).contains("李四")));

        // Tapping the address area starts the list for a result.
        AddressDriver.tap(settle.findViewById(R.id.rl_consignee_address));
        Intent request = AddressDriver.nextStarted(settle);
        Activity list = Robolectric.buildActivity(AddressListActivity.class, request).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() == 2));
        View zhang = AddressDriver.row(rows, 0);
        // The row holding 张三 is picked at whichever position it has.
        if (!AppDriver.visibleText(zhang).contains("张三")) zhang = AddressDriver.row(rows, 1);
        AddressDriver.tap(zhang);
        // Started from settlement, a row tap finishes the list with a result instead of opening
        // the editor.
        assertTrue(list.isFinishing());
        shadowOf(settle).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(settleRoot).contains("张三")));

        // a new address for this order only (暂存): the list closes and the settlement takes it
        AddressDriver.tap(settle.findViewById(R.id.rl_consignee_address));
        Activity list2 = Robolectric.buildActivity(AddressListActivity.class, AddressDriver.nextStarted(settle)).setup().get();
        AddressDriver.tap(list2.findViewById(R.id.tv_add_address));
        Activity edit = AddressDriver.follow(list2);
        // Opened from settlement, the edit screen's submit button carries the label checked here.
        assertEquals("提交并保存此地址", ((TextView) edit.findViewById(R.id.tv_submit)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("赵六");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13700000009");
        ((EditText) edit.findViewById(R.id.et_analysis_content)).setText("上海市上海市浦东新区世纪大道8号");
        AddressDriver.tap(edit.findViewById(R.id.tv_analysis_submit));
        assertTrue(AppDriver.idleUntil(() -> "世纪大道8号".equals(((EditText) edit.findViewById(R.id.et_details_address)).getText().toString())));
        ((EditText) edit.findViewById(R.id.et_name)).setText("赵六");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13700000009");
        // The temporary save closes both the editor and the list and hands the address to the
        // settlement.
        AddressDriver.tap(edit.findViewById(R.id.tv_tmp_save));
        assertTrue(AppDriver.idleUntil(() -> edit.isFinishing() && list2.isFinishing()));
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(settleRoot).contains("赵六")));
        // The temporary address is still stored on the server with its temp flag, so the book
        // counts 2 seeded + 1 = 3.
        State.Address temp = lastSaved();
        assertTrue(temp.name + " kept for this order only", temp.temp);
        assertEquals(3, AddressDriver.serverBook().size());
    }
}
