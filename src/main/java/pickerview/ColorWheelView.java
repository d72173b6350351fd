/*
 * Draws `density` rings of `density` coloured sectors and turns a tap into one of them. Drawing
 * and picking both go through colorAt, so the colour picked is the colour painted under the
 * finger. A tap stores the colour, moves the marker there, redraws and tells the listener;
 * setSelectedColor only stores a value.
 */
package pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round colour wheel: the hue goes clockwise around the circle from red at the right, the
 * saturation grows from white at the centre to full at the rim, each in `density` steps. A tap
 * picks the colour under it.
 */
public class ColorWheelView extends View {

    public enum WheelType { CIRCLE }

    /**
     * Expected to be at least 1, since touch handling takes a remainder by it.
     */
    private int density = 10;
    private int selectedColor;
    private ColorSelectedListener colorSelectedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * markX -1 means no tap yet, and no marker is drawn.
     */
    private float markX = -1, markY;

    public ColorWheelView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setColorSelectedListener(ColorSelectedListener colorSelectedListener) {
        this.colorSelectedListener = colorSelectedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // The square's side is the width, limited by the height when that is bounded; width 1080
        // with height at most 800 gives 800.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(size, size);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private int colorAt(int hueStep, int ring) {
        // With density 10, hueStep 3 and ring 4 give hue 108° and saturation 4/9; ring 0 is white,
        // and a single ring is fully saturated.
        return Color.HSVToColor(new float[]{hueStep * 360f / density, density > 1 ? ring / (density - 1f) : 1f, 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, step = 360f / density;
        // Outer rings first; each smaller ring covers the middle of the one before.
        for (int ring = density - 1; ring >= 0; ring--) {
            float r = radius() * (ring + 1) / density;
            RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
            for (int h = 0; h < density; h++) {
                paint.setColor(colorAt(h, ring));
                // Each sector is centred on its hue, starting half a step before it, which matches
                // the rounding in onTouchEvent.
                canvas.drawArc(oval, h * step - step / 2, step, true, paint);
            }
        }
        if (markX >= 0) {
            // A ring where the colour was picked.
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius() / 60);
            canvas.drawCircle(markX, markY, radius() / 20, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        double distance = Math.hypot(dx, dy);
        // Only a press inside the circle is taken; returning false also leaves out the rest of
        // that gesture.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN || distance > radius()) return false;
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        // Angle 351 with density 10 rounds to step 10, which wraps back to 0, red.
        int hueStep = (int) Math.round(angle * density / 360) % density;
        // Radius 200 and distance 130 with density 10 give ring 6; a touch on the rim gives 10,
        // capped at 9.
        int ring = Math.min(density - 1, (int) (distance * density / radius()));
        selectedColor = colorAt(hueStep, ring);
        markX = event.getX();
        markY = event.getY();
        invalidate();
        if (colorSelectedListener != null) colorSelectedListener.onColorSelected(selectedColor);
        return true;
    }
}
