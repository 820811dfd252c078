/*
 * Reads a properties file from assets once, when the class is first used, and turns its entries
 * into static feature switches and a user tag. The tag then selects the base host address kept in
 * hostIp.
 */
package com.pelsalix.ddmb.constants;

import com.pelsalix.ddmb.helps.DDMBUtils;

import java.util.Properties;

public class LocalPropertyUtil {
    public static final String USER_TAG = "USER_TAG";
    //从配置文件取出是否支持线上交易
    public static final String onlinePayKey = "supportOnLinePay";
    // 是否支持发票
    public static final String invoiceKey = "supportInvoice";
    /**
     * 交易匹配
     */
    public static final String matchTradeKey = "supportmatchTrade";

    /**
     * 公共联系人
     */
    public static final String publicContactFunctionnKey = "supportPublicContactFunction";

    public static final String bindBank = "needBindBank";

    //是否支持线上交易
    public static boolean supportOnlinePay;
    //是否支持发票
    public static boolean supportInvoice;
    //是否支持匹配交易
    public static boolean supportMatchTrade;
    //是否支持公共联系人
    public static boolean supportPublicContactFunction;

    public static boolean needBindBank;

    public static String userTag;

    public static String TAG_CUSTOM="CUSTOM";

    public static String TAG_CUSTOM_TEST="CUSTOM_TEST";

    public static String TAG_TEST="TEST";

    public static final String propertyName = "ddmb_config.properties";
    /**
     * This initializer is declared before the static block, so it runs first and the block can
     * read the loaded properties.
     */
    public static Properties configProperties = DDMBUtils.loadConfig4Assets(propertyName);

    public static String hostIp;


    static {
        // Boolean.valueOf gives true only for "true" in any case; a missing key yields null and so
        // false.
        supportOnlinePay = Boolean.valueOf(configProperties.getProperty(onlinePayKey));
        supportInvoice = Boolean.valueOf(configProperties.getProperty(invoiceKey));
        supportMatchTrade = Boolean.valueOf(configProperties.getProperty(matchTradeKey));
        supportPublicContactFunction = Boolean.valueOf(configProperties.getProperty(publicContactFunctionnKey));
        needBindBank = Boolean.valueOf(configProperties.getProperty(bindBank));
        // A missing tag becomes the text "null" here, so none of the checks below match and hostIp
        // stays null.
        userTag = String.valueOf(configProperties.getProperty(USER_TAG));
        // The tags differ, so at most one branch assigns hostIp.
        if(TAG_CUSTOM.equals(userTag)){
            hostIp = "http://app.example/api/";

        }
        if(TAG_CUSTOM_TEST.equals(userTag)){
            hostIp = "http://test.example:13453/api/";
        }

        if(TAG_TEST.equals(userTag)){
            hostIp = "http://192.168.94.67:10060/api/";
        }
    }

    /**
     * Every instance returns the same shared static Properties object.
     */
    public Properties getConfigPro(){
        return configProperties;
    }
}
