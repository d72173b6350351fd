/*
 * Holds a process-wide output folder under the public Downloads directory, created when the class
 * first loads. On startup it calls MobileAds.a with an empty listener and constructs an
 * AppOpenManager for this application.
 */
package com.lorlavia.footballphotoeditorcutpastephoto;

import android.app.Application;
import android.os.Environment;

import com.google.android.gms.ads.MobileAds;

import java.io.File;

public class MyApplication extends Application {
    
    public static File downloadsDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
    public static File photoEditorDir = new File(downloadsDir, "Diwali Photo Editor");


    static {
        // Runs once per process at class load, so the folder already exists before any code uses
        // photoEditorDir.
        if (!photoEditorDir.exists()) {
            photoEditorDir.mkdirs();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        MobileAds.a(this, new y3.c_2() {
            @Override
            public void a(y3.b status) {
            }
        });
        new AppOpenManager(this);
    }
}
