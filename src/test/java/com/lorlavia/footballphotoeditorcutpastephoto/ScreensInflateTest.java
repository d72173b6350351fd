/*
 * Sets up each app screen under Robolectric and asserts that every listed view id exists once the
 * screen is created, started and resumed. Before the last two screens, the test puts a 40 x 50
 * bitmap in SharedBitmap and also saves it as TempEraserPic.png in public Downloads. It then
 * checks that the last cell of each of the editor's four horizontal lists holds a bitmap.
 */
package com.lorlavia.footballphotoeditorcutpastephoto;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.Adapter;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ScreensInflateTest {
    /**
     * Fails on the first id that has no view, with that id's resource entry name (for example
     * sbanner) as the message, so the report names the missing view.
     */
    private static void has(Activity a, int... ids) {
        for (int id : ids) {
            assertNotNull(a.getResources().getResourceEntryName(id), a.findViewById(id));
        }
    }

    @Test
    public void everyScreenInflatesWithTheViewsItLooksUp() throws Exception {
        // The splash is only set up, which checks that it gets through create, start and resume
        // without throwing; none of its views are looked up.
        Robolectric.setupActivity(SplashFirstAnimation.class);
        has(Robolectric.setupActivity(NextActivity.class), R.id.sbanner, R.id.nextpage, R.id.nextsecondpage,
                R.id.rateclick, R.id.pricacyclick, R.id.native_ad_container, R.id.my_template);
        has(Robolectric.setupActivity(CutOutAllPicShow.class), R.id.backactvity, R.id.noPic, R.id.GetAllPic,
                R.id.layout, R.id.my_template);
        has(Robolectric.setupActivity(CutOutMyworkShareActivity.class), R.id.showpic, R.id.imageprofilepic,
                R.id.imagesharepic, R.id.backcoutoutactivity, R.id.layout, R.id.my_template);
        has(Robolectric.setupActivity(CutOutSharePic.class), R.id.displaySelectedPic, R.id.picpro, R.id.picshare);
        SharedBitmap.bitmap = Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888);
        has(Robolectric.setupActivity(CutOutPainDrawActivity.class), R.id.FrameLayoutWhole);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // try-with-resources closes the stream, so the PNG is fully written before the editor
        // below is created.
        try (FileOutputStream out = new FileOutputStream(new File(downloads, "TempEraserPic.png"))) {
            SharedBitmap.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditCutOutPicActivity editor = Robolectric.setupActivity(EditCutOutPicActivity.class);
        has(editor, R.id.mainFrameLayoutCutout);
        // The last cell of each list shows its asset (a_39, mx_14, s_53, ms_29) in the cell layout.
        for (int id : new int[] {R.id.Bghorizontal, R.id.MixGbHorizontal, R.id.StickerHorizontal, R.id.EmojiMixHorizontal}) {
            HorizontalListView list = editor.findViewById(id);
            Adapter adapter = list.getAdapter();
            int last = adapter.getCount() - 1;
            // The image is found by an id equal to the cell's position: for an adapter of 40
            // items, last is 39 and the lookup is findViewById(39); the cast fails if that image
            // holds anything but a BitmapDrawable.
            ImageView cell = adapter.getView(last, null, list).findViewById(last);
            assertNotNull(editor.getResources().getResourceEntryName(id), ((BitmapDrawable) cell.getDrawable()).getBitmap());
        }
    }
}
