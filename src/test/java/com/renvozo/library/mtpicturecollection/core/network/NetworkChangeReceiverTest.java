package com.renvozo.library.mtpicturecollection.core.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.renvozo.library.mtpicturecollection.Business;
import com.renvozo.library.mtpicturecollection.ModelFileDownloadServer;
import com.renvozo.library.mtpicturecollection.proxy.ProxyFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.analysis.model.ModelDownloader;
import app.startup.PictureCollectionInitializer;
import collection.CollectionManager;
import kotlin.Lazy;

/**
 * The picture collection's network receiver, as the start registers it: the collection
 * initializer (AppDelegate's, once the privacy terms are accepted) inits CollectionManager, which
 * registers NetworkChangeReceiver with the app; a Wi-Fi connection then makes it prepare the
 * collection again (strategy, then the model download, which ends at once here since the app holds
 * no storage permission).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @Test
    public void wifiConnectionPreparesTheCollectionModels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a new process: no collection manager, receiver or proxy client of an earlier app start
        CollectionManager.instance = null;
        NetworkChangeReceiver.instance = null;
        ReflectionHelpers.<Lazy<Map<?, ?>>>getField(ProxyFactory.INSTANCE, "clients$delegate").getValue().clear();

        new PictureCollectionInitializer().init(app);
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
        // the start's own preparation ends first: one worker runs the collection's jobs in turn
        CountDownLatch startDone = new CountDownLatch(1);
        ModelFileDownloadServer.INSTANCE.getSingleThreadService().getExecutor().execute(startDone::countDown);
        assertTrue(startDone.await(20, TimeUnit.SECONDS));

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
