/*
 * Downloads groups of GroupEntity items on top of BaseDownloader and turns per-entity events into
 * per-group events. downloadGroup throws in debug mode unless called on the main thread. It
 * registers each pending entity, posts a StateNotifier and launches BaseDownloader.startDownload
 * with runPreprocessor and runPostprocessor as verifiers. The inner GroupDownloadCallback,
 * registered by the constructor, receives entity events. It walks each entity's groups, updating
 * groupProgress, downloadState and needUpdate on the shared Group objects. It then forwards
 * results to the listeners in listeners2, matched by group id.
 */
package app.download.process;

import android.os.Looper;
import android.text.TextUtils;

import com.renvozo.library.medical.common.coroutine.TaskCoroutinesKt;
import com.renvozo.library.medical.common.downloader.group.Group;
import com.renvozo.library.util.Debug.Debug;

import app.cache.config.CacheConfig;
import app.cache.download.BaseDownloader;
import app.cache.download.DownloadEntity;
import app.cache.download.DownloadError;
import app.cache.download.DownloadListener;
import app.cache.download.EntityVerifier;
import app.cache.download.StateNotifier;
import app.device.util.MainThreadHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class GroupDownloader extends BaseDownloader<DownloadListener> {

    /**
     * Created eagerly, so its constructor has already registered the group callback before any
     * download goes through it.
     */
    public static GroupDownloader instance;

    static {
        instance = new GroupDownloader();
    }

    /**
     * Group-level listeners. Success and fail handlers get the live ListIterator, so a listener
     * can remove itself with it.remove(). Removing through the list itself while the loop runs
     * would make ArrayList's iterator throw ConcurrentModificationException.
     */
    public List<GroupDownloadListener> listeners2;

    public GroupDownloader() {
        this.listeners2 = new ArrayList<>();
        GroupDownloadCallback callback = new GroupDownloadCallback();
        // Adds the bridge from entity events to group events to the inherited listeners while
        // holding listenerLock.
        synchronized (listenerLock) {
            listeners.add(callback);
        }
    }

    /**
     * Every method ignores entities that are not GroupEntity and visits each Group in the entity's
     * getAllGroups map, since one entity can belong to several groups.
     */
    public class GroupDownloadCallback implements DownloadListener {
        @Override // app.cache.download.DownloadListener
        public void onDownloadStart(DownloadEntity entity) {
        }

        @Override // app.cache.download.DownloadListener
        public void onDownloadProgress(DownloadEntity entity, int percent) {
            if (entity instanceof GroupEntity) {
                GroupEntity groupEntity = (GroupEntity) entity;
                Collection<Group> groups = groupEntity.getAllGroups().values();
                for (Group group : groups) {
                    if (group.size() > 0) {
                        // Counts an entity whose common state is 1 as 100, else its own
                        // percentage. For example, one finished entity plus two at 40 and 10 sums
                        // to 150, which averages to 50 below.
                        int progress = 0;
                        Iterator<? extends DownloadEntity> it = group.getEntities().iterator();
                        while (it.hasNext()) {
                            DownloadEntity groupEntity2 = it.next();
                            if (groupEntity2.getCommonDownloadState() == 1) {
                                progress += 100;
                            } else {
                                progress += groupEntity2.getDownloadProgress();
                            }
                        }
                        if (CacheConfig.isDebugMode()) {
                            Debug.i("GroupDownloader", "onDownLoadProgress:pre " + progress + " size: " + group.size() + " group: " + group.id);
                        }
                        // Integer division truncates: 33, 33 and 34 give 100 / 3 = 33. size() > 0
                        // was checked above, so there is no division by zero.
                        int progress2 = progress / group.size();
                        // When the average equals the stored groupProgress, the method returns at
                        // once and notifies nobody. Groups later in the iteration are not visited
                        // in this call.
                        if (progress2 == group.groupProgress) {
                            return;
                        }
                        group.groupProgress = progress2;
                        // needUpdate is set by downloadGroup and cleared by success and fail, so
                        // only groups in that window report progress.
                        if (group.needUpdate) {
                            Iterator<GroupDownloadListener> it2 = listeners2.iterator();
                            while (true) {
                                if (it2.hasNext()) {
                                    GroupDownloadListener next = it2.next();
                                    // 只在进度落在监听方步长的整数倍上时回调
                                    if (progress2 % (1.0F / next.getStep()) == 0.0F) {
                                        String groupId = next.getGroupId();
                                        // An empty group id subscribes the listener to every
                                        // group. Otherwise only the group whose id matches,
                                        // ignoring case, is reported.
                                        if (TextUtils.isEmpty(groupId)) {
                                            next.onGroupProgress(group, progress2);
                                        } else if (group.id.equalsIgnoreCase(groupId)) {
                                            next.onGroupProgress(group, progress2);
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                        if (CacheConfig.isDebugMode()) {
                            Debug.i("GroupDownloader", "onDownLoadProgress: " + progress2 + " " + groupEntity.getId() + " group: " + group.id + " size: " + group.size());
                        }
                    }
                }
            }
        }

        @Override // app.cache.download.DownloadListener
        public void onDownloadSucceed(DownloadEntity entity) {
            if (entity instanceof GroupEntity) {
                // Entity success reaches every listener regardless of its group id, before any
                // group is checked.
                for (GroupDownloadListener next : listeners2) {
                    next.onEntitySuccess(entity);
                }
                GroupEntity groupEntity = (GroupEntity) entity;
                Map<String, Group> groups = groupEntity.getAllGroups();
                if (CacheConfig.isDebugMode()) {
                    StringBuilder builder = new StringBuilder("");
                    Collection<Group> sGroups = groups.values();
                    for (Group group : sGroups) {
                        builder.append(group.id);
                        builder.append(",");
                    }
                    Debug.d("GroupDownloader", "onDownLoadSuccess:  material: " + groupEntity.getId() + " in Groups: [" + builder.toString() + "]", null);
                }
                // The entity's own success hook runs first, so whatever it changes is already in
                // place when isDownloaded is evaluated for each group.
                groupEntity.onDownLoadSuccess();
                for (Group group : groups.values()) {
                    if (group.isDownloaded()) {
                        // Clearing needUpdate stops later progress, fail and cancel notices for
                        // this group. State 1 makes downloadGroup return false for it.
                        group.needUpdate = false;
                        group.downloadState = 1;
                        ListIterator<GroupDownloadListener> iterator = listeners2.listIterator();
                        while (iterator.hasNext()) {
                            GroupDownloadListener next = iterator.next();
                            String groupId = next.getGroupId();
                            if (TextUtils.isEmpty(groupId)) {
                                next.onGroupSuccess(group, iterator);
                            } else if (group.id.equalsIgnoreCase(groupId)) {
                                next.onGroupSuccess(group, iterator);
                            }
                        }
                        if (CacheConfig.isDebugMode()) {
                            StringBuilder builder = new StringBuilder("");
                            Collection<GroupEntity> sEntities = group.getEntities();
                            for (GroupEntity entity2 : sEntities) {
                                builder.append(entity2.getId());
                                builder.append(",");
                            }
                            Debug.d("GroupDownloader", "onDownLoadSuccess:  group: " + group.id + " contains materials: [" + builder.toString() + "] size: " + group.size(), null);
                        }
                    }
                }
            }
        }

        @Override // app.cache.download.DownloadListener
        public void onDownloadFail(DownloadEntity entity, DownloadError error) {
            if (entity instanceof GroupEntity) {
                GroupEntity groupEntity = (GroupEntity) entity;
                for (Group group : groupEntity.getAllGroups().values()) {
                    // Progress is reset for every group of the failed entity, flagged or not, so a
                    // restart compares its averages from 0.
                    group.groupProgress = 0;
                    // The flag is cleared before notifying, so a second failing entity in the same
                    // group does not fire onGroupFail again until the group is restarted.
                    if (group.needUpdate) {
                        group.needUpdate = false;
                        group.downloadState = 4;
                        ListIterator<GroupDownloadListener> iterator = listeners2.listIterator();
                        while (iterator.hasNext()) {
                            GroupDownloadListener next = iterator.next();
                            String groupId = next.getGroupId();
                            if (TextUtils.isEmpty(groupId)) {
                                next.onGroupFail(group, iterator, error);
                            } else if (group.id.equalsIgnoreCase(groupId)) {
                                next.onGroupFail(group, iterator, error);
                            }
                        }
                        if (CacheConfig.isDebugMode()) {
                            Debug.f("GroupDownloader", "onDownLoadFail: " + groupEntity.getId() + " group: " + group.id, null);
                        }
                    }
                }
            }
        }

        @Override // app.cache.download.DownloadListener
        public void onDownloadCancel(DownloadEntity entity) {
            if (entity instanceof GroupEntity) {
                for (Group group : ((GroupEntity) entity).getAllGroups().values()) {
                    // Only flagged groups in an undownloaded state are handled. They get state 5,
                    // and listeners receive onGroupStart, as the interface has no cancel callback.
                    if (group.isUndownloadState() && group.needUpdate) {
                        group.downloadState = 5;
                        ListIterator<GroupDownloadListener> iterator = listeners2.listIterator();
                        while (iterator.hasNext()) {
                            GroupDownloadListener next = iterator.next();
                            String groupId = next.getGroupId();
                            if (TextUtils.isEmpty(groupId)) {
                                next.onGroupStart(group);
                            } else if (group.id.equalsIgnoreCase(groupId)) {
                                next.onGroupStart(group);
                            }
                        }
                        if (CacheConfig.isDebugMode()) {
                            StringBuilder builder = new StringBuilder("");
                            Collection<GroupEntity> sEntities = group.getEntities();
                            for (GroupEntity entity2 : sEntities) {
                                builder.append(entity2.getId());
                                builder.append(",");
                            }
                            Debug.d("GroupDownloader", "onDownLoadStart group: " + group.id + " contains: [" + builder.toString() + "]", null);
                        }
                    }
                }
            }
        }
    }

    /**
     * getGroupId picks which groups a listener hears about, with empty meaning all, and getStep
     * sets how often onGroupProgress fires.
     */
    public interface GroupDownloadListener {
        String getGroupId();

        float getStep();

        /**
         * {@link Group}的所有sGroupEntitys全部下载成功
         */
        void onGroupSuccess(final Group group, ListIterator<GroupDownloadListener> it);

        /**
         * {@link Group}的任意一个下载失败
         */
        void onGroupFail(final Group group, ListIterator<GroupDownloadListener> it, DownloadError error);

        /**
         * {@link Group}开始下载
         */
        void onGroupStart(final Group group);

        /**
         * {@link Group}的任意一个实体有下载进度
         *
         * @param progress 0~100
         */
        void onGroupProgress(Group group, int progress);

        void onEntitySuccess(DownloadEntity entity);
    }

    /**
     * 执行实体的预处理器
     *
     * @return 默认true
     */
    public static boolean runPreprocessor(DownloadEntity entity) {
        // Non-GroupEntity entities and a null preprocessor both yield true. Otherwise prepare()'s
        // result is returned, and a failure is logged in debug mode.
        if (entity instanceof GroupEntity) {
            GroupEntity groupEntity = (GroupEntity) entity;
            Preprocessor preprocessor = groupEntity.getPreprocessor();
            if (preprocessor != null) {
                boolean result = preprocessor.prepare();
                if (!result && CacheConfig.isDebugMode()) {
                    Debug.f("GroupDownloader", "Preprocessor Failed: " + groupEntity.toString(), null);
                }
                return result;
            }
        }
        return true;
    }

    public static boolean runPostprocessor(DownloadEntity entity) {
        // Casts without a type check, so it must receive only GroupEntity instances; any other
        // DownloadEntity throws ClassCastException.
        GroupEntity groupEntity = (GroupEntity) entity;
        ArchiveProcessor archiveProcessor = groupEntity.getPostprocessor();
        // With no postprocessor the result is true and process() is never called.
        boolean result = archiveProcessor == null || archiveProcessor.process();
        if (!result && CacheConfig.isDebugMode()) {
            Debug.f("GroupDownloader", "Postprocessor Failed: " + groupEntity.toString(), null);
        }
        return result;
    }

    /**
     * Returns false when the group already has state 1, has no entities, or meets an entity that
     * does not support download. When every entity is already downloading or finished, it sets
     * state 5 and needUpdate and calls onGroupStart instead of starting anything.
     */
    public final boolean downloadGroup(Group group, boolean manual) {
        if (CacheConfig.isDebugMode()) {
            // When debug mode is off, the call proceeds on any thread.
            boolean isMainTread = Looper.getMainLooper() == Looper.myLooper();
            if (!isMainTread) {
                throw new RuntimeException("仅支持主线程发起下载！");
            }
        }
        group.isManual = manual;
        if (group.downloadState == 1) {
            return false;
        }
        if (group.getEntities().size() <= 0) {
            return false;
        }
        // size counts entities not already downloading; 0 sends control to the state-5 path at the
        // end.
        int size = group.getEntities().size();
        Iterator<GroupEntity> it = group.getEntities().iterator();
        while (it.hasNext()) {
            GroupEntity sGroupEntity = it.next();
            if (isDownloading(sGroupEntity)) {
                size--;
            }
        }
        if (size != 0) {
            // Finished entities are subtracted too. For example, four entities with one
            // downloading and one finished leave 2 to start.
            int size2 = group.getEntities().size();
            Iterator<GroupEntity> it2 = group.getEntities().iterator();
            while (it2.hasNext()) {
                GroupEntity sGroupEntity2 = it2.next();
                if (sGroupEntity2.getCommonDownloadState() == 1) {
                    size2--;
                }
                if (isDownloading(sGroupEntity2)) {
                    size2--;
                }
            }
            if (size2 != 0) {
                boolean start = false;
                for (GroupEntity entity : group.getEntities()) {
                    // Returns false at once, though entities earlier in the loop have already been
                    // registered and launched.
                    if (!entity.isSupportDownload()) {
                        return false;
                    }
                    if (!instance.isDownloading(entity) && !(entity.getCommonDownloadState() == 1)) {
                        if (CacheConfig.isDebugMode()) {
                            Debug.d("GroupDownloader", "Start download: " + entity.getId() + " group: " + group.id, null);
                        }
                        // Setting needUpdate enables progress, fail and cancel notices for the
                        // group once any entity starts.
                        group.needUpdate = true;
                        // downloadState is set to 0 only once, on the first entity started.
                        if (!start) {
                            group.downloadState = 0;
                            start = true;
                        }
                        if (CacheConfig.isDebugMode()) {
                            Debug.d("GroupDownloader", "Start download material: " + entity.getId() + " group: " + group.id, null);
                        }
                        final BaseDownloader.Verifier<DownloadEntity> preprocessor = GroupDownloader::runPreprocessor;
                        final EntityVerifier postprocessor = GroupDownloader::runPostprocessor;
                        // 登记下载任务，通知等待状态后在协程中启动下载
                        if (!TextUtils.isEmpty(entity.getUniqueKey()) && !TextUtils.isEmpty(entity.getAbsoluteSavePath())
                                && !entities.containsKey(entity.getUniqueKey())) {
                            String uniqueKey = entity.getUniqueKey();
                            // Registered before the task is launched, so a repeated call finds the
                            // key in entities and does not start a second task.
                            putEntity(uniqueKey, entity);
                            // State and progress are set before the notifier is posted to the main
                            // handler, so they are already in place when it runs.
                            entity.setDownloadState(5);
                            entity.setDownloadProgress(0);
                            if (CacheConfig.isDebugMode()) {
                                Debug.b("DownLoader : invoke onDownLoadWait , key = " + entity.getUniqueKey() + " , url = "
                                        + entity.getDownloadUrl());
                            }
                            MainThreadHelper.getMainHandler().post(new StateNotifier(this, entity));
                            final DownloadEntity started = entity;
                            // startDownload runs from the block handed to taskLaunch rather than
                            // directly here. The block ignores its continuation and returns
                            // Unit.INSTANCE.
                            TaskCoroutinesKt.taskLaunch(0L, new Function1<Continuation<? super Unit>, Object>() {
                                @Override
                                public Object invoke(Continuation<? super Unit> continuation) {
                                    BaseDownloader.startDownload(GroupDownloader.this, true, started, preprocessor, postprocessor);
                                    return Unit.INSTANCE;
                                }
                            });
                        }
                    }
                }
                // Returns true even if the key and save-path check skipped every entity.
                return true;
            }
        }
        // Here onGroupStart reaches every listener without the group-id filter that the callbacks
        // apply.
        group.downloadState = 5;
        group.needUpdate = true;
        Iterator<GroupDownloadListener> it3 = listeners2.iterator();
        while (it3.hasNext()) {
            GroupDownloadListener next = it3.next();
            next.onGroupStart(group);
        }
        return true;
    }
}
