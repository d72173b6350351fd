package com.lorlavia.footballphotoeditorcutpastephoto;

import android.graphics.Bitmap;

// Receives the result of ImageEraser.erase on the main thread.
public interface EraserCallback {

    void onSuccess(Bitmap bitmap);

    void onError(Exception exception);
}
