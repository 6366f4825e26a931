/*
 * A profile editing screen where the user can change avatar, nickname, signature, gender and city.
 * Every change is gathered into the view model's userUpdate entity, and the screen finishes once
 * the view model emits on saved. Two text inputs are built in code and attached to mNickBox and
 * mSignBox, and their listeners copy each keystroke into userUpdate. Gender and city choices write
 * into userUpdate and then push it through infoUpdated, whose observer bindUserInfo refreshes the
 * rows. An avatar is chosen through a bottom sheet, a permission check and a camera or gallery
 * activity, whose result reaches updateImagePath and is shown through imagePathUpdated.
 */
package com.renvozo.youyanapp.ui.app.userhome.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.account.core.MeltaZaManager
import app.common.util2.CommonUtils
import app.permission.PermissionBuilder
import app.common.ActivityUtils
import app.common.PuffUploader
import app.glide.loader.ImageLoadFactory
import app.base.ui.dialog.BottomMenuDialog
import app.log.Logger
import com.blankj.utilcode.util.KeyboardUtils
import com.renvozo.library.account.city.activity.MeltaZaChooseCityActivity
import com.renvozo.library.account.city.util.MeltaZaPlace
import com.renvozo.puff.PuffFileType
import com.renvozo.rensarix.common.CommonBaseActivity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.youyanapp.ui.app.userhome.viewmodel.UserEditViewModel
import com.renvozo.youyanapp.ui.data.UserUpdateEntity
import com.renvozo.yyym.R
import kotlinx.android.synthetic.main.activity_user_edit.*
import java.io.File

/**
 * Every view model access below casts to UserEditViewModel, which holds only because
 * createViewModel returns that type even though the declared type parameter is BaseViewModel.
 */
class UserEditActivity : CommonBaseActivity<BaseViewModel>(), View.OnClickListener {

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(UserEditViewModel::class.java)
    }

    /**
     * Builds a borderless, single-line, right-aligned input for one of the two rows. viewId
     * decides both the length cap and which field of userUpdate receives the text, so it must be
     * one of the two ids from the companion.
     */
    private fun createInputField(hint: String, viewId: Int): EditText {
        return EditText(this).apply {
            background = null
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.END
            }
            gravity = Gravity.END
            setHint(hint)
            setTextColor(CommonUtils.getColorCompat(R.color.ymyy_core_color_2c2e47))
            textSize = 14f
            setHintTextColor(CommonUtils.getColorCompat(R.color.ymyy_core_color_aeafb7))
            setId(viewId)
            maxLines = 1

            // Only the nickname is capped at 10 characters; the signature field has no filter
            // here.
            if (viewId == getNickInputId()) {
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
            }
            // Together with maxLines = 1, this keeps long text scrolling sideways on one line
            // instead of wrapping the row.
            setHorizontallyScrolling(true)
            inputType = InputType.TYPE_CLASS_TEXT
            addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // nothing
                }

                // This also fires for setText calls from bindUserInfo, so filling a field from
                // loaded data copies that value back into userUpdate as well. userUpdate is
                // created lazily if it is still null.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (viewId == getNickInputId()) {
                        val model = viewModel as UserEditViewModel
                        val text = s.toString()
                        if (model.userUpdate == null) {
                            model.initUserUpdate()
                        }
                        model.userUpdate?.screen_name = text
                    } else if (viewId == getSignInputId()) {
                        val model = viewModel as UserEditViewModel
                        val text = s.toString()
                        if (model.userUpdate == null) {
                            model.initUserUpdate()
                        }
                        model.userUpdate?.description = text
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    // nothing
                }
            })
        }
    }

    /**
     * Refreshes the rows from an entity. It is called by the infoUpdated observer on the first
     * load and again after each gender or city change, so it is written to be safe on repeated
     * calls.
     */
    fun bindUserInfo(updateEntity: UserUpdateEntity) {
        val tag = mHeadImage.tag
        // The tag doubles as a "custom avatar shown" marker, set here and by the picked-image
        // observer, so a later saved emission does not replace a newly chosen local image with
        // the server avatar.
        if (!TextUtils.isEmpty(updateEntity.avatar) && tag == null) {
            val request = ImageLoadFactory.createRequest(this)
            request.url = updateEntity.avatar
            request.load(mHeadImage)
            mHeadImage.tag = updateEntity.avatar
        }

        (mNickBox.findRightView(getNickInputId()) as EditText?)?.let {
            // Only an empty field is filled, so a later emission does not overwrite a nickname the
            // user has already typed. The signature row below follows the same rule.
            if (it.text.isNullOrEmpty() && !TextUtils.isEmpty(updateEntity.screen_name)) {
                it.setText(updateEntity.screen_name)
            }
        }

        (mSignBox.findRightView(getSignInputId()) as EditText?)?.let {
            if (it.text.isNullOrEmpty() && !TextUtils.isEmpty(updateEntity.description)) {
                it.setText(updateEntity.description)
            }
        }

        // The entity stores gender as "m" or "f"; any other value, including null, leaves the tip
        // blank.
        val genderTip: String = when (updateEntity.gender) {
            "m" -> CommonUtils.getLocalizedString(R.string.text_boy)
            "f" -> CommonUtils.getLocalizedString(R.string.text_girl)
            else -> "" // unknown -> ""
        }
        mGenderManager.setTipsText(genderTip)
        // Picks the most specific place name that is present. For example, an empty city_name with
        // province_name set shows the province; if both are empty, country_name is shown as it is,
        // even if it is empty.
        val locationTip = when {
            !TextUtils.isEmpty(updateEntity.city_name) -> {
                updateEntity.city_name
            }
            !TextUtils.isEmpty(updateEntity.province_name) -> {
                updateEntity.province_name
            }
            else -> {
                updateEntity.country_name
            }
        }
        mCityManager.setTipsText(locationTip)
    }

    override fun onClick(v: View?) {
        when (v) {
            mTvBack -> {
                finish()
            }
            // Saving takes one of three paths: with no chosen image it saves directly, with an
            // empty image file it saves without the image, and otherwise it uploads the file
            // first.
            mTvSave -> {
                val model = viewModel as UserEditViewModel
                if (TextUtils.isEmpty(model.imagePath)) {
                    model.saveEdit()
                } else {
                    var file = File(model.imagePath)
                    // File.length() returns 0 both for an empty file and for a path that does not
                    // exist, so either case drops the image and saves only the other fields.
                    if (file.length() == 0L) {
                        try {
                            file.delete()
                        } catch (e: Exception) {
                            Logger.e(e)
                        }
                        model.saveEdit()
                    } else {
                        model.showMessage("上传图片中...")
                        // A null access token becomes an empty string, so the uploader always
                        // receives a non-null token.
                        val puffUploadToken: String =
                            MeltaZaManager.getAccessToken() ?: ""
                        val imagePath = model.imagePath
                        val dir = PuffFileType.PHOTO
                        Logger.debug("AppEnvUtil---buildType-->release")
                        val isTestEnv = "release" == "test"
                        // The view model itself is passed to the uploader, and this branch does
                        // not call saveEdit here.
                        PuffUploader.uploadFile(
                            puffUploadToken,
                            imagePath,
                            dir,
                            model,
                            isTestEnv
                        )
                    }
                }
            }
            // The order in which options are added matters: pickImageSource treats the first item
            // as source 1 (camera) and the second as source 2 (gallery).
            mHeadImageBox -> {
                val options = ArrayList<String>()
                options.add("拍照")
                options.add("从相册中选择")

                KeyboardUtils.hideSoftInput(this)
                val bottomSheet = BottomMenuDialog(this)
                bottomSheet.build()
                bottomSheet.dialog!!.setCancelable(true)
                bottomSheet.dialog!!.setCanceledOnTouchOutside(true)
                for (option in options) {
                    bottomSheet.addItem(
                        option,
                        CommonUtils.getColorCompat(R.color.ymyy_core_color_2c2e47),
                        object :
                            BottomMenuDialog.OnItemClickListener {
                            override fun onItemClick(which: Int) {
                                pickImageSource(
                                    this@UserEditActivity,
                                    which
                                )
                            }
                        }
                    )
                }
                bottomSheet.show()
            }
            mGenderManager -> {
                KeyboardUtils.hideSoftInput(this)
                val options = ArrayList<String>()
                options.add("男")
                options.add("女")
                KeyboardUtils.hideSoftInput(this)
                val bottomSheet = BottomMenuDialog(this)
                bottomSheet.build()
                bottomSheet.dialog!!.setCancelable(true)
                bottomSheet.dialog!!.setCanceledOnTouchOutside(true)
                bottomSheet.cancelView?.visibility = View.GONE
                for (option in options) {
                    bottomSheet.addItem(
                        option,
                        CommonUtils.getColorCompat(R.color.ymyy_core_color_2c2e47),
                        object :
                            BottomMenuDialog.OnItemClickListener {
                            override fun onItemClick(which: Int) {
                                val model = viewModel as UserEditViewModel
                                // The index is which - 1, so the handler expects the first item to
                                // arrive as 1. With "男" first and "女" second, a which of 2 selects
                                // "女".
                                val gender = options[which - 1]
                                if (model.userUpdate == null) {
                                    model.initUserUpdate()
                                }
                                model.userUpdate?.let {
                                    if (TextUtils.isEmpty(gender)) {
                                        it.gender = ""
                                    } else {
                                        // Only text equal to the localized girl string maps to
                                        // "f"; any other selected option becomes "m".
                                        it.gender =
                                            if (gender == CommonUtils.getLocalizedString(R.string.text_girl)) "f" else "m"
                                        // Re-emitting the same entity runs bindUserInfo, which
                                        // updates the gender tip while keeping the typed text
                                        // fields.
                                        model.infoUpdated.value = it
                                    }
                                }
                            }
                        }
                    )
                }
                bottomSheet.show()
            }
            // The chosen place comes back in onActivityResult under REQ_CODE_PICK_CITY.
            mCityManager -> {
                KeyboardUtils.hideSoftInput(this)
                startActivityForResult(
                    Intent(this, MeltaZaChooseCityActivity::class.java),
                    REQ_CODE_PICK_CITY
                )
            }
        }
    }

    /**
     * The two input fields are attached before the observers are registered, so bindUserInfo can
     * find them through findRightView when data arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mTvBack.setOnClickListener(this)
        mTvSave.setOnClickListener(this)
        mHeadImageBox.setOnClickListener(this)
        mGenderManager.setOnClickListener(this)
        mCityManager.setOnClickListener(this)

        mNickBox.addRightView(
            createInputField(
                CommonUtils.getLocalizedString(R.string.text_input_2_between_10_word),
                getNickInputId()
            )
        )
        mSignBox.addRightView(
            createInputField(
                CommonUtils.getLocalizedString(R.string.text_has_not_sign_for_you),
                getSignInputId()
            )
        )

        (viewModel as UserEditViewModel).initUserUpdate()
        (viewModel as UserEditViewModel).infoUpdated.observe(
            this,
            Observer<UserUpdateEntity> { bindUserInfo(it) }
        )
        (viewModel as UserEditViewModel).saved.observe(
            this,
            Observer<Any?> { finish() }
        )
        (viewModel as UserEditViewModel).imagePathUpdated.observe(
            this,
            Observer<File?> { file ->
                val path = file?.path
                // Setting the tag to the local path makes later bindUserInfo calls skip the server
                // avatar, so the newly picked image stays on screen.
                if (!path.isNullOrEmpty()) {
                    val request = ImageLoadFactory.createRequest(this)
                    request.url = path
                    request.load(mHeadImage)
                    mHeadImage.tag = path
                }
            }
        )
    }

    /**
     * This only forwards to the superclass; permission outcomes in this class are handled through
     * the PermissionBuilder callbacks in requestPermissionsThen.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * source follows the avatar menu order: 1 means camera and 2 means gallery, and any other
     * value does nothing. When permission is missing, the same action is resumed from
     * requestPermissionsThen once it is granted.
     */
    fun pickImageSource(activity: UserEditActivity, source: Int) {
        if (source == 1) { // 拍摄
            if (ContextCompat.checkSelfPermission(
                    activity, PERM_CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // The photo path is stored before the camera returns, because the REQ_CODE_CAMERA
                // branch of onActivityResult reads it back from the view model.
                val path = ActivityUtils.takePhoto(activity)
                val model = activity.viewModel as UserEditViewModel
                model.imagePath = path
            } else {
                activity.requestPermissionsThen(
                    REQ_CODE_CAMERA,
                    PERM_CAMERA
                )
            }
        } else if (source == 2) { // 拾取相册
            // Despite its name, this flag is true when at least one storage permission is still
            // missing.
            val notGrantedPermissions = PERMISSIONS.asList()
                .any { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
            if (!notGrantedPermissions) {
                val requestCode =
                    REQ_CODE_PICK_PIC
                val intent =
                    Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    )
                intent.type = "image/*"
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.requestPermissionsThen(
                    REQ_CODE_PICK_PIC,
                    *PERMISSIONS
                )
            }
        }
    }

    /**
     * Asks for the given permissions and, on success, resumes the action that the request code
     * stands for: the gallery picker for REQ_CODE_PICK_PIC or the camera for REQ_CODE_CAMERA. Any
     * other code does nothing after a grant. Denial and "don't ask again" only show a toast.
     */
    private fun requestPermissionsThen(requestCode: Int, vararg permissions: String) {
        PermissionBuilder(this).apply {
            permissions(*permissions)
            onSuccess {
                if (requestCode == REQ_CODE_PICK_PIC) {
                    val intent =
                        Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        )
                    intent.type = "image/*"
                    startActivityForResult(intent, requestCode)
                } else if (requestCode == REQ_CODE_CAMERA) {
                    val path = ActivityUtils.takePhoto(this@UserEditActivity)
                    val model = viewModel as UserEditViewModel
                    model.imagePath = path
                }
            }
            onDenial {
                CommonUtils.showToast("你拒绝了权限申请")
            }
            onDoNotShow {
                CommonUtils.showToast("请在手机设置中对有颜开启授权～")
            }
        }.request()
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker, camera or city screen leaves the
     * current state unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQ_CODE_PICK_PIC -> {
                    // Permissions are checked again here; if a storage permission is missing, the
                    // picked image is ignored and a toast is shown instead.
                    val notGrantedPermissions = PERMISSIONS.toList()
                        .any {
                            ContextCompat.checkSelfPermission(
                                this,
                                it
                            ) != PackageManager.PERMISSION_GRANTED
                        }
                    if (!notGrantedPermissions) {
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            val uri = data.data
                            // data.data must be non-null at this point. A URI that cannot be
                            // resolved to a path is passed on as an empty string.
                            val picturePath =
                                CommonUtils.getFilePathFromUri(this, uri!!) ?: ""
                            Logger.debug("choose pic = $picturePath")
                            val model = viewModel as UserEditViewModel
                            model.updateImagePath(picturePath)
                        }
                    } else {
                        CommonUtils.showToast("请在手机设置中对有颜开启授权～")
                    }
                }
                // The camera result carries no data, so the path saved in pickImageSource or
                // requestPermissionsThen is what gets passed to updateImagePath.
                REQ_CODE_CAMERA -> {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            PERM_CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        if (resultCode == Activity.RESULT_OK &&
                            !TextUtils.isEmpty((this.viewModel as UserEditViewModel).imagePath)
                        ) {
                            Logger.debug((viewModel as UserEditViewModel).imagePath)
                            (viewModel as UserEditViewModel)
                                .updateImagePath((viewModel as UserEditViewModel).imagePath)
                        }
                    } else {
                        CommonUtils.showToast("请在手机设置中对有颜开启授权～")
                    }
                }
                // The chosen place is read from the "place" extra. Writing it into userUpdate and
                // re-emitting infoUpdated makes bindUserInfo show the new city, province or
                // country.
                REQ_CODE_PICK_CITY -> {
                    data?.let {
                        val place: MeltaZaPlace? =
                            it.getParcelableExtra("place")
                        place?.let {
                            val model = viewModel as UserEditViewModel
                            if (model.userUpdate == null) {
                                model.initUserUpdate()
                            }
                            model.userUpdate?.let { entity ->
                                entity.updateCityInfo(it)
                                model.infoUpdated.value = entity
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getSpmPage(): String? {
        return "rensarix_editprofilepage"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_edit
    }

    companion object {

        /**
         * The three request codes must stay distinct, because onActivityResult and
         * requestPermissionsThen both branch on them. REQ_CODE_PICK_PIC and REQ_CODE_CAMERA serve
         * both as activity request codes and as permission request keys.
         */
        private val REQ_CODE_PICK_PIC = 10003
        private val REQ_CODE_CAMERA = 10004
        private val REQ_CODE_PICK_CITY = 1001

        /**
         * Both storage permissions must be granted before the gallery is opened or its result is
         * used.
         */
        val PERMISSIONS = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val PERM_CAMERA = Manifest.permission.CAMERA

        /**
         * These ids are assigned to the created EditTexts and then used to find them again and to
         * tell the nickname field from the signature field in the text listener.
         */
        private fun getSignInputId(): Int {
            return R.id.ymyy_id_user_edit_sign_input
        }

        private fun getNickInputId(): Int {
            return R.id.ymyy_id_user_edit_nick_input
        }
    }
}
