/*
 * Runs a manual cut-out screen: the image in SharedBitmap.bitmap is scaled to the screen and drawn
 * into a mask bitmap, and touches on the inner EraserView clear soft circles from that mask at a
 * set offset above the finger. After each stroke the view is captured into a short snapshot list,
 * which the undo and redo buttons step through and redraw into the mask. A gallery button picks
 * and crops a new image, and an auto button passes the current image to ImageEraser; each stores
 * its result in SharedBitmap.bitmap and restarts this activity so onCreate rebuilds from it. The
 * done button captures the view, writes it as a PNG in a background task, then opens
 * EditCutOutPicActivity.
 */
package com.lorlavia.footballphotoeditorcutpastephoto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class CutOutPainDrawActivity extends Activity {

    /**
     * Static so the inner EraserView can read them in its constructor; onCreate sets them before
     * it builds that view, and every size on the screen is derived from them.
     */
    static int screenHeight, screenWidth;
    private String imagePath;
    FrameLayout rootLayout;
    AdView adView;
    FrameLayout canvasFrame;
    EraserView eraserView;
    LinearLayout toolbar;
    /**
     * Assigned by the EraserView constructor and bound to its mask bitmap, so drawing here changes
     * what the view shows; it is null until eraserView is built.
     */
    Canvas maskCanvas;
    private SeekBar offsetSeekBar, brushSizeSeekBar, hardnessSeekBar;
    private ImageView eraserButton, autoEraseButton, doneButton, galleryButton;
    private Button undoButton, redoButton;
    private TextView offsetLabel, brushSizeLabel, hardnessLabel;
    private int bitmapWidth, bitmapHeight;
    /**
     * Snapshots of the drawn view, oldest first, that undo and redo copy back into the mask;
     * onTouch keeps at most five.
     */
    private ArrayList<Bitmap> historyBitmaps = new ArrayList<>();
    /**
     * Index of the snapshot that matches the mask now shown; undo and redo move it, and a new
     * stroke sets it to the slot its snapshot will fill.
     */
    private int historyIndex = 0;

    private int brushSize = 40;
    private boolean toolsHidden = false;

    /**
     * Vertical distance in pixels between the finger and the erased circle; it starts at the
     * offset slider's starting progress.
     */
    private int offset = 250;

    /**
     * Renders a view into a new ARGB bitmap of the view's current size, painting its background
     * first. Bitmap.createBitmap rejects a zero width or height and sits outside the try, so the
     * view must already have a size; any failure while drawing is swallowed and the partly drawn
     * bitmap is returned.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
        } catch (Exception e) {
        }
        return bitmap;
    }

    MediaScannerConnection mediaScanner;

    /**
     * Connects to the media scanner and, once connected, asks it to scan the given file with no
     * MIME type; the connection is dropped when that scan completes. The connection is kept in a
     * field because both callbacks need it.
     */
    public void scanMedia(final String path) {
        mediaScanner = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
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

    ProgressDialog progressDialog;

    /**
     * Saves the given bitmap off the UI thread and then opens the next screen. The constructor
     * creates and shows the shared progress dialog, so the task must be built on the UI thread, as
     * the done button's posted runnable does.
     */
    public class BitmapSaveTask extends AsyncTask<Void, Void, Void> {

        Bitmap bitmap;

        public BitmapSaveTask(Bitmap bitmap) {
            this.bitmap = bitmap;
            progressDialog = new ProgressDialog(CutOutPainDrawActivity.this);
            progressDialog.setMessage("Please wait few Second...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // saveTempBitmap returns an empty string on failure, which onPostExecute checks before
            // starting the next screen.
            tempPath = saveTempBitmap(bitmap);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // The next screen reads the saved file, so it opens only when the save succeeded.
            if (tempPath.isEmpty()) {
                Toast.makeText(CutOutPainDrawActivity.this, "Image Not Saved", Toast.LENGTH_LONG).show();
                return;
            }
            startActivity(new Intent(CutOutPainDrawActivity.this, EditCutOutPicActivity.class));
        }
    }

    /**
     * Path of the last saved PNG, written by the background task and read in onPostExecute.
     */
    private String tempPath;

    /**
     * Handles two results in turn. Request code 1 is the gallery pick, whose image Uri is sent on
     * to the crop screen; the crop screen's result is decoded from its file path and given to
     * ImageEraser, and either callback puts a bitmap in SharedBitmap.bitmap and restarts this
     * activity.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent result) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Please Wait..");
            dialog.setCancelable(false);
            dialog.show();
            CropImageView.CropResult cropImageResult = CropImage.getActivityResult(result);
            if (resultCode == RESULT_OK) {
                // The cropped image Uri is turned into a file path so BitmapFactory can decode it
                // directly.
                final Uri sourceUri = cropImageResult.i();
                imagePath = getPathFromUri(sourceUri);
                final Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                // prepare is called before each erase, here and in the auto button.
                ImageEraser.prepare();
                ImageEraser.erase(bitmap, new EraserCallback() {
                    @Override
                    public void onError(Exception exception) {
                        // If ImageEraser fails, the cropped image is used as it is, so the user
                        // still lands on the edit screen with the new picture.
                        dialog.dismiss();
                        SharedBitmap.bitmap = bitmap;
                        Intent intent = new Intent(CutOutPainDrawActivity.this, CutOutPainDrawActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // A standard activity started with FLAG_ACTIVITY_CLEAR_TOP over itself is
                        // finished and created again, so onCreate runs anew with the bitmap just
                        // stored and an empty history.
                        startActivity(intent);
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        dialog.dismiss();
                        SharedBitmap.bitmap = bitmap;
                        Intent intent = new Intent(CutOutPainDrawActivity.this, CutOutPainDrawActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });

            } else if (resultCode ==
                    CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                cropImageResult.e().printStackTrace();
                Toast.makeText(this, "Crop Failed", Toast.LENGTH_LONG).show();
            }
            // On success the dialog is left to the eraser callbacks; every other result dismisses
            // it here, since it cannot be cancelled.
            if (resultCode != RESULT_OK) {
                dialog.dismiss();
            }
        }
        // Result of the gallery chooser started with request code 1; the picked image goes to the
        // crop screen, which reports back with the crop request code handled above.
        if (resultCode == RESULT_OK && requestCode == 1) {
            CropImage.ActivityBuilder cropBuilder = CropImage.activity(result.getData());
            cropBuilder.c(4, 5);
            cropBuilder.setGuidelines(CropImageView.Guidelines.ON);
            cropBuilder.start(this);
        }
        super.onActivityResult(requestCode, resultCode, result);
    }

    /**
     * Builds every widget in code from the screen size, stacks them in the root FrameLayout, then
     * scales SharedBitmap.bitmap and draws it into the mask. SharedBitmap.bitmap must be set
     * before this runs, and eraserView must be created before maskCanvas is touched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Display.getWidth and getHeight give pixel sizes; the static fields must be set before
        // EraserView is constructed.
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        setContentView(R.layout.cutoutpaintdraw);
        rootLayout = findViewById(R.id.FrameLayoutWhole);
        eraserView = new EraserView(this);

        // Screens up to 1080 pixels wide use 90% of the width, wider ones 50%, with a 4:5 shape;
        // at 1080 the view is 972 by 1215.
        if (screenWidth <= 1080) {
            eraserView.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth * 0.9), (int) (screenWidth * 0.9 * 5 / 4)));
        } else {
            eraserView.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth * 0.5), (int) (screenWidth * 0.5 * 5 / 4)));
        }
        // Draws the starting brush outline and cursor from the starting offset and brush size.
        eraserView.updateBrushPath(offset, brushSize);

        toolbar = new LinearLayout(this);
        toolbar.setBackgroundColor(Color.parseColor("#000000"));
        // The black toolbar is a third of the screen tall and starts at 70% of its height, behind
        // the sliders and labels.
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenHeight / 3));
        toolbar.setY((int) (screenHeight * 0.7));

        canvasFrame = new FrameLayout(this);
        canvasFrame.setPadding(0, 0, 0, 0);
        canvasFrame.setBackgroundColor(Color.parseColor("#eceaea"));
        if (screenWidth <= 1080) {
            canvasFrame.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth * 0.9), (int) (screenWidth * 0.9 * 5 / 4)));
            // Centres the frame: at 1080 wide it is 972 pixels wide and starts at (1080 - 972) / 2
            // = 54.
            canvasFrame.setX((int) ((screenWidth - (screenWidth * 0.9)) / 2.0));
        } else {
            canvasFrame.setLayoutParams(new LinearLayout.LayoutParams((int) (screenWidth * 0.5), (int) (screenWidth * 0.5 * 5 / 4)));
            canvasFrame.setX((int) ((screenWidth - (screenWidth * 0.5)) / 2.0));
        }
        eraserButton = new ImageView(this);
        // Integer sizes: at 1080 wide each button is 270 by 270 * 4 / 7 = 154 pixels.
        eraserButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4, screenWidth / 4 * 4 / 7));
        eraserButton.setBackgroundResource(R.drawable.ic_eraser_selector);
        eraserButton.setX((float) (screenWidth * -0.1 / 4));
        // Each button's top is screenWidth / 4 * 4 / 5 above the bottom, 216 pixels at 1080 wide.
        eraserButton.setY(screenHeight - (screenWidth / 4 * 4 / 5));
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int visibility;
                // toolsHidden starts false, so the first tap hides the sliders, labels and toolbar
                // and the next one shows them again.
                if (toolsHidden) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }
                offsetSeekBar.setVisibility(visibility);
                brushSizeSeekBar.setVisibility(visibility);
                hardnessSeekBar.setVisibility(visibility);
                offsetLabel.setVisibility(visibility);
                hardnessLabel.setVisibility(visibility);
                brushSizeLabel.setVisibility(visibility);
                toolbar.setVisibility(visibility);
                toolsHidden = !toolsHidden;
            }
        });

        autoEraseButton = new ImageView(this);
        autoEraseButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4, screenWidth / 4 * 4 / 7));
        autoEraseButton.setBackgroundResource(R.drawable.ic_auto_erase);
        autoEraseButton.setX((float) (screenWidth * 0.5 / 4));
        autoEraseButton.setY(screenHeight - (screenWidth / 4 * 4 / 5));
        autoEraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be cancelled, so it stays until one of the eraser callbacks
                // dismisses it.
                final ProgressDialog dialog = new ProgressDialog(CutOutPainDrawActivity.this);
                dialog.setMessage("Please Wait..");
                dialog.setCancelable(false);
                dialog.show();
                ImageEraser.prepare();
                // Works on SharedBitmap.bitmap, which holds the scaled source image; strokes made
                // by hand live only in the mask and are not passed in.
                ImageEraser.erase(SharedBitmap.bitmap, new EraserCallback() {
                    @Override
                    public void onError(Exception exception) {
                        dialog.dismiss();
                        Intent intent = new Intent(CutOutPainDrawActivity.this, CutOutPainDrawActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        dialog.dismiss();
                        SharedBitmap.bitmap = bitmap;
                        Intent intent = new Intent(CutOutPainDrawActivity.this, CutOutPainDrawActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
            }
        });

        undoButton = new Button(this);
        undoButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4, screenWidth / 4 * 4 / 7));
        undoButton.setBackgroundResource(R.drawable.ic_undo_brush_selector);
        undoButton.setX((float) (screenWidth / 3.5));
        undoButton.setY(screenHeight - (screenWidth / 4 * 4 / 5));
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one snapshot but not past the first; for history [s0, s1, s2] at
                // index 2, one tap shows s1 and repeated taps stop at s0.
                if (historyIndex >= 1) {
                    --historyIndex;
                }
                if (historyIndex >= 0) {
                    // The mask is cleared first so pixels the snapshot leaves transparent do not
                    // keep the current image.
                    maskCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
                    maskCanvas.drawBitmap(historyBitmaps.get(historyIndex), 0, 0, null);
                }
            }
        });
        redoButton = new Button(this);
        redoButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4, screenWidth / 4 * 4 / 7));
        redoButton.setBackgroundResource(R.drawable.ic_redo_brush_selector);
        redoButton.setX((float) (screenWidth / 2.3));
        redoButton.setY(screenHeight - (screenWidth / 4 * 4 / 5));
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward but not past the newest snapshot; from index 1 of three, one tap
                // shows s2 and further taps stay there.
                if (historyIndex < historyBitmaps.size() - 1) {
                    ++historyIndex;
                }
                if (historyIndex < historyBitmaps.size()) {
                    maskCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
                    maskCanvas.drawBitmap(historyBitmaps.get(historyIndex), 0, 0, null);
                }
            }
        });
        galleryButton = new ImageView(this);
        galleryButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4, screenWidth / 4 * 4 / 7));
        galleryButton.setBackgroundResource(R.drawable.ic_gallery_selector);
        galleryButton.setX((float) (screenWidth / 1.65));
        galleryButton.setY(screenHeight - (screenWidth / 4 * 4 / 5));
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 marks this result for onActivityResult, which passes the picked
                // image to the crop screen.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(photoPickerIntent, "Choose Photo"), 1);
            }
        });
        doneButton = new ImageView(this);
        doneButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4, screenWidth / 4 * 4 / 7));
        doneButton.setBackgroundResource(R.drawable.ic_done_selector);
        doneButton.setX((float) (screenWidth * 3.1 / 4));
        doneButton.setY(screenHeight - (screenWidth / 4 * 4 / 5));
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted so the capture runs on the view's message queue after this click returns.
                eraserView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing both paths keeps the red brush outline and the cursor dot out
                        // of the saved image.
                        eraserView.brushPath.reset();
                        eraserView.cursorPath.reset();
                        new BitmapSaveTask(captureView(eraserView)).execute();
                    }
                });
            }
        });

        offsetSeekBar = new SeekBar(this);
        // Offset range is 0 to 600 pixels; the starting 250 matches the offset field.
        offsetSeekBar.setMax(600);
        offsetSeekBar.setProgress(250);
        offsetSeekBar.setY((int) (screenHeight * 0.84));
        offsetSeekBar.setX((int) (screenWidth * 0.5));
        offsetSeekBar.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 9 / 10, screenHeight / 20));
        offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                offset = progress;
                eraserView.updateBrushPath(offset, brushSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        brushSizeSeekBar = new SeekBar(this);
        // This gives a brush radius of 0 to 279 pixels; 40 matches the field's starting value.
        brushSizeSeekBar.setMax(279);
        brushSizeSeekBar.setProgress(40);
        brushSizeSeekBar.setY((int) (screenHeight * 0.84));
        brushSizeSeekBar.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 48 / 100, screenHeight / 20));
        brushSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                brushSize = progress;
                eraserView.updateBrushPath(offset, brushSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        hardnessSeekBar = new SeekBar(this);
        // Hardness runs 0 to 100; the label is set to match the starting 25.
        hardnessSeekBar.setMax(100);
        hardnessSeekBar.setProgress(25);
        hardnessSeekBar.setY((int) (screenHeight * 0.79));
        hardnessSeekBar.setX(screenWidth / 8);
        hardnessSeekBar.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 9 / 10, screenHeight / 20));
        hardnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                hardnessLabel.setText("" + progress + "% Hardness");
                // BlurMaskFilter needs a radius above zero, so at 100% the previous filter is
                // kept; at 25% the radius is 100 - 25 = 75, and softer settings give wider blurs.
                if (progress != 100) {
                    eraserView.erasePaint.setMaskFilter(new BlurMaskFilter(100 - progress, BlurMaskFilter.Blur.NORMAL));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        offsetLabel = new TextView(this);
        offsetLabel.setText("Offset Distance");
        offsetLabel.setY((int) (screenHeight * 0.81));
        offsetLabel.setX((int) (screenWidth * 0.52));
        offsetLabel.setTextColor(getResources().getColor(R.color.white));
        offsetLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        offsetLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        offsetLabel.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 7, screenHeight / 20));

        brushSizeLabel = new TextView(this);
        brushSizeLabel.setText("Brush Size");
        brushSizeLabel.setY((int) (screenHeight * 0.82));
        brushSizeLabel.setX(0);
        brushSizeLabel.setTextColor(getResources().getColor(R.color.white));
        brushSizeLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        brushSizeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        brushSizeLabel.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 7, screenHeight / 20));

        hardnessLabel = new TextView(this);
        hardnessLabel.setText("25% Hardness");
        hardnessLabel.setY((int) (screenHeight * 0.79));
        hardnessLabel.setX(0);
        hardnessLabel.setTextColor(getResources().getColor(R.color.white));
        hardnessLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        hardnessLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        hardnessLabel.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 7, screenHeight / 20));

        canvasFrame.addView(eraserView);
        rootLayout.addView(canvasFrame);
        rootLayout.addView(toolbar);
        rootLayout.addView(eraserButton);
        rootLayout.addView(autoEraseButton);
        rootLayout.addView(undoButton);
        rootLayout.addView(redoButton);
        rootLayout.addView(galleryButton);
        rootLayout.addView(doneButton);
        rootLayout.addView(offsetSeekBar);
        rootLayout.addView(brushSizeSeekBar);
        rootLayout.addView(hardnessSeekBar);
        rootLayout.addView(offsetLabel);
        rootLayout.addView(brushSizeLabel);
        rootLayout.addView(hardnessLabel);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // Places the banner a ninth-and-a-bit of the height plus one screen width down; at 1080 by
        // 1920 that is 1920 / 9.8 + 1080, about 1275 pixels.
        params.topMargin = (int) ((screenHeight / 9.8) + screenWidth);
        adView = new AdView(this);
        adView.setAdSize(AdSize.o);
        adView.setAdUnitId(AdConfig.adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void n() {
                super.n();
                // The ad view is added to the layout only from this listener callback, once: a
                // refreshed banner calls it again.
                if (adView.getParent() == null) {
                    rootLayout.addView(adView);
                }
            }
        });
        adView.setLayoutParams(params);
        adView.loadAd(new AdRequest.Builder().build());


        // The source size is read first so the scaled copy keeps its aspect ratio.
        bitmapWidth = SharedBitmap.bitmap.getWidth();
        bitmapHeight = SharedBitmap.bitmap.getHeight();
        // Scales to the same width as the eraser view; a 1000 by 2000 image on a 1080-wide screen
        // becomes 972 by 1944.
        if (screenWidth <= 1080) {
            SharedBitmap.bitmap = Bitmap.createScaledBitmap(SharedBitmap.bitmap, (int) (screenWidth * 0.9), (int) (screenWidth * 0.9 * bitmapHeight / bitmapWidth), false);
        } else {
            SharedBitmap.bitmap = Bitmap.createScaledBitmap(SharedBitmap.bitmap, (int) (screenWidth * 0.5), (int) (screenWidth * 0.5 * bitmapHeight / bitmapWidth), false);
        }
        // The mask is cleared, then the scaled image is drawn at its top-left corner; strokes
        // erase from this copy.
        maskCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
        maskCanvas.drawBitmap(SharedBitmap.bitmap, 0, 0, null);
        // Runs after this method returns, so the first snapshot (the unedited image) has a sized
        // view to capture; the brush outline is restored afterwards because it was cleared for the
        // capture.
        eraserView.post(new Runnable() {
            @Override
            public void run() {
                eraserView.brushPath.reset();
                eraserView.cursorPath.reset();
                historyBitmaps.add(captureView(eraserView));
                eraserView.updateBrushPath(offset, brushSize);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // The ad view is destroyed before the activity itself.
        adView.destroy();
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows the mask bitmap with a brush outline and a cursor dot, and erases from the mask where
     * it is touched. It reads the activity's offset, brushSize and history fields directly.
     */
    public class EraserView extends View implements View.OnTouchListener {
        private Bitmap maskBitmap;
        private final Paint erasePaint = new Paint();
        private final Paint bitmapPaint = new Paint();
        /**
         * Finger position; the erased circle is drawn offset pixels above it.
         */
        private int centerX;
        private int centerY;
        Path brushPath, cursorPath;
        Paint brushPaint, cursorPaint;


        public EraserView(Context context) {
            super(context);
            // The starting cursor sits five-sixths of the screen width across and down, 900 by 900
            // at 1080 wide.
            centerX = screenWidth * 5 / 6;
            centerY = screenWidth * 5 / 6;
            setFocusable(true);
            setFocusableInTouchMode(true);
            setOnTouchListener(this);
            setBackgroundColor(Color.TRANSPARENT);
            // The mask uses the same width factor as the view, with its height taken from the
            // screen height.
            if (screenWidth <= 1080) {
                maskBitmap = Bitmap.createBitmap((int) (screenWidth * 0.9), (int) (screenHeight * 0.9), Bitmap.Config.ARGB_8888);
            } else {
                maskBitmap = Bitmap.createBitmap((int) (screenWidth * 0.5), (int) (screenHeight * 0.5), Bitmap.Config.ARGB_8888);
            }
            maskCanvas = new Canvas();
            maskCanvas.setBitmap(maskBitmap);
            maskCanvas.drawColor(Color.TRANSPARENT);
            brushPath = new Path();
            brushPaint = new Paint();
            brushPaint.setAntiAlias(true);
            brushPaint.setColor(Color.parseColor("#fa0244"));
            brushPaint.setStyle(Paint.Style.STROKE);
            brushPaint.setStrokeJoin(Paint.Join.BEVEL);
            // erasePaint removes pixels: the CLEAR transfer mode sets whatever it covers in the
            // mask to transparent.
            erasePaint.setAlpha(0);
            erasePaint.setStrokeJoin(Paint.Join.BEVEL);
            erasePaint.setStrokeCap(Paint.Cap.BUTT);
            erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            erasePaint.setAntiAlias(true);
            // The blur softens the edge of each erased circle; the hardness slider later replaces
            // this filter.
            erasePaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
            cursorPath = new Path();
            cursorPaint = new Paint();
            cursorPaint.setAntiAlias(true);
            cursorPaint.setColor(Color.parseColor("#150ee6"));
            cursorPaint.setStyle(Paint.Style.FILL);
            cursorPaint.setStrokeJoin(Paint.Join.BEVEL);
            cursorPaint.setStrokeWidth(5);
            // Wide screens move the starting cursor to match the narrower 50% canvas.
            if (screenWidth > 1080) {

                centerX = (int) (screenWidth * 0.5 * 5 / 6);
                centerY = (int) (screenWidth * 0.5 * 5 / 6);
            }
        }

        /**
         * Rebuilds the brush circle, offset pixels above the cursor and brushSize in radius, and
         * the fixed 30-pixel cursor dot, then asks for a redraw.
         */
        public void updateBrushPath(int offset, int brushSize) {
            brushPath.reset();
            brushPath.addCircle(centerX, centerY - offset, brushSize, Path.Direction.CW);
            cursorPath.reset();
            cursorPath.addCircle(centerX, centerY, 30, Path.Direction.CW);
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            // The outline and cursor are drawn over the mask, so they are seen but never written
            // into it.
            canvas.drawBitmap(maskBitmap, 0, 0, bitmapPaint);
            canvas.drawPath(brushPath, brushPaint);
            canvas.drawPath(cursorPath, cursorPaint);
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Every touch event, including down, move and up, erases one circle, so a drag leaves
            // a trail of overlapping circles.
            centerX = (int) motionEvent.getX();
            centerY = (int) motionEvent.getY();
            // The erased circle sits above the finger by the offset distance
            maskCanvas.drawCircle(centerX, centerY - offset, brushSize, erasePaint);
            // The outline follows the finger so the user sees where the next circle will land.
            brushPath.reset();
            brushPath.addCircle(centerX, centerY - offset, brushSize, Path.Direction.CW);
            cursorPath.reset();
            cursorPath.addCircle(centerX, centerY, 30, Path.Direction.CW);
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // On lift, a snapshot is queued; the runnable clears both paths first so the
                // capture holds only the mask.
                eraserView.post(new Runnable() {
                    @Override
                    public void run() {
                        brushPath.reset();
                        cursorPath.reset();
                        historyBitmaps.add(captureView(eraserView));
                    }
                });
                // The paths are rebuilt at once so the outline stays on screen until the queued
                // capture runs.
                brushPath.addCircle(centerX, centerY - offset, brushSize, Path.Direction.CW);
                cursorPath.addCircle(centerX, centerY, 30, Path.Direction.CW);
                // A new stroke drops the snapshots that undo stepped back over.
                while (historyBitmaps.size() > historyIndex + 1) {
                    historyBitmaps.remove(historyBitmaps.size() - 1);
                }
                // The snapshot for this stroke is appended by the posted runnable, which runs
                // after this handler returns, so its index is the size read here.
                historyIndex = historyBitmaps.size();
                // Caps the list at five: with five stored, the oldest is dropped, leaving four and
                // an index of 4, and the queued snapshot then fills slot 4.
                if (historyBitmaps.size() >= 5) {
                    historyBitmaps.remove(0);
                    historyIndex = historyBitmaps.size();
                }
            }
            invalidate();
            // Returning true keeps the move and up events of the gesture coming to this listener.
            return true;
        }

    }

    /**
     * Looks up the file path for a media Uri in its DATA column; when the resolver returns no
     * cursor, the Uri's own path is used.
     */
    public String getPathFromUri(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String s = cursor.getString(idx);
            cursor.close();
            return s;
        }
    }

    /**
     * Writes the bitmap as a PNG to one fixed file in the public Downloads folder, replacing the
     * last one, and returns its path, or an empty string if the file cannot be opened or written.
     */
    public String saveTempBitmap(Bitmap bitmap) {
        String fname = "/TempEraserPic.png";

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fname);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value of 100 does not affect the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                out.close();
                return "";
            }
            // The scan makes the new file visible to other apps that read the media store.
            scanMedia(file.toString());
            return file.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
