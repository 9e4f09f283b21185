/*
 * Binds one URL to an HttpEngine and wraps its calls so that failures never escape: request maps
 * the JSON body onto a class, requestJson returns the raw text, and execute returns a status code.
 * Every failure is logged through LogUtil.
 */
package com.solmelio.gansu.common.net.request;

import com.google.gson.Gson;
import com.solmelio.gansu.common.net.request.param.Method;
import com.solmelio.gansu.common.net.request.param.RequestParam;
import com.solmelio.gansu.common.util.LogUtil;

import java.util.Map;

public class RequestModel<T> {
    private final String url;
    private final HttpEngine httpEngine;

    public RequestModel(String url, HttpEngine httpEngine) {
        this.url = url;
        this.httpEngine = httpEngine;
    }

    public RequestParam createParam(String name, Object value) {
        return new RequestParam(name, value);
    }

    /** Never null: a failed request gives a new instance, whose _success is false. */
    public T request(Class<T> clazz, Method method, Map<String, ?> params, RequestParam... extras) {
        try {
            // Gson returns null for an empty body, and any exception, such as an HTTP error or bad
            // JSON, also falls through to the fallback.
            T result = new Gson().fromJson(httpEngine.execute(url, method, params, extras), clazz);
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            LogUtil.e("RequestModel " + e.getMessage());
        }
        try {
            // Needs an accessible no-argument constructor; the fresh object's _success stays
            // false.
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public String requestJson(String path, Method method) {
        try {
            // path is appended to url as text, and HttpEngine then resolves the result; any
            // failure gives null.
            return httpEngine.execute(url + path, method, null);
        } catch (Exception e) {
            LogUtil.e("RequestModel " + e.getMessage());
            return null;
        }
    }

    /**
     * The response body is dropped; only the outcome is kept.
     */
    public int execute(String path, Method method, RequestParam... extras) {
        try {
            httpEngine.execute(url + path, method, null, extras);
            return 0;
        } catch (Exception e) {
            LogUtil.e("RequestModel " + e.getMessage());
            return -1;
        }
    }
}
