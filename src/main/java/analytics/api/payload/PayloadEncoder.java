/*
 * Turns a raw report into a signed, encrypted packet. encode gzips the data and AES-encrypts it
 * with a session key made once per instance and reused for every call. It then signs the
 * timestamp, ciphertext and keyPrefix bytes through SdkHelper.md5. buildHeader lays out app type,
 * version, fixed bytes, the 8-byte app key, timestamp, signature and the RSA-encrypted session
 * key. encode then prepends an 8-byte package header holding both lengths. Any failed step logs
 * and returns null.
 */
package analytics.api.payload;

import app.core2.TeemoContext;
import app.log.LogFacade;
import device.info.HexUtils;
import app.sdk.helper.SdkHelper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.zip.GZIPOutputStream;

/**
 * 将上报数据压缩、加密并签名，加上包头与报文头
 */
public class PayloadEncoder {
    private final String appKey;
    private final String publicKey;
    private final byte version;
    private final short appType;
    private final String keyPrefix;
    /**
     * Generated once in the constructor and shared by every packet from this instance. It travels
     * RSA-encrypted inside the header.
     */
    private final byte[] sessionKey;

    public PayloadEncoder(TeemoContext tc) {
        sessionKey = HexUtils.hexToBytes(SdkHelper.generateRandomToken());

        TeemoContext.AppConfig config = tc.config;
        appKey = config.appKey;
        publicKey = config.rsaKey;
        appType = config.etVersion;
        keyPrefix = config.appPassword;
        // Fixed version byte, written by buildHeader right after appType.
        version = 0xd;
    }

    public byte[] encode(byte[] data) {
        byte[] compressedData = encodeBody(data);
        if (compressedData == null) {
            LogFacade.error("DataSecurity", "Failed call processGzip, data isnull.");
            return null;
        }
        byte[] encryptedData = SdkHelper.aesEncrypt(sessionKey, compressedData);
        if (encryptedData == null) {
            LogFacade.error("DataSecurity", "Failed call encryptWithAes, data isnull.");
            return null;
        }
        long timestamp = System.currentTimeMillis();
        // getBytes uses the platform default charset. The signed buffer is the timestamp, then the
        // ciphertext, then these bytes. The same timestamp is written into the header later.
        byte[] keyData = keyPrefix.getBytes();
        ByteBuffer wrap = ByteBuffer.allocate(8 + encryptedData.length + keyData.length);
        wrap.putLong(timestamp);
        wrap.put(encryptedData);
        wrap.put(keyData);

        byte[] bodySign = SdkHelper.md5(wrap.array());
        if (bodySign == null) {
            LogFacade.error("DataSecurity", "Failed call buildRequestData, bodySign isnull.");
            return null;
        }
        byte[] header = buildHeader(appKey, version, appType, timestamp, bodySign, sessionKey);
        if (header == null) {
            LogFacade.error("DataSecurity", "Failed call buildRequestData, header isnull.");
            return null;
        }
        // The header length also counts the package header, with 2 + 2 + 4 adding its 8 bytes. For
        // example, a 168-byte header gives 176, and 48 bytes of ciphertext then make dataLen 224.
        int headerLen = (short) header.length + 2 + 2 + 4;
        int dataLen = headerLen + encryptedData.length;
        byte[] packageHeader = new byte[8];
        ByteBuffer packageHeaderWrap = ByteBuffer.wrap(packageHeader);
        byte magicCode = 0x1;
        byte dataEncryptType = 0x4;
        packageHeaderWrap.put(magicCode);
        packageHeaderWrap.put(dataEncryptType);
        // The package header is 1 + 1 + 2 + 4 = 8 bytes, filling packageHeader exactly. ByteBuffer
        // writes these values big-endian by default.
        packageHeaderWrap.putShort((short) headerLen);
        packageHeaderWrap.putInt(dataLen);

        byte[] tmpData = new byte[dataLen];
        wrap = ByteBuffer.wrap(tmpData);
        wrap.put(packageHeader);
        wrap.put(header);
        wrap.put(encryptedData);
        return tmpData;
    }

    /**
     * Gzips the whole input in memory, and finish writes the trailer before the bytes are read
     * out. Null input or any write failure logs and yields null, and errors on close are ignored.
     */
    private byte[] encodeBody(byte[] data) {
        GZIPOutputStream gzipStream = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            gzipStream = new GZIPOutputStream(baos);
            gzipStream.write(data);
            gzipStream.finish();
            return baos.toByteArray();
        }catch (Exception e){
            LogFacade.error("DataSecurity", "Failed processGzip:" + e.getMessage());
        } finally {
            if (gzipStream != null) {
                try {
                    gzipStream.close();
                } catch (Exception ignore) {
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception ignore) {
                }
            }
        }

        return null;
    }

    private byte[] buildHeader(String appKey, byte version, short appType, long timestamp, byte[] bodySign, byte[] sessionKey) {
        byte[] bSessionKey;
        try {
            // An RSA failure returns null here, which encode turns into a null packet.
            bSessionKey = SdkHelper.rsaEncrypt(publicKey, sessionKey);
        } catch (Exception e) {
            LogFacade.error("DataSecurity", "Failed call generateHeader, RsaCipher.encryptByPublicKey:" + e.getMessage());
            return null;
        }
        // The 8 covers appType, version, encodeType and checkCode (2 + 1 + 1 + 4). The 32 covers
        // app key and timestamp (8 + 8) plus 16 bytes of signature, so bodySign must be 16 bytes
        // for the puts to fit. With a 128-byte RSA result, the header is 168 bytes.
        int len = 8 + 32 + bSessionKey.length;
        byte[] header = new byte[len];
        ByteBuffer wrap = ByteBuffer.wrap(header);
        wrap.putShort(appType);
        wrap.put(version);
        byte encodeType = 0x2c;
        wrap.put(encodeType);
        int checkCode = 0;
        wrap.putInt(checkCode);

        byte[] bAppKey = HexUtils.hexToBytes(appKey);
        // The app key must decode to exactly 8 bytes, or no header is built.
        if (bAppKey.length != 8) {
            LogFacade.error("DataSecurity", "Failed call generateHeader, appKey hex byte len:" + bAppKey.length);
            return null;
        }
        wrap.put(bAppKey);
        wrap.putLong(timestamp);
        wrap.put(bodySign);
        wrap.put(bSessionKey);
        return header;
    }
}
