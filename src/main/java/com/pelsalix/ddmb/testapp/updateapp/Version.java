/*
 * Serializable holder for a release's name, version string, date and description. It has only
 * plain getters and setters, with no checks or parsing.
 */
package com.pelsalix.ddmb.testapp.updateapp;

import java.io.Serializable;
import java.util.Date;

/**
 * 服务器返回的最新版本信息
 */
public class Version implements Serializable {

    // 安装包名称
    private String name;
    // 版本号，如 1.2.3
    private String version;
    // 发布日期
    private Date date;
    // 更新说明
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The version stays a plain string; this class does not parse or compare it.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
