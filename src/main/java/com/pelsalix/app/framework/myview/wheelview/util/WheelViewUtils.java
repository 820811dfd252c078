/*
 * Builds and shows a dialog of side-by-side cascading wheels over a list of tree nodes.
 * initWheelDialog inflates the layout through createWheelView, which calls layoutWheels.
 * layoutWheels creates one WheelView per column in the caller's array, styles each through
 * assembleWheelView and the helper, and attaches scroll listeners that keep the text row above the
 * wheels in step. The confirm button later reads that same array to gather each column's selected
 * node and pass them to helper.complete, while cancel calls helper.cancel and dismisses.
 */
package com.pelsalix.app.framework.myview.wheelview.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.myview.R;
import com.pelsalix.app.framework.myview.wheelview.OnWheelScrollListener;
import com.pelsalix.app.framework.myview.wheelview.WheelView;
import com.pelsalix.app.framework.myview.wheelview.adapters.AbstractWheelTextAdapter;
import com.pelsalix.app.framework.myview.wheelview.adapters.TreeNodeWheelAdapter;
import com.pelsalix.model.base.TreeNode;

import java.util.List;
import java.util.Map;

/**
 * @ClassName: WheelViewUtils
 * @Description: 创建滚轮的工具
 */
public class WheelViewUtils {

	// 初始化滚轮的布局的ID
	private final int defaultLayoutId = R.layout.view_share_wheel;

	/**
	 * @param context
	 *            上下文
	 * @param title
	 *            标题
	 * @param colNum
	 *            展示的列数
	 * @param data
	 *            数据
	 * @param configMap
	 *            额外需要传递的参数信息
	 * @param helper
	 *            滚轮帮助类
	 * @param visibleItem
	 *            滚轮可视的数量
	 * @return
	 */
	public static Dialog initWheelDialog(Context context, String title,
			final int colNum, List data, Map configMap,
			final WheelHelper helper, int... visibleItem) {
		// Returns null without building anything when there is no data, so callers must check for
		// a null dialog.
		Dialog dialog = null;
		if (data == null || data.isEmpty()) {
			return dialog;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// The empty slots are filled by layoutWheels, and the confirm listener reads this same
		// array later.
		final WheelView[] views = new WheelView[colNum];

		View view = createWheelView(context, views, title, colNum, data,
				helper, visibleItem);

		builder.setView(view);

		dialog = builder.create();

		final Dialog dialog1 = dialog;

		View.OnClickListener negitiveListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				helper.cancel();

				dialog1.dismiss();
			}
		};

		view.findViewById(R.id.sw_btn_cancel).setOnClickListener(
				negitiveListener);

		View.OnClickListener positiveListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TreeNode[] nodes = new TreeNode[views.length];

				for (int i = 0; i < nodes.length; i++) {
					nodes[i] = views[i].getCurrentNode();
				}

				// The dialog stays open when helper.complete returns false, so the helper can
				// reject the selection.
				if (helper.complete(nodes)) {
					dialog1.dismiss();
				}
			}
		};

		view.findViewById(R.id.sw_btn_confirm).setOnClickListener(
				positiveListener);

		dialog.show();

		return dialog;
	}

	public static Dialog initWheelDialog(Context context, String title,
			final int colNum, List data, final WheelHelper helper,
			int... visibleItem) {

		return initWheelDialog(context, title, colNum, data, null, helper,
				visibleItem);
	}

	/**
	 * 创建滚轮
	 * 
	 * @param context
	 * @param title
	 * @param colNum
	 * @param data
	 * @param helper
	 * @param visibleItem
	 * @return
	 */
	public static View createWheelView(Context context, WheelView[] views,
			String title, int colNum, List data, WheelHelper helper,
			int... visibleItem) {
		View view = View.inflate(context, R.layout.view_share_wheel, null);
		// 展示滚轮内容的容器
		LinearLayout showTextLl = (LinearLayout) view
				.findViewById(R.id.wheel_ll_showtext);

		// 滚轮的容器
		LinearLayout wheelLl = (LinearLayout) view.findViewById(R.id.sw_ll_wheel);

		layoutWheels(context, data, wheelLl, showTextLl, colNum, views, helper,
				visibleItem);

		TextView titleTv = (TextView) view.findViewById(R.id.sw_tv_title);
		titleTv.setText(title);
		return view;
	}

	/**
	 * 布局滚轮
	 * 
	 * @param context
	 * @param data
	 * @param wheelLl
	 * @param showTextLl
	 * @param colNum
	 * @param views
	 * @param helper
	 * @param visibleItem
	 */
	public static void layoutWheels(Context context, List data,
			LinearLayout wheelLl, final LinearLayout showTextLl, int colNum,
			final WheelView[] views, WheelHelper helper, int... visibleItem) {
		// With a weight sum of colNum and each wheel given weight 1 at zero width, three columns
		// each take one third of the row.
		wheelLl.setWeightSum(colNum);

		// 每个滚轮的宽度
		LinearLayout.LayoutParams lParams = getWheelLayoutParams(context);

		// Only the first wheel receives the data list; each later wheel is linked to the one
		// before it with setParent_ instead.
		int i = 0;
		while (i < colNum) {
			views[i] = new WheelView(context);

			if (i == 0) {
				views[i].setData(data);
			} else {
				views[i].setParent_(views[i - 1]);
			}

			views[i].setColIndex(i);

			// 设置数据适配器
			views[i].setViewAdapter(new TreeNodeWheelAdapter<TreeNode>(context,
					views[i]));

			wheelLl.addView(views[i], lParams);

			// 设置滚轮对应的展示文本
			String name = ((TreeNode) views[i].getData().get(0)).name_();

			// The label starts as the name of item 0, so every wheel's data must be non-empty; for
			// column 0 the empty check in initWheelDialog ensures this.
			showTextLl.addView(getShowTextTv(context, name));

			i++;
		}

		// 重新组装滚轮，其主要目的是为了在整合滚轮的时候对其中一个滚轮进行一些特定的处理
		assembleWheelView(context, visibleItem, helper, views);

		// In this second pass each wheel gets a listener that, when scrolling ends, updates its
		// own label and resets all wheels to its right.
		i = 0;
		while (i < colNum) {
			// 滚轮滑动之后的事件监听
			views[i].addScrollingListener(new OnWheelScrollListener() {
				@Override
				public void onScrollingStarted(WheelView wheel) {

				}

				@Override
				public void onScrollingFinished(WheelView wheel) {
					int colIndex = wheel.getColIndex();

					// Stores the index the wheel settled on before its node is read for the label.
					wheel.setCurrent(wheel.getCurrentItem());

					// 同时改变展示文本的内容
					((TextView) showTextLl.getChildAt(colIndex)).setText(wheel
							.getCurrentNode().name_());

					// Every later column is reset to index 0 and redrawn; finishing a scroll on
					// column 0 of three resets columns 1 and 2 and refreshes their labels.
					int j = colIndex + 1;

					while (j < views.length) {
						views[j].setCurrent(0);

						views[j].invalidateWheel(true);

						String name = views[j].getCurrentNode().name_();

						((TextView) showTextLl.getChildAt(j)).setText(name);
						j++;
					}
				}
			});

			i++;
		}
	}

	/**
	 * 组装滚轮,ps:自己应用的滚轮必须在数组中的位置为其前一个滚轮的父滚轮，所以，数组中的滚轮是纵向组装的；另外，应用的可视item的
	 * 数量必须要和滚轮的数量相等
	 * 
	 * @param wheelViews
	 *            要组装的滚轮
	 */
	public static void assembleWheelView(Context context, int[] visibleItem,
			WheelHelper helper, WheelView... wheelViews) {

		int i = 0;

		// visibleItem is read in step with the wheels, so it needs one count per wheel; an empty
		// varargs array throws ArrayIndexOutOfBoundsException on the first wheel.
		for (WheelView line : wheelViews) {
			// 不循环
			line.setCyclic(false);

			// 设置显示行数
			line.setVisibleItems(visibleItem[i]);

			// 设置滚动背景色，这里是颜色代码
			line.setShadowsColors(new String[] { "#ffffff", "#ffffff",
					"#ffffff" });

			// 取消分隔线的颜色
			((AbstractWheelTextAdapter) line.getViewAdapter())
					.setItemResource(R.layout.view_share_wheel_underline);

			((AbstractWheelTextAdapter) line.getViewAdapter())
					.setItemTextResource(R.id.swu_tv_item);

			// 设置滚轮的选择器样式
			line.setCenterDrawable(context.getResources().getDrawable(
					R.drawable.wheel_center_shape));

			// The helper runs after the default styling, so whatever it sets on a wheel overrides
			// these defaults.
			helper.assembleWheelView(line);

			i++;
		}
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dipTopx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density; // DisplayMetrics：一个用于描述一般的显示信息的结构，例如显示的大小，密度，字体
		// Adding 0.5 before truncation rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5
		// + 0.5 = 8 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 获取对其滚轮的用于展示的文本
	 * 
	 * @param context
	 * @param text
	 * @return
	 */
	public static TextView getShowTextTv(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setTextSize(14);
		tv.setTextColor(context.getResources().getColor(R.color.font_sky_blue));
		tv.setPadding(5, 0, 5, 0);
		tv.setText(text);
		return tv;
	}

	/**
	 * 获取滚轮对应的布局参数
	 * 
	 * @param context
	 * @return
	 */
	public static LinearLayout.LayoutParams getWheelLayoutParams(
			Context context) {
		// layoutWheels passes this one instance to addView for every wheel, so all wheels share
		// the same parameters.
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lParams.weight = 1;

		// The 5 dp margin on each side is converted to pixels for the current screen density.
		lParams.leftMargin = dipTopx(context, 5);

		lParams.rightMargin = dipTopx(context, 5);
		lParams.gravity = Gravity.CENTER_VERTICAL;
		return lParams;
	}
}
