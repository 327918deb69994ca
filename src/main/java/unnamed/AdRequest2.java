package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;

import java.io.Serializable;

/**
 * 广告位信息
 *
 * 使用 AdRequest2.AdRequestBuilder 构造对象
 */
public class AdRequest2 implements Serializable {

    private AdPlacement adPlacement;

    private Bundle bundle;

    private int width = 0;
    private int height = 0;

    public static final int SCREEN_WIDTH = ViewGroup.LayoutParams.MATCH_PARENT;

    private AdRequest2(AdRequestBuilder builder) {
        adPlacement = builder.adPlacement;
        bundle = builder.bundle;
        width = builder.width;
        height = builder.height;
    }

    public AdPlacement getAdPlacement() {
        return adPlacement;
    }


    public Bundle getBundle() {
        return bundle;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "SlotInfo: placement: " + adPlacement.getPlacementName();
    }

    public static class AdRequestBuilder {

        private AdPlacement adPlacement;
        private Bundle bundle;

        private int width;
        private int height;


        public AdRequestBuilder(AdPlacement adPlacement) {
            this.adPlacement = adPlacement;
        }

        public AdRequest2 build() {
            return new AdRequest2(this);
        }
    }

}
