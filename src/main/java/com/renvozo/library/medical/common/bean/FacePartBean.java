/*
 * Holds one face-shaping effect: its slider layout, default and current values, selection state
 * and an optional folder of sibling effects. The DAO persists it, it is grouped for download, and
 * it converts slider values for display. Two-sided sliders store curValue relative to the slider
 * centre (seekBarMax / 2), while the coordinate methods shift it back to a 0..seekBarMax scale and
 * divide by the maximum to get a ratio. reset and isNoneEffect depend on that same conversion.
 * Group membership lives in the concurrent mGroups map, keyed by group id, and DAO operations need
 * __setDaoSession to have attached a session first.
 */
package com.renvozo.library.medical.common.bean;

import android.text.TextUtils;

import app.cache.model.MaterialRegistry;

import com.renvozo.library.medical.common.bean.dao.DaoSession;
import com.renvozo.library.medical.common.bean.dao.FacePartBeanDao;
import com.renvozo.library.medical.common.downloader.group.Group;

import app.download.process.ArchiveProcessor;
import app.download.process.EntityGroups;
import app.download.process.GroupEntity;
import app.download.process.Preprocessor;
import app.device.util.ArFilterModelUtil;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.greendao.DaoException;

/**
 * 美型BEAN
 */
public class FacePartBean implements GroupEntity, Serializable {
    public static final long serialVersionUID = -3596703920530147643L;
    /**
     * 该美型实体所属的Group(以Group的ID为Key)
     */
    public transient Map<String, Group> mGroups = new ConcurrentHashMap<>(16);

    /**
     * Database row key used by the DAO; it is boxed so it can be null.
     */
    public Long _id;
    /**
     * 美型实体类型
     */
    public int type;
    /**
     * 美型实体对外配置的排序的位置
     */
    public int index;
    /**
     * 该类型的美型效果默认值
     */
    public int defValue;
    /**
     * 美型拖动条默认位置
     */
    public String defPosition;
    /**
     * 美型拖动条显示具体位置文字
     */
    public String defPositionText;
    /**
     * 该类型的美型效果当前值
     */
    public int curValue;
    /**
     * 拖动条样式：1 为 Level 美型，2 为双侧拖动
     */
    public int seekBarStyle;
    /**
     * 拖动条最大范围
     */
    public int seekBarMax;
    /**
     * 双侧调节正负的起点值 true 为正
     */
    public boolean seekBarTwoSidePositive;
    /**
     * 是否有这个功能
     */
    public boolean enable = true;
    /**
     * 描述
     */
    public String desc;
    /**
     * 当前选择的类型
     */
    public int selectType;
    /**
     * 美型单选tab是否选中
     */
    public boolean selected;
    /**
     * 唯一标识
     */
    public String uniqueKey;
    /**
     * 是否是基础美型
     */
    public boolean isBasicEffect = false;
    /**
     * 空状态文案描述
     */
    public String emptyDesc;

    public FacePartBean() {
    }

    /**
     * Builds a non-basic effect by delegating to the full slider constructor with isBasicEffect
     * set to false.
     */
    public FacePartBean(int mType, int defaultValue, int mSeekBarStyle, int seekBarMax, String mDefPosition, String mDefPositionText) {
        this(mType, defaultValue, mSeekBarStyle, seekBarMax, mDefPosition, mDefPositionText, false);

    }

    /**
     * Sets curValue to -1 rather than the default, so it stays -1 until reset or setCurValue runs;
     * index, desc and the folder info keep their field defaults.
     */
    public FacePartBean(int mType, int defaultValue, int mSeekBarStyle, int seekBarMax, String mDefPosition, String mDefPositionText, boolean isBasicEffect) {
        type = mType;
        defValue = defaultValue;
        curValue = -1;
        this.seekBarMax = seekBarMax;
        defPosition = mDefPosition;
        defPositionText = mDefPositionText;
        seekBarStyle = mSeekBarStyle;
        this.isBasicEffect = isBasicEffect;
    }

    /**
     * Sets every stored column directly and does no derivation, so curValue is kept exactly as
     * given, even for two-sided sliders where it is centre-relative.
     */
    public FacePartBean(Long _id, int type, int index, int defValue, String defPosition, String defPositionText, int curValue, int seekBarStyle, int seekBarMax, boolean seekBarTwoSidePositive, boolean enable, String desc,
            int selectType, boolean selected, String uniqueKey, boolean isBasicEffect, String emptyDesc) {
        this._id = _id;
        this.type = type;
        this.index = index;
        this.defValue = defValue;
        this.defPosition = defPosition;
        this.defPositionText = defPositionText;
        this.curValue = curValue;
        this.seekBarStyle = seekBarStyle;
        this.seekBarMax = seekBarMax;
        this.seekBarTwoSidePositive = seekBarTwoSidePositive;
        this.enable = enable;
        this.desc = desc;
        this.selectType = selectType;
        this.selected = selected;
        this.uniqueKey = uniqueKey;
        this.isBasicEffect = isBasicEffect;
        this.emptyDesc = emptyDesc;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getSeekBarStyle() {
        return seekBarStyle;
    }

    public void setSeekBarStyle(int seekBarStyle) {
        this.seekBarStyle = seekBarStyle;
    }

    /**
     * 当前值，如果是两边,就以0 为中心，如果是单边，就以左边为 中心
     */
    public int getCurValue() {
        return curValue;
    }

    public void setCurValue(int curValue) {
        this.curValue = curValue;
    }

    public int getDefValue() {
        return defValue;
    }

    public void setDefValue(int defValue) {
        this.defValue = defValue;
    }

    public String getDefPosition() {
        return defPosition;
    }

    public void setDefPosition(String defPosition) {
        this.defPosition = defPosition;
    }

    public String getDefPositionText() {
        return defPositionText;
    }

    public void setDefPositionText(String defPositionText) {
        this.defPositionText = defPositionText;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean getEnable() {
        return this.enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Only style 2 counts as two-sided and isSeekBarLevel only accepts style 1, so any other style
     * value is neither.
     */
    public boolean isSeekBarTwoSide() {
        return seekBarStyle == 2;
    }

    /**
     * 没有伸缩信息或伸缩列表为空时为拖动条类型
     */
    public boolean isSeekBarType() {
        return mFolderInfo == null || mFolderInfo.getFacePartList().isEmpty();
    }

    /**
     * 是否双侧均为 正
     */
    public boolean isSeekBarTwoSidePositive() {
        return seekBarTwoSidePositive;
    }

    public boolean getSeekBarTwoSidePositive() {
        return this.seekBarTwoSidePositive;
    }

    public void setSeekBarTwoSidePositive(boolean seekBarTwoSidePositive) {
        this.seekBarTwoSidePositive = seekBarTwoSidePositive;
    }

    /**
     * 默认值占拖动条最大值的比例
     */
    public float getCoordinateDefaultFloatValue() {
        // A zero maximum falls back to 100, so defValue 30 with seekBarMax 0 gives 0.3 instead of
        // a division by zero.
        int max = getSeekBarMax();
        if (max == 0) {
            max = 100;
        }
        return getDefValue() * 1.0f / max;
    }

    /**
     * 是否显示Level 美型 拖动条  true 为level 美型  false 是 process 美型
     */
    public boolean isSeekBarLevel() {
        return seekBarStyle
                == 1;
    }

    /**
     * 当前值，双侧拖动时加上中心值
     */
    public int getCoordinateCurValue() {
        // Converts the centre-relative value back to slider coordinates, for example seekBarMax
        // 100 and curValue -20 give 30, while a one-sided slider returns curValue unchanged.
        if (isSeekBarTwoSide()) {
            return getCurValue() + getCoordinateOriginalValue();
        } else {
            return getCurValue();
        }
    }


    /**
     * Uses the same zero-to-100 fallback as the other ratio methods, but for a caller-supplied
     * value in slider coordinates.
     */
    public float getCoordinateCurFloatValue(int value) {
        int max = getSeekBarMax();
        if (max == 0) {
            max = 100;
        }
        return value * 1.0f / max;
    }

    /**
     * 当前值占拖动条最大值的比例
     */
    public float getCoordinateCurFloatValue() {
        int max = getSeekBarMax();
        if (max == 0) {
            max = 100;
        }
        return getCoordinateCurValue() * 1.0f / max;
    }

    public float getCoordinateOriginalFloatValue() {
        int mMax = getSeekBarMax();
        if (mMax == 0) {
            mMax = 100;
        }
        return getCoordinateOriginalValue() * 1.0f / mMax;
    }

    /**
     * 原点值：双侧拖动时为拖动条中心，否则为 0
     */
    public int getCoordinateOriginalValue() {
        // Integer division rounds the centre down, so seekBarMax 101 gives 50 and 100 gives 50;
        // this method applies no zero fallback, so a two-sided slider with seekBarMax 0 has centre
        // 0.
        return isSeekBarTwoSide() ? getSeekBarMax() / 2 : 0;
    }

    /**
     * 返回最小值，就是把 拖动条的进度拖到最左边
     */
    public int getSeekBarMinValue() {
        // Two-sided with seekBarMax 100 gives -50; one-sided always gives 0.
        return 0 - getCoordinateOriginalValue();
    }

    /**
     * 产出最大值
     */
    public int getSeekBarMaxValue() {
        // Two-sided with seekBarMax 100 gives 50, so the range is -50..50; one-sided gives 0 +
        // seekBarMax, so the range is 0..seekBarMax.
        return isSeekBarTwoSide() ? getCoordinateOriginalValue() : getCoordinateOriginalValue() + getSeekBarMax();
    }

    public int getSeekBarMax() {
        return seekBarMax;
    }

    public void setSeekBarMax(int seekBarMax) {
        this.seekBarMax = seekBarMax;
    }

    /**
     * 重置
     */
    public void reset() {
        // Stores the default in centre-relative form for two-sided sliders, for example defValue
        // 50 with seekBarMax 100 gives curValue 0, so getCoordinateCurValue returns the default
        // again.
        if (isSeekBarTwoSide()) {
            setCurValue(getDefValue() - getCoordinateOriginalValue());
        } else {
            setCurValue(getDefValue());
        }
        // Moves the folder back to its first entry and copies that entry's type into selectType,
        // which is -1 when the folder is empty.
        if (mFolderInfo != null) {
            mFolderInfo.resetSelect();
            selectType = mFolderInfo.getRealApplyType();
        }
        selected = false;
    }


    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 是否没有效果：未启用或当前值等于默认值
     */
    public boolean isNoneEffect() {
        // Compares in slider coordinates, so after reset a two-sided effect (defValue 50, curValue
        // 0, coordinate 50) reports no effect.
        return !isEnable() || getCoordinateCurValue() == getDefValue();
    }

    @Override
    public String getId() {
        // The type doubles as the entity id, so group keys and the derived unique key both come
        // from it.
        return type + "";
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public FacePartFolderInfo mFolderInfo;

    public FacePartFolderInfo getFolderInfo() {
        return mFolderInfo;
    }

    public void setFolderInfo(FacePartFolderInfo folderInfo) {
        mFolderInfo = folderInfo;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getIsBasicEffect() {
        return this.isBasicEffect;
    }

    public void setIsBasicEffect(boolean isBasicEffect) {
        this.isBasicEffect = isBasicEffect;
    }

    public String getEmptyDesc() {
        return this.emptyDesc;
    }

    public void setEmptyDesc(String emptyDesc) {
        this.emptyDesc = emptyDesc;
    }

    public transient DaoSession daoSession;

    public transient FacePartBeanDao myDao;

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which refresh, update and delete throw.
        myDao = daoSession != null ? daoSession.getFacePartBeanDao() : null;
    }

    /**
     * Rebuilds the group through EntityGroups and discards the returned group.
     */
    public void refreshGroup() {
        wrapGroup();
    }

    @Override
    public String toString() {
        return "FacePartBean{" + "type=" + type + '}';
    }

    @Override
    public Map<String, Group> getAllGroups() {
        return mGroups;
    }

    @Override
    public Group belongsTo(Group group) {
        // Map.put replaces any group with the same id and returns the one it replaced, or null on
        // first membership.
        return getAllGroups().put(group.id, group);
    }

    /**
     * No preprocessing or archive step is supplied for this entity.
     */
    @Override
    public Preprocessor getPreprocessor() {
        return null;
    }

    @Override
    public ArchiveProcessor getPostprocessor() {
        return null;
    }

    @Override
    public boolean isFileLegal() {
        return true;
    }

    @Override
    public String getAbsoluteSavePath() {
        return "";
    }

    @Override
    public String getDownloadUrl() {
        return "";
    }

    @Override
    public void setDownloadState(int state) {

    }

    /**
     * The state is a constant 1 and setDownloadState ignores its argument, so the entity always
     * reports the same download state.
     */
    @Override
    public int getCommonDownloadState() {
        return 1;
    }

    @Override
    public int getDownloadProgress() {
        return 100;
    }

    @Override
    public void setDownloadProgress(int progress) {

    }

    @Override
    public boolean isNewDownloaded() {
        // Always true, because getCommonDownloadState is a constant 1.
        return getCommonDownloadState() == 1;
    }

    @Override
    public boolean isSupportDownload() {
        return true;
    }

    /**
     * Follows isSupportDownload, which is always true here.
     */
    public boolean canAutoDownload() {
        return isSupportDownload();
    }

    public String getMinVersion() {
        return null;
    }

    public String getMaxVersion() {
        return null;
    }

    public Group getGroup() {
        return EntityGroups.findGroup(this);
    }

    @Override
    public Group wrapGroup() {
        return EntityGroups.buildGroup(this);
    }

    @Override
    public String getUniqueKey() {
        // The id is the type rendered as text and is never empty, so a missing key is always
        // derived, for example type 3 becomes "FacePartBean3"; a key set explicitly is kept.
        if (uniqueKey == null && !TextUtils.isEmpty(getId())) {
            uniqueKey = "FacePartBean" + getId();
        }
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    /**
     * 把该类型依赖的模型下载实体加入 group
     */
    @Override
    public void generateExtraDownloadEntity(Group group) {
        // Maps the type to a material name through the registry, then looks up its filter model;
        // when a model exists it joins the group under the model's own unique key, otherwise the
        // group is left unchanged.
        int type = this.type;
        FilterModelDownloadEntity model = ArFilterModelUtil.getModel(MaterialRegistry.INSTANCE.getIdToName().get(String.valueOf(type)));
        if (model != null) {
            group.putEntity(model.getUniqueKey(), model);
        }
    }

    @Override
    public void onDownLoadSuccess() {

    }

    /**
     * A convenient call to
     * (xxxDao).load(this).
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // myDao is null until __setDaoSession receives a non-null session, so a detached entity
        // fails here instead of reaching the DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * A convenient call to
     * (xxxDao).update(this).
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * A convenient call to
     * (xxxDao).delete(this).
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }
}
