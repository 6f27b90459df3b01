/*
 * Wraps one lazily created MediaPlayer: playUrl resets it to a new source and prepares
 * asynchronously, and onPrepared starts playback and posts the duration to the caller's Handler.
 * isPause pauses a playing clip, and release frees the player so the next playUrl builds a fresh
 * one. The static getDuration reads length from metadata without playing anything.
 */
package com.lanrazo.cxktzxs.mp3;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;

import com.lanrazo.cxktzxs.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

/**
 * 语音播放：本地录音文件或网络地址
 * 准备好后开始播放，并把时长（毫秒）以 what=1 发给 Handler
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener {

    private Context context;
    private Handler handler;
    private MediaPlayer mediaPlayer;

    public AudioPlayer(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void playUrl(String url) {
        // Created on first use; the stream type and prepared listener are set once here and reused
        // for every later source.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
        }
        try {
            // reset returns the player to idle so setDataSource is legal even when a previous clip
            // is playing or has finished.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // Returns at once; playback begins later in onPrepared, not here.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.makeShortText(context, "播放失败");
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        // The int duration is boxed into the message's obj as an Integer in milliseconds.
        handler.obtainMessage(1, mp.getDuration()).sendToTarget();
    }

    /**
     * 正在播放则暂停
     *
     * @return 调用前是否已处于暂停（未播放）状态
     */
    public boolean isPause() {
        // Returns true also when no player exists yet or it has been released, so true does not
        // mean a paused clip exists.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            return false;
        }
        return true;
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the field makes the next playUrl create a new player instead of touching
            // the released one.
            mediaPlayer = null;
        }
    }

    /**
     * 获取音频时长（毫秒），获取失败返回0
     */
    public static long getDuration(String url) {
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<String, String>());
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (time != null) {
                duration = Long.parseLong(time);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return duration;
    }
}
