// Stands in for the splash library's base activity (h5.a): the subclass fills the settings in W(config);
// the background is revealed in a circle, then the logo and the title are animated, then U() runs.
package h5;

import android.animation.Animator;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;

public abstract class a extends Activity {
    private i5.a config;
    private View background;
    private ImageView logo;
    private TextView title;

    public abstract void W(i5.a config);

    public abstract void U();

    /** What I() returns: k() hides the activity's action bar, when it has one. */
    public class ActionBarHider {
        public void k() {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    public ActionBarHider I() {
        return new ActionBarHider();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = new i5.a();
        W(config);

        FrameLayout root = new FrameLayout(this);
        background = new View(this);
        background.setBackgroundColor(getColor(config.backgroundColorRes));
        background.setVisibility(View.INVISIBLE);
        root.addView(background, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        logo = new ImageView(this);
        logo.setImageResource(config.logoRes);
        logo.setVisibility(View.INVISIBLE);
        column.addView(logo);
        title = new TextView(this);
        title.setText(config.title);
        title.setTextColor(getColor(config.titleColorRes));
        title.setTextSize(config.titleTextSize);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(Typeface.createFromAsset(getAssets(), config.titleFontPath));
        title.setVisibility(View.INVISIBLE);
        column.addView(title);
        root.addView(column, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        // The reveal needs the laid-out size, so it starts after the first layout.
        root.post(new Runnable() {
            @Override
            public void run() {
                int width = background.getWidth();
                int height = background.getHeight();
                Animator reveal = ViewAnimationUtils.createCircularReveal(background,
                        config.revealFlagX == 4 ? width : 0, config.revealFlagY == 2 ? height : 0,
                        0, (float) Math.hypot(width, height));
                reveal.setDuration(config.revealDuration);
                background.setVisibility(View.VISIBLE);
                reveal.start();
                // The reveal runs on the render thread, which may report no end (Robolectric's
                // native graphics): the logo follows when the reveal's time is up.
                background.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateLogo();
                    }
                }, config.revealDuration);
            }
        });
    }

    private void animateLogo() {
        logo.setVisibility(View.VISIBLE);
        YoYo.with(config.logoTechnique).duration(config.logoDuration).onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                animateTitle();
            }
        }).playOn(logo);
    }

    private void animateTitle() {
        title.setVisibility(View.VISIBLE);
        YoYo.with(config.titleTechnique).duration(config.titleDuration).onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                U();
            }
        }).playOn(title);
    }
}
