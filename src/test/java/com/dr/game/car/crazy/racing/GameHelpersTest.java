/*
 * Checks under Robolectric the static helpers the game reaches through its current activity: the
 * keep-screen-on flag, a reused progress dialog, a toast rate limit and the Adivery interstitial
 * flow. Work they post to the main looper runs only when a test idles it, and log lines are
 * counted with MainActivityTest.logged.
 */
package com.dr.game.car.crazy.racing;

import static android.os.Looper.getMainLooper;
import static com.dr.game.car.crazy.racing.MainActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.view.WindowManager;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The static helpers that the game calls on UnityPlayer.currentActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dr.game.car.crazy.racing")
public class GameHelpersTest {
    /**
     * setup() runs create, start and resume, and JUnit makes a new instance per test, so each test
     * gets its own activity.
     */
    private final MultiPlayerActivity activity = Robolectric.buildActivity(MultiPlayerActivity.class).setup().get();

    @Test
    public void keepScreenOnSetsThenClearsFlag() {
        activity.keepScreenOn();
        // FLAG_KEEP_SCREEN_ON is one bit of the window flags, so the mask is nonzero while set and
        // exactly zero once cleared.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        activity.stopKeepingScreenOn();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void progressDialogShowsThenDismisses() {
        NativeProgressDialog.show("Connecting");
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Connecting", shadowOf(dialog).getMessage());
        NativeProgressDialog.dismiss();
        assertFalse(dialog.isShowing());
        NativeProgressDialog.show("Connecting");
        // A show after a dismiss is expected to reuse the same dialog object, not build a new one.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // The game's activity is recreated: the next show belongs to the new one.
        Robolectric.buildActivity(MultiPlayerActivity.class).setup().get();
        NativeProgressDialog.show("Reconnecting");
        ProgressDialog next = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(next.isShowing());
        // The dialog's context wraps the activity, so getBaseContext unwraps it; the new dialog
        // must belong to whatever UnityPlayer.currentActivity now holds.
        assertEquals(UnityPlayer.currentActivity, ((ContextWrapper) next.getContext()).getBaseContext());
    }

    @Test
    public void toastsWithinTwoSecondsAreDropped() {
        // The host's clock starts near zero; a real one is far past the first 2 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        ToastUtils.showText("first", Toast.LENGTH_SHORT);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        ToastUtils.showText("dropped", Toast.LENGTH_SHORT);
        // First toast at 3000 ms, second at 4500 ms: only 1500 ms apart, so it is dropped.
        assertEquals(1, ShadowToast.shownToastCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        ToastUtils.showText("third", Toast.LENGTH_SHORT);
        // At 5100 ms the gap is 2100 ms from the shown toast but 600 ms from the dropped call, so
        // the window counts from the last shown toast.
        assertEquals("third", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adibAdRequestsOneAtATimeAndRearms() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdibAd.showInterstitial(host);
        AdibAd.showInterstitial(host);
        // The second call comes while the first answer is still queued on the main looper, so only
        // one request goes out.
        assertEquals(1, logged("Adivery", "requested"));
        shadowOf(getMainLooper()).idle();
        assertEquals(0, logged("Adivery", "shown"));

        AdibAd.init(host.getApplication());
        AdibAd.showInterstitial(host);
        shadowOf(getMainLooper()).idle();
        // Two requests in all show that the earlier failure let a request through again; the
        // loaded ad logs "shown", then runs onAdShown and onAdClosed.
        assertEquals(2, logged("Adivery", "requested"));
        assertEquals(1, logged("Adivery", "shown"));
        assertTrue(AdibAd.canShow);
    }
}
