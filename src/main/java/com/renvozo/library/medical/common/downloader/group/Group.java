/*
 * Group keeps a set of download entities keyed by string and works out one progress value and one
 * state for the whole set. putEntity stores an entity and links it back to this group.
 * checkAndSetDownloadState then walks the entities, resets any whose file fails isFileLegal,
 * averages their progress into groupProgress and sets downloadState. Most reading and changing
 * methods synchronize on the group instance, so walks over the entities share that lock.
 * syncDownloadState copies these derived fields from another group.
 */
package com.renvozo.library.medical.common.downloader.group;

import com.renvozo.library.util.Debug.Debug;

import app.cache.config.CacheConfig;
import app.cache.download.DownloadEntity;
import app.cache.download.ExtraModelChecker;
import app.download.process.GroupDownloader;
import app.download.process.GroupEntity;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Group implements Serializable {
    public static final long serialVersionUID = -3283274015725683777L;
    public static final String TAG = "Group";
    /**
     * Starts with capacity 16; putting an existing key replaces the stored entity.
     */
    public final Map<String, GroupEntity> entities = new HashMap<>(16);
    public String id;
    /**
     * Average over all entities, where a completed entity counts as 100, as computed in
     * checkAndSetDownloadState.
     */
    public int groupProgress = 0;
    /**
     * State codes as read here: 1 is completed, 2 and 5 are downloading, 0 and 4 are not
     * downloaded.
     */
    public int downloadState = 0;
    //标识组实体是否需要更新，默认不需要更新
    public boolean needUpdate = false;
    public boolean isManual = true;

    public Group() {
    }

    public synchronized void putEntity(String key, GroupEntity entity) {
        entities.put(key, entity);
        // The back link is set only after the map insert, under the same lock.
        entity.belongsTo(this);
        if (CacheConfig.isDebugMode()) Debug.d(TAG, "Group putEntity: " + entity.getId() + " group ID: " + id, null);
    }

    public synchronized GroupEntity getEntity(String key) {
        return entities.get(key);
    }

    /**
     * Returns the map's live values view, so later puts and clears show through it; this method
     * takes no lock.
     */
    public Collection<GroupEntity> getEntities() {
        return entities.values();
    }

    public synchronized void foreachEntity(EntityConsumer consumer) {
        for (DownloadEntity e : entities.values()) {
            consumer.accept(e);
        }
    }

    public boolean isEmpty() {
        return entities.size() <= 0;
    }

    /**
     * An empty group counts as not downloaded; otherwise true only when every entity reports
     * isNewDownloaded.
     */
    public synchronized boolean isDownloaded() {
        if (entities.size() == 0) return false;
        for (DownloadEntity e : entities.values()) {
            if (!e.isNewDownloaded()) {
                return false;
            }
        }
        return true;
    }

    public synchronized void clearEntities() {
        entities.clear();
    }

    public int size() {
        return entities.size();
    }

    public synchronized void checkAndSetDownloadState() {
        //所有资源都下载完了才为完成状态
        int total = entities.size();
        // An empty group is forced to state 0 and groupProgress keeps its old value.
        if (total == 0) {
            downloadState = 0;
            return;
        }
        // A group already marked completed is checked again, and demoted if any entity no longer
        // holds up.
        if (downloadState == 1) {
            groupProgress = 0;
            for (GroupEntity e : entities.values()) {
                // Entities that are not completed, or whose file fails the legality check, are
                // reset to state 0 and progress 0 before their progress is added below.
                if (e.getCommonDownloadState() != 1 || !e.isFileLegal()) {
                    e.setDownloadState(0);
                    e.setDownloadProgress(0);
                }

                if (e.getCommonDownloadState() == 1) {
                    groupProgress += 100;
                } else {
                    groupProgress += e.getDownloadProgress();
                }
            }
            // Integer division: entities at 100, 100 and 50 give 250 / 3 = 83.
            groupProgress = groupProgress / total;
            boolean allDownloaded = true;
            for (GroupEntity e : entities.values()) {
                if (e.getCommonDownloadState() != 1) {
                    allDownloaded = false;
                    break;
                }
            }
            // Any entity not in state 1 demotes the group to 0, while the averaged progress is
            // kept.
            if (!allDownloaded) {
                downloadState = 0;
            }
        } else {
            // A group not marked completed is rebuilt from scratch, starting at state 0 and
            // progress 0.
            downloadState = 0;
            groupProgress = 0;
            boolean allCompleted = true;
            for (GroupEntity e : entities.values()) {
                // An entity whose extra model already exists counts as fully done and skips every
                // other check, including the one on allCompleted.
                if (e instanceof ExtraModelChecker && ((ExtraModelChecker) e).checkExtraModelExist()) {
                    groupProgress += 100;
                } else {
                    if (e.getCommonDownloadState() != 1 || !e.isFileLegal()) {
                        allCompleted = false;
                    }

                    // A completed entity with an illegal file is reset, and allCompleted has
                    // already been cleared above.
                    if (e.getCommonDownloadState() == 1 && !e.isFileLegal()) {
                        e.setDownloadState(0);
                        e.setDownloadProgress(0);
                    }

                    // One entity that the shared downloader is still fetching sets the group to 2.
                    // Later entities cannot lower it, and allCompleted stays false.
                    if (GroupDownloader.instance.isDownloading(e)) {
                        downloadState = 2;
                        allCompleted = false;
                    }

                    if (e.getCommonDownloadState() == 1) {
                        groupProgress += 100;
                    } else {
                        groupProgress += e.getDownloadProgress();
                    }
                }
            }
            groupProgress = groupProgress / total;
            // Completed only when no entity cleared the flag; a group made up only of extra-model
            // entities therefore becomes 1.
            if (allCompleted) {
                downloadState = 1;
            }
        }
    }

    public boolean isDownloading() {
        return downloadState == 5 || downloadState == 2;
    }

    public boolean isUndownloadState() {
        return downloadState == 0 || downloadState == 4;
    }

    /**
     * Copies only the state fields; the entities and id stay as they are.
     */
    public void syncDownloadState(Group group) {
        downloadState = group.downloadState;
        groupProgress = group.groupProgress;
        needUpdate = group.needUpdate;
        isManual = group.isManual;
    }

    /**
     * Callback for foreachEntity, run while the group lock is held.
     */
    public interface EntityConsumer {
        void accept(DownloadEntity entity);
    }
}
