/*
 * Robolectric tests for the eraser screen and for ImageEraser. start() puts a 100x125 white
 * picture with a red block into SharedBitmap, starts the screen and stores 14 consecutive root
 * children, beginning at the frame that holds the EraserView, in v; tests address tools by index.
 * waitFor polls for up to about 5 s, idling the main looper each time, for work finished off the
 * main thread, and CropTest uses it too. Stroke and undo checks read the mask's alpha at two fixed
 * points through state().
 */
package com.lorlavia.footballphotoeditorcutpastephoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import com.google.android.gms.ads.AdRequest;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserTest {
    CutOutPainDrawActivity act;
    View[] v = new View[14]; // canvas frame, toolbar, eraser, auto, undo, redo, gallery, done, 3 sliders, 3 labels

    void start() {
        Bitmap b = Bitmap.createBitmap(100, 125, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        // The red block covers x 30..69 and y 40..84.
        for (int x = 30; x < 70; x++) for (int y = 40; y < 85; y++) b.setPixel(x, y, Color.RED);
        SharedBitmap.bitmap = b;
        act = Robolectric.buildActivity(CutOutPainDrawActivity.class).setup().get();
        idle();
        FrameLayout root = act.findViewById(R.id.FrameLayoutWhole);
        int i = 0;
        while (!(root.getChildAt(i) instanceof FrameLayout && ((FrameLayout) root.getChildAt(i)).getChildAt(0) instanceof CutOutPainDrawActivity.EraserView)) i++;
        for (int k = 0; k < 14; k++) v[k] = root.getChildAt(i + k);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> c) throws Exception {
        for (int i = 0; i < 500 && !c.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        // A final call makes a timeout fail instead of passing silently.
        assertTrue(c.call());
    }

    View eraser() {
        return ((FrameLayout) v[0]).getChildAt(0);
    }

    int alpha(Bitmap b, int x, int y) {
        return Color.alpha(b.getPixel(x, y));
    }

    void stroke(int x, int y) {
        // Coordinates are in the eraser view's own space.
        eraser().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        eraser().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    // Mask as drawn now; at (80,200) and (210,200) lie the circles of the two strokes.
    String state() {
        // The view is rendered to a bitmap, so the check sees exactly what is drawn.
        Bitmap b = CutOutPainDrawActivity.captureView(eraser());
        // "0,255" means the first point is erased and the second intact.
        return alpha(b, 80, 200) + "," + alpha(b, 210, 200);
    }

    @Test
    public void autoEraseClearsGroundKeepsShape() throws Exception {
        start();
        // v[3] is the auto button; it finishes in the background and then restarts the screen.
        v[3].performClick();
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals(CutOutPainDrawActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        Bitmap out = SharedBitmap.bitmap;
        int w = out.getWidth(), h = out.getHeight();
        assertEquals(0, alpha(out, 2, 2));
        assertEquals(0, alpha(out, w - 3, h - 3));
        // The white ground at both corners becomes transparent while the red centre keeps its
        // colour.
        assertEquals(Color.RED, out.getPixel(w / 2, h / 2));
    }

    @Test
    public void strokesUndoRedoDoneAndTools() throws Exception {
        start();
        v[2].performClick();
        // The eraser toggle hides all three sliders and labels, v[8] to v[13]; a second click
        // shows them again.
        for (int k = 8; k < 14; k++) assertEquals(View.GONE, v[k].getVisibility());
        v[2].performClick();
        for (int k = 8; k < 14; k++) assertEquals(View.VISIBLE, v[k].getVisibility());

        ((SeekBar) v[8]).setProgress(100); // offset
        ((SeekBar) v[9]).setProgress(50); // brush radius
        ((SeekBar) v[10]).setProgress(99); // hard edge
        // With offset 100 a touch at y 300 erases around y 200, so (80, 200) turns transparent
        // while (80, 300) stays opaque.
        stroke(80, 300);
        Bitmap b = CutOutPainDrawActivity.captureView(eraser());
        assertEquals(0, alpha(b, 80, 200));
        assertEquals(0, alpha(b, 80 + 42, 200));
        // The brush edge lies between 42 and 58 pixels from the centre.
        assertEquals(255, alpha(b, 80 + 58, 200));
        assertEquals(255, alpha(b, 80, 300));
        assertEquals("0,255", state());
        stroke(210, 300);
        assertEquals("0,0", state());
        v[4].performClick();
        assertEquals("0,255", state());
        v[4].performClick();
        // Two undos take the mask back past both strokes; one redo restores only the first.
        assertEquals("255,255", state());
        v[5].performClick();
        assertEquals("0,255", state());
        // A new stroke after undo drops the undone snapshot: undo goes back one stroke.
        stroke(210, 300);
        v[4].performClick();
        // One undo now leaves "0,255", not "255,255".
        assertEquals("0,255", state());
        // A refreshed banner loads again.
        act.adView.loadAd(new AdRequest.Builder().build());
        idle();

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        // Done saves the mask as TempEraserPic.png in Downloads and opens the editor.
        v[7].performClick();
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(EditCutOutPicActivity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(new File(dir, "TempEraserPic.png")));
        assertEquals(0, alpha(saved, 80, 200));
        // The saved file matches the mask at that moment: the first stroke's point is erased and
        // the second's is not.
        assertEquals(255, alpha(saved, 210, 200));
    }

    @Test
    public void nullPictureGoesToOnErrorOnMainThread() throws Exception {
        final Object[] got = new Object[2];
        // prepare() is called before erase(), as erase expects.
        ImageEraser.prepare();
        ImageEraser.erase(null, new EraserCallback() {
            public void onSuccess(Bitmap bitmap) {
                got[0] = bitmap;
            }

            public void onError(Exception e) {
                got[0] = e;
                got[1] = Thread.currentThread();
            }
        });
        waitFor(() -> got[0] != null);
        assertTrue(got[0] instanceof Exception);
        // The error callback must arrive on the test's own thread, the main looper, not the
        // worker.
        assertSame(Thread.currentThread(), got[1]);
    }
}
