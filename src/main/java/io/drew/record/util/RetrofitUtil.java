package io.drew.record.util;

import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.network.BusinessException;
import io.drew.base.utils.LocaleUtil;
import io.drew.record.R;

import java.io.IOException;

public class RetrofitUtil {

    /**
     * Tells the user why a request failed: the server's own message for a business error, a
     * connection notice when the server could not be reached. Other failures are only logged.
     */
    public static void checkError(Throwable e, String url) {
        MyLog.e("request failed " + url + " : " + e);
        if (e instanceof BusinessException) {
            ToastManager.showDiyShort(e.getMessage());
        } else if (e instanceof IOException) {
            ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.network_connect_error));
        }
    }
}
