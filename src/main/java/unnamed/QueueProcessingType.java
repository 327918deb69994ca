package unnamed;

/**
 * 图片加载任务的执行顺序
 */
public enum QueueProcessingType {
    /** 按提交顺序 */
    FIFO
}
