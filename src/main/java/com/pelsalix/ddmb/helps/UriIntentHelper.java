/*
 * Dispatches an incoming deep-link Uri. With no "type" query parameter, the whole Uri string is
 * parsed as a QR code for an out-of-stock application. With type "hang", the stock named by "id"
 * is fetched and an order form opens in buy-board mode. Other types and a null Uri do nothing.
 * Both paths are network calls through ZnybHttpCallBack, so loading views and error dialogs come
 * from that class, and screens open in the given activity only when the request succeeds.
 */
package com.pelsalix.ddmb.helps;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.module.presell.QrOutStockApplyFgmt;
import com.pelsalix.ddmb.module.trade.WriteOrderFragment;
import com.pelsalix.zn.constants.URL;

public class UriIntentHelper {
    public void deal(BaseActivity base, Uri uri) {
        if (uri != null) {
            String type = uri.getQueryParameter("type");
            if (TextUtils.isEmpty(type)) {
                showOutStock(base, uri.toString());
            } else {
                // The switch matches strings exactly, so "Hang" or other casing falls to default
                // and is ignored.
                switch (type) {
                    case "hang":
                        String id = uri.getQueryParameter("id");
                        buyBoard(base, id);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void buyBoard(final BaseActivity base, String stockId) {
        NetUtil.get(URL.STOCK_INFO, new ZnybHttpCallBack<Stock>() {
            @Override
            protected void getResult(Stock s) {
                // The order form reads these three keys: the buy flag, the fetched Stock, and the
                // creation mode that marks it as a buy-board order.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBuy", true);
                bundle.putSerializable("stock", s);
                bundle.putSerializable("createWay", WriteOrderFragment.TradeCreateWay.BUY_BOARD);
                base.setUpFragment(new WriteOrderFragment(), bundle);
            }

            @Override
            protected void noLogin(String msg) {
                Intent intent = new Intent(base, LoginActivity.class);
                intent.putExtra("loginJump", true);
                base.startActivityForResult(intent, 1);
            }
        }, "id", stockId);
    }

    /**
     * Expects a query shaped like "a:PROTOCOL/b:STOCK", where the stock part is optional. For
     * "...?p:123/s:456", protocalNo is "123" and stockNo is "456". A protocol segment without a
     * colon is ignored; a stock segment without a colon leaves stockNo empty.
     */
    private void showOutStock(final BaseActivity base, String url) {
        L.d("UriIntentHelper=========" + url);
        String pararm = "";
        if (url.contains("?")) {
            // Taking the text after the last '?' means "x?y?p:1/s:2" yields "p:1/s:2".
            pararm = url.substring(url.lastIndexOf("?") + "?".length(), url.length());
            // A URL ending in '?' gives an empty string and nothing is sent.
            if (!TextUtils.isEmpty(pararm)) {
                String[] params = pararm.split("/");

                String[] protocolParts = params[0].split(":");
                if (protocolParts.length < 2) {
                    return;
                }
                String protocalNo = protocolParts[1];
                String stockNo = "";
                if (params.length > 1) {
                    String[] stockParts = params[1].split(":");
                    if (stockParts.length > 1) {
                        stockNo = stockParts[1];
                    }
                }
                // The stock number may be empty when only the protocol segment was present. On
                // success the apply screen opens with no arguments.
                NetUtil.get(URL.ADD_FROM_QRCODE, new ZnybHttpCallBack<Object>() {
                    @Override
                    protected void getResult(Object t) {
                        base.setUpFragment(new QrOutStockApplyFgmt());
                    }
                }, "QRProtocolNo", protocalNo, "QRStockNo", stockNo);
            }
        }
    }
}
