package unnamed;

/**
 * 广告事件回调 (广告 ID, 模块名, 时间)
 */
public interface EventCallback {

    void onEvent(String adId, String moduleName, Long timestamp);

    void onStart();
}
