package unnamed;

/**
 * 礼物卡片关闭回调
 */
public interface FinishCallBack {
    void onClose();
}
