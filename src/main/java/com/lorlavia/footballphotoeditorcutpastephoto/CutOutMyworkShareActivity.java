/*
 * Shows the image just saved by the editor, with "set as" and "share" buttons and a native ad that
 * follows the same persisted limit of 8. The image path comes from the static
 * EditCutOutPicActivity.savedFilePath, and both buttons build a URI for that file: a plain file
 * URI up to API 23, and a FileProvider content URI from API 24. Both back paths go to
 * CutOutPainDrawActivity with CLEAR_TOP.
 */
package com.lorlavia.footballphotoeditorcutpastephoto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import java.io.File;

public class CutOutMyworkShareActivity extends Activity {
    private com.google.android.gms.ads.nativead.NativeAd nativeAd;
    /**
     * Loaded from AdCounterPrefs in onCreate. The ad listener increments it and persists it.
     */
    int adCount = 0;

    private void loadAd() {
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, AdConfig.nativeAdUnitId);
        builder.forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd ad) {
                // The previous ad gets a() before the new one takes its place in the field.
                if (CutOutMyworkShareActivity.this.nativeAd != null) {
                    CutOutMyworkShareActivity.this.nativeAd.a();
                }
                CutOutMyworkShareActivity.this.nativeAd = ad;
                NativeTemplateStyle style = new NativeTemplateStyle.Builder().build();
                TemplateView templateView = CutOutMyworkShareActivity.this.findViewById(R.id.my_template);
                templateView.setVisibility(View.VISIBLE);
                templateView.setStyles(style);
                templateView.setNativeAd(ad);
            }
        });
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void s() {
                super.s();
                // The persisted counter is incremented. Above 8, the ad container is hidden.
                AdCounterPrefs.setCount(CutOutMyworkShareActivity.this, ++CutOutMyworkShareActivity.this.adCount);
                if (CutOutMyworkShareActivity.this.adCount > 8) {
                    CutOutMyworkShareActivity.this.findViewById(R.id.layout).setVisibility(View.GONE);
                }
            }
        });
        com.google.android.gms.ads.AdLoader adLoader = builder.a();
        // A count of 8 or less sends the request. The loader is built either way.
        if (this.adCount <= 8) {
            adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, CutOutPainDrawActivity is started with CLEAR_TOP, so if
        // it is already in the task, the activities above it are closed instead of a copy being
        // stacked.
        Intent intent = new Intent(this, CutOutPainDrawActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cutoutmakeimageshare);
        ImageView imageView = findViewById(R.id.showpic);
        // Glide loads the file from the path asynchronously into the preview.
        Glide.with(this).load(EditCutOutPicActivity.savedFilePath).into(imageView);
        this.adCount = AdCounterPrefs.getCount(this);
        // Above 8 persisted ads, no native ad is requested.
        if (this.adCount <= 8) {
            loadAd();
        }
        findViewById(R.id.imageprofilepic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri;
                try {
                    if (Build.VERSION.SDK_INT <= 23) {
                        uri = Uri.fromFile(new File(EditCutOutPicActivity.savedFilePath));
                    } else {
                        String packageName = CutOutMyworkShareActivity.this.getPackageName();
                        uri = FileProvider.getUriForFile(CutOutMyworkShareActivity.this, packageName + ".provider", new File(EditCutOutPicActivity.savedFilePath));
                    }
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(uri, "image/jpg");
                    // Without this read grant, the receiving app could not open the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("mimeType", "image/jpg");
                    // The chooser is started for a result with request code 200.
                    CutOutMyworkShareActivity.this.startActivityForResult(Intent.createChooser(intent, "Set As Profile Pic"), 200);
                } catch (Exception e) {
                    Toast.makeText(CutOutMyworkShareActivity.this, "Profile Pic Not Set", Toast.LENGTH_LONG).show();
                }
            }
        });
        findViewById(R.id.imagesharepic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri;
                if (Build.VERSION.SDK_INT <= 23) {
                    uri = Uri.fromFile(new File(EditCutOutPicActivity.savedFilePath));
                } else {
                    String packageName = CutOutMyworkShareActivity.this.getPackageName();
                    uri = FileProvider.getUriForFile(CutOutMyworkShareActivity.this, packageName + ".provider", new File(EditCutOutPicActivity.savedFilePath));
                }
                // The share path builds its URI in the same way, then sends it as a JPEG stream
                // through the share chooser.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/jpeg");
                intent.putExtra("android.intent.extra.STREAM", uri);
                CutOutMyworkShareActivity.this.startActivity(Intent.createChooser(intent, "Share Image"));
            }
        });
        // Goes to the same place as the back key, but does not run super.onBackPressed.
        findViewById(R.id.backcoutoutactivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CutOutMyworkShareActivity.this, CutOutPainDrawActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                CutOutMyworkShareActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls a() on the held native ad during teardown.
        if (this.nativeAd != null) {
            this.nativeAd.a();
        }
    }
}
