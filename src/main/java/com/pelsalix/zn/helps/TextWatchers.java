/*
 * Removes any character that is not an ASCII letter, digit or common Chinese ideograph from a
 * TextView's text after each edit, rewriting the Editable in place.
 */
package com.pelsalix.zn.helps;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * 输入框的内容过滤
 */
public class TextWatchers {

	/**
	 * 只允许中文、字母和数字，其他字符（符号、空格、表情）输入后即被去掉
	 */
	public static class NormalTxtWatcher implements TextWatcher {

		private static final Pattern ABNORMAL = Pattern.compile("[^a-zA-Z0-9\u4e00-\u9fa5]");

		private final TextView tv;

		public NormalTxtWatcher(TextView tv) {
			this.tv = tv;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			String normal = ABNORMAL.matcher(str).replaceAll("");
			// Text that is already clean is never rewritten. For example, pasting "a b!" leads to
			// one replace that gives "ab".
			if (!normal.equals(str)) {
				// 替换后会再次回调，此时内容已无需处理
				s.replace(0, s.length(), normal);
			}
		}
	}
}
