// Stand-in for the WeChat message media object type used by the share SDK (not served).
package cn.sharesdk.wechat.utils;

public interface WXMediaObject {
}
