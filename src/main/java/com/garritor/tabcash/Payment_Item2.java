/*
 * Holds one referred user's id, name, email and coin as the strings the invite answer gave;
 * Invite_Activity fills coin from the poin field.
 */
package com.garritor.tabcash;

public class Payment_Item2 {
    String id, name, email, coin;
    public Payment_Item2(String id, String name, String email, String coin) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.coin = coin;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getCoin() {
        return coin;
    }
}
