/*
 * Wraps a Presage reward item as an AdMob reward item, giving its name as the type and its string
 * value, parsed, as the amount.
 */
package com.admob.mobileads;

import io.presage.common.network.models.RewardItem;

public class RewardItemModel implements com.google.android.gms.ads.reward.RewardItem {

    private RewardItem presageRewardItem;

    public RewardItemModel(RewardItem rewardItem) {
        presageRewardItem = rewardItem;
    }

    @Override
    public String getType() {
        return presageRewardItem.getName();
    }

    @Override
    public int getAmount() {
        // For example, a value of "10" returns 10, while "abc" or null makes parseInt throw and
        // returns -1.
        try {
            return Integer.parseInt(presageRewardItem.getValue());
        } catch (Exception e) {
            // Missing or non-numeric reward value
            return -1;
        }
    }
}
