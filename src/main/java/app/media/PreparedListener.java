/*
 * Starts playback when MediaPlayer reports it is prepared, but only if AudioTipsPlayer set its
 * prepared flag. It then swaps prepared for playing, which holds back a repeat of the same tip in
 * play().
 */
package app.media;

import android.media.MediaPlayer;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {

	public static final PreparedListener INSTANCE;

	@Override
	public final void onPrepared(MediaPlayer it) {
		if (AudioTipsPlayer.prepared) {
			MediaPlayer mediaPlayer = AudioTipsPlayer.player;
			if (mediaPlayer == null) {
				throw new NullPointerException();
			}
			mediaPlayer.start();
			AudioTipsPlayer.prepared = false;
			AudioTipsPlayer.playing = true;
		}

	}

	static {
		INSTANCE = new PreparedListener();
	}
}
