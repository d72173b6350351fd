/*
 * Lists the app's saved images in a two-column grid and shows a native ad under a persisted limit.
 * onCreate reads the stored ad count, loads an ad while that count is 8 or less, and scans
 * Downloads/<app_name> into the static picPaths. Tapping a cell puts that path in
 * SharedBitmap.selectedPath and opens CutOutSharePic, which reads it. The adapter and the click
 * handler share the same static list, so adapter positions index straight into it.
 */
package com.lorlavia.footballphotoeditorcutpastephoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

public class CutOutAllPicShow extends Activity {
    /**
     * Static, so every instance and loadPicsFromFolder share this list, and it is cleared and
     * refilled in place on each scan.
     */
    private static ArrayList<String> picPaths = new ArrayList<>();
    private ImageView backButton;
    private PicListAdapter adapter;
    private ImageView noPicView;
    private RecyclerView recyclerView;
    private com.google.android.gms.ads.nativead.NativeAd nativeAd;
    /**
     * In-memory copy of the count in AdCounterPrefs. It is read in onCreate and then written back
     * each time the ad listener's s() fires.
     */
    int adCount = 0;

    // Collects the .jpg files larger than 1 KB from the app's folder in Downloads.
    public static ArrayList<String> loadPicsFromFolder(String folderName) {
        picPaths.clear();
        // The folder is Downloads/<folderName>. listFiles is null if it is missing or not a
        // directory, and then the list stays empty.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(), "/" + folderName);
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (int i = 0; i < listFiles.length; i++) {
                if (listFiles[i].isFile()) {
                    System.out.println("File " + listFiles[i].getName());
                    // The extension test is a substring match, so a name such as "a.jpg.bak" also
                    // passes. The size test is strict, so a file of exactly 1024 bytes is skipped.
                    if (listFiles[i].getName().contains(".jpg") && listFiles[i].length() > 1024) {
                        picPaths.add(listFiles[i].getPath());
                    }
                }
            }
        }
        return picPaths;
    }

    private void loadAd() {
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, AdConfig.nativeAdUnitId);
        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd ad) {
                // Calls a() on the previously held ad before replacing it, so the field holds only
                // the newest ad.
                if (CutOutAllPicShow.this.nativeAd != null) {
                    CutOutAllPicShow.this.nativeAd.a();
                }
                CutOutAllPicShow.this.nativeAd = ad;
                NativeTemplateStyle style = new NativeTemplateStyle.Builder().build();
                TemplateView templateView = CutOutAllPicShow.this.findViewById(R.id.my_template);
                templateView.setVisibility(View.VISIBLE);
                templateView.setStyles(style);
                templateView.setNativeAd(ad);
            }
        });
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void s() {
                super.s();
                AdCounterPrefs.setCount(CutOutAllPicShow.this, ++CutOutAllPicShow.this.adCount);
                // On the ninth call (count 9), the ad container is hidden.
                if (CutOutAllPicShow.this.adCount > 8) {
                    CutOutAllPicShow.this.findViewById(R.id.layout).setVisibility(View.GONE);
                }
            }
        });
        com.google.android.gms.ads.AdLoader adLoader = builder.a();
        // The same limit as in onCreate: a count of 8 still loads, and 9 does not.
        if (this.adCount <= 8) {
            adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cutoutpicshow);
        this.recyclerView = findViewById(R.id.GetAllPic);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        this.backButton = findViewById(R.id.backactvity);
        this.noPicView = findViewById(R.id.noPic);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CutOutAllPicShow.this.finish();
            }
        });
        // Example: a stored count of 9 means loadAd is never called, no native ad appears and the
        // template stays as the layout defines it.
        this.adCount = AdCounterPrefs.getCount(this);
        if (this.adCount <= 8) {
            loadAd();
        }
        picPaths.clear();
        picPaths = loadPicsFromFolder(getResources().getString(R.string.app_name));
        // The update listener does nothing; only item clicks have an effect.
        this.adapter = new PicListAdapter(this, picPaths, new PicListAdapter.Listener() {
            @Override
            public void onUpdate() {
            }
        }, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(CutOutAllPicShow.this.getApplicationContext(), CutOutSharePic.class);
                // The path is passed through a static field, not an intent extra, and
                // CutOutSharePic reads it in its onCreate.
                SharedBitmap.selectedPath = CutOutAllPicShow.picPaths.get(position);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                CutOutAllPicShow.this.startActivity(intent);
            }
        });
        this.recyclerView.setAdapter(this.adapter);
        // An empty folder, or a missing one that gives a null file list, shows the "no picture"
        // view.
        if (picPaths.size() >= 1) {
            this.noPicView.setVisibility(View.GONE);
        } else {
            this.noPicView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last native ad through a() when the screen goes away.
        if (this.nativeAd != null) {
            this.nativeAd.a();
        }
    }
}
