package com.vivo.mobilead.dynamicstyle;

import android.content.Context;
import android.net.Uri;

import com.vivo.ad.entity.AdItemData;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.http.ApiException;
import com.vivo.mobilead.http.ZkDownloadRequest;
import com.vivo.mobilead.stub.StubServer;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.CallbackBuilder;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

// An app's dynamic ad that records its callbacks.
public class TestDynamicAd extends BaseDynamicAd {
    public final List<Object> zk = new CopyOnWriteArrayList<>();
    public final List<AdItemData> loaded = new CopyOnWriteArrayList<>();
    public final List<CallbackBuilder> results = new CopyOnWriteArrayList<>();
    public volatile int bidPriceErrors;

    public TestDynamicAd(Context context, AdParams params) {
        super(context, params);
        setExtendCallback(results::add);
    }

    protected int getAdType() { return 3; }
    protected String getReportAdType() { return "banner"; }
    protected void callbackBidPriceError() { bidPriceErrors++; }
    protected void zkDownLoadSuccess(ZkDownloadRequest.Result r) { zk.add(r); }
    protected void zkDownLoadFailed(ApiException e) { zk.add(e); }

    public void onMaterialSuccess(AdItemData ad) {
        super.onMaterialSuccess(ad);
        loaded.add(ad);
        notifyAdSuccess();
    }

    public void onFailed(AdError e) {
        super.onFailed(e);
        notifyAdFailed(e);
    }

    // The stand-in's reports of this event, as maps.
    public static List<Map<String, String>> reports(StubServer s, String event) {
        List<Map<String, String>> list = new ArrayList<>();
        for (StubServer.Received r : s.receivedAt("/report")) {
            Uri u = Uri.parse("?" + r.body);
            Map<String, String> m = new HashMap<>();
            for (String k : u.getQueryParameterNames()) m.put(k, u.getQueryParameter(k));
            if (event.equals(m.get("event"))) list.add(m);
        }
        return list;
    }
}
