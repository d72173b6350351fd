package com.lorlavia.footballphotoeditorcutpastephoto;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

// Automatic background removal: the region joined to the picture's border whose colour is close
// to the border's most common colour becomes transparent.
public class ImageEraser {

    // Largest distance (per channel, alpha included) of a pixel from the border colour that still
    // counts as background.
    private static final int TOLERANCE = 48;

    private static Handler mainHandler;

    // Readies the handler that brings results back to the main thread.
    public static void prepare() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void erase(final Bitmap bitmap, final EraserCallback callback) {
        final Handler handler = mainHandler;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (bitmap == null) {
                        throw new IllegalArgumentException("No picture to erase");
                    }
                    final Bitmap result = removeBackground(bitmap);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private static Bitmap removeBackground(Bitmap bitmap) {
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = copy.getWidth();
        int h = copy.getHeight();
        int[] px = new int[w * h];
        copy.getPixels(px, 0, w, 0, 0, w, h);

        // The border's colour is the average of the border pixels in its most common colour bucket
        // (4 bits per channel), so a subject touching the edge does not shift it.
        int[] border = new int[2 * (w + h)];
        int n = 0;
        for (int x = 0; x < w; x++) {
            border[n++] = x;
            border[n++] = (h - 1) * w + x;
        }
        for (int y = 0; y < h; y++) {
            border[n++] = y * w;
            border[n++] = y * w + w - 1;
        }
        int[] counts = new int[65536];
        int best = 0;
        for (int i = 0; i < n; i++) {
            int b = bucket(px[border[i]]);
            if (++counts[b] > counts[best]) {
                best = b;
            }
        }
        long a = 0, r = 0, g = 0, bl = 0;
        for (int i = 0; i < n; i++) {
            int c = px[border[i]];
            if (bucket(c) == best) {
                a += Color.alpha(c);
                r += Color.red(c);
                g += Color.green(c);
                bl += Color.blue(c);
            }
        }
        int count = counts[best];
        int ground = Color.argb((int) (a / count), (int) (r / count), (int) (g / count), (int) (bl / count));

        // Flood fill from the close border pixels through close neighbours.
        boolean[] seen = new boolean[w * h];
        int[] stack = new int[w * h];
        int top = 0;
        for (int i = 0; i < n; i++) {
            int p = border[i];
            if (!seen[p] && close(px[p], ground)) {
                seen[p] = true;
                stack[top++] = p;
            }
        }
        while (top > 0) {
            int p = stack[--top];
            px[p] = Color.TRANSPARENT;
            int x = p % w;
            int[] next = {x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, p - w, p + w};
            for (int q : next) {
                if (q >= 0 && q < w * h && !seen[q] && close(px[q], ground)) {
                    seen[q] = true;
                    stack[top++] = q;
                }
            }
        }
        copy.setPixels(px, 0, w, 0, 0, w, h);
        return copy;
    }

    private static int bucket(int c) {
        return (Color.alpha(c) >> 4) << 12 | (Color.red(c) >> 4) << 8 | (Color.green(c) >> 4) << 4 | Color.blue(c) >> 4;
    }

    private static boolean close(int c, int ground) {
        return Math.abs(Color.alpha(c) - Color.alpha(ground)) <= TOLERANCE
                && Math.abs(Color.red(c) - Color.red(ground)) <= TOLERANCE
                && Math.abs(Color.green(c) - Color.green(ground)) <= TOLERANCE
                && Math.abs(Color.blue(c) - Color.blue(ground)) <= TOLERANCE;
    }
}
