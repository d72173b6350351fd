// Plain stand-in for Google Mobile Ads' app-open ad (no network). a(..) loads and succeeds on the
// next main-looper turn; c(activity) reports e() (shown) at once and b() (dismissed) on the next
// main-looper turn; nothing is drawn.
package w3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.l_2;
import com.google.android.gms.ads.m_2;

public class a {

    private l_2 callback;

    private a() {
    }

    public static void a(Context context, String adUnitId, AdRequest request, int orientation, final a_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.b(new a());
            }
        });
    }

    public void b(l_2 callback) {
        this.callback = callback;
    }

    public void c(Activity activity) {
        final l_2 shown = callback;
        shown.e();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shown.b();
            }
        });
    }

    // The load callback: a(error) failed, b(ad) loaded.
    public abstract static class a_2 {

        public void a(m_2 error) {
        }

        public void b(a ad) {
        }
    }
}
