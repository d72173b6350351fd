/*
 * Hears each colour picked by a tap on the wheel.
 */
package pickerview;

public interface ColorSelectedListener {
    void onColorSelected(int color);
}
