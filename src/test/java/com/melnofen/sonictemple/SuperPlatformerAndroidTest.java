/*
 * Runs the launcher activity under Robolectric and checks, through the GameTracker ids the game
 * reports, when the banner and full-screen ads appear and when the activity finishes. The setup
 * reroutes AsyncTask work into a paused executor, so background work runs only when a test calls
 * runTasks. The ad services answer through posts to the main looper, so idle() is what delivers
 * their loads and closes. Network state is switched through the connectivity shadow, which each
 * load reads.
 */
package com.melnofen.sonictemple;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SuperPlatformerAndroidTest {
    /**
     * AsyncTasks queue here instead of running; runAll() returns how many ran, which the
     * interstitial tests use to count requests.
     */
    private final PausedExecutorService tasks = new PausedExecutorService();
    private ActivityController<SuperPlatformerAndroid> controller;
    private SuperPlatformerAndroid activity;
    private RelativeLayout main;
    private ShadowConnectivityManager network;
    private NetworkInfo online;

    @Before
    public void launch() {
        ShadowLog.stream = System.out;
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        controller = Robolectric.buildActivity(SuperPlatformerAndroid.class).setup();
        activity = controller.get();
        // The layout the launcher builds: child 0 is the game view, and child 1, when present, is
        // the banner's container.
        main = (RelativeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        network = shadowOf(activity.getSystemService(ConnectivityManager.class));
        // Kept so a test that went offline by setting null can restore the connection.
        online = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tasks run first, so the main-thread posts their work makes are delivered by the idle in the
     * same step.
     */
    private void runTasks() {
        tasks.runAll();
        idle();
    }

    private void track(int id) {
        activity.trackScreen(id);
        idle();
    }

    /**
     * Filtered because the shadow's list also keeps dialogs that were shown earlier and since
     * dismissed.
     */
    private List<Dialog> showing() {
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).collect(Collectors.toList());
    }

    private void dismissAll() {
        // Each dismissal runs that dialog's dismiss listener, which the ad services treat as the
        // ad closing.
        showing().forEach(Dialog::dismiss);
        idle();
    }

    private boolean logged(String message) {
        return ShadowLog.getLogsForTag("SuperPlatformerAndroid").stream().anyMatch(l -> l.msg.equals(message));
    }

    @Test
    public void launchPutsTheGameViewInMainAndLoadsTheBanner() {
        Gdx.app.log("Launch", "game view in main: " + main.getChildAt(0));
        assertTrue(main.getChildAt(0) instanceof GLSurfaceView20);
        assertEquals(activity.getString(R.string.admob_banner_id), shownBanner().getAdUnitId());
    }

    private AdView shownBanner() {
        runTasks();
        // Screen 101 is what puts the banner in; its container holds the AdView as its first
        // child.
        track(101);
        return (AdView) ((ViewGroup) main.getChildAt(1)).getChildAt(0);
    }

    @Test
    public void bannerFollowsTrackerIds() {
        runTasks();
        track(101);
        // A rule that is set reads non-zero, so this expects the banner at the top, centred.
        int[] rules = ((RelativeLayout.LayoutParams) main.getChildAt(1).getLayoutParams()).getRules();
        assertTrue(rules[RelativeLayout.ALIGN_PARENT_TOP] != 0 && rules[RelativeLayout.CENTER_HORIZONTAL] != 0);
        track(102);
        assertEquals(2, main.getChildCount());
        // Screen 1 is not checked on its own; the banner is expected gone only after screen 104.
        track(1);
        track(104);
        assertEquals(1, main.getChildCount());
        activity.trackEvent(103);
        idle();
        assertEquals(2, main.getChildCount());
        activity.trackEvent(104);
        // Event 104 followed by screen 999 ends with no banner.
        track(999);
        assertEquals(1, main.getChildCount());
    }

    @Test
    public void interstitialIsRequestedOnceAndShownWhenLoaded() {
        runTasks();
        track(101);
        track(3);
        assertEquals(1, main.getChildCount());
        track(3);
        // Two reports of screen 3 still queue only one request.
        assertEquals(1, tasks.runAll());
        track(2);
        // This first screen-2 report comes before idle has delivered the load's answer, so it
        // finds nothing loaded.
        assertTrue(logged("showInterstitials not loaded yet"));
        track(2);
        // The two startup ads are still up, so the interstitial makes three.
        assertEquals(3, showing().size());
        track(3);
        // Once the loaded ad is shown, screen 3 queues a new request.
        assertEquals(1, tasks.runAll());
    }

    @Test
    public void failedInterstitialLoadIsAskedForAgain() {
        runTasks();
        network.setActiveNetworkInfo(null);
        track(3);
        runTasks();
        // Code 2 is the network error reported when there is no active connection.
        assertTrue(logged("onAdFailedToLoad, code = 2"));
        network.setActiveNetworkInfo(online);
        track(3);
        runTasks();
        track(2);
        assertEquals(3, showing().size());
    }

    @Test
    public void startupAdsShowAtLaunchAndTheirClosesDoNotExit() {
        assertEquals(2, showing().size());
        dismissAll();
        assertTrue(showing().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitWaitsForEveryExitAd() {
        dismissAll();
        track(105);
        List<Dialog> exitAds = showing();
        assertEquals(2, exitAds.size());
        exitAds.get(0).dismiss();
        idle();
        assertFalse(activity.isFinishing());
        exitAds.get(1).dismiss();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineLoadsLeaveNothingToShowAndExitIsImmediate() {
        network.setActiveNetworkInfo(null);
        dismissAll();
        track(105);
        assertTrue(showing().isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedFullScreenLoadsAreAskedForAgainLater() {
        network.setActiveNetworkInfo(null);
        dismissAll();
        network.setActiveNetworkInfo(online);
        // Moves the main looper past the 30-second retry delay in FullAds.loadLater, so the failed
        // requests go out again while online.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        track(105);
        assertEquals(2, showing().size());
    }

    @Test
    public void backClosesAChartboostAdBeforeTheActivitySeesIt() {
        List<Dialog> startup = showing();
        // Index 0 is the Chartboost ad: back closes only that one, and the activity stays.
        activity.onBackPressed();
        idle();
        assertFalse(startup.get(0).isShowing());
        assertTrue(startup.get(1).isShowing());
        assertFalse(activity.isFinishing());
        startup.get(1).dismiss();
        // With no Chartboost ad up, back reaches the activity and finishes it.
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesChartboostAndDestroyFreesTheBanner() {
        AdView banner = shownBanner();
        Dialog chartboost = showing().get(0);
        // Pause hides the Chartboost dialog and resume shows it again; destroy removes it and the
        // banner.
        controller.pause();
        assertFalse(chartboost.isShowing());
        controller.resume();
        assertTrue(chartboost.isShowing());
        controller.pause().stop().destroy();
        assertFalse(chartboost.isShowing());
        assertNull(banner.getParent());
    }
}
