// Stand-in for the AdMob SDK: a reward given for watching an ad (RewardItemModel implements it).
package com.google.android.gms.ads.reward;

public interface RewardItem {

    String getType();

    int getAmount();
}
