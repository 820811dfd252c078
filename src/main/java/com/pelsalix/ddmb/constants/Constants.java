/*
 * App-wide identifiers; WX_APP_ID and ENVIRONMENT_MS pick a release or test value from
 * LocalPropertyUtil.userTag once, when Constants is first initialized.
 */
package com.pelsalix.ddmb.constants;

/**
 * 常量类
 */
public class Constants {

    public static final String SPEECH_APP_ID = "YOUR_SPEECH_APP_ID";

    /**
     * userTag must already be set when Constants is first touched; later changes to it are not
     * seen.
     */
    public static final String WX_APP_ID = LocalPropertyUtil.TAG_CUSTOM.equals(LocalPropertyUtil.userTag) ?
            "YOUR_WX_APP_ID_RELEASE" : "YOUR_WX_APP_ID_TEST";

    /**
     * 融资环境码
     */
    public static final String ENVIRONMENT_MS = LocalPropertyUtil.TAG_CUSTOM.equals(LocalPropertyUtil.userTag) ?
            "00" : "01";


}
