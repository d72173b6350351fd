/*
 * Robolectric tests for the My Work gallery, its single-picture share screen and the share screen
 * shown after saving. setUp places Downloads under the external storage root, clears
 * FileProvider's static cache and registers the provider, so content Uris for files in the app
 * folder resolve. jpeg() writes noisy test pictures into that folder. checkShare waits for Glide
 * to show a picture, checks its dominant colour, clicks Set as and Share, and reads each
 * handed-out content Uri back to compare it byte for byte with the file.
 */
package com.lorlavia.footballphotoeditorcutpastephoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.view.View;
import android.widget.ImageView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import java.io.*;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedPicsTest {
    File dir;

    @Before
    public void setUp() throws Exception {
        // As on a device, Downloads lies inside the external storage root (FileProvider's
        // external-path); FileProvider's static cache must not keep the last test's root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // sCache is a private static map in FileProvider, cleared through reflection.
        Field c = FileProvider.class.getDeclaredField("sCache");
        c.setAccessible(true);
        ((Map<?, ?>) c.get(null)).clear();
        // The manifest's provider entry.
        Robolectric.buildContentProvider(FileProvider.class).create();
        dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Cut Paste Photo Editor");
    }

    @After
    public void tearDown() {
        // Glide's threads would keep the JVM from exiting.
        Glide.tearDown();
    }

    // A noisy 60x60 JPEG, mostly red or mostly blue.
    File jpeg(String name, boolean red) throws Exception {
        dir.mkdirs();
        Bitmap b = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        // A fixed seed gives the same bytes on every run.
        Random r = new Random(1);
        for (int x = 0; x < 60; x++) for (int y = 0; y < 60; y++) {
            int n = r.nextInt(64);
            // Noise stays below 64, so a red picture keeps red 255 above blue at most 63, and the
            // reverse for blue.
            b.setPixel(x, y, red ? Color.rgb(255, n, n) : Color.rgb(n, n, 255));
        }
        File f = new File(dir, name);
        try (OutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 100, o); }
        // The noise keeps the JPEG above 1024 bytes.
        assertTrue(f.length() > 1024);
        return f;
    }

    static byte[] read(Activity a, Uri u) throws Exception {
        // A file Uri would fail here; only content Uris go through the provider.
        assertEquals("content", u.getScheme());
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try (InputStream in = a.getContentResolver().openInputStream(u)) {
            byte[] buf = new byte[4096];
            // read returns -1 at end of stream, so the loop stops there.
            for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        }
        return o.toByteArray();
    }

    // Glide shows the picture, then Set as and Share hand out a content Uri of that file.
    static void checkShare(Activity a, int img, int set, int share, File f, boolean red) throws Exception {
        ImageView v = a.findViewById(img);
        // Glide loads asynchronously; this polls for up to 300 x 10 ms.
        for (int i = 0; i < 300 && v.getDrawable() == null; i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        assertEquals(red, Color.red(p) > Color.blue(p));
        byte[] want = Files.readAllBytes(f.toPath());
        a.findViewById(set).performClick();
        // The started activity is a chooser whose real intent is in EXTRA_INTENT.
        Intent in = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, in.getAction());
        // Without the read grant the receiving app could not open the content Uri.
        assertTrue((in.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The provider has to serve the file unchanged.
        assertArrayEquals(want, read(a, in.getData()));
        a.findViewById(share).performClick();
        in = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, in.getAction());
        assertEquals("image/jpeg", in.getType());
        assertArrayEquals(want, read(a, (Uri) in.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void myWorkListsAndOpensPic() throws Exception {
        Activity a = Robolectric.buildActivity(CutOutAllPicShow.class).setup().get();
        // An empty folder shows the no-picture view.
        assertEquals(View.VISIBLE, a.findViewById(R.id.noPic).getVisibility());
        jpeg("a.jpg", true);
        jpeg("b.jpg", false);
        // 1000 zero bytes are no JPEG, so only the two real pictures get cells.
        Files.write(new File(dir, "c.jpg").toPath(), new byte[1000]);
        a = Robolectric.buildActivity(CutOutAllPicShow.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = a.findViewById(R.id.GetAllPic);
        assertEquals(2, rv.getChildCount());
        assertEquals(View.GONE, a.findViewById(R.id.noPic).getVisibility());
        // The second cell: a tap always reporting 0 fails.
        String p = CutOutAllPicShow.loadPicsFromFolder(dir.getName()).get(1);
        // The expected colour follows from which file name the second entry has.
        rv.getChildAt(1).performClick();
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(CutOutSharePic.class.getName(), in.getComponent().getClassName());
        checkShare(Robolectric.buildActivity(CutOutSharePic.class, in).setup().get(),
                R.id.displaySelectedPic, R.id.picpro, R.id.picshare, new File(p), p.endsWith("a.jpg"));
    }

    @Test
    public void shareScreenSharesAndGoesBack() throws Exception {
        File f = jpeg("s.jpg", true);
        // The share screen reads the picture path from this static field.
        EditCutOutPicActivity.savedFilePath = f.getPath();
        Activity a = Robolectric.buildActivity(CutOutMyworkShareActivity.class).setup().get();
        checkShare(a, R.id.showpic, R.id.imageprofilepic, R.id.imagesharepic, f, true);
        a.findViewById(R.id.backcoutoutactivity).performClick();
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(CutOutPainDrawActivity.class.getName(), in.getComponent().getClassName());
        // Back returns to the eraser with CLEAR_TOP set.
        assertTrue((in.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
