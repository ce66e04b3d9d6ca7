/*
 * Classifies the device's current connection through ConnectivityManager into integer codes for
 * none, Wi-Fi, 2G, 3G, 4G, unknown mobile, Ethernet and Wi-Fi without network, and maps those
 * codes to short strings. getNetworkState checks Wi-Fi, then mobile, then Ethernet, and returns
 * the first match. It finds a match only when an active, available network exists. isConnected,
 * isWifi and isMobile are simpler checks on the active network alone.
 */
package io.drew.record.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetUtils {
    public static final int NETWORN_NONE = 0;
    public static final int NETWORN_WIFI = 1;
    public static final int NETWORN_2G = 2;
    public static final int NETWORN_3G = 3;
    public static final int NETWORN_4G = 4;
    public static final int NETWORN_MOBILE = 5;// totleMobile指除wifi外其它类型网络
    public static final int NETWORN_ETHERNET = 6; // 有线网
    public static final int UnCon_WIFI = 7; // WIFI无网

    /**
     * 获取网络类型String
     *
     * @param context
     * @return none / wifi / 2g / 3g / 4g / mobile
     */

    public static String getNetWorkStateString(Context context) {
        // Most codes map to the strings in the doc above; Ethernet is reported as "mobile", Wi-Fi
        // without network as "wifi", and any unlisted code keeps "none".
        int stateCode = NetUtils.getNetworkState(context);
        String state="none";
        switch (stateCode) {
            case NetUtils.NETWORN_NONE:
                state="none";
                break;
            case NetUtils.NETWORN_WIFI:
                state="wifi";
                break;
            case NetUtils.NETWORN_MOBILE:
                state="mobile";
                break;
            case NetUtils.NETWORN_2G:
                state="2g";
                break;
            case NetUtils.NETWORN_3G:
                state="3g";
                break;
            case NetUtils.NETWORN_4G:
                state="4g";
                break;
            case NetUtils.NETWORN_ETHERNET:
                state="mobile";
                break;
            case NetUtils.UnCon_WIFI:
                state="wifi";
                break;

        }
        return state;
    }

    /**
     * 获取网络类型(使用前检测权限)
     *
     * @param context
     * @return 0：没有网络 1：WIFI网络 2: 2G网络 3：3G网络 4：4G网络 ; 5:移动网络（未知类型） 6：有线网 7：WIFI无网
     */
    public static int getNetworkState(Context context) {
        // With no connectivity service, or no active and available network, the result is
        // NETWORN_NONE.
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return NETWORN_NONE;
        }
        NetworkInfo mNetworkInfo = connManager.getActiveNetworkInfo();
        if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
            NetworkInfo wifiInfo = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null) {
                NetworkInfo.State state = wifiInfo.getState();
                if (null != state) {
                    // A Wi-Fi link that is connected or connecting wins over any mobile link.
                    if (state == NetworkInfo.State.CONNECTED
                            || state == NetworkInfo.State.CONNECTING) {
                        return NETWORN_WIFI;
                    } else if (state == NetworkInfo.State.DISCONNECTED && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        return UnCon_WIFI;
                    }
                }
            }

            NetworkInfo networkInfo = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE); //获取移动网络连接信息
            if (networkInfo != null) {
                NetworkInfo.State state = networkInfo.getState();
                String strSubTypeName = networkInfo.getSubtypeName();
                if (null != state) {
                    if (state == NetworkInfo.State.CONNECTED
                            || state == NetworkInfo.State.CONNECTING) {
                        // The generation comes from the active network's subtype, while the state
                        // and subtype name come from the mobile network info. For example, an
                        // active LTE network with a connected mobile link returns NETWORN_4G,
                        // which getNetWorkStateString turns into "4g".
                        switch (mNetworkInfo.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_GPRS: //移动 联通 2G；
                            case TelephonyManager.NETWORK_TYPE_EDGE: //移动 联通 2G；
                            case TelephonyManager.NETWORK_TYPE_CDMA: //电信 2G；
                            case TelephonyManager.NETWORK_TYPE_1xRTT: //电信 2G；
                            case TelephonyManager.NETWORK_TYPE_IDEN: //
                                return NETWORN_2G;
                            case TelephonyManager.NETWORK_TYPE_EVDO_A: //电信 3G；
                            case TelephonyManager.NETWORK_TYPE_UMTS: //联通 3G；
                            case TelephonyManager.NETWORK_TYPE_EVDO_0: //电信 3G；
                            case TelephonyManager.NETWORK_TYPE_HSDPA://联通 3G
                            case TelephonyManager.NETWORK_TYPE_HSPA://联通 3G
                            case TelephonyManager.NETWORK_TYPE_HSUPA://联通 3G
                            case TelephonyManager.NETWORK_TYPE_EVDO_B: //电信 3G；
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                return NETWORN_3G;
                            case TelephonyManager.NETWORK_TYPE_LTE: //移动 联通 4G；
                                return NETWORN_4G;
                            default:
                                // 中国移动 联通
                                if (strSubTypeName.equalsIgnoreCase("TD-SCDMA") || strSubTypeName.equalsIgnoreCase("WCDMA") || strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                                    return NETWORN_3G;
                                }
                                return NETWORN_MOBILE; //移动网络 未知
                        }
                    }
                }
            }
            //如果没检测到WIFI或者移动网络，再检测是否有线连接
            NetworkInfo networkInfo_ethnet = connManager//联网种类判断时用到
                    .getNetworkInfo(ConnectivityManager.TYPE_ETHERNET); //获取网络 有线 连接信息
            // Reached when neither Wi-Fi nor mobile matched, including when the mobile link is
            // neither connected nor connecting.
            if (networkInfo_ethnet != null) {
                NetworkInfo.State state = networkInfo_ethnet.getState();
                if (null != state) {
                    if (state == NetworkInfo.State.CONNECTED
                            || state == NetworkInfo.State.CONNECTING) {
                        return NETWORN_ETHERNET;
                    }
                }
            }
        }
        return NETWORN_NONE;
    }


    /**
     * True only when the active network reports isConnected and its state is exactly CONNECTED.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return info.getState() == NetworkInfo.State.CONNECTED;
            }
        }

        return false;
    }

    /**
     * Compares only the active network's type, so a Wi-Fi link that is not the active network
     * gives false.
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return false;
        }
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? true : false;
    }

    /**
     * Works like isWifi but tests for the mobile type.
     */
    public static boolean isMobile(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return false;
        }
        android.net.NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }

        return info.getType() == ConnectivityManager.TYPE_MOBILE ? true : false;
    }
}
