/*
 * App catalog tree node: text names it, and childrens holds child nodes of the same type.
 */
package com.pelsalix.ddmb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * APP 目录节点：text 为名称，childrens 为下级目录
 */
public class APPCatalog implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<APPCatalog> childrens;
	public String text;
}
