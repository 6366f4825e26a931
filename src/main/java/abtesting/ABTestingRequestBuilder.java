/*
 * Builds the binary POST request for experiment allocation. Device identifiers are gathered into a
 * JSON map, encrypted with AES using the configured hex key, and prefixed with a header before
 * being sent to the configured allocation URL. The frame is one type byte, a four-byte big-endian
 * total length, the app key decoded from hex, one key-version byte, and then the ciphertext. Any
 * exception while assembling the frame is logged, and the method returns a null request instead of
 * propagating it.
 */
package abtesting;

import android.os.Build;
import android.text.TextUtils;

import com.renvozo.library.analytics.sdk.content.SensitiveData;
import com.renvozo.library.analytics.sdk.content.SensitiveDataControl;

import analytics.api.AgentFacade;

import app.analytics.store.EventDeviceInfoHelper;
import app.core2.TeemoContext;
import app.http.DefaultHttpClient;
import app.log.LogFacade;
import app.net.SnsUtils;

import device.info.SafeJsonObject;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 构建获取AB实验Code码的HttpServer请求内容builder
 */
public class ABTestingRequestBuilder {
    
    /**
     * build ab http request
     */
    public final Request buildRequest() {
        // Stays null if any step below throws; the check after the try block turns that into a
        // null return.
        byte[] requestContent = null;
        try {
            TeemoContext context = TeemoContext.getInstance();
            Map<String, String> paramsMap = new HashMap<>();
            
            String gid = AgentFacade.getGid();
            if (!TextUtils.isEmpty(gid)) {
                // When the sensitive-data policy for the gid is MD5, only its lowercase hex digest
                // is sent; otherwise the raw value is sent. An empty gid is omitted.
                if (context.getSensitiveControl(SensitiveData.GID) == SensitiveDataControl.MD5) {
                    
                    paramsMap.put("gid", md5(gid));
                } else {
                    paramsMap.put("gid", gid);
                }
            }
            
            //ab上报: 上报uid参数
            String meituAccount = ((SafeJsonObject)EventDeviceInfoHelper.sParamStore).getString("uid", null);
            // The account entry is left out when the stored uid is null or empty.
            if (!TextUtils.isEmpty(meituAccount)) {
                paramsMap.put("meitu_account", meituAccount);
            }
            
            //ab上报： 上报imei参数
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On API 29 (Android 10, Q) and above the imei field carries the first Android id;
                // below that it carries the first IMEI. An empty array makes the index throw, and
                // the catch block then yields a null request.
                final String[] androidIds = EventDeviceInfoHelper.getAndroidIds(context);
                paramsMap.put("imei", androidIds[0]);
            } else {
                final String[] imeis = EventDeviceInfoHelper.getImeis(context);
                paramsMap.put("imei", imeis[0]);
            }
            
            String paramsContent = new JSONObject(paramsMap).toString();
            LogFacade.debug("ABTestingRequest", paramsContent);
            
            // The type byte goes first in the frame; head_len is the byte width of the length
            // field.
            final byte head_key = 3;
            int head_len = 4;
            
            // The config holds the key as hex. A decoded length that AES does not accept makes
            // init throw, which the catch below handles.
            byte[] aesKey = SnsUtils.hexToBytes(context.config.abAesKey);
            byte[] body = paramsContent.getBytes("utf-8");
            byte[] bodyEncrypted = null;
            SecretKeySpec skeySpec = null;
            skeySpec = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            bodyEncrypted = cipher.doFinal(body);
            
            
            // 整包长度
            int head_contentLen = bodyEncrypted.length + 14;
            // The declared total is the ciphertext length plus a fixed 14, regardless of how many
            // bytes the app key decodes to; for example, 32 ciphertext bytes declare 46.
            byte[] head2_key = {head_key};
            byte[] head2_len = new byte[head_len];
            // Writes the length big-endian: i=0 shifts by 24 and i=3 by 0, so 46 becomes the bytes
            // 00 00 00 2E.
            for (int i = 0; i < head2_len.length; ++i) {
                int offset = (head2_len.length - 1 - i) * 8;
                head2_len[i] = (byte)((head_contentLen >> offset) & 0xFF);
            }
            byte[] head2_appid = SnsUtils.hexToBytes(context.config.appKey);
            byte[] head2_aesVersion = {context.config.abAesVersion};
            
            // The order of this array fixes the wire order of the frame pieces.
            byte[][] headValue = {head2_key, head2_len, head2_appid, head2_aesVersion,
                    bodyEncrypted};
            // Works in two passes: first it sums the piece lengths to size the buffer, then it
            // copies each piece at a running offset. Null pieces are skipped in both passes.
            int srcLen = 0;
            for (int i = 0; i < headValue.length; ++i) {
                if (headValue[i] != null) {
                    srcLen += headValue[i].length;
                }
            }
            requestContent = new byte[srcLen];
            int headIndex = 0;
            for (int i = 0; i < headValue.length; ++i) {
                if (headValue[i] != null) {
                    System.arraycopy(headValue[i], 0, requestContent, headIndex, headValue[i].length);
                    headIndex += headValue[i].length;
                }
            }
        } catch (Exception e) {
            LogFacade.error("ABTestingRequest", e.toString());
        }
        
        // Missing or empty content means an exception occurred above; ABTestingFetchTask treats
        // the null return as an error.
        if (requestContent == null || requestContent.length == 0x00) {
            LogFacade.error("ABTestingAPI", "ABTesting requestContent=null");
            return null;
        }
        
        String requestUrl = TeemoContext.getInstance().config.abAllotUrl;
        LogFacade.debug("ABTestingAPI", "requestABTestingCode url=" + requestUrl);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(requestUrl);
        // The encrypted frame is sent as the raw POST body with the HTTP client's shared media
        // type.
        requestBuilder.method("POST", RequestBody.create(DefaultHttpClient.MEDIA_TYPE, requestContent));
        return requestBuilder.build();
    }
    
    /**
     * Returns the MD5 of the UTF-8 bytes as two lowercase hex digits per byte, so the result is
     * always 32 characters.
     */
    private static String md5(String value) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("utf-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
