package com.rendalia.batterybooster.ad.inmobi.obj;

import java.io.Serializable;
import java.util.ArrayList;

public class AdModel<T> implements Serializable {
    private String advname;

    private ArrayList<T> ads;

    public ArrayList<T> getAds() {
        return ads;
    }

    public String getAdvname() {
        return advname;
    }

    public void setAds(ArrayList<T> ads) {
        this.ads = ads;
    }

    public void setAdvname(String advname) {
        this.advname = advname;
    }
}
