/*
 * Base for the API tests. Each test gets a fresh MockWebServer and temporary folder, plus an
 * HttpEngine based on the server. The helpers queue a reply, take the next recorded request to
 * check its method and path, and return its query and body for parameter checks.
 */
package com.solmelio.gansu.dao;

import com.solmelio.gansu.common.net.request.HttpEngine;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.*;

/** A server on this machine, with the gov host pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTest {
    static final String DATA = "{\"_success\":true,\"data\":{\"k\":\"v\"}}";
    static final String LIST = "{\"_success\":true,\"list\":[{\"k\":\"v\"}]}";
    static final String OK = "{\"_success\":true}";
    @Rule
    public final MockWebServer server = new MockWebServer();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    final String url = server.url("/").toString();
    final HttpEngine httpEngine = new HttpEngine(url);

    {
        // Runs after the field initializers, so url and httpEngine already exist; from here on,
        // gov-host URLs reach the mock server.
        httpEngine.setHost("https://gov.example/", url);
    }

    void answer(String body) {
        server.enqueue(new MockResponse().setBody(body));
    }

    String request(String methodAndPath) throws InterruptedException {
        RecordedRequest request = server.takeRequest();
        assertEquals(methodAndPath, request.getMethod() + " " + request.getRequestUrl().encodedPath());
        // A request without a query yields "null" before the body, for example "null" plus k=v for
        // a form post.
        return request.getRequestUrl().query() + request.getBody().readUtf8();
    }

    <T> T call(String body, Callable<T> call, String methodAndPath) throws Exception {
        answer(body);
        T result = call.call();
        // k=v passes whether it was sent in the query or in the body, since request joins both.
        assertTrue(request(methodAndPath).contains("k=v"));
        return result;
    }

    /**
     * Adds k=v, which call then looks for in the sent request.
     */
    static <P extends CommonParams> P put(P params) {
        params.put("k", "v");
        return params;
    }
}
