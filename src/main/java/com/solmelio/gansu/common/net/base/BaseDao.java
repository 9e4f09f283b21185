/*
 * Keeps the Android Context and the shared HttpEngine for subclasses, storing both exactly as
 * passed.
 */
package com.solmelio.gansu.common.net.base;

import android.content.Context;

import com.solmelio.gansu.common.net.request.HttpEngine;

public class BaseDao {
    protected Context mContext;
    protected HttpEngine httpEngine;

    public BaseDao(Context mContext, HttpEngine httpEngine) {
        this.mContext = mContext;
        this.httpEngine = httpEngine;
    }
}
