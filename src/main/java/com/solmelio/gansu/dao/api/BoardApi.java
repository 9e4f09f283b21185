/*
 * Wraps the government message-board endpoints as blocking calls that each return a typed
 * response. Every method builds a RequestModel for a fixed absolute URL on the httpEngine
 * inherited from BaseDao, passes the params object's map, and has the response bound to the given
 * class. Reads mostly use GET, while the domain lookup, search and every write (add, edit, delete)
 * use POST, and the image upload uses a file-post method. No state is kept between calls, so the
 * methods can be called in any order.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.base.BaseDao;
import com.solmelio.gansu.common.net.request.HttpEngine;
import com.solmelio.gansu.common.net.request.RequestModel;
import com.solmelio.gansu.common.net.request.param.Method;
import com.solmelio.gansu.common.net.request.param.RequestParam;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardDomainResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardTypeResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradDeptResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradLeaderResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradSerchResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradUpLoadResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

/**
 * @describe 政务数据访问
 */
public class BoardApi extends BaseDao {
    /**
     * Hands the context and engine to BaseDao; every request below runs through that shared
     * engine.
     */
    public BoardApi(Context mContext, HttpEngine httpEngine) {
        super(mContext, httpEngine);
    }

    /**
     * Builds a file upload: the file from params becomes the request parameter named "file", sent
     * with Method.POSTFILE together with the rest of the params map.
     */
    public BoradUpLoadResponse uploadImage(BoradUpLoadParams params) {
        RequestModel<BoradUpLoadResponse> model = new RequestModel<>("https://gov.example/govapi/api/app/image/upload", httpEngine);
        RequestParam fileParam = model.createParam("file", params.getFile());
        return model.request(BoradUpLoadResponse.class, Method.POSTFILE, params.getMap(), fileParam);
    }

    /**
     * Reads one message's content with GET. GovDetailParams is the same type deleteBoard takes, so
     * one params object can serve both calls.
     */
    public GovDetailResponse getBoardDetail(GovDetailParams params) {
        RequestModel<GovDetailResponse> model = new RequestModel<>("https://gov.example/govapi/api/getAppMessageBoradContent", httpEngine);
        return model.request(GovDetailResponse.class, Method.GET, params.getMap());
    }

    /**
     * Unlike the leader, department and type lookups, which use GET, the domain list is requested
     * with POST; the verb here has to match what the server accepts for this path.
     */
    public BoardDomainResponse getBoardDomain(CommonParams params) {
        RequestModel<BoardDomainResponse> model = new RequestModel<>("https://gov.example/govapi/api/getAppMessageBoradDomain", httpEngine);
        return model.request(BoardDomainResponse.class, Method.POST, params.getMap());
    }

    public BoradLeaderResponse getBoardLeaderList(CommonParams params) {
        RequestModel<BoradLeaderResponse> model = new RequestModel<>(
                "https://gov.example/govapi/api/getAppMessageBoradLeaderList", httpEngine);
        return model.request(BoradLeaderResponse.class, Method.GET, params.getMap());
    }

    /**
     * Statistics are fetched with the generic CommonParams map, like the other lookups, so no
     * board-specific filter is sent.
     */
    public BoradStatisticsResponse getBoardStatistics(CommonParams params) {
        RequestModel<BoradStatisticsResponse> model = new RequestModel<>("https://gov.example/govapi/api/appMessageBoradStatistics",
                httpEngine);
        return model.request(BoradStatisticsResponse.class, Method.GET,
                params.getMap());
    }

    public BoradDeptResponse getBoardDeptList(CommonParams params) {
        RequestModel<BoradDeptResponse> model = new RequestModel<>("https://gov.example/govapi/api/getAppMessageBoradDeptList", httpEngine);
        return model.request(BoradDeptResponse.class, Method.GET, params.getMap());
    }

    public BoardTypeResponse getBoardType(CommonParams params) {
        RequestModel<BoardTypeResponse> model = new RequestModel<>("https://gov.example/govapi/api/getAppMessageBoardType", httpEngine);
        return model.request(BoardTypeResponse.class, Method.GET, params.getMap());
    }

    /**
     * editBoard and addBoard take the same BoradEditParams and both POST its map; only the
     * endpoint URL differs, so a params object built for one works for the other.
     */
    public CommonResponse editBoard(BoradEditParams params) {
        RequestModel<CommonResponse> model = new RequestModel<>("https://gov.example/govapi/api/editAppMessageBorad", httpEngine);
        return model.request(CommonResponse.class, Method.POST, params.getMap());
    }

    /**
     * Paged or filtered listing is driven entirely by what BoradListParams puts in its map; the
     * method adds nothing of its own.
     */
    public BoradListResponse getBoardList(BoradListParams params) {
        RequestModel<BoradListResponse> model = new RequestModel<>("https://gov.example/govapi/api/getAppMessageBoradList", httpEngine);
        return model.request(BoradListResponse.class, Method.GET, params.getMap());
    }

    /**
     * Search uses POST with BoradSerchParams, while the plain list above uses GET; the two calls
     * are not interchangeable.
     */
    public BoradSerchResponse searchBoard(BoradSerchParams params) {
        RequestModel<BoradSerchResponse> model = new RequestModel<>("https://gov.example/govapi/api/getAppMessageBoradSearchList", httpEngine);
        return model.request(BoradSerchResponse.class, Method.POST, params.getMap());
    }

    public CommonResponse addBoard(BoradEditParams params) {
        RequestModel<CommonResponse> model = new RequestModel<>("https://gov.example/govapi/api/addAppMessageBorad", httpEngine);
        return model.request(CommonResponse.class, Method.POST, params.getMap());
    }

    /**
     * The id goes into the URL as well as into the params map, so getId() must be set before this
     * call.
     */
    public CommonResponse deleteBoard(GovDetailParams params) {
        // The id is the last path segment, e.g. id "12" gives ".../deleteAppMessageBorad/12". The
        // full params map is also sent in the POST body.
        RequestModel<CommonResponse> model = new RequestModel<>("https://gov.example/govapi/api/deleteAppMessageBorad/"
                + params.getId(), httpEngine);
        return model.request(CommonResponse.class, Method.POST, params.getMap());
    }

}
