/*
 * Builds an editing screen where a cut-out picture floats as a sticker over a square background,
 * and the user can change the background, add stickers, emoji images and a text picture, then save
 * the square as a JPEG. onCreate places every toolbar button by absolute coordinates computed from
 * the screen size. It builds stickerLayer, with canvasImage as the bottom child and sticker views
 * above it, and wires four horizontal lists so that one button shows one list and hides the
 * others. Which item is in edit mode is held in the static fields selectedSticker and
 * selectedEditable, and selectSticker and the sticker listeners keep only one item active. A
 * gallery pick goes through request code 1, then the crop activity, then a 500×500 background;
 * saving captures stickerLayer and hands it to SaveImageTask.
 */
package com.lorlavia.footballphotoeditorcutpastephoto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import editable.EditableItem;
import pickerdialog.ColorClickListener;
import pickerdialog.ColorDialogBuilder;
import pickerview.ColorSelectedListener;
import pickerview.ColorWheelView;
import sticker.StickerView;

public class EditCutOutPicActivity extends Activity {

    /**
     * Static, and set by saveBitmapToFile to the target path before the write is tried, so it
     * holds a path even when that write then fails.
     */
    public static String savedFilePath;
    AdView adView;
    /**
     * All of these are built in code in onCreate and placed by setX/setY inside rootLayout, not
     * taken from the layout file.
     */
    private ImageView eraseButton,backgroundButton,backgroundColorButton,mixBackgroundButton,saveButton,galleryButton,stickerButton,textButton,emojiButton;
    FrameLayout rootLayout;
    private String selectedImagePath;
    public ImageView canvasImage;
    /**
     * Found in the layout file; all four are placed at the same Y (80% of screen height), so the
     * toolbar buttons make only one of them visible at a time.
     */
    public HorizontalListView backgroundList,mixBackgroundList,stickerList,emojiList;
    /**
     * Starts as an opaque ARGB value and is overwritten with the color picked in the background
     * color dialog.
     */
    int selectedColor=0xffac3342;
    /**
     * Square container that is captured on save: canvasImage is its first child and stickers are
     * added after it, so stickers draw on top in the order they were added.
     */
    private FrameLayout stickerLayer;
    /**
     * Tracks the sticker views added to stickerLayer; a deletable sticker is removed from both
     * this list and the layer when deleted.
     */
    private ArrayList<View> stickerViews;
    /**
     * Static, so a value set while another screen is in front is still seen when onResume runs
     * here.
     */
    public static boolean textPicPending;
    /**
     * Static and shared across instances; the sticker listeners and selectSticker make sure the
     * previous holder leaves edit mode before it is replaced.
     */
    public static StickerView selectedSticker;
    public static EditableItem selectedEditable;
    /**
     * Each SaveImageTask replaces this dialog when it is constructed and dismisses it in
     * onPostExecute.
     */
    ProgressDialog progressDialog;
    /**
     * Saves a finished bitmap to a file off the main thread. The constructor shows the progress
     * dialog, so it must be created on the UI thread. When the write ends, the dialog is
     * dismissed; if it failed a toast says so, else the ad is shown, and the share screen opens
     * with request code 2000 only after the ad is done.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        /**
         * The bitmap is captured on the UI thread before the task is built; only the file write
         * runs in the background.
         */
        Bitmap bitmapToSave;
        /**
         * Stays null until doInBackground returns; saveBitmapToFile returns an empty string on
         * failure, which onPostExecute treats as not saved.
         */
        String savedPath;

        public SaveImageTask(Bitmap bitmapToSave) {
            this.bitmapToSave = bitmapToSave;
            progressDialog = new ProgressDialog(EditCutOutPicActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Save image in background
            savedPath = saveBitmapToFile(bitmapToSave);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // An empty path means saveBitmapToFile caught an exception, so no ad and no share
            // screen follow.
            if (savedPath.isEmpty()) {
                Toast.makeText(EditCutOutPicActivity.this, "Image Not Saved", Toast.LENGTH_LONG).show();
                return;
            }
            AdConfig.getInstance(EditCutOutPicActivity.this).showAd(new AdConfig.AdCallback() {

                @Override
                public void onAdDismissed() {
                    Intent i = new Intent(EditCutOutPicActivity.this, CutOutMyworkShareActivity.class);
                    // onActivityResult here reacts only to request code 1 and the crop request
                    // code, so the result for 2000 passes through both checks with no effect.
                    startActivityForResult(i, 2000);
                }
            });

        }
    }
    /**
     * Returns null when the asset cannot be opened; the callers pass that straight to
     * setImageBitmap or to a sticker. The stream is closed by try-with-resources whether or not
     * decoding works.
     */
    public static Bitmap loadAssetBitmap(Context context, String asset) {
        try (InputStream in = context.getAssets().open(asset)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException ex) {
            return null;
        }
    }
    /**
     * Needs a view that is already laid out, because its current width and height size the bitmap.
     * RGB_565 has no alpha, so transparent parts take the backdrop drawn first, or white when the
     * view has no background; without that fill they would stay 0, which is black. For
     * stickerLayer the background is the dark gray set in onCreate.
     */
    public static Bitmap captureViewBitmap(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(b);
        Drawable backDrawable = view.getBackground();
        if (backDrawable != null) {
            backDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        view.draw(canvas);
        return b;
    }
    /**
     * Read once in onCreate; every button position, the layer size and the list positions are
     * computed from these two values.
     */
    static int screenWidth,screenHeight;
    /**
     * Forty entries, where position i shows asset AppBackground/a_i.jpg, the same name the
     * backgroundList click handler loads, so a tap opens the picture shown. Each getView inflates
     * a new view and decodes the asset again; the recycled view argument is not used. getItem and
     * getItemId are placeholders because the click handlers use only the position.
     */
    private BaseAdapter backgroundAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return 40;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View newView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cutoutsquareimagelayout, null);
            ImageView image = newView.findViewById(R.id.SquareImage);
            image.setImageBitmap(loadAssetBitmap(EditCutOutPicActivity.this, "AppBackground/a_"+i+".jpg"));
            // Gives each cell view the id of its list position.
            image.setId(i);
            return newView;
        }
    };

    /**
     * Fifteen entries mapping position i to MixBackground/mx_i.jpg, matching the mixBackgroundList
     * click handler.
     */
    private BaseAdapter mixBackgroundAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return 15;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View newView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cutoutsquareimagelayout, null);
            ImageView image = newView.findViewById(R.id.SquareImage);
            image.setImageBitmap(loadAssetBitmap(EditCutOutPicActivity.this, "MixBackground/mx_"+i+".jpg"));
            image.setId(i);
            return newView;
        }
    };

    /**
     * Fifty-four entries mapping position i to AppStickers/s_i.png, matching the stickerList click
     * handler that adds that picture as a sticker.
     */
    private BaseAdapter stickerAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return 54;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View newView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cutoutsquareimagelayout, null);
            ImageView image = newView.findViewById(R.id.SquareImage);
            image.setImageBitmap(loadAssetBitmap(EditCutOutPicActivity.this, "AppStickers/s_"+i+".png"));
            image.setId(i);
            return newView;
        }
    };

    /**
     * Thirty entries mapping position i to MixStickers/ms_i.png, matching the emojiList click
     * handler.
     */
    private BaseAdapter emojiAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return 30;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View newView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cutoutsquareimagelayout, null);
            ImageView image = newView.findViewById(R.id.SquareImage);
            image.setImageBitmap(loadAssetBitmap(EditCutOutPicActivity.this, "MixStickers/ms_"+i+".png"));
            image.setId(i);
            return newView;
        }
    };
    /**
     * Wraps a bitmap in a StickerView that fills stickerLayer, adds it above everything already
     * there, and selects it at once. The listener closes over the same bitmap b, so duplicating
     * creates another deletable sticker from that bitmap, and the two stickers share one Bitmap
     * object.
     */
    private void addDeletableSticker(final Bitmap b) {
        final StickerView sticker = new StickerView(this);

        sticker.setBitmap(b);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                // Removes the view from both the tracking list and the layer, so the next save no
                // longer draws it.
                stickerViews.remove(sticker);
                stickerLayer.removeView(sticker);
            }

            @Override
            public void onSelected(StickerView view) {
                // Turns off the editable item and the previously selected sticker before the
                // tapped view is put in edit mode, so one item is active at a time.
                if (selectedEditable != null) selectedEditable.setInEdit(false);
                EditCutOutPicActivity.selectedSticker.setInEdit(false);
                EditCutOutPicActivity.selectedSticker = view;
                view.setInEdit(true);
            }

            @Override
            public void onDuplicate(StickerView sticker) {
                addDeletableSticker(b);
            }

        });
        // RelativeLayout params are passed even though the parent is a FrameLayout; both sizes are
        // MATCH_PARENT, so the sticker view covers the whole square.
        stickerLayer.addView(sticker, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stickerViews.add(sticker);
        selectSticker(sticker);
    }

    /**
     * Same wiring as addDeletableSticker, except that delete only shows a toast and keeps the
     * view. onCreate uses it for the cut-out picture; a duplicate of it is deletable.
     */
    private void addUndeletableSticker(final Bitmap b) {
        final StickerView sticker = new StickerView(this);

        sticker.setBitmap(b);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                Toast.makeText(getApplicationContext(),"No Delete",Toast.LENGTH_LONG).show();

            }

            @Override
            public void onSelected(StickerView view) {
                if (selectedEditable != null) selectedEditable.setInEdit(false);
                EditCutOutPicActivity.selectedSticker.setInEdit(false);
                EditCutOutPicActivity.selectedSticker = view;
                view.setInEdit(true);
            }

            @Override
            public void onDuplicate(StickerView sticker) {
                addDeletableSticker(b);
            }

        });
        stickerLayer.addView(sticker, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stickerViews.add(sticker);
        selectSticker(sticker);
    }

    /**
     * Clears edit mode on both the previous sticker and the editable item before marking the new
     * sticker, which keeps a single active item across both kinds.
     */
    private void selectSticker(StickerView sticker) {
        if (selectedSticker != null) selectedSticker.setInEdit(false);
        if (selectedEditable != null) selectedEditable.setInEdit(false);
        selectedSticker = sticker;
        sticker.setInEdit(true);
    }
    @Override
    protected void onDestroy() {
        // The banner is destroyed before the activity finishes tearing down.
        adView.destroy();
        super.onDestroy();
    }
    /**
     * Writes b as a quality-100 JPEG to the public Downloads folder, in a subfolder named by
     * app_name, with a file name of savepicname plus the current time in milliseconds, so saves
     * made in different milliseconds get different names. The result of mkdir is not checked: if
     * the folder is missing, opening the stream throws and the method returns "". It returns the
     * file path only after the stream is closed and the media scan has been started.
     */
    public String saveBitmapToFile(Bitmap b){
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), getResources().getString(R.string.app_name));
        file.mkdir();
        file=new File(file, getResources().getString(R.string.savepicname) +System.currentTimeMillis()+".jpg");
        savedFilePath=file.getPath();
        FileOutputStream fout;
        String returnPath = "";
        try {
            fout = new FileOutputStream(file);
            try {
                b.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.flush();
                fout.close();
                scanMediaFile(file.toString());
                returnPath = file.toString();
            } catch (Exception e) {

                e.printStackTrace();
                fout.close();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return  returnPath;

    }

    /**
     * The connection is asynchronous: the scan request is sent only once onMediaScannerConnected
     * fires, and the connection is closed after the scan completes. The null MIME type leaves the
     * type to the scanner.
     */
    public void scanMediaFile(final String path) {
        mediaScanner = new MediaScannerConnection(EditCutOutPicActivity.this, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                mediaScanner.scanFile(path, null);
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                mediaScanner.disconnect();
            }
        });
        mediaScanner.connect();
    }

    MediaScannerConnection mediaScanner = null;

    /**
     * Queries the content resolver for the file path column of the Uri. When the query returns no
     * cursor, it falls back to the Uri's own path, which for a file Uri is the file path itself.
     */
    public String getPathFromUri(Uri uri){
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            String realPath = cursor.getString(idx);
            cursor.close();
            return realPath;
        }
    }
    /**
     * Runs two steps in a row: request code 1 (the gallery pick) forwards the chosen image to the
     * crop activity with guidelines on, and that activity's result comes back here under its own
     * request code. A cancelled gallery pick matches neither branch and changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {

            CropImage.ActivityBuilder cropImageIntentBuilder = CropImage.activity(data.getData());
            cropImageIntentBuilder.setGuidelines(CropImageView.Guidelines.ON);
            cropImageIntentBuilder.start(this);
        }

        if(requestCode==CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if(resultCode==RESULT_OK){
                // getPathFromUri turns the Uri from the result into a file path so BitmapFactory
                // can decode it.
                selectedImagePath=getPathFromUri(result.i());
                Bitmap b = BitmapFactory.decodeFile(selectedImagePath);
                // Scales to a fixed 500×500 without filtering and ignores aspect ratio, so a
                // 1000×600 crop is halved in width but shrunk only to 5/6 in height, which
                // stretches it vertically.
                Bitmap bmp = Bitmap.createScaledBitmap(b, 500, 500, false);
                canvasImage.setImageBitmap(bmp);
            }
            else if(resultCode==CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE){
                result.e().printStackTrace();
                Toast.makeText(this, "Crop Failed", Toast.LENGTH_LONG).show();
            }
        }


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = getWindowManager().getDefaultDisplay();

        // These Display getters report the size of the default display, not the window, and
        // everything below is positioned from them.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        setContentView(R.layout.editcutoutpiclayout);
        rootLayout = findViewById(R.id.mainFrameLayoutCutout);

        eraseButton = new ImageView(this);
        // Integer division happens before the float step: at width 1080, 1080/5 = 216, 216*3 =
        // 648, and 648/4.5 gives 144 px of height. Top-row X positions are 0, W/4, W/2 and 3W/4,
        // which is 0, 270, 540 and 810 at that width.
        eraseButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/5, (int) (screenWidth/5*3/4.5)));
        eraseButton.setBackgroundResource(R.drawable.ic_eraser_brush_selector);
        eraseButton.setX(0);
        eraseButton.setY(0);
        // Clicking this button closes the activity, returning to whichever screen started it.
        eraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        backgroundColorButton= new ImageView(this);
        backgroundColorButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/5,(int)(screenWidth/5*3/4.5)));
        backgroundColorButton.setBackgroundResource(R.drawable.ic_text_color_selector);
        backgroundColorButton.setX(screenWidth*1/4);
        backgroundColorButton.setY(0);

        backgroundColorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {

                ColorDialogBuilder builder = ColorDialogBuilder.with(EditCutOutPicActivity.this);
                builder.setTitle("Select Background Color");
                // The dialog is opened with an initial color of -2 and a circular wheel with
                // density 12.
                builder.initialColor(-2);
                builder.wheelType(ColorWheelView.WheelType.CIRCLE);
                builder.density(12);
                builder.setOnColorSelectedListener(new ColorSelectedListener() {
                    @Override
                    public void onColorSelected(int c) {

                    }


                });
                builder.setPositiveButton("Done", new ColorClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // The chosen int is formatted as eight hex digits (ARGB) and parsed back,
                        // so 0xffac3342 becomes "#ffac3342" and gives the same color. The bitmap
                        // is cleared first, because otherwise the image would cover the background
                        // color.
                        EditCutOutPicActivity.this.selectedColor=selectedColor;
                        String s=String.format("#%08x", selectedColor);
                        canvasImage.setImageBitmap(null);
                        canvasImage.setBackgroundColor(Color.parseColor(s));

                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int whichButton){

                    }
                });
                builder.build().show();
            }
        });

        galleryButton=new ImageView(this);
        galleryButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/5,(int)(screenWidth/5*3/4.5)));
        galleryButton.setBackgroundResource(R.drawable.ic_gallery_selector);
        galleryButton.setX(screenWidth/2);
        galleryButton.setY(0);

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 here is the code onActivityResult matches to start cropping.
                Intent intent=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                Intent chooser = Intent.createChooser(intent, "Choose Photo");
                startActivityForResult(chooser, 1);
            }
        });

        saveButton=new ImageView(this);
        saveButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/5,(int)(screenWidth/5*3/4.5)));
        saveButton.setBackgroundResource(R.drawable.ic_save_selector);
        saveButton.setX(screenWidth*3/4);
        saveButton.setY(0);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the selected sticker out of edit mode so the picture is captured with no
                // sticker in that state; selectedEditable is left as it is.
                if(EditCutOutPicActivity.selectedSticker!=null) EditCutOutPicActivity.selectedSticker.setInEdit(false);
                // Capture runs on the UI thread, where the view can be drawn, and SaveImageTask
                // must also be created here because its constructor shows a dialog.
                new SaveImageTask(captureViewBitmap(stickerLayer)).execute();
            }
        });

        backgroundButton=new ImageView(this);
        backgroundButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/5,(int)(screenWidth/5*3/4.5)));
        // This call replaces the params set just above, so at width 1080 this button is 216 wide
        // and 648/5 = 129 px tall (integer division).
        backgroundButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/5,(int)(screenWidth/5*3/5)));
        backgroundButton.setBackgroundResource(R.drawable.ic_background_selector);
        backgroundButton.setX(0);
        // Bottom-row Y is screen height minus (W/4*3)/3.9; at 1080×1920 that is 1920 − 810/3.9 ≈
        // 1712.3. The other bottom buttons divide by 3.8 and get about 1706.8.
        backgroundButton.setY((float) (screenHeight-(screenWidth/4*3)/3.9));
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each bottom-row list button shows its own list and hides the other three,
                // because the four lists share one Y position.
                backgroundList.setVisibility(View.VISIBLE);
                stickerList.setVisibility(View.GONE);
                mixBackgroundList.setVisibility(View.GONE);
                emojiList.setVisibility(View.GONE);

            }
        });
        mixBackgroundButton=new ImageView(this);
        mixBackgroundButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/5,(int)(screenWidth/5*3/4.5)));
        mixBackgroundButton.setBackgroundResource(R.drawable.ic_background_selector2);
        mixBackgroundButton.setX(screenWidth/5);
        mixBackgroundButton.setY((float) (screenHeight-(screenWidth/4*3)/3.8));
        mixBackgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mixBackgroundList.setVisibility(View.VISIBLE);
                backgroundList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                emojiList.setVisibility(View.GONE);
            }
        });

        stickerButton=new ImageView(this);
        stickerButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/5,(int)(screenWidth/5*3/4.5)));
        stickerButton.setBackgroundResource(R.drawable.ic_sticker_selector);
        // Bottom-row X positions at width 1080 are 0, 216, 432, 648 and about 852.6 for the text
        // button.
        stickerButton.setX((float) (screenWidth/2.5));
        stickerButton.setY((float) (screenHeight-(screenWidth/4*3)/3.8));
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundList.setVisibility(View.GONE);
                mixBackgroundList.setVisibility(View.GONE);
                emojiList.setVisibility(View.GONE);
                stickerList.setVisibility(View.VISIBLE);
            }
        });

        emojiButton=new ImageView(this);
        emojiButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/5,(int)(screenWidth/5*3/4.5)));
        emojiButton.setBackgroundResource(R.drawable.ic_emoji_selector);
        emojiButton.setX(screenWidth*3/5);
        emojiButton.setY((float) (screenHeight-(screenWidth/4*3)/3.8));
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundList.setVisibility(View.GONE);
                mixBackgroundList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                emojiList.setVisibility(View.VISIBLE);
            }
        });


        textButton=new ImageView(this);
        textButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/5,(int)(screenWidth/5*3/4.5)));
        textButton.setBackgroundResource(R.drawable.ic_text_selector);
        textButton.setX((float) (screenWidth*3/3.8));
        textButton.setY((float) (screenHeight-(screenWidth/4*3)/3.8));
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started without a result; onResume adds the text picture when textPicPending is
                // true on return.
                Intent i=new Intent(EditCutOutPicActivity.this,CutOutTextActivity.class);
                startActivity(i);
            }
        });
        stickerViews=new ArrayList<>();
        stickerLayer=new FrameLayout(this);
        // Square of screen width on both sides, placed at screenHeight/10 (192 px at height 1920);
        // canvasImage fills it.
        stickerLayer.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,screenWidth));
        stickerLayer.setBackgroundColor(Color.DKGRAY);
        stickerLayer.setY(screenHeight/10);
        rootLayout.addView(galleryButton);
        rootLayout.addView(saveButton);
        rootLayout.addView(eraseButton);
        rootLayout.addView(backgroundColorButton);
        rootLayout.addView(backgroundButton);
        rootLayout.addView(mixBackgroundButton);
        rootLayout.addView(stickerButton);
        rootLayout.addView(emojiButton);
        rootLayout.addView(textButton);

        FrameLayout.LayoutParams adParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        adParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // Puts the banner just below the square: 1920/9.7 ≈ 197.9, plus 1080, gives a top margin
        // of 1277 px.
        adParams.topMargin = (int) (screenHeight / 9.7 + screenWidth);

        adView = new AdView(this);
        adView.setAdSize(AdSize.o);
        adView.setAdUnitId(AdConfig.bannerAdUnitId);
        adView.setAdListener(new AdListener(){
            @Override
            public void n() {
                super.n();
                // adView is added to rootLayout only from this callback, so it is not in the
                // layout when loadAd is called below; a refreshed banner calls it again.
                if (adView.getParent() == null) {
                    rootLayout.addView(adView);
                }

            }
        });
        adView.setLayoutParams(adParams);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // stickerLayer is added after the toolbar buttons, so it draws above any button it
        // overlaps; the banner is added later still, from the ad callback.
        rootLayout.addView(stickerLayer);
        canvasImage=new ImageView(this);
        // The starting background is the same asset as backgroundList position 0.
        canvasImage.setImageBitmap(loadAssetBitmap(this, "AppBackground/a_0.jpg"));
        canvasImage.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth*4/4));
        canvasImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the background clears edit mode on the selected sticker.
                if(selectedSticker!=null)selectedSticker.setInEdit(false);
            }
        });
        stickerLayer.addView(canvasImage);
        // Loads the cut-out picture from a fixed file in Downloads; decodeFile returns null when
        // the file is missing or cannot be decoded. It is added after canvasImage, so it sits
        // above the background.
        Bitmap b=BitmapFactory.decodeFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/TempEraserPic.png");
        addUndeletableSticker(b);

        backgroundList=findViewById(R.id.Bghorizontal);
        backgroundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                canvasImage.setImageBitmap(loadAssetBitmap(EditCutOutPicActivity.this, "AppBackground/a_"+position+".jpg"));
            }
        });
        backgroundList.setAdapter(backgroundAdapter);
        backgroundList.setBackgroundColor(Color.parseColor("#000000"));
        backgroundList.setY((int) (screenHeight*0.8));
        // Starts visible to match the background button's list, while the other three lists start
        // hidden.
        backgroundList.setVisibility(View.VISIBLE);

        mixBackgroundList=findViewById(R.id.MixGbHorizontal);
        mixBackgroundList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                canvasImage.setImageBitmap(loadAssetBitmap(EditCutOutPicActivity.this, "MixBackground/mx_"+position+".jpg"));
            }
        });
        mixBackgroundList.setAdapter(mixBackgroundAdapter);
        mixBackgroundList.setBackgroundColor(Color.parseColor("#000000"));
        mixBackgroundList.setY((int) (screenHeight*0.8));
        mixBackgroundList.setVisibility(View.GONE);


        stickerList=findViewById(R.id.StickerHorizontal);
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap adds a new deletable sticker, so tapping the same item twice gives two
                // independent stickers.
                addDeletableSticker(loadAssetBitmap(EditCutOutPicActivity.this,"AppStickers/s_"+position+".png"));
            }
        });
        stickerList.setAdapter(stickerAdapter);
        stickerList.setBackgroundColor(Color.parseColor("#000000"));
        stickerList.setY((int) (screenHeight*0.8));
        stickerList.setVisibility(View.GONE);

        emojiList=findViewById(R.id.EmojiMixHorizontal);
        emojiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addDeletableSticker(loadAssetBitmap(EditCutOutPicActivity.this, "MixStickers/ms_"+position+".png"));
            }
        });
        emojiList.setAdapter(emojiAdapter);
        emojiList.setBackgroundColor(Color.parseColor("#000000"));
        emojiList.setY((int) (screenHeight*0.8));
        emojiList.setVisibility(View.GONE);



    }
    @Override
    protected void onResume() {
        super.onResume();
        try
        {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            // When set, Text_Pic.png from Downloads is added as a deletable sticker and the
            // "textpicsave" preference is written as false. Because onResume also runs right after
            // onCreate, a flag that is still true from an earlier instance is acted on at first
            // start.
            if(textPicPending) {
                addDeletableSticker(BitmapFactory.decodeFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/Text_Pic.png"));
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("textpicsave", false);
                editor.apply();
            }
            // Reset after the check, so the text picture is added only once per pending flag.
            textPicPending =false;
        }
        catch(Exception e){
        }
    }
}
