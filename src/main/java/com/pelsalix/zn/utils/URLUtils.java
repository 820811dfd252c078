/*
 * Lets a developer switch the server base URL at runtime. A long press on a chosen view opens a
 * dialog that lists preset addresses and has a free-text field. Choosing an address calls
 * SystemUrl.setUrl, rewrites every static field of a given constants class by reflection, and
 * saves the address in shared preferences under ipKey. The rewrite swaps each field's old prefix
 * for SystemUrl.BASE_URL. LAST_URL records the prefix the fields carry now, so chgIPForText must
 * have set it before resetValues runs. initBaseUrl restores the saved address at startup.
 */
package com.pelsalix.zn.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.configure.SystemUrl;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 切换服务器地址工具类
 */
public class URLUtils {
    //上一次显示的基础服务器url地址
    public static String LAST_URL;

    /**
     * Shared-preferences key under which the chosen address is saved by chgIp and read back by
     * initBaseUrl and chgIPForText.
     */
    public static final String ipKey = "host_ip_key";

    /**
     * 地址更换成的ip地址
     *
     * @param base  上下文
     * @param ip    ip地址
     * @param clazz 保存地址常量的类
     */
    private static void chgIp(final BaseActivity base, final String ip, Class clazz) {
        // Runs before resetValues, which takes SystemUrl.BASE_URL as the new prefix for each
        // field.
        SystemUrl.setUrl(ip);
        resetValues(clazz);                    //重新设置值
        // apply() writes asynchronously, so a read straight after may briefly see the old value.
        BaseApplication.getSp().edit().putString(ipKey, ip).apply();
    }

    /**
     * 初始化服务器地址,优先使用已保存的地址。
     * (Initialize the server address, preferring the saved one.)
     *
     * @param base               上下文
     * @param yourDefaultIp      默认IP地址(参考类{@link SystemUrl})
     */
    public static void initBaseUrl(BaseActivity base,String yourDefaultIp) {
        // The saved address wins; yourDefaultIp is used only when nothing is stored under ipKey.
        SystemUrl.setUrl(BaseApplication.getSp().getString(ipKey, yourDefaultIp));
    }


    /**
     * 给View设置长按事件,用于修改URL地址,测试用。
     * (Set a long click event to the View to modify the URL address, test use.)
     *
     * @param base  上下文
     * @param view  将要被设置地址修改的View。注:此View最好是你布局中最外层的内容。
     * @param clazz 保存地址常量的类,其静态字段将被替换为新地址
     * @param adrs  提供的几个IP地址，推荐使用正式和测试两个IP地址。(Recommended to use two IP addresses.)(使用:CharSequence[] adrs=new CharSequence[]{"http://a.example","http://b.example"} )
     */
    public static void chgIPForText(final BaseActivity base, View view, final Class clazz, final CharSequence[] adrs) {
        // At least one preset is required, because adrs[0] is the fallback for LAST_URL below.
        if (adrs == null || adrs.length < 1) throw new RuntimeException("请至少有一个备用地址");
        // LAST_URL is set only once, to the saved address or else the first preset. It must equal
        // the prefix the constants class fields hold at this point, or resetValues strips the
        // wrong number of characters.
        if (TextUtils.isEmpty(LAST_URL)) {
            LAST_URL = BaseApplication.getSp().getString(ipKey, adrs[0].toString());
        }

        LinearLayout ll = new LinearLayout(base);
        // Each list tap switches to that preset. The (String) cast requires every entry in adrs to
        // be a String, not just any CharSequence.
        final AlertDialog dialog = new AlertDialog.Builder(base).setView(ll).setItems(adrs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chgIp(base, (String) adrs[which], clazz);
            }
        }).create();
        ll.setOrientation(LinearLayout.HORIZONTAL);

        final EditText et = new EditText(base);
        final Button btn = new Button(base);
        et.setTextColor(Color.BLUE);
        btn.setText("确定");
        btn.setBackgroundDrawable(null);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is used as it is, with no trimming or format check.
                chgIp(base, et.getText().toString(), clazz);
                dialog.dismiss();
            }
        });

        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 makes the text field take the remaining row width, while the button keeps its
        // own size.
        etParams.weight = 1;
        ll.addView(et, etParams);
        ll.addView(btn);

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Each long press prefills the field with the current base URL, so a small edit is
                // enough to switch.
                et.setText(SystemUrl.BASE_URL);
                dialog.show();
                // Returning false leaves the long press unconsumed, so the view's other long-press
                // handling can still run.
                return false;
            }
        });
    }

    /**
     * 重置地址
     */
    public static final void resetValues(Class clazz) {
        try {
            String httpUrl = LAST_URL;
            int lastUrlLength = httpUrl.length();//旧地址的长度
            Field[] fields = clazz.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                fields[i].setAccessible(true);
                if ((fields[i].getModifiers() & Modifier.STATIC) == Modifier.STATIC) {
                    /** 取出旧的地址**/
                    String url = (String) fields[i].get(null);
                    //substring 重新赋值(取地址)
                    url = url.substring(lastUrlLength, url.length());
					/** 赋上新地址**/
                    fields[i].set(null, SystemUrl.BASE_URL + url);
                }
            }
            // Records the new prefix so the next switch strips the right length.
            LAST_URL = SystemUrl.BASE_URL;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
