package com.sydato.goodselect.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.activity.address.AddressEdtActivity;
import com.sydato.goodselect.ui.activity.address.AddressListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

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
}
