package com.renvozo.puff.meitu;

import android.text.TextUtils;

import com.renvozo.puff.PuffBean;
import com.renvozo.puff.PuffFileType;
import com.renvozo.puff.PuffOption;

/**
 * Puff.Bean 为 Puff 上传事务的数据容器
 */

public class MPuffBean extends PuffBean {

    /** The file extension to upload under; empty keeps the one of the path or type. */
    public String suffix;
    /** The user's access token, with which PuffClientFactory asks the upload policy. */
    public String accessToken;

    public MPuffBean(String filePath, String fileKey, PuffFileType puffFileType, PuffOption option) {
        super(filePath, fileKey, puffFileType, option);
    }

    /**
     * 获取文件的扩展名
     */
    @Override
    public String getFileExtension() {
        return TextUtils.isEmpty(suffix) ? super.getFileExtension() : suffix;
    }
}
