// Stand-in for the USB camera library: the settings of one recording.
package com.serenegiant.usb.encoder;

/**
 * Where and how to record. The stand-in recorder reads only the file's path without its
 * extension: it always makes one file without sound, which is what the app asks for (a part
 * length of 0 minutes, the sound left out).
 */
public class RecordParams {
    private String recordPath;

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    /** @param recordDuration the length of each part in minutes, 0 for one file; not used here */
    public void setRecordDuration(int recordDuration) {
    }

    /** @param voiceClose whether to leave the sound out; not used here, as there is none */
    public void setVoiceClose(boolean voiceClose) {
    }
}
