/*
 * Bank entry that takes part in TreeNode as a leaf: it always reports null for its children and
 * for its parent.
 */
package com.pelsalix.ddmb.beans.bank;

import com.pelsalix.model.BaseModel;
import com.pelsalix.model.base.TreeNode;
import java.util.List;

/**
 * 银行
 */
public class Bank extends BaseModel implements TreeNode {

	private static final long serialVersionUID = 1L;

	private long id;
	/**
	 * log is a boxed Long, so it may be null, unlike id.
	 */
	private Long log;
	private String name;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public Long getLog() {
		return log;
	}

	public String getName() {
		return name;
	}

	@Override
	public String key_() {
		return "" + id;
	}

	@Override
	public String name_() {
		return name;
	}

	@Override
	public List<TreeNode> children_() {
		return null;
	}

	@Override
	public TreeNode parent_() {
		return null;
	}

	/**
	 * Ignores the given parent, so parent_ stays null even after attaching.
	 */
	@Override
	public void putParent_(TreeNode parent) {
	}
}
