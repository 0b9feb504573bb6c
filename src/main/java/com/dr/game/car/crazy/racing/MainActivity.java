/*
 * Connects the Unity game to native services: the ad helper, an in-app store, analytics sessions,
 * a feature-view platform and the rating and more-games screens. Most entry points are internalX
 * methods that only post a message code to myHandler, and handleMessage dispatches each code to
 * its _internalX body on the activity's thread. Shared state is set up in onCreate and used later:
 * the SharedPreferences-backed ad-free flag, and the goods array and store that purchase, onResume
 * and onDestroy rely on. Results go back to the game through UnitySendMessage to the object named
 * by GameObjectName.
 */
package com.dr.game.car.crazy.racing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.dm.doodlestorelibrary.DoodleStore;
import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;
import com.viratechmobi.gamecenter.Platform;
import com.viratechmobi.gamecenter.moregames.MoreGamesActivity;
import com.viratechmobi.helper.AdsType;
import com.viratechmobi.helper.BannerConfig;
import com.viratechmobi.helper.DAdsConfig;
import com.viratechmobi.helper.DoodleAds;
import com.viratechmobi.helper.DoodleAdsListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends UnityPlayerActivityNew implements DoodleAdsListener{
    /**
     * Index i here matches GOODS_PRICE[i] and iapCoins[i], and CreateGoods passes i as each good's
     * id, which onPurchaseSuccess uses to look the SKU up again. Example: index 2 is
     * crazymoney_999 with 9.99 and 60000.
     */
    private static final String[] GOODS_ID = new String[]{"crazymoney_199","crazymoney_499","crazymoney_999","crazymoney_1999",
            "crazymoney_4999","crazymoney_9999"};
    private static final float[] GOODS_PRICE = new float[]{1.99f,4.99f,9.99f,19.99f,49.99f,99.99f};
    private static  final float[] iapCoins = new float[]{10000.0f,25000.0f,60000.0f,125000.0f,350000.0f,800000.0f};

    private final static String GoogleAnalytics_ID = "";
    private final static String Admob_ID ="YOUR_ADMOB_INTERSTITIAL_ID";

    private final static String UnityAdsId = "YOUR_UNITY_ADS_GAME_ID";

    private String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
    private String GAME_CENTER_APP_ID = "YOUR_GAME_CENTER_APP_ID";
    /**
     * Receiver of every UnitySendMessage call in this class: video ready, video completed and
     * consume finished.
     */
    private String GameObjectName = "GameManager";
    private String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    /**
     * addPackName names the SharedPreferences file, addFreeName is the key in it that holds "true"
     * once ad-free is recorded, and IAP_ADD_FREE_DEFAULT is used when that key is absent.
     */
    private String addPackName = "IAP_PACK_NAME";
    private String addFreeName = "IAP_ADD_FREE";
    private String IAP_ADD_FREE_DEFAULT = "false";

    private static final int REQUESTCODE = 10001;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private boolean isAdFreeBoolean = false;
    /**
     * Set in onCreate; internalGetLeftTime measures from this instant.
     */
    private long startTime;
    /**
     * Text for the next HANDLER_TOAST. It is read when the message is handled, not when it is
     * posted.
     */
    private String totalStr;

    private boolean supportBilling = true;

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it runs
     * on that thread's looper. The posting methods can therefore be called from other threads and
     * the views and activity starts still happen there. A code with no case is dropped.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The HANDLER_ and IAP_ fields are final ints with constant initializers, so they
                // are compile-time constants and can be case labels even though they are declared
                // further down.
                case HANDLER_TOAST:
                    _internalShowTotal();
                    break;
                case HANDLER_RATING:
                    _internalDirectToMarket();
                    break;
                case HANDLER_FEATURE_VIEW_SHOW:
                    _internalShowFeatureView();
                    break;
                case HANDLER_FEATURE_VIEW_SHOW1:
                    _internalShowFeatureView1();
                    break;
                case HANDLER_UNITY_ADS_SHOW:
                    _internalShowUnityAds();
                    break;
                case HANDLER_FEATURE_VIEW_HIDE:
                    _internalHideFeatureView();
                    break;
                case HANDLER_PROMOTE_DIALOG_SHOW:
                    _internalShowDialog();
                    break;
                case HANDLER_MOREGAME:
                    _internalDirectToMoreGame();
                    break;
                case HANDLER_FEATURE_SCREEN_DISABLE:
                    _internalDisableFullScreen();
                    break;
                case HANDLER_FEATURE_SCREEN_SHOW:
                    _internalShowFullScreen();
                    break;
                case HANDLER_FAKE_LOADING_HIDE:
                    _internalHideFakeloading();
                    break;
                case HANDLER_FEATURE_VIEW_ICON_SHOW:
                    _internalShowFeatureIconView();
                    break;
                case HANDLER_FEATURE_VIEW_ICON_HIDE:
                    _internalHideFeatureIconView();
                    break;
                case IAP_BUY_COINS:
                    // msg.obj is the SKU from callBilling. It must be non-null, because toString
                    // runs here, before purchase's try block.
                    purchase(msg.obj.toString());
                    break;
                case IAP_ADD_FREE:
                    _iapAddFree();
                    break;

            }

        }
    }

    private void _internalShowTotal(){
        Toast.makeText(this, totalStr, Toast.LENGTH_SHORT).show();
    }

    /**
     * Example: calls with "A" and then "B", made before the handler runs, leave totalStr as "B",
     * so both toasts show "B".
     */
    private void internalShowTotal(String msg){
        totalStr = msg;
        myHandler.sendEmptyMessage(HANDLER_TOAST);
    }

    private void _iapAddFree(){
        // editor is created in onCreate, so before that this does nothing. commit writes
        // synchronously, and onCreate reads the value back on the next launch.
        if(editor!=null) {
            editor.putString(addFreeName, "true");
            editor.commit();
            isAdFreeBoolean = true;
        }
    }

    private void _internalDirectToMoreGame() {
        Intent intent = new Intent(this, MoreGamesActivity.class);
        startActivity(intent);
    }

    private void _internalShowFeatureView() {
        Log.e("Test", "_internalShowFeatureView");
        Message msg = Message.obtain(Platform.getHandler(this), 5, 11, 10, new Rect(400, 0, 800, 75));

        Platform.getHandler(this).sendMessage(msg);

    }

    private void _internalShowFeatureView1() {
        // Same request as _internalShowFeatureView, except the second argument is 12 and the Rect
        // sits lower, with top 405 instead of 0.
        Message msg = Message.obtain(Platform.getHandler(this), 5, 11, 12, new Rect(400, 405, 800, 480));
        Platform.getHandler(this).sendMessage(msg);
    }

    private void _internalHideFeatureView() {
        // Hide is only sent while Platform reports an activity.
        if (Platform.getActivity() != null) {
            Platform.getHandler(this).sendEmptyMessage(6);
        }
    }

    private void _internalDirectToMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Builds a custom-scheme URI carrying this package name. If no installed app handles it,
        // startActivity throws, and the catch shows a toast instead of crashing.
        intent.setData(Uri.parse("myket://comment?id=" + getPackageName()));
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "Market Not Work", Toast.LENGTH_LONG).show();
        }
    }

    private void _internalShowFullScreen() {
        Log.e("Test", "_internalShowFullScreen");
        // The first full-screen request on this activity instance is swallowed. Example: of calls
        // 1, 2 and 3, only calls 2 and 3 show an interstitial.
        if (isFirst) {
            isFirst = false;
        } else {
            DoodleAds.showInterstitial();
        }
    }

    private void _internalDisableFullScreen() {

    }

    private void _internalHideFakeloading() {
        // fakeLoading is found in onCreate. GONE also removes the view from layout.
        fakeLoading.setVisibility(View.GONE);
    }


    private void _internalShowFeatureIconView() {
    }

    private void _internalHideFeatureIconView() {
    }

    private void _internalShowDialog() {
    }

    private MyHandler myHandler = new MyHandler();

    private final int HANDLER_RATING = 0;
    private final int HANDLER_MOREGAME = 15;
    private final int HANDLER_PROMOTE_DIALOG_SHOW = 5;
    private final int HANDLER_FEATURE_VIEW_SHOW = 6;
    private final int HANDLER_FEATURE_VIEW_HIDE = 7;
    private final int HANDLER_FEATURE_SCREEN_DISABLE = 9;
    private final int HANDLER_FEATURE_SCREEN_SHOW = 10;
    private final int HANDLER_FAKE_LOADING_HIDE = 11;
    private final int HANDLER_FEATURE_VIEW_ICON_SHOW = 12;
    private final int HANDLER_FEATURE_VIEW_ICON_HIDE = 13;
    private final int HANDLER_FACEBOOK_SHARE = 14;

    //iap
    private final int IAP_BUY_COINS = 16;
    private final int IAP_DISPOSE = 17;
    private final int IAP_CREATE_BILLING = 18;
    private final int IAP_CONSUME_FINISHED = 19;
    private final int IAP_ADD_FREE = 20;
    private final int HANDLER_TOAST = 21;
    private final int HANDLER_FEATURE_VIEW_SHOW1 = 22;
    private final int HANDLER_UNITY_ADS_SHOW = 23;


    /**
     * Built by CreateGoods in GOODS_ID order; purchase searches it by SKU.
     */
    private VirastGood[] goods;


    private View mainLayout;
    private RelativeLayout fakeLoading;
    private boolean isFirst = true;

    private DoodleStore store;
    private List<Purchase> purchases;

    @Override
    public BannerConfig[] getAdmobBannerConfigs() {
        return new BannerConfig[0];
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public DAdsConfig[] getInterstitialConfigs() {
        // A single interstitial source: Admob with Admob_ID.
        return new DAdsConfig[]{
                new DAdsConfig(AdsType.Admob, Admob_ID)
        };
    }

    @Override
    public DAdsConfig[] getVideoAdsConfigs() {
        // A single rewarded-video source: Unity Ads with UnityAdsId and the rewardedVideo
        // placement string.
        return new DAdsConfig[]{
                new DAdsConfig(AdsType.UnityAds, UnityAdsId, "rewardedVideo")
        };
    }

    @Override
    public void onVideoAdsReady(AdsType adsType) {
        Log.d("DoodleAds", " onVideoAdsReady:" + adsType);
        // Tells the game that a video is ready; the empty string is the message argument.
        UnityPlayer.UnitySendMessage(GameObjectName, "onFetchCompleted", "");
    }

    @Override
    public void onVideoShowStart(AdsType adsType) {

    }

    @Override
    public void onVideoAdShowFailed(AdsType adsType) {

    }

    @Override
    public void onInterstitialAdLoaded() {

    }

    @Override
    public void onInterstitialAdLoadError(AdsType adsType, int errorCode) {

    }

    @Override
    public void onInterstitialAdClosed() {

    }

    @Override
    public void onVideoAdsClosed(AdsType adsType) {
        Log.d("DoodleAds", " onVideoAdsClosed:" + adsType);

        // A closed video is reported as "TRUE". A skipped one, below, is reported as "FALSE"
        // through the same Unity method.
        UnityPlayer.UnitySendMessage(GameObjectName, "onVideoCompleted", "TRUE");


    }

    @Override
    public void onVideoAdsSkipped(AdsType adsType) {
        Log.d("DoodleAds", " onVideoAdsSkiped:" + adsType);
        UnityPlayer.UnitySendMessage(GameObjectName, "onVideoCompleted", "FALSE");
    }

    @Override
    public void onVideoAdLoadError(AdsType adsType, int errorCode) {
    }

    @Override
    public Activity getActivity() {
        // The ad helper gets this activity as its host.
        return this;
    }

    @Override
    public int onAdaptiveBannerHeight(int width) {
        return 0;
    }

    private void CreateGoods() {

        // The length follows GOODS_ID, so a SKU added there becomes a good. GOODS_PRICE and
        // iapCoins must grow with it to stay aligned by index.
        goods = new VirastGood[GOODS_ID.length];

        for (int i = 0; i < goods.length; i++) {
            goods[i] = new VirastGood(this, GOODS_ID[i], i);
        }
        // The store gets the public key and the whole goods array, then onCreate(this) binds it to
        // this activity. purchase, onResume and onDestroy all depend on store existing by then.
        store = new DoodleStore(base64EncodedPublicKey, goods);
        store.onCreate(this);
        Log.v("DoodleStore", "store create");



    }

    /**
     * id is the good's index from CreateGoods, and any id above 0 also queues the ad-free flag.
     * Example: id 0 sends only crazymoney_199; id 3 queues ad-free and sends crazymoney_1999. An
     * id of 6 or more still queues ad-free, then throws at GOODS_ID[id]. The catch logs it and
     * Unity is not told.
     */
    public void onPurchaseSuccess(int id){
        try{
            if(id>0){
                iapAddFree();
            }
            UnityPlayer.UnitySendMessage(GameObjectName, "onConsumeFinished", GOODS_ID[id]);
        }
        catch(Exception e){
            Log.d("purchase e",e.getMessage());
        }

    }
    /**
     * Runs on the handler thread through callBilling. A linear search by SKU buys the first match
     * and stops, and an unknown SKU does nothing. If goods is still null or buy throws, the catch
     * shows a toast and logs the error.
     */
    public void purchase(String name){
        try {
            for (int i = 0; i < goods.length ;i++){
                if (goods[i].getSku().equals(name)){
                    store.buy(goods[i]);
                    Log.v("DoodleStore", "buy goods " + goods[i].getSku() + " " + goods[i].id);
                    break;
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "Purchase interrupted. If money charged, reopen the game.", Toast.LENGTH_SHORT).show();
            Log.e("speed", "launchPurchaseFlow error: " + e.toString());

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Platform.onCreate(this, true/**logEnable*/, true/**debugEnable*/);
        sp = getSharedPreferences(addPackName,MODE_PRIVATE);
        editor = sp.edit();
        // Only the exact string "true" counts as ad-free; a missing key falls back to "false".
        isAdFreeBoolean = sp.getString(addFreeName,IAP_ADD_FREE_DEFAULT).equals("true");
        // The loading layout is inflated without a parent and laid over the Unity content at full
        // size. findViewById for fake_loading has to come after addContentView, or the view would
        // not be found.
        mainLayout = getLayoutInflater().inflate(R.layout.loading, null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addContentView(mainLayout, params);

        fakeLoading = findViewById(R.id.fake_loading);

        startTime = System.currentTimeMillis();

        Log.e("Test", "onCreate");


        // Goods and store are created before the consume listener is registered, because that
        // listener calls store.consumePurchase.
        CreateGoods();
        DoodleStore.setPurchaseFinishedListener(new DoodleStore.PurchaseFinishedListener() {
            @Override
            public void onPurchaseSuccess() {

            }

            @Override
            public void onPurchaseFail(String message) {

            }
        });
        DoodleStore.setInAppBillingStartConsumeListener(new DoodleStore.InAppBillingStartConsumeListener() {
            @Override
            public void onInAppBillingStartConsume(Purchase purchase) {
                // Only the first SKU of the purchase is logged. An IllegalStateException from the
                // store is printed and the purchase is left unconsumed.
                Log.e("DoodleStore","ConsumePurchase="+purchase.getSkus().get(0));
                try {
                    store.consumePurchase(purchase);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });

        // The strategy is set before DoodleAds.onCreate, which gets this activity as both host and
        // listener.
        DoodleAds.setVideoShowStrategy(DoodleAds.VideoShowStrategy.FirstFirst);
        DoodleAds.onCreate(this, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Platform.onStart();
        // This session is paired with onEndSession in onStop.
        FlurryAgent.onStartSession(this, FLURRY_API_KEY); // replace param with your key.
        Log.e("Test", "onStart");

    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
        Platform.onStop();

        Log.e("Test", "onStop!");
    }


    @Override
    public void onPause() {
        super.onPause();
        Platform.onPause();
        DoodleAds.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        Platform.onResume();

        DoodleAds.onResume();

        // store was made in onCreate, which the activity lifecycle runs before onResume.
        store.onResume();

    }


    private boolean canShowUnityAds() {
        return DoodleAds.isVideoAdsReady();
    }

    private void internalShowUnityAds() {
        myHandler.sendEmptyMessage(HANDLER_UNITY_ADS_SHOW);
    }

    /**
     * Readiness is checked again on the handler thread, so a request made while no video is loaded
     * is dropped.
     */
    private void _internalShowUnityAds() {
        if(DoodleAds.isVideoAdsReady()){
            DoodleAds.showVideoAds();
        }
    }

    private void internalShowFeatureIconView() {
        myHandler.sendEmptyMessage(HANDLER_FEATURE_VIEW_ICON_SHOW);
    }

    private void internalHideFeatureIconView() {
        myHandler.sendEmptyMessage(HANDLER_FEATURE_VIEW_ICON_HIDE);
    }

    private void internalShowFeatureView() {
        Log.i("test", "show feature view");
        myHandler.sendEmptyMessage(HANDLER_FEATURE_VIEW_SHOW);
    }

    private void internalShowFeatureView1() {
        Log.i("test", "show feature view1");
        myHandler.sendEmptyMessage(HANDLER_FEATURE_VIEW_SHOW1);
    }



    private void internalHideFeatureView() {
        Log.i("test", "dada");
        myHandler.sendEmptyMessage(HANDLER_FEATURE_VIEW_HIDE);
    }

    private void internalShowPromoteDialog() {
        myHandler.sendEmptyMessage(HANDLER_PROMOTE_DIALOG_SHOW);
    }

    private void internalDirectToMoreGame() {
        myHandler.sendEmptyMessage(HANDLER_MOREGAME);
    }

    private void internalDirectToMarket() {
        myHandler.sendEmptyMessage(HANDLER_RATING);
    }

    private void internalShowFullScreen() {
        myHandler.sendEmptyMessage(HANDLER_FEATURE_SCREEN_SHOW);
    }

    private void internalDisableFullScreen() {
        myHandler.sendEmptyMessage(HANDLER_FEATURE_SCREEN_DISABLE);
    }

    private void internalHideFakeLoading() {
        myHandler.sendEmptyMessage(HANDLER_FAKE_LOADING_HIDE);
    }


    private float internalGetLeftTime() {
        // Milliseconds since onCreate, widened to float. Example: called 1500 ms after onCreate,
        // it returns 1500.0.
        return System.currentTimeMillis() - startTime;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("onKeyDown", "onKeyDown2");
        return super.onKeyDown(keyCode, event);
    }

    public void creatBilling() {
        myHandler.sendEmptyMessage(IAP_CREATE_BILLING);
    }
    public void consumeFinished(String result) {
        Message message = myHandler.obtainMessage(IAP_CONSUME_FINISHED,result);
        myHandler.sendMessage(message);
    }
    /**
     * Logs one event with a single parameter. Example: ("race","coins","500") logs the event race
     * with {coins: 500}.
     */
    private void flurrySendMap(String item, String key, String count) {
        Map<String, String> params = new HashMap<>();
        params.put(key, count);
        FlurryAgent.logEvent(item, params);
    }

    public void callBilling(String sku){
        // The SKU travels as msg.obj, so purchase runs on the handler thread.
        Message message = myHandler.obtainMessage(IAP_BUY_COINS,sku);
        myHandler.sendMessage(message);
    }
    private void iapAddFree() {
        myHandler.sendEmptyMessage(IAP_ADD_FREE);
    }
    private void dispose() {
        Log.i("Test", "dispose");
        myHandler.sendEmptyMessage(IAP_DISPOSE);
    }

    @Override
    protected void onDestroy() {
        Log.i("Test", "onDestroy");
        super.onDestroy();


        Platform.onDestroy();
        // Teardown order after super.onDestroy: Platform, then the store, then the ad helper.
        store.onDestroy();
        DoodleAds.onDestroy();

    }
}
