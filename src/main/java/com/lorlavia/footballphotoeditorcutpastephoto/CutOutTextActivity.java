/*
 * Turns typed text into a picture for the editor. The Done click trims the text and draws it in
 * black at 100 px onto a transparent bitmap just big enough for it. It then writes that bitmap as
 * a PNG and, only if the write worked, sets EditCutOutPicActivity.textPicPending before closing.
 */
package com.lorlavia.footballphotoeditorcutpastephoto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Done draws the typed text on a transparent Downloads/Text_Pic.png, which the editor adds as a
 * sticker when it resumes. An empty text adds nothing.
 */
public class CutOutTextActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cutouttext);
        final EditText textInput = findViewById(R.id.cutoutTextInput);
        findViewById(R.id.cutoutTextDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textInput.getText().toString().trim();
                // With an empty text saveTextBitmap is never called; in that case, after a failed
                // write, and after a good one, the screen closes.
                if (!text.isEmpty() && saveTextBitmap(text)) {
                    EditCutOutPicActivity.textPicPending = true;
                }
                finish();
            }
        });
    }

    private boolean saveTextBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(100);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Text width and line height plus a 10 px margin on each side; a text measuring 345.2 px
        // wide gives a bitmap 366 px wide.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 20,
                (int) Math.ceil(metrics.descent - metrics.ascent) + 20, Bitmap.Config.ARGB_8888);
        // Ascent is negative, so the baseline at 10 - ascent puts the tallest glyphs 10 px below
        // the top.
        new Canvas(bitmap).drawText(text, 10, 10 - metrics.ascent, paint);
        // Fixed name, so each save overwrites the last one.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Text_Pic.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
