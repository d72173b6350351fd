// Stands in for the splash library's settings (i5.a), filled by the splash activity's W(config).
package i5;

import com.daimajia.androidanimations.library.Techniques;

public class a {
    public int backgroundColorRes;
    public int revealDuration;
    // Corner the reveal grows from: K 4 = right edge (else left), L 2 = bottom edge (else top).
    public int revealFlagX;
    public int revealFlagY;
    public int logoRes;
    public int logoDuration;
    public Techniques logoTechnique;
    public String title;
    public int titleColorRes;
    public float titleTextSize;
    public int titleDuration;
    public Techniques titleTechnique;
    public String titleFontPath;
    // Path-drawing settings: kept, but no path is drawn (the callers give no path).
    public int pathWidth;
    public int pathHeight;
    public int pathAnimDuration;
    public int pathStrokeWidth;
    public int pathStrokeColorRes;
    public int pathFillDuration;
    public int pathFillColorRes;

    public void D(int colorRes) {
        backgroundColorRes = colorRes;
    }

    public void w(int duration) {
        revealDuration = duration;
    }

    public void K(int flag) {
        revealFlagX = flag;
    }

    public void L(int flag) {
        revealFlagY = flag;
    }

    public void E(int drawableRes) {
        logoRes = drawableRes;
    }

    public void x(int duration) {
        logoDuration = duration;
    }

    public void y(Techniques technique) {
        logoTechnique = technique;
    }

    public void F(int width) {
        pathWidth = width;
    }

    public void G(int height) {
        pathHeight = height;
    }

    public void A(int duration) {
        pathAnimDuration = duration;
    }

    public void J(int width) {
        pathStrokeWidth = width;
    }

    public void I(int colorRes) {
        pathStrokeColorRes = colorRes;
    }

    public void z(int duration) {
        pathFillDuration = duration;
    }

    public void H(int colorRes) {
        pathFillColorRes = colorRes;
    }

    public void N(String text) {
        title = text;
    }

    public void O(int colorRes) {
        titleColorRes = colorRes;
    }

    public void P(float size) {
        titleTextSize = size;
    }

    public void B(int duration) {
        titleDuration = duration;
    }

    public void C(Techniques technique) {
        titleTechnique = technique;
    }

    public void M(String assetPath) {
        titleFontPath = assetPath;
    }
}
