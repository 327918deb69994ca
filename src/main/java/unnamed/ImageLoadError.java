package unnamed;

/**
 * 图片加载失败: 图片地址和原因
 */
public class ImageLoadError extends Exception {

    public ImageLoadError(String url, Throwable cause) {
        super(url, cause);
    }
}
