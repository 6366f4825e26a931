package app.core.lib.medical.common.event;

import com.renvozo.library.medical.common.bean.FilterModelDownloadEntity;

/**
 * Posted on the EventBus when a filter model has finished downloading.
 */
public final class ModelDownloadEvent {

    public final FilterModelDownloadEntity entity;

    public final boolean success;

    public ModelDownloadEvent(FilterModelDownloadEntity entity, boolean success) {
        this.entity = entity;
        this.success = success;
    }
}
