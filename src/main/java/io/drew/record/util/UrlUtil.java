package io.drew.record.util;

public class UrlUtil {
    /**
     * <p>
     * H5页面的URL
     * </p>
     * @param pathOfH5 h5页面路径
     * @return 完整的页面URL
     */
    public static String getH5PageUrl(String pathOfH5) {
        if (!isUsingReleaseUrl()) {
            return "https://test-wap.site-one.example/" + pathOfH5;
        }
        return "https://wap2.site-one.example/" + pathOfH5;
    }

    /**
     * <p>
     * 另一套H5页面的URL
     * </p>
     * @param pathOfH5 h5页面路径
     * @return 完整的页面URL
     */
    public static String getHualemeH5PageUrl(String pathOfH5) {
        if (!isUsingReleaseUrl()) {
            return "https://m.site-two.example/"+pathOfH5;
        }
        return "https://wap.site-one.example/"+pathOfH5;
    }


    /**
     * <p>
     * topic主题页面
     * </p>
     * @param pathOfH5 h5页面路径
     * @return 完整的页面URL
     */
    public static String getTopicH5PageUrl(String pathOfH5) {
        if (!isUsingReleaseUrl()) {
            return "https://fe-admin-config.site-two.example/"+pathOfH5;
        }
        return "https://topic.site-one.example/"+pathOfH5;
    }

    /**
     * <p>判断使用的是线上环境还是测试环境</p>
     * @return 是否使用线上环境
     */
    public static boolean isUsingReleaseUrl() {
        return true;
    }
}
