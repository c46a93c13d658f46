package cn.sharesdk.facebook;

/**
 * Stand-in for ShareSDK's Facebook platform (see cn.sharesdk.framework.ShareSDK): the code uses only
 * its name, under which ShareSDK.getPlatform keeps it.
 */
public class Facebook {
    public static final String NAME = "Facebook";
}
