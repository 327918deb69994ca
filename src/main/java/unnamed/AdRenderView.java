package unnamed;

import android.view.View;

/**
 * 展示一条原生广告的视图
 */
public interface AdRenderView {

    void bindAd(NetworkNativeAd ad);

    void render();

    void setOnAdClickListener(AdClickListener listener);

    void setOnCancelAdListener(AdCancelListener listener);

    void setOnPrivacyIconClickListener(View.OnClickListener listener);
}
