/*
 * Builds the app's custom dialogs: login, ask, confirm, text input, fund-adjustment amount,
 * payment password, wheel address selection, simple tip and date pickers. Most methods inflate a
 * layout and build an AlertDialog through DialogUtils.buildViewDialog, passing the id of a cancel
 * button or 0. They fill in titles and text, then wire the remaining buttons to one of the
 * callback interfaces declared at the bottom, dismissing the dialog after the callback. Only
 * buildAdrsDialog and the two date pickers call show() here. Two methods return the dialog to the
 * caller.
 */
package com.pelsalix.zn.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.clearedittext.ClearEditText;
import com.pelsalix.app.framework.myview.wheelview.WheelView;
import com.pelsalix.app.framework.myview.wheelview.util.WheelHelper;
import com.pelsalix.app.framework.myview.wheelview.util.WheelViewUtils;
import com.pelsalix.model.base.TreeNode;
import com.pelsalix.public_zn.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 本系统中将用到的Dialog工具类
 */
public class ZNDialogUtils {

	/**
	 * 初始化登录框(Initialize the login dialog.) *
	 *
	 * @param context    上下文
	 * @param title      TextView中显示的标题
	 * @param action     登录处理
	 */
	public static void initLoginDialog(final Context context, String title, final SubmitAction action) {
		View view = View.inflate(context, R.layout.view_share_relogin, null);
		// The cancel button id goes to buildViewDialog, and the listener below is also set on that
		// button.
		final AlertDialog dialog = DialogUtils.buildViewDialog(context, view, R.id.sr_btn_cancel);
		// Back key and outside touches can't close it, so the user leaves only through the cancel
		// or login button.
		dialog.setCancelable(false);
		TextView titleTv = (TextView) view.findViewById(R.id.sr_tv_title);
		titleTv.setText(title);
		final TextView userEt = (TextView) view.findViewById(R.id.sr_cet_username);
		final ClearEditText pswdEt = (ClearEditText) view.findViewById(R.id.sr_cet_password);
		DialogUtils.autoPopSoftForDialog(pswdEt, dialog);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.sr_btn_cancel) {
					action.cancel();
				} else {
					String username = userEt.getText().toString();
					String password = pswdEt.getText().toString();
					// An empty password shows a toast and returns before dismiss, so the dialog
					// stays open. The username is not checked and may be empty.
					if (TextUtils.isEmpty(password)) {
						T.showShort(context, "请输入登录密码");
						return;
					}
					action.submitTodo(username, password);
				}
				// Reached after cancel or a non-empty password, closing the dialog once the
				// callback has run.
				dialog.dismiss();
			}
		};

		// One listener serves both buttons and branches on the clicked view's id.
		view.findViewById(R.id.sr_btn_cancel).setOnClickListener(listener);
		view.findViewById(R.id.sr_btn_login).setOnClickListener(listener);
	}

	/**
	 * 显示询问内容的对话框 *
	 *
	 * @param context   上下文
	 * @param title     TextView中显示的标题
	 * @param msg       询问的信息内容
	 * @param leftText  左边按钮的文字内容
	 * @param rightText 右边按钮的文字内容
	 * @param helper    完成选择后的处理操作
	 */
	public static void initAskDialog(final Context context, String title, String msg, String leftText, String rightText, final AskHelper helper) {
		View view = View.inflate(context, R.layout.view_share_confirm_new, null);
		// Passes 0, so buildViewDialog handles no button here and both buttons are wired below.
		final AlertDialog dialog = DialogUtils.buildViewDialog(context, view, 0);
		// Not cancelable, so the user can close it only through a button, and helper always
		// receives confirm() or cancel() first.
		dialog.setCancelable(false);
		final TextView titleTv = (TextView) view.findViewById(R.id.sc_tv_title);
		titleTv.setText(title);
		final TextView msgTv = (TextView) view.findViewById(R.id.sc_tv_msg);
		final Button lbtn = (Button) view.findViewById(R.id.sc_btn_cancel);
		lbtn.setText(leftText);
		final Button rbtn = (Button) view.findViewById(R.id.sc_btn_confirm);
		rbtn.setText(rightText);
		msgTv.setText(msg);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.sc_btn_cancel) {
					helper.cancel();
				} else {
					helper.confirm();
				}
				dialog.dismiss();
			}
		};

		lbtn.setOnClickListener(listener);
		rbtn.setOnClickListener(listener);
	}

	/**
	 * 显示确认内容的对话框 *
	 *
	 * @param context 上下文
	 * @param title   TextView中显示的标题
	 * @param msg     询问的信息内容
	 * @param helper  完成选择后的处理操作
	 */
	public static void initConfirmDialog(final Context context, String title, String msg, final ConfirmHelper helper) {
		View view = View.inflate(context, R.layout.view_share_confirm_new, null);
		// Cancel is left to buildViewDialog and only confirm is wired here. ConfirmHelper has no
		// cancel callback, and the dialog stays cancelable.
		final AlertDialog dialog = DialogUtils.buildViewDialog(context, view, R.id.sc_btn_cancel);
		final TextView titleTv = (TextView) view.findViewById(R.id.sc_tv_title);
		titleTv.setText(title);
		final TextView msgTv = (TextView) view.findViewById(R.id.sc_tv_msg);
		msgTv.setText(msg);
		view.findViewById(R.id.sc_btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				helper.confirm();
				dialog.dismiss();
			}
		});
	}

	/**
	 * 初始化输入框的文字内容对话框(Initialize the text box entry of the dialog box.) *
	 *
	 * @param context        上下文
	 * @param title          TextView中显示的标题
	 * @param contentTv 修改好的内容将会赋于此TextView中
	 */
	public static void initInputDialog(Context context, String title, final TextView contentTv) {
		View view = View.inflate(context, R.layout.view_share_input_content, null);
		final AlertDialog dialog = DialogUtils.buildViewDialog(context, view, R.id.sic_btn_cancel);
		final TextView titleTv = (TextView) view.findViewById(R.id.sic_tv_title);
		titleTv.setText(title);
		final EditText contentEt = (EditText) view.findViewById(R.id.sic_et_content);
		// Prefilled with the TextView's current text. Confirm copies the edit back, and cancel
		// leaves the TextView unchanged.
		contentEt.setText(contentTv.getText().toString());
		DialogUtils.autoPopSoftForDialog(contentEt, dialog);
		view.findViewById(R.id.sic_btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contentTv.setText(contentEt.getText().toString());
				dialog.dismiss();
			}
		});
	}

	/**
	 * 初始化输入框的文字内容对话框
	 *
	 * @param context   上下文
	 * @param title     TextView中显示的标题
	 * @param hintMsg   提示信息
	 * @param action 回传输入的数据
	 */
	public static Dialog initInputDialog(Context context, String title, String hintMsg, final InputAction action) {
		View view = View.inflate(context, R.layout.view_share_input_content, null);
		final AlertDialog dialog = DialogUtils.buildViewDialog(context, view, R.id.sic_btn_cancel);
		final TextView titleTv = (TextView) view.findViewById(R.id.sic_tv_title);
		titleTv.setText(title);
		final EditText contentEt = (EditText) view.findViewById(R.id.sic_et_content);
		// The field starts empty with only a hint. Unlike the TextView overload, this one returns
		// the dialog.
		contentEt.setHint(hintMsg);
		DialogUtils.autoPopSoftForDialog(contentEt, dialog);
		view.findViewById(R.id.sic_btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				action.dealContent(contentEt.getText().toString());
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * 初始化资金调度金额对话框
	 *
	 * @param context     上下文
	 * @param contentTv 显示调度金额的TextView,确认后写回
	 * @param remarkTv  显示调度原因的TextView,确认后写回
	 */
	public static void initAdjustDialog(final Context context, final TextView contentTv, final TextView remarkTv) {
		View view = View.inflate(context, R.layout.view_share_adjust_money, null);
		final AlertDialog dialog = DialogUtils.buildViewDialog(context, view, R.id.sam_btn_cancel);
		final EditText contentEt = (EditText) view.findViewById(R.id.sam_et_adjust_money);
		// 为输入框自动弹出软键盘
		DialogUtils.autoPopSoftForDialog(contentEt, dialog);
		// 加/减 标记
		final TextView addOrSubTv = (TextView) view.findViewById(R.id.sam_tv_add_and_subtract);
		// 调度内容 标记
		final TextView statusTv = (TextView) view.findViewById(R.id.sam_tv_tip);
		final EditText remarkEt = (EditText) view.findViewById(R.id.sam_et_adjust_reason);
		// The remark field starts from remarkTv, so editing keeps the previous reason.
		remarkEt.setText(remarkTv.getText().toString());

		// The sign lives in addOrSubTv's text: "-" means decrease and "" means increase. For
		// example, "-200" opens as amount "200" with mark "-", while "150" opens as "150" with
		// mark "".
		String oldText = contentTv.getText().toString();
		// 为"-"号时，即下调
		if (oldText.startsWith("-")) {
			contentEt.setText(oldText.substring(1));
			addOrSubTv.setText("-");
			statusTv.setText("下调");
			statusTv.setTextColor(context.getResources().getColor(R.color.wk_red_light));
		} else {
			// 否则为 "" 上调
			contentEt.setText(oldText);
			addOrSubTv.setText("");
			statusTv.setText("上调");
			statusTv.setTextColor(context.getResources().getColor(R.color.font_low_green));
		}

		// 选择下调
		view.findViewById(R.id.sam_btn_decline).setOnClickListener(new View.OnClickListener() {

			// Only switches the mark and label; the typed amount is untouched.
			@Override
			public void onClick(View v) {
				addOrSubTv.setText("-");
				statusTv.setText("下调");
				statusTv.setTextColor(context.getResources().getColor(R.color.wk_red_light));
			}
		});
		// 选择上调
		view.findViewById(R.id.sam_btn_increase).setOnClickListener(new View.OnClickListener() {

			// Clears the mark, so confirm writes the amount without a sign.
			@Override
			public void onClick(View v) {
				addOrSubTv.setText("");
				statusTv.setText("上调");
				statusTv.setTextColor(context.getResources().getColor(R.color.font_low_green));
			}
		});

		// 确认调度
		view.findViewById(R.id.sam_btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A "-" is prefixed only when the mark is set and the amount is non-empty. Mark
				// "-" with amount "50" writes "-50", and an empty amount writes "" rather than a
				// lone "-".
				if (!TextUtils.isEmpty(addOrSubTv.getText().toString()) && !TextUtils.isEmpty(contentEt.getText().toString())) {
					// 不为""时说明为下调,即"-"
					contentTv.setText("-" + contentEt.getText().toString());
				} else {
					contentTv.setText(contentEt.getText().toString());
				}

				// The remark is written back on confirm whatever the sign.
				remarkTv.setText(remarkEt.getText().toString());
				dialog.dismiss();
			}
		});
	}

	/**
	 * 初始化支付密码输入框
	 *
	 * @param context      上下文
	 * @param title        TextView中显示的标题
	 * @param presulthelper 完成选择后的处理操作
	 */
	public static void initPayPswdDialog(Context context, String title, final PswdHelper presulthelper) {
		View view = View.inflate(context, R.layout.view_share_recharge, null);
		final AlertDialog dialog = DialogUtils.buildViewDialog(context, view, R.id.sr_btn_cancel);
		final TextView titleTv = (TextView) view.findViewById(R.id.sr_tv_title);
		titleTv.setText(title);
		final ClearEditText pswdEt = (ClearEditText) view.findViewById(R.id.sr_cet_password);
		DialogUtils.autoPopSoftForDialog(pswdEt, dialog);
		final EditText remarkEt = (EditText) view.findViewById(R.id.sr_et_remark);

		view.findViewById(R.id.sr_btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Password and remark are passed as typed, even when empty; no check is made here.
				presulthelper.dealText(pswdEt.getText().toString(), remarkEt.getText().toString());
				dialog.dismiss();
			}
		});
	}


	/**
	 * 地址选择
	 *
	 * @param colNum      选项的列数
	 * @param data        数据源
	 * @param configMap   配置集合
	 * @param visibleItem 在滚动时可视区域显示的项数
	 */
	public static void buildAdrsDialog(final Context context, String title, int colNum, List data, Map configMap, final AdrsWheelHelper helper, int... visibleItem) {
		// Uses a plain AlertDialog.Builder instead of buildViewDialog, so both buttons are wired
		// here and show() is called at the end.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		final View contentView = UIUtils.inflate(R.layout.view_share_adrs);
		// One WheelView per column. layoutWheels receives this array, and confirm later reads
		// views[i] for every column, so each slot must be filled there.
		final WheelView[] views = new WheelView[colNum];

		LinearLayout showTextLl = (LinearLayout) contentView.findViewById(R.id.wheel_ll_showtext);
		LinearLayout wheelLl = (LinearLayout) contentView.findViewById(R.id.sa_ll_wheel);
		/** 封装添加 **/
		WheelViewUtils.layoutWheels(context, data, wheelLl, showTextLl, colNum, views, helper, visibleItem);

		TextView titleTv = (TextView) contentView.findViewById(R.id.sa_tv_title);
		titleTv.setText(title);

		final EditText detailAdrsEt = (EditText) contentView.findViewById(R.id.sa_et_detail_adrs);
		builder.setView(contentView);
		final AlertDialog dialog = builder.create();

		contentView.findViewById(R.id.sa_btn_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				helper.cancel();
				dialog.dismiss();
			}
		});
		contentView.findViewById(R.id.sa_btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String adrs = TextUtil.fromTv(detailAdrsEt);
				// An empty detail address puts an error on the field and returns, keeping the
				// dialog open.
				if (TextUtils.isEmpty(adrs)) {
					detailAdrsEt.setError(context.getString(R.string.input_detail_adrs));
					return;
				}

				// Collects the currently selected node of each column, in column order, into one
				// array of colNum entries.
				TreeNode[] trees = new TreeNode[views.length];
				for (int i = 0; i < trees.length; i++) {
					trees[i] = views[i].getCurrentNode();
				}
				helper.complete(trees, TextUtil.fromTv(detailAdrsEt));
				dialog.dismiss();
			}
		});

		dialog.show();
	}


	/**
	 * 构建简单的提示操作(Build simple prompt operation.)
	 *
	 * @param context 上下文
	 * @param title   TextView中显示的标题
	 * @param content TextView中显示的内容
	 */
	public static Dialog buildTipDialog(Context context, String title, CharSequence content) {
		// No callback, so the sure button just closes the dialog and it stays cancelable.
		return buildTipDialog(context, title, content, null);
	}

	/**
	 * 构建带回调的提示操作
	 *
	 * @param context    上下文
	 * @param title      TextView中显示的标题
	 * @param content    TextView中显示的内容
	 * @param dialog_tip 点击OK后的回调函数
	 */
	public static Dialog buildTipDialog(Context context, String title, CharSequence content, TipHelper dialog_tip) {
		// A null btnText keeps the layout's own button text.
		return buildTipDialog(context, title, content, null, dialog_tip);
	}

	/**
	 * 构建提示操作
	 *
	 * @param context    上下文
	 * @param title      TextView中显示的标题
	 * @param content    TextView中显示的内容
	 * @param btnText    dialog中的按钮的文字内容
	 * @param dialog_tip 点击OK后的回调函数
	 */
	public static Dialog buildTipDialog(final Context context, String title, CharSequence content, String btnText, final TipHelper dialog_tip) {
		View view = View.inflate(context, R.layout.view_share_tip, null);

		TextView titleTv = (TextView) view.findViewById(R.id.st_tv_title);
		titleTv.setText(title);
		TextView contentTv = (TextView) view.findViewById(R.id.st_tv_content);
		TextView btn = (TextView) view.findViewById(R.id.st_btn_sure);
		// Null or empty text leaves the default label.
		if (!TextUtils.isEmpty(btnText)) {
			btn.setText(btnText);
		}
		// Plain String content passes through StringUtils.ToDBC. Any other CharSequence, such as
		// styled text, is set unchanged so its spans survive.
		contentTv.setText((content instanceof String) ? StringUtils.ToDBC((String) content) : content);

		// Without a callback, the sure button id goes to buildViewDialog. With one, 0 is passed
		// and the click is wired below instead.
		final AlertDialog buildViewDialog = DialogUtils.buildViewDialog(context, view, dialog_tip == null ? R.id.st_btn_sure : 0);
		if (dialog_tip != null) {
			view.findViewById(R.id.st_btn_sure).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is dismissed before next() runs.
					buildViewDialog.dismiss();
					dialog_tip.next();
				}
			});
		}
		// Cancelable only when there is no callback, so a dialog with a callback can be closed
		// only by the button that triggers next().
		buildViewDialog.setCancelable(dialog_tip == null);

		return buildViewDialog;
	}

	/**
	 * 日期选择器的选择合理性处理
	 *
	 * @param context  上下文
	 * @param textView 最后将选择可用的时间付到此控件中
	 * @param helper   判断所选日期是否可用
	 */
	public static void buildDateSelect(Context context, final TextView textView, final DateSelectHelper helper) {
		// The picker opens on the current date.
		Calendar calendar = Calendar.getInstance(Locale.CHINESE);
		DatePickerDialog dpd = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// 处理选择合理性
				if (!helper.isDateOk(year, monthOfYear, dayOfMonth))
					return;

				// monthOfYear is 0-based, hence +1. Nothing is zero-padded, so month index 0 with
				// day 5 is written as "1-5" after the year. When isDateOk returns false, the
				// TextView keeps its old text.
				textView.setText(year + "-" + String.valueOf((monthOfYear + 1)) + "-" + dayOfMonth);
			}
		}, calendar.get(Calendar.YEAR),

				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dpd.show();
	}

	/**
	 * 日期选择处理
	 */
	public interface DateSelectHelper {
		/**
		 * @param year
		 * @param monthOfYear
		 * @param dayOfMonth
		 * @return true处理完成, false不进行
		 */
		public boolean isDateOk(int year, int monthOfYear, int dayOfMonth);
	}

	/**
	 * 日期选择与计算(compute value)
	 *
	 * @param context                上下文
	 * @param isCompareTody          选择的时间是否不能为今天之前的
	 * @param textView               最后将选择可用的时间付到此控件中
	 */
	public static void buildDateSelect(final Context context, final boolean isCompareTody, final TextView textView) {

		Calendar calendar = Calendar.getInstance(Locale.CHINESE);
		DatePickerDialog dpd = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				String payTime = year + "-" + String.valueOf((monthOfYear + 1)) + "-" + dayOfMonth;
				// The same unpadded string is compared as "yyyy-MM-dd". The cast to Activity
				// happens only when isCompareTody is true, so context must be an Activity in that
				// case. A failed comparison returns without touching the TextView.
				if (isCompareTody && !STD.compareTodayToStartDay((Activity) context, R.string.dialog_toast_no_select_before_day, "yyyy-MM-dd", payTime)) {
					return;
				}

				// Rebuilds the same text as payTime.
				textView.setText(year + "-" + String.valueOf((monthOfYear + 1)) + "-" + dayOfMonth);
			}
		}, calendar.get(Calendar.YEAR),

				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dpd.show();
	}

	/**
	 * 密码输入框 结果处理
	 */
	public interface PswdHelper {
		/**
		 * Receives the raw password and remark text from initPayPswdDialog.
		 */
		public void dealText(String pswdEt, String remarkEt);
	}

	/**
	 * 提示框确认后的处理
	 */
	public interface TipHelper {
		/**
		 * Called by buildTipDialog after the dialog has been dismissed.
		 */
		public void next();
	}

	/**
	 * The single-array complete from WheelHelper always returns false here. buildAdrsDialog
	 * delivers its result through the two-argument complete, which adds the detail address.
	 */
	public static abstract class AdrsWheelHelper implements WheelHelper {

		@Override
		public boolean complete(TreeNode[] trees) {
			return false;
		}

		/**
		 * 获取最终选择的结果
		 *
		 * @param trees     最终获取的tree数组
		 * @param detailAdrs 详细地址
		 */
		public abstract void complete(TreeNode[] trees, String detailAdrs);
	}

	/**
	 * 对输入框进行监听和操作
	 */
	public interface InputAction {
		/**
		 * Receives the typed text when the confirm button of the returning initInputDialog is
		 * pressed.
		 */
		public void dealContent(String content);
	}

	/**
	 * 询问后对话框内容设置
	 */
	public interface AskHelper {
		/**
		 * Called from initAskDialog's right button, before dismiss.
		 */
		public void confirm();

		/**
		 * Called from initAskDialog's left button, before dismiss.
		 */
		public void cancel();
	}

	/**
	 * 确认后对话框内容设置
	 */
	public interface ConfirmHelper {
		/**
		 * Called only from the confirm button; closing any other way gives no callback.
		 */
		public void confirm();
	}

	/**
	 * 重新登陆处理
	 */
	public interface SubmitAction {
		/**
		 * Called only when the password is non-empty; the username may be empty.
		 */
		public void submitTodo(String username, String password);

		/**
		 * Called from the login dialog's cancel button, before dismiss.
		 */
		public void cancel();
	}
}
