/*
 * Robolectric tests of the ads across screens. Each native ad raises the stored counter once, and
 * a stored count past 8 stops requests even on a fresh start. The interstitial holds back the next
 * screen until it is done, and showAd with nothing loaded calls back at once. The eraser and
 * editor add their banner straight to their root layout. The assertions take the counter to be
 * empty at the start of each test.
 */
package com.lorlavia.footballphotoeditorcutpastephoto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Reads the counter the screens keep in SharedPreferences.
     */
    private static int count() {
        return AdCounterPrefs.getCount(RuntimeEnvironment.getApplication());
    }

    @Test
    public void nativeAdsShowAndCountOncePerAd() {
        NextActivity home = Robolectric.setupActivity(NextActivity.class);
        TemplateView t = home.findViewById(R.id.my_template);
        assertEquals(View.VISIBLE, home.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals(View.VISIBLE, t.getVisibility());
        // Child 1 of the template is the headline, added after the badge.
        assertEquals("Test Ad", ((TextView) t.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.sbanner).getVisibility());
        assertEquals(1, count());
        // Each further screen with a native ad raises the count by one.
        Activity pics = Robolectric.setupActivity(CutOutAllPicShow.class);
        assertEquals(View.VISIBLE, pics.findViewById(R.id.my_template).getVisibility());
        assertEquals(2, count());
        Robolectric.setupActivity(CutOutMyworkShareActivity.class);
        assertEquals(3, count());
    }

    @Test
    public void pastEightHidesAdAndSendsNoRequestAlsoAfterRestart() {
        capped(NextActivity.class, R.id.native_ad_container);
        capped(CutOutAllPicShow.class, R.id.layout);
        capped(CutOutMyworkShareActivity.class, R.id.layout);
    }

    /**
     * Runs the same screen twice: first with a stored 8, then with the 9 that run left.
     */
    private static void capped(Class<? extends Activity> screen, int container) {
        AdCounterPrefs.setCount(RuntimeEnvironment.getApplication(), 8);
        // A stored 8 still loads; that ad makes 9 and hides the container.
        assertEquals(View.GONE, Robolectric.setupActivity(screen).findViewById(container).getVisibility());
        assertEquals(9, count());
        // Started again, the stored 9 stops the request: no ad fills the template.
        assertEquals(View.GONE, Robolectric.setupActivity(screen).findViewById(R.id.my_template).getVisibility());
        assertEquals(9, count());
    }

    @Test
    public void interstitialShowsThenGoesOnOrGoesOnAtOnceWhenNoneLoaded() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        NextActivity home = Robolectric.setupActivity(NextActivity.class);
        home.findViewById(R.id.nextsecondpage).performClick();
        // The loaded ad is on screen: the next screen waits for its dismissal.
        assertNull(shadowOf(home).getNextStartedActivity());
        // Once the queued main-thread work runs, the next screen has been started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CutOutAllPicShow.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // An array, because the anonymous class can only capture an effectively final variable but
        // may change its element.
        final int[] dismissed = new int[1];
        AdConfig.AdCallback callback = new AdConfig.AdCallback() {
            @Override
            public void onAdDismissed() {
                dismissed[0]++;
            }
        };
        // Passing the home Activity makes it the screen ads show over.
        AdConfig ads = AdConfig.getInstance(home);
        ads.showAd(callback); // the one loaded after the first was dismissed
        assertEquals(0, dismissed[0]);
        ads.showAd(callback); // none loaded yet
        // The previous showAd cleared the loaded ad, so this one calls back at once.
        assertEquals(1, dismissed[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling finishes the first shown ad, whose callback then runs.
        assertEquals(2, dismissed[0]);
    }

    @Test
    public void eraserAndEditorAddTheirBanner() throws Exception {
        // An empty 200 × 250 picture is placed in SharedBitmap before the eraser screen starts.
        SharedBitmap.bitmap = Bitmap.createBitmap(200, 250, Bitmap.Config.ARGB_8888);
        CutOutPainDrawActivity eraser = Robolectric.setupActivity(CutOutPainDrawActivity.class);
        assertSame(eraser.rootLayout, eraser.adView.getParent());
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        SharedBitmap.bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(new File(dir, "TempEraserPic.png")));
        EditCutOutPicActivity editor = Robolectric.setupActivity(EditCutOutPicActivity.class);
        assertSame(editor.rootLayout, editor.adView.getParent());
    }
}
