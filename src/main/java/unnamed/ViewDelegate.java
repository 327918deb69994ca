package unnamed;

/**
 * 视图控制器所服务的一方
 */
public interface ViewDelegate {
}
