/*
 * Returns a market package name built with String.format from fixed pieces.
 */
package io.drew.record.logic.channel;

public class ChannelXiaomi extends ChannelBase {
    @Override
    public String getMarketPackageName() {
        return String.format("com.xia%s.m%s", "omi", "arket");
    }
}
