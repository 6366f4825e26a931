/*
 * Keeps the mirror app configuration in static fields, loading it lazily from AppConfigDao on
 * first read and writing it back to the DAO's cache and shared preferences on save. getSkinMode
 * looks first at a value cached in the "ymyy_sp" preferences, then at the in-memory or stored
 * config, and falls back to 2. Every field is static, so all callers share one config and one
 * session map.
 */
package app.config2;

import com.renvozo.rensarix.common.data.AppConfigEntity;
import com.renvozo.rensarix.common.data.mirror.MirrorAppConfigEntity;
import com.renvozo.rensarix.common.sp.AppConfigDao;
import com.renvozo.rensarix.im.api.IMDataSession;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.HashMap;

/**
 * 镜像应用配置
 */
public final class MirrorConfigHolder {
    /**
     * getSkinMode only checks whether this is null, to choose between the cached config path and a
     * direct DAO read.
     */
    public static AppConfigEntity appConfig;
    /**
     * 内存的配置对象
     */
    public static MirrorAppConfigEntity mirrorConfig;
    public static final MirrorConfigHolder INSTANCE = new MirrorConfigHolder();

    public static final HashMap<String, IMDataSession> imSessions = new HashMap<>();

    /**
     * Returns the cached object, otherwise reads it from AppConfigDao and caches it; a null read
     * is not remembered, so the next call reads again.
     */
    public final MirrorAppConfigEntity getMirrorConfig() {
        // 若内存没有 则读取本地APP 配置
        return mirrorConfig != null ? mirrorConfig : (mirrorConfig = AppConfigDao.INSTANCE.getAllAppConfig());
    }

    /**
     * 皮肤模式
     */
    public final int getSkinMode() {
        // 本地缓存
        int skinModeCache = SPUtils.getInstance("ymyy_sp").getInt("sp_last_mirror_camera", 0);
        // getInt returns 0 when nothing is stored, so only a non-zero cached value wins here; a
        // skin mode of 0 can never come from this cache.
        if (skinModeCache != 0) {
            return skinModeCache;
        }

        // With appConfig set, the lazily cached config is used; without it the DAO is read
        // directly and mirrorConfig is left unchanged.
        if (appConfig != null) {
            MirrorAppConfigEntity config = getMirrorConfig();
            return config != null ? config.getSkinMode() : 2;
        } else {
            int mode = 2; // 缺省
            // 文件读取
            if (AppConfigDao.INSTANCE.getAllAppConfig() != null) {
                MirrorAppConfigEntity config = AppConfigDao.INSTANCE.getAllAppConfig();
                mode = config != null ? config.getSkinMode() : 2;
            }
            return mode;
        }
    }

    /**
     * 保存镜像配置
     */
    public final void saveMirrorConfig(MirrorAppConfigEntity mirrorAppConfig) {
        // 保存内存中
        mirrorConfig = mirrorAppConfig;

        AppConfigDao appConfigDao = AppConfigDao.INSTANCE;
        MirrorAppConfigEntity config = mirrorConfig;
        // Saving null clears the in-memory copy and writes nothing, so the next getMirrorConfig
        // reloads from the DAO.
        if (config != null) {
            // Keeps the DAO's static cache in step with what is written to preferences below.
            AppConfigDao.cachedAppConfig = config;
            String strJson = GsonUtils.toJson(config);
            appConfigDao.getSp().put("mirror_app_config_data", strJson);
            // The three channel keys are written only when tab_conf is present; otherwise their
            // earlier values stay in preferences.
            if (config.getTab_conf() != null) {
                appConfigDao.getSp().put("channel_config_show", config.getTab_conf().getShow_tab());
                appConfigDao.getSp().put("channel_config_title", config.getTab_conf().getTab_title());
                appConfigDao.getSp().put("channel_config_label", config.getTab_conf().getTab_label());
            }
        }
    }
}
