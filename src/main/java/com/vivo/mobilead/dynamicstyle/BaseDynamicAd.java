package com.vivo.mobilead.dynamicstyle;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.entity.AdDownloadInfo;
import com.vivo.ad.entity.AdDynamicConfig;
import com.vivo.ad.entity.AdItemData;
import com.vivo.ad.entity.AdMaterialInfo;
import com.vivo.ad.entity.AdSourceFlag;
import com.vivo.ad.entity.AdZkInfo;
import com.vivo.ad.model.AdError;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.core.ELIllegalArgumentException;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.bridge.HostInterface;
import com.vivo.mobilead.cache.MaterialCache;
import com.vivo.mobilead.callback.ExtendCallback;
import com.vivo.mobilead.constant.version.AdSdkVersion;
import com.vivo.mobilead.http.AdHttpExecutor;
import com.vivo.mobilead.http.ApiException;
import com.vivo.mobilead.http.DownloadCallback;
import com.vivo.mobilead.http.DownloadRequest;
import com.vivo.mobilead.http.ZkDownloadRequest;
import com.vivo.mobilead.manager.AdLoadManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.WxApiManager;
import com.vivo.mobilead.model.DynamicAdInfo;
import com.vivo.mobilead.model.report.ReportEventType;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequestBuilder;
import com.vivo.mobilead.unified.base.MaterialLoadTaskBuilder;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.AdRequestCallback;
import com.vivo.mobilead.unified.base.callback.MaterialCallback;
import com.vivo.mobilead.unified.base.dynamic.DynamicCondition;
import com.vivo.mobilead.unified.base.dynamic.widget.AudioButtonWidget;
import com.vivo.mobilead.unified.base.dynamic.widget.AudioWidget;
import com.vivo.mobilead.unified.base.dynamic.widget.ButtonWidget;
import com.vivo.mobilead.unified.base.dynamic.widget.CustomWidget;
import com.vivo.mobilead.unified.base.dynamic.widget.MirrorScrollerWidget;
import com.vivo.mobilead.unified.base.dynamic.widget.ProgressWidget;
import com.vivo.mobilead.unified.base.dynamic.widget.VideoWidget;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.AdPreloadHelper;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AppLifecycleMonitor;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.CallbackBuilder;
import com.vivo.mobilead.util.DeviceUtil;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.MainThreadExecutor;
import com.vivo.mobilead.util.MapFactory;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResourceUtil;
import com.vivo.mobilead.util.ScreenUtil;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.asset.AdAssetPreparerHolder;
import com.vivo.mobilead.util.image.loader.ImageDownloader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public abstract class BaseDynamicAd implements AdRequestCallback, MaterialCallback, IBidding {

    private static final String TAG = "BaseDynamicAd";

    protected Context context;
    protected AdParams adParams;
    protected ExtendCallback iExtendCallback;
    protected Future<Object> styleFuture;
    protected long enableTime;
    protected long adReadyTime;
    protected AdItemData adItemData;
    protected String token;
    protected String reqId;
    protected int requestType;//请求类型
    protected int materialType;//物料类型
    protected int uiVersion = 1; //UI版本
    private volatile boolean isFirstRequest = true;
    protected int renderType;//渲染类型
    protected int renderStyle;//渲染样式
    private int orientation = -1; //横竖屏
    protected long requestStartTime;//广告请求开始时间
    protected long materialLoadStart;//物料下载开始时间
    protected volatile boolean isThirdReport = false;
    private volatile boolean isNeedReport = true;
    protected Bidding bidding;
    protected int biddingPrice;
    /**
     * 用于测试
     */
    protected HashMap<Integer, String> testMap;
    protected boolean isBidding = false;
    protected String puuid;

    public BaseDynamicAd(Context context, AdParams params) {
        this.context = context;
        this.adParams = params;
        reqId = IdGenerator.createRequestId();
        token = IdGenerator.createToken();
        testMap = MapFactory.createTestMap();
        bidding = new Bidding();
    }

    private void downloadActiveButton(AdDownloadInfo adDownloadInfo) {
        if (adDownloadInfo != null && adDownloadInfo.needDownload()) {
            if (!MaterialCache.getInstance().isCached(adDownloadInfo.getUrl())) {
                String url = adDownloadInfo.getUrl();
                DownloadRequest request = new DownloadRequest(url, null);
                AdHttpExecutor executor = new AdHttpExecutor(request);
                try {
                    executor.doRequest();
                } catch (ApiException ignored) {
                }
            }
        }
    }

    /**
     * 预先下载激活按钮等素材
     */
    protected void downloadActiveView() {
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (adItemData != null) {
                    downloadActiveButton(adItemData.getActiveButton());
                    downloadActiveButton(adItemData.getBackupActiveButton());
                    AdDynamicConfig config = adItemData.getDynamicConfig();
                    if (config != null) {
                        downloadActiveButton(config.getActiveButton());
                        downloadActiveButton(config.getSecondActiveButton());
                    }
                    AdZkInfo adZkInfo = adItemData.getZkInfo();
                    if (adZkInfo != null && adZkInfo.needDownload) {
                        final String zkUrl = adZkInfo.getUrl();
                        boolean zkExist = !TextUtils.isEmpty(MaterialCache.getInstance().getZkPath(zkUrl));
                        if (zkExist) {
                            ThreadUtil.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    zkDownLoadSuccess(new ZkDownloadRequest.Result());
                                }
                            });
                        } else {
                            final long startTime = System.currentTimeMillis();
                            ZkDownloadRequest request = new ZkDownloadRequest(zkUrl, new DownloadCallback<ZkDownloadRequest.Result>() {
                                @Override
                                public void onSuccess(ZkDownloadRequest.Result result) {
                                    zkDownLoadSuccess(result);

                                    // 上报
                                    long cost = System.currentTimeMillis() - startTime;
                                    ReportUtil.reportZkDownLoad(adItemData, getReportAdType(), token, result.size, cost, "2", 1);
                                }
                            });
                            AdHttpExecutor executor = new AdHttpExecutor(request);
                            try {
                                executor.doRequest();
                            } catch (final ApiException apiException) {
                                ThreadUtil.post(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        zkDownLoadFailed(apiException);

                                        // 上报
                                        ReportUtil.reportZkDownLoad(adItemData, getReportAdType(), token, 0, 0, "2", 0);
                                    }
                                });
                            }
                        }
                    }
                    if (adItemData.getLandingPage() != null && adItemData.getLandingPage().getExtraData() != null
                            && adItemData.getLandingPage().getExtraData().needDownload()
                            && !TextUtils.isEmpty(adItemData.getLandingPage().getExtraData().getUrl())) {
                        if (!MaterialCache.getInstance().isCached(adItemData.getLandingPage().getExtraData().getUrl())) {
                            String url = adItemData.getLandingPage().getExtraData().getUrl();
                            DownloadRequest request = new DownloadRequest(url, null);
                            AdHttpExecutor executor = new AdHttpExecutor(request);
                            try {
                                executor.doRequest();
                            } catch (ApiException ignored) {
                            }
                        }
                    }
                    List<String> footerImages = adItemData.getFooterImages();
                    if (footerImages != null && footerImages.size() > 0) {
                        for (String imgUrl : footerImages) {
                            if (!TextUtils.isEmpty(imgUrl) && !MaterialCache.getInstance().isCached(imgUrl)) {
                                DownloadRequest request = new DownloadRequest(imgUrl, null);
                                AdHttpExecutor executor = new AdHttpExecutor(request);
                                try {
                                    executor.doRequest();
                                } catch (ApiException ignored) {
                                }
                            }
                        }
                    }
                    if (adItemData.getDynamicConfig() != null) {
                        List<String> dynamicFooters = adItemData.getDynamicConfig().getFooterImages();
                        if (dynamicFooters != null && dynamicFooters.size() > 0) {
                            for (String imgUrl : dynamicFooters) {
                                if (!TextUtils.isEmpty(imgUrl) && !MaterialCache.getInstance().isCached(imgUrl)) {
                                    DownloadRequest request = new DownloadRequest(imgUrl, null);
                                    AdHttpExecutor executor = new AdHttpExecutor(request);
                                    try {
                                        executor.doRequest();
                                    } catch (ApiException ignored) {
                                    }
                                }
                            }
                        }
                    }

                    if (AdLoadManager.getInstance().shouldDownloadExtraButton(adItemData)) {
                        downloadActiveButton(adItemData.getExtraActiveButton());
                    }
                }
            }
        });
    }

    public void setPuuid(String puuid) {
        this.puuid = puuid;
    }

    /**
     * useNotifyIInfoVCall为true时注册自定义组件，并在ThreadUtil中创建容器后等待结果
     */
    private DynamicAdInfo getDynamicInfo(boolean useNotifyIInfoVCall, String binPath, String containerId) {
        DynamicAdInfo adInfo = null;
        try {
            VafContext vafContext = new VafContext(context);
            vafContext.setDynamicCondition(getDynamicCondition());
            final AtomicBoolean hasImgInValid = new AtomicBoolean(false);
            vafContext.setImageLoaderAdapter(new ImageLoader.DefaultImageLoaderAdapter() {

                @Override
                public boolean checkExist(String s, ViewBase viewBase) {
                    if (TextUtils.isEmpty(s)) {
                        return false;
                    }

                    // assets内置图片直接通过
                    if (s.startsWith("@assets/")) {
                        return true;
                    }

                    // 预下载的数据中不存在则未下载完毕，反之通过
                    if (MaterialCache.getInstance().getCachedFile(s) == null) {
                        hasImgInValid.set(true);
                        return false;
                    }

                    return true;
                }

                @Override
                public void getBitmap(final boolean cacheOnly, final String url, final ViewBase viewBase, int targetWidth, int targetHeight, final ImageLoader.Listener listener) {
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    if (url.startsWith("@assets/")) {
                        try {
                            final Drawable drawable = ResourceUtil.getAssetDrawable(context, url.substring(8));
                            if (drawable != null) {
                                if (listener != null) {
                                    MainThreadExecutor.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadSuccess(drawable);
                                        }
                                    });
                                }
                            } else {
                                if (listener != null) {
                                    MainThreadExecutor.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadFailed();
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            VADLog.w(TAG, e.getMessage() + "");
                            if (listener != null) {
                                MainThreadExecutor.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onImageLoadFailed();
                                    }
                                });
                            }
                        }
                    } else {//图片和gif加载
                        try {
                            boolean isLoadByLocal = false;
                            boolean gifFlag = !TextUtils.isEmpty(url) && url.endsWith(".gif");
                            if (gifFlag) {//gif加载
                                final byte[] bytes = MaterialCache.getInstance().getGifBytes(url);
                                final File gifFile = MaterialCache.getInstance().getGifFile(url);

                                if (bytes != null || gifFile != null) {
                                    if (listener != null) {
                                        MainThreadExecutor.getInstance().post(new SafeRunnable() {
                                            @Override
                                            public void safelyRun() {
                                                listener.onImageLoadSuccess(bytes, gifFile);
                                            }
                                        });
                                    }
                                    isLoadByLocal = true;
                                }
                            } else {
                                //图片加载
                                int sampleSize = 1;
                                if (targetWidth > 0 && targetHeight > 0) {
                                    sampleSize = MaterialCache.getInstance().getSampleSize(url, targetWidth, targetHeight);
                                }
                                final Bitmap bitmap = MaterialCache.getInstance().getBitmap(url, sampleSize);
                                if (bitmap != null) {
                                    viewBase.setAutoDimX(bitmap.getWidth());
                                    viewBase.setAutoDimY(bitmap.getHeight());
                                    if (listener != null) {
                                        MainThreadExecutor.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onImageLoadSuccess(bitmap);
                                            }
                                        });
                                    }
                                    isLoadByLocal = true;
                                }
                            }
                            if (!isLoadByLocal) {//未加载进行网络加载 或 通知加载失败
                                if (cacheOnly) {
                                    hasImgInValid.set(true);
                                    if (listener != null) {
                                        MainThreadExecutor.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onImageLoadFailed();
                                            }
                                        });
                                    }

                                } else {
                                    loadImage(url, listener);
                                }
                            }
                        } catch (Exception e) {
                            if (cacheOnly) {
                                hasImgInValid.set(true);
                                if (listener != null) {
                                    MainThreadExecutor.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onImageLoadFailed();
                                        }
                                    });
                                }
                            } else {
                                loadImage(url, listener);
                            }
                            VADLog.w(TAG, e.getMessage() + "");
                        }
                    }

                }

                void loadImage(String url, ImageLoader.Listener listener) {
                    ImageDownloader.getInstance().load(url, new ImageLoadCallback() {
                        @Override
                        public void onBitmapLoaded(String url, Bitmap bitmap) {
                            super.onBitmapLoaded(url, bitmap);
                            if (listener != null) {
                                listener.onImageLoadSuccess(bitmap);
                            }
                        }

                        @Override
                        public void onFileLoaded(String url, byte[] fileByte, File file) {
                            super.onFileLoaded(url, fileByte, file);
                            if (listener != null) {
                                listener.onImageLoadSuccess(fileByte, file);
                            }
                        }

                        @Override
                        public void onFailed(VivoAdError vivoAdError) {
                            super.onFailed(vivoAdError);
                            if (listener != null) {
                                listener.onImageLoadFailed();
                            }
                        }
                    });
                }

                @Override
                public void getBlurBitmap(Bitmap srcBmp, ViewBase view, float scale, int radius, final ImageLoader.Listener listener) {
                    if (scale != 0) {
                        //调用模糊化方法。scale用于缩放处理
                        BlurUtil.blur(srcBmp, 1 / scale, radius, new BlurUtil.BlurCallback() {

                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                if (listener != null) {
                                    listener.onImageLoadSuccess(bitmap);
                                }
                            }

                            @Override
                            public void onFailed() {
                                if (listener != null) {
                                    listener.onImageLoadFailed();
                                }
                            }
                        });
                    }
                }

            });
            ViewManager viewManager = vafContext.getViewManager();
            viewManager.init(context, getScreenWidth());
            viewManager.setUedScreen(getUedScreen());

            //视频组件注册
            viewManager.getViewFactory().registerBuilder(8001,
                    new VideoWidget.Builder());

            //音频组件注册
            viewManager.getViewFactory().registerBuilder(8002,
                    new AudioWidget.Builder());

            //音频按钮组件
            viewManager.getViewFactory().registerBuilder(8003,
                    new AudioButtonWidget.Builder());

            //按钮组件注册
            viewManager.getViewFactory().registerBuilder(8004,
                    new ButtonWidget.Builder());
            //自定义View组件
            if (useNotifyIInfoVCall) {
                viewManager.getViewFactory().registerBuilder(8005,
                        new CustomWidget.Builder());
            }
            //进度条自定义组件
            viewManager.getViewFactory().registerBuilder(8006,
                    new ProgressWidget.Builder());

            //镜像滚动组件
            viewManager.getViewFactory().registerBuilder(8007,
                    new MirrorScrollerWidget.Builder());

            viewManager.loadBinFileSync(binPath);
            final float scale = styleScaleRatio();
            View view;
            if (useNotifyIInfoVCall) {
                final AtomicReference<View> viewRef = new AtomicReference<>();
                final CountDownLatch latch = new CountDownLatch(1);
                ThreadUtil.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        try {
                            viewRef.set(vafContext.getContainerService().getContainer(containerId, true, scale));
                        } finally {
                            latch.countDown();
                        }
                    }
                });
                try {
                    latch.await();
                } catch (Exception e) {
                    //NO OP
                }
                view = viewRef.get();
            } else {
                view = null;
                try {
                    view = vafContext.getContainerService().getContainer(containerId, true, scale);
                } catch (Throwable ignored) {
                }
            }

            if (view == null) {
                ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 0, 1, "");
                return null;
            }
            //如果视图没有子View，则返回空，并不会填充
            if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 0) {
                ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 0, 1, "viewType error");
                return null;
            }
            AdDynamicConfig config = adItemData.getDynamicConfig();
            if (config != null && config.getStyleData() != null) {
                String dynamicConfigValue = config.getDynamicConfigValue();
                if (TextUtils.isEmpty(dynamicConfigValue)) {
                    ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 0, 1, "dynamicConfigValue empty");
                    return null;
                }
                JSONObject jsonObject = new JSONObject(dynamicConfigValue);
                ((IContainer) view).getVirtualView().setVData(jsonObject);
                if (hasImgInValid.get()) {
                    ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 0, 3, "getImage null");
                    return null;
                }
            } else {
                ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 0, 1, "styleData null");
                return null;
            }

            Layout.Params layoutParams = ((IContainer) view).getVirtualView().getComLayoutParams();
            FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(layoutParams.mLayoutWidth,
                    layoutParams.mLayoutHeight);
            viewParams.leftMargin = layoutParams.mLayoutMarginLeft;
            viewParams.topMargin = layoutParams.mLayoutMarginTop;
            viewParams.rightMargin = layoutParams.mLayoutMarginRight;
            viewParams.bottomMargin = layoutParams.mLayoutMarginBottom;
            view.setLayoutParams(viewParams);
            adInfo = new DynamicAdInfo(vafContext, view);
            adInfo.setScale(scale);
        } catch (final ELIllegalArgumentException e) {
            String msg = e.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                if (msg.length() > 108) {
                    msg = msg.substring(0, 108);
                }
            } else {
                msg = "";
            }
            ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 0, 2, msg);
            VOpenLog.w(TAG, "getDynamicInfo1-->" + e.getMessage());
        } catch (final Throwable throwable) {
            String msg = throwable.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                if (msg.length() > 108) {
                    msg = msg.substring(0, 108);
                }
            } else {
                msg = "";
            }
            ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 0, 4, msg);
            VOpenLog.w(TAG, "getDynamicInfo2-->" + throwable.getMessage());
        }
        return adInfo;
    }

    protected float styleScaleRatio() {
        return 1.0f;
    }

    protected int getUedScreen() {
        return ScreenUtil.isLargeScreen(context) ? 2160 : 1080;
    }

    protected int getScreenWidth() {
        return ScreenUtil.getScreenWidth(context);
    }

    private DynamicCondition getDynamicCondition() {
        DynamicCondition dynamicCondition = new DynamicCondition();
        AdItemData adItemData = this.adItemData;
        dynamicCondition.setAdItemData(adItemData);
        if (adItemData != null) {
            AdDynamicConfig adDynamicConfig = adItemData.getDynamicConfig();
            if (adDynamicConfig != null) {
                dynamicCondition.setStyleConfig(adDynamicConfig.getStyleConfig());
            }
        }
        return dynamicCondition;
    }

    /**
     * 获取广告类型，每个Dynamic都需要填写确定的广告类型
     */
    protected abstract int getAdType();

    /**
     * 上报使用的广告类型
     */
    protected abstract String getReportAdType();

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setExtendCallback(ExtendCallback extendCallback) {
        iExtendCallback = extendCallback;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean doVivoAdLoad(@NonNull AdItemData adItemData, long timeOut) {
        this.adItemData = adItemData;
        bidding.init(adItemData, puuid);
        AdAssetPreparerHolder.prepare(adItemData);
        adItemData.getAdConfig().setRenderType(renderType);
        adItemData.setWxAppId(adParams.getWxAppId());
        materialLoadStart = System.currentTimeMillis();
        boolean loaded = false;
        if (materialLoad(timeOut)) {
            loaded = true;
        } else {
            //上报失败
            String resolution = ScreenUtil.getResolution();
            String codeId = adItemData == null ? "" : String.valueOf(adItemData.getCodeId());
            String secondUnion = String.valueOf(0);
            if (adItemData != null) {
                AdSourceFlag adSourceFlag = adItemData.getSourceFlag();
                if (adSourceFlag != null && 1 == adSourceFlag.getType()) {
                    secondUnion = String.valueOf(1);
                }
            }
            String adId = (adItemData == null) ? "" : adItemData.getAdId();
            AdReporter.reportMaterialFailed(
                    adParams.getPositionId(),
                    resolution,
                    codeId,
                    secondUnion,
                    reqId,
                    adId,
                    "3000005",
                    String.valueOf(renderType),
                    String.valueOf(uiVersion),
                    String.valueOf(getAdType()));
        }
        AdPreloadHelper.preload(adItemData);
        return loaded;
    }

    public void loadAd() {
        loadAd(1);
    }

    public void loadAd(int materialType) {
        loadAd(materialType, 1);
    }

    public void loadAd(int materialType, int renderType) {
        loadAd(materialType, renderType, -1);
    }

    public void loadAd(int materialType, int renderType, int renderStyle) {
        loadAd(materialType, renderType, renderStyle, true);
    }

    public void loadAd(int materialType, int renderType, int renderStyle, boolean isUnionPlatformVideoPreLoad) {
        loadAd(materialType, renderType, renderStyle, isUnionPlatformVideoPreLoad, null);
    }

    public void loadAd(int materialType, int renderType, int renderStyle, boolean isUnionPlatformVideoPreLoad, Map<String, String> extraParams) {
        this.renderType = renderType;
        this.materialType = materialType;
        this.renderStyle = renderStyle;

        boolean needLifecycleMonitor = DeviceUtil.needLifecycleMonitor();
        HostInterface hostInterface = DeviceUtil.getHostInterface();
        if (hostInterface != null) {
            hostInterface.touchUpdatePlugin();
        }
        if (needLifecycleMonitor) {
            TaskExecutor.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (context.getApplicationContext() instanceof Application) {
                        AppLifecycleMonitor.getInstance().register((Application) context.getApplicationContext());
                    }
                }
            });
        }
        reportRequest(materialType, renderType);

        ReportUtil.reportApplist();

        if (getAdType() != 5 || renderStyle != 43) {
            UnifiedVivoExitFloadAdManager.from().loadAd();
        }

        requestStartTime = System.currentTimeMillis();
        AdRequestBuilder builder = AdRequestBuilder.create().setRequestId(reqId)
                .setAdType(getAdType())
                .setMaterialType(materialType)
                .setPositionId(adParams.getPositionId())
                .setPackageName(context == null ? "" : context.getPackageName())
                .setTimeout(getFetchAdTimeout())
                .setRenderStyle(renderStyle).setSourceAppend(adParams.getSourceAppend())
                .setRenderType(renderType)
                .setDeviceInfo(DeviceUtil.getDeviceInfo())
                .setVideoPreload(isUnionPlatformVideoPreLoad)
                .setFloorPrice(adParams.getFloorPrice())
                .setWxAppId(adParams.getWxAppId())
                .setBrowserVersion(getBrowserVersion())
                .setExtraParams(extraParams)
                //UI版本
                .setUiVersion(uiVersion)
                .setAdCount(adParams.getAdCount())
                .setCallback(this);
        if (!TextUtils.isEmpty(adParams.getWxAppId())) {
            builder.setWxSupportApi(getWXAppSupportAPI(adParams.getWxAppId()));
        }
        TaskExecutor.submit(builder);
    }

    protected long getFetchAdTimeout() {
        return 10 * 1000L;
    }

    private int getBrowserVersion() {
        return DeviceUtil.getAppVersionCode(context, "com.vivo.browser");
    }

    private boolean getWXAppSupportAPI(String appId) {
        return WxApiManager.getInstance(context).isApiSupported(appId);
    }

    /**
     * 刷新Uuid
     */
    private void refreshUuid() {
        reqId = IdGenerator.createRequestId();
    }

    /**
     * 首次请求类型为1，之后刷新reqId并记为2
     */
    private void reportRequest(int materialType, int renderType) {
        if (isFirstRequest) {
            isFirstRequest = false;
            requestType = 1;
        } else {
            refreshUuid();
            requestType = 2;
        }
        ReportUtil.reportAdRequest(getReportAdType(),
                reqId,
                adParams.getPositionId(),
                adParams.getSourceAppend(),
                getOrientation(),
                materialType,
                requestType,
                uiVersion,
                renderType,
                renderStyle,
                adParams.getFloorPrice(),
                AdSdkVersion.VERSION.intValue(),
                isBidding());
    }

    /**
     * 调用联盟Failed逻辑
     */
    @Override
    public void onFailed(@NonNull AdError adError) {
        reportFailed(adError);
    }

    private void reportFailed(@NonNull AdError adError) {
        if (!isNeedReport) {
            return;
        }
        ReportUtil.reportAdRequestFailed(adError,
                adParams.getPositionId(),
                adParams.getSourceAppend(),
                getReportAdType(),
                getOrientation(),
                requestType,
                uiVersion, renderType,
                AdSdkVersion.VERSION,
                materialType,
                isBidding());
    }

    /**
     * 调用联盟成功逻辑
     *
     * @param adList 广告数据
     */
    @Override
    public void onSuccess(@NonNull List<AdItemData> adList, long fetchAdTimeOut) {
        if (adList.size() == 0 || adList.get(0) == null) {
            onFailed(new AdError(40218,
                    "没有广告，建议过一会儿重试", reqId, null, null));
        } else {
            if (doVivoAdLoad(adList.get(0), fetchAdTimeOut)) {
                reportResponseSuccess(adList);
            }
        }
    }

    protected void reportResponseSuccess(List<AdItemData> adList) {
        ReportUtil.reportAdRequestSuccess(adList,
                getReportAdType(),
                adParams.getSourceAppend(),
                getOrientation(),
                requestType,
                uiVersion,
                AdSdkVersion.VERSION.intValue(),
                materialType,
                isBidding());
    }

    protected boolean materialLoad(long fetchAdTimeOut) {
        if (adItemData == null) {
            return false;
        }
        downloadActiveView();
        AdMaterialInfo materialInfo = adItemData.getMaterialInfo();
        if (materialInfo == null || materialInfo.getMaterials() == null || materialInfo.getMaterials().size() <= 0) {
            isNeedReport = true;
            onFailed(new AdError(40219,
                    "没有广告素材，建议重试",
                    adItemData.getRequestId(),
                    adItemData.getToken(),
                    adItemData.getShowPriority()));
            return false;
        }
        //物料下载
        TaskExecutor.submit(MaterialLoadTaskBuilder.create().setAdItemData(adItemData).setTimeout(fetchAdTimeOut).setCallback(this));
        return true;
    }

    @Override
    public void onMaterialFailed(@NonNull AdError adError) {
        //上报信息-素材下载
        ReportUtil.reportMaterialRequest(getReportAdType(),
                adItemData,
                reqId,
                materialLoadStart,
                0);
        reportLink(adItemData);
        isNeedReport = false;
        onFailed(new AdError(40214,
                "下载广告素材失败，请检查网络是否良好，是否具有文件存储权限",
                adError.getRequestId(),
                adError.getToken(),
                adError.getShowPriority()));
    }

    private void reportLink(AdItemData adItemData) {
        String codeId = adItemData == null ? "" : String.valueOf(adItemData.getCodeId());
        String adId = adItemData == null ? "" : adItemData.getAdId();
        String token = adItemData == null ? "" : adItemData.getToken();
        String resolution = ScreenUtil.getResolution();
        String position = adParams == null ? "" : adParams.getPositionId();
        AdSourceFlag secondUnion = adItemData == null ? null : adItemData.getSourceFlag();
        boolean isUnion = secondUnion != null && 1 == secondUnion.getType();
        AdReporter.reportLink(token,
                position,
                resolution,
                codeId,
                String.valueOf(isUnion ? 1 : 0),
                reqId,
                String.valueOf(materialType),
                adId,
                "3001000",
                String.valueOf(renderType),
                String.valueOf(uiVersion),
                String.valueOf(getAdType()));
    }

    @Override
    public void onMaterialSuccess(@NonNull AdItemData adItemData) {
        //上报信息-素材下载
        ReportUtil.reportMaterialRequest(getReportAdType(),
                adItemData,
                reqId,
                materialLoadStart,
                1);
        thirdReport();
    }

    @Override
    public int getPrice() {
        return bidding.getPrice();
    }

    @Override
    public String getPriceLevel() {
        return bidding.getPriceLevel();
    }

    protected boolean isBidding() {
        return isBidding;
    }

    public void setBidding(boolean bidding) {
        isBidding = bidding;
    }

    /**
     * 非竞胜条件下失败上报及回调
     *
     * @param highestPrice 最高竞价
     * @param errCode      自定义错误码
     */
    @Override
    public void sendLossNotification(int highestPrice, int errCode, int winnerType, String winnerAdType) {
        bidding.sendLossNotification(highestPrice, errCode, winnerType, winnerAdType);
    }

    protected boolean checkBidPrice(AdItemData adItemData, int price) {
        return bidding.checkPrice(adItemData, price);
    }

    /**
     * 竞胜结果上报
     *
     * @param price 当前竞胜价格
     */
    @Override
    public void sendWinNotification(int price) {
        int status = bidding.checkWinPrice(price);
        if (status == 2) {
            biddingPrice = price;
        }else if(status == 3){
            VOpenLog.w(TAG, "Invalid value for parameter 'price'. Current is " + price + ".");
            callbackBidPriceError();
        }
    }

    protected final void reportBiddingResult(final AdItemData adItemData, final boolean isWinner, final int winnerPrice, final int loserCode, final int winnerType, final String winnerAdType) {
        bidding.reportResult(adItemData, isWinner, winnerPrice, loserCode, winnerType, winnerAdType);
    }

    protected abstract void callbackBidPriceError();

    protected int getOrientation() {
        if (orientation != -1) {
            return orientation;
        }
        if (getAdType() == 2) {
            orientation = ConfigManager.getPreferences().getInt("splash_orientation_key", 1);
        } else {
            orientation = DeviceUtil.getOrientation();
        }
        return orientation;
    }

    protected DynamicAdInfo waitDynamicInfo(boolean useNotifyIInfoVCall, Future future, long fetchTimeOut, long fetchTimeStart) {
        DynamicAdInfo dynamicAdInfo = null;
        AdDynamicConfig config = adItemData.getDynamicConfig();
        if (config != null && future != null) {
            if (getOrientation() == 1) {
                config.setOrientation(1);
            } else {
                config.setOrientation(2);
            }
            long dynamicTimeout = config.getTimeout();
            if (dynamicTimeout > 0) {
                try {
                    long leftTime = fetchTimeOut - (System.currentTimeMillis() - fetchTimeStart);
                    if (leftTime > dynamicTimeout) {
                        future.get(dynamicTimeout, TimeUnit.MILLISECONDS);
                    } else {
                        future.get(leftTime, TimeUnit.MILLISECONDS);
                    }
                } catch (TimeoutException e) {
                    //上报样式下载超时
                    ReportUtil.reportStyleDownload(getReportAdType(), adItemData, 0, 1, "");
                    VOpenLog.w(TAG, "waitDynamicInfo1::" + e.getMessage());
                } catch (Throwable throwable) {
                    String msg = throwable.getMessage();
                    if (!TextUtils.isEmpty(msg)) {
                        if (msg.length() > 108) {
                            msg = msg.substring(0, 108);
                        }
                    } else {
                        msg = "";
                    }
                    ReportUtil.reportStyleDownload(getReportAdType(), adItemData, 0, 2, msg);
                    VOpenLog.w(TAG, "waitDynamicInfo2::" + throwable.getMessage());
                }
            }
            String binName = config.getBinName();
            String containerId = config.getContainerId();
            String pathStr = MaterialCache.getInstance().getBinFilePath(context, binName);
            if (!TextUtils.isEmpty(pathStr) && !TextUtils.isEmpty(containerId)) {
                ReportUtil.reportStyleDownload(getReportAdType(), adItemData, 1, -1, "");
                dynamicAdInfo = getDynamicInfo(useNotifyIInfoVCall, pathStr, containerId);
            }
            if (dynamicAdInfo == null) {
                config.setRendered(false);
            } else {
                config.setRendered(true);
                ReportUtil.reportStyleLoad(getReportAdType(), adItemData, 1, 1, "");
            }
        }
        return dynamicAdInfo;
    }

    public void setAdReadyTime(long readyTime) {
        if (adItemData != null) {
            adItemData.setAdReadyTime(readyTime);
        }
    }

    protected void notifyAdSuccess() {
        setAdReadyTime(System.currentTimeMillis());
        ExtendCallback iExtendCallback = this.iExtendCallback;
        if (iExtendCallback != null) {
            iExtendCallback.onAdResult(new CallbackBuilder().setSdkVersion(AdSdkVersion.VERSION).setSuccess(true)
                    .setAdId(adItemData.getAdId()).setToken(adItemData.getToken())
                    .setShowPriority(adItemData.getShowPriority()).setRequestId(adItemData.getRequestId()));
        }
    }

    protected void notifyAdFailed(@NonNull AdError adError) {
        ExtendCallback iExtendCallback = this.iExtendCallback;
        if (iExtendCallback != null) {
            iExtendCallback.onAdResult(new CallbackBuilder().setSdkVersion(AdSdkVersion.VERSION).setSuccess(false)
                    .setAdId(adError.getADID()).setToken(adError.getToken())
                    .setShowPriority(adError.getShowPriority()).setErrorCode(adError.getErrorCode())
                    .setErrorMsg(adError.getErrorMsg()));
        }
    }

    public void destroy() {

    }

    protected void zkDownLoadSuccess(ZkDownloadRequest.Result result) {

    }

    protected void zkDownLoadFailed(ApiException e) {

    }

    protected void thirdReport() {
        if (!isThirdReport) {
            isThirdReport = true;
            ReportUtil.reportAdThirdPartyEvent(adItemData,
                    ReportEventType.LOADED,
                    adParams.getSourceAppend(),
                    null);
        }
    }
}
