package collection;

import collection.extra.CollectionExtraInfo;

import com.renvozo.library.mtpicturecollection.core.entity.CollectionPictureInfo;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * Saves one picture of type T to a file and describes it for collection; every call works on
 * source.
 */
public abstract class PictureSaver<T> {
    /**
     * Public and non-final, so it can be replaced after construction.
     */
    public T source;

    public PictureSaver(final T picSource) {
        this.source = picSource;
    }

    /**
     * 保存图片到本地
     *
     * @param isNeedCompress 是否需要压缩
     * @param destFile       保存目标
     * @return 是否保存成功
     */
    public abstract boolean save(final boolean isNeedCompress, final File destFile) throws IOException;

    /**
     * 生成分析所需的图片Exif信息
     *
     * @return 基础图片的exif信息入口
     */
    public abstract CollectionPictureInfo buildInfo(final Date shotDate, final CollectionExtraInfo extraConfig);

    /**
     * 返回图片尺寸，长度2数组:
     * <p>
     * [0] width<br/>
     * [1] height
     * </p>
     */
    public abstract int[] getSize();

    /**
     * 获取图片所占字节数
     *
     * @return 图片所占byte数
     */
    public abstract long getByteCount();
}
