package cn.sharesdk.tencent.qq;

/**
 * Stand-in for ShareSDK's QQ platform (see cn.sharesdk.framework.ShareSDK): the code uses only
 * its name, under which ShareSDK.getPlatform keeps it.
 */
public class QQ {
    public static final String NAME = "QQ";
}
