/*
 * Chat input bar that switches the bottom area between typed text, an emoji grid, a press-to-talk
 * button and an add-box grid of photo and camera actions. It must be bound to a message list view
 * and its wrapping box, and onCreate must be called before delayed scrolling and keyboard tracking
 * work. onDestroy undoes that keyboard registration. Keyboard callbacks record whether the soft
 * keyboard is up, and this flag, together with panel visibility, decides how switchInputMode locks
 * the list height while panels swap. Voice recording keeps its recorder, file and timing in the
 * shared AudioRecordState object, and photo, album and permission results come back through
 * onActivityResult with the request codes in the companion.
 */
package com.renvozo.rensarix.im.api.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemClickListener
import app.permission.PermissionBuilder
import app.common.ActivityUtils
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter
import app.ui.common.CommonDialog
import com.app.client.im.R
import i.a.a.d.config.ImConfig
import app.keyboard.ActivityHelper
import app.keyboard.KeyboardListener
import app.keyboard.KeyboardMonitor
import ui.im.model.InputOption
import i.a.a.d.callback.ImStatusListener
import app.audio.AudioPlayUtil
import app.audio.AudioRecordState
import app.client.sdk.im.chat.message.view.AddBoxAdapter
import ui.popup.PopupDismissListener
import ui.popup.PopupState
import app.common.util2.CommonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renvozo.rensarix.core.widget.multitype.Items
import com.renvozo.rensarix.im.ui.im.item.IMEmojiAdapter
import kotlinx.android.synthetic.main.ymyy_im_input_bar.view.*
import java.io.File
import java.io.IOException

/**
 * 聊天输入栏：文字、表情、语音以及相册/拍照入口
 **/
@Keep
class YmyyIMInputView : LinearLayout, KeyboardListener, ItemClickListener {

    /**
     * Host activity; assigned only when the view is built from a FragmentActivity, and used for
     * permission checks, startActivityForResult, dialogs and inflating the voice popup.
     */
    private lateinit var mContext: FragmentActivity;

    /**
     * Target for text, voice and image sends and for scrolling; bindYmyyIMMessageListView must run
     * before any of those paths, or the lateinit access throws.
     */
    private lateinit var messageListView: YmyyIMMessageListView

    // 包装到底部的布局
    private lateinit var messageListViewBox: View

    /**
     * The voice hint popup from the latest press; voiceHint replaces it on each ACTION_DOWN, and
     * ACTION_UP or ACTION_CANCEL dismisses it.
     */
    private var mPopupWindow: PopupWindow? = null
    /**
     * Created in onCreate and nulled in onDestroy; while null, scrollMessage2End and the delayed
     * work in onKeyBoardShow silently do nothing because they use safe calls.
     */
    private var delayHandle: Handler? = null//延时用的Handle
    /**
     * Set during ACTION_MOVE once the finger is more than 200 px above where it went down; on
     * ACTION_UP it selects cancelling instead of sending.
     */
    private var isWillCancel: Boolean = false
    /**
     * Height of et_chat at the previous text change; it stays 0 until the first change, so the
     * first measurement never triggers a scroll.
     */
    private var et_chat_last_height = 0
    /**
     * Kept in step by onKeyBoardShow and onKeyBoardHidden; decides whether panel switches lock the
     * list height and whether canBackAndBack closes the keyboard.
     */
    private var keyboardDisplay = false
    /**
     * Views inside the current voice popup, re-pointed in voiceHint so ACTION_MOVE updates the
     * popup that is showing.
     */
    private var popText: TextView? = null
    private var popIcon: ImageView? = null

    /**
     * 软键盘回调
     */
    private var onInputViewCallback: ImStatusListener? = null

    /**
     * Last keyboard offset applied as the height of layout_add; 0 until updateAddLayoutHeight
     * first sees a positive offset.
     */
    private var keyboardHeight = 0

    /**
     * The adapter and the list it shows are shared by initAddBoxView and addInputOption, so
     * appended options land after the two built-in ones.
     */
    private val addBoxAdapter = MultiTypeAdapter()
    private val addBoxData = Items()

    // 文件路径
    private var fileUrl = ""

    // 拍照信息
    private var outputImagePath: String = ""

    // 按下说话按钮时的纵坐标
    private var press_down_start_y = -1.0f

    /**
     * Both constructors run init, which returns early for a context that is not a
     * FragmentActivity.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    //---------------------------- 初始化内容 ----------------------------//
    private fun init(ctx: Context?) {
        if (ctx !is FragmentActivity) {
            return
        }
        mContext = ctx
        val activity = ctx
        LayoutInflater.from(activity).inflate(R.layout.ymyy_im_input_bar, this)
        orientation = LinearLayout.VERTICAL
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )
        setBackgroundColor(
            CommonUtils.getColorCompat(R.color.ymyy_core_color_f7f7f8)
        )
        initChatInput()
        activity.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
    }

    /**
     * 加号框的内容列表页面
     */
    private fun initAddBoxView() {
        // Builds the add-box grid with four columns and two built-in options; the third
        // InputOption argument is a view id that comes back as the position in itemClicked.
        val mAddBoxListView = findViewById<RecyclerView>(R.id.mAddBoxListView)!!
        addBoxAdapter.register(InputOption::class.java, AddBoxAdapter(mContext, this))
        addBoxData.add(
            InputOption(
                CommonUtils.getDrawableRes(R.drawable.ymyy_im_photo_select),
                CommonUtils.getLocalizedString(R.string.ymyy_text_photograph),
                R.id.ymyy_im_id_input_add_box_photo_clicked
            )
        )
        addBoxData.add(
            InputOption(
                CommonUtils.getDrawableRes(R.drawable.ymyy_im_camera_select),
                CommonUtils.getLocalizedString(R.string.ymyy_text_photographer),
                R.id.ymyy_im_id_input_add_box_photograph_clicked
            )
        )
        addBoxAdapter.setItems(addBoxData)
        mAddBoxListView.layoutManager = GridLayoutManager(mContext, 4)
        mAddBoxListView.adapter = addBoxAdapter
    }

    /**
     * 初始化 输入框和按钮
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initChatInput() {
        // The emoji strings come from a resource array and are shown eight per row; tapping one
        // inserts it at the cursor, so text "ab" with the cursor at 1 becomes "a", the emoji, then
        // "b". Any exception during the insert falls back to appending at the end.
        val emojiList = resources.getStringArray(R.array.ymyy_emojiicon).toList()
        val mEmojiListView = findViewById<RecyclerView>(R.id.recyclerView_emoji)!!
        val emojiAdapter = IMEmojiAdapter(emojiList)
        mEmojiListView.layoutManager = GridLayoutManager(mContext, 8)
        mEmojiListView.adapter = emojiAdapter
        emojiAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val emoji = adapter.getItem(position) as String
            try {
                val insertPosition = et_chat.selectionStart
                et_chat.text?.insert(insertPosition, emoji)
            } catch (e: Exception) {
                et_chat.append(emoji)
            }
        }
        // The delete button simulates a hardware delete key rather than editing the text directly,
        // so it removes the character before the cursor or the selection.
        mEmojiDel.setOnClickListener {
            backText()
        }
        // Tapping the input while a panel is open freezes the list height, switches to keyboard
        // mode and unfreezes after 200 ms; returning false lets the EditText still take focus and
        // place the cursor.
        et_chat.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP && addBoxDisplay()) {
                lockContentHeight()
                switchInputMode(
                    VIEW_MODE_KEYBOARD
                )
                unlockContentHeightDelayed()
            }
            false
        }

        et_chat.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Scrolls to the end only when the input has grown since the last change and an
            // earlier height was recorded, for example a growth from 48 to 96 px; a last height of
            // 0 is only recorded.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val h = et_chat.height
                if (1 <= et_chat_last_height && h > et_chat_last_height) {
                    scrollMessage2End()
                }
                et_chat_last_height = h
            }

            // The send button's selected state and the delete button's enabled state and colour
            // both follow whether the text is empty.
            override fun afterTextChanged(s: Editable?) {
                btn_send.isSelected = !(s == null || s.isEmpty())
                if (s == null || s.isEmpty()) {
                    mEmojiDel.isEnabled = false
                    mEmojiDel.setTextColor(
                        CommonUtils.getColorCompat(R.color.ymyy_im_color_d9d9de)
                    )
                } else {
                    mEmojiDel.isEnabled = true
                    mEmojiDel.setTextColor(
                        CommonUtils.getColorCompat(R.color.ymyy_core_color_2c2e47)
                    )
                }
            }
        })
        // Trimming drops leading and trailing characters at or below a space, so whitespace-only
        // text is neither sent nor cleared.
        btn_send.setOnClickListener {
            val data = et_chat.text.toString()
            val msg = data.trim { it <= ' ' }
            if (msg.isNotEmpty()) {
                messageListView.sendTxtMessage(msg)
                et_chat.setText(null)
            }
        }
        iv_action_more.setOnClickListener {
            switchInputMode(VIEW_MODE_FILE)
        }
        // With every audio permission granted, this toggles between audio and keyboard mode: a
        // selected voice button means audio mode is on, so tapping returns to the keyboard;
        // otherwise audio mode is shown and the keyboard hidden. Without permissions it only
        // starts the request.
        iv_action_voice.setOnClickListener {
            val activity = mContext
            val permissions = REQUEST_AUDIO_AND_WRITE.toList()
            val sdkPermission = permissions.all { permission ->
                ContextCompat.checkSelfPermission(
                    activity,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            }
            if (sdkPermission) {
                if ((if (iv_action_voice.isSelected) VIEW_MODE_KEYBOARD else VIEW_MODE_AUDIO) == VIEW_MODE_KEYBOARD) {
                    switchInputMode(
                        VIEW_MODE_KEYBOARD
                    )
                } else {
                    switchInputMode(
                        VIEW_MODE_AUDIO
                    )
                    closeKeyboard()
                }
            } else {
                initPermission(
                    REQUEST_CODE_OPEN_AUDIO,
                    TIPS_REQUEST_CODE_OPEN_AUDIO,
                    *REQUEST_AUDIO_AND_WRITE
                )
            }
        }
        // A selected emoji button means the emoji panel is open; tapping it again returns to
        // typing by focusing the input and toggling the soft input, with the list height locked
        // around the switch. Otherwise it toggles the emoji panel through switchInputMode.
        iv_action_emoji.setOnClickListener {
            if (iv_action_emoji.isSelected) {
                lockContentHeight()
                switchInputMode(
                    VIEW_MODE_KEYBOARD
                )
                et_chat.requestFocus()
                val imm = Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.toggleSoftInput(2, 1)
                unlockContentHeightDelayed()
            } else {
                switchInputMode(
                    VIEW_MODE_EMOJI
                )
            }
        }
        //点击说话
        tv_speak.setOnTouchListener { _, event ->
            when (event.action) {
                // Before recording, any voice playback still held in AudioPlayUtil is stopped, its
                // animation reset to the first frame and the player released, so playback and
                // recording do not overlap.
                MotionEvent.ACTION_DOWN -> {

                    //停止上一次语音动画
                    val animationDrawable = AudioPlayUtil.currentAnimation;
                    val animation = AudioPlayUtil.player;
                    if (animation != null) {
                        LogUtils.d("上次语音动画view = $animationDrawable")
                        animationDrawable?.stop();
                        animationDrawable?.selectDrawable(0)
                        AudioPlayUtil.player?.stop()
                        AudioPlayUtil.player?.release()
                        AudioPlayUtil.player = null
                    }


                    // The down position is kept for the move distance check, then the popup is
                    // shown and recording starts, with its path kept for sending.
                    press_down_start_y = event.y
                    tv_speak.setText(
                        CommonUtils.getLocalizedString(
                            R.string.ymyy_text_move_up_send
                        )
                    )
                    voiceHint()
                    fileUrl =
                            startRecording(mContext).toString()
                }

                // Screen y grows downward, so start minus current is the upward distance: down at
                // 900 and now at 650 gives 250, which exceeds 200 and enters the cancel state;
                // moving back to 750 gives 150 and restores the normal hint.
                MotionEvent.ACTION_MOVE -> run<Unit> {
                    if (press_down_start_y - event.y > 200) {
                        isWillCancel = true
                        popText?.text = CommonUtils.getLocalizedString(R.string.ymyy_text_cancel_send_by_to_unpressed)
                        popText?.setTextColor(
                            CommonUtils.getColorCompat(
                                R.color.ymyy_im_color_ff5252
                            )
                        )
                        popIcon?.setImageDrawable(
                            CommonUtils.getDrawableRes(
                                R.drawable.ymyy_im_voice_cancel_hint
                            )
                        )

                    } else {
                        isWillCancel = false
                        popText?.text = CommonUtils.getLocalizedString(R.string.ymyy_text_cancel_send_by_to_upward)
                        popText?.setTextColor(
                            CommonUtils.getColorCompat(
                                R.color.ymyy_core_color_ffffff
                            )
                        )
                        popIcon?.setImageDrawable(
                            CommonUtils.getDrawableRes(
                                R.drawable.ymyy_im_voice_hint
                            )
                        )
                    }
                }

                // Release either discards the recording or stops it and reads its length in
                // seconds.
                MotionEvent.ACTION_UP -> {
                    tv_speak.setText(
                        CommonUtils.getLocalizedString(
                            R.string.ymyy_text_pressed_speak
                        )
                    )
                    press_down_start_y = -1.0f

                    if (isWillCancel) {
                        cancelRecording()
                    } else {

                        //获取录音时长
                        val elapsedTime = stopRecording()

                        // isRecording is set only after prepare succeeds in startRecording, and
                        // stopRecording leaves it unchanged, so a failed start sends nothing here.
                        if (AudioRecordState.isRecording) {
                            // Recordings shorter than one second only show a toast. Longer ones
                            // are sent with the length floored to one decimal: 3.47 s gives
                            // floor(34.7) = 34, then 3.4.
                            if (elapsedTime < 1) {
                                CommonUtils.showToast(CommonUtils.getLocalizedString(R.string.ymyy_text_the_audio_is_so_short))
                            } else {
                                scrollMessage2End()
                                messageListView.sendVoiceMessage(
                                    fileUrl,
                                    Math.floor((elapsedTime.toFloat() * 10).toDouble()).toFloat() / 10
                                )
                            }
                        }
                    }
                    // The popup is dismissed and the cancel flag cleared whether the recording was
                    // sent, discarded or too short.
                    mPopupWindow?.dismiss()
                    isWillCancel = false
                }

                // A cancelled gesture, such as a parent taking over the touch, always discards the
                // recording.
                MotionEvent.ACTION_CANCEL -> {
                    isWillCancel = false
                    mPopupWindow?.dismiss()
                    cancelRecording()
                    tv_speak.setText(
                        CommonUtils.getLocalizedString(
                            R.string.ymyy_text_pressed_speak
                        )
                    )
                }
            }

            true
        }
        initAddBoxView()
    }

    /**
     * 发送相关的内容，接入层回调
     */
    override fun itemClicked(position: Int, item: Any?) {
        // Here position is the option's id, not its index. The album option opens the image picker
        // when read and write storage are granted; the host must route the result back to
        // onActivityResult with REQUEST_CODE_OPEN_ALBUM.
        when (position) {
            R.id.ymyy_im_id_input_add_box_photo_clicked -> {
                if (REQUEST_READ_AND_WRITE.toList().all { permission ->
                        ContextCompat.checkSelfPermission(
                            mContext,
                            permission
                        ) == PackageManager.PERMISSION_GRANTED
                    }
                ) {
                    val i = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    i.type = "image/*"
                    mContext.startActivityForResult(i, REQUEST_CODE_OPEN_ALBUM)
                } else {
                    initPermission(
                        REQUEST_CODE_OPEN_ALBUM,
                        TIPS_REQUEST_CODE_OPEN_ALBUM,
                        *REQUEST_READ_AND_WRITE
                    )
                }
            }
            // The camera option stores the path from ActivityUtils.getTakePhotoPath, which
            // onActivityResult later reads for the REQUEST_CODE_OPEN_CAMERA result.
            R.id.ymyy_im_id_input_add_box_photograph_clicked -> {
                if (ContextCompat.checkSelfPermission(
                        mContext,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    closeKeyboard()
                    outputImagePath = ActivityUtils.getTakePhotoPath(mContext);
                } else {
                    initPermission(
                        REQUEST_CODE_OPEN_CAMERA,
                        TIPS_REQUEST_CODE_OPEN_CAMERA,
                        Manifest.permission.CAMERA
                    )
                }
            }
            else -> {
                // Any other id, such as one from an option added through addInputOption, is passed
                // with its item to onInputViewCallback.onMessageFailed; nothing happens when no
                // callback is set or the item is not an InputOption.
                if (onInputViewCallback != null && item is InputOption) {
                    onInputViewCallback?.onMessageFailed(position, item)
                }
            }
        }
    }


    /**
     * The request code picks what happens after a grant: the album code opens the picker, the
     * camera code stores a photo path, and the audio code does nothing, so the user taps the voice
     * button again. A plain denial shows a toast; a permanent denial shows the settings dialog
     * with the given message.
     */
    private fun initPermission(requestCode: Int, message: String, vararg permission: String) {
        PermissionBuilder(mContext).permissions(*permission)
            .onSuccess {
                when (requestCode) {
                    REQUEST_CODE_OPEN_ALBUM -> {
                        // 成功后的操作
                        val albumIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        albumIntent.type = "image/*"
                        mContext.startActivityForResult(albumIntent, REQUEST_CODE_OPEN_ALBUM)
                    }
                    REQUEST_CODE_OPEN_CAMERA -> {
                        outputImagePath = ActivityUtils.getTakePhotoPath(mContext);
                    }
                }
            }
            .onDenial {
                // 拒绝的回调
                //拒绝了权限的申请
                CommonUtils.showToast("你拒绝了权限申请")
            }
            .onDoNotShow {
                // 拒绝且点击了不再询问
                //没有允许权限
                showPermissionDialog(message)
            }.request()
    }


    private fun closeKeyboard() {
        KeyboardUtils.hideSoftInput(et_chat)
    }


    /**
     * Confirming opens the app settings screen with request code 10001; cancelling shows the
     * denial toast. Both buttons dismiss the dialog.
     */
    private fun showPermissionDialog(message: String): Unit {
        val dialog = CommonDialog(mContext)
        dialog.setMessage(message)
        dialog.setTitleText("权限申请")
        dialog.setConfirmText("去设置")
        dialog.setCancelText("拒绝")
        dialog.setClickListener(object : CommonDialog.CommonDialogListener {
            override fun onCancel() {
                CommonUtils.showToast("你拒绝了权限申请")
                dialog.dismiss()
            }

            override fun onConfirm() {
                ActivityUtils.openAppSettings(mContext, 10001)
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * Undoes onCreate: this view leaves the activity's KeyboardMonitor, and when no listeners
     * remain the monitor is stopped and dropped from ActivityHelper.cache.
     */
    fun onDestroy() {
        delayHandle = null
        val activity = ActivityHelper.findActivity(this@YmyyIMInputView)
        if (activity == null) {
            ActivityHelper.logMessage("unRegister时获取activity失败")
            return
        }
        //这里主要取出监听者来，并移除
        //所有没有监听者的Activity并删掉其中的变量
        val keyboardMonitor = ActivityHelper.cache[activity]
        if (keyboardMonitor != null) {
            keyboardMonitor.listeners.remove(this@YmyyIMInputView)
            if (keyboardMonitor.listeners.isEmpty()) {
                keyboardMonitor.running = false
                ActivityHelper.cache.remove(activity)
            }
        }
    }


    /**
     * 切换输入框的状态
     * @param switchMode Int
     */
    fun switchInputMode(switchMode: Int) {

        if (switchMode == VIEW_MODE_AUDIO) {
            iv_action_voice.isSelected = true
            tv_speak.visibility = View.VISIBLE
            et_chat.visibility = View.GONE
            hideAddBox()
        } else if (switchMode == VIEW_MODE_KEYBOARD) {
            iv_action_voice.isSelected = false
            tv_speak.visibility = View.GONE
            et_chat.visibility = View.VISIBLE
            hideAddBox()
        } else if (switchMode == VIEW_MODE_EMOJI) {
            iv_action_voice.isSelected = false
            tv_speak.visibility = View.GONE
            et_chat.visibility = View.VISIBLE
            // With the panel already open, emoji mode closes it when emoji is showing, or swaps
            // the add box for emoji; with the keyboard up, the list height is held fixed while the
            // keyboard gives way to the panel.
            if (layout_add.visibility == VISIBLE) {
                if (mEmojiBox.visibility == VISIBLE) {
                    layout_add.visibility = View.GONE
                    iv_action_emoji.isSelected = false
                } else {
                    showEmojiBox()
                }
            } else if (keyboardDisplay) {
                lockContentHeight()//锁定listview高度，防调整大小
                showEmojiBox()
                unlockContentHeightDelayed()//延时解除高度锁定
            } else {
                showEmojiBox()
            }
        } else if (switchMode == VIEW_MODE_FILE) {
            // Same toggle as emoji mode, but for the add box; closing here leaves the emoji
            // button's state as showFileBox last set it.
            if (layout_add.visibility == VISIBLE) {
                if (mAddBox.visibility == VISIBLE) {
                    layout_add.visibility = View.GONE
                } else {
                    showFileBox()
                }
            } else if (keyboardDisplay) {
                lockContentHeight()//锁定listview高度，防调整大小
                showFileBox()
                unlockContentHeightDelayed()//延时解除高度锁定
            } else {
                showFileBox()
            }
        }
    }

    /**
     * 显示文件操作
     */
    private fun showFileBox() {
        layout_add.visibility = View.VISIBLE
        updateAddLayoutHeight()
        mAddBox.visibility = View.VISIBLE
        mEmojiBox.visibility = View.GONE
        iv_action_emoji.isSelected = false
        closeKeyboard()
        scrollMessage2End()
        onInputViewCallback?.onConnectionStateChanged(true, 2)
    }

    /**
     * 显示表情
     */
    private fun showEmojiBox() {
        layout_add.visibility = View.VISIBLE
        updateAddLayoutHeight()
        mEmojiBox.visibility = View.VISIBLE
        mAddBox.visibility = View.GONE
        iv_action_emoji.isSelected = true
        closeKeyboard()
        scrollMessage2End()
        onInputViewCallback?.onConnectionStateChanged(true, 1)
    }

    /**
     * 注册键盘监听
     */
    fun onCreate(savedInstanceState: Bundle?) {
        delayHandle = Handler(mContext.mainLooper)
        val activity = ActivityHelper.findActivity(this)
        if (activity == null) {
            ActivityHelper.logMessage("register时获取activity失败！")
            return
        }
        //从cache中拿出该activity的监听器管理对象
        var keyboardMonitor = ActivityHelper.cache[activity]
        //如果没拿到，就new一个,并开启监听线程
        if (keyboardMonitor == null) {
            keyboardMonitor = KeyboardMonitor(activity)
        }
        //添加进入监听
        keyboardMonitor.listeners.add(this)
        //开启监听线程
        if (!keyboardMonitor.listeners.isEmpty()) {
            keyboardMonitor.running = true
            if (keyboardMonitor.monitorThread.state == Thread.State.NEW) {
                keyboardMonitor.monitorThread.start()
            }
        }
        ActivityHelper.cache[activity] = keyboardMonitor
    }

    /**
     * The panel height and input focus are refreshed 300 ms later, after the keyboard size has
     * settled, with a second scroll only if the height changed. The flag is set at once, and
     * (true, 3) is reported on the view's queue.
     */
    override fun onKeyBoardShow() {
        LogUtils.d("软键盘onKeyBoardShow")
        delayHandle?.postDelayed(
            {
                val resize = updateAddLayoutHeight()

                et_chat.requestFocus()
                if (resize) {
                    scrollMessage2End()
                }
            }, 300
        )

        keyboardDisplay = true
        scrollMessage2End()
        post {
            onInputViewCallback?.onConnectionStateChanged(true, 3)
        }
    }

    /**
     * Clears the keyboard flag and reports (false, 0) on the view's queue.
     */
    override fun onKeyBoardHidden() {
        LogUtils.d("软键盘onKeyBoardHidden")
        keyboardDisplay = false
        post {
            onInputViewCallback?.onConnectionStateChanged(false, 0)
        }
    }

    /**
     * 输入框支持删除功能
     */
    private fun backText() {
        val down = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
        val up = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)
        et_chat.onKeyDown(KeyEvent.KEYCODE_DEL, down)
        et_chat.onKeyUp(KeyEvent.KEYCODE_DEL, up)
    }

    /**
     * 是否是加号框显示
     */
    private fun addBoxDisplay(): Boolean {
        return layout_add.visibility == VISIBLE
    }

    /**
     * 隐藏FileBox
     */
    private fun hideAddBox() {
        layout_add.visibility = View.GONE
        mEmojiBox.visibility = View.GONE
        iv_action_emoji.isSelected = false
    }

    /**
     * 锁定内容高度，防止跳闪
     */
    fun lockContentHeight() {
        val params = messageListViewBox
            .layoutParams as LayoutParams
        params.height = messageListViewBox.height
        params.weight = 0f
        scrollMessage2End()
    }


    /**
     * 延时滚动内容到底部
     */
    fun scrollMessage2End() {
        delayHandle?.postDelayed(
            {
                messageListView.scrollToEnd()
            }, 10L
        )
    }

    /**
     * 开始录音
     * @return 录音文件路径
     */
    private fun startRecording(appContext: Context): String? {
        AudioRecordState.outputFile = null
        AudioRecordState.isRecording = false
        try {
            if (null != AudioRecordState.recorder) {
                AudioRecordState.recorder?.release()
                AudioRecordState.recorder = null
            }
            AudioRecordState.recorder =
                MediaRecorder()
            AudioRecordState.elapsedSeconds = System.currentTimeMillis() * 1.0
            AudioRecordState.recorder?.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioChannels(1)
                setAudioSamplingRate(8000)
                setAudioEncodingBitRate(64000)
                AudioRecordState.filePath = "im" + System.currentTimeMillis() + ".amr"
                AudioRecordState.fileName = appContext.externalCacheDir!!.absolutePath + "/" + AudioRecordState.filePath
                LogUtils.i("========${AudioRecordState.fileName}")
                val file = File(AudioRecordState.fileName)
                AudioRecordState.outputFile = file
                setOutputFile(file.absolutePath)
                prepare()
                AudioRecordState.isRecording = true
                start()
                LogUtils.d("voice", "start voice recording to file:" + AudioRecordState.outputFile?.absolutePath)
                return AudioRecordState.outputFile?.absolutePath
            }
        } catch (ex: IOException) {
            LogUtils.e("voice", "prepare() failed")
        }
        return ""
    }


    /**
     * 结束录音
     * @return Double
     */
    private fun stopRecording(): Double {

        // Converts the stored start time into seconds: started at 1000000 ms and stopped at
        // 1003470 ms gives 3.47. stop and release follow, and an empty output file is deleted.
        AudioRecordState.elapsedSeconds = (System.currentTimeMillis() - AudioRecordState.elapsedSeconds) / 1000.0

        try {
            if (AudioRecordState.recorder != null) {
                AudioRecordState.recorder?.stop()
                AudioRecordState.recorder?.release()
                AudioRecordState.recorder = null

                AudioRecordState.outputFile?.let {
                    if (it.isFile && it.length() == 0L) {
                        it.delete()
                    }
                }
            }
        } catch (e: Throwable) {
        }

        return AudioRecordState.elapsedSeconds
    }

    /**
     * 取消录音并删除录音文件
     */
    private fun cancelRecording() {
        val recorder = AudioRecordState.recorder
        if (recorder != null) {
            try {
                recorder.stop()
                AudioRecordState.recorder!!.release()
                AudioRecordState.recorder = null
                AudioRecordState.outputFile?.let {
                    if (it.exists() && !it.isDirectory) {
                        it.delete()
                    }
                }
            } catch (e: RuntimeException) {
            }
            AudioRecordState.isRecording = false
        }
    }

    /**
     * Called with results the host forwards. The camera result sends the stored photo on RESULT_OK
     * with a non-empty path, the album result converts the picked Uri to a file path before
     * sending, and the audio code only shows the settings dialog when permissions are still
     * missing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            //拍照返回
            REQUEST_CODE_OPEN_CAMERA -> {
                val cameraPermission =
                    ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                if (cameraPermission) {
                    if (Activity.RESULT_OK == resultCode && !TextUtils.isEmpty(outputImagePath)) {
                        LogUtils.d(outputImagePath)
                        messageListView.scrollToEnd()
                        messageListView.sendImageMessage(outputImagePath)
                    }
                } else {
                    showPermissionDialog(TIPS_REQUEST_CODE_OPEN_CAMERA)
                }
            }
            REQUEST_CODE_OPEN_ALBUM -> {
                val sdkPermission = REQUEST_READ_AND_WRITE.toList().all { permission ->
                    ContextCompat.checkSelfPermission(
                        mContext,
                        permission
                    ) == PackageManager.PERMISSION_GRANTED
                }
                if (sdkPermission) {
                    if (Activity.RESULT_OK == resultCode && data != null) {
                        val pickImgUri = data.data!!
                        LogUtils.d("im--REQUEST_CODE_OPEN_ALBUM-->pickImgUrl-->$pickImgUri")
                        val filePath = CommonUtils.getFilePathFromUri(mContext, pickImgUri)
                        LogUtils.d("im--REQUEST_CODE_OPEN_ALBUM-->--filePath-->$filePath")
                        messageListView.scrollToEnd()
                        messageListView.sendImageMessage(filePath!!)
                    }
                } else {
                    showPermissionDialog(TIPS_REQUEST_CODE_OPEN_ALBUM)
                }
            }
            REQUEST_CODE_OPEN_AUDIO -> {
                val audioPermission = REQUEST_AUDIO_AND_WRITE.toList().all { permission ->
                    ContextCompat.checkSelfPermission(
                        mContext,
                        permission
                    ) == PackageManager.PERMISSION_GRANTED
                }
                if (!audioPermission) {
                    showPermissionDialog(TIPS_REQUEST_CODE_OPEN_AUDIO)
                }
            }
        }
    }


    /**
     * 按下语音录制按钮时显示语音动画提示
     */
    private fun voiceHint() {
        val popupState = PopupState()
        val layout: Int = R.layout.ymyy_layout_voice_hint
        LayoutInflater.from(mContext).inflate(layout, null)
        popupState.popup = PopupWindow(mContext)
        popupState.popup.width = LayoutParams.MATCH_PARENT
        popupState.popup.height = LayoutParams.MATCH_PARENT
        popupState.popup.setBackgroundDrawable(BitmapDrawable())
        popupState.popup.isFocusable = false
        popupState.popup.isOutsideTouchable = false
        popupState.popup.contentView = View.inflate(mContext, layout, null)
        popupState.popup.setOnDismissListener(PopupDismissListener(popupState, mContext))
        mPopupWindow = popupState.popup
        mPopupWindow?.contentView!!.apply {
            popText = findViewById(R.id.mVoiceHint)
            popIcon = findViewById(R.id.mIvTipsIcon)
        }
        mPopupWindow?.showAtLocation(tv_speak, Gravity.TOP, 0, 0)
    }


    /**
     * 增加操作内容的方法
     */
    fun addInputOption(option: InputOption) {
        addBoxData.add(
            option
        )
        addBoxAdapter.notifyItemInserted(addBoxData.size - 1)
    }

    /**
     * 延时解除内容高度锁定
     */
    private fun unlockContentHeightDelayed() {
        et_chat.postDelayed(
            {
                ((messageListViewBox.layoutParams as LayoutParams)).weight = 1.0f
            }, 200L
        )
    }

    @Suppress("unused")
    fun bindYmyyIMMessageListView(view: YmyyIMMessageListView) {
        this.messageListView = view
    }


    @Suppress("unused")
    fun bindWrapMessageListViewBox(box: ViewGroup) {
        this.messageListViewBox = box
    }

    @Suppress("unused")
    fun canBackAndBack(): Boolean {
        if (keyboardDisplay) {
            closeKeyboard()
            return true
        }
        if (addBoxDisplay()) {
            hideAddBox()
            return true
        }
        return false
    }

    /**
     * 快捷回复开关
     */
    @Suppress("unused")
    fun enableQuickReplyButton() {
    }

    /**
     * 加号弹框加高
     */
    private fun updateAddLayoutHeight(): Boolean {
        val activity = ActivityHelper.findActivity(this)
        var keyboardMonitor: KeyboardMonitor? = null
        if (activity == null) {
            ActivityHelper.logMessage("task时获取activity失败！")
        } else {
            //从cache中拿出该activity的监听器管理对象
            keyboardMonitor = ActivityHelper.cache[activity]
        }
        if (keyboardMonitor != null) {
            val keyboardOffset = keyboardMonitor.keyboardOffset
            if (keyboardOffset > 0) {
                if (keyboardHeight != keyboardOffset) {
                    keyboardHeight = keyboardOffset
                    if (keyboardHeight > 0) {
                        val layoutParams = LayoutParams(
                            LayoutParams.MATCH_PARENT, keyboardHeight
                        )
                        layout_add.layoutParams = layoutParams
                        layout_add.setHorizontalGravity(Gravity.NO_GRAVITY)
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * 设置输入栏状态回调
     */
    fun setOnInputViewCallback(ymyyIMInputViewListener: ImStatusListener) {
        this.onInputViewCallback = ymyyIMInputViewListener
    }

    /**
     * 收起底部面板和键盘
     */
    fun hideBottomView() {
        hideAddBox()
        closeKeyboard()
        onInputViewCallback?.onConnectionStateChanged(false, 0)

    }

    /**
     * Request codes shared with the host's result routing, the permission groups checked before
     * album and voice use, dialog messages and the mode values for switchInputMode.
     */
    companion object {
        const val REQUEST_CODE_OPEN_ALBUM = 10003
        const val REQUEST_CODE_OPEN_CAMERA = 10004
        const val REQUEST_CODE_OPEN_AUDIO = 10005
        private val REQUEST_READ_AND_WRITE = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        private val REQUEST_AUDIO_AND_WRITE = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        )

        /**
         * The permission dialog messages are chosen once, when the companion is initialised, from
         * ImConfig.project: the values 1, 2 and 3 each pick a fixed text and any other value picks
         * a generic one.
         */
        var TIPS_REQUEST_CODE_OPEN_ALBUM: String = when (ImConfig.project) {
            1 -> {
                "晨光拍照想要获取你的读取文件权限"
            }
            2 -> {
                "晨光商户后台想要获取你的读取文件权限"
            }
            3 -> {
                "晨光美肤想要获取你的读取文件权限"
            }
            else -> {
                "应用想要获取你的读取文件权限"
            }
        }

        var TIPS_REQUEST_CODE_OPEN_CAMERA = when (ImConfig.project) {
            1 -> {
                "晨光拍照想要获取你的摄像头 和 读取文件权限"
            }
            2 -> {
                "晨光商户后台想要获取你的摄像头 和 读取文件权限"
            }
            3 -> {
                "晨光美肤想要获取你的摄像头 和 读取文件权限"
            }
            else -> {
                "应用想要获取你的读取文件权限"
            }
        }

        var TIPS_REQUEST_CODE_OPEN_AUDIO = when (ImConfig.project) {
            1 -> {
                "晨光拍照想要获取你的麦克风 和 读取文件权限限"
            }
            2 -> {
                "晨光商户后台想要获取你的麦克风 和 读取文件权限限"
            }
            3 -> {
                "晨光美肤想要获取你的麦克风 和 读取文件权限限"
            }
            else -> {
                "应用想要获取你的读取文件权限"
            }
        }


        /**
         * Distinct values compared by switchInputMode; any other number passed there is ignored.
         */
        var VIEW_MODE_AUDIO = 10
        var VIEW_MODE_EMOJI = 11
        var VIEW_MODE_FILE = 12
        var VIEW_MODE_KEYBOARD = 13
    }
}
