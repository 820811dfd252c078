package com.pelsalix.ddmb.beans.product;

import com.pelsalix.model.BaseModel;
import com.pelsalix.model.base.TreeNode;

import java.util.List;

/**
 * 产品规格
 */
public class ProductStandard extends BaseModel implements TreeNode {

	private static final long serialVersionUID = 1L;

	private long id;
	private String formula;
	private String name;
	private ProductCategory productCategory;
	/**
	 * checked is a plain flag with a getter and setter, and plays no part in key_ or name_.
	 */
	private boolean checked;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public String getFormula() {
		return formula;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ProductCategory getProductCategory() {
		return productCategory;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public String key_() {
		// "s_" keeps standard keys apart from the categories' "p_" keys in the same tree.
		return "s_" + id;
	}

	@Override
	public String name_() {
		return name;
	}

	/** The category the standard belongs to; standards are the leaves of the product tree. */
	@Override
	public TreeNode parent_() {
		return productCategory;
	}

	/**
	 * The node must be a ProductCategory; any other TreeNode throws ClassCastException here.
	 */
	@Override
	public void putParent_(TreeNode node) {
		productCategory = (ProductCategory) node;
	}

	/**
	 * Returns null rather than an empty list, so tree walkers must treat null as no children.
	 */
	@Override
	public List<TreeNode> children_() {
		return null;
	}
}
