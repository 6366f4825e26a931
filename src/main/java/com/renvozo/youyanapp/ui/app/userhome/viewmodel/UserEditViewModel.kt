/*
 * Holds the signed-in user's editable profile and saves it to the server. initUserUpdate copies
 * the session account into userUpdate, which the screen edits. saveEdit checks the network and the
 * nickname, then sends the fields through the user service and reports the outcome through saved.
 * An avatar upload reports back through onUploaded, which stores the new URL and calls saveEdit,
 * creating userUpdate first if needed.
 */
package com.renvozo.youyanapp.ui.app.userhome.viewmodel

import android.text.TextUtils
import app.account.UserSession
import app.callback.UploadListener
import app.common.util2.CommonUtils.getLocalizedString
import app.common.util2.launchVmRequest
import app.log.Logger
import com.renvozo.yyym.R
import com.renvozo.rensarix.core.data.UploadFileEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.youyanapp.api.APIServicesHolder
import com.renvozo.youyanapp.ui.data.UserUpdateEntity
import com.blankj.utilcode.util.NetworkUtils
import androidx.lifecycle.MutableLiveData
import java.io.File

/**
 * 用户编辑信息
 */
class UserEditViewModel : BaseViewModel(), UploadListener {

    /**
     * Stays null until initUserUpdate or a successful upload fills it; saveEdit only validates and
     * sends when it is set.
     */
    @JvmField
    var userUpdate: UserUpdateEntity? = null

    val saved: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val infoUpdated: MutableLiveData<UserUpdateEntity> by lazy { MutableLiveData<UserUpdateEntity>() }
    val imagePathUpdated: MutableLiveData<File?> by lazy { MutableLiveData<File?>() }

    /**
     * Keeps the last accepted local image path; empty or missing paths never overwrite it, and a
     * successful upload clears it.
     */
    @JvmField
    var imagePath: String = ""

    /**
     * Snapshots the session account with the current token, so later session changes don't reach
     * the draft until this runs again.
     */
    fun initUserUpdate() {
        val account = UserSession.account
        userUpdate = UserUpdateEntity(
            UserSession.instance.token,
            account.avatar,
            account.screen_name,
            account.description,
            account.gender,
            account.country_name,
            account.province_name,
            account.city_name,
            account.country,
            account.province,
            account.city
        )

        infoUpdated.value = userUpdate
    }

    /**
     * check info & save
     */
    fun saveEdit() {
        // The second lambda only clears the loading state and posts nothing to saved.
        launchVmRequest({
            // Checked before showLoading, so going offline shows a message without any loading
            // state.
            if (NetworkUtils.isConnected().not()) { // There is no network
                saved.value = getLocalizedString(R.string.text_server_time_out)
                return@launchVmRequest
            }

            showLoading()
            userUpdate?.apply {
                if (TextUtils.isEmpty(screen_name)) {
                    showContent()
                    saved.value = getLocalizedString(R.string.text_please_input_nickname)
                    return@launchVmRequest
                }

                // Nickname rule: 4..20 width units (code points outside 0..255 count twice),
                // no '@', '#', ':', full-width colon or space, and not a plain number
                val nickname = screen_name
                // Worked example: "ab中文" gives 1+1+2+2 = 6, so it passes; "abc" gives 3 and fails.
                // Characters outside the Basic Multilingual Plane count 4, because both surrogate
                // indices exceed 255.
                var nicknameValid = false
                if (nickname != null && !TextUtils.isEmpty(nickname)) {
                    var width = 0
                    for (index in 0 until nickname.length) {
                        val codePoint = Character.codePointAt(nickname, index)
                        if (codePoint < 0 || 255 < codePoint) {
                            width += 2
                        } else {
                            width++
                        }
                    }
                    if (width <= 20 && width >= 4 && !nickname.contains("@")
                        && !nickname.contains("#")
                        && !nickname.contains(":")
                        && !nickname.contains("\uff1a")
                        && !nickname.contains(" ")
                    ) {
                        nicknameValid = true
                        // A nickname that parses as a Long, such as "12345", is rejected even
                        // though its width and characters pass.
                        try {
                            nickname.toLong()
                            nicknameValid = false
                        } catch (e: Exception) {
                            // not a number
                        }
                    }
                }

                // Each failure, including empty or overlong names, posts the same rule message and
                // skips the server call.
                if (!nicknameValid) {
                    showContent()
                    saved.value = getLocalizedString(R.string.text_nickname_rule_is_not_correct)
                    return@launchVmRequest
                }

                Logger.log("updateUserInfo = $this")
                APIServicesHolder.userService.updateUserInfo(
                    mt_uid,
                    avatar,
                    screen_name,
                    description,
                    gender,
                    country_name,
                    province_name,
                    city_name,
                    country,
                    province,
                    city
                )
            }

            // An empty string marks success here, unlike the localized messages posted on
            // failures.
            showContent()
            saved.value = ""
        }, {
            showContent()
        }, statusData)
    }

    /**
     * update image path
     */
    fun updateImagePath(path: String) {
        // Missing files and empty paths are ignored, so imagePath and imagePathUpdated keep their
        // previous values.
        if (TextUtils.isEmpty(path)) {
            return
        }

        val file = File(path)
        if (file.exists() && file.isFile) {
            imagePath = path
            val imageFile = File(imagePath)
            // The file was just checked, so in practice the File is posted rather than null.
            imagePathUpdated.value = 
                if (imageFile.exists() && imageFile.isFile) {
                    imageFile
                } else {
                    null
                }
            
        }
    }

    /**
     * Loading is cleared first; on success, saveEdit shows it again while the profile is sent.
     */
    override fun onUploaded(uploaFileEntry: UploadFileEntity) {
        showContent()
        when (uploaFileEntry.isSucc) {
            true -> {
                // An upload can finish before the screen initialised the draft, so the draft is
                // built from the session here.
                if (userUpdate == null) {
                    initUserUpdate()
                }
                userUpdate?.apply { avatar = uploaFileEntry.url }
                imagePath = ""
                // The nickname is revalidated here too, so an invalid nickname blocks the avatar
                // change from being saved.
                saveEdit()
            }
            false -> {
                // A failed upload reports the same message as having no network and leaves
                // userUpdate unchanged.
                saved.value = getLocalizedString(R.string.text_server_time_out)
            }
        }
    }

    override fun onProgress(key: String, uploadBytes: Long, totalByte: Double) {
    }

    override fun onStart() {
    }

}
