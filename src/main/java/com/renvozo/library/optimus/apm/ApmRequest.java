/*
 * Describes one upload (log type, payload bytes, attached files, async flag) and lets the caller
 * cancel it through its own ApmRealCall; ApmImpl hands mCall to the runnable it creates, so
 * cancel() here reaches the running upload. Builder collects the same values and build() copies
 * them into a new request.
 */
package com.renvozo.library.optimus.apm;

import com.renvozo.library.optimus.apm.File.ApmFile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApmRequest implements ApmCall {

    public String logType;
    public boolean isAsync;
    public List<ApmFile> files;
    /**
     * Created per request; cancel() and isCanceled() only delegate to it.
     */
    public ApmRealCall mCall;
    public byte[] data;  // 数据

    public ApmRequest(String logType) {
        this.logType = logType;
        mCall = new ApmRealCall();
    }

    public String getLogType() {
        return logType;
    }

    public boolean isAsync() {
        return isAsync;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public List<ApmFile> getFiles() {
        return files;
    }

    public void setFiles(List<ApmFile> files) {
        this.files = files;
    }

    public void setAsync(boolean async) {
        isAsync = async;
    }

    @Override
    public void cancel() {
        mCall.cancel();
    }

    @Override
    public boolean isCanceled() {
        return mCall.isCanceled();
    }

    public static class Builder {
        public String logType;
        public boolean isAsync;  // 是否异步上传
        public List<ApmFile> files;  // 文件列表
        public byte[] data;  // 数据

        public Builder(String logType) {
            this.logType = logType;
        }

        public Builder setAsync(boolean async) {
            isAsync = async;
            return this;
        }

        /**
         * Creates the list on first use so files accumulate across calls; setApmFiles replaces the
         * list instead.
         */
        public Builder addApmFile(ApmFile file) {
            if (this.files == null) {
                files = new ArrayList<>();
            }
            files.add(file);
            return this;
        }

        public Builder setApmFiles(List<ApmFile> files) {
            this.files = files;
            return this;
        }

        public Builder setData(byte[] data) {
            this.data = data;
            return this;
        }

        /**
         * A null object leaves the data unchanged; otherwise its JSON text is encoded with the
         * platform default charset.
         */
        public Builder setData(JSONObject jsonObject) {
            if (jsonObject == null) {
                return this;
            }
            setData(jsonObject.toString().getBytes());
            return this;
        }

        /**
         * The file list is handed over by reference, so later addApmFile calls on this builder
         * also change the built request.
         */
        public ApmRequest build() {
            ApmRequest request = new ApmRequest(this.logType);
            request.setData(this.data);
            request.setFiles(this.files);
            request.setAsync(this.isAsync);
            return request;
        }
    }
}
