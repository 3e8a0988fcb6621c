// Stand-in for the UI library's COUISoundLoadUtil: loads short sounds from raw resources and plays them.
package com.garberex.appcompat.soundloadutil;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

public class COUISoundLoadUtil {
    private static COUISoundLoadUtil sInstance;
    private final SoundPool mSoundPool;

    private COUISoundLoadUtil() {
        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
    }

    public static synchronized COUISoundLoadUtil getInstance() {
        if (sInstance == null) {
            sInstance = new COUISoundLoadUtil();
        }
        return sInstance;
    }

    /** Loads a raw sound; the id it gives is handed to play. */
    public int loadSoundFile(Context context, int rawResId) {
        return mSoundPool.load(context, rawResId, 1);
    }

    public void play(Context context, int soundId, float leftVolume, float rightVolume, int priority,
            int loop, float rate) {
        mSoundPool.play(soundId, leftVolume, rightVolume, priority, loop, rate);
    }
}
