package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;

import java.io.Serializable;

/**
 * 广告位信息
 *
 * 使用 AdSlotRequest.AdRequestBuilder 构造对象
 */
public class AdSlotRequest implements Serializable {

    private AdPlacement adPlacement;

    private Bundle bundle;

    private int width = 0;
    private int height = 0;

    public static final int SCREEN_WIDTH = ViewGroup.LayoutParams.MATCH_PARENT;

    private AdSlotRequest(AdRequestBuilder builder) {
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

        public AdSlotRequest build() {
            return new AdSlotRequest(this);
        }
    }

}
