/*
 * A full-screen dialog that plays a bundled tip video and animates its content in and out.
 * onViewCreated records in preferences that the tip was shown, styles the window, wires the video,
 * button and dialog listeners, and starts the enter animation. The commit button starts the exit
 * animation, whose end goes to AnimationEndListener. onPause and onResume carry the playback
 * position through savedPosition, and dismiss stops playback and releases the video listeners and
 * child views.
 */
package com.renvozo.youyanvirtualmirror.ui.dialog

import com.blankj.utilcode.util.SPUtils


import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.common.util2.CommonUtils
import com.renvozo.youyanvirtualmirror.R
import com.renvozo.youyanvirtualmirror.ui.dialog.listener.DialogCancelListener
import com.renvozo.youyanvirtualmirror.ui.dialog.listener.DialogDismissListener
import rensarix.skin.dialog.AnimationEndListener
import rensarix.skin.dialog.MediaErrorListener
import rensarix.skin.dialog.VideoCompletionListener
import rensarix.skin.dialog.VideoPreparedListener
class RearMirrorTipDialog : DialogFragment(), View.OnClickListener {

    /**
     * Playback position in milliseconds saved by onPause. A value of 0 means start from the
     * beginning, and onResume resets it to 0 after seeking so that a later resume without a pause
     * does not jump back.
     */
    private var savedPosition: Int = 0
    private val enterAnimation by lazy {
        AnimationUtils.loadAnimation(
            requireContext(),
            R.anim.ymyy_rear_mirror_tip_dialog_enter
        )
    }

    private val outAnimation by lazy {
        AnimationUtils.loadAnimation(
            requireContext(),
            R.anim.ymyy_rear_mirror_tip_dialog_out
        )
    }

    lateinit var videoView: VideoView

    private lateinit var rootLayout: ConstraintLayout

    private lateinit var tvCommit: TextView

    /**
     * Runs after super.dismiss() and needs onViewCreated to have set videoView and rootLayout,
     * since these lateinit fields throw if read before assignment.
     */
    override fun dismiss() {
        super.dismiss()
        videoView.stopPlayback()
        videoView.setOnCompletionListener(null)
        videoView.setOnPreparedListener(null)
        rootLayout.removeAllViews()
    }

    private var dismissListener: DialogDismissListener? = null
    private var cancelListener: DialogCancelListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated with no parent, so the root's own layout_* attributes are not
        // applied; the size comes from the window attributes set in onViewCreated.
        return LayoutInflater.from(context)
            .inflate(R.layout.ymyy_dialog_rear_mirror_tip, null)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        cancelListener = null
        dismissListener = null
    }

    override fun onPause() {
        super.onPause()
        // stopPlayback releases the player, so the position must be read first for onResume to
        // seek back to it.
        savedPosition = videoView.currentPosition
        videoView.stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        if (savedPosition > 0) {
            videoView.seekTo(savedPosition)
            savedPosition = 0
        }
        videoView.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Written on every view creation, before any setup, under the ymyy_sp store.
        SPUtils.getInstance("ymyy_sp").put("sp_rear_mirror_show_course", true)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.setPadding(0, 0, 0, 0)
            window.setGravity(Gravity.CENTER)
            val attributes = window.attributes
            // Dims what lies behind the window by 0.8 while the window itself is transparent and
            // fills the screen.
            attributes.dimAmount = 0.8f
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = attributes
        }
        rootLayout = view.findViewById(R.id.root_layout)
        tvCommit = view.findViewById(R.id.tv_commit)
        videoView = view.findViewById(R.id.video_view)
        val uri =
            "android.resource://" + requireContext().packageName + "/" + R.raw.ymyy_rear_mirror_careme_tip
        videoView.setVideoPath(uri)
        CommonUtils.setFastClickListener(tvCommit, this)
        videoView.setOnErrorListener(MediaErrorListener.INSTANCE)
        videoView.setOnPreparedListener(VideoPreparedListener(this))
        videoView.setOnCompletionListener(VideoCompletionListener(this))
        dialog?.let { dialog ->
            cancelListener = DialogCancelListener(this)
            dismissListener = DialogDismissListener(this)
            dialog.setOnCancelListener(cancelListener)
            dialog.setOnDismissListener(dismissListener)
        }
        // Set before any click can happen, so the end of the exit animation reaches
        // AnimationEndListener.
        outAnimation.setAnimationListener(AnimationEndListener(this))
        rootLayout.startAnimation(enterAnimation)
    }

    override fun onClick(v: View?) {
        if (v == tvCommit) {
            rootLayout.startAnimation(outAnimation)
        }
    }
}
