/*
 * Holds request parameters in one map, seeded with appId and version from SiteConfigHelper. put
 * adds or replaces an entry, and getMap hands out the live map rather than a copy.
 */
package com.solmelio.gansu.dao.model.params.subscribe;

import com.solmelio.gansu.dao.config.SiteConfigHelper;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {
    private final Map<String, Object> map = new HashMap<>();

    public CommonParams() {
        map.put("appId", SiteConfigHelper.appId);
        map.put("version", SiteConfigHelper.version);
    }

    public void put(String key, Object value) {
        map.put(key, value);
    }

    public Map<String, Object> getMap() {
        return map;
    }
}
