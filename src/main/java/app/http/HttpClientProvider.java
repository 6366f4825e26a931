/*
 * Builds one process-wide OkHttpClient on first use and hands out DefaultHttpClient wrappers
 * around it. sharedClient uses double-checked locking on the class and sets 10-second connect,
 * read and write timeouts with retry on connection failure. When the shared context exists and its
 * config sets trustAllCertificates, the client gets its own TLS context, whose trust manager and
 * hostname verifier forward each check to the platform defaults. Later changes to that config do
 * not affect the client once it is built.
 */
package app.http;

import app.core2.TeemoContext;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * {@link HttpClient} 的实例化工厂。
 */
public class HttpClientProvider {
    /**
     * Cached shared client, set once by sharedClient and reused by every later call.
     */
    public static OkHttpClient client;

    public static HttpClient newClient() {
        // Each call gets a new wrapper, but all wrappers share the same OkHttpClient, with its
        // connection pool and settings.
        return new DefaultHttpClient(sharedClient());
    }

    public static OkHttpClient sharedClient() {
        OkHttpClient shared = client;
        if (shared != null) {
            return shared;
        }

        synchronized (HttpClientProvider.class) {
            // Re-read under the lock so that a thread which waited here reuses the client another
            // thread just built.
            shared = client;
            if (shared != null) {
                return shared;
            }

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
            builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
            builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
            builder.retryOnConnectionFailure(true);

            TeemoContext context = TeemoContext.getInstance();

            // 配置开启时使用单独的TLS上下文及证书和主机名校验器
            if (null != context && context.config.trustAllCertificates) {
                final X509TrustManager trustManager = new TrustAllCertificates();
                // If TLS setup throws, sslContext stays null and the builder keeps OkHttp's
                // default TLS settings.
                SSLContext sslContext = null;
                try {
                    sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

                if (sslContext != null) {
                    SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

                    if (sslSocketFactory == null) {
                        throw new NullPointerException("sslSocketFactory == null");
                    }
                    builder.sslSocketFactory(sslSocketFactory, trustManager);
                    builder.hostnameVerifier(new TrustAllHostnameVerifier());
                }
            }

            shared = builder.build();
            client = shared;
            return shared;
        }
    }

    /**
     * Returns the first X509TrustManager from the platform default factory, initialized with the
     * system key store, or null if there is none or an error occurs.
     */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Despite its name, forwards every check to the platform default manager; without one it
     * rejects every chain and reports no accepted issuers.
     */
    public static class TrustAllCertificates implements X509TrustManager {

        /**
         * Looked up once per instance, when the object is created.
         */
        private final X509TrustManager delegate = defaultTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] chain,String authType) throws CertificateException {
            if (delegate == null) {
                throw new CertificateException("No default X509TrustManager");
            }
            delegate.checkClientTrusted(chain, authType);
        }
        
        @Override
        public void checkServerTrusted(X509Certificate[] chain,String authType) throws CertificateException {
            if (delegate == null) {
                throw new CertificateException("No default X509TrustManager");
            }
            delegate.checkServerTrusted(chain, authType);
        }
        
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            if (delegate == null) {
                return new X509Certificate[0];
            }
            return delegate.getAcceptedIssuers();
        }
    }

    /**
     * Forwards each hostname check to the HttpsURLConnection default verifier, so its result is
     * exactly the default's.
     */
    public static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    }
}
