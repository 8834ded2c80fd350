// Stand-in for the share SDK's WeChat Moments platform (not served): only its NAME.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
