/*
 * Drives MainActivity as the host starts it, calling its game-facing methods by reflection and
 * checking the results through Robolectric shadows, saved preferences and log lines. Unity
 * messages are logged as "object method message" under the tag "Unity", so each bridge call is
 * checked by counting such lines. DoodleStore's static paid flag is shared across tests and reset
 * after each one.
 */
package com.dr.game.car.crazy.racing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dm.doodlestorelibrary.DoodleStore;
import com.unity3d.player.UnityPlayer;
import com.viratechmobi.gamecenter.Platform;
import com.viratechmobi.gamecenter.moregames.MoreGamesActivity;
import com.viratechmobi.helper.AdsType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

/** The game's calls, made as Unity's Java bridge makes them, on MainActivity as the host starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dr.game.car.crazy.racing")
public class MainActivityTest {
    /**
     * setup() runs create, start and resume; a new controller is built for each test, so no test
     * sees another's activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    @After
    public void unpay() {
        // paid is a static field, so without this reset a test that sets it would make later
        // tests, in any order, buy as paid.
        DoodleStore.setPaid(false);
    }

    /** Calls a game method, private ones too, then runs the main looper. */
    static Object call(Object target, String name, Object... args) throws Exception {
        // Matching is by name and argument count only, over methods declared on the runtime class
        // itself: inherited methods are not found, and of two overloads with the same count,
        // whichever getDeclaredMethods lists first is called.
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                Object result = method.invoke(target, args);
                // Idling runs whatever the method posted to the main looper before the caller
                // asserts.
                shadowOf(getMainLooper()).idle();
                return result;
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** How many log lines under tag hold text. */
    static long logged(String tag, String text) {
        // A substring match, so "onConsumeFinished" also counts the longer lines that name a pack.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    private static Object field(MainActivity target, String name) throws Exception {
        Field field = MainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private String adFree() {
        // Mode 0 is MODE_PRIVATE; the null default makes assertNull mean that the key was never
        // written.
        return activity.getSharedPreferences("IAP_PACK_NAME", 0).getString("IAP_ADD_FREE", null);
    }

    @Test
    public void launchShowsUnityViewUnderLoadingOverlay() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 is drawn first, so the loading overlay covers the Unity view.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fake_loading).getVisibility());
        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals(false, field(activity, "isAdFreeBoolean"));
        assertEquals(6, ((VirastGood[]) field(activity, "goods")).length);
        assertSame(activity, Platform.getActivity());
    }

    @Test
    public void hideFakeLoading() throws Exception {
        call(activity, "internalHideFakeLoading");
        assertEquals(View.GONE, activity.findViewById(R.id.fake_loading).getVisibility());
    }

    @Test
    public void showTotalToastsText() throws Exception {
        call(activity, "internalShowTotal", "500 coins");
        assertEquals("500 coins", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void directToMarketOpensMyketOrToasts() throws Exception {
        call(activity, "internalDirectToMarket");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("myket://comment?id=com.dr.game.car.crazy.racing", intent.getDataString());
        assertNull(ShadowToast.getTextOfLatestToast());

        // checkActivities(true) makes startActivity throw when no activity matches the intent,
        // which this time must end in the "Market Not Work" toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        call(activity, "internalDirectToMarket");
        assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void directToMoreGameStartsMoreGames() throws Exception {
        call(activity, "internalDirectToMoreGame");
        assertEquals(MoreGamesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void featureViewsReachPlatformHandler() throws Exception {
        call(activity, "internalShowFeatureView");
        call(activity, "internalShowFeatureView1");
        call(activity, "internalHideFeatureView");
        // The platform handler logs arg1, arg2 and the Rect, whose text is "Rect(left, top -
        // right, bottom)": both views are 400 wide and 75 high, one at the top (0 to 75), one at
        // 405 to 480.
        assertEquals(1, logged("Platform", "shown 11 10 Rect(400, 0 - 800, 75)"));
        assertEquals(1, logged("Platform", "shown 11 12 Rect(400, 405 - 800, 480)"));
        assertEquals(1, logged("Platform", "hidden"));

        controller.pause().stop().destroy();
        call(activity, "internalHideFeatureView");
        // After destroy, a hide request must not log again, so the count stays at 1.
        assertEquals(1, logged("Platform", "hidden"));
    }

    @Test
    public void fullScreenShowsInterstitialFromSecondRequest() throws Exception {
        call(activity, "internalShowFullScreen");
        assertEquals(0, logged("DoodleAds", "interstitial shown"));
        call(activity, "internalShowFullScreen");
        assertEquals(1, logged("DoodleAds", "interstitial shown"));
    }

    @Test
    public void rewardedVideoTellsGameOfFetchAndCompletion() throws Exception {
        // DoodleAds.onCreate loads the video at once and reports it ready, which the game hears as
        // onFetchCompleted before any call.
        assertEquals(1, logged("Unity", "GameManager onFetchCompleted"));
        assertEquals(true, call(activity, "canShowUnityAds"));
        call(activity, "internalShowUnityAds");
        // showVideoAds runs show-start then closed, which the activity reports as a completed
        // video.
        assertEquals(1, logged("Unity", "GameManager onVideoCompleted TRUE"));
        activity.onVideoAdsSkipped(AdsType.UnityAds);
        assertEquals(1, logged("Unity", "GameManager onVideoCompleted FALSE"));
    }

    @Test
    public void paidPackReachesGameAndPacksFromOneSetAdFree() throws Exception {
        DoodleStore.setPaid(true);
        // With paid set, buy hands the purchase to the start-consume listener, and consumePurchase
        // calls onPurchased of the good whose SKU matches, which VirastGood turns into
        // onPurchaseSuccess with its index.
        call(activity, "callBilling", "crazymoney_199");
        assertEquals(1, logged("Unity", "GameManager onConsumeFinished crazymoney_199"));
        assertNull(adFree());

        call(activity, "callBilling", "crazymoney_999");
        assertEquals(1, logged("Unity", "GameManager onConsumeFinished crazymoney_999"));
        assertEquals("true", adFree());
    }

    @Test
    public void unpaidOrUnknownPackGrantsNothing() throws Exception {
        // Unpaid, buy only reports onPurchaseFail; an unknown SKU matches no good in
        // consumePurchase. Neither may grant, save ad-free or toast.
        call(activity, "callBilling", "crazymoney_999");
        DoodleStore.setPaid(true);
        call(activity, "callBilling", "crazymoney_000");
        assertEquals(0, logged("Unity", "onConsumeFinished"));
        assertNull(adFree());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adFreeIsKeptForNextLaunch() throws Exception {
        call(activity, "iapAddFree");
        assertEquals("true", adFree());
        // The pref written by iapAddFree is read on create, so a second activity starts ad-free.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(true, field(next, "isAdFreeBoolean"));
    }

    @Test
    public void leftTimeCountsFromCreate() throws Exception {
        float sinceCreate = (float) call(activity, "internalGetLeftTime");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(90));
        // idleFor moves the shadow clock by exactly 90000 ms, so the value grows by exactly that;
        // e.g. 12 becomes 90012.
        assertEquals(sinceCreate + 90000f, (float) call(activity, "internalGetLeftTime"), 0f);
    }

    @Test
    public void flurrySessionFollowsStartAndStopAndLogsEvent() throws Exception {
        assertEquals(1, logged("FlurryAgent", "session started YOUR_FLURRY_API_KEY"));
        call(activity, "flurrySendMap", "buy", "coins", "100");
        // The map text is HashMap's toString of one entry.
        assertEquals(1, logged("FlurryAgent", "event buy {coins=100}"));
        controller.pause().stop();
        assertEquals(1, logged("FlurryAgent", "session ended"));
    }

    @Test
    public void lifecycleReleasesPlatform() {
        controller.pause().resume().pause().stop().destroy();
        // Platform.onDestroy clears its activity, so null here shows destroy reached it.
        assertNull(Platform.getActivity());
    }
}
