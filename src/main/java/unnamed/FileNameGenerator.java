package unnamed;

/**
 * 由缓存的 key (图片地址) 生成缓存文件名
 */
public interface FileNameGenerator {
    String generate(String key);
}
