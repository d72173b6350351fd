/*
 * Checks the app's start under Robolectric: the splash screen's layout and hand-over to
 * NextActivity, and the app-open ad flow of the AppOpenManager that the application registers. The
 * manager is found among the application's activity lifecycle callbacks by reflection, its ad and
 * showing state are read from private fields, and shows are counted from ShadowLog lines. Each
 * test keeps its splash controller so cleanUp can end it, let ProcessLifecycleOwner reach ON_STOP,
 * and unhook the manager from the process lifecycle, which is shared across tests.
 */
package com.lorlavia.footballphotoeditorcutpastephoto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.util.ReflectionHelpers.*;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The process lifecycle is a LifecycleRegistry; its private observerMap is read in the ad
     * test.
     */
    private final LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
    private ActivityController<SplashFirstAnimation> splash;

    private AppOpenManager manager() {
        // Reads the application's private callback list; the first AppOpenManager found is
        // returned, and none at all fails the test.
        for (Object o : (List<?>) getField(app, "mActivityLifecycleCallbacks")) {
            if (o instanceof AppOpenManager) return (AppOpenManager) o;
        }
        throw new AssertionError("MyApplication started no AppOpenManager");
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Counts every "Will show ad." line logged under the AppOpenManager tag during the test, so
     * the count only grows.
     */
    private static int shows() {
        int n = 0;
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("AppOpenManager")) {
            if (l.msg.equals("Will show ad.")) n++;
        }
        return n;
    }

    @After
    public void cleanUp() {
        // Ending the splash first means the looper run below sees the last activity stop.
        if (splash != null) splash.pause().stop().destroy();
        idle(1000); // ProcessLifecycleOwner sends ON_STOP 700 ms after the last stop
        // Removes this test's manager from the shared process lifecycle, so a later test's
        // foreground and background events do not reach it.
        process.removeObserver(manager());
    }

    @Test
    public void splashShowsLogoAndTitleThenOpensHome() {
        splash = Robolectric.buildActivity(SplashFirstAnimation.class).setup();
        SplashFirstAnimation activity = splash.get();
        Intent next = null;
        // Polls for up to 10 s of looper time; if the splash starts nothing, next stays null and
        // the class name check throws.
        for (int i = 0; i < 100 && next == null; i++) {
            idle(100);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(NextActivity.class.getName(), next.getComponent().getClassName());
        // The checks rely on child order in the splash layout: child 0 of the root must be
        // visible, and child 1 is a column with the logo first and the title second.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(View.VISIBLE, root.getChildAt(0).getVisibility());
        ViewGroup column = (ViewGroup) root.getChildAt(1);
        ImageView logo = (ImageView) column.getChildAt(0);
        TextView title = (TextView) column.getChildAt(1);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(R.drawable.app_iconsmall, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Cut Paste Photo Editor", title.getText().toString());
        // The shadow typeface records the asset path the font was created from, so this confirms
        // the title uses fonts/Pacifico.ttf.
        assertEquals("fonts/Pacifico.ttf", shadowOf(title.getTypeface()).getFontDescription().familyName);
        assertNull(activity.getActionBar());
    }

    @Test
    public void foregroundShowsAppOpenAdOnceThenLoadsAnother() {
        AppOpenManager manager = manager();
        // ProcessLifecycleOwner outlives each test's application: drop earlier tests' observers.
        List<Object> stale = new ArrayList<>();
        for (Map.Entry<?, ?> e : (Iterable<Map.Entry<?, ?>>) getField(process, "observerMap")) {
            if (e.getKey() != manager) stale.add(e.getKey());
        }
        for (Object o : stale) process.removeObserver((androidx.lifecycle.LifecycleObserver) o);
        // Resetting the singleton lets the startup provider run its initializers again for this
        // test's application, now that only this manager observes the process.
        setStaticField(AppInitializer.class, "sInstance", null);
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // Breakpoint-like: did AppOpenManager's log lines come through the generated adapter?
        final boolean[] viaAdapter = {false};
        PrintStream oldStream = ShadowLog.stream;
        // Every byte that ShadowLog prints goes through write, which walks the current call stack
        // and sets the flag once AppOpenManager_LifecycleAdapter appears in it, showing that the
        // logging call came through the generated adapter.
        ShadowLog.stream = new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                for (StackTraceElement f : new Throwable().getStackTrace()) {
                    viaAdapter[0] |= f.getClassName().equals(AppOpenManager_LifecycleAdapter.class.getName());
                }
            }
        });
        try {
            splash = Robolectric.buildActivity(SplashFirstAnimation.class).setup();
            // By the end of setup, the manager must already hold an ad and must have shown none.
            Object first = getField(manager, "appOpenAd");
            assertNotNull("no ad yet: a load is started instead", first);
            assertEquals(0, shows());
            assertTrue(viaAdapter[0]);

            splash.pause().stop();
            // Waiting 1000 ms, more than the 700 ms delay, lets the process reach ON_STOP, so the
            // following start counts as a return to the foreground.
            idle(1000);
            splash.start();
            // idle runs everything already queued on the main looper, so work posted by the show
            // finishes before the count is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, shows());
            // isShowingAd must be false again, so the shown ad has been dismissed.
            assertFalse((Boolean) getStaticField(AppOpenManager.class, "isShowingAd"));
            Object second = getField(manager, "appOpenAd");
            assertNotNull("a new ad is loaded after the shown one", second);
            // The new ad must be a different object from the first one, so a fresh load replaced
            // the ad that was shown.
            assertNotSame(first, second);
        } finally {
            // The stream is restored even when an assertion fails, so later tests print logs
            // normally.
            ShadowLog.stream = oldStream;
        }
    }
}
