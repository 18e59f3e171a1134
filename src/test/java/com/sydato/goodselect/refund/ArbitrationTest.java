/*
 * Drives the buyer's arbitration screens under Robolectric against the in-process shop server,
 * whose State objects the tests both seed and read back. Each test logs in and seeds a paid order
 * and a refund the merchant refused, using the RefundDriver helpers. It then taps through the
 * screens, taking each newly opened activity with next and polling with AppDriver.idleUntil until
 * asynchronous loads appear, and checks the shown text together with the server records. The tab
 * and listed helpers find a list fragment by its status and an arbitration's position in that
 * fragment's adapter, giving null or -1 while either is absent.
 */
package com.sydato.goodselect.refund;

import static com.sydato.goodselect.refund.RefundDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.activity.arbitration.ArbitrationApplyActivity;
import com.sydato.goodselect.ui.activity.arbitration.ArbitrationDetailActivity;
import com.sydato.goodselect.ui.activity.arbitration.ArbitrationListActivity;
import com.sydato.goodselect.ui.activity.arbitration.ArbitrationListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class ArbitrationTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test so the router state built during one test does not carry into the
        // next.
        resetARouter();
    }

    /**
     * Merchant refused the refund: 申请平台介入 → reason and photos (both required) → the arbitration's detail
     * with the proof; back on the refund's detail 撤销仲裁申请 closes the refund. 联系平台客服 opens the service page.
     */
    @Test
    public void applyForArbitrationThenUndoIt() throws Exception {
        login();
        State.Order order = paidOrder("0");
        State.Refund r = refund(order, State.FLOW_REFUSED);
        // Two images are put on the device so that pick can later choose both of them.
        deviceImages(2);
        Activity detail = refundDetail(AppDriver.launch(), r);
        View detailRoot = detail.getWindow().getDecorView();
        // The service entry is checked first, while the refund detail is still in front; its page
        // address is the server's base URL plus files/service.html, passed in the get_webUrl
        // extra.
        tap(detailRoot, "联系平台客服");
        Activity service = next(detail);
        assertEquals("PublicWebActivity", service.getClass().getSimpleName());
        assertEquals(AppDriver.server().baseUrl() + "files/service.html", service.getIntent().getStringExtra("get_webUrl"));
        tap(detailRoot, "申请平台介入(仲裁)");
        // Applying goes through a confirmation dialog before the apply form opens from the refund
        // detail.
        tap(dialogWith("确定"), "确定");
        ArbitrationApplyActivity apply = (ArbitrationApplyActivity) next(detail);
        View submit = apply.findViewById(R.id.tv_arbitration_apply_submit);

        // An empty submit fails the reason check first; only once a reason is set does the photo
        // check fire, so the two toasts come in this order.
        submit.performClick();
        assertEquals("请输入说明理由，支持1至255个字符", lastToast());
        ((EditText) apply.findViewById(R.id.et_arbitration_apply_content)).setText("商品确有破损，见照片");
        submit.performClick();
        assertEquals("请选择申请凭证，至少1至5张", lastToast());

        apply.findViewById(R.id.iv_arbitration_apply_add_img).performClick();
        // The add button opens the picker, and pick chooses both seeded images on the apply
        // screen.
        pick(apply, 2);
        submit.performClick();
        // Submit also asks for confirmation; accepting it opens the new arbitration's detail from
        // the apply screen.
        tap(dialogWith("确定"), "确定");
        ArbitrationDetailActivity arb = (ArbitrationDetailActivity) next(apply);
        View arbRoot = arb.getWindow().getDecorView();
        // The visible text is passed as the failure message, so a failed poll reports what the
        // screen actually showed.
        assertTrue(AppDriver.visibleText(arbRoot), AppDriver.idleUntil(() -> AppDriver.visibleText(arbRoot).contains("商品确有破损，见照片")));
        assertEquals(State.FLOW_ARB_WAIT_PLATFORM, r.flowStatus);
        // The refund now carries the arbitration id; its first proof holds both images, and the
        // first image URL must end with the key of an object the upload stored.
        State.Arbitration a = AppDriver.server().state().arbitration(r.arbitrationId);
        assertEquals(2, a.proofs.get(0).images.size());
        assertTrue(AppDriver.server().state().objects.keySet().stream().anyMatch(k -> a.proofs.get(0).images.get(0).endsWith(k)));

        // the refund's detail reloads: view or undo the arbitration
        assertTrue(AppDriver.idleUntil(() -> "仲裁中，待平台处理".equals(shownState(detail))));
        // The view and undo actions sit at the end of the refund detail list, so it is scrolled to
        // the end before tapping them.
        toEnd(detail.findViewById(R.id.rv_refund_detail));
        tap(detailRoot, "查看申请平台介入(仲裁)详情");
        assertTrue(next(detail) instanceof ArbitrationDetailActivity);
        tap(detailRoot, "撤销仲裁申请");
        tap(dialogWith("确定"), "确定");
        // Undoing closes the refund both on screen and in the records: the arbitration becomes
        // closed and the order returns to waiting for shipment.
        assertTrue(AppDriver.idleUntil(() -> "退款关闭".equals(shownState(detail))));
        assertEquals("closed", a.status);
        assertEquals(State.ORDER_WAIT_SEND, order.status);
    }

    /** Mine's banner → 仲裁 list (待买家处理) → 提出反驳 with a reason and a photo → the detail shows both sides' proofs. */
    @Test
    public void rebutTheMerchantsArbitration() throws Exception {
        login();
        State.Refund r = refund(paidOrder("0"), State.FLOW_REFUSED);
        // The merchant's arbitration starts with the buyer to answer, which the Mine tab reports
        // in its banner and the list shows as 待处理.
        State.Arbitration a = merchantArbitration(r);
        deviceImages(1);
        Activity main = AppDriver.launch();
        main.findViewById(R.id.ll_tab_mine).performClick();
        assertTrue(AppDriver.idleUntil(() -> find(main.getWindow().getDecorView(), "有1条仲裁订单需您提出反驳") != null));
        main.findViewById(R.id.pui_button_arbitration_submit).performClick();
        ArbitrationListActivity list = (ArbitrationListActivity) next(main);
        View listRoot = list.getWindow().getDecorView();
        assertTrue(AppDriver.idleUntil(() -> find(listRoot, "待处理") != null));
        View row = find(listRoot, "待处理");
        // The matched view is only the status text; climbing until its parent is the RecyclerView
        // yields the whole row, so the refute button found next belongs to that row.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btn_operation_refute).performClick();
        ArbitrationApplyActivity rebut = (ArbitrationApplyActivity) next(list);
        assertTrue(AppDriver.visibleText(rebut.getWindow().getDecorView()).contains("提出反驳"));
        ((EditText) rebut.findViewById(R.id.et_arbitration_apply_content)).setText("包装破损有快递签收照片为证");
        rebut.findViewById(R.id.iv_arbitration_apply_add_img).performClick();
        pick(rebut, 1);
        rebut.findViewById(R.id.tv_arbitration_apply_submit).performClick();
        tap(dialogWith("确定"), "确定");
        ArbitrationDetailActivity detail = (ArbitrationDetailActivity) next(rebut);
        View root = detail.getWindow().getDecorView();
        // The merchant's statement shows first; the rebuttal sits lower in the list, so the list
        // is scrolled to its end before waiting for it.
        assertTrue(AppDriver.idleUntil(() -> AppDriver.visibleText(root).contains("商品已签收七天，包装完好")));
        toEnd(detail.findViewById(R.id.recyclerview));
        assertTrue(AppDriver.visibleText(root), AppDriver.idleUntil(() -> AppDriver.visibleText(root).contains("包装破损有快递签收照片为证")));
        // After the rebuttal the arbitration waits for the platform, and the buyer's proof is the
        // second entry, holding the one picked image.
        assertEquals(State.FLOW_ARB_WAIT_PLATFORM, a.status);
        assertEquals(1, a.proofs.get(1).images.size());

        // the platform rules for the buyer: the refund's detail shows it refunded
        AppDriver.backOffice("arbitration/rule", "arbitrationId", a.id, "result", "refund");
        // The ruling is made through the back office, then a refund detail opened from the
        // arbitration screen is expected to show the refund as completed.
        assertEquals("退款成功", shownState(refundDetail(detail, r)));
    }

    /** Mine → 仲裁 → three tabs: waiting for the buyer, for the platform, for the platform on a synced order; 退款详情 opens the refund. */
    @Test
    public void listTabsFromMinesGrid() throws Exception {
        login();
        // Three arbitrations are seeded; the first stays with the buyer, while the second and
        // third are moved to waiting for the platform, and the third comes from an order made with
        // "1", which the list places under the synced-order tab.
        State.Arbitration waitBuyer = merchantArbitration(refund(paidOrder("0"), State.FLOW_REFUSED));
        State.Refund platformRefund = refund(paidOrder("0"), State.FLOW_REFUSED);
        State.Arbitration waitPlatform = merchantArbitration(platformRefund);
        State.Arbitration synced = merchantArbitration(refund(paidOrder("1"), State.FLOW_REFUSED));
        // The statuses are changed under the state's monitor, the same lock the tests take when
        // reading the state beside the server.
        synchronized (AppDriver.server().state()) {
            waitPlatform.status = State.FLOW_ARB_WAIT_PLATFORM;
            synced.status = State.FLOW_ARB_WAIT_PLATFORM;
        }
        Activity main = AppDriver.launch();
        main.findViewById(R.id.ll_tab_mine).performClick();
        View root = main.getWindow().getDecorView();
        assertTrue(AppDriver.idleUntil(() -> find(root, "仲裁") != null));
        // The Mine grid's 仲裁 entry opens the arbitration list.
        tapRow(root, "仲裁");
        ArbitrationListActivity list = (ArbitrationListActivity) next(main);
        // each tab loads when it is shown
        assertTrue(AppDriver.idleUntil(() -> listed(tab(list, 1), waitBuyer) >= 0));
        assertEquals(-1, listed(tab(list, 1), waitPlatform));
        // The synced tab lists the arbitration from order "1" but not one from order "0", and the
        // 优选 tab is the reverse.
        tap(list.getWindow().getDecorView(), "待平台处理\n(同步订单)");
        assertTrue(AppDriver.idleUntil(() -> listed(tab(list, 3), synced) >= 0));
        assertEquals(-1, listed(tab(list, 3), waitPlatform));
        tap(list.getWindow().getDecorView(), "待平台处理\n(优选订单)");
        assertTrue(AppDriver.idleUntil(() -> listed(tab(list, 2), waitPlatform) >= 0));
        assertEquals(-1, listed(tab(list, 2), synced));
        ArbitrationListFragment second = tab(list, 2);
        int pos = listed(second, waitPlatform);
        // The row is scrolled into view and its view holder awaited, since a position off screen
        // has no bound view to inspect.
        androidx.recyclerview.widget.RecyclerView rv = second.getMRecyclerView();
        rv.scrollToPosition(pos);
        assertTrue(AppDriver.idleUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null));
        View row = rv.findViewHolderForAdapterPosition(pos).itemView;
        // A row waiting for the platform shows 处理中 and hides the refute button; its refund-detail
        // button opens the refund, recognised by its refund number on the page.
        assertEquals("处理中", ((android.widget.TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertTrue(!row.findViewById(R.id.btn_operation_refute).isShown());
        row.findViewById(R.id.btn_operation_refund_detail).performClick();
        Activity refund = next(list);
        assertTrue(AppDriver.idleUntil(() -> find(refund.getWindow().getDecorView(), platformRefund.refundNo) != null));
    }

    /**
     * Returns the attached ArbitrationListFragment whose getStatus equals status, or null when no
     * attached fragment has it.
     */
    private static ArbitrationListFragment tab(Activity list, int status) {
        for (androidx.fragment.app.Fragment f : ((ArbitrationListActivity) list).getSupportFragmentManager().getFragments()) {
            if (f instanceof ArbitrationListFragment && ((ArbitrationListFragment) f).getStatus() == status) {
                return (ArbitrationListFragment) f;
            }
        }
        return null;
    }

    /**
     * Returns the index in the tab's adapter data of the row whose arbitration id matches, or -1
     * when the tab is null or no row matches; if the second row carries a.id, the result is 1.
     */
    private static int listed(ArbitrationListFragment tab, State.Arbitration a) {
        if (tab == null) {
            return -1;
        }
        java.util.List<com.sydato.goodselect.bean.arbitration.ArbitrationListBean> data = tab.getMAdapter().getData();
        for (int i = 0; i < data.size(); i++) {
            if (a.id.equals(data.get(i).getArbitrationId())) {
                return i;
            }
        }
        return -1;
    }
}
