/*
 * Carries a single public, mutable IndexVO field with no accessors or logic.
 */
package com.pelsalix.ddmb.bean;

import com.pelsalix.ddmb.beans.vo.IndexVO;
import java.io.Serializable;

/**
 * 首页统计数据
 */
public class CountRank implements Serializable {

	private static final long serialVersionUID = 1L;

	public IndexVO index;
}
