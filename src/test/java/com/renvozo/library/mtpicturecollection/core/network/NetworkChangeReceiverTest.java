package com.renvozo.library.mtpicturecollection.core.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.mtpicturecollection.Business;
import com.renvozo.library.mtpicturecollection.ModelFileDownloadServer;
import com.renvozo.library.mtpicturecollection.proxy.ProxyFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.analysis.model.ModelDownloader;
import app.analysis.model.ProxyConfig;
import collection.CollectionConfig;
import collection.CollectionManager;

/**
 * The picture collection's network receiver: CollectionManager.init registers it, and a Wi-Fi
 * connection makes it prepare the registered business (strategy, then the model download, which
 * ends at once here since the app holds no storage permission).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @Test
    public void wifiConnectionPreparesTheCollectionModels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setApplication(app);
        // what the picture collection initializer does at start
        CollectionConfig.Builder builder = new CollectionConfig.Builder(app, 14, 0, "collection-app");
        builder.uid = "u-1";
        builder.sceneFilter = "gid-1";
        CollectionManager.getInstance().init(builder.build());
        ProxyFactory.register(new ProxyConfig(app, "gid-1", 14, "collection-app", Business.PIC_COLLECTION, false));

        ModelDownloader downloader = (ModelDownloader) ModelFileDownloadServer.INSTANCE.getCallbackMap().get(Business.PIC_COLLECTION);
        CountDownLatch done = new CountDownLatch(1);
        downloader.listeners.add(new ModelFileDownloadServer.DownloadCallback() {
            @Override
            public void onError(int errorCode) {
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onComplete() {
                done.countDown();
            }
        });

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(done.await(20, TimeUnit.SECONDS));
    }
}
