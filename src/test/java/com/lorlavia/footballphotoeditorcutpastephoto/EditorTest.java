/*
 * Robolectric tests for the editor screen: sticker handles and selection, the background and
 * sticker lists, the colour wheel, the text screen and saving. Before each test open() writes a
 * 100x100 red cut-out to Downloads and builds the editor, so the layer starts with the background
 * image and one cut-out sticker; w, the layer width, scales every touch point. Helpers click
 * private buttons through reflection and idle the main looper after each action, so posted work
 * finishes before the asserts. Static fields of the editor class (selectedSticker, savedFilePath,
 * textPicPending) carry state between the screens and are read directly.
 */
package com.lorlavia.footballphotoeditorcutpastephoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.os.Environment;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import java.io.*;
import java.util.ArrayList;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import pickerdialog.ColorDialogBuilder;
import pickerview.ColorWheelView;
import sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Kept so a test can pause and resume the editor.
     */
    ActivityController<EditCutOutPicActivity> c;
    EditCutOutPicActivity a;
    /**
     * The FrameLayout holding the background image at index 0 and the stickers above it.
     */
    FrameLayout layer;
    int w;

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View v, int action, float x, float y) {
        // The event goes straight to the view with zero times and no meta state, bypassing the
        // window.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        // Idling after the UP lets click handlers and posted updates run before the caller checks
        // anything.
        idle();
    }

    void click(String button) throws Exception {
        // The buttons are private fields; a misspelt name throws NoSuchFieldException.
        java.lang.reflect.Field f = EditCutOutPicActivity.class.getDeclaredField(button);
        f.setAccessible(true);
        ((View) f.get(a)).performClick();
        idle();
    }

    Bitmap asset(String name) {
        return EditCutOutPicActivity.loadAssetBitmap(a, name);
    }

    boolean background(String name) {
        // sameAs compares size, config and pixels, so this holds only if the background was
        // decoded from that asset unchanged.
        return ((BitmapDrawable) a.canvasImage.getDrawable()).getBitmap().sameAs(asset(name));
    }

    // Shows the list with its button and taps its second item.
    void pick(String button, HorizontalListView list) throws Exception {
        click(button);
        View item = list.getChildAt(1);
        // Taps the centre of the second child's bounds in the list's own coordinates.
        tap(list, (item.getLeft() + item.getRight()) / 2f, (item.getTop() + item.getBottom()) / 2f);
    }

    static ColorWheelView wheel(View v) {
        if (v instanceof ColorWheelView) return (ColorWheelView) v;
        // Depth-first search; the loop condition also stops at views that are not groups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ColorWheelView found = wheel(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static CutOutTextActivity typeText(Intent intent, String text) {
        // The intent may be null, as in the blank-text case.
        CutOutTextActivity t = Robolectric.buildActivity(CutOutTextActivity.class, intent).setup().get();
        ((EditText) t.findViewById(R.id.cutoutTextInput)).setText(text);
        t.findViewById(R.id.cutoutTextDone).performClick();
        // Done must finish the text screen whatever was typed.
        assertTrue(t.isFinishing());
        return t;
    }

    @Before
    public void open() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        Bitmap cut = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.RED);
        // The file has to exist before the editor is built, because the editor loads its cut-out
        // sticker while starting.
        cut.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(new File(dir, "TempEraserPic.png")));
        c = Robolectric.buildActivity(EditCutOutPicActivity.class).setup();
        a = c.get();
        // Idling lets layout and the posted sticker addition finish before the width is read.
        idle();
        layer = (FrameLayout) a.canvasImage.getParent();
        w = layer.getWidth();
    }

    @Test
    public void stickersBackgroundsColourTextAndSave() throws Exception {
        assertEquals(2, layer.getChildCount());
        StickerView cut = (StickerView) layer.getChildAt(1);
        assertSame(cut, EditCutOutPicActivity.selectedSticker);
        assertTrue(background("AppBackground/a_0.jpg"));
        // The cut-out's bitmap spans w/4..3w/4; its delete handle is top left, duplicate top right.
        tap(layer, w / 4f, w / 4f);
        // The delete handle on the lone cut-out is refused with a toast instead of removing it.
        assertEquals("No Delete", ShadowToast.getTextOfLatestToast());
        tap(layer, w * 3 / 4f, w / 4f);
        // The duplicate handle adds a copy, which becomes the selected sticker.
        assertEquals(3, layer.getChildCount());
        View copy = layer.getChildAt(2);
        assertSame(copy, EditCutOutPicActivity.selectedSticker);
        touch(layer, MotionEvent.ACTION_DOWN, w / 2f, w / 2f);
        // Dragging the copy 0.2w to the right separates it from the original, so the next two taps
        // can pick each one.
        touch(layer, MotionEvent.ACTION_MOVE, w * 0.7f, w / 2f);
        touch(layer, MotionEvent.ACTION_UP, w * 0.7f, w / 2f);
        tap(layer, w * 0.3f, w / 2f);
        assertSame(cut, EditCutOutPicActivity.selectedSticker);
        tap(layer, w * 0.9f, w / 2f);
        assertSame(copy, EditCutOutPicActivity.selectedSticker);
        // After the drag the copy's delete handle sits at w/4 + 0.2w = 0.45w; tapping it removes
        // the copy.
        tap(layer, w * 0.45f, w / 4f);
        assertEquals(2, layer.getChildCount());

        pick("backgroundButton", a.backgroundList);
        assertTrue(background("AppBackground/a_1.jpg"));
        pick("mixBackgroundButton", a.mixBackgroundList);
        assertTrue(background("MixBackground/mx_1.jpg"));
        pick("stickerButton", a.stickerList);
        pick("emojiButton", a.emojiList);
        // Each of the sticker and emoji lists adds one sticker: 2 + 2 = 4.
        assertEquals(4, layer.getChildCount());

        click("backgroundColorButton");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorWheelView wheel = wheel(dialog.getWindow().getDecorView());
        // A point near the right edge at mid height lies at angle 0 and almost full radius, which
        // the wheel turns into red.
        tap(wheel, wheel.getWidth() - 2, wheel.getHeight() / 2f);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.RED, ((ColorDrawable) a.canvasImage.getBackground()).getColor());
        // Choosing a colour drops the image bitmap so the coloured background shows.
        assertNull(((BitmapDrawable) a.canvasImage.getDrawable()).getBitmap());

        click("textButton");
        typeText(shadowOf(a).getNextStartedActivity(), "Goal");
        // The text sticker appears only after the editor resumes.
        c.pause().resume();
        assertEquals(5, layer.getChildCount());
        assertSame(layer.getChildAt(4), EditCutOutPicActivity.selectedSticker);

        click("saveButton");
        Intent next = null;
        // Saving finishes off the main thread, so this polls for up to 500 x 10 ms, idling each
        // time so the posted navigation is delivered.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            idle();
            next = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(CutOutMyworkShareActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(EditCutOutPicActivity.savedFilePath);
        assertEquals("Cut Paste Photo Editor", saved.getParentFile().getName());
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The saved file is a JPEG exactly as wide as the layer.
        assertEquals(w, BitmapFactory.decodeFile(saved.getPath(), o).getWidth());
        assertEquals("image/jpeg", o.outMimeType);
    }

    @Test
    public void failedSaveStaysOnEditor() throws Exception {
        // A refreshed banner loads again.
        a.adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        idle();
        // A file where the app's folder should be: the JPEG cannot be written.
        new FileOutputStream(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Cut Paste Photo Editor")).close();
        click("saveButton");
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
        // When the save fails the editor shows the toast and opens no other screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void touchesWheelAndEmptyText() {
        // A touch off every sticker reaches the background, which ends the cut-out's edit, so
        // its corner then selects it instead of deleting it.
        StickerView cut = (StickerView) layer.getChildAt(1);
        // (5, 5) lies outside the cut-out, so the sticker declines the touch and the layer passes
        // it on.
        assertFalse(cut.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        tap(layer, 5, 5);
        tap(layer, w / 4f + 3, w / 4f + 3);
        assertNull(ShadowToast.getTextOfLatestToast());
        tap(layer, w / 4f + 3, w / 4f + 3);
        assertEquals("No Delete", ShadowToast.getTextOfLatestToast());

        List<Integer> picked = new ArrayList<>();
        // Taps collect every colour the dialog reports, so a tap that picks nothing adds no entry.
        AlertDialog dialog = ColorDialogBuilder.with(a).density(12).setOnColorSelectedListener(picked::add).build();
        dialog.show();
        idle();
        ColorWheelView wheel = wheel(dialog.getWindow().getDecorView());
        float r = wheel.getWidth() / 2f;
        tap(wheel, r, r);
        tap(wheel, r, r * 1.98f);
        tap(wheel, r * 0.48f, r);
        // (1, 1) lies outside the wheel's circle, which is why only three colours are recorded.
        tap(wheel, 1, 1);
        assertEquals(3, picked.size());
        assertEquals(Color.WHITE, (int) picked.get(0));
        assertEquals(Color.HSVToColor(new float[]{90, 1, 1}), (int) picked.get(1));
        // The point 0.52r left of centre is expected at hue 180 with saturation 6/11, a step of
        // the density-12 wheel rather than 0.52.
        assertEquals(Color.HSVToColor(new float[]{180, 6 / 11f, 1}), (int) picked.get(2));

        EditCutOutPicActivity.textPicPending = false;
        typeText(null, " ");
        // Text made only of spaces is treated as empty and leaves the flag unset.
        assertFalse(EditCutOutPicActivity.textPicPending);
    }
}
