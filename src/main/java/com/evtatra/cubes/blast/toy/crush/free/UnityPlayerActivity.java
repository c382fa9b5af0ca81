/*
 * Hosts a Unity player inside an Android activity and connects Google Play in-app purchases to the
 * Unity scene. onCreate builds the UnityPlayer, then a purchase verifier and a billing helper that
 * report every result back to this activity. Unity calls BuyCoin with an index into inAppSKUS,
 * which stores the chosen product in the shared sku field and starts the purchase.
 * onPurchaseCompleted matches the returned SKUs against that field, tells the "GameInterface"
 * object, and submits the purchase for verification; onVerifyFinish reports to Unity again from
 * the same field. Lifecycle, input and memory events are forwarded to the player, and where pause
 * and resume happen depends on the resizable-window setting.
 */
package com.evtatra.cubes.blast.toy.crush.free;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.InfoUpdateCallback;
import com.ironsource.mediationsdk.IronSource;
import com.savegame.SavesRestoringPortable;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.MultiWindowSupport;
import com.unity3d.player.UnityPlayer;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

import java.util.List;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents
        , GoogleBillingUtil.OnStartSetupFinishedListener
        , GoogleBillingUtil.OnQueryFinishedListener
        , GoogleBillingUtil.OnPurchaseFinishedListener
        , GoogleBillingUtil.OnConsumeFinishedListener
        , GoogleBillingUtil.OnQueryUnConsumeOrderListener
        , VerifyPurchaseUtil.OnVerifyPurchaseListener
        , GoogleBillingUtil.OnQueryHistoryQurchaseListener{
    private final String TAG = "ToyCubeBlast";

    /* 商品ID */
    static final String SKU_COIN1 = "g7_cpba011812001.removeads.099";//去广告
    static final String SKU_COIN2 = "g7_cpba011812001.coins150.199";
    static final String SKU_COIN3 = "g7_cpba011812001.coins500.499";
    static final String SKU_COIN4 = "g7_cpba011812001.coins1000.999";
    static final String SKU_COIN5 = "g7_cpba011812001.coins2000.1999";
    static final String SKU_COIN6 = "g7_cpba011812001.coins4000.3999";
    static final String SKU_COIN7 = "g7_cpba011812001.coins8000.7999";
    static final String SKU_PACK1 = "g7_cpba011812001.newpack.199";//新手礼包

    static final String SKU_PACK2 = "g7_cpba011812001.gift2";
    static final String SKU_PACK3 = "g7_cpba011812001.gift3";
    static final String SKU_PACK4 = "g7_cpba011812001.gift4";
    static final String SKU_PACK5 = "g7_cpba011812001.gift5";
    static final String SKU_PACK6 = "g7_cpba011812001.gift6";
    static final String SKU_PACK7 = "g7_cpba011812001.gift7.199";
    static final String SKU_PACK8 = "g7_cpba011812001.gift8.399";
    static final String SKU_PACK9 = "g7_cpba011812001.gift9.799";
    static final String SKU_PACK10 = "g7_cpba011812001.gift10.1999";
    static final String SKU_PACK11 = "g7_cpba011812001.gift11.3999";
    static final String SKU_PACK12 = "g7_cpba011812001.gift12.8999";

    /**
     * Holds the product of the latest BuyCoin call and is read by both onPurchaseCompleted and
     * onVerifyFinish. Starting a second purchase before the first is verified changes the index
     * that onVerifyFinish reports.
     */
    String sku = "";

    protected UnityPlayer mUnityPlayer;

    public int nCurrentLevel = 0;

    GoogleBillingUtil googleBillingUtil = null;
    VerifyPurchaseUtil verifyPurchaseUtil = null;

    private List<SkuDetails> list;

    /**
     * The order of entries defines the indices shared with Unity: BuyCoin(i) buys inAppSKUS[i],
     * and the callbacks send getID(sku) back. For example, index 7 is SKU_PACK1 and index 18 is
     * SKU_PACK12, for 19 entries in all.
     */
    private String[] inAppSKUS = {
            SKU_COIN1,
            SKU_COIN2,
            SKU_COIN3,
            SKU_COIN4,
            SKU_COIN5,
            SKU_COIN6,
            SKU_COIN7,
            SKU_PACK1,
            SKU_PACK2,
            SKU_PACK3,
            SKU_PACK4,
            SKU_PACK5,
            SKU_PACK6,
            SKU_PACK7,
            SKU_PACK8,
            SKU_PACK9,
            SKU_PACK10,
            SKU_PACK11,
            SKU_PACK12
    };

    /**
     * Holds no subscription products; it is still passed to the billing helper in onCreate.
     */
    private String[] subsSKUS = {

    };


    /**
     * Does a linear search for the product's position. A null or unlisted SKU gives 0, which is
     * also SKU_COIN1's index, so a caller cannot tell an unknown product from the first one.
     */
    private int getID(String sku)
    {
        for(int i = 0; i < inAppSKUS.length; ++i)
        {
            if (sku == null || !sku.equals(inAppSKUS[i])) continue;
            return i;
        }
        return 0;
    }

    public void BuyCoin(int index)
    {
        // Negative indices do nothing, and only this lower bound is checked, so callers must pass
        // a value below inAppSKUS.length.
        if(index >= 0)
        {
            // The product is stored before the purchase starts so that onPurchaseCompleted can
            // match the returned SKUs against it.
            sku = inAppSKUS[index];
            googleBillingUtil.purchaseInApp(this, sku);
        }
    }

        public String GetPackageName() {return getPackageName();}


    // Setup activity layout
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        SavesRestoringPortable.DoSmth(this);
        // requestWindowFeature has to run before any content is set, which is why it comes ahead
        // of setContentView further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // The "unity" extra goes through the overridable hook and is written back into the intent
        // before the UnityPlayer is created.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        // The static activity reference is set before the constructor runs, and the constructed
        // object itself is not kept.
        LongAdSDK._activity = this;
        new LongAdSDK();

          mUnityPlayer = new UnityPlayer(this, this);
          setContentView(mUnityPlayer);
          mUnityPlayer.requestFocus();

        sku = "";
        // The verifier is built before the billing helper, so it already exists when purchase
        // callbacks arrive.
        verifyPurchaseUtil = VerifyPurchaseUtil.getInstance()
        .setMaxVerifyTime(15)
        .setOnVerifyPurchaseListener(this)
        .build(this);

        // With async auto-consume on, the helper consumes purchases itself, and this activity acts
        // as every listener.
        googleBillingUtil = GoogleBillingUtil.getInstance()
        .setDebugAble(false)
        .setInAppSKUS(inAppSKUS)
        .setSubsSKUS(subsSKUS)
        .setAutoConsumeAsync(true)
        .setOnStartSetupFinishedListener(this)
        .setOnQueryFinishedListener(this)
        .setOnQueryUnConsumeOrderListener(this)
        .setOnPurchaseFinishedListener(this)
        .setOnConsumeFinishedListener(this)
        .setOnQueryHistoryQurchaseListener(this)
        .build(this);
    }

    @Override protected void onPause()
    {
        super.onPause();

        MultiWindowSupport.saveMultiWindowMode(this);
        // When a resizable window is allowed, pausing moves to onStop, so this early return also
        // skips IronSource.onPause.
        if (MultiWindowSupport.getAllowResizableWindow(this)) return ;

        IronSource.onPause(this);
        mUnityPlayer.pause();
    }

    @Override protected void onResume()
    {
        super.onResume();

        // In resizable mode, resume is left to onStart unless multi-window mode has just been
        // switched on.
        if (MultiWindowSupport.getAllowResizableWindow(this)
                && !MultiWindowSupport.isMultiWindowModeChangedToTrue(this)) return ;

        mUnityPlayer.resume();
        BaseAgent.onResume(this);
        IronSource.onResume(this);
    }

    @Override protected void onDestroy()
    {
        // The player is torn down before the activity's own destruction.
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override protected void onStop() {
        super.onStop();

        // Runs only in resizable mode, mirroring the early return in onPause.
        if (!MultiWindowSupport.getAllowResizableWindow(this)) return;
        mUnityPlayer.pause();
    }

    @Override protected void onStart() {
        super.onStart();

        if (!MultiWindowSupport.getAllowResizableWindow(this)) return;
        mUnityPlayer.resume();
    }

    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level passes the memory warning on to Unity; milder trim
        // levels are ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Multi-key events go straight to Unity. Others take normal dispatch, which reaches
        // onKeyDown and onKeyUp below, and those also inject into Unity.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)  { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)    { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event)         { return mUnityPlayer.injectEvent(event); }
    /*API12*/ @Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

    @Override public void onUnityPlayerQuitted() {
    }

    /**
     * When Unity unloads, the task is sent to the background and the activity is not finished.
     */
    @Override public void onUnityPlayerUnloaded()
    {
        moveTaskToBack(true);
    }

    /**
     * Identity hook: it returns the argument unchanged, and subclasses may override it to rewrite
     * the arguments.
     */
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        return cmdLine;
    }


    /**
     * Sets up the agent with automatic policy display off and an empty update callback, then
     * Facebook login state and the Admob interstitial and rewarded ads.
     */
    public void initSDK(){
        BaseAgent.autoShowPolicy(false);
        BaseAgent.onCreate(this, new InfoUpdateCallback() {
            @Override
            public void onCall() {

            }
        });

        FacebookUtils.onCreate(this);
        FacebookUtils.getInstance().onInit();
        FacebookUtils.getInstance().hasLogin(); // 检查是否登陆过

        AdmobInterstitial.getInstance().CreateInterstitialAd(this);
        AdmobVideo.getInstance().CreateRewardedAd(this);


    }

    @Override
    protected void onNewIntent (Intent intent){
        // Replacing the stored intent makes later getIntent calls return the newest one before
        // Unity receives it.
        this.setIntent(intent);
        mUnityPlayer.newIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Facebook gets the activity result before the default handling runs.
        FacebookUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onQuerySuccess(String inappOrSubs, List<SkuDetails> skuDetails) {

    }

    @Override
    public void onQueryFail(int responseCode, String debugMessage, List<SkuDetails> skuDetails) {

    }

    @Override
    public void onConsumeFail(int responseCode, String purchaseToken) {

    }

    @Override
    public void onConsumeSuccess(String purchaseToken) {

    }

    @Override
    public void onSetupSuccess() {

    }

    @Override
    public void onSetupError() {

    }

    @Override
    public void onSetupFail(int responseCode) {

    }

    @Override
    public void onRepeatConsume(String orderID) {

    }

    @Override
    public void onQueryError() {

    }

    @Override
    public void onPurchaseCompleted(int responseCode, Purchase purchase) {
        // A null purchase is ignored, and responseCode is not checked here. Each returned SKU
        // equal to the stored sku notifies Unity first and then starts verification.
        if(purchase != null)
        {

            for(String mSKU : purchase.getSkus())
            {
                if(sku.equals(mSKU))
                {
                    UnityPlayer.UnitySendMessage("GameInterface","BuyCoinsOk_CallBack",String.valueOf(getID(mSKU)));
                    // The verification info is "001," plus the current level; for example, level
                    // 12 gives "001,12".
                    String info = "001," + LongAdSDK.CurrentLevel;
                    //发送log校验
                    verifyPurchaseUtil.verifyPurchase(responseCode, purchase, info);
                }
            }

        }
    }

    @Override
    public void onVerifyFinish(GooglePurchase purchase) {
        // The index comes from the sku field and not from the purchase argument, so it reflects
        // the most recent BuyCoin call.
        UnityPlayer.UnitySendMessage("GameInterface","BuyCoinsVerify", String.valueOf(getID(sku)));
    }

    /**
     * Verification failures send nothing to Unity, so the scene only ever gets the earlier
     * BuyCoinsOk_CallBack.
     */
    @Override
    public void onVerifyError(int code, GooglePurchase purchase) {

    }

    @Override
    public void onPurchaseError(String err) {

    }

    @Override
    public void onPurchaseFailed(int responseCode) {

    }

    @Override
    public void onPurchaseCanceled() {

    }

    @Override
    public void onPurchasePending(int resultCode, Purchase purchase) {

    }

    @Override
    public void onPurchaseHistoryResponse(String inappOrSubs, int responseCode, List<Purchase> purchaseHistoryRecordList) {

    }

    @Override
    public void onQueryUnConsumeSuccess(int queryCount, List<GooglePurchase> list) {

    }

    @Override
    public void onQueryUnConsumeFail(int responseCode, String debugInfo) {

    }
}
