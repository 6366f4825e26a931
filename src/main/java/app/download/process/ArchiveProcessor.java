/*
 * Base class for work run after a GroupEntity download. Subclasses implement process() using the
 * bean or the source and destination paths set by the constructor they call, and can use unzip.
 */
package app.download.process;

import app.common.util.CommonUtils;
import camera.sdk.device.PictureUtils;

public abstract class ArchiveProcessor<T extends GroupEntity> {

    public T mBean;

    public String mSrc;

    public String mDst;

    public ArchiveProcessor() {
    }

    public ArchiveProcessor(T bean) {
        mBean = bean;
    }

    public ArchiveProcessor(String src, String dst) {
        this.mSrc = src;
        this.mDst = dst;
    }

    public abstract boolean process();

    /**
     * Returns false if the archive is missing. Otherwise it creates the target directory when
     * absent and returns the result of PictureUtils.unzipMaterial.
     */
    public boolean unzip(String filePath, String unzipDirPath) {
        //防止非预期情况下的文件不存在异常
        if (!CommonUtils.fileExists(filePath)) {
            return false;
        }
        if (!CommonUtils.fileExists(unzipDirPath)) {
            CommonUtils.ensureDirectory(unzipDirPath);
        }
        //执行解压缩操作
        return PictureUtils.unzipMaterial(filePath, unzipDirPath);
    }
}
