// Stand-in for czt Mp3Recorder (not served by any registry): a silent microphone; stop() writes MP3 frames of silence.
package com.czt.mp3recorder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MP3Recorder {

    private static final int SAMPLE_RATE = 44100;
    private static final int SAMPLES_PER_FRAME = 1152;
    private static final int BIT_RATE = 32000;
    private static final int FRAME_SIZE = 144 * BIT_RATE / SAMPLE_RATE; // 104 bytes, unpadded
    private static final int MAX_VOLUME = 2000;

    private final File mRecordFile;
    private final short[] mPCMBuffer = new short[SAMPLES_PER_FRAME]; // what the microphone gave: silence
    private OutputStream mOut;
    private boolean mIsRecording;
    private long mStartTime;

    public MP3Recorder(File recordFile) {
        mRecordFile = recordFile;
    }

    /** Starts recording; opens (and empties) the file, so an unwritable path fails here. */
    public void start() throws IOException {
        if (mIsRecording) {
            return;
        }
        mOut = new BufferedOutputStream(new FileOutputStream(mRecordFile));
        mStartTime = System.currentTimeMillis();
        mIsRecording = true;
    }

    /** Level of the last microphone buffer (root mean square of the samples), at most MAX_VOLUME. */
    public int getVolume() {
        // The buffer is never filled, so this always returns 0; the real recorder computes the
        // level from the samples it reads from the microphone.
        double sum = 0;
        for (short sample : mPCMBuffer) {
            sum += sample * sample;
        }
        int volume = (int) Math.sqrt(sum / mPCMBuffer.length);
        return Math.min(volume, MAX_VOLUME);
    }

    /** Stops recording and writes the frames covering the time since start (at least one). */
    public void stop() {
        if (!mIsRecording) {
            return;
        }
        mIsRecording = false;
        long millis = System.currentTimeMillis() - mStartTime;
        long frames = Math.max(1, (millis * SAMPLE_RATE + 1000L * SAMPLES_PER_FRAME - 1) / (1000L * SAMPLES_PER_FRAME));
        byte[] frame = new byte[FRAME_SIZE];
        frame[0] = (byte) 0xFF; // sync
        frame[1] = (byte) 0xFB; // sync, MPEG-1, Layer III, no CRC
        frame[2] = (byte) 0x10; // 32 kbit/s, 44.1 kHz, no padding
        frame[3] = (byte) 0xC4; // mono, original; side info and main data all zero = silence
        try {
            for (long i = 0; i < frames; i++) {
                mOut.write(frame);
            }
            mOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        stop();
    }
}
