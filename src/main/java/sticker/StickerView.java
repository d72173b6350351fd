/*
 * Keeps the bitmap's placement in one Matrix from bitmap pixels to view pixels, and works out the
 * drawing, the frame, the handle positions and every hit test from it. A press chooses what the
 * gesture does: the delete and duplicate handles call the listener at once, the lower right handle
 * starts turning, and the bitmap itself starts dragging. Later moves change the matrix relative to
 * the last touch point. The operation listener must be set before the first touch lands.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import editable.EditableItem;

/**
 * A bitmap laid over the whole editing area. It is dragged by its bitmap and resized and turned
 * by the handle at its lower right corner; in edit it shows a frame with a delete handle (top
 * left) and a duplicate handle (top right). A touch that misses the bitmap and the handles is
 * not taken, so it reaches the views below.
 */
public class StickerView extends View implements EditableItem {

    public interface OperationListener {
        void onDelete();

        void onSelected(StickerView view);

        void onDuplicate(StickerView view);
    }

    /**
     * Set by the press, kept through the moves, and reset by any other action.
     */
    private static final int NONE = 0, DRAG = 1, TURN = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private boolean inEdit;
    private OperationListener operationListener;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 14 dp in pixels; it sizes the handles and how close a touch must be to hit one.
     */
    private final float handleRadius;
    private int mode = NONE;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        // At display density 3 the handles get a 42 px radius, 6 px lines and 42 px labels.
        handleRadius = 14 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(handleRadius / 7);
        paint.setTextSize(handleRadius);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Placing again drops any earlier drag or turn.
        place();
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    public void setInEdit(boolean isInEdit) {
        inEdit = isInEdit;
        invalidate();
    }

    // A new bitmap starts centred at half the size of the view.
    private void place() {
        if (bitmap == null || getWidth() == 0) return;
        // A 600×300 bitmap in a 1080×1400 view gets scale 0.9, so it is drawn 540×270 and moved to
        // (270, 565) to centre it.
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Placing only on the first size keeps the user's changes through later resizes; it also
        // places a bitmap set before layout, when place returned early.
        if (oldw == 0) place();
    }

    // The bitmap's corners on the view: top left, top right, bottom right, bottom left.
    private float[] corners() {
        float[] p = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(p);
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!inEdit) return;
        float[] c = corners();
        paint.setColor(Color.WHITE);
        // Pairs of corners give the four edges, so the frame turns with the bitmap.
        canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[4], c[5],
                c[4], c[5], c[6], c[7], c[6], c[7], c[0], c[1]}, paint);
        drawHandle(canvas, c[0], c[1], Color.RED, "X");
        drawHandle(canvas, c[2], c[3], Color.BLUE, "+");
        drawHandle(canvas, c[4], c[5], Color.rgb(0, 140, 0), "R");
    }

    private void drawHandle(Canvas canvas, float x, float y, int color, String label) {
        paint.setColor(color);
        canvas.drawCircle(x, y, handleRadius, paint);
        paint.setColor(Color.WHITE);
        // Shifts the baseline by half of ascent plus descent so the label is centred on the
        // handle.
        canvas.drawText(label, x, y - (paint.ascent() + paint.descent()) / 2, paint);
    }

    private boolean near(float hx, float hy, float x, float y) {
        return Math.hypot(x - hx, y - hy) <= handleRadius;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        // The touch is mapped back into bitmap pixels, so the test still holds after turning and
        // scaling.
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null) return false;
                float[] c = corners();
                // The handles are tested before the bitmap, so a handle lying over the bitmap
                // wins.
                if (inEdit && near(c[0], c[1], x, y)) {
                    operationListener.onDelete();
                    // Returns before lastX and lastY are set, and leaves mode as it was.
                    return true;
                }
                if (inEdit && near(c[2], c[3], x, y)) {
                    operationListener.onDuplicate(this);
                    return true;
                }
                if (inEdit && near(c[4], c[5], x, y)) {
                    mode = TURN;
                } else if (onBitmap(x, y)) {
                    mode = DRAG;
                    operationListener.onSelected(this);
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == TURN) {
                    // Scaled and turned about the bitmap's centre, following the handle.
                    float[] p = corners();
                    // The midpoint of the top left and bottom right corners is the centre at any
                    // angle.
                    float cx = (p[0] + p[4]) / 2, cy = (p[1] + p[5]) / 2;
                    double before = Math.hypot(lastX - cx, lastY - cy);
                    if (before > 0) {
                        // A finger 100 px from the centre before and 150 px after scales the
                        // bitmap by 1.5.
                        float scale = (float) (Math.hypot(x - cx, y - cy) / before);
                        matrix.postScale(scale, scale, cx, cy);
                    }
                    // Turns by the change in the finger's angle about the centre.
                    matrix.postRotate((float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx)), cx, cy);
                }
                invalidate();
                break;
            default:
                mode = NONE;
        }
        // Stored after every handled event, the press included, so the first move is measured from
        // the press.
        lastX = x;
        lastY = y;
        return true;
    }
}
