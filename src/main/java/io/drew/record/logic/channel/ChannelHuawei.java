/*
 * Returns a market package name built with String.format from fixed pieces.
 */
package io.drew.record.logic.channel;

public class ChannelHuawei extends ChannelBase {
    @Override
    public String getMarketPackageName() {
        return String.format("com.hua%s.appm%s", "wei", "arket");
    }
}
