/*
 * Overrides both privacy-exit and startup-permission flags with false, the same values ChannelBase
 * returns.
 */
package io.drew.record.logic.channel;

public class ChannelYingyongbao extends ChannelBase {
    @Override
    public boolean canShowSmallExitInPrivacy() {
        return false;
    }

    @Override
    public boolean needRequestBasePermissionsOnInit() {
        return false;
    }
    
}
