/*
 * Builds a colour picker dialog around a ColorWheelView. Each setter passes its value to either
 * the AlertDialog.Builder or the wheel and returns this for chaining. The wheel becomes the
 * dialog's content, and the positive button reads the wheel's colour at the moment it is pressed.
 */
package pickerdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import pickerview.ColorSelectedListener;
import pickerview.ColorWheelView;

/**
 * Builds an AlertDialog holding a ColorWheelView. The positive button hands on the colour
 * picked last, or the initial colour when none was picked.
 */
public class ColorDialogBuilder {
    private final AlertDialog.Builder builder;
    private final ColorWheelView wheel;

    private ColorDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        wheel = new ColorWheelView(context);
        builder.setView(wheel);
    }

    public static ColorDialogBuilder with(Context context) {
        return new ColorDialogBuilder(context);
    }

    public ColorDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    /**
     * Sets only the value; no marker is drawn until the user taps the wheel.
     */
    public ColorDialogBuilder initialColor(int color) {
        wheel.setSelectedColor(color);
        return this;
    }

    // CIRCLE is the only wheel there is.
    public ColorDialogBuilder wheelType(ColorWheelView.WheelType type) {
        return this;
    }

    /**
     * The number of hue steps and of rings; 12 gives 12 × 12 segments.
     */
    public ColorDialogBuilder density(int density) {
        wheel.setDensity(density);
        return this;
    }

    /**
     * The wheel calls this on each tap, before the positive button is pressed.
     */
    public ColorDialogBuilder setOnColorSelectedListener(ColorSelectedListener listener) {
        wheel.setColorSelectedListener(listener);
        return this;
    }

    public ColorDialogBuilder setPositiveButton(String text, final ColorClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // allColors holds just the selected colour, once.
                listener.onClick(dialog, wheel.getSelectedColor(), new Integer[]{wheel.getSelectedColor()});
            }
        });
        return this;
    }

    public ColorDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /**
     * Only creates the dialog; the caller shows it.
     */
    public AlertDialog build() {
        return builder.create();
    }
}
