// Stand-in for the Udesk customer-service SDK's settings (cn.udesk.config.UdeskBaseInfo): the keys given to UdeskSDKManager.initApiKey.
package cn.udesk.config;

public class UdeskBaseInfo {
    public static String domain = "";
    public static String App_Key = "";
    public static String App_Id = "";
}
