// Stand-in for AdMob's reward item: the stand-in's reward carries nothing.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
