/*
 * Three archive states, each holding a Chinese display label returned by getLabel.
 */
package com.pelsalix.ddmb.beans.archive.enumtype;

/**
 * 档案状态
 */
public enum ArchiveStatusEnum {

	NORMAL("正常"), AUDITING("审核中"), DRAFT("草稿");

	private String label;

	private ArchiveStatusEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
