package app.upload2.client;

import com.renvozo.mtuploader.bean.MtTokenBean;
import com.renvozo.mtuploader.bean.MtTokenItem;
import com.renvozo.mtuploader.bean.MtUploadBean;
import com.renvozo.mtuploader.bean.MtUploadRequestTokenBean;
import com.renvozo.puff.Puff;
import com.renvozo.puff.meitu.MPuffBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.common.util.CommonUtils;
import app.upload.TokenUtil;
import app.upload.cache.FileKeyBuilder;
import puff.cache.TokenStore;

/**
 * Gets puff's uploads their upload tokens. PuffUploader sets one as PuffLogger.clientFactory, and
 * SignInterceptor asks it when puff's TokenStore holds no valid token for a bean that carries the
 * user's access token (MPuffBean). The token comes from the upload policy through TokenUtil (its
 * cache first, else the request with the Access-Token header) and is stored in TokenStore as one
 * row: a Puff.Token per provider of the answer, in the answer's order.
 */
public class PuffClientFactory {

    /** The upload policy's host; null leaves TokenUtil's own. */
    public static String tokenServer;

    /**
     * Runs on the upload thread and waits there for TokenUtil's answer, which it posts to the main
     * thread. A failed request stores nothing.
     */
    public void fetchTokens(MPuffBean bean) throws InterruptedException {
        MtUploadBean request = new MtUploadBean(bean.accessToken, bean.filePath, null);
        request.setUploadKey(bean.module);
        request.setFileType(bean.fileType.value);
        // the server appends it to the file key, whose extension is the stored row's suffix
        request.setSuffix(bean.getFileExtension());
        final MtTokenBean[] answer = new MtTokenBean[1];
        final CountDownLatch done = new CountDownLatch(1);
        TokenUtil.fetchToken(CommonUtils.appContext, request, new MtUploadRequestTokenBean(tokenServer),
                new TokenUtil.TokenCallback() {
                    @Override
                    public void onTokenResult(int resultCode, String tip, MtTokenBean tokenBean) {
                        answer[0] = tokenBean;
                        done.countDown();
                    }
                });
        done.await(60, TimeUnit.SECONDS);
        if (answer[0] == null || answer[0].getOrder() == null) {
            return;
        }
        List<Puff.Token> tokens = new ArrayList<>();
        for (String name : answer[0].getOrder()) {
            MtTokenItem item = "mtyun".equals(name) ? answer[0].getMtyun() : "qiniu".equals(name) ? answer[0].getQiniu() : null;
            if (item == null) {
                continue;
            }
            Puff.Token token = new Puff.Token();
            token.token = item.getToken();
            token.key = item.getKey();
            // ttl, connect_timeout and socket_timeout are in seconds
            token.expireTimeMillis = System.currentTimeMillis() + item.getTtl() * 1000L;
            token.server = new Puff.Server(name, null, item.getUrl(), item.getBackupUrl());
            token.server.chunkSize = item.getChunkSize();
            // names a large file's block upload (UploadDispatcher), with the provider as prefix
            token.server.quicServer = new FileKeyBuilder(name);
            token.server.connectTimeoutMillis = item.getConnectTimeout() * 1000L;
            token.server.writeTimeoutMillis = item.getSocketTimeout() * 1000L;
            tokens.add(token);
        }
        if (tokens.isEmpty()) {
            return;
        }
        TokenStore store = TokenStore.getInstance();
        TokenStore.TokenItem row = new TokenStore.TokenItem(tokens.toArray(new Puff.Token[0]));
        row.tag = store.buildTag(bean.module, bean.fileType);
        store.insertToken(row);
    }
}
