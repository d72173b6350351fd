/*
 * Gets the colour picked when the dialog's positive button is pressed.
 */
package pickerdialog;

import android.content.DialogInterface;

public interface ColorClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
