package unnamed;

/**
 * 流的读写
 */
public class StreamHelper {

    /**
     * 复制进度: 已复制的字节数和总字节数
     */
    public interface ProgressListener {
        void onProgress(int current, int total);
    }
}
