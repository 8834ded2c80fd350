// Stand-in for the share SDK's WeChat message (not served): only the field the app reads.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public WXMediaObject mediaObject;
}
