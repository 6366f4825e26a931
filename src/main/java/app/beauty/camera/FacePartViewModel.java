/*
 * Connects the face-part screen to the shared group downloader and to the face-part model. The
 * constructor adds this view model to the downloader's listener list, and onCleared takes it off
 * again, both while holding the downloader's lock. Download callbacks map each group to its first
 * FacePartBean and post that part to currentPartLiveData. The selectedPartId field ties one
 * requested part to its outcome: on success it is posted to removedPartLiveData, on failure an
 * error tip is shown, and in both cases the id is cleared. selectPartByType looks up a part in the
 * model by tab type and part type, then posts it to the LiveData for that part type.
 */
package app.beauty.camera;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.medical.common.bean.FacePartBean;
import com.renvozo.library.medical.common.bean.FacePartTabBean;
import com.renvozo.library.medical.common.downloader.group.Group;
import com.renvozo.library.medical.common.lifecycle.BaseViewModel;

import app.common.util.CommonUtils;
import app.ui.dialog2.ErrorTipController;
import app.cache.download.DownloadEntity;
import app.cache.download.DownloadError;
import app.download.process.GroupDownloader;
import app.download.process.GroupEntity;
import app.download.process.GroupListeners;
import app.beauty.facepart.model.FacePartModel;
import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class FacePartViewModel extends BaseViewModel implements GroupDownloader.GroupDownloadListener {

    public final MutableLiveData<FacePartTabBean> mainTabs = new MutableLiveData<>();
    public final MutableLiveData<FacePartTabBean> subTabs = new MutableLiveData<>();
    public final MutableLiveData<FacePartTabBean> faceTabs = new MutableLiveData<>();
    public final MutableLiveData<FacePartTabBean> eyeTabs = new MutableLiveData<>();
    public final MutableLiveData<FacePartTabBean> noseTabs = new MutableLiveData<>();
    public final MutableLiveData<FacePartTabBean> mouthTabs = new MutableLiveData<>();
    public final MutableLiveData<FacePartTabBean> bodyTabs = new MutableLiveData<>();
    // type 为 1 的部位
    public final MutableLiveData<FacePartBean> primaryPartLiveData = new MutableLiveData<>();
    // type 为 21 的部位
    public final MutableLiveData<FacePartBean> secondaryPartLiveData = new MutableLiveData<>();
    // type 为 44 的部位
    public final MutableLiveData<FacePartBean> tertiaryPartLiveData = new MutableLiveData<>();
    // type 为 71 的部位
    public final MutableLiveData<FacePartBean> quaternaryPartLiveData = new MutableLiveData<>();

    // 当前的部位，用于更新每个部位的下载进度
    public final MutableLiveData<FacePartBean> currentPartLiveData = new MutableLiveData<>();
    // 选择的部位下载成功
    public final MutableLiveData<FacePartBean> removedPartLiveData = new MutableLiveData<>();

    @Override
    public void onGroupStart(Group group) {
        // Groups that contain no FacePartBean are ignored, so downloads that are not face parts
        // never reach the observers.
        FacePartBean facePartBean = findFacePart(group);
        if (facePartBean != null) {
            currentPartLiveData.setValue(facePartBean);
        }
    }


    @Override
    public void onGroupProgress(Group group, int progress) {
        // Progress is not stored here. The same part object is posted again so observers can read
        // its current progress; the int argument itself is not used.
        FacePartBean facePartBean = findFacePart(group);
        if (facePartBean != null) {
            currentPartLiveData.setValue(facePartBean);
        }

    }

    /**
     * 选择下载的part id，该part下载结束后清空
     */
    public String selectedPartId;

    @Override
    public void onGroupFail(Group group, ListIterator<GroupDownloader.GroupDownloadListener> pointer, DownloadError downloadError) {

        // 当网络不存在时清空掉选择下载的part id
        if (!CommonUtils.isNetworkUsable(BaseApplication.getApplication())) {
            // With no usable network, the pending selection is dropped up front. The id comparison
            // below then cannot match, so no error tip is shown for the selected part.
            selectedPartId = null;
        }
        FacePartBean facePartBean = findFacePart(group);
        if (facePartBean != null) {
            currentPartLiveData.setValue(facePartBean);
            // Intrinsics.areEqual is a null-safe equals. A part with a null id would match a null
            // selectedPartId, so the null case is worth keeping in mind when changing ids.
            if (Intrinsics.areEqual(facePartBean.getId(), selectedPartId)) {
                // 选择的part下载失败，则弹个弹窗吧，并且清空选择的part id
                selectedPartId = null;
                // The controller is looked up from the current host and may be missing, for
                // example when no such controller is attached. In that case the tip is silently
                // skipped.
                ErrorTipController controller = ErrorTipController.FINDER.find(getInterfaceHelper().getHost());
                if (controller != null) {
                    controller.showErrorTip(downloadError);
                }
            } else if (group.isManual) {
                // 手动下载失败也弹窗
                ErrorTipController controller = ErrorTipController.FINDER.find(getInterfaceHelper().getHost());
                if (controller != null) {
                    controller.showErrorTip(downloadError);
                }
            }
        }
    }

    @Override
    public void onGroupSuccess(Group group, ListIterator<GroupDownloader.GroupDownloadListener> pointer) {
        FacePartBean facePartBean = findFacePart(group);
        if (facePartBean != null) {
            currentPartLiveData.setValue(facePartBean);
            // Only the selected part gets the extra success event. Other parts only update
            // currentPartLiveData.
            if (Intrinsics.areEqual(facePartBean.getId(), selectedPartId)) {
                // 选择的part下载成功，则通知出去并清空选择的part id
                removedPartLiveData.setValue(facePartBean);
                selectedPartId = null;
            }
        }
    }

    /**
     * Returns the first entity that is a FacePartBean, or null if the group has none. The group
     * and its entity list must not be null.
     */
    public final FacePartBean findFacePart(Group group) {
        Iterator<GroupEntity> iterator = group.getEntities().iterator();
        while (iterator.hasNext()) {
            GroupEntity entity = iterator.next();
            if (entity instanceof FacePartBean) {
                return (FacePartBean) entity;
            }
        }
        return null;
    }

    /**
     * stype picks the tab and i picks the part type within that tab's list; the first match wins.
     * For example, stype of a known tab with i = 21 posts the first type-21 part to
     * secondaryPartLiveData. A part with a type other than 1, 21, 44 or 71, or a tab that is
     * missing, posts nothing.
     */
    public final void selectPartByType(int stype, int i) {
        List list;
        FacePartModel model = FacePartModel.instance;
        FacePartTabBean tabBean = model.findTabByType(stype, model.getTabList());
        FacePartBean facePartBean = null;
        if (tabBean != null) {
            list = tabBean.getFacePartBeanList();
        } else {
            list = null;
        }
        if (list != null) {
            Iterator it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    Object next = it.next();
                    if (((FacePartBean) next).getType() == i) {
                        facePartBean = (FacePartBean) next;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (facePartBean != null) {
            if (i == 1) {
                primaryPartLiveData.setValue(facePartBean);
            } else if (i == 21) {
                secondaryPartLiveData.setValue(facePartBean);
            } else if (i == 44) {
                tertiaryPartLiveData.setValue(facePartBean);
            } else if (i == 71) {
                quaternaryPartLiveData.setValue(facePartBean);
            }
        }
    }

    // region GroupDownloadListener
    @Override
    public float getStep() {
        // This and the next two callbacks hand their work to GroupListeners, which works out the
        // step weight, the entity binding and the listener tag for this listener.
        return GroupListeners.getWeight(this);
    }

    @Override
    public void onEntitySuccess(DownloadEntity downloadEntity) {
        GroupListeners.bindEntity(this, downloadEntity);
    }

    @Override
    public String getGroupId() {
        return GroupListeners.getListenerTag(this);
    }
    // endregion

    public FacePartViewModel() {
        // The lock is on the downloader instance itself, the same one onCleared uses, so adding
        // and removing never race with each other. The contains check keeps this listener from
        // being registered twice.
        GroupDownloader instance = GroupDownloader.instance;
        synchronized (instance) {
            if (!instance.listeners2.contains(this)) {
                instance.listeners2.add(this);
            }
        }

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        GroupDownloader instance = GroupDownloader.instance;
        synchronized (instance) {
            // Removing the listener here stops the singleton downloader from holding this view
            // model, or calling it back, after its owner is gone.
            instance.listeners2.remove(this);
        }
    }

    public static final class Factory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(Class<T> cls) {
            return (T) new FacePartViewModel();
        }
    }
}
