package io.drew.record;

public class ConfigConstant {
    /**
     * The app's servers, the first by default; LocalStorage "cached_url" overrides it.
     */
    public static String[] releaseServerUrl = {
            "https://api.site.example/",
            "https://api2.site.example/"
    };
}
