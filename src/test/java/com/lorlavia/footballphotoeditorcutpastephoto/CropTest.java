/*
 * Robolectric tests that drive the crop screen from three callers (the home screen, the eraser and
 * the editor) and check the cropped bitmaps pixel by pixel. picture() writes a gradient PNG whose
 * colours encode each pixel's own coordinates, so a crop's offset can be read straight off its
 * corner pixels. crop(Uri, x, y) launches the crop from a throwaway activity and builds the
 * recorded intent with crop(Intent); pressCrop() clicks Crop and decodes the saved result. Each
 * flow takes the next started intent off the ShadowActivity queue and hands the crop result back
 * with receiveResult, so steps must run in the order a device would run them.
 */
package com.lorlavia.footballphotoeditorcutpastephoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.Button;
import com.theartofdev.edmodo.cropper.*;
import java.io.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    // A w x h picture whose pixel (x, y) is rgb(x, y, 0).
    static Uri picture(int w, int h) throws IOException {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Red and green hold 0..255, so every picture here stays at most 200 pixels per side and
        // each channel reads back its coordinate unchanged.
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) b.setPixel(x, y, Color.rgb(x, y, 0));
        // The width is part of the name, so pictures of different widths get separate files, while
        // a second picture of the same width overwrites the first.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + w + ".png");
        // PNG is lossless, so the gradient colours survive the round trip; the quality argument is
        // ignored for PNG.
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        return Uri.fromFile(f);
    }

    static ViewGroup screen(Activity a) {
        // Returns the root layout the crop activity set, whose child 0 is the crop view and child
        // 1 the Crop button.
        return (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    static Bitmap pressCrop(CropImageActivity c) {
        Button b = (Button) screen(c).getChildAt(1);
        // Checking the label makes a changed layout fail here instead of clicking the wrong view.
        assertEquals("Crop", b.getText().toString());
        b.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        // The cropped output is read back from disk through the result intent, so a file that
        // failed to save shows up as a null bitmap.
        return BitmapFactory.decodeFile(CropImage.getActivityResult(shadowOf(c).getResultIntent()).i().getPath());
    }

    static CropImageActivity crop(Intent i) {
        // setup() runs create, start and resume, so the layout exists before any touch or click.
        return Robolectric.buildActivity(CropImageActivity.class, i).setup().get();
    }

    static CropImageActivity crop(Uri pic, int x, int y) {
        // The plain activity only acts as the launcher: start() records the crop intent instead of
        // opening the screen, and that intent is then built on its own.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        CropImage.ActivityBuilder b = CropImage.activity(pic);
        // With x of 0 the builder gets no call to c, which cropScreenRules treats as its no-ratio
        // case.
        if (x > 0) b.c(x, y);
        b.start(a);
        return crop(shadowOf(a).getNextStartedActivityForResult().intent);
    }

    @Test
    public void pickPhotoCropOpensEraser() throws Exception {
        // Cleared first so the checks at the end of passes 0 and 1 prove that a cancelled or
        // failed crop leaves it unset.
        SharedBitmap.bitmap = null;
        NextActivity home = Robolectric.buildActivity(NextActivity.class).setup().get();
        ShadowActivity s = shadowOf(home);
        // none.png is never written, so the crop screen cannot load it.
        Uri pic = picture(200, 100), none = Uri.fromFile(new File(home.getCacheDir(), "none.png"));
        Uri[] picks = {pic, none, pic}; // Back, unreadable, Crop
        for (int pass = 0; pass < 3; pass++) {
            home.findViewById(R.id.nextpage).performClick();
            // Each pass must first open a chooser; answering it with the picked Uri makes the home
            // screen start the crop with the crop request code.
            ShadowActivity.IntentForResult chooser = s.getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
            s.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picks[pass]));
            ShadowActivity.IntentForResult cr = s.getNextStartedActivityForResult();
            assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, cr.requestCode);
            // Clearing the queue means the end-of-pass checks see only what the home screen starts
            // after it gets the crop result.
            s.clearNextStartedActivities();
            CropImageActivity c = crop(cr.intent);
            if (pass == 0) {
                c.onBackPressed();
                assertEquals(Activity.RESULT_CANCELED, shadowOf(c).getResultCode());
            } else if (pass == 1) {
                // On the unreadable file the crop screen sets the error code during setup, with no
                // click.
                assertEquals(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, shadowOf(c).getResultCode());
                assertNotNull(CropImage.getActivityResult(shadowOf(c).getResultIntent()).e());
            } else {
                pressCrop(c);
            }
            assertTrue(c.isFinishing());
            // The crop's own result goes back to the home screen under the original intent, as the
            // system would deliver it.
            s.receiveResult(cr.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
            // Idling runs any work the home screen posted before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            if (pass < 2) { // nothing changes
                assertNull(s.getNextStartedActivity());
                assertNull(SharedBitmap.bitmap);
            }
        }
        Intent eraser = s.getNextStartedActivity();
        assertEquals(CutOutPainDrawActivity.class.getName(), eraser.getComponent().getClassName());
        // 4:5 frame, largest that fits the 200x100 picture, centred: x 60..139
        Bitmap b = SharedBitmap.bitmap;
        // Width 80 = 100 * 4 / 5 and the left edge is (200 - 80) / 2 = 60, so pixel (0, 0) reads
        // rgb(60, 0, 0) and (79, 99) reads rgb(139, 99, 0).
        assertEquals(80, b.getWidth());
        assertEquals(100, b.getHeight());
        assertEquals(Color.rgb(60, 0, 0), b.getPixel(0, 0));
        assertEquals(Color.rgb(139, 99, 0), b.getPixel(79, 99));
        // Building the eraser from the started intent checks that it opens on the shared bitmap
        // without throwing.
        Robolectric.buildActivity(CutOutPainDrawActivity.class, eraser).setup();
    }

    @Test
    public void cropScreenRules() throws Exception {
        Uri pic = picture(100, 200);
        // No ratio: the whole picture
        Bitmap whole = pressCrop(crop(pic, 0, 0));
        assertEquals(100, whole.getWidth());
        assertEquals(200, whole.getHeight());
        // The bottom-right pixel keeping its source colour shows the whole picture came through
        // with no offset or scaling.
        assertEquals(Color.rgb(99, 199, 0), whole.getPixel(99, 199));
        // 4:5 on a tall picture: 100x125 at y 37; dragged far down it stops at the bottom edge
        CropImageActivity c = crop(pic, 4, 5);
        View v = screen(c).getChildAt(0);
        // A laid-out view is needed so the touch coordinates land on the crop frame.
        assertTrue(v.getHeight() > 0);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // A y of 5000 lies far below the view, so the crop moving to the bottom and no further
        // shows that the frame is clamped.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 5000, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 5000, 0));
        Bitmap b = pressCrop(c);
        assertEquals(125, b.getHeight());
        // The frame is 100 * 5 / 4 = 125 high, so once it stops at the bottom its top is 200 - 125
        // = 75 and its first pixel is rgb(0, 75, 0).
        assertEquals(Color.rgb(0, 75, 0), b.getPixel(0, 0));
    }

    // Gallery button, pic chosen, then Crop (checks width) or Back (0).
    static void gallery(Activity a, Uri pic, int w) throws Exception {
        // galleryButton is private; both the eraser and the editor have a field of that name,
        // reached through reflection.
        java.lang.reflect.Field f = a.getClass().getDeclaredField("galleryButton");
        f.setAccessible(true);
        ((View) f.get(a)).performClick();
        ShadowActivity s = shadowOf(a);
        // The first started activity is the picker; answering it with pic makes the caller launch
        // the crop screen.
        s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(pic));
        Intent i = s.getNextStartedActivityForResult().intent;
        s.clearNextStartedActivities();
        CropImageActivity c = crop(i);
        // A w of 0 selects Back, so that path checks no width.
        if (w > 0) assertEquals(w, pressCrop(c).getWidth());
        else c.onBackPressed();
        // Delivers the crop's result or cancellation back to the caller under its own intent.
        s.receiveResult(i, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    @Test
    public void galleryButtonsOfEraserAndEditor() throws Exception {
        // White, red at x 80..119, y 30..69
        Bitmap p = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        p.eraseColor(Color.WHITE);
        Canvas cv = new Canvas(p);
        // The clip limits drawColor to the square x 80..119, y 30..69.
        cv.clipRect(80, 30, 120, 70);
        cv.drawColor(Color.RED);
        File f = new File(android.os.Environment.getExternalStoragePublicDirectory("Download"), "TempEraserPic.png");
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) { p.compress(Bitmap.CompressFormat.PNG, 100, o); }
        Uri pic = Uri.fromFile(f);
        // The eraser reads its picture from SharedBitmap when it starts.
        SharedBitmap.bitmap = p;
        CutOutPainDrawActivity e = Robolectric.buildActivity(CutOutPainDrawActivity.class).setup().get();
        gallery(e, pic, 80); // 4:5: x 60..139
        // The eraser restarts itself after the crop; the crop runs the auto erase in the
        // background, so the restart is polled for.
        EraserTest.waitFor(() -> shadowOf(e).peekNextStartedActivity() != null);
        assertEquals(e.getComponentName(), shadowOf(e).getNextStartedActivity().getComponent());
        assertEquals(0, Color.alpha(SharedBitmap.bitmap.getPixel(0, 0)));
        // Crop pixel (40, 50) is source (100, 50), inside the red square, so it stays red, while
        // the white corner becomes transparent.
        assertEquals(Color.RED, SharedBitmap.bitmap.getPixel(40, 50));
        EditCutOutPicActivity ed = Robolectric.buildActivity(EditCutOutPicActivity.class).setup().get();
        // The drawable is kept so the Back path can be checked by identity.
        Object bg0 = ed.canvasImage.getDrawable();
        gallery(ed, pic, 0);
        assertSame(bg0, ed.canvasImage.getDrawable());
        gallery(ed, pic, 200); // free crop
        Bitmap bg = ((android.graphics.drawable.BitmapDrawable) ed.canvasImage.getDrawable()).getBitmap();
        // 500 / 200 scales the background by 2.5: (210, 160) maps to (84, 64), inside the red
        // square, and (190, 140) maps to (76, 56), just left of it and white.
        assertEquals(500, bg.getWidth());
        assertEquals(Color.WHITE, bg.getPixel(190, 140));
        assertEquals(Color.RED, bg.getPixel(210, 160));
    }
}
