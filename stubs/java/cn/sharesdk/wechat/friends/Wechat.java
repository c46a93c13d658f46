package cn.sharesdk.wechat.friends;

/**
 * Stand-in for ShareSDK's Wechat platform (see cn.sharesdk.framework.ShareSDK): the code uses only
 * its name, under which ShareSDK.getPlatform keeps it.
 */
public class Wechat {
    public static final String NAME = "Wechat";
}
