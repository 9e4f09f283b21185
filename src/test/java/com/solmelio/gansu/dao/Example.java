/*
 * Runs MainApi and BoardApi against a MockWebServer whose StubBackend dispatcher serves files from
 * stubs/ by request path, and prints each result. The gov host is redirected to that server, as in
 * ApiTest. It lists channels and board messages, adds a message, then downloads a file, printing
 * its progress and finally its content.
 */
package com.solmelio.gansu.dao;

import com.solmelio.gansu.common.net.request.HttpEngine;
import com.solmelio.gansu.dao.api.BoardApi;
import com.solmelio.gansu.dao.api.MainApi;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockWebServer;

/** The example, not a test: `mvn -q test -Dtest=Example` runs it against StubBackend. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        MockWebServer server = new MockWebServer();
        // With a dispatcher, no replies are queued: each request is answered by its path, with a
        // 404 where no file exists.
        server.setDispatcher(new StubBackend());
        String url = server.url("/").toString();
        HttpEngine httpEngine = new HttpEngine(url);
        httpEngine.setHost("https://gov.example/", url);
        MainApi mainApi = new MainApi(RuntimeEnvironment.getApplication(), httpEngine);
        BoardApi boardApi = new BoardApi(RuntimeEnvironment.getApplication(), httpEngine);

        System.out.println("channels: " + mainApi.getChannelList(new ChannelListParams()).getList());
        System.out.println("board messages: " + boardApi.getBoardList(new BoradListParams()).list);
        BoradEditParams message = new BoradEditParams();
        message.put("title", "路灯不亮");
        System.out.println("message added: " + boardApi.addBoard(message)._success);
        File file = new File("target/guide.txt");
        // Deleted first, because MainApiTest expects downloadFile to skip a file that already
        // exists.
        file.delete();
        // The full server URL is not under the gov host, so it is fetched as given; every progress
        // report is printed.
        System.out.println("downloaded: " + mainApi.downloadFile(file.getPath(), url + "files/guide.txt",
                (current, total, done) -> System.out.println("progress " + current + "/" + total + " " + done)));
        // Reads the saved file back as UTF-8 to show what arrived.
        System.out.print(file + ": " + new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }
}
