package unnamed;

/**
 * 用户关闭了广告卡片
 */
public interface AdCancelListener {

    void onCancel();
}
