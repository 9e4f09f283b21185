/*
 * Site info result: Gson fills the data map and also id, which has a getter only.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.Map;

public class RequestSiteInfoResult extends CommonResponse {
    private String id;
    public Map<String, Object> data;

    public String getId() {
        return id;
    }
}
