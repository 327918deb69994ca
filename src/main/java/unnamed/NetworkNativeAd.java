package unnamed;

import android.content.Context;
import android.view.View;

/**
 * 原生广告: 各广告网络的原生广告对象 (Facebook, InMobi) 交给广告视图展示的统一接口
 */
public interface NetworkNativeAd {

    String getTitle();

    String getSubtitle();

    String getCallToAction();

    String getIconUrl();

    String getCoverImageUrl();

    String getAdChoicesIconUrl();

    double getStarRating();

    String getId();

    String getAdId();

    long getTimestamp();

    /** AdChoices 图标点击: 先回调隐私点击监听, 再打开 AdChoices 链接 */
    void attachClickHandler(Context context, View iconView);

    void setClickListener(View.OnClickListener clickListener);

    void setTouchListener(View.OnTouchListener touchListener);

    /** 注册展示与点击: 整个广告视图和行动按钮 */
    void registerViews(View adView, View callToActionView);

    void setAdListener(AdClickListener listener);
}
