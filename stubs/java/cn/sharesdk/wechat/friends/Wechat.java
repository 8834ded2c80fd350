// Stand-in for the share SDK's WeChat platform (not served): only its NAME.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
