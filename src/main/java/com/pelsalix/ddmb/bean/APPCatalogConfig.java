/*
 * Holds the top-level app catalog nodes together with a version number for that catalog.
 */
package com.pelsalix.ddmb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * APP 目录配置：version 为目录配置版本，与登录信息中的版本比对后决定是否重新获取
 */
public class APPCatalogConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<APPCatalog> appCatalog;
	public long version;
}
