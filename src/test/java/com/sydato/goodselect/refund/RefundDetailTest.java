/*
 * Robolectric tests walk the app from the Mine tab through the refund list into one refund's
 * detail, against a shop server whose State objects each test seeds and later inspects.
 * RefundDriver seeds the paid order and the refund, finds and taps views by their text, builds
 * each newly started activity and reads the detail's state label. One test opens the proof photo,
 * the consultation records and the process, then cancels. The other has the back office agree
 * first, so the cancel is refused.
 */
package com.sydato.goodselect.refund;

import static com.sydato.goodselect.refund.RefundDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.activity.refund.ConsultationRecordActivity;
import com.sydato.goodselect.ui.activity.refund.RefundDetailActivity;
import com.sydato.goodselect.ui.activity.refund.RefundProcessActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class RefundDetailTest {

    @After
    public void tearDown() throws Exception {
        // Tears down the router's static init after every test, so the next test's app start runs
        // it again.
        resetARouter();
    }

    /** Mine → 退款 → the refund in 退款进行中 → its detail: photos, records, process; cancel → 退款结束. */
    @Test
    public void listDetailRecordsAndCancel() throws Exception {
        login();
        State.Order order = paidOrder("0");
        // FLOW_APPLIED matches neither branch of refund(), so no back office step runs and the
        // merchant has not acted yet.
        State.Refund r = refund(order, State.FLOW_APPLIED);
        Activity main = AppDriver.launch();
        main.findViewById(R.id.ll_tab_mine).performClick();
        View root = main.getWindow().getDecorView();
        assertTrue(AppDriver.idleUntil(() -> find(root, "退款") != null));
        tapRow(root, "退款");
        Activity list = next(main);
        View listRoot = list.getWindow().getDecorView();
        assertTrue(AppDriver.idleUntil(() -> find(listRoot, "待商家处理") != null));
        tapRow(listRoot, "待商家处理");
        // next() builds the activity the list started, taken from the list's or the application's
        // queue of started intents; it fails when nothing opened.
        RefundDetailActivity detail = (RefundDetailActivity) next(list);
        View detailRoot = detail.getWindow().getDecorView();
        assertTrue(AppDriver.idleUntil(() -> find(detailRoot, r.refundNo) != null));

        toEnd(detail.findViewById(R.id.rv_refund_detail));
        // the proof photo opens in the preview
        RecyclerView photos = detail.getMImgRecyclerView();
        photos.scrollToPosition(0);
        // The refund carries one proof photo, so exactly one cell is expected.
        assertTrue(AppDriver.idleUntil(() -> photos.getChildCount() == 1));
        photos.getChildAt(0).performClick();
        Activity preview = next(detail);
        assertEquals("PhotoPreviewActivity", preview.getClass().getSimpleName());

        // consultation record and process from the top bar's menu
        detail.findViewById(R.id.more_layout).performClick();
        // popup() takes the last shown popup, so the menu is opened again before each item.
        tap(popup(), "协商记录");
        Activity records = next(detail);
        assertTrue(records instanceof ConsultationRecordActivity);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(records.getWindow().getDecorView()).contains("买家发起全单退款申请")));
        detail.findViewById(R.id.more_layout).performClick();
        tap(popup(), "退款流程");
        Activity process = next(detail);
        assertTrue(process instanceof RefundProcessActivity);
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(process.getWindow().getDecorView()).contains("待商家处理")));

        tap(detailRoot, "取消退款申请");
        tap(dialogWith("确定"), "确定");
        assertTrue(AppDriver.idleUntil(() -> "退款关闭".equals(shownState(detail))));
        toEnd(detail.findViewById(R.id.rv_refund_detail));
        // order is the object paidOrder added to the server's list, so the cancel shows on it
        // directly: the refund closes and the order returns to waiting to be sent.
        assertEquals(State.FLOW_CLOSED, r.flowStatus);
        assertEquals(State.ORDER_WAIT_SEND, order.status);
        assertTrue(find(detailRoot, "取消退款申请") == null);

        // The list activity is still alive under the detail, so its 退款结束 tab now lists the closed
        // refund.
        tap(listRoot, "退款结束");
        assertTrue(AppDriver.idleUntil(() -> find(listRoot, "退款关闭") != null));
    }

    /** A cancel the server refuses (the merchant refunded meanwhile) shows its message and leaves the detail. */
    @Test
    public void cancelRefusedByServerShowsItsMessage() throws Exception {
        login();
        State.Refund r = refund(paidOrder("0"), State.FLOW_APPLIED);
        Activity detail = refundDetail(AppDriver.launch(), r);
        View root = detail.getWindow().getDecorView();
        // The back office refunds without return goods while the open detail still shows the
        // applied state, so the next cancel reaches a refund the server will not cancel.
        AppDriver.backOffice("refund/agree", "refundId", r.id, "returnGoods", "0");
        tap(root, "取消退款申请");
        tap(dialogWith("确定"), "确定");
        assertTrue(AppDriver.idleUntil(() -> "当前状态不能取消退款申请".equals(lastToast())));
        assertEquals(State.FLOW_REFUNDED, r.flowStatus);
        // The refused cancel does not reload the detail: its label keeps the old state.
        assertEquals("待商家处理", shownState(detail));
    }
}
