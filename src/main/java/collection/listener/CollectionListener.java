package collection.listener;

import com.renvozo.library.mtpicturecollection.core.ImageSizeException;

/**
 * Callbacks for collection progress and for pictures rejected by size.
 */
public interface CollectionListener {

    /**
     * 采集进度
     *
     * @param index      当前是第几张
     * @param totalCount 总个数
     */
    void onProgress(int index, int totalCount);

    /**
     * 图片尺寸错误
     *
     * @param e 尺寸异常
     */
    void onSizeError(ImageSizeException e);
}
