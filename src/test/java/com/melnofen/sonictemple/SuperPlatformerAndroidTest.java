package com.melnofen.sonictemple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SuperPlatformerAndroidTest {
    private final PausedExecutorService tasks = new PausedExecutorService();
    private ActivityController<SuperPlatformerAndroid> controller;
    private SuperPlatformerAndroid activity;
    private RelativeLayout main;

    @Before
    public void launch() {
        ShadowLog.stream = System.out;
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        controller = Robolectric.buildActivity(SuperPlatformerAndroid.class).setup();
        activity = controller.get();
        main = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void runTasks() {
        tasks.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchPutsTheGameViewInMainAndLoadsTheBanner() {
        assertTrue(main.getChildAt(0) instanceof GLSurfaceView20);
        runTasks();
        activity.trackScreen(101);
        shadowOf(Looper.getMainLooper()).idle();
        AdView banner = (AdView) ((ViewGroup) main.getChildAt(1)).getChildAt(0);
        assertEquals(activity.getString(R.string.admob_banner_id), banner.getAdUnitId());
    }
}
