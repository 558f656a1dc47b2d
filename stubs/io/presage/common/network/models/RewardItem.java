// Stand-in for the Presage ad SDK: a reward's name and value (a string), which RewardItemModel
// turns into an AdMob reward.
package io.presage.common.network.models;

public class RewardItem {

    private final String name;
    private final String value;

    public RewardItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
