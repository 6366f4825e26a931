package app.upload.stats;

import com.renvozo.puff.Puff;

import app.lib.upload.log.PuffLogger;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Statistics for one upload. A value of -1 means "not set yet", and -888 in result means no result
 * has been recorded.
 */
public class PuffStatistics {

    /**
     * 上传耗时，单位：毫秒
     */
    public long uploadTimeMillis = -1;

    /**
     * 上传开始的时间，单位：毫秒
     */
    public long uploadStartTimeMillis = -1;

    /**
     * 上传结束的时间，单位：毫秒
     */
    public long uploadEndTimeMillis = -1;


    /**
     * uploadMode
     */
    public int mode = -1;

    /**
     * 文件类型
     */
    public String fileType;

    /**
     * 文件大小，单位：字节
     */
    public long fileSize = -1;

    public String filePath;

    /**
     * 文件 key
     */
    public String fileKey = "";

    /**
     * 上传的字节大小，单位：字节
     */
    public long bytesWritten = 0;

    /**
     * 块大小
     */
    public long chunkSize = -1;

    /**
     * 上传所用的域名
     */
    public ArrayList<String> domainList = new ArrayList<>();

    /**
     * 接口返回的 HTTP 状态码
     */
    public int httpCode;

    /**
     * 获取到的CDN ip地址
     */
    public ArrayList<String> cdnAddressList = new ArrayList<>();

    /**
     * 开始获取 token 的时间，单位：毫秒
     */
    public long tokenStartTimeMillis = -1;

    /**
     * 获取 token 结束的时间，单位：毫秒
     */
    public long tokenEndTimeMillis = -1;

    public String uploadType;

    /**
     * 业务模块
     */
    public String module;

    /**
     * 已上传大小
     */
    public volatile long uploadedSize = -1;

    public String region;

    /**
     * SDK错误码
     */
    public ArrayList<String> clientErrorCodeList = new ArrayList<>();

    /**
     * 上传结果
     */
    public int result = -888;

    /**
     * 是否尝试quic上传
     */
    public boolean isQuic = false;

    /**
     * quic上传是否出错
     */
    public boolean quicFailOver = false;

    /**
     * quic出错重试
     */
    public AtomicInteger failOverCount = new AtomicInteger();

    /**
     * 错误信息
     */
    public String errorMessage;

    /**
     * Only acts when QUIC domains were in use and failOverCallback is set. errorMessage is filled
     * just for this report and then cleared, so it does not carry into later reports.
     */
    public void reportQuicFailOver(boolean isUsingQuicDomains, Puff.Response2 response2) {
        PuffLogger.debug("statics for quicReportOnFailOver, useQuicUrl = %b ", isUsingQuicDomains);
        if (isUsingQuicDomains && failOverCallback != null) {
            quicFailOver = true;
            failOverCount.incrementAndGet();
            recordResult(response2);
            recordErrorCode(response2);
            if (response2.error != null) {
                errorMessage = response2.error.message;
            }
            failOverCallback.onFailure(this);
            errorMessage = null;
        }
    }

    public Puff.Callback2 failOverCallback;

    /**
     * Prefix shows where the error came from: "t:" token, "qn:" upload, "c:" anything else.
     * Example: upload type with code 500 gives "qn:500".
     */
    public void recordErrorCode(Puff.Response2 response2) {
        if (response2 == null || response2.error == null) return;
        StringBuilder errorCode = new StringBuilder();
        if ("token".equals(response2.error.step)) {
            errorCode.append("t:");
        } else if ("upload".equals(response2.error.step)) {
            errorCode.append("qn:");
        } else {
            errorCode.append("c:");
        }
        errorCode.append(response2.error.code);

        clientErrorCodeList.add(errorCode.toString());
    }

    /**
     * Result codes: 0 success (no error but a response present), -1 token, -2 upload, -4
     * pullCall, -999 other. httpCode is always copied first.
     */
    public final void recordResult(Puff.Response2 response2) {
        if (response2 == null) return;

        httpCode = response2.statusCode;
        if (response2.error == null && response2.response != null) {
            result = 0;
        } else if (response2.error == null) {
            result = -999; // 代表其他未知错误
        } else {
            if ("token".equals(response2.error.step)) {
                result = -1;
            } else if ("upload".equals(response2.error.step)) { // 七牛上传
                result = -2;
            } else if ("pullCall".equals(response2.error.step)) { // 主动拉结果
                result = -4;
            } else {
                result = -999; // 代表其他未知错误
            }
        }

    }

    @Override
    public String toString() {
        // filePath, uploadType and region are not included.
        return "PuffStatics{" +
                "uploadTimeMillis=" + uploadTimeMillis +
                ", uploadStartTimeMillis=" + uploadStartTimeMillis +
                ", uploadEndTimeMillis=" + uploadEndTimeMillis +
                ", mode=" + mode +
                ", fileType='" + fileType + '\'' +
                ", fileSize=" + fileSize +
                ", fileKey='" + fileKey + '\'' +
                ", bytesWritten=" + bytesWritten +
                ", chunkSize=" + chunkSize +
                ", domainList=" + domainList +
                ", httpCode=" + httpCode +
                ", cdnAddressList=" + cdnAddressList +
                ", tokenStartTimeMillis=" + tokenStartTimeMillis +
                ", tokenEndTimeMillis=" + tokenEndTimeMillis +
                ", module='" + module + '\'' +
                ", uploadedSize=" + uploadedSize +
                ", clientErrorCodeList=" + clientErrorCodeList +
                ", result=" + result +
                ", isQuic=" + isQuic +
                ", quicFailOver=" + quicFailOver +
                ", failOverCount=" + failOverCount +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
