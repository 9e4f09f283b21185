/*
 * Sends HTTP requests through one shared OkHttpClient and returns the body as text, or streams it
 * into a file. execute first redirects URLs under the configured host, resolves them against the
 * base URL, then places params by Method: query for GET, form for POST, multipart otherwise,
 * adding files from extras for POSTFILE. A non-2xx status becomes an IOException. For DOWNLOAD,
 * extras supply the target File and a ProgressCallback, and download writes the body in chunks.
 */
package com.solmelio.gansu.common.net.request;

import com.solmelio.gansu.common.net.progress.ProgressHelper.ProgressListener.ProgressCallback;
import com.solmelio.gansu.common.net.request.param.Method;
import com.solmelio.gansu.common.net.request.param.RequestParam;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

public class HttpEngine {
    /**
     * One client for every call, so its connection pool is shared.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final HttpUrl baseUrl;
    /**
     * Both stay null until setHost is called, and while host is null no rewrite happens.
     */
    private String host;
    private String hostUrl;

    public HttpEngine(String baseUrl) {
        this.baseUrl = HttpUrl.get(baseUrl);
    }

    /** URLs that start with host go to hostUrl instead. */
    public void setHost(String host, String hostUrl) {
        this.host = host;
        this.hostUrl = hostUrl;
    }

    public String execute(String url, Method method, Map<String, ?> params, RequestParam... extras) throws IOException {
        if (host != null && url.startsWith(host)) {
            url = hostUrl + url.substring(host.length());
        }
        // A relative url such as json/a.json is resolved under baseUrl; an absolute one replaces
        // it.
        HttpUrl.Builder urlBuilder = baseUrl.resolve(url).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // String.valueOf turns a null value into the text null.
                String value = String.valueOf(entry.getValue());
                if (method == Method.GET) {
                    urlBuilder.addQueryParameter(entry.getKey(), value);
                } else if (method == Method.POST) {
                    form.add(entry.getKey(), value);
                } else {
                    // POSTFILE and DOWNLOAD both collect params as multipart parts.
                    multipart.addFormDataPart(entry.getKey(), value);
                }
            }
        }
        // With no post body set, the builder defaults to GET, which both GET and DOWNLOAD use.
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        if (method == Method.POST) {
            builder.post(form.build());
        } else if (method == Method.POSTFILE) {
            for (RequestParam param : extras) {
                // Every extra must hold a File here, or the cast fails.
                File file = (File) param.value;
                multipart.addFormDataPart(param.name, file.getName(), RequestBody.create(file, null));
            }
            builder.post(multipart.build());
        }
        // try-with-resources closes the response on every path, including the throw.
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            if (method != Method.DOWNLOAD) {
                return response.body().string();
            }
            // Needs at least two extras: index 0 is the target File and index 1 the callback,
            // which may be null.
            download(response.body(), (File) extras[0].value, (ProgressCallback) extras[1].value);
            return null;
        }
    }

    private void download(ResponseBody body, File file, ProgressCallback callback) throws IOException {
        // -1 when the length is unknown, and that value is then reported as total.
        long total = body.contentLength();
        long current = 0;
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            // Reads at most 8192 bytes at a time straight into the sink's buffer; read returns -1
            // at the end of the body.
            for (long read; (read = body.source().read(sink.getBuffer(), 8192)) != -1; ) {
                current += read;
                // Writes finished segments to the file so the buffer stays small; the remainder is
                // flushed when the sink closes.
                sink.emitCompleteSegments();
                if (callback != null) {
                    callback.onProgress(current, total, false);
                }
            }
        } catch (IOException e) {
            // A broken transfer leaves no partial file before the error goes up.
            file.delete();
            throw e;
        }
        // Reported after the sink has closed, so the file is complete: a 5-byte body gives 5/5 not
        // done, then 5/5 done.
        if (callback != null) {
            callback.onProgress(current, total, true);
        }
    }
}
