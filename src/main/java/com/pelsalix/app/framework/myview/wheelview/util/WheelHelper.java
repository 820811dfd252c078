package com.pelsalix.app.framework.myview.wheelview.util;

import com.pelsalix.app.framework.myview.wheelview.WheelView;
import com.pelsalix.model.base.TreeNode;

/**
 * 
 * @ClassName: WheelHelper
 *             </p>
 * @Description: 针对滚轮的工具，主要作用是为了布局滚轮以及滚轮的一些事件的控制
 */
public interface WheelHelper {
	
	/**
	 * @Description:重新组装滚轮，主要因为有些需要按照一定的规则去布局
	 */
	void assembleWheelView(WheelView view);
	
	/**
	 * @Description: 业务能否继续进行
	 */
	boolean complete(TreeNode[] nodes);
	
	/**
	 * @Description:取消操作
	 */
	void cancel();

}
