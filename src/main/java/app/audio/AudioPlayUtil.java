/*
 * Plays one audio source at a time through a single shared MediaPlayer, and keeps the path and
 * AnimationDrawable of the latest request in static fields so a later call can stop them. A play
 * call ignores empty input, toggles playback off when the same path is requested while playing,
 * and otherwise stops the current source and rewinds its animation before loading the new one.
 * Playback and the new animation begin in the prepared callback. The completion callback stops the
 * animation, picks its resting frame from state and resets the player.
 */
package app.audio;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;

import app.log.Logger;

/*
播放音频工具类
 */
public final class AudioPlayUtil {
    /**
     * All state lives in the static fields below, so this instance and any other share one player.
     */
    public static final AudioPlayUtil instance;
    /**
     * Created lazily on the first play call with non-empty data; until then it is null, which
     * stopPlayback treats as nothing to stop.
     */
    public static MediaPlayer player = null;
    /**
     * Compared with the next request only while the player is playing, to choose between toggling
     * off and switching sources.
     */
    public static String currentAudioPath = null;
    public static AnimationDrawable currentAnimation = null;

    public final void play(final int state, String audioData, final AnimationDrawable animationDrawable) {

            // Null or empty data returns without touching the player or either animation, since
            // TextUtils.isEmpty covers both cases.
            if (!TextUtils.isEmpty(audioData)) {
                if (player == null) {
                    player = new MediaPlayer();
                }

                if (player.isPlaying()) {
                    String playingPath = currentAudioPath;
                    // The path stays recorded after a toggle-off, so requesting it once more
                    // starts it again from the beginning, because the player is no longer playing.
                    if (playingPath != null && playingPath.length() != 0 && playingPath.equals(audioData)) {
                        // The same audio was requested again: stop it instead of restarting
                        if (animationDrawable != null) {
                            animationDrawable.stop();
                            animationDrawable.selectDrawable(0);
                        }
                        stopPlayback();
                        return;
                    }
                    stopPlayback();
                    AnimationDrawable previousAnimation = currentAnimation;
                    if (previousAnimation != null) {
                        previousAnimation.stop();
                        previousAnimation.selectDrawable(0);
                    }
                }
                // Recorded before loading, so these point at this request even if setDataSource or
                // prepare throws below.
                currentAudioPath = audioData;
                Logger.debug("当前语音动画view = " + animationDrawable);
                currentAnimation = animationDrawable;

                try {
                    // reset returns the player to its idle state, the only state in which
                    // setDataSource is accepted, whatever the previous request left behind.
                    player.reset();
                    player.setDataSource(audioData);
                    // Prepares the player for playback, synchronously
                    player.prepare();
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public final void onPrepared(MediaPlayer it) {
                            player.start();
                            if (animationDrawable != null) {
                                animationDrawable.start();
                            }
                        }
                    });
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public final void onCompletion(MediaPlayer it) {
                            if (animationDrawable != null) {
                                animationDrawable.stop();
                            }
                            // The resting frame of the animation depends on the state
                            if (state == 1) {
                                if (animationDrawable != null) {
                                    animationDrawable.selectDrawable(0);
                                }
                            } else {
                                if (animationDrawable != null) {
                                    // For example, state 1 rests on frame 0, while any other
                                    // value, such as 0 or 2, rests on frame 2.
                                    animationDrawable.selectDrawable(2);
                                }
                            }
                            // Stopping and resetting here lets the next play call find the player
                            // idle; the field is re-read before each call.
                            MediaPlayer completedPlayer = player;
                            if (completedPlayer != null) {
                                completedPlayer.stop();
                                MediaPlayer resetPlayer = player;
                                if (resetPlayer != null) {
                                    resetPlayer.reset();
                                }
                            }
                        }
                    });
                } catch (Exception exception) {
                    // Failures are only logged: no playback or animation starts, and the recorded
                    // path and animation stay set.
                    Logger.error("AudioPlayUtil.playAudio.error = " + exception);
                }
            }
    }

    /**
     * Stops and resets the shared player without touching currentAnimation, so callers rewind any
     * animation themselves, as play does around its own calls. Does nothing if no player was ever
     * created.
     */
    public final void stopPlayback() {
        MediaPlayer currentPlayer = player;
        if (currentPlayer != null) {
            currentPlayer.stop();
            MediaPlayer resetPlayer = player;
            if (resetPlayer != null) {
                resetPlayer.reset();
            }
        }
    }

    static {
        instance = new AudioPlayUtil();
    }
}
