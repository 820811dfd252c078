/*
 * Builds the app's pickers and a base-URL switcher. The address and product wheel dialogs fall
 * back to a toast or a tip dialog with the service phone when there is nothing to pick. The
 * switcher lists preset URLs plus an edit box prefilled with SystemUrl.BASE_URL. Either choice
 * goes through chgIp, which sets the new base, resets URL's values and saves it under "hostIp",
 * and an optional SelectIpListener receives the chosen string.
 */
package com.pelsalix.ddmb.helps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.wheelview.util.WheelHelper;
import com.pelsalix.app.framework.myview.wheelview.util.WheelViewUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.List;

/**
 * DDMB的对话框帮助类
 */

public class DDMBDialogUtils {


    /**
     * 显示选择地址的对话框
     */
    static public void initAdrsDialog(List areaTree, Activity act, WheelHelper wheelHelper) {
        // The tree and wheelHelper go straight to WheelViewUtils; when ArrayUtils reports no
        // entries, a toast is shown instead.
        if (!ArrayUtils.isEmpty(areaTree)) {
            WheelViewUtils.initWheelDialog(act, "请上下滑动选择地址", 3, areaTree, wheelHelper, 5, 5, 5);
        } else {
            UIUtils.showToastSafe("出错误了,没有地址提供选择,您可以尝试重新进入应用,问题我们已发送给相关人员");
        }
    }

    /**
     * 供应品种出售范围 选择。
     */
    static public void initProductDialog(BaseActivity base, List<ProductCategory> productTree, WheelHelper wheelHelper) {
        // A null or empty tree shows a tip dialog that includes the service phone from
        // BaseDataUtils instead of the picker.
        if (productTree != null && !productTree.isEmpty()) {
            WheelViewUtils.initWheelDialog(base, base.getString(R.string.fss_updown_select_product), 2, productTree,
                    wheelHelper, 3, 3);
        } else {
            ZNDialogUtils.buildTipDialog(base, "提示", "您还未添加经营商品,如有意愿,请咨询" + BaseDataUtils.getServicePhone());
        }
    }

    static public void showSwitchIPDialog(final BaseActivity base,final SelectIpListener listener) {
        // The preset choices; the edit box built in showIpDg accepts any other value.
        CharSequence[] ips = {"http://app.example/api/", "http://192.168.94.107:8080/api/", "http://192.168.94.253:27070/api/", "http://192.168.94.129:27070/api/",
                "http://192.168.94.155:27070/api/", "http://192.168.94.104:8080/api/", "http://192.168.94.67:10060/api/",
                "http://api2.example:13453/api/"};
        showIpDg(base, ips, listener);
    }

    static public AlertDialog showIpDg(final BaseActivity base, final CharSequence[] ips , final SelectIpListener listener) {
        LinearLayout ll = new LinearLayout(base);
        // Tapping a list item notifies the listener before applying the URL, and AlertDialog
        // dismisses itself after an item click.
        final AlertDialog dialog = new AlertDialog.Builder(base).setView(ll).setItems(ips, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(listener!=null){
                    listener.finishSelect((String) ips[which]);
                }
                chgIp(base, (String) ips[which]);
            }
        }).create();


        ll.setOrientation(LinearLayout.HORIZONTAL);
        final EditText et = new EditText(base);
        Button btn = new Button(base);

        et.setText(SystemUrl.BASE_URL);
        et.setTextColor(Color.BLUE);

        btn.setText("确定");
        btn.setBackgroundDrawable(null);
        // The button applies the typed text first, then notifies the listener, then dismisses; the
        // text is not checked, so an empty entry is applied as is.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = et.getText().toString();
                chgIp(base, str);
                if(listener!=null){
                    listener.finishSelect(str);
                }
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the edit box take the row's spare width beside the button.
        etParams.weight = 1;
        ll.addView(et, etParams);
        ll.addView(btn);
        dialog.show();
        return dialog;
    }


    /**
     * Receives the chosen or typed base URL string.
     */
    public interface  SelectIpListener{
        void finishSelect(String ip);
    }
    /**
     * setUrl runs before URL.resetValues so the reset sees the new base; the value is persisted
     * with apply, which writes in the background.
     */
    private static void chgIp(BaseActivity base, String ip) {
        SystemUrl.setUrl(ip);
        URL.resetValues();
        BaseApplication.getSp().edit().putString("hostIp", ip).apply();
    }

}
