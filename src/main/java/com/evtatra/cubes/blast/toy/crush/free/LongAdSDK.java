/*
 * Static bridge the Unity game calls into for platform services: it keeps the host activity in
 * _activity and routes calls through it, and many entry points return early while _activity is
 * null. The working entry points do several jobs. They hop to the UI thread for SDK init and exit,
 * and launch store, mail and social-page intents through safedkStartActivity. They forward events
 * and ad revenue to Adjust and expose device, screen and package info. They also read login state
 * and cached profile data from the FacebookUtils singleton. Several results go back to Unity as
 * strings or 0/1 ints rather than booleans.
 */
package com.evtatra.cubes.blast.toy.crush.free;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.fineboost.core.plugin.BaseAgent;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LongAdSDK {


    /**
     * Latest level passed to SetLevel; only updated while _activity is set.
     */
    public static int CurrentLevel;

    /**
     * Host activity the bridge relies on; guarded methods return early until it is assigned, while
     * unguarded ones such as GetAppVersionCode, GetPackageName and getUniqueId require it to be
     * set first.
     */
    public static UnityPlayerActivity _activity = null;

    private static final String TAG = "ToyCubeBlast";
    static String ls_table = "qx_game_level";

    /**
     * Reads versionCode for this app's own package name and returns 0 if the package manager
     * throws NameNotFoundException.
     */
    public static int GetAppVersionCode() {
        PackageManager packageManager = _activity.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo info = packageManager.getPackageInfo(_activity.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Posts initSDK to the UI thread, so this returns at once and initialization runs later on the
     * main looper; without an activity it does nothing.
     */
    public static void InitSdk() {
        if (_activity == null)
            return;

        _activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                _activity.initSDK();
            }
        });

    }

    public static void SetLevel(int nLev) {
        if (_activity == null)
            return;

        CurrentLevel = nLev;
    }

    public static void InitUmeng() {
        if (_activity == null)
            return;

    }

    public static Activity GetActivity() {
        return _activity;
    }

    public static void HideSplash(){
        if (_activity == null)
            return;
    }

    public static String HasShowBanner(){
        if (_activity == null)
            return "false";

        return "false";
    }

    public static void ShowBanner() {
        if (_activity == null)
            return;

    }

    public static void HideBanner() {
        if (_activity == null)
            return;

    }


    public static void BuyCoin(String strID, int nPassLevelCount, String strBuyType, String strDate, String strTime) {

    }

    /**
     * Both steps run on the UI thread in order: the activity finishes first, then System.exit(0)
     * ends the whole process.
     */
    public static void on_Exit() {
        if (_activity == null)
            return;

        _activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                _activity.finish();

                System.exit(0);
            }
        });
    }

    public static void AddNewUser(String strID, int nVersionCode, String strDate, String strTime) {


    }

    public static void AddOldUser(String strID, int nVersionCode, String strDate, String strTime) {

    }


    public static void LevelInfo(String UserID, String LevelID, int StepCount, int UseStepCount, int Score, int PauseExit, int Win, int Failed, int PropRandom0,
                                 int PropRandom1, int PropRandom2, int PropRandom3, int Relive, int PropHammer, int PropHengShu, int PropSameColor, int TargetCount1, int TargetCount2,
                                 int TargetCount3, int TargetCount4, int TimeLegth, String Date, String Time, int PlayCount) {

    }

    public static void UseCoin(String strID, int nLev, String strUseType, String strDate, String strTime) {

    }

    public static void TrackEvent_Win(int nLev, int nUseMove, int nLeftMove, int nLeftGold, int nScore, int nTime) {

    }

    public static void TrackEvent_BuyGold(int nLev, float flPrice) {

    }


    public static void TrackEvent_BuyVerified(int nLev, float flPrice) {

    }

    public static void TrackEvent_Magic(int nLev,
                                        int nRelive,
                                        int nProp1,
                                        int nProp2,
                                        int nProp3,
                                        int nRandom0,
                                        int nRandom1,
                                        int nRandom2,
                                        int nRandom3) {
    }

    public static void TrackEvent_Fail(int nLev, int nUseMove, int nLeftMove, int nLeftGold, int nScore, int nTime) {

    }

    public static void RunGameStart(int nLev, int nType, int nGoldCount) {

    }

    /**
     * Hashes text's bytes in the platform default charset and renders the 16-byte digest as 32
     * lowercase hex characters.
     */
    private static String toMD5(String text) throws NoSuchAlgorithmException {
        //获取摘要器 MessageDigest
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        //通过摘要器对字符串的二进制字节数组进行hash计算
        byte[] digest = messageDigest.digest(text.getBytes());

        StringBuilder sb = new StringBuilder();
        // Each byte becomes exactly two hex digits: & 0xff turns a negative byte such as -1 into
        // 255, giving "ff" instead of "ffffffff", and the padding below turns 10 ("a") into "0a".
        for (int i = 0; i < digest.length; i++) {
            // 拿到byte进行运算，得到一个整型的hash值
            int number = digest[i] & 0xff;
            // 把这个hash值变为16进制的字符串
            // 注意：number是一个int型的变量
            String numStr = Integer.toHexString(number);
            if (numStr.length() < 2) {
                sb.append(0);
            }
            // 把这个hash值，变为字符串，拼到StringBuilder里面去
            sb.append(numStr);
        }
        //md5 的十六进制字符串
        return sb.toString();
    }

    /**
     * Concatenates ANDROID_ID with Build.SERIAL and returns the MD5 hex of the result; Java
     * concatenation turns a null part into the text "null" rather than failing. If MD5 is
     * unavailable, the unhashed concatenation is returned, so callers may get either form.
     */
    public static String getUniqueId() {
        String serial = android.provider.Settings.Secure.getString(_activity.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID) +
                android.os.Build.SERIAL;

        try {
            return toMD5(serial);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return serial;
    }

    /**
     * Passes the coin amount straight to the activity's BuyCoin with no checks on it.
     */
    public static void BuyCoins(final int nCoins) {
        if (_activity == null)
            return;

        _activity.BuyCoin(nCoins);
    }

    /**
     * Maps a mediation adapter or SDK class name to a short network key by substring match; the
     * first matching branch wins and unrecognized names give an empty string. For example
     * "com.google.ads.mediation.facebook.FacebookMediationAdapter" yields "facebook". strNetName
     * must not be null.
     */
    public static String getAdmobNetName(String strNetName) {
        String strConf = "";

        if (strNetName.contains("FacebookMediationAdapter")) strConf = "facebook";
        else if (strNetName.contains("TapjoyMediationAdapter")) strConf = "tapjoy";
        else if (strNetName.contains("AdColonyMediationAdapter")) strConf = "adcolony";
        else if (strNetName.contains("UnityMediationAdapter")) strConf = "unityads";
        else if (strNetName.contains("AppLovinMediationAdapter")) strConf = "applovin";
        else if (strNetName.contains("gms.ads.MobileAds")) strConf = "admob";
        else if (strNetName.contains("IronSourceMediationAdapter")) strConf = "ironsrc";

        return strConf;
    }

    /**
     * Gives the full physical height including system bars on API 17 and later, but only the app's
     * display area on older versions, so values differ in meaning across that boundary.
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include system decorations; only available from API 17
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.heightPixels;
    }

    /**
     * Width counterpart of getScreenHeight, with the same API 17 split between real and regular
     * metrics.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.widthPixels;
    }


    public static void SetLowMemoryAll(int nLev) {

    }

    public static void SetLowMemoryOnce(int nLev) {

    }

    public static void SetHomeShowInterstitial(int nValue){

    }

    public static void ShowOffer(){
        if (_activity == null)
            return;
    }

    public static int HasOffer(){

        return 0;
    }

    public static void HideHomeShowInterstitial(){
        if (_activity == null)
            return;

    }

    public static void ShowGiftAd() {

        if (_activity == null)
            return;
    }

    public static void ShowMoreAd() {
        if (_activity == null)
            return;

    }

    public static int hasMore() {

        return 0;
    }

    /**
     * Tries the app deep link first; if starting it throws, for example because no installed app
     * handles that scheme, it retries with the web page URL. Unity's FaceBookPrize_CallBack is
     * sent only after a launch call returns, and a failure of the fallback is just printed.
     */
    public static void followUsOnFacebook() {
        if (_activity == null)
            return;

        try {
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"));
            safedkStartActivity(_activity, facebookIntent);
            UnityPlayer.UnitySendMessage("GameInterface", "FaceBookPrize_CallBack", "");
        } catch (Exception e) {
            try {
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplegamepage"));
                safedkStartActivity(_activity, facebookIntent);
                UnityPlayer.UnitySendMessage("GameInterface", "FaceBookPrize_CallBack", "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static int hasIcon() {
        return 0;
    }

    public static int hasGif() {
        return 0;
    }

    public static void on_HideIconAd() {
        if (_activity == null)
            return;
    }

    public static void on_FullScreen() {
        if (_activity == null)
            return;
    }

    public static void on_ShowIcon(final float flXpos0, final float flYpos0, final float flWidth0, final float flHeight0) {
        if (_activity == null)
            return;
    }


    /**
     * Passes BaseAgent.isEu()'s int result straight through to the game.
     */
    public static int HasShowPrivacyWindow() {
        return BaseAgent.isEu();
    }

    public static void SetPolicyResult(final int nResult) {
        if (_activity == null)
            return;

    }


    public static String GetPackageName() {
        return _activity.getPackageName();
    }

    /**
     * Builds "id|name" when either cached part is non-empty, e.g. id "42" with an empty name gives
     * "42|"; with both empty it returns an empty string. Values come from the last successful
     * onFacebookLogin or hasLogin, and FacebookLogOut does not clear them.
     */
    public static String GetSelfFacebookInfo() {
        String strSelf = "";

        if ((FacebookUtils.getInstance().facebookId.length()!=0)||(FacebookUtils.getInstance().facebookName.length()!=0)){
            strSelf = FacebookUtils.getInstance().facebookId + "|" + FacebookUtils.getInstance().facebookName;
        }

        return strSelf;
    }

    /**
     * Looks up one remote parameter by key through BaseAgent and returns whatever it yields.
     */
    public static String GetOnlineParam(String strKeyName){
        return BaseAgent.getOnlineParameters(strKeyName);
    }

    public static void LoadAds(){
        if (_activity == null)
            return;
    }


    public static int hasNative(int nAdType) {

        return 0;
    }

    public static void on_HideNativeAd() {
        if (_activity == null)
            return;
    }

    /**
     * Delegates to the five-argument overload with ad type 0.
     */
    public static void on_ShowNativeAd(final float flWidth, final float flHeight, final float flXPos0, final float flYpos0) {
        if (_activity == null)
            return;

        on_ShowNativeAd(flWidth, flHeight,  flXPos0,  flYpos0, 0);
    }

    public static void on_ShowNativeAd(final float flWidth, final float flHeight, final float flXPos0, final float flYpos0,final int nAdType){

        if (_activity == null)
            return;
    }

    /**
     * Opens the store listing for this package through the market: scheme; if starting it throws,
     * the exception is printed and nothing else happens.
     */
    public static void on_Rate(){

        if (_activity == null)
            return;

        Uri uri = Uri.parse("market://details?id=" + _activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            safedkStartActivity(_activity, goToMarket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSendMail(){
        if (_activity == null)
            return;

        // The subject embeds the version code, e.g. version code 25 ends the subject with "(User
        // Feedback 25 )".
        String strSubjectName = "Toy Cubes Pop (User Feedback " + LongAdSDK.GetAppVersionCode() + " )";

        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email, and the chooser
        // wrapper lets the user pick one each time.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@feedback.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, strSubjectName);
        safedkStartActivity(_activity,
                Intent.createChooser(intent, "Select email application."));
    }

    /**
     * Converts FacebookUtils.hasLogin into 1 or 0 for the game; a valid login also refreshes the
     * cached id and name as a side effect.
     */
    public static int HasLoginFacebook(){
        int nValue = 0;

        if (FacebookUtils.getInstance().hasLogin())
            nValue = 1;

        return nValue;
    }

    public static void FacebookLogOut(){

        FacebookUtils.getInstance().facebookLogOut();
    }

    /**
     * Starts the login flow asking only for public_profile; the outcome arrives later through the
     * profile tracker, not as a return value.
     */
    public static void FacebookLogin(){

        FacebookUtils.getInstance().facebookLogin();
    }


    public static void Set_RankValue(final int nLev,final int nType){

        if (_activity == null)
            return;

    }

    public static void SetUmengWin(int nLev,int nType){


    }


    /**
     * Sends an Adjust event for the given event token; any exception from building or tracking it
     * is printed rather than passed to the caller.
     */
    public static void SetAdjustEvent(final String strID) {
        if (_activity == null)
            return;


        try {
            AdjustEvent event = new AdjustEvent(strID);
            Adjust.trackEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports one ad impression's revenue to Adjust, always in USD and with a fixed source string;
     * network, unit and placement are passed through as given. Unlike most methods here it does
     * not check _activity.
     */
    public static void SetRevenueForAd(double revenue,
                                      String adNetwork,
                                      String adUnitIdentifier,
                                      String adPlacement) {
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
        adRevenue.setRevenue(revenue, "USD");
        adRevenue.setAdRevenueNetwork(adNetwork);
        adRevenue.setAdRevenueUnit(adUnitIdentifier);
        adRevenue.setAdRevenuePlacement(adPlacement);
        Adjust.trackAdRevenue(adRevenue);
    }

    // SafeDK hook around startActivity: logs the call and skips null intents
    public static void safedkStartActivity(UnityPlayerActivity activity,
                                           Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/evtatra/cubes/blast/toy/crush/free/UnityPlayerActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;

        activity.startActivity(intent);
    }

}
