/*
 * Abstract entry point for building and uploading APM reports, with a concrete ApmImpl created by
 * the nested Builder. build() adds a default config read from the app's meta-data and a default
 * HTTP proxy client when none were given. It then wraps the config in an ApmContext, copies the
 * builder settings onto the instance and publishes it as the static sApm. checkApmActiveCache does
 * nothing until sApm and sContext are both set and the network is enabled. The JSONObject upload
 * overloads turn the extra info into bytes and delegate to the abstract byte[] versions.
 */
package com.renvozo.library.optimus.apm;

import android.app.Application;
import android.content.Context;

import com.renvozo.library.optimus.apm.File.ApmFile;
import com.renvozo.library.optimus.apm.File.UploadResultCache;
import com.renvozo.library.optimus.apm.http.DefaultApmHttpClient;
import com.renvozo.library.optimus.apm.http.IApmProxyClient;
import com.renvozo.library.optimus.apm.utils.NetworkUtils;
import com.renvozo.library.optimus.apm.utils.ThreadUtils;
import com.renvozo.mtuploader.bean.MtUploadRequestTokenBean;

import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * The APM's core class.
 */
public abstract class Apm {
    /**
     * Each call to Builder.build() replaces this with the newly built instance, and that instance
     * is the one checkApmActiveCache acts on.
     */
    public static Apm sApm;

    public boolean mOnlyUploadFileInWifi = false;
    public boolean mUploadWithoutFile = true;

    public IApmProxyClient mApmProxyClient;
    public String mUploadKey;
    public ApmContext mApmContext;

    /**
     * Stores upload results by key; deleteUploadCache saves null under a key instead of removing
     * the entry.
     */
    public UploadResultCache mUploadResultCache = new UploadResultCache();

    /**
     * Set by the Builder constructor when it gets a non-null Application, so getContext returns
     * null until such a Builder has been created.
     */
    public static Context sContext;

    public void deleteUploadCache(String uploadKey) {
        mUploadResultCache.save(uploadKey, null);
    }

    public void clearUploadCache() {
        mUploadResultCache.clear();
    }

    /**
     * Trigger the cached data to be uploaded.
     * */
    public static void checkApmActiveCache() {
        // Any missing condition makes the call a silent no-op; no upload is queued for later.
        if (sApm != null && getContext() != null && NetworkUtils.isNetworkEnable(getContext())) {
            sApm.activeCached();
        }
    }

    public abstract void activeCached();

    public static Context getContext() {
        return sContext;
    }

    public ApmContext getApmContext() {
        return mApmContext;
    }

    /**
     * Returns false for a null pool without calling ThreadUtils; otherwise returns whatever
     * ThreadUtils.setThreadPool reports.
     */
    public static boolean setThreadPool(ExecutorService threadPool) {
        boolean result = false;
        if (null != threadPool) {
            result = ThreadUtils.setThreadPool(threadPool);
        }

        return result;
    }

    public static class Builder {
        public Application mApplication;
        public String url;
        public boolean mOnlyUploadFileInWifi = false;
        public MtUploadRequestTokenBean mMtUploadRequestTokenBean;
        public IApmProxyClient mApmProxyClient;
        public boolean mUploadWithoutFile = true;
        public ApmConfig mConfig;

        public String uploadKey;

        /**
         * sContext is assigned here rather than in build(), so the static context is available as
         * soon as a Builder exists, even if build() is never called.
         */
        public Builder(Application application) {
            this.mApplication = application;
            if (application != null) {
                sContext = application;
            }
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder config(ApmConfig config) {
            this.mConfig = config;
            return this;
        }

        public Builder setUploadKey(String uploadKey) {
            this.uploadKey = uploadKey;
            return this;
        }

        public Builder setOnlyUploadFileInWifi(boolean onlyUploadFileInWifi) {
            this.mOnlyUploadFileInWifi = onlyUploadFileInWifi;
            return this;
        }

        public Builder setUploadWithoutFile(boolean canUpload) {
            this.mUploadWithoutFile = canUpload;
            return this;
        }

        /**
         * Http Client builder. Default Client is DefaultApmHttpClient
         */
        public Builder setProxyClient(IApmProxyClient apmHttpClient) {
            this.mApmProxyClient = apmHttpClient;
            return this;
        }

        public Apm build() {
            Apm apm = new ApmImpl(mApplication);

            // Without an explicit config, settings come from the manifest meta-data, and
            // createConfig throws IllegalArgumentException if a required entry is missing.
            if (null == mConfig) {
                mConfig = ApmConfig.createConfig(mApplication);
            }

            if (null == mApmProxyClient) {
                mApmProxyClient = new DefaultApmHttpClient();
            }

            // ApmContext throws IllegalArgumentException for a null Application. It copies values
            // out of mConfig when it is constructed, so later edits to the config object do not
            // reach it.
            apm.mApmContext = new ApmContext(mApplication, mConfig);
            // A null or empty url makes ApmContext.getUrl fall back to Constants.getStatUrl.
            apm.mApmContext.setUrl(url);
            apm.setUploadKey(uploadKey);
            // Goes through the setter so that turning on Wi-Fi-only mode also starts
            // ConnectStateReceiver.
            apm.setOnlyUploadFileInWifi(mApplication, mOnlyUploadFileInWifi);
            apm.setUploadWithoutFile(mUploadWithoutFile);
            apm.mApmProxyClient = mApmProxyClient;
            sApm = apm;

            return apm;
        }

    }

    /**
     * <p>Manual set whether to upload files only in wifi.</p>
     * <p>
     * If this method is not called, the value from the <em>Builder</em> is used.</p>
     * */
    public void setOnlyUploadFileInWifi(Context context, boolean isOnlyUploadFileInWifi) {
        // With a null context the flag is left unchanged, because the receiver cannot be started
        // without one.
        if (context == null) {
            return;
        }
        this.mOnlyUploadFileInWifi = isOnlyUploadFileInWifi;
        // Only the true case starts the receiver; a later call with false does not stop anything
        // here.
        if (this.mOnlyUploadFileInWifi) {
            ConnectStateReceiver.initial(context.getApplicationContext());
        }
    }

    /**
     * <p>Whether to allow sending report request when there is no attachment.</p>
     * <p>
     * If this method is not called, the value from the <em>Builder</em> is used.</p>
     * */
    public void setUploadWithoutFile(boolean uploadWithoutFile) {
        this.mUploadWithoutFile = uploadWithoutFile;
    }

    /**
     * <p>Manual set uploadKey.</p>
     * <p>
     * If this method is not called, the value from the <em>Builder</em> is used.</p>
     * */
    public void setUploadKey(String uploadKey) {
        mUploadKey = uploadKey;
    }


    /**
     * An alternative to uploadAsync
     * */
    public void uploadAsync(String url,
                                    JSONObject extraInfo,
                                    List<ApmFile> apmFiles,
                                    ApmStateListener listener) {
        // A null extraInfo becomes an empty JSON object, so the byte[] overload always receives
        // the bytes of at least "{}", encoded with the platform default charset.
        if (extraInfo == null) {
            extraInfo = new JSONObject();
        }

        uploadAsync(url, extraInfo.toString().getBytes(), apmFiles, listener);
    }

    /**
     * <p>Asynchronous upload method.</p>
     * <p>You can call method to upload some information.</p>
     */
    public abstract void uploadAsync(String url,
                            byte[] extraInfo,
                            List<ApmFile> apmFiles,
                            ApmStateListener listener);

    /**
     * An alternative to uploadSync.
     * */
    public ApmResponse uploadSync(String url,
                                  JSONObject extraInfo,
                                  List<ApmFile> apmFiles,
                                  ApmStateListener listener) {
        // Same null handling as the async overload, but this returns the response of the byte[]
        // uploadSync.
        if (extraInfo == null) {
            extraInfo = new JSONObject();
        }
        return uploadSync(url, extraInfo.toString().getBytes(), apmFiles, listener);
    }

    /**
     * <p>Synchronous upload method.</p>
     * <p>You can call method to upload some information.</p>
     */
    public abstract ApmResponse uploadSync(String url,
                          byte[] extraInfo,
                          List<ApmFile> apmFiles,
                          ApmStateListener listener);

    /**
     * <p>Uploads an <em>ApmRequest</em>.</p>
     * <p>
     * {@link #setThreadPool(ExecutorService)}
     */
    public abstract void upload(ApmRequest request,
                                ApmStateListener listener);

    /**
     * <p>Uploads an <em>ApmRequest</em> synchronously.</p>
     * {@link #setThreadPool(ExecutorService)}
     */
    public abstract ApmResponse uploadSync(ApmRequest apmRequest,
                                           ApmStateListener listener) throws Exception;


    /**
     * <p>Uploads an <em>ApmRequest</em> synchronously.</p>
     * {@link #setThreadPool(ExecutorService)}
     */
    public abstract ApmResponse uploadSync(ApmRequest request) throws Exception;

    public abstract ApmResponse preUpload(ApmRequest request, ApmStateListener listener);

    /**
     * Listener for your upload.
     * */
    public interface ApmStateListener {
        void onStart();

        void onPreUploadFile(List<ApmFile> apmFiles);

        void onUploadFileComplete(int index, int len);
        void onComplete(boolean uploadSuccess, ApmResponse response);
    }
}
