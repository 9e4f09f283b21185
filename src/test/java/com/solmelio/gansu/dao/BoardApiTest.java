/*
 * Checks BoardApi against ApiTest's mock server: the method and path of each board call, that the
 * parameters arrive, and what is read from each reply. Upload is checked part by part in the
 * multipart body, and delete by the id placed in the path.
 */
package com.solmelio.gansu.dao;

import com.solmelio.gansu.dao.api.BoardApi;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;

public class BoardApiTest extends ApiTest {
    private final BoardApi api = new BoardApi(RuntimeEnvironment.getApplication(), httpEngine);

    @Test
    public void uploadImage() throws Exception {
        File image = folder.newFile("1.png");
        // Seven bytes of content, which the Content-Length of the file part must match.
        Files.write(image.toPath(), "PNGDATA".getBytes());
        BoradUpLoadParams params = put(new BoradUpLoadParams());
        params.setFile(image);
        answer(DATA);
        assertEquals("v", api.uploadImage(params).data.get("k"));
        // There is no query, so the returned text is "null" followed by the raw multipart body.
        String body = request("POST /govapi/api/app/image/upload");
        // The k=v map entry goes in as an ordinary text part of one byte.
        assertTrue(body.contains("name=\"k\"\r\nContent-Length: 1\r\n\r\nv\r\n"));
        // The test expects the File from the setter as a part named file, with file name 1.png and
        // all 7 bytes.
        assertTrue(body.contains("name=\"file\"; filename=\"1.png\"\r\nContent-Length: 7\r\n\r\nPNGDATA"));
    }

    @Test
    public void apiCalls() throws Exception {
        assertEquals("v", call(DATA, () -> api.getBoardDetail(put(new GovDetailParams())),
                "GET /govapi/api/getAppMessageBoradContent").data.get("k"));
        // One params object serves every call that takes plain CommonParams; each call still gets
        // its own queued reply.
        CommonParams params = put(new CommonParams());
        assertEquals("v", call(LIST, () -> api.getBoardDomain(params),
                "POST /govapi/api/getAppMessageBoradDomain").list.get(0).get("k"));
        assertEquals("v", call(LIST, () -> api.getBoardLeaderList(params),
                "GET /govapi/api/getAppMessageBoradLeaderList").list.get(0).get("k"));
        assertEquals("v", call(DATA, () -> api.getBoardStatistics(params),
                "GET /govapi/api/appMessageBoradStatistics").data.get("k"));
        assertEquals("v", call(LIST, () -> api.getBoardDeptList(params),
                "GET /govapi/api/getAppMessageBoradDeptList").list.get(0).get("k"));
        assertEquals("v", call(LIST, () -> api.getBoardType(params),
                "GET /govapi/api/getAppMessageBoardType").list.get(0).get("k"));
        assertTrue(call(OK, () -> api.addBoard(put(new BoradEditParams())),
                "POST /govapi/api/addAppMessageBorad")._success);
        assertTrue(call(OK, () -> api.editBoard(put(new BoradEditParams())),
                "POST /govapi/api/editAppMessageBorad")._success);
        assertEquals("v", call(LIST, () -> api.getBoardList(put(new BoradListParams())),
                "GET /govapi/api/getAppMessageBoradList").list.get(0).get("k"));
        assertEquals("v", call(LIST, () -> api.searchBoard(put(new BoradSerchParams())),
                "POST /govapi/api/getAppMessageBoradSearchList").list.get(0).get("k"));
    }

    @Test
    public void deleteBoard() throws Exception {
        GovDetailParams params = new GovDetailParams();
        // id is put directly, without the k=v helper, so the check below looks for id=12 instead.
        params.put("id", "12");
        answer(OK);
        assertTrue(api.deleteBoard(params)._success);
        // The test expects the id both at the end of the path and in the form body.
        assertTrue(request("POST /govapi/api/deleteAppMessageBorad/12").contains("id=12"));
    }
}
