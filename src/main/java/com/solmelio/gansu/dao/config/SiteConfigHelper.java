package com.solmelio.gansu.dao.config;

import com.solmelio.gansu.dao.BuildConfig;

/**
 * The site values that CommonParams sends with every request.
 */
public class SiteConfigHelper {
    public static String appId;
    public static String version;

    static {
        // This runs on first use, so CommonParams never reads the fields unset.
        init();
    }

    public static void init() {
        appId = BuildConfig.APPLICATION_ID;
        version = BuildConfig.VERSION_NAME;
    }
}
