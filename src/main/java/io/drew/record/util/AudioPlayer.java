package io.drew.record.util;

import android.content.Context;
import android.media.MediaPlayer;

import io.drew.record.view.MyLog;

/**
 * One player for the app's voices and sounds: starting one stops whatever was playing. A voice
 * tapped again while it plays is stopped.
 */
public class AudioPlayer {
    private static AudioPlayer audioPlayer;
    private MediaPlayer mediaPlayer;
    private String playingUrl;
    private AudioPlayerStatusListener statusListener;

    public interface AudioPlayerStatusListener {
        void onComplete();

        void onPlaying();
    }

    public static synchronized AudioPlayer getInstance() {
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer();
        }
        return audioPlayer;
    }

    /**
     * Plays the voice at url; the listener hears when it starts and when it ends or is stopped.
     */
    public void playAudio(String url, AudioPlayerStatusListener listener) {
        boolean sameVoice = url != null && url.equals(playingUrl);
        stopPlayAudio();
        if (sameVoice || url == null || url.isEmpty()) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        playingUrl = url;
        statusListener = listener;
        player.setOnPreparedListener(mp -> {
            mp.start();
            if (listener != null) {
                listener.onPlaying();
            }
        });
        player.setOnCompletionListener(mp -> stopPlayAudio());
        player.setOnErrorListener((mp, what, extra) -> {
            MyLog.e("语音播放失败" + what);
            stopPlayAudio();
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            MyLog.e("语音播放失败" + e.getMessage());
            stopPlayAudio();
        }
    }

    /**
     * Plays a sound of res/raw.
     */
    public void playSound(Context context, int rawRes) {
        stopPlayAudio();
        MediaPlayer player = MediaPlayer.create(context, rawRes);
        if (player == null) {
            MyLog.e("音效播放失败" + rawRes);
            return;
        }
        mediaPlayer = player;
        player.setOnCompletionListener(mp -> stopPlayAudio());
        player.start();
    }

    /**
     * Stops and releases what is playing; a voice's listener hears onComplete.
     */
    public void stopPlayAudio() {
        MediaPlayer player = mediaPlayer;
        AudioPlayerStatusListener listener = statusListener;
        mediaPlayer = null;
        playingUrl = null;
        statusListener = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            player.release();
        }
        if (listener != null) {
            listener.onComplete();
        }
    }
}
