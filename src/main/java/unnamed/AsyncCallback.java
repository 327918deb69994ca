package unnamed;

import java.util.concurrent.Callable;

public abstract class AsyncCallback<T> implements Callable<T> {
    public final String name;

    public AsyncCallback(String name) {
        this.name = name;
    }

    public void onSuccess(T result) {
        // no-op
    }

    public void onError(Throwable error) {
        // no-op
    }
}
