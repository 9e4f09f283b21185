/*
 * Request kinds: HttpEngine sends GET params in the query, POST params as a form, and the rest as
 * multipart.
 */
package com.solmelio.gansu.common.net.request.param;

public enum Method {
    GET, POST, POSTFILE, DOWNLOAD
}
