/*
 * Launches system screens through intents: the dialer with a number filled in, a browser for a
 * URL, and reading the number of a contact picked in the address book. The dialer goes through
 * UIUtils.startActivity, while the browser uses the caller's context.
 */
package com.pelsalix.app.framework.core.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

/**
 * 打开系统应用：拨号、浏览器、通讯录
 */
public class OpeanSystemApp {

    /** 打开拨号界面并填入号码 */
    public static void opeanSystemPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            T.showShort("电话号码为空");
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        UIUtils.startActivity(intent);
    }

    /** 用浏览器打开网址 */
    public static void openWebUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The url is not checked. startActivity throws ActivityNotFoundException when no installed
        // app can open the URI.
        context.startActivity(intent);
    }

    /**
     * 从通讯录选择联系人返回的intent中取出第一个电话号码（去掉空格和横线），没有号码返回空串
     */
    public static String getPhoneFromIntent(Context context, Intent data) {
        String phone = "";
        if (data == null || data.getData() == null) {
            return phone;
        }
        ContentResolver resolver = context.getContentResolver();
        // The picked URI yields the contact's _ID, which then selects that contact's rows in the
        // phone table; only the first phone row is read.
        Cursor contact = resolver.query(data.getData(), null, null, null, null);
        if (contact == null) {
            return phone;
        }
        try {
            if (contact.moveToFirst()) {
                String contactId = contact.getString(contact.getColumnIndex(ContactsContract.Contacts._ID));
                Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                if (phones != null) {
                    try {
                        if (phones.moveToFirst()) {
                            phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                    } finally {
                        phones.close();
                    }
                }
            }
        } finally {
            contact.close();
        }
        // A null column value becomes empty, and spaces and dashes are removed, so 12 34-56
        // becomes 123456.
        return phone == null ? "" : phone.replace(" ", "").replace("-", "");
    }
}
