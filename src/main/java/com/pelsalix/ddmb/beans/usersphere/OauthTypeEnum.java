/*
 * Names the third-party login platforms, each with a display label. WEIXIN and WEIXIN_WEB are
 * distinct constants that share one label.
 */
package com.pelsalix.ddmb.beans.usersphere;

/**
 * 第三方平台类型
 * 
 */
public enum OauthTypeEnum {

	TAOBAO("\u6dd8\u5b9d"),
	WEIBO("\u5fae\u535a"),
    QQ("QQ"),
    WEIXIN("\u5fae\u4fe1"),
    WEIXIN_WEB("\u5fae\u4fe1"), //注意WEIXIN 和 WEIXIN_WEB 的使用场景。

    TXWEIBO("\u817e\u8baf\u5fae\u535a");
    
    private String label;

	private OauthTypeEnum(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return this.label;
	}

}
