package cn.sharesdk.sina.weibo;

/**
 * Stand-in for ShareSDK's SinaWeibo platform (see cn.sharesdk.framework.ShareSDK): the code uses only
 * its name, under which ShareSDK.getPlatform keeps it.
 */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
