package unnamed;

/**
 * 默认的显示方式: 位图不做处理, 原样交给回调
 */
public class DefaultBitmapDisplayer {
}
