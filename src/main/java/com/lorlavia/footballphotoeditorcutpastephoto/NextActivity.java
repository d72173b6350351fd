/*
 * Drives the home screen. onCreate requests storage permissions on API 23 and later, prepares
 * AdConfig, reads the persisted native ad count, loads a native ad while that count is at most 8,
 * and then wires the buttons. The photo flow runs in two steps through onActivityResult. The
 * gallery pick returns with request code 1 and starts the crop screen. The crop result is turned
 * into a file path and decoded into the static SharedBitmap.bitmap, and the cut-out editor opens
 * only from AdConfig's onAdDismissed callback. The static imagePath and lastBackPressTime fields
 * outlive this instance for the life of the process.
 */
package com.lorlavia.footballphotoeditorcutpastephoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.List;

public class NextActivity extends Activity {
    
    /**
     * Static, so the two-press window carries across instances of this screen within the process.
     */
    private static long lastBackPressTime;
    public static String imagePath;
    private ColorDrawable adBackground;
    private NativeAd nativeAd;
    ImageView bannerView;
    int adCount = 0;
    
    /**
     * Returns true when nothing needs asking, either below API 23 or when the permission is
     * already granted. Otherwise it queues the permission into list and returns
     * shouldShowRequestPermissionRationale. The platform reports that as false before the first
     * request and after the user chose not to be asked again, so onCreate then records the short
     * name in deniedNames.
     */
    private boolean addIfMissingPermission(List<String> list, String permission) {
        
        if (Build.VERSION.SDK_INT >= 23) {
            
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                
                list.add(permission);
                
                return shouldShowRequestPermissionRationale(permission);
            }
        }
        return true;
    }
    
    private void loadNativeAd() {
        
        AdLoader.Builder builder = new AdLoader.Builder(this, AdConfig.adUnitId);
        
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                
                // A second loaded ad replaces the first, and a() is called on the old one first,
                // the same call onDestroy makes on the current ad.
                if (NextActivity.this.nativeAd != null) {
                    
                    NextActivity.this.nativeAd.a();
                }
                
                NextActivity.this.nativeAd = nativeAd;
                
                NativeTemplateStyle.Builder styleBuilder = new NativeTemplateStyle.Builder();
                
                styleBuilder.withMainBackgroundColor(NextActivity.this.adBackground);
                
                NativeTemplateStyle styles = styleBuilder.build();
                
                TemplateView myTemplate = findViewById(R.id.my_template);
                
                findViewById(R.id.native_ad_container).setVisibility(View.VISIBLE);
                findViewById(R.id.my_template).setVisibility(View.VISIBLE);
                // bannerView is assigned in onCreate after loadNativeAd is called, so this line
                // needs the load callback to arrive after onCreate has finished.
                bannerView.setVisibility(View.GONE);
                myTemplate.setStyles(styles);
                
                myTemplate.setNativeAd(nativeAd);
            }
        });
        AdListener adListener = new AdListener() {
            @Override
            public void s() {
                super.s();
                // The count is saved through AdCounterPrefs, so the cap outlives restarts; a stored 8
                // still loads, the callback raises it to 9, and the container is hidden.
                NextActivity.this.adCount = NextActivity.this.adCount + 1;
                AdCounterPrefs.setCount(NextActivity.this, adCount);
                if (adCount > 8) {
                    findViewById(R.id.native_ad_container).setVisibility(View.GONE);
                }
            }
        };
        
        AdLoader adLoader = builder.withAdListener(adListener).a();
        // Repeats onCreate's test on the same value, so with a stored count of 9 or more neither
        // the request nor the listener's counting runs and the count stops rising.
        if (adCount <= 8) {
            
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }
    
    public static boolean isNetworkAvailable(Context context) {
        
        // getActiveNetworkInfo returns null when there is no active network, and the null check
        // turns that into false; a network that is still connecting counts as available.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    
    public String getRealPathFromUri(Uri uri) {

        // Asks the content resolver for the DATA column of this Uri, and a null cursor falls back
        // to the Uri's own path component.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            // Reads the first row only, and getColumnIndexOrThrow throws IllegalArgumentException
            // if the provider has no DATA column.
            cursor.moveToFirst();
            int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String path = cursor.getString(idx);
            cursor.close();
            return path;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Second step of the photo flow: the crop screen started below returns here with
        // CropImage's request code.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            CropImageView.CropResult result = CropImage.getActivityResult(intent);

            if (resultCode == RESULT_OK) {
                // The path is kept in the static imagePath. decodeFile returns null when the file
                // can't be decoded, and that null is stored in SharedBitmap.bitmap as is.
                imagePath = getRealPathFromUri(result.i());
                SharedBitmap.bitmap = BitmapFactory.decodeFile(imagePath);

                // The editor is started only inside onAdDismissed, so it opens only when AdConfig
                // invokes that callback. CLEAR_TOP closes any activities above an existing editor
                // instance in the task.
                AdConfig.getInstance(NextActivity.this).showAd(new AdConfig.AdCallback() {
                    @Override
                    public void onAdDismissed() {
                        Intent intent = new Intent(NextActivity.this, CutOutPainDrawActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error leaves imagePath and the shared bitmap unchanged; it only logs the
                // error and shows a toast.
                result.e().printStackTrace();
                Toast.makeText(this, "Crop Failed", Toast.LENGTH_LONG).show();
            }
        }
        // First step: request code 1 comes from the nextpage chooser, and intent.getData() is the
        // picked image's Uri, which is handed to the cropper with guidelines turned on.
        if (resultCode == RESULT_OK && requestCode == 1) {

            CropImage.ActivityBuilder cropBuilder = CropImage.activity(intent.getData());
            cropBuilder.c(4, 5);
            cropBuilder.setGuidelines(CropImageView.Guidelines.ON);
            cropBuilder.start(this);
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onBackPressed() {
        
        // Double-press exit with a 2000 ms window. A press at t stores t, and a second press at t
        // + 1500 passes because t + 2000 > t + 1500, so the process ends. A press at t + 2500 only
        // shows the toast again and restarts the window. The first press ever always shows the
        // toast because the field starts at 0.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            
            moveTaskToBack(true);
            super.onBackPressed();
            finishAffinity();
            System.exit(1);
            
        } else {
            
            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }
    
    @Override
    protected void onCreate(Bundle bundle) {
        
        super.onCreate(bundle);
        
        setContentView(R.layout.home_main_layout);
        
        // Runtime permissions exist only from API 23; below that, both storage permissions are
        // granted at install and nothing is requested.
        if (Build.VERSION.SDK_INT >= 23) {
            
            List<String> deniedNames = new ArrayList<>();
            List<String> permissionsNeeded = new ArrayList<>();
            
            if (!addIfMissingPermission(permissionsNeeded, "android.permission.READ_EXTERNAL_STORAGE")) {
                
                deniedNames.add("Read");
            }
            if (!addIfMissingPermission(permissionsNeeded, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                
                deniedNames.add("Write");
            }
            if (permissionsNeeded.size() > 0) {
                
                String[] permissions = permissionsNeeded.toArray(new String[permissionsNeeded.size()]);
                
                // Only the missing permissions are requested, together, under request code 123;
                // when both are already granted, no dialog is shown.
                requestPermissions(permissions, 123);
            }
        }
        
        // AdConfig is set up here, before any button can call its showAd.
        AdConfig.getInstance(NextActivity.this).init(this);
        
        adCount = AdCounterPrefs.getCount(this);
        
        // With a stored count of 8 or less a native ad is requested; from 9 on, no request is
        // made.
        if (adCount <= 8) {
            
            loadNativeAd();
        }
        
        //---------- Buttons Setting ----------
        bannerView = findViewById(R.id.sbanner);
        
        findViewById(R.id.nextpage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // ACTION_PICK on the external images collection is wrapped in a chooser, and the
                // result returns to onActivityResult under request code 1.
                intent.setAction("android.intent.action.PICK");
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                Intent destinationIntent = Intent.createChooser(intent, "Choose Photo");
                startActivityForResult(destinationIntent, 1);
            }
        });
        
        findViewById(R.id.nextsecondpage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                
                // As in the crop path, CutOutAllPicShow opens only from the onAdDismissed
                // callback.
                AdConfig.getInstance(NextActivity.this).showAd(new AdConfig.AdCallback() {
                    @Override
                    public void onAdDismissed() {
                        Intent intent = new Intent(NextActivity.this, CutOutAllPicShow.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
            }
        });
        
        // Rate the App
        findViewById(R.id.rateclick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                
                // Does nothing while offline. The market: Uri is tried first, and if no installed
                // app handles it, ActivityNotFoundException falls back to the Play Store web page
                // for the same package name.
                if (isNetworkAvailable(NextActivity.this)) {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }
            }
        });
        
        findViewById(R.id.pricacyclick).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                
                // Opens the privacy policy page through whatever app handles a web VIEW intent.
                Intent intent = new Intent("android.intent.action.VIEW");
                
                intent.setData(Uri.parse("http://policy-site.example/2018/05/privacy-policy-your-privacy-is.html"));
                
                startActivity(intent);
            }
        });
    }
    
    @Override
    protected void onDestroy() {
        
        super.onDestroy();
        
        // a() is called on the last ad loaded, if any, when the screen is destroyed.
        if (this.nativeAd != null) {
            
            this.nativeAd.a();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
