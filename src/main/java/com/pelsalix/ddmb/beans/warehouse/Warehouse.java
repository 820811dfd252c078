/*
 * Models a warehouse with its location, contact, type, the product categories it carries and two
 * lists of user profiles. It implements TreeNode as a lone leaf, so it can appear in tree-based
 * views without any real hierarchy. Except for the id, every field has a getter and no setter.
 */
package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehouseTypeEnum;
import com.pelsalix.model.BaseModel;
import com.pelsalix.model.base.TreeNode;
import java.util.List;

/**
 * 仓库
 */
public class Warehouse extends BaseModel implements TreeNode {

	private static final long serialVersionUID = 1L;

	private long id;
	private String address;
	private List<ProductCategory> categories;
	private String city;
	private String county;
	private String manager;
	private String name;
	private String phone;
	private String province;
	private List<UserProfile> sales;
	/**
	 * A free-text type kept separately from the enum-typed warehouseType below.
	 */
	private String type;
	private List<UserProfile> useUsers;
	private WarehouseTypeEnum warehouseType;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public List<ProductCategory> getCategories() {
		return categories;
	}

	public String getCity() {
		return city;
	}

	public String getCounty() {
		return county;
	}

	public String getManager() {
		return manager;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getProvince() {
		return province;
	}

	public List<UserProfile> getSales() {
		return sales;
	}

	public String getType() {
		return type;
	}

	public List<UserProfile> getUseUsers() {
		return useUsers;
	}

	public WarehouseTypeEnum getWarehouseType() {
		return warehouseType;
	}

	@Override
	public String key_() {
		// Uses the numeric id as the node key. Concatenating with "" turns id 42 into "42", and an
		// unset id of 0 into "0".
		return "" + id;
	}

	@Override
	public String name_() {
		// Returns null as the display name when no name was assigned.
		return name;
	}

	@Override
	public List<TreeNode> children_() {
		// Always returns null, so every warehouse acts as a leaf with no children.
		return null;
	}

	@Override
	public TreeNode parent_() {
		// Always returns null, so a warehouse never reports a parent, even after putParent_ is
		// called.
		return null;
	}

	/**
	 * Discards the parent it is given, which keeps parent_ returning null.
	 */
	@Override
	public void putParent_(TreeNode parent) {
	}
}
