/*
 * Base for named Callable tasks run on a schedule, with hooks that subclasses may override:
 * onStart, onSuccess with the result and onError with the failure. All hooks do nothing by
 * default.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * 可被定时执行的任务
 */
public abstract class ScheduledTask<V> implements Callable<V> {
    
    public final String name;
    
    public ScheduledTask() {
        // Defaults the name to the runtime class name, so each subclass gets its own fully
        // qualified name.
        this.name = getClass().getName();
    }
    
    public ScheduledTask(String name) {
        this.name = name;
    }
    
    /**
     * 定时开始之前回调
     */
    public void onStart() {
    }
    
    /**
     * 任务完成后的成功回调方法
     * @param v 任务结果
     */
    public void onSuccess(V v) {
    }
    
    /**
     * 任务完成后的失败回调方法
     * @param e 任务异常堆栈
     */
    public void onError(Throwable e) {
    }
}
