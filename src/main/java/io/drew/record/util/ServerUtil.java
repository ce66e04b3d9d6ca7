/*
 * Keeps Global.API_URL on one of the configured release servers, restoring the last choice saved
 * under cached_url.
 */
package io.drew.record.util;

import io.drew.base.Global;
import io.drew.record.ConfigConstant;

import java.util.Arrays;
import java.util.List;

public class ServerUtil {

    public static void initServerUrl(){
        Global.API_URL = LocalStorage.getString("cached_url", ConfigConstant.releaseServerUrl[0]);
    }

    public static void changeNextServerUrl() {
        int index = 0;
        for (int i = 0; i < ConfigConstant.releaseServerUrl.length; i++) {
            if (ConfigConstant.releaseServerUrl[i].equals(Global.API_URL)) {
                index = i;
            }
        }
        // With three servers, index 2 becomes 3 and wraps to 0; an unknown current URL leaves
        // index 0 and moves to the second.
        index++;
        index = index % ConfigConstant.releaseServerUrl.length;
        Global.API_URL = ConfigConstant.releaseServerUrl[index];
        LocalStorage.setString("cached_url", Global.API_URL);
    }

    public static List<String> getServerList() {
        // Cloning keeps the fixed-size list from writing into the configured array.
        return Arrays.asList(ConfigConstant.releaseServerUrl.clone());
    }

    public static void setUrlAndRestart(String url) {

    }
}
