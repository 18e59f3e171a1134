package com.sydato.goodselect.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.activity.address.AddressEdtActivity;
import com.sydato.goodselect.ui.activity.address.AddressListActivity;
import com.sydato.goodselect.ui.activity.address.AddressSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void freshStatics() throws Exception {
        AddressDriver.resetStatics();
    }

    @Test
    public void addAddressWithRegionPicker() throws Exception {
        AddressDriver.loginNewUser();
        Activity list = AddressDriver.openAddressList();
        assertTrue(list instanceof AddressListActivity);

        list.findViewById(R.id.tv_add_address).performClick();
        Activity edit = AddressDriver.follow(list);
        assertTrue(edit instanceof AddressEdtActivity);
        ((EditText) edit.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13912345678");

        File db = RuntimeEnvironment.getApplication().getDatabasePath("region.db");
        assertTrue(AppDriver.idleUntil(() -> db.length() == 8192));
        edit.findViewById(R.id.tv_address_region).performClick();
        Dialog region = ShadowDialog.getLatestDialog();
        AppDriver.idleUntil(() -> region.findViewById(R.id.dialog_verticalwheel_wheel_province_view).getHeight() > 0);
        AddressDriver.tapWheelRow(region.findViewById(R.id.dialog_verticalwheel_wheel_province_view), 2); // 广东省
        AddressDriver.tapWheelRow(region.findViewById(R.id.dialog_verticalwheel_wheel_city_view), 1); // 深圳市
        AddressDriver.tapWheelRow(region.findViewById(R.id.dialog_verticalwheel_wheel_district_view), 2); // 南山区
        region.findViewById(R.id.finish).performClick();
        assertEquals("广东省 深圳市 南山区", ((TextView) edit.findViewById(R.id.tv_address_region)).getText().toString().trim());

        ((EditText) edit.findViewById(R.id.et_details_address)).setText("科技园路1号");
        edit.findViewById(R.id.tv_submit).performClick();
        assertTrue(AppDriver.idleUntil(edit::isFinishing));
        assertEquals("地址提交成功", AddressDriver.lastToast());

        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(rows).contains("广东省深圳市南山区科技园路1号")));
        State.Address saved = AppDriver.server().state().addresses.get(AppDriver.server().state().addresses.size() - 1);
        assertEquals("440000/440300/440305 王小明 13912345678", saved.provinceId + "/" + saved.cityId + "/" + saved.districtId
                + " " + saved.name + " " + saved.mobile);
    }

    @Test
    public void listPagesThenEditAndDeleteOneAddress() throws Exception {
        AddressDriver.loginNewUser();
        String[] book = new String[34];
        for (int i = 0; i < 17; i++) {
            book[2 * i] = String.format("收货人%02d", i + 1);
            book[2 * i + 1] = String.format("137000000%02d", i + 1);
        }
        AddressDriver.seedAddresses(book);
        Activity list = AddressDriver.openAddressList();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() == 15));
        // the next page comes when the list is scrolled to its end
        assertTrue(AppDriver.idleUntil(() -> {
            rows.scrollBy(0, 5000);
            return rows.getAdapter().getItemCount() == 17;
        }));
        assertTrue(AppDriver.visibleText(AddressDriver.row(rows, 16)).contains("收货人01"));

        AddressDriver.tap(AddressDriver.findText(list.getWindow().getDecorView(), "编辑"));
        AddressDriver.tap(AddressDriver.row(rows, 0).findViewById(R.id.iv_address_edt));
        Activity edit = AddressDriver.follow(list);
        assertTrue(AppDriver.visibleText(edit.getWindow().getDecorView()).contains("编辑收货地址"));
        assertEquals("收货人17", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        assertEquals("浙江省 杭州市 西湖区", ((TextView) edit.findViewById(R.id.tv_address_region)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("李四");
        AddressDriver.tap(edit.findViewById(R.id.tv_submit));
        assertTrue(AppDriver.idleUntil(edit::isFinishing));
        assertEquals("地址编辑成功", AddressDriver.lastToast());
        assertTrue(AppDriver.visibleText(AddressDriver.row(rows, 0)).contains("李四"));
        assertTrue(AddressDriver.serverBook().contains("李四 13700000017"));

        AddressDriver.tap(AddressDriver.row(rows, 0).findViewById(R.id.iv_address_edt));
        Activity edit2 = AddressDriver.follow(list);
        AddressDriver.tap(AddressDriver.findText(edit2.getWindow().getDecorView(), "删除"));
        AddressDriver.tapDialogAction("确定");
        assertTrue(AppDriver.idleUntil(edit2::isFinishing));
        assertEquals("地址删除成功", AddressDriver.lastToast());
        assertEquals(16, rows.getAdapter().getItemCount());
        assertEquals(16, AddressDriver.serverBook().size());
        assertFalse(AddressDriver.serverBook().contains("李四 13700000017"));
    }

    @Test
    public void searchByNameOrPhoneThenReset() throws Exception {
        AddressDriver.loginNewUser();
        AddressDriver.seedAddresses("张三", "13700000001", "李四", "13700000002", "张三丰", "13800000003");
        Activity list = AddressDriver.openAddressList();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() == 3));

        search(list, "张三", R.id.tv_search_by_address, "搜索收货人是“张三”的收货地址");
        assertTrue(AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() == 2));
        assertTrue(list.findViewById(R.id.tv_cancel).isShown());

        search(list, "13800", R.id.tv_search_by_phone, "搜索手机号是“13800”的收货地址");
        assertTrue(AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() == 1));
        assertTrue(AppDriver.visibleText(AddressDriver.row(rows, 0)).contains("张三丰"));

        AddressDriver.tap(list.findViewById(R.id.tv_cancel));
        assertTrue(AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() == 3));
        assertFalse(list.findViewById(R.id.tv_cancel).isShown());
    }

    private static void search(Activity list, String key, int option, String optionText) throws Exception {
        AddressDriver.tap(list.findViewById(R.id.ll_search_container));
        Intent request = AddressDriver.nextStarted(list);
        Activity search = Robolectric.buildActivity(AddressSearchActivity.class, request).setup().get();
        assertFalse(search.findViewById(option).isShown());
        ((EditText) search.findViewById(R.id.et_search)).setText(key);
        assertEquals(optionText, ((TextView) search.findViewById(option)).getText().toString());
        AddressDriver.tap(search.findViewById(option));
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
        assertFalse(list.findViewById(R.id.tv_add_address).isShown());

        AddressDriver.tap(list.findViewById(R.id.tv_delete));
        assertEquals("请选择收货地址", AddressDriver.lastToast());

        AddressDriver.tap(AddressDriver.row(rows, 0).findViewById(R.id.cb_check)); // 王五
        AddressDriver.tap(AddressDriver.row(rows, 1).findViewById(R.id.cb_check)); // 李四
        AddressDriver.tap(list.findViewById(R.id.tv_delete));
        AddressDriver.tapDialogAction("取消");
        assertEquals(3, AddressDriver.serverBook().size());
        AddressDriver.tap(list.findViewById(R.id.tv_delete));
        AddressDriver.tapDialogAction("确定");
        assertTrue(AppDriver.idleUntil(() -> "删除成功".equals(AddressDriver.lastToast())));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(java.util.Arrays.asList("张三 13700000001"), AddressDriver.serverBook());

        AddressDriver.tap(list.findViewById(R.id.tv_select_all));
        assertTrue(((CheckBox) list.findViewById(R.id.cb_select_all)).isChecked());
        AddressDriver.tap(list.findViewById(R.id.tv_delete));
        AddressDriver.tapDialogAction("确定");
        // the emptied list reloads, shows its empty state and leaves edit mode
        assertTrue(AppDriver.idleUntil(() -> list.findViewById(R.id.tv_add_address).isShown()));
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(AddressDriver.serverBook().isEmpty());
    }
}
