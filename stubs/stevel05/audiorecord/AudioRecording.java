// Stand-in for the AudioRecord library (not served by any registry), on android.media.AudioRecord.
package stevel05.audiorecord;

import android.media.AudioRecord;

import java.util.Arrays;

import anywheresoftware.b4a.BA;

public class AudioRecording {
    private AudioRecord recorder;

    public int GetMinBufferSize(int sampleRate, int channelConfig, int audioFormat) {
        return AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
    }

    @SuppressWarnings("MissingPermission")
    public void Initialize(BA ba, int audioSource, int sampleRate, int channelConfig, int audioFormat, int bufferSize) {
        recorder = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
    }

    public void StartRecording() {
        recorder.startRecording();
    }

    /** Reads up to length bytes from the microphone and returns those read. */
    public byte[] ReadBytes(int offset, int length) {
        byte[] data = new byte[offset + length];
        int n = recorder.read(data, offset, length);
        return Arrays.copyOfRange(data, offset, offset + Math.max(n, 0));
    }

    public void Stop() {
        recorder.stop();
    }
}
