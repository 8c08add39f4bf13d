// Stand-in for the Google Mobile Ads service (no ad network here): every load succeeds and a shown ad is watched to the end.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
