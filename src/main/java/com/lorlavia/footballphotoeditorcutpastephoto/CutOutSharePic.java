/*
 * Shows one image chosen in the gallery grid and offers "set as" and "share" for it. The path
 * arrives through SharedBitmap.selectedPath, which CutOutAllPicShow sets just before starting this
 * screen.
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

public class CutOutSharePic extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cutoutshareselectedpicactivity);
        ImageView imageView = findViewById(R.id.displaySelectedPic);
        // This reads the static path set by the gallery tap. If the field is null, Glide has
        // nothing to load.
        Glide.with(this).load(SharedBitmap.selectedPath).into(imageView);
        findViewById(R.id.picpro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri;
                try {
                    if (Build.VERSION.SDK_INT <= 23) {
                        uri = Uri.fromFile(new File(SharedBitmap.selectedPath));
                    } else {
                        String packageName = CutOutSharePic.this.getPackageName();
                        uri = FileProvider.getUriForFile(CutOutSharePic.this, packageName + ".provider", new File(SharedBitmap.selectedPath));
                    }
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(uri, "image/jpg");
                    // Grants the chosen app read access to the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("mimeType", "image/jpg");
                    CutOutSharePic.this.startActivityForResult(Intent.createChooser(intent, "Set As Profile Pic"), 200);
                } catch (Exception e) {
                    // Any exception while building or sending the intent shows this toast.
                    Toast.makeText(CutOutSharePic.this, "Profile Pic Not Set", Toast.LENGTH_LONG).show();
                }
            }
        });
        findViewById(R.id.picshare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri;
                // Builds the URI in the same way as the profile-picture handler, then offers it to
                // any app that accepts a JPEG stream.
                if (Build.VERSION.SDK_INT <= 23) {
                    uri = Uri.fromFile(new File(SharedBitmap.selectedPath));
                } else {
                    String packageName = CutOutSharePic.this.getPackageName();
                    uri = FileProvider.getUriForFile(CutOutSharePic.this, packageName + ".provider", new File(SharedBitmap.selectedPath));
                }
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/jpeg");
                intent.putExtra("android.intent.extra.STREAM", uri);
                CutOutSharePic.this.startActivity(Intent.createChooser(intent, "Share Image"));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
