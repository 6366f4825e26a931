/*
 * Derives Qiniu recorder keys from beans registered by id in beansById; UploadUtils rebuilds the
 * same keys to delete records.
 */
package app.upload;

import com.qiniu.android.storage.KeyGenerator;
import com.renvozo.mtuploader.bean.MtUploadBean;

import app.upload.util.MtLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UploadKeyGenerator implements KeyGenerator {
    public Map<String, MtUploadBean> beansById = new HashMap<>();
    public String prefix;

    public UploadKeyGenerator(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Plain concatenation without separators: prefix "qiniu", client id "main", upload key "k" and
     * id "a.jpg" give "qiniumainka.jpg".
     */
    public static String buildKey(String prefix, MtUploadBean bean) {
        return prefix + bean.getClientId() + bean.getUploadKey() + bean.getId();
    }

    @Override
    public String gen(String id, File file) {
        // Requires a bean registered under id beforehand.
        MtUploadBean bean = beansById.get(id);
        String key = buildKey(prefix, bean);
        MtLog.logDebug("UploadIdKeyGenerator", "keyGen :" + key);
        return key;
    }
}
