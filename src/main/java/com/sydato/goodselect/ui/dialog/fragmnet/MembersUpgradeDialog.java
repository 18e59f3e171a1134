/*
 * Shows a congratulation dialog for a membership level upgrade, with a level badge image and a
 * message chosen from the type code given to the constructor. Its dismiss text closes the dialog
 * and then reports the click to the analytics helper.
 */
package com.sydato.goodselect.ui.dialog.fragmnet;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.dialog.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MembersUpgradeDialog extends BaseDialog {

    private ImageView mIvLevel;
    private TextView mTvLevel;
    private TextView mDismiss;
    private int type;

    /**
     * type must be stored before initView runs, because initView reads it to choose the badge.
     * initView looks up views right after the superclass constructor returns, so it depends on the
     * layout from getContentView already being in place by then.
     */
    public MembersUpgradeDialog(Context context, int type) {
        super(context, R.style.myDialogTheme2);
        this.type = type;
        initView();
    }

    @Override
    public int getContentView(int type) {
        return R.layout.dialog_fragment_members_upgrade;
    }

    private void initView() {
        mIvLevel = findViewById(R.id.iv_fragment_dialog_members_level);
        mTvLevel = findViewById(R.id.tv_fragment_dialog_members_level);
        mDismiss = findViewById(R.id.tv_fragment_dialog_members_dismiss);
        mDismiss.setOnClickListener(view -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Codes 1 to 4 map, in order, to the silver, gold, diamond and supreme levels, each with
        // its own badge image and message. Any other code leaves the image and text as the layout
        // defines them.
        switch (type) {
            case 1:
                mIvLevel.setImageResource(R.mipmap.bg_mine_item_head_silver);
                mTvLevel.setText("恭喜您升级为白银会员");
                break;
            case 2:
                mIvLevel.setImageResource(R.mipmap.bg_mine_item_head_gold);
                mTvLevel.setText("恭喜您升级为黄金会员");
                break;
            case 3:
                mIvLevel.setImageResource(R.mipmap.bg_mine_item_head_masonry);
                mTvLevel.setText("恭喜您升级为钻石会员");
                break;
            case 4:
                mIvLevel.setImageResource(R.mipmap.bg_mine_item_head_crown);
                mTvLevel.setText("恭喜您升级为至尊会员");
                break;

            default:
                break;

        }
    }

    @Override
    public boolean isBottomShow() {
        return false;
    }
}
