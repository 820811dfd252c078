/*
 * Serializable pair of a Warehouse and its StockTemplate list, exposed as public fields with no
 * accessors or logic.
 */
package com.pelsalix.ddmb.beans.vo;

import com.pelsalix.ddmb.beans.warehouse.StockTemplate;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;

import java.io.Serializable;
import java.util.List;

/**
 <p>仓库VO</p>
 */
public class WarehouseVo implements Serializable {
	
	private static final long serialVersionUID = -5226828704866751709L;

	/** 仓库信息 */
	public Warehouse warehouse;
	
	/** 仓库中的仓单 */
	public List<StockTemplate> stockTemplates;
	
}
