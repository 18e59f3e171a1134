/*
 * Turns a tapped home-page button or ad into navigation. It picks the screen from the string code
 * returned by getButtonType and uses getButtonTypeData as the argument. Codes 2 to 5 open
 * MainActivity, codes 3 to 5 adding INTENT_TYPE 1, 2 or 3. Other codes open goods detail, shop,
 * about, search, order list or web screens, directly or through ARouterProxy. The order-list codes
 * first pass through ensureLoggedIn, which starts login instead when nobody is signed in. The
 * deprecated setAdsActivity repeats the table for IndexBean.Ads.
 */
package com.sydato.goodselect.api.request.banner;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.MainActivity;
import com.sydato.goodselect.bean.mainpage.IndexBean;
import com.sydato.goodselect.ui.activity.goods.GoodsDetailActivity;
import com.sydato.goodselect.ui.activity.shop.ShopGoodsActivity;
import com.sydato.goodselect.ui.activity.user.AboutUsActivity;
import com.sydato.goodselect.ui.activity.web.PublicWebActivity;
import com.sydato.goodselect.utils.arouter.ARouterProxy;

public class SourceServerApi {
    public SourceServerApi() {
    }

    public void setButtonTypeActivity(android.content.Context context, IndexBean.ButtonType buttonType){
        // Code 1 matches but does nothing, and a code outside the listed ones also leads to no
        // navigation.
        if (buttonType.getButtonType().equals("1")) {

        } else if (buttonType.getButtonType().equals("2")) {
            // Code 2 starts MainActivity with no extras.
            context.startActivity(new Intent(context, MainActivity.class));
        } else if (buttonType.getButtonType().equals("3")) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra(MainActivity.INTENT_TYPE,1);
            // Only code 3 also hands the button data to MainActivity under INTENT_BUTTON_TYPE.
            intent.putExtra(MainActivity.INTENT_BUTTON_TYPE,buttonType.getButtonTypeData());
            context.startActivity(intent);
        } else if (buttonType.getButtonType().equals("4")) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra(MainActivity.INTENT_TYPE,2);
            context.startActivity(intent);
        } else if (buttonType.getButtonType().equals("5")) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra(MainActivity.INTENT_TYPE,3);
            context.startActivity(intent);
        } else if (buttonType.getButtonType().equals("6")) {
            ARouterProxy.get().startSearchContentActivityBySystemCate("",buttonType.getButtonTypeData());
        } else if (buttonType.getButtonType().equals("7")) {
            context.startActivity(GoodsDetailActivity.getIdIntent(context,  buttonType.getButtonTypeData()));
        } else if (buttonType.getButtonType().equals("8")) {
            // Codes 8 to 12 open the order list at tabs 0 to 4 in order, so code 10 gives tab 2,
            // but only when ensureLoggedIn returns true.
            if(ensureLoggedIn(context))
                ARouterProxy.get().startOrderListActivity(0);
        } else if (buttonType.getButtonType().equals("9")) {
            if(ensureLoggedIn(context))
                ARouterProxy.get().startOrderListActivity(1);
        }else if (buttonType.getButtonType().equals("10")) {
            if(ensureLoggedIn(context))
                ARouterProxy.get().startOrderListActivity(2);
        }else if (buttonType.getButtonType().equals("11")) {
            if(ensureLoggedIn(context))
                ARouterProxy.get().startOrderListActivity(3);
        }else if (buttonType.getButtonType().equals("12")) {
            if(ensureLoggedIn(context))
                ARouterProxy.get().startOrderListActivity(4);
        } else if (buttonType.getButtonType().equals("13")) {
            context.startActivity(new Intent(context,AboutUsActivity.class));
        } else if (buttonType.getButtonType().equals("14")) {
            // Code 14 passes the button data as the only argument of the search call, whereas code
            // 6 passes an empty string first and the data second to the category search.
            ARouterProxy.get().startSearchContentActivityBySearch(buttonType.getButtonTypeData());
        } else if (buttonType.getButtonType().equals("15")) {
            context.startActivity(ShopGoodsActivity.getShopIntent(context,buttonType.getButtonTypeData()));
        } else if (buttonType.getButtonType().equals("16")) {
            // Code 16 acts only when the button is a MogicCellItem with non-empty data, passing
            // its image along. Any other ButtonType carrying this code is ignored.
            if(buttonType instanceof IndexBean.MogicCellItem){
                IndexBean.MogicCellItem mogicCellItem = (IndexBean.MogicCellItem) buttonType;
                if(!TextUtils.isEmpty( mogicCellItem.getButtonTypeData()))
                    ARouterProxy.get().startThematWebActivity(mogicCellItem.getButtonTypeData(),mogicCellItem.getImage());
            }
        } else if (buttonType.getButtonType().equals("100")) {
            // For code 100 an empty address leaves the tap without effect; otherwise the button
            // title goes to the web screen with the address.
            if(!TextUtils.isEmpty(buttonType.getButtonTypeData()))
            context.startActivity(PublicWebActivity.getIntentWEB(context,buttonType.getButtonTypeData(),buttonType.getTitle()));
        }
    }


    /**
     * Unlike setButtonTypeActivity, this has no code 16 branch and opens the web screen for code
     * 100 even when the data is empty.
     */
    @Deprecated
    public void setAdsActivity(android.content.Context context, IndexBean.Ads ads){
        if (ads.getButtonType().equals("1")) {

        } else if (ads.getButtonType().equals("2")) {
            context.startActivity(new Intent(context, MainActivity.class));
        } else if (ads.getButtonType().equals("3")) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra(MainActivity.INTENT_TYPE,1);
            intent.putExtra(MainActivity.INTENT_BUTTON_TYPE,ads.getButtonTypeData());
            context.startActivity(intent);
        } else if (ads.getButtonType().equals("4")) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra(MainActivity.INTENT_TYPE,2);
            context.startActivity(intent);
        } else if (ads.getButtonType().equals("5")) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra(MainActivity.INTENT_TYPE,3);
            context.startActivity(intent);
        } else if (ads.getButtonType().equals("6")) {
            ARouterProxy.get().startSearchContentActivityBySystemCate("",ads.getButtonTypeData());
        } else if (ads.getButtonType().equals("7")) {
            context.startActivity(GoodsDetailActivity.getIdIntent(context,  ads.getButtonTypeData()));
        } else if (ads.getButtonType().equals("8")) {
            if(ensureLoggedIn(context))
            ARouterProxy.get().startOrderListActivity(0);
        } else if (ads.getButtonType().equals("9")) {
            if(ensureLoggedIn(context))
            ARouterProxy.get().startOrderListActivity(1);
        }else if (ads.getButtonType().equals("10")) {
            if(ensureLoggedIn(context))
            ARouterProxy.get().startOrderListActivity(2);
        }else if (ads.getButtonType().equals("11")) {
            if(ensureLoggedIn(context))
            ARouterProxy.get().startOrderListActivity(3);
        }else if (ads.getButtonType().equals("12")) {
            if(ensureLoggedIn(context))
            ARouterProxy.get().startOrderListActivity(4);
        } else if (ads.getButtonType().equals("13")) {
            context.startActivity(new Intent(context,AboutUsActivity.class));
        } else if (ads.getButtonType().equals("14")) {
            ARouterProxy.get().startSearchContentActivityBySearch(ads.getButtonTypeData());
        } else if (ads.getButtonType().equals("15")) {
            context.startActivity(ShopGoodsActivity.getShopIntent(context,ads.getButtonTypeData()));
        } else if (ads.getButtonType().equals("100")) {
            context.startActivity(PublicWebActivity.getIntentWEB(context,ads.getButtonTypeData(),ads.getTitle()));
        }
    }

    /**
     * Returns true only when AppManager holds a user. Otherwise it starts the login screen and
     * returns false, so the caller skips its own navigation.
     */
    private boolean ensureLoggedIn(android.content.Context context){
        if(AppManager.getInstance().getUser()==null){
            ARouterProxy.get().startLoginActivity();
            return false;
        }
        else{
            return true;
        }
    }

}
