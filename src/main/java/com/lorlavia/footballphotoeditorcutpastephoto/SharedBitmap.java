package com.lorlavia.footballphotoeditorcutpastephoto;

import android.graphics.Bitmap;

// Hands pictures between screens.
public class SharedBitmap {

    // The picture being edited: set by the home screen and the eraser, read by the eraser.
    public static Bitmap bitmap;
    // The saved picture tapped in "my work", shown by CutOutSharePic.
    public static String selectedPath;
}
