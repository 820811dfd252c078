/*
 * A placeholder tree node with no key, children or parent; its name is a fixed label and
 * putParent_ ignores its argument.
 */
package com.pelsalix.app.framework.myview.wheelview.util;

import com.pelsalix.model.base.TreeNode;

import java.util.List;

public class DefaultTreeNode implements TreeNode{

	@Override
	public String key_() {
		return null;
	}

	@Override
	public String name_() {
		return "(暂无)";
	}

	@Override
	public List<TreeNode> children_() {
		return null;
	}

	@Override
	public TreeNode parent_() {
		return null;
	}

	@Override
	public void putParent_(TreeNode node) {

	}
}
