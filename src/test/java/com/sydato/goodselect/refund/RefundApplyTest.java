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
        Activity main = AppDriver.launch();
        main.findViewById(R.id.ll_tab_mine).performClick();
        View root = main.getWindow().getDecorView();
        assertTrue(AppDriver.idleUntil(() -> find(root, "待发货") != null));
        tapRow(root, "待发货");
        Activity list = next(main);
        View listRoot = list.getWindow().getDecorView();
        assertTrue(AppDriver.idleUntil(() -> find(listRoot, "每日坚果混合装 750g") != null));
        tapRow(listRoot, "每日坚果混合装 750g");
        Activity detail = next(list);
        assertTrue(AppDriver.idleUntil(() -> detail.findViewById(R.id.tv_operate_apply_refund).isShown()));
        detail.findViewById(R.id.tv_operate_apply_refund).performClick();
        ApplyRefundActivity apply = (ApplyRefundActivity) next(detail);

        apply.getMTvAllSingle().performClick();
        apply.getMTvWhy().performClick();
        tap(dialogWith("商品破损/质量问题"), "商品破损/质量问题");
        apply.getMEtReason().setText("外包装破损，坚果洒了");
        apply.getMIvAddImg().performClick();
        pick(apply, 2);
        assertTrue(AppDriver.idleUntil(() -> apply.getMImgList().size() == 2));
        apply.getMTvCommint().performClick();
        tap(dialogWith("确定"), "确定");

        RefundDetailActivity refund = (RefundDetailActivity) next(apply);
        State st = AppDriver.server().state();
        State.Refund r;
        synchronized (st) {
            r = st.refund(order.refundId);
            assertEquals("1", r.refundType);
            assertEquals("2", r.reasonId);
            assertEquals(2, r.proofImages.size());
            for (String url : r.proofImages) {
                String key = url.substring(url.indexOf("/cos/") + 5);
                assertTrue(url + " in " + st.objects.keySet(), st.objects.keySet().stream().anyMatch(key::endsWith));
            }
        }
        View refundRoot = refund.getWindow().getDecorView();
        assertTrue(AppDriver.visibleText(refundRoot), AppDriver.idleUntil(() -> AppDriver.visibleText(refundRoot).contains("待商家处理")));
    }
}
