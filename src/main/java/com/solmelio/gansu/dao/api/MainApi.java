/*
 * Collects the app's startup and account requests: site and channel configuration, app template
 * config, version and splash-ad checks, file downloads, subscriptions, points queries and open-app
 * reporting. Most methods build a RequestModel on the shared httpEngine and have the response
 * bound straight to a response class. The version and splash calls instead fetch raw JSON from a
 * URL carried in their params and hand the text to ResponseParser. Channel and site lookups switch
 * between a live API call and a static JSON file, and for the file they derive the success flag
 * from whether an id came back. downloadFiles calls downloadFile once per URL and stops at the
 * first failure.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.base.BaseDao;
import com.solmelio.gansu.common.net.progress.ProgressHelper.ProgressListener.ProgressCallback;
import com.solmelio.gansu.common.net.request.HttpEngine;
import com.solmelio.gansu.common.net.request.RequestModel;
import com.solmelio.gansu.common.net.request.param.Method;
import com.solmelio.gansu.common.net.request.param.RequestParam;
import com.solmelio.gansu.common.util.LogUtil;
import com.solmelio.gansu.dao.config.SiteConfigHelper;
import com.solmelio.gansu.dao.parser.ResponseParser;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;

import java.io.File;
import java.util.List;

/**
 * 说明: 公共数据操作对象
 */
public class MainApi extends BaseDao {

    /**
     * Hands the context and engine to BaseDao; all requests in this class go through that engine.
     */
    public MainApi(Context mContext, HttpEngine httpEngine) {
        super(mContext, httpEngine);
    }

    /**
     * 版本更新信息
     *
     * @return VersionUpdateResult 版本号更新信息
     */
    public VersionUpdateResult checkVersion(VersionUpdateParams params) {
        // The whole URL comes from params. requestJson returns the body as text rather than a
        // bound object, so parsing is left to ResponseParser.parseVersionUpdate.
        RequestModel<String> model = new RequestModel<>(params.getJsonUrl(), httpEngine);
        String json = model.requestJson("", Method.GET);
        return ResponseParser.parseVersionUpdate(json);
    }

    /**
     * 获取频道列表
     */
    public ChannelListResult getChannelList(ChannelListParams params) {
        ChannelListResult result;
        // A null or empty jsonPath selects the live API, a POST with the params map. Otherwise the
        // list is read with GET from the given JSON path, and no parameters are sent.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            RequestModel<ChannelListResult> model = new RequestModel<>("configapi/api/config/channel/getChannelList", httpEngine);
            result = model.request(ChannelListResult.class, Method.POST, params.getMap());
        } else {
            RequestModel<ChannelListResult> model = new RequestModel<>(params.getJsonPath(), httpEngine);
            result = model.request(ChannelListResult.class, Method.GET, null);
            // For the JSON file, success is set from the id alone: a null or empty id marks the
            // result failed and any other id marks it successful, overriding whatever the file
            // held.
            result.set_success(!TextUtils.isEmpty(result.getId()));
        }
        return result;
    }

    /**
     * 获取App 请求配置信息
     */
    public AppConfigBean getAppConfig() {
        RequestModel<AppConfigBean> model = new RequestModel<>("configapi/api/config/appTpl/getClienttplData", httpEngine);
        // A fresh CommonParams supplies the parameter map, since this call takes no input from the
        // caller.
        return model.request(AppConfigBean.class, Method.POST, new CommonParams().getMap());
    }

    /**
     * 获取闪屏广告列表
     */
    public SplashADResult getSplashAd(RequestSplashADParam params) {
        // Same pattern as checkVersion: the URL comes from params, and the raw JSON text is parsed
        // by ResponseParser.parseSplashAd.
        RequestModel<String> model = new RequestModel<>(params.getJsonUrl(), httpEngine);
        String json = model.requestJson("", Method.GET);
        return ResponseParser.parseSplashAd(json);
    }

    /**
     * 文件下载
     */
    public boolean downloadFile(String localPath, String url, ProgressCallback callback) {
        // A null path or URL returns false at once without touching the network.
        if (localPath == null || url == null) {
            return false;
        }
        try {
            File file = new File(localPath);
            // A file already at localPath counts as downloaded; nothing is fetched or overwritten.
            if (!file.exists()) {
                if (url.endsWith("/")) {
                    url = url.substring(0, url.length() - 1);
                }
                RequestModel<String> model = new RequestModel<>(url, httpEngine);
                // The target file and the progress callback are passed to the engine as the named
                // params "file" and "callback" for Method.DOWNLOAD.
                RequestParam fileParam = model.createParam("file", file);
                RequestParam callbackParam = model.createParam("callback", callback);
                int result = model.execute("", Method.DOWNLOAD,
                        fileParam, callbackParam);
                // Only an execute result of 0 counts as success; any other code returns false.
                return result == 0;
            } else {
                // Reports completion as 100 of 100 and done, so a caller waiting on the callback
                // still finishes when no download happens.
                if (callback != null) {
                    callback.onProgress(100L, 100L, true);
                }
                return true;
            }
        } catch (Exception e) {
            // Any exception from the request or the file handling is logged and becomes false, so
            // callers get a failed result instead of an exception.
            LogUtil.e("MainDao " + e.getMessage());
            return false;
        }
    }


    /**
     * 批量下载文件
     */
    public boolean downloadFiles(String localPath, List<String> urls, ProgressCallback callback){
        // A null or empty list returns false, not true.
        boolean result = false;
        if (urls == null || urls.isEmpty())
            return result;
        for (String url:urls) {
            // The name keeps its leading slash, so it joins localPath directly: url
            // ".../img/a.png" with localPath "/data/x" gives "/data/x/a.png".
            String name = url.substring(url.lastIndexOf("/"));
            result = downloadFile(localPath + name,url,callback);
            // Stops at the first failed file. Earlier files stay on disk and later ones are not
            // tried. True therefore means every URL was downloaded or already present.
            if (!result) break;
        }
        return result;
    }

    /**
     * 获取频道信息
     */
    public ChannelInfoResponse getChannelInfo(ChannelInfoParams params) {
        RequestModel<ChannelInfoResponse> model = new RequestModel<>("configapi/api/config/channel/getChannelById", httpEngine);
        return model.request(ChannelInfoResponse.class, Method.POST, params.getMap());
    }

    /**
     * 获取子频道列表
     */
    public ChannelListResult getChildChannelList(ChannelListParams params) {
        // Uses the same switch as getChannelList: the live POST when jsonPath is null or empty,
        // and a parameterless GET of the JSON file otherwise.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            RequestModel<ChannelListResult> model = new RequestModel<>("configapi/api/config/channel/getChildChannelListByCode", httpEngine);
            ChannelListResult result = model.request(ChannelListResult.class, Method.POST, params.getMap());
            // The live endpoint returns sub-channels under children. Moving them into list and
            // clearing children lets callers read them from list, as with getChannelList.
            if (result.getChildren() != null) {
                result.setList(result.getChildren());
                result.setChildren(null);
            }
            return result;
        } else {
            RequestModel<ChannelListResult> model = new RequestModel<>(params.getJsonPath(), httpEngine);
            ChannelListResult result = model.request(ChannelListResult.class, Method.GET, null);
            // Success follows the id-only rule used in getChannelList's file branch.
            result.set_success(!TextUtils.isEmpty(result.getId()));
            return result;
        }
    }

    /**
     * 获取站点信息
     *
     * @return RequestSiteInfoResult
     */
    public RequestSiteInfoResult getSiteInfo(boolean isJsonConfig) {
        // isJsonConfig picks a static site JSON file over the live getSiteInfo API.
        if (isJsonConfig) {
            // SiteConfigHelper.init() runs before the file is fetched, and only on this branch.
            SiteConfigHelper.init();
            RequestModel<RequestSiteInfoResult> model = new RequestModel<>("https://gov.example/json/config/site.sitejson", httpEngine);
            RequestSiteInfoResult result = model.request(RequestSiteInfoResult.class, Method.GET, null);


            // Success comes from the id as in the channel calls, but here the field is assigned
            // directly rather than through a setter.
            result._success = !TextUtils.isEmpty(result.getId());
            return result;
        } else {
            RequestModel<RequestSiteInfoResult> model = new RequestModel<>("configapi/api/config/site/getSiteInfo", httpEngine);
            // The live site call uses GET with the default CommonParams map.
            return model.request(RequestSiteInfoResult.class, Method.GET, new CommonParams().getMap());
        }
    }

    /**
     * 取消/收藏栏目
     */
    public CommonResponse subscribe(CommonParams params) {
        // One endpoint serves both subscribing and unsubscribing; which happens depends only on
        // the params map.
        RequestModel<CommonResponse> model = new RequestModel<>("memberapi/api/member/subscribe", httpEngine);
        return model.request(CommonResponse.class, Method.POST, params.getMap());
    }

    /**
     * 获取积分详情列表
     *
     * @return IntegralDetailBaseResponse
     */
    public IntegralDetailBaseResponse getIntegralDetail(IntegralDetailParams params) {
        // The points calls below all POST their params map to their own endpoint and differ only
        // in path and response type.
        RequestModel<IntegralDetailBaseResponse> model = new RequestModel<>("integralapi/api/integral/detail/list", httpEngine);
        return model.request(IntegralDetailBaseResponse.class, Method.POST, params.getMap());
    }

    /**
     * 获取个人积分信息
     *
     * @return PersonalIntegralResponse
     */
    public PersonalIntegralResponse getPersonalIntegral(PersonalIntegralParams params) {
        RequestModel<PersonalIntegralResponse> model = new RequestModel<>("integralapi/api/integral/user/query", httpEngine);
        return model.request(PersonalIntegralResponse.class, Method.POST, params.getMap());
    }

    /**
     * 获取积分规则
     */
    public IntegralRuleResponse getIntegralRule(IntegralRuleParams params) {
        RequestModel<IntegralRuleResponse> model = new RequestModel<>("integralapi/api/integral/rule/display", httpEngine);
        return model.request(IntegralRuleResponse.class, Method.POST, params.getMap());
    }

    /**
     * 上报打开APP
     */
    public CommonResponse reportOpenApp(OpenAppParams params) {
        // Open-app reporting uses GET, unlike the member and points calls above, which POST.
        RequestModel<CommonResponse> model = new RequestModel<>("operationapi/api/operation/statistics/openApp", httpEngine);
        return model.request(CommonResponse.class, Method.GET, params.getMap());
    }
}
