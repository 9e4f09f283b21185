/*
 * Checks MainApi against ApiTest's mock server: the method and path of each call, that the
 * parameters arrive, and how results are built. Static JSON calls take a URL or path set on the
 * params object, not in the shared map, and their success depends on the content. Downloads are
 * checked for progress reports, for cleanup after a broken transfer, for skipping an existing
 * file, and for a batch stopping at its first failure.
 */
package com.solmelio.gansu.dao;

import com.solmelio.gansu.common.net.progress.ProgressHelper.ProgressListener.ProgressCallback;
import com.solmelio.gansu.dao.api.MainApi;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.*;
import com.solmelio.gansu.dao.model.response.ChannelListResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.*;

public class MainApiTest extends ApiTest {
    private final MainApi api = new MainApi(RuntimeEnvironment.getApplication(), httpEngine);

    @Test
    public void checkVersion() throws Exception {
        VersionUpdateParams params = new VersionUpdateParams();
        // A full URL on the mock server, which does not start with the gov host, so HttpEngine
        // sends it unchanged.
        params.setJsonUrl(url + "json/version.json");
        answer("{\"versionName\":\"1.5.0\"}");
        assertEquals("1.5.0", api.checkVersion(params).data.get("versionName"));
        request("GET /json/version.json");
        // A 404 makes HttpEngine throw, so no JSON arrives and the result's _success must come out
        // false.
        server.enqueue(new MockResponse().setResponseCode(404));
        assertFalse(api.checkVersion(params)._success);
    }

    @Test
    public void getSplashAd() throws Exception {
        RequestSplashADParam params = new RequestSplashADParam();
        params.setJsonUrl(url + "json/splash.json");
        // A bare JSON array, which ResponseParser reads straight into the list.
        answer("[{\"k\":\"v\"}]");
        assertEquals("v", api.getSplashAd(params).list.get(0).get("k"));
        request("GET /json/splash.json");
        server.enqueue(new MockResponse().setResponseCode(404));
        assertFalse(api.getSplashAd(params)._success);
    }

    @Test
    public void getChannelList() throws Exception {
        ChannelListParams params = put(new ChannelListParams());
        // Without jsonPath, the list request is posted to the config API, and k=v must be in the
        // form body.
        assertEquals("v", call(LIST, () -> api.getChannelList(params),
                "POST /configapi/api/config/channel/getChannelList").getList().get(0).get("k"));
        // Static JSON: success only with a non-empty id.
        params.setJsonPath("json/channel.json");
        answer("{\"id\":\"1\"}");
        assertTrue(api.getChannelList(params)._success);
        // OK carries _success true but no id, and the test still expects false.
        answer(OK);
        assertFalse(api.getChannelList(params)._success);
        // Takes the first of the two static requests; "null" is the absent query plus an empty
        // body, so the map parameters are not sent for static JSON.
        assertEquals("null", request("GET /json/channel.json"));
    }

    @Test
    public void getChildChannelList() throws Exception {
        ChannelListParams params = put(new ChannelListParams());
        ChannelListResult result = call("{\"children\":[{\"k\":\"v\"}]}", () -> api.getChildChannelList(params),
                "POST /configapi/api/config/channel/getChildChannelListByCode");
        // The test expects the children array to be moved into list and children to be left null.
        assertEquals("v", result.getList().get(0).get("k"));
        assertNull(result.getChildren());
        params.setJsonPath("json/child.json");
        answer("{\"id\":\"1\"}");
        assertTrue(api.getChildChannelList(params)._success);
    }

    @Test
    public void getAppConfig() throws Exception {
        answer(DATA);
        assertEquals("v", api.getAppConfig().data.get("k"));
        String sent = request("POST /configapi/api/config/appTpl/getClienttplData");
        // appId and version come from SiteConfigHelper, which reads BuildConfig, so the test
        // expects this build's values in the form.
        assertTrue(sent.contains("appId=com.solmelio.gansu.dao") && sent.contains("version=1.4.5"));
    }

    @Test
    public void getSiteInfo() throws Exception {
        answer(DATA);
        // false asks the config API; true fetches a static site file, and the test checks that
        // request after the first.
        assertEquals("v", api.getSiteInfo(false).data.get("k"));
        assertTrue(request("GET /configapi/api/config/site/getSiteInfo").contains("version=1.4.5"));
        answer("{\"id\":\"1\"}");
        assertTrue(api.getSiteInfo(true)._success);
        request("GET /json/config/site.sitejson");
    }

    @Test
    public void downloadFile() throws Exception {
        File file = new File(folder.getRoot(), "a.txt");
        StringBuilder progress = new StringBuilder();
        // Records each report as current/total followed by done, for example 5/5false.
        ProgressCallback callback = (current, total, done) -> progress.append(current + "/" + total + done + " ");
        // A null path fails without sending anything, as the request count later confirms.
        assertFalse(api.downloadFile(null, "x", callback));
        // The body breaks off partway, so HttpEngine's download deletes the partial file and
        // rethrows; the file must not exist afterwards.
        server.enqueue(new MockResponse().setBody("hello world").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        assertFalse(api.downloadFile(file.getPath(), url + "a.txt", callback));
        assertFalse(file.exists());
        answer("hello");
        // Same file with a trailing slash on the URL; the request check below expects the path
        // /a.txt.
        assertTrue(api.downloadFile(file.getPath(), url + "a.txt/", callback));
        assertEquals("hello", new String(Files.readAllBytes(file.toPath())));
        // An existing file is not fetched again.
        assertTrue(api.downloadFile(file.getPath(), "x", callback));
        // The five-byte body reports 5/5 twice, once while reading and once when done; the
        // existing file reports 100/100 done without a request.
        assertTrue(progress.toString().endsWith("5/5false 5/5true 100/100true "));
        // Two requests: the broken one and the good one. Neither the null path nor the existing
        // file reached the server.
        assertEquals(2, server.getRequestCount());
        // Both reached the server as /a.txt, the second despite its trailing slash.
        request("GET /a.txt");
        request("GET /a.txt");
    }

    @Test
    public void downloadFiles() throws Exception {
        String path = folder.getRoot().getPath();
        // An empty URL list gives false.
        assertFalse(api.downloadFiles(path, Collections.emptyList(), null));
        answer("1");
        answer("2");
        // The test expects each file to be named after the last URL segment, so url + "2" lands at
        // path/2.
        assertTrue(api.downloadFiles(path, Arrays.asList(url + "1", url + "2"), null));
        assertTrue(new File(path, "2").exists());
        // It stops at the first failure.
        server.enqueue(new MockResponse().setResponseCode(404));
        assertFalse(api.downloadFiles(path, Arrays.asList(url + "3", url + "4"), null));
        // Requests 1, 2 and 3 only: the 404 on 3 ends the batch before 4 is asked for.
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void apiCalls() throws Exception {
        assertEquals("v", call(DATA, () -> api.getChannelInfo(put(new ChannelInfoParams())),
                "POST /configapi/api/config/channel/getChannelById").data.get("k"));
        CommonParams params = put(new CommonParams());
        assertTrue(call(OK, () -> api.subscribe(params), "POST /memberapi/api/member/subscribe")._success);
        assertEquals("v", call(LIST, () -> api.getIntegralDetail(put(new IntegralDetailParams())),
                "POST /integralapi/api/integral/detail/list").list.get(0).get("k"));
        assertEquals("v", call(DATA, () -> api.getPersonalIntegral(put(new PersonalIntegralParams())),
                "POST /integralapi/api/integral/user/query").data.get("k"));
        assertEquals("v", call(DATA, () -> api.getIntegralRule(put(new IntegralRuleParams())),
                "POST /integralapi/api/integral/rule/display").data.get("k"));
        // reportOpenApp is expected as a GET, unlike the other calls in this test.
        assertTrue(call(OK, () -> api.reportOpenApp(put(new OpenAppParams())),
                "GET /operationapi/api/operation/statistics/openApp")._success);
        // A 500 must give _success false; RequestModel.request produces this by returning a new
        // instance when the call fails.
        server.enqueue(new MockResponse().setResponseCode(500));
        assertFalse(api.subscribe(params)._success);
    }
}
