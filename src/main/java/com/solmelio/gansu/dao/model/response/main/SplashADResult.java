/*
 * Splash result; ResponseParser fills list from a top-level JSON array.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;
import java.util.Map;

public class SplashADResult extends CommonResponse {
    public List<Map<String, Object>> list;
}
