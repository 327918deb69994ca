package com.rendalia.batterybooster.ad.inmobi.obj;

import java.io.Serializable;

public class TrackObj implements Serializable {

    private String on_click;
    private String on_impression;
    private String contextCode;

    public String getContextCode() {
        return contextCode;
    }

    public String getOn_click() {
        return on_click;
    }

    public String getOn_impression() {
        return on_impression;
    }

    public void setContextCode(String contextCode) {
        this.contextCode = contextCode;
    }

    public void setOn_click(String on_click) {
        this.on_click = on_click;
    }

    public void setOn_impression(String on_impression) {
        this.on_impression = on_impression;
    }

    @Override
    public String toString() {
        return "TrackObj{" +
                "on_click='" + on_click + '\'' +
                ", on_impression='" + on_impression + '\'' +
                ", contextCode='" + contextCode + '\'' +
                '}';
    }

}
