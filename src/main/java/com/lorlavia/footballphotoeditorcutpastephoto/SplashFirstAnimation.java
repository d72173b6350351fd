package com.lorlavia.footballphotoeditorcutpastephoto;

import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

/**
 * Splash screen built on h5.a. W receives an i5.a config and fills it with colors, the small app
 * icon, the app name, a font asset path and two animation Techniques, Bounce and FlipInX. U opens
 * NextActivity with CLEAR_TOP.
 */
public class SplashFirstAnimation extends h5.a{
    @Override
    public void U() {
        Intent intent = new Intent(SplashFirstAnimation.this, NextActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void W(i5.a config) {
        // requestWindowFeature only takes effect before the content view is set, and the
        // fullscreen flag hides the status bar for this window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        I().k();

        config.D(R.color.splashcolor);

        config.w(1000);
        config.K(4);
        config.L(2);
        config.E(R.drawable.app_iconsmall);
        config.x(1000);
        config.y(com.daimajia.androidanimations.library.Techniques.Bounce);
        config.F(500);
        config.G(500);

        config.A(1000);
        config.J(5);
        config.I(R.color.colorAccent);

        config.z(1000);
        config.H(R.color.splashtextcolor);

        // The app name is read from string resources, so it follows the app_name string for the
        // device's locale.
        config.N(getResources().getString(R.string.app_name));
        config.O(R.color.splashtextcolor);
        config.P(30.0F);

        config.B(1000);
        config.C(com.daimajia.androidanimations.library.Techniques.FlipInX);

        config.M("fonts/Pacifico.ttf");
    }
}
