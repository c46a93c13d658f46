package cn.sharesdk.tencent.qzone;

/**
 * Stand-in for ShareSDK's QZone platform (see cn.sharesdk.framework.ShareSDK): the code uses only
 * its name, under which ShareSDK.getPlatform keeps it.
 */
public class QZone {
    public static final String NAME = "QZone";
}
