/*
 * Shared completion handler for AudioTipsPlayer prompts. It frees the player, clears playing and
 * stamps lastCompletedTime, which starts the 1000 ms repeat gate in play(). After the TAKE_PHOTO
 * prompt it marks the first launch as over and notifies DetectStateHolder's done listener, if one
 * is set.
 */
package app.media;

import android.media.MediaPlayer;

import com.renvozo.youyanvirtualmirror.data.detect.skin.AudioTipsEnum;

import ai.engine.manager.DetectStateHolder;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {

	public static final CompletionListener INSTANCE;

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		if (AudioTipsPlayer.player != null) {
			// release() nulls the player and clears both flags, so the later release() for
			// COMMIT_PHOTO finds no player and does nothing.
			AudioTipsPlayer.INSTANCE.release();
		}

		AudioTipsPlayer.playing = false;
		AudioTipsPlayer.lastCompletedTime = System.currentTimeMillis();
		if (AudioTipsPlayer.tipsType == AudioTipsEnum.COMMIT_PHOTO) {
			AudioTipsPlayer.INSTANCE.release();
			return;
		}

		if (AudioTipsPlayer.tipsType == AudioTipsEnum.TAKE_PHOTO) {
			DetectStateHolder.firstLaunch = false;
			DetectStateHolder.OnDetectDoneListener onDetectDoneListener = DetectStateHolder.doneListener;
			if (onDetectDoneListener != null) {
				onDetectDoneListener.onDetectDone();
			}
		}

	}

	static {
		INSTANCE = new CompletionListener();
	}
}
