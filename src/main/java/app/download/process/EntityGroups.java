/*
 * Helpers that find or rebuild the Group stored under an entity's id in its getAllGroups map.
 */
package app.download.process;

import com.renvozo.library.medical.common.downloader.group.Group;

@SuppressWarnings("unused")
public final class EntityGroups {

    /**
     * Reuses the mapped group or creates one, which is not put into the map. The group is emptied,
     * refilled with the entity's extra entities and the entity itself, then given state 1 if
     * isDownloaded, else 0.
     */
    public static Group buildGroup(GroupEntity entity) {
        Group group = entity.getAllGroups().get(entity.getId());
        if (group == null) {
            group = new Group();
        }
        group.clearEntities();
        group.id = entity.getId();
        entity.generateExtraDownloadEntity(group);
        group.putEntity(entity.getUniqueKey(), entity);
        if (group.isDownloaded()) {
            group.downloadState = 1;
        } else {
            group.downloadState = 0;
        }
        return group;
    }

    /**
     * Returns null when the entity has no group map, and falls back to wrapGroup when its id is
     * absent.
     */
    public static Group findGroup(GroupEntity entity) {
        if (entity.getAllGroups() == null) {
            return null;
        }
        Group res = entity.getAllGroups().get(entity.getId());
        if (res == null) {
            return entity.wrapGroup();
        }
        return res;
    }
}
