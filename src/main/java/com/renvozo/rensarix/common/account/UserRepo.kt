/*
 * Wraps APIServices.userService calls for the account screens; each suspend method awaits one
 * service call and returns its data, a success flag or a mapped entity. getAccountDetail copies
 * the returned profile into a new AccountEntity, stores it in UserSession, then may force
 * user_stage to 2 and sets the bridge loading state from it. No method catches, so service errors
 * reach the caller.
 */
package com.renvozo.rensarix.common.account

import app.account.UserSession
import app.core.AppManager
import com.renvozo.rensarix.common.data.AccountEntity
import com.renvozo.rensarix.common.data.activity.VoucherListEntity
import com.renvozo.rensarix.common.data.card.CardEntity
import com.renvozo.rensarix.common.net.APIServices
import proto.java.UserInfoEntity

object UserRepo {

    /**
     * 获取个人中心优惠券
     */
    public suspend fun getVoucherList(status: Int, pageNum: Int, pageSize: Int,keyword:String): VoucherListEntity {
        // Only the data payload is returned; the response code is not inspected.
        return APIServices.userService.getCouponList(status, pageNum, pageSize, keyword).data
    }

    /**
     * 获取个人信息
     */
    suspend fun getAccountDetail(userId: String): AccountEntity {
        return AccountEntity().apply {
            var info = APIServices.userService.getUserInfo(UserInfoEntity.GetUserInfoReq.newBuilder().apply {
                // toLong throws NumberFormatException for a non-numeric userId such as "12a", and
                // that exception leaves this method.
                this.mtUid_ = userId.toLong()
            }.build())
            assoc_phone = info.assocPhone
            assoc_phone_cc = info.assocPhoneCc
            avatar = info.avatar
            birthday = info.birthday
            blue_v_status = info.blueVStatus
            city = info.city
            city_name = info.cityName
            country = info.country
            country_name = info.countryName
            create_time = info.createTime
            // If createdAt and id are 64-bit, toInt keeps only the low 32 bits, so values above
            // Int.MAX_VALUE wrap.
            created_at = info.createdAt.toInt()
            description = info.description
            email = info.email
            email_verified = info.emailVerified
            gender = info.gender
            has_password = info.hasPassword
            has_phone = info.hasPhone
            id = info.id.toInt()
            im_status = info.imStatus
            is_show_after_approvar = info.isShowAfterApproval
            location = info.location
            login_status = info.loginStatus
            mt_phone = info.mtPhone
            mt_uid = info.mtUid.toString()
            nickname = info.nickname
            old_account_uid = info.oldAccountUid
            phone = info.phone
            phone_cc = info.phoneCc
            profile_status = info.profileStatus
            province = info.province
            province_name = info.provinceName
            red_v_status = info.redVStatus
            register_time = info.registerTime
            screen_name = info.screenName
            org_id = info.orgId.toString()
            user_type = info.userType
            user_stage = info.userStage
            disable_reason = info.disableReason

        }.also {
            // The session is given the account before the product check, so it first holds the
            // server's user_stage.
            UserSession.instance.setAccount(it)
        }.apply {
            if (AppManager.productName == "app") {
                UserSession.account.user_stage = 2
            }
            // Loading turns on when this entity's user_stage is 2 and off otherwise; with no
            // bridge the call is skipped.
            AppManager.bridge?.setLoading(this.user_stage == 2)
        }
    }

    /**
     * 领取优惠券
     */
    suspend fun gainVoucher(couponCode: String): Boolean {
        // True only for code 0; any other code gives false.
        return APIServices.userService.receiveCoupon(couponCode).code == 0
    }

    suspend fun getRecommendDiaries(category: String, type:String, page: Int, pageSize: Int):List<CardEntity>{
        return APIServices.userService.guessYouLikeDiaryCard(category,type,page,pageSize).data
    }


}
