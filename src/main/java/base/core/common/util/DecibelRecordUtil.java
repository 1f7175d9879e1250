package base.core.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import androidx.core.content.ContextCompat;

/**
 * Sound level from the microphone: a thread reads 44100 Hz mono 16-bit buffers and reports
 * 10·log10 of each buffer's mean square (see {@link #decibel}) to the listener, about ten times a
 * second. Silence (mean square 0) gives no report.
 */
public class DecibelRecordUtil {

    public interface Listener {
        void onDecibelChanged(double decibel);
    }

    private static final int SAMPLE_RATE = 44100;

    /**
     * Volatile because the recording thread reads these while other threads set them.
     */
    private volatile Listener listener;
    private volatile boolean running;
    private Thread thread;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Starts recording (stopping an earlier one first). Nothing starts without the RECORD_AUDIO
     * permission or when the recorder cannot be opened.
     */
    public void attach(Context context) {
        // Stopping first ensures only one recorder and one thread ever exist.
        stop();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns a negative error code for unsupported parameters; 4096 bytes is
        // the fallback.
        if (size <= 0) size = 4096;
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return;
        }
        // size is in bytes, and 16-bit samples need two bytes each, so the buffer holds half as
        // many shorts.
        final short[] buffer = new short[size / 2];
        running = true;
        thread = new Thread(() -> {
            record.startRecording();
            while (running) {
                // read can return fewer samples or a negative error code. decibel turns ≤ 0 into
                // NaN, which is then skipped.
                int read = record.read(buffer, 0, buffer.length);
                double db = decibel(buffer, read);
                // Read once so the check and the call use the same listener.
                Listener l = listener;
                if (l != null && !Double.isInfinite(db) && !Double.isNaN(db)) {
                    l.onDecibelChanged(db);
                }
                try {
                    // The 100 ms sleep gives roughly ten reports a second. An interrupt from stop
                    // ends the loop at once.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
            // The thread itself stops and releases the recorder, so this still happens if stop's
            // join times out.
            record.stop();
            record.release();
        }, "decibel");
        thread.start();
    }

    /**
     * Stops the recording thread and waits briefly for it to release the recorder.
     */
    public void stop() {
        running = false;
        if (thread != null) {
            thread.interrupt();
            try {
                // Waits at most 500 ms. The thread reference is dropped anyway, and the thread
                // still exits once it sees running is false.
                thread.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    /**
     * 10·log10 of the mean square of the first count samples: NaN when count ≤ 0, -Infinity for
     * silence. For example, samples all ±1000 give 60 dB.
     */
    public static double decibel(short[] samples, int count) {
        if (count <= 0) return Double.NaN;
        double sum = 0;
        for (int i = 0; i < count; i++) {
            sum += (double) samples[i] * samples[i];
        }
        // The level is relative to one sample unit: full scale (±32767) gives about 90.3 dB.
        return 10 * Math.log10(sum / count);
    }
}
