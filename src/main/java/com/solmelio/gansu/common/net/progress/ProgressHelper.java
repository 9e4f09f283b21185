/*
 * Declares the callback that HttpEngine's download calls with the bytes read so far, the content
 * length and a done flag.
 */
package com.solmelio.gansu.common.net.progress;

public class ProgressHelper {

    public interface ProgressListener {

        interface ProgressCallback {
            void onProgress(long current, long total, boolean done);
        }
    }
}
