package com.rendalia.batterybooster.ad.inmobi.obj;

import java.io.Serializable;

public class InmobiAdObj implements Serializable {

    private String clkurl;
    private String icon;
    private String title;
    private TrackObj tracking_js;
    private String imageurl;
    private String description;
    private String cta;

    public String getClkurl() {
        return clkurl;
    }

    public String getCta() {
        return cta;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getTitle() {
        return title;
    }

    public TrackObj getTracking_js() {
        return tracking_js;
    }

    public void setClkurl(String clkurl) {
        this.clkurl = clkurl;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTracking_js(TrackObj tracking_js) {
        this.tracking_js = tracking_js;
    }

    @Override
    public String toString() {
        return "InmobiAdObj{" +
                "clkurl='" + clkurl + '\'' +
                ", icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", tracking_js=" + tracking_js +
                '}';
    }
}
