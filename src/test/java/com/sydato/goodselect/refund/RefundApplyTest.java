/*
 * Tests the buyer's refund application form under Robolectric against the in-process shop server.
 * Each test seeds a paid order and device images, opens the form from the order with
 * applyFromOrder and fills it through the activity's getters. It submits with the local submit
 * helper, which taps the commit button and confirms the dialog. Results are read back from the
 * server's State: the refund's type, reason, goods and proof image URLs, or, when the server
 * refuses, the unchanged order and the form still open.
 */
package com.sydato.goodselect.refund;

import static com.sydato.goodselect.refund.RefundDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.List;

import com.sydato.goodselect.AppDriver;
import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.activity.refund.ApplyRefundActivity;
import com.sydato.goodselect.ui.activity.refund.RefundDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.State;

@RunWith(RobolectricTestRunner.class)
public class RefundApplyTest {

    @After
    public void tearDown() throws Exception {
        resetARouter();
    }

    /** Mine → 待发货 → the order → 申请退款: whole order, a reason needing proof, two photos uploaded, submit → the refund's detail. */
    @Test
    public void wholeOrderRefundWithProofPhotos() throws Exception {
        login();
        State.Order order = paidOrder("0");
        List<String> photos = deviceImages(2);
        ApplyRefundActivity apply = applyFromOrder(order);

        apply.getMTvAllSingle().performClick();
        apply.getMTvWhy().performClick();
        tap(dialogWith("商品破损/质量问题"), "商品破损/质量问题");
        apply.getMEtReason().setText("外包装破损，坚果洒了");
        apply.getMIvAddImg().performClick();
        pick(apply, 2);
        // Polling on the form's image list waits until both picked images have been added before
        // submitting.
        assertTrue(AppDriver.idleUntil(() -> apply.getMImgList().size() == 2));
        submit(apply);

        // After submit the refund detail opens; the server record is read under the state's
        // monitor.
        RefundDetailActivity refund = (RefundDetailActivity) next(apply);
        State st = AppDriver.server().state();
        State.Refund r;
        synchronized (st) {
            r = st.refund(order.refundId);
            // A whole-order refund is stored with type "1" and the chosen reason with id "2"; the
            // partial test expects type "2".
            assertEquals("1", r.refundType);
            assertEquals("2", r.reasonId);
            assertEquals(2, r.proofImages.size());
            for (String url : r.proofImages) {
                // Everything after /cos/ in a proof URL is compared with the stored keys, and some
                // key must end with it; for a URL ending in /cos/a/b.jpg the text compared is
                // a/b.jpg.
                String key = url.substring(url.indexOf("/cos/") + 5);
                assertTrue(url + " in " + st.objects.keySet(), st.objects.keySet().stream().anyMatch(key::endsWith));
            }
        }
        View refundRoot = refund.getWindow().getDecorView();
        assertTrue(AppDriver.visibleText(refundRoot), AppDriver.idleUntil(() -> AppDriver.visibleText(refundRoot).contains("待商家处理")));
    }

    /** 部分退: a reason, 选择商品 → the goods → one piece of one spec → back on the form, a photo, submit → the refund holds that piece. */
    @Test
    public void partialRefundOfOnePiece() throws Exception {
        login();
        State.Order order = paidOrder("0");
        deviceImages(1);
        ApplyRefundActivity apply = applyFromOrder(order);
        apply.getMTvpart().performClick();
        apply.getMTvWhy().performClick();
        tap(dialogWith("商品与描述不符"), "商品与描述不符");
        // The title's right-hand action opens the goods list used to choose pieces for a partial
        // refund.
        apply.getMRightText().performClick();
        Activity goods = next(apply);
        View goodsRoot = goods.getWindow().getDecorView();
        assertTrue(AppDriver.idleUntil(() -> find(goodsRoot, "每日坚果混合装 750g") != null));
        tapRow(goodsRoot, "每日坚果混合装 750g");
        Activity sku = next(goods);
        View skuRoot = sku.getWindow().getDecorView();
        View firstSpec = find(skuRoot, "原味 25g×30袋");
        // Climbs from the spec's label to the first ancestor that holds an add button, so the
        // button of that spec and not another one is tapped.
        while (firstSpec.findViewById(R.id.tv_attr_cart_add) == null) {
            firstSpec = (View) firstSpec.getParent();
        }
        firstSpec.findViewById(R.id.tv_attr_cart_add).performClick();
        sku.findViewById(R.id.tv_determine).performClick();
        // The form receives the chosen piece through a new intent carrying what the spec screen
        // sent; afterwards its adapter holds one item and the amount field is filled.
        newIntent(apply, nextIntent(sku));
        assertEquals(1, apply.getMAdapter().getData().size());
        assertEquals("99.00", apply.getMEtPrice().getText().toString());

        apply.getMEtReason().setText("口味与描述的不一样");
        apply.getMIvAddImg().performClick();
        pick(apply, 1);
        submit(apply);
        next(apply);
        // The refund holds exactly the one spec added above, with quantity 1, plus the one proof
        // image.
        State.Refund r = AppDriver.server().state().refund(order.refundId);
        assertEquals("2", r.refundType);
        assertEquals(1, r.goods.size());
        assertEquals("30011", r.goods.get(0).specId);
        assertEquals(1, r.goods.get(0).num);
        assertEquals(1, r.proofImages.size());
    }

    /** The form's checks in order (type, reason, text of 5+, a photo), then a server refusal whose message shows. */
    @Test
    public void formChecksAndServerRefusal() throws Exception {
        login();
        State.Order order = paidOrder("0");
        deviceImages(1);
        ApplyRefundActivity apply = applyFromOrder(order);
        // Each submit stops at the first failing check, so the checks come in order: type, reason,
        // a text of at least five characters (the two-character 破了 fails), then a photo.
        submit(apply);
        assertEquals("请选择全单退或部分退货", lastToast());
        apply.getMTvAllSingle().performClick();
        submit(apply);
        assertEquals("请选择退款原因", lastToast());
        apply.getMTvWhy().performClick();
        tap(dialogWith("商品破损/质量问题"), "商品破损/质量问题");
        apply.getMEtReason().setText("破了");
        submit(apply);
        assertEquals("请输入说明理由，支持5至255个字符", lastToast());
        apply.getMEtReason().setText("外包装破损严重");
        submit(apply);
        assertEquals("请输入上传凭证，至少1至5张", lastToast());

        // the merchant completed the order meanwhile: the server refuses
        synchronized (AppDriver.server().state()) {
            order.status = State.ORDER_DONE;
        }
        // With the photo added every local check passes, so this submit reaches the server; its
        // refusal toast comes from the server reply and is polled for.
        apply.getMIvAddImg().performClick();
        pick(apply, 1);
        submit(apply);
        assertTrue(AppDriver.idleUntil(() -> "该订单当前状态不能申请退款".equals(lastToast())));
        assertTrue(!apply.isFinishing());
        // The refusal leaves the form open and records no refund id on the order.
        assertEquals("", order.refundId);
    }

    /**
     * Taps the commit button and accepts the confirmation dialog that every submit in these tests
     * goes through.
     */
    private static void submit(ApplyRefundActivity apply) {
        apply.getMTvCommint().performClick();
        tap(dialogWith("是否确定执行此操作？"), "确定");
    }
}
