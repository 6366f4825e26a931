/*
 * Download entity that knows its groups, keyed by id in getAllGroups. It supplies the optional
 * preprocessor and postprocessor that GroupDownloader runs around each download, plus a success
 * hook.
 */
package app.download.process;

import com.renvozo.library.medical.common.downloader.group.Group;

import app.cache.download.DownloadEntity;

import java.util.Map;

public interface GroupEntity extends DownloadEntity {

    boolean isFileLegal();

    /**
     * 与 getAllGroups 配合使用
     */
    String getId();

    Group belongsTo(Group group);

    Map<String, Group> getAllGroups();

    void generateExtraDownloadEntity(Group group);

    Group wrapGroup();

    /**
     * 关键回调，代表下载的实体资源已就绪。
     */
    void onDownLoadSuccess();

    Preprocessor getPreprocessor();

    ArchiveProcessor getPostprocessor();
}
