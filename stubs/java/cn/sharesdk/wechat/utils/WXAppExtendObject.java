// Stand-in for the share SDK's WeChat app-extension payload (not served): only the field the app reads.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaObject {
    public String extInfo;
}
