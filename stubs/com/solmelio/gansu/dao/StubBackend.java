package com.solmelio.gansu.dao;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the app's backend, which can't be had here: answers each request with the file
 * under stubs/ at the request's path, and 404 where there is none.
 */
public class StubBackend extends Dispatcher {

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        File file = new File("stubs" + request.getRequestUrl().encodedPath());
        if (!file.isFile()) {
            return new MockResponse().setResponseCode(404);
        }
        try {
            return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
