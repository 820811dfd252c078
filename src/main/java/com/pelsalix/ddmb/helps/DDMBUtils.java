/*
 * Static helpers for display, session and setup. Most of the methods take a TextView and an enum
 * or bean, then set the view's text, its color or both through a fixed switch. The colors come
 * from Context resources or from ZNColors. None of these display helpers keep state, and each call
 * changes only the view it is given. unsubscribe ends a login: it clears NetUtil session fields,
 * stored preference keys and user data, and then calls removeCookie. The other methods each stand
 * alone: one loads a properties file from assets, one checks network availability, one checks a
 * password length rule and one filters the global product categories down to the user's picks.
 */
package com.pelsalix.ddmb.helps;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.credit.Redemption;
import com.pelsalix.ddmb.beans.credit.enumtype.RedemptionStatusEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferStatusEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferTypeEnum;
import com.pelsalix.ddmb.beans.funduse.enumtype.LoanUseTypeEnum;
import com.pelsalix.ddmb.beans.partner.TransactionProduct;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeStatusEnum;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.enumtype.BusinessEnum;
import com.pelsalix.ddmb.beans.warehouse.enumtype.StockStatusEnum;
import com.pelsalix.ddmb.beans.warehouse.enumtype.StockWayEnum;
import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehousingAppointmentStatusEnum;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.services.SpeechService;
import com.tencent.android.tpush.XGPushManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class DDMBUtils {

    /**
     * 读取asset目录下面的properties配置文件
     */
    public static Properties loadConfig4Assets(String prop) {
        Properties pro = new Properties();
        try {
            // Opens the named asset through the context that UIUtils.getContext() returns. Any
            // IOException, such as a renamed or missing file, is printed and then rethrown as an
            // unchecked RuntimeException, so a caller never gets back a Properties that failed to
            // load.
            pro.load(UIUtils.getContext().getAssets().open(prop));
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException("配置文件更换文件名称或者文件已经不存在");
        }
        return pro;
    }

    /**
     * 设置交易状态颜色
     */
    public static void setColorByTradeStatus(Context context, TextView tv, TradeStatusEnum tradeEnum) {
        // A null status leaves the view as it is. A status that the switch does not list also
        // keeps the view's current color. Only the color is set here, never the text.
        if (tradeEnum != null) {
            Resources resources = context.getResources();
            switch (tradeEnum) {
                // Payment, settlement and creation waits all share maroon. Each group below maps
                // one stage of a trade to a single color.
                case WAIT_SUB_TRADE_PAY://待支付
                case WAIT_BUYER_PAY:
                case WAIT_SUB_TRADE_INVOICE:
                case WAIT_SETTLEMENT:
                case WAIT_PLATFORM_PAY:
                case TRADE_CREATED:
                case WAIT_CONFIRM_CASH:
                    tv.setTextColor(resources.getColor(R.color.font_maroon));
                    break;
                case WAIT_CONFIRM_GOODS://待收货
                case WAIT_MAIN_TRADE_CONFIRM_GOODS:
                case WAIT_SEND_GOODS:
                    tv.setTextColor(resources.getColor(R.color.font_brown));
                    break;
                case WAIT_CONFIRM_INVOICE://待收票
                case WAIT_SEND_INVOICE:
                    tv.setTextColor(resources.getColor(R.color.font_orange_red));
                    break;
                case WAIT_CONFIRM_TRADE://待确认
                case WAIT_SETTLEMENT_CONFIRM:
                    tv.setTextColor(resources.getColor(R.color.font_sky_blue));
                    break;
                case TRADE_CLOSED://已关闭
                    tv.setTextColor(resources.getColor(R.color.font_true_gray));
                    break;
                case TRADE_FINISHED://交易完成
                    tv.setTextColor(resources.getColor(R.color.font_low_green));
                    break;
                case WAIT_PLATFORM_CONFIRM://待平台确认融资
                    tv.setTextColor(resources.getColor(R.color.wk_red));
                    break;
            }

        }
    }

    /**
     * 设置货权状态颜色
     */
    public static void setColorForStockStatus(Context context, TextView tv, Stock stock) {
        // A null stock does nothing. The switch runs on the status without a null check, so the
        // stock must carry a status.
        if (stock != null) {
            Resources resources = context.getResources();
            StockStatusEnum stockEnum = stock.getStatus();//货权主状态
            // Statuses outside these three groups keep the view's current color, but the text is
            // still set below.
            switch (stockEnum) {
                case IN_WAIT_APPROVE:
                case PRESELL_APPROVE:
                case REDEMPTION_APPROVE:
                case TO_TRADE_APPROVE:
                case OUT_WAIT_APPROVE:
                case CHANGE_WAIT:
                case TRANSFORM_WAIT:
                    tv.setTextColor(resources.getColor(R.color.font_sky_blue));

                    break;
                case ALREADY:
                case PRESELL:
                case OUTED:
                case CHANGE_WAREHOUSE:
                case TRANSFORM:
                    tv.setTextColor(resources.getColor(R.color.font_low_green));
                    break;
                case CANCEL:
                    tv.setTextColor(resources.getColor(R.color.font_true_gray));
                    break;

            }

            StockStatusEnum sStatus = stock.getStatus();//货权主状态
            StockWayEnum way = stock.getWay();        // 货权状态
            // When the way is null, wayLabel stays empty and no "(...)" suffix is added below.
            String wayLabel = "";
            if (way != null) {
                wayLabel = way.getLabel();
            }
            // 货权赎回状态
            Redemption redemption = stock.getRedemption();
            // A successful redemption takes priority over the status. For example, SUCCESS with
            // way label X shows the fp_redemptioned string followed by (X), and with no way it
            // shows that string alone.
            if (redemption != null && redemption.getStatus() == RedemptionStatusEnum.SUCCESS) {
                tv.setText(resources.getString(R.string.fp_redemptioned) + (TextUtils.isEmpty(wayLabel) ? "" : "(" + wayLabel + ")"));
            } else if (sStatus == StockStatusEnum.ALREADY && way != null) {
                tv.setText(way.getLabel());
            } else if ((sStatus == StockStatusEnum.OUTED) || (sStatus == StockStatusEnum.CANCEL)) {
                tv.setText(sStatus.getLabel());
            } else {
                // Any other case, such as PRESELL with way label X, shows the status label
                // followed by (X), or the label alone when there is no way.
                tv.setText(sStatus.getLabel() + (TextUtils.isEmpty(wayLabel) ? "" : "(" + wayLabel + ")"));

            }


        }
    }

    /**
     * 设置用款类型
     */
    public static void setLabelForLoanUseType(TextView tv, LoanUseTypeEnum type) {
        // Unlike the other setters, this one has no null check, so type must not be null. EXTRACT
        // is shown in blue and every other type in green.
        tv.setText(type.getLabel());

        switch (type) {
            case EXTRACT:
                tv.setTextColor(ZNColors.blue);
                break;
            default:
                tv.setTextColor(ZNColors.green);
                break;
        }
    }

    /**
     * 设置转账状态颜色
     */
    public static void setLabelByTransferStatus(Context context, TextView tv, FundTransferStatusEnum status) {
        if (status != null) {

            Resources resources = context.getResources();

            tv.setText(status.getLabel());

            // Statuses that are not listed fall through to gray, so any non-null status always
            // gets both a label and a color.
            switch (status) {
                case WAIT_CONFIRM:
                case WAIT_HANDLER:  //---- 待处理
                    tv.setTextColor(resources.getColor(R.color.wk_red));
                    break;
                case WAIT_PAYMENT:
                case WAIT_TRANSFER://---- 待转账
                    tv.setTextColor(resources.getColor(R.color.font_mazarine));
                    break;
                case SUCCESS://---- 转账成功
                    tv.setTextColor(resources.getColor(R.color.font_low_green));
                    break;
                default:
                    tv.setTextColor(resources.getColor(R.color.font_gray));
                    break;
            }

        }
    }

    /**
     * 根据业务设置颜色
     */
    public static void setLabelByBusiness(Context context, TextView tv, BusinessEnum business) {
        if (business != null) {
            Resources resources = context.getResources();

            tv.setText(business.getLabel());

            // Every business value gets the same green, and only the label differs between them.
            tv.setTextColor(resources.getColor(R.color.font_low_green));
        }
    }

    /**
     * 预约入库
     * 设置预约的状态 字体颜色
     */
    public static void setLabelForAppointStatus(TextView tv, WarehousingAppointmentStatusEnum status) {
        if (status != null) {
            // The color starts at 0 and stays 0 for any status other than the three below, and
            // that 0 is still applied to the view.
            int color = 0;
            String label = status.getLabel();
            switch (status) {
                case ACCEPT:
                    color = ZNColors.green;
                    break;
                case PENDING:
                    color = ZNColors.blue;
                    break;
                case CANCEL:
                    color = ZNColors.gray;
                    break;
            }
            tv.setText(label);
            tv.setTextColor(color);
        }
    }

    /**
     * 设置资金类型颜色
     */
    public static void setTextColorForFundType(Context context, TextView tv, FundTransferTypeEnum type) {
        if (type != null) {
            Resources resources = context.getResources();

            tv.setText(type.getLabel());

            // SETTLEMENT and EXTRACT share red. A type that is not listed still gets its label but
            // keeps the view's current color.
            switch (type) {
                case FINANCING:
                    tv.setTextColor(resources.getColor(R.color.font_mazarine));
                    break;
                case SETTLEMENT:
                    tv.setTextColor(resources.getColor(R.color.wk_red));
                    break;
                case EXTRACT:
                    tv.setTextColor(resources.getColor(R.color.wk_red));
                    break;
                case PAY:
                    tv.setTextColor(resources.getColor(R.color.font_low_green));
                    break;
                case RECHARGE:
                    tv.setTextColor(resources.getColor(R.color.font_khaki));
                    break;
            }
        }
    }

    /**
     * The steps run in this order: the remember-me flag and the in-memory session values are
     * cleared, the speech service is stopped, the stored keys are removed, user data is cleared,
     * push is registered again with "*", NetUtil cookie data is reset to empty strings, and
     * WebView cookies are removed last.
     */
    public static void unsubscribe(BaseActivity base) {
        BaseApplication.getApplication().saveIsRememberMe(null);
        NetUtil.sessionId = "";
        NetUtil.rememberMe = "";
        base.stopService(new Intent(base, SpeechService.class));
        // All three keys are removed in one edit. apply updates the in-memory preferences at once
        // and writes to disk in the background.
        BaseApplication.getSp().edit().remove("sessionId").remove("hasConfirm").remove("regist_xg_success").apply();
        BaseDataUtils.cleanUserData();
        XGPushManager.registerPush(base, "*");
        NetUtil.setUpCookieData("", "");
        removeCookie(base);

    }

    // clears all WebView cookies
    public static void removeCookie(Context context) {
        // createInstance has to run before CookieSyncManager.getInstance, which throws if no
        // instance exists. sync then flushes the removal.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    public static boolean isNetAvaliable(Context ctx) {
        boolean isAvaliable = false;
        // The system service is fetched through the application context. The result is true only
        // when an active network exists and reports itself available; a null manager or no active
        // network gives false.
        ConnectivityManager connectivity = (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
            if (networkinfo != null && networkinfo.isAvailable()) {
                isAvaliable = true;
            }
        }
        return isAvaliable;
    }

    /**
     * 密码长度须为6~20位
     */
    public static boolean validatePswd(String pswd) {
        // Both bounds are inclusive: 5 characters gives false, 6 and 20 give true, and 21 gives
        // false. A null argument throws when length is called.
        int length = pswd.length();
        return (length >= 6 && length <= 20);
    }

    /**
     * 根据用户选择产品构造产品种类
     */
    public static List<ProductCategory> getSelctProds() {
        // The result follows the order of the global category list, not the user's order. A
        // category appears at most once even if its id was picked twice.
        List<ProductCategory> productTree = new ArrayList<ProductCategory>();
        List<Long> productIds = new ArrayList<Long>();

        List<TransactionProduct> myProducts = BaseDataUtils.getUserConfig().getMyProducts();
        // The ids are collected first so that the second loop can test membership with
        // List.contains, which compares with equals.
        for (TransactionProduct transProduct : myProducts) {
            productIds.add(transProduct.getProductId());
        }

        List<ProductCategory> productCategories = BaseDataUtils.getGlobalConfig().getProducts();
        for (ProductCategory category : productCategories) {
            if (productIds.contains(category.getId())) {
                productTree.add(category);
            }
        }

        return productTree;
    }

}
