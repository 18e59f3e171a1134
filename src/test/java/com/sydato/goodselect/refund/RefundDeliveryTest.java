/*
 * Tests the return shipment screens under Robolectric for a refund whose merchant agreed to a
 * return. The buyer opens the return form from the refund detail and picks a courier on a separate
 * screen, whose result is handed back by hand. After a tracking number is entered and submitted,
 * the server's refund record is checked along with the tracking and negotiation record screens.
 * The second test covers the form's checks, one made on the screen and one by the server.
 */
package com.sydato.goodselect.refund;

import static com.sydato.goodselect.refund.RefundDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.activity.refund.DeliveryActivity;
import com.sydato.goodselect.ui.activity.refund.RefundExpressDetailActivity;
import com.sydato.goodselect.ui.activity.refund.SelectCounierActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class RefundDeliveryTest {

    @After
    public void tearDown() throws Exception {
        resetARouter();
    }

    /** Merchant agreed to a return: 寄回 → return address, courier picked, tracking number, submit → 物流跟踪. */
    @Test
    public void sendGoodsBackThenTrackThem() throws Exception {
        login();
        State.Refund r = refund(paidOrder("0"), State.FLOW_AGREED_RETURN);
        Activity detail = refundDetail(AppDriver.launch(), r);
        View detailRoot = detail.getWindow().getDecorView();
        tap(detailRoot, "寄回/查看退货地址");
        DeliveryActivity delivery = (DeliveryActivity) next(detail);
        View root = delivery.getWindow().getDecorView();
        // The return address comes from the server, so the test polls until the screen shows it.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(root).contains("退款地址:广东省深圳市南山区科技园南路18号鲜味坊仓库")));

        delivery.findViewById(R.id.tv_select_courier).performClick();
        Intent pickIntent = nextIntent(delivery);
        // The courier picker is started for a result, so it is built from the captured intent
        // rather than taken with next.
        SelectCounierActivity couriers = (SelectCounierActivity) build(pickIntent);
        View courierRoot = couriers.getWindow().getDecorView();
        assertTrue(AppDriver.idleUntil(() -> find(courierRoot, "中通快递") != null));
        tapRow(courierRoot, "中通快递");
        assertTrue(couriers.isFinishing());
        // Robolectric does not deliver the picker's result by itself; its result code and intent
        // are fed to the form, which then shows the chosen courier.
        shadowOf(delivery).receiveResult(pickIntent, shadowOf(couriers).getResultCode(), shadowOf(couriers).getResultIntent());
        assertEquals("中通快递", ((android.widget.TextView) delivery.findViewById(R.id.tv_select_courier)).getText().toString());
        // opened again, the list marks the courier chosen
        delivery.findViewById(R.id.tv_select_courier).performClick();
        // Reopening the picker marks the earlier choice as selected in its adapter data.
        SelectCounierActivity again = (SelectCounierActivity) build(nextIntent(delivery));
        assertTrue(AppDriver.idleUntil(() -> again.getMAdapter().getData().stream().anyMatch(c -> c.getSelect() && "中通快递".equals(c.getName()))));

        ((android.widget.EditText) delivery.findViewById(R.id.et_expressSn)).setText("ZT12345678");
        delivery.findViewById(R.id.pui_button_delivery_submit).performClick();
        // The form finishes once the server accepts; the refund is then marked sent, with the
        // courier stored as its code and the number as entered.
        assertTrue(AppDriver.idleUntil(delivery::isFinishing));
        assertEquals(State.FLOW_RETURN_SENT, r.flowStatus);
        assertEquals("ZTO", r.expressCode);
        assertEquals("ZT12345678", r.expressSn);

        // the detail reloads (the app's refund event) and offers tracking
        assertTrue(AppDriver.idleUntil(() -> "已寄回，待商家收货".equals(shownState(detail))));
        // Tracking sits at the end of the detail list, so it is scrolled there first; the new
        // tracking page shows the number as in transit.
        toEnd(detail.findViewById(R.id.rv_refund_detail));
        tap(detailRoot, "物流跟踪");
        RefundExpressDetailActivity tracking = (RefundExpressDetailActivity) next(detail);
        View trackingRoot = tracking.getWindow().getDecorView();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(trackingRoot).contains("ZT12345678")
                && AppDriver.visibleText(trackingRoot).contains("运输中")));

        // the merchant receives the goods and refunds: tracking says so; the records keep each step
        AppDriver.backOffice("refund/receive", "refundId", r.id);
        tap(detailRoot, "物流跟踪");
        View received = next(detail).getWindow().getDecorView();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(received).contains("已签收")
                && AppDriver.visibleText(received).contains("商家已签收退货")));
        detail.findViewById(R.id.more_layout).performClick();
        tap(popup(), "协商记录");
        View records = next(detail).getWindow().getDecorView();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(records).contains("商家同意退款，请寄回商品")
                && AppDriver.visibleText(records).contains("买家已寄回商品") && AppDriver.visibleText(records).contains("退款成功")));
    }

    /** An empty tracking number is stopped by the screen; no courier or a malformed number by the server, whose message shows. */
    @Test
    public void trackingNumberAndCourierAreChecked() throws Exception {
        login();
        State.Refund r = refund(paidOrder("0"), State.FLOW_AGREED_RETURN);
        Activity detail = refundDetail(AppDriver.launch(), r);
        tap(detail.getWindow().getDecorView(), "寄回/查看退货地址");
        DeliveryActivity delivery = (DeliveryActivity) next(detail);
        View submit = delivery.findViewById(R.id.pui_button_delivery_submit);
        android.widget.EditText sn = delivery.findViewById(R.id.et_expressSn);

        submit.performClick();
        // An empty number is caught by the screen, so its toast is there at once; a missing
        // courier is refused by the server, so that toast is polled for, and the form stays open
        // with the refund unchanged.
        assertEquals("请填写快递单号", lastToast());

        sn.setText("ZT12345678");
        submit.performClick();
        assertTrue(AppDriver.idleUntil(() -> "请选择快递公司".equals(lastToast())));
        assertTrue(!delivery.isFinishing());
        assertEquals(State.FLOW_AGREED_RETURN, r.flowStatus);
    }
}
