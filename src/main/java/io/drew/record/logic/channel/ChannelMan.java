/*
 * Creates the single ChannelBase for the running app from its channel string and gives it to
 * callers. getChannel builds it lazily with double-checked locking on a volatile field, so
 * concurrent first calls create only one instance.
 */
package io.drew.record.logic.channel;

import io.drew.record.EduApplication;
import io.drew.record.util.AppUtil;

public class ChannelMan {

    public static String CHANNEL_DEFAULT = "android_mr";
    public static String CHANNEL_YINGYONGBAO = "yyb";
    public static String CHANNEL_HUAWEI = "huawei";
    public static String CHANNEL_SAMSUNG = "sanxing";
    public static String CHANNEL_VIVO = "vivo";
    public static String CHANNEL_MEIZHU = "meizu";
    public static String CHANNEL_XIAOMI = "xiaomi";
    public static String CHANNEL_LENOVO = "lianxiang";
    public static String CHANNEL_NOKIA = "nuojiya";
    public static String CHANNEL_ZTE = "zte";
    public static String CHANNEL_NUBIYA = "nubiya";
    public static String CHANNEL_OPPO = "oppo";
    public static String CHANNEL_CHUIZI = "chuizi";
    public static String CHANNEL_ANZHI = "anzhi";
    public static String CHANNEL_BAIDU = "bdsjzs";
    public static String CHANNEL_SOGOU = "sogou";
    public static String CHANNEL_360 = "qh360";

    public static String CHANNEL_GOOGLE = "google_play";
    
    private static volatile ChannelBase channel ;
    
    public static ChannelBase getChannel() {
        if (channel == null) {
            synchronized (ChannelMan.class) {
                if (channel == null) {
                    channel = createChannel();
                }
            }
        }
        return channel;
    }

    public static boolean isChannel(String channel) {
        // Matches a substring anywhere in the name, unlike the prefix test in createChannel. For
        // example, a name of "x_huawei" matches "huawei" here but still gets a plain ChannelBase.
        return getChannel().getName().indexOf(channel) >= 0;
    }
    
    private static ChannelBase createChannel() {
        String chan = AppUtil.getChannel(EduApplication.instance);
        ChannelBase baseChannel = null;
        // Prefix match: "huawei_2" gives ChannelHuawei. Only these three prefixes map to
        // subclasses; every other string, including the other constants, gets ChannelBase.
        if (chan.indexOf(CHANNEL_YINGYONGBAO) == 0) {
            baseChannel = new ChannelYingyongbao();
        } else if (chan.indexOf(CHANNEL_HUAWEI) == 0) {
            baseChannel = new ChannelHuawei();
        } else if (chan.indexOf(CHANNEL_GOOGLE) == 0) {
            baseChannel = new ChannelGoogleplay();
        } else {
            baseChannel = new ChannelBase();
        }

        // init stores the full channel string, not just the matched prefix.
        baseChannel.init(chan);
        return baseChannel;
    }
}
