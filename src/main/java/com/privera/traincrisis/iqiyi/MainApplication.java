/*
 * Application class that runs the wrapper's startup, then loads a native library and logs markers.
 */
package com.privera.traincrisis.iqiyi;

import android.util.Log;

import com.unicom.shield.UnicomApplicationWrapper;

public class MainApplication extends UnicomApplicationWrapper {
    private final String TAG = "ali";

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate() returns.
        System.loadLibrary("megjb");
        Log.i(TAG, "=======megjb========");
        Log.i(TAG, "=======指盟========");
    }
}
