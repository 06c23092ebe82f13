/*
 * Holds one redeem option's coin amount and name as strings, as read from the redeem answer.
 */
package com.garritor.tabcash;

public class Payment_Item {
    String coin, name;
    public Payment_Item(String coin, String name) {
        this.coin = coin;
        this.name = name;
    }

    public String getCoin() {
        return coin;
    }

    public String getName() {
        return name;
    }
}
