/*
 * Builds VersionUpdateResult and SplashADResult from raw JSON text, setting _success from whether
 * parsing produced a value.
 */
package com.solmelio.gansu.dao.parser;

import com.google.gson.Gson;
import com.solmelio.gansu.common.util.LogUtil;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

import java.util.List;
import java.util.Map;

/**
 * Static JSON files carry no _success: data decides it. A null json is a failed request.
 */
public class ResponseParser {

    public static VersionUpdateResult parseVersionUpdate(String json) {
        VersionUpdateResult result = new VersionUpdateResult();
        // Any JSON object gives a map, even {} which yields an empty map and counts as success;
        // null or malformed JSON gives null.
        result.data = parse(json, Map.class);
        result._success = result.data != null;
        return result;
    }

    public static SplashADResult parseSplashAd(String json) {
        SplashADResult result = new SplashADResult();
        // A JSON object here does not fit List, so parsing fails, the list stays null, and
        // _success is false.
        result.list = parse(json, List.class);
        result._success = result.list != null;
        return result;
    }

    private static <T> T parse(String json, Class<T> clazz) {
        try {
            // Gson returns null for null or empty input; parse errors are logged and also give
            // null.
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            LogUtil.e("ResponseParser " + e.getMessage());
            return null;
        }
    }
}
