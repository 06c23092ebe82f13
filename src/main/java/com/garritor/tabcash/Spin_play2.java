package com.garritor.tabcash;

// ========================= Hard spin: the lucky spin's game on its own count and way ========================= \\
public class Spin_play2 extends Spin_play {

    {
        way = "hard_spin";
    }

    @Override
    protected int spin_no() {
        return shareprefarDB.getspin_no2();
    }

    @Override
    protected void save_spin_no(int i) {
        shareprefarDB.savespin_no2(i);
    }
}
