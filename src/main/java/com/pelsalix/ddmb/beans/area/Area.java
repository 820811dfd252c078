/*
 * Province, city or county node that joins generic tree handling through the TreeNode interface.
 */
package com.pelsalix.ddmb.beans.area;

import com.pelsalix.model.BaseModel;
import com.pelsalix.model.base.TreeNode;
import java.util.List;

/**
 * 省市区
 */
public class Area extends BaseModel implements TreeNode {

	private static final long serialVersionUID = 1L;

	private long id;
	/**
	 * The parent link is transient and set only through putParent_, so after deserialization
	 * parent_ returns null until putParent_ is called again.
	 */
	private transient TreeNode parent;
	private List<Area> children;
	private String name;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public List<Area> getChildren() {
		return children;
	}

	public String getName() {
		return name;
	}

	/**
	 * The key is the id rendered as decimal text; for example, id 42 gives "42".
	 */
	@Override
	public String key_() {
		return "" + id;
	}

	@Override
	public String name_() {
		return name;
	}

	@Override
	public List children_() {
		return children;
	}

	@Override
	public TreeNode parent_() {
		return parent;
	}

	@Override
	public void putParent_(TreeNode parent) {
		this.parent = parent;
	}
}
