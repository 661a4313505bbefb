/*
 * Requests ads for one placement from a main source and from optional extra sources. It then
 * splits the returned ads by type and lets the request helper pick one winner. load checks the
 * request info, builds extra parameters, calls requestAds and starts a timeout. The material
 * callback groups the results into one SingleAdLoader per type in adsByType and hands each group
 * to its loader. The helper answers through adCallback: onAdSelected takes the winning loader out
 * of adsByType, connects it to the listener and releases the others, while onError fails the
 * listener.
 */
package com.vivo.mobilead.dynamicstyle;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.entity.AdItemData;
import com.vivo.ad.data.AdRequestInfo;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.constant.version.AdSdkVersion;
import com.vivo.mobilead.model.MultiAdResponse;
import com.vivo.mobilead.unified.base.AdCallback;
import com.vivo.mobilead.unified.base.AdLoadRequest;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequestHelper;
import com.vivo.mobilead.unified.base.AdTypeConfig;
import com.vivo.mobilead.unified.base.BaseAdLoader;
import com.vivo.mobilead.unified.base.SingleAdLoader;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.BaseAdListener;
import com.vivo.mobilead.unified.base.factory.SingleAdLoaderFactory;
import com.vivo.mobilead.unified.base.material.MaterialCallback;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.ConfigSwitchUtil;
import com.vivo.mobilead.util.DeviceUtil;
import com.vivo.mobilead.util.ExtraParamUtil;
import com.vivo.mobilead.util.JsonParamUtil;
import com.vivo.mobilead.util.ParamUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiAdLoader extends BaseAdLoader {

    /**
     * Set from the config in load and passed to each SingleAdLoader and to reporting; it stays
     * zero if load returns early.
     */
    private int adType;

    /**
     * Receives the parsed material from the request started in requestAds; success fills
     * adsByType, failure goes to the listener.
     */
    private MaterialCallback loadListener = new MaterialCallback() {
        @Override
        public void onSuccess(List<AdItemData> adItemDataList, long materialExpireTime) {
            // group the returned ads by their type, with one loader per type
            HashMap<Integer, ArrayList<AdItemData>> group = new HashMap<>();

            // Null items are skipped. The first item of a type creates that type's loader, and
            // later items join the existing group. If the factory returns null, no group is made
            // and the item is dropped, so the next item of that type tries the factory again.
            for (AdItemData item : adItemDataList) {
                if (item == null) continue;
                int aType = AdTypeUtil.getAdType(item);
                ArrayList<AdItemData> groupList = group.get(aType);
                if (groupList == null) {
                    SingleAdLoader singleAdLoader = SingleAdLoaderFactory.create(context, adType, aType, adRequestInfos, adParams);
                    if (singleAdLoader != null) {
                        groupList = new ArrayList<>();
                        group.put(aType, groupList);
                        singleAdLoader.setRequestHelper(requestHelper);
                        singleAdLoader.setPositionId(adParams.getPositionId());
                        singleAdLoader.setRequestId(requestId);
                        // The loader takes the token of the first item of its type; onAdSelected
                        // later replaces it on the winner with the response token.
                        singleAdLoader.setToken(item.getToken());
                        adsByType.put(aType, singleAdLoader);
                    }
                }
                if (groupList != null) {
                    groupList.add(item);
                }
            }

            // If no type produced a loader, the request fails with a fixed code through onFailed,
            // which also cancels the timeout.
            if (adsByType.isEmpty()) {
                onFailed(new AdError(40218,
                        "\u6ca1\u6709\u5e7f\u544a\uff0c\u5efa\u8bae\u8fc7\u4e00\u4f1a\u513f\u91cd\u8bd5", requestId, null, null));
                return;
            }

            // The helper learns how many loaders will report before any of them handles its ads,
            // one per distinct type; for example, items of types 2, 2 and 5 give a count of 2.
            requestHelper.setAdCount(adsByType.size());
            for (int type : group.keySet()) {
                ArrayList<AdItemData> groupList = group.get(type);
                SingleAdLoader singleAdLoader = adsByType.get(type);
                if (singleAdLoader != null) {
                    singleAdLoader.handleAds(groupList, materialExpireTime);
                }
            }
        }

        @Override
        public void onFailed(AdError error) {
            // Stops the timeout started in load so it does not also fire after this failure.
            TaskExecutor.cancelTimeout(requestHelper);
            if (adListener != null) {
                adListener.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
            }
        }
    };

    private AdRequestHelper requestHelper;

    /**
     * Loaders keyed by ad type, filled in onSuccess; the winner is removed from the map and the
     * rest are released.
     */
    private HashMap<Integer, SingleAdLoader> adsByType;

    /**
     * The winning loader, kept here after it is removed from adsByType.
     */
    private SingleAdLoader selectedAd;

    private final AdCallback adCallback = new AdCallback() {
        @Override
        public void onResponse(MultiAdResponse response) {
            // An empty token in the response keeps the previous token.
            if (!TextUtils.isEmpty(response.token)) {
                token = response.token;
            }
            ReportUtil.reportMoreResponse(DeviceUtil.getAdTypeName(adType), response.requestId, String.valueOf(response.winnerType), response.winnerSource, response.winnerPrice, response.token
                    , response.adTypeList, response.errorInfo, response.costTime, true);
        }

        @Override
        public void onError(int errorCode, String msg) {
            if (adListener != null) {
                adListener.onAdFailed(new VivoAdError(errorCode, msg));
            }
            // On error every pending loader is released, since none will be shown.
            DeviceUtil.releaseLoaders(adsByType);
        }

        @Override
        public void onAdSelected(Integer adType) {
            if (adsByType == null) {
                return;
            }

            // Removing the winner first means releaseLoaders below sees only the losing loaders.
            // If no loader exists for the selected type, all loaders are still released and no
            // ready call is made from here.
            selectedAd = adsByType.remove(adType);
            if (selectedAd != null) {
                selectedAd.setToken(token);
                // The winner is moved off the extend callback onto the public listener and stamped
                // with its load time before it is told its ad is ready.
                selectedAd.setExtendCallback(null);
                selectedAd.setLoadTime(System.currentTimeMillis());
                selectedAd.setAdListener(adListener);
                selectedAd.notifyAdReady();
                DeviceUtil.notifyWinner(selectedAd, resultListener);
            }
            DeviceUtil.releaseLoaders(adsByType);
        }
    };

    public MultiAdLoader(Context context, AdParams adParams, BaseAdListener baseAdListener) {
        super(context, adParams, baseAdListener);
        // The helper shares the request infos and request id set by the base constructor, and
        // adsByType must exist before any callback runs.
        requestHelper = new AdRequestHelper(adRequestInfos, requestId, adParams.getPositionId());
        requestHelper.setAdCallback(adCallback);
        adsByType = new HashMap<>();
    }

    @Override
    public void load(AdTypeConfig adTypeConfig) {
        // Returns without notifying the listener when the config or the request infos are missing.
        if (adTypeConfig == null || adRequestInfos == null || adRequestInfos.isEmpty()) {
            return;
        }
        adType = adTypeConfig.type;
        AdRequestInfo adRequestInfo = adRequestInfos.get(AdSdkVersion.MAIN);
        // Without a main position id the listener is failed with a fixed code and nothing is
        // requested.
        if (adRequestInfo == null || TextUtils.isEmpty(adRequestInfo.positionId)) {
            if (adListener != null) {
                adListener.onAdFailed(new VivoAdError(40212,
                        "\u5e7f\u544a\u914d\u7f6e\u672a\u83b7\u53d6\uff0c\u8bf7\u6740\u6389\u8fdb\u7a0b\u91cd\u65b0\u8fdb\u5e94\u7528\u5c1d\u8bd5"));
            }
            return;
        }
        HashMap<String, String> extra = new HashMap<>();
        // Lists the included sources, comma separated, starting with MAIN; with reflect and extra
        // enabled it becomes MAIN,REFLECT,EXTRA.
        StringBuilder needFetchSdk = new StringBuilder();
        needFetchSdk.append(AdSdkVersion.MAIN);
        AdRequestInfo reflectParam = adRequestInfos.get(AdSdkVersion.REFLECT);
        // Each optional source is added only when its switch is on and its request info exists.
        // Its parameters are merged into extra, so a later source overwrites a same key from an
        // earlier one.
        if (ConfigSwitchUtil.isReflectEnabled() && reflectParam != null) {
            needFetchSdk.append(",");
            needFetchSdk.append(AdSdkVersion.REFLECT);
            Map<String, String> reflectMap = ParamUtil.getParams(reflectParam.positionId, 5);
            extra.putAll(reflectMap);
        }
        AdRequestInfo jsonParseRequestInfo = adRequestInfos.get(AdSdkVersion.JSON_PARSE);
        if (ConfigSwitchUtil.isJsonParseEnabled() && jsonParseRequestInfo != null) {
            needFetchSdk.append(",");
            needFetchSdk.append(AdSdkVersion.JSON_PARSE);
            Map<String, String> jsonParseParams = JsonParamUtil.getParams(jsonParseRequestInfo.positionId);
            extra.putAll(jsonParseParams);
        }
        AdRequestInfo extraRequestInfo = adRequestInfos.get(AdSdkVersion.EXTRA);
        if (ConfigSwitchUtil.isExtraParamEnabled() && extraRequestInfo != null) {
            needFetchSdk.append(",");
            needFetchSdk.append(AdSdkVersion.EXTRA);
            Map<String, String> params = ExtraParamUtil.getParams(extraRequestInfo.positionId);
            extra.putAll(params);
        }

        // The request is sent before the timeout starts, and the request report is sent after
        // both.
        requestAds(adTypeConfig, extra);
        TaskExecutor.startTimeout(requestHelper, adTypeConfig.getTimeout());
        ReportUtil.reportMoreRequest(DeviceUtil.getAdTypeName(adTypeConfig.type), needFetchSdk.toString(), requestId, adParams.getPositionId(), 1, requestSource
                , true, DeviceUtil.buildRequestExtra(adTypeConfig.type, extra, reflectParam, jsonParseRequestInfo, extraRequestInfo));
    }

    public void requestAds(AdTypeConfig adTypeConfig, HashMap<String, String> extra) {
        AdLoadRequest request = new AdLoadRequest(context, adParams, adTypeConfig.type);
        // Types not matched by the switch keep these defaults: aType 1, style 1, apiLevel -1 and
        // material fetching on.
        int aType = 1;
        int adStyle = 1;
        int apiLevel = -1;
        boolean needGetMaterial = true;
        // request parameters depend on the ad type
        switch (adTypeConfig.type) {
            case 3:
                // Type 3 uses aType 2 only when the config is a template.
                if (adTypeConfig.isTemplate()) {
                    aType = 2;
                    adStyle = 1;
                } else {
                    aType = 1;
                    adStyle = 1;
                }
                break;
            case 5:
                aType = 1;
                adStyle = 2;
                break;
            case 51:
                aType = 1;
                adStyle = 1;
                // Type 51 is the only case that does not ask for material.
                needGetMaterial = false;
                break;
            case 52:
                aType = 1;
                adStyle = 3;
                break;
            case 54:
                aType = 1;
                adStyle = 4;
                // Type 54 is the only case that sets an apiLevel.
                apiLevel = 43;
                break;
        }
        request.setReqId(requestId);
        // loadListener receives the result of loadAd, which leads to grouping and handing off to
        // the per-type loaders.
        request.setMaterialCallback(loadListener);
        request.loadAd(aType, adStyle, apiLevel, needGetMaterial, extra);
    }

}
