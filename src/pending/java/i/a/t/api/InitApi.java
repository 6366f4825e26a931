package i.a.t.api;

import com.renvozo.rensarix.core.net.ResWrapperEntity;
import com.renvozo.youyanapp.ui.data.PushStatusEntity;
import com.renvozo.youyanapp.ui.data.SettingRecommendEntity;
import com.renvozo.youyanapp.utils.versionUtil.VersionEntity;

import p1.e0.c;
import p1.e0.e;
import p1.e0.m;

public interface InitApi {


    @e
    @m("/v1/user/init_user")
    Object initUser(@c("mt_uid") int mtUid, @c("device_type") String deviceType,
                        @c("phone_model") String phoneModel,
                        @c("system_version") String systemVersion,
                        @c("app_source") String appSource,
                        @c("app_version") String appVersion,
                        @c("device_id") String deviceId,
                        @c("gid") String gid,
                        i1.o.c<? super ResWrapperEntity<Object>> cont);


    @e
    @m("/v10/init/message_push_status")
    Object getPushStatus(@c("gid") String gid,
                          @c("app_type") String appType,
                          @c("mt_uid") String mtUID,
                          i1.o.c<? super ResWrapperEntity<PushStatusEntity>> cont);

    @e
    @m("/v10/init/message_push_status")
    Object updatePushStatus(@c("gid") String gid,
                          @c("app_type") String appType,
                          @c("mt_uid") String mtUID,
                          @c("status") int status,
                          @c("id") String id,
                          i1.o.c<? super ResWrapperEntity<PushStatusEntity>> cont);



    @e
    @m("/v10/init/check_app_version")
    Object checkAppVersion(@c("version_type") int versionType,
                                        @c("version_no") String versionNo,
                                        @c("app_source") String appSource,
                                        @c("check_type") int checkType,
                                        i1.o.c<? super ResWrapperEntity<VersionEntity>> cont);




    /**
     * 设置个性化推荐状态
     */

    @e
    @m("/v10/init/selfhood_recommend_status")
     Object updateSelfhoodRecommendStatus(
            @c("status") int status,
            i1.o.c<? super ResWrapperEntity<SettingRecommendEntity>> cont);

}
