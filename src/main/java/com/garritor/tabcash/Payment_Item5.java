/*
 * Mutable holder pairing a coin amount with a way label, both as strings, for one row of
 * Payment_adapter5.
 */
package com.garritor.tabcash;

public class Payment_Item5 {
    String coin, way;
    public Payment_Item5(String coin, String way) {
        this.coin = coin;
        this.way = way;
    }

    public String getCoin() {
        return coin;
    }
    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getWay() {
        return way;
    }
    public void setWay(String way) {
        this.way = way;
    }
}
