/*
 * Parses the binary reply to the allocation request: a four-byte package length, a two-byte
 * status, then an encrypted body. The body is decrypted into data only when the status is 1 and
 * the package length equals the received array length. Decryption uses the same configured AES key
 * as the request. Every other outcome leaves data null and is logged. All parsing happens in the
 * constructor, so callers read packageLength, statusCode and data right after construction.
 */
package abtesting;

import app.core2.TeemoContext;
import app.log.LogFacade;
import app.net.SnsUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AB实验请求返回结果的解析
 */
public class ABTestingResponse {
    
    /**
     * server整个请求消息包的长度= package header(头4个字节)  + (package data 数据)
     */
    public int packageLength;
    
    /**
     * server返回的请求状态码
     */
    public int statusCode;
    
    /**
     * 返回的ab code 信息解析后的数据值, 主要是拿到最终的code码数据即可
     */
    public String data;
    
    public ABTestingResponse(byte[] response) {
        // Six bytes is the minimum for the length and status headers. Null or shorter input leaves
        // the fields at 0, 0 and null.
        if (response == null || response.length < 0x00 + 0x04 + 0x02) {
            LogFacade.error("ABTestingResponse", "ABTesting response is illegal");
            return;
        }
        
        int head_len = 4;
        int head_status = 2;
        
        byte[] head2_len = {response[0], response[1], response[2], response[3]};
        this.packageLength = SnsUtils.bytesToInt(head2_len, true);
        
        byte[] head2_status = {response[0x04], response[0x05]};
        this.statusCode = SnsUtils.bytesToInt(head2_status, true);
        
        TeemoContext context = TeemoContext.getInstance();
        if (context != null && context.isDebugMode()) {
            String responseHexString = bytesToHexString(response);
            LogFacade.debug("ABTestingResponse", responseHexString);
            String sb = "packageLen=" + packageLength + ", statusCode=" + statusCode;
            LogFacade.debug("ABTestingResponse", sb);
        }
        
        if (this.statusCode == 0x01) {
            // Body length is the total minus the six header bytes; for example, a 38-byte package
            // gives 32 body bytes starting at offset 6.
            int bodyLen = this.packageLength - head_len - head_status;
            // The check runs before the array allocation, so only a length that matches the actual
            // input sizes the copy. Any mismatch leaves data null.
            if (this.packageLength != response.length) {
                LogFacade.debug("ABTestingResponse", "ABTesting data is null");
                return;
            }
            byte[] body = new byte[bodyLen];
            System.arraycopy(response, head_len + head_status, body, 0, bodyLen);
            try {
                byte[] aesKey = SnsUtils.hexToBytes(TeemoContext.getInstance().config.abAesKey);
                SecretKeySpec skeySpec = null;
                skeySpec = new SecretKeySpec(aesKey, "AES");
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, skeySpec);
                byte[] decrypted = cipher.doFinal(body);
                // new String without a charset decodes using the platform default charset.
                this.data = new String(decrypted);
            } catch (Exception e) {
                LogFacade.error("ABTestingResponse", e.toString());
            }
        } else {
            String errorMessage = "";
            // Known failure statuses map to log messages only: 100 internal server error, 200
            // protocol parse error, 201 bad protocol version, 202 bad AES key version, 203 body
            // parse failure. Other codes log an empty message.
            switch (statusCode) {
                case 100:
                    errorMessage = "服务器内部错误";
                    break;
                case 200:
                    errorMessage = "协议解析错误";
                    break;
                case 201:
                    errorMessage = "上报协议版本号不正常";
                    break;
                case 202:
                    errorMessage = "上报AES秘钥版本号错误";
                    break;
                case 203:
                    errorMessage = "上报数据body解析失败";
                    break;
                default:
                    break;
            }
            LogFacade.error("ABTestingResponse", "status error:" + this.statusCode + " message:" + errorMessage);
        }
    }
    
    /**
     * Debug-only hex dump that writes each byte as 0x plus two lowercase digits and a space; for
     * example, {0x0A, 0xFF} gives "0x0a 0xff ". Empty or null input returns null.
     */
    private static String bytesToHexString(byte[] data) {
        if (data == null || data.length <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int length = data.length;
        for (int i = 0; i < length; i++) {
            byte b = data[i];
            String hexString = Integer.toHexString(b & 0xFF);
            sb.append("0x");
            if (hexString.length() < 2) {
                sb.append(0);
            }
            sb.append(hexString);
            sb.append(" ");
        }
        return sb.toString();
    }
}
