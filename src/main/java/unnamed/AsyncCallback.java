/*
 * Gives ScheduledTask a named subclass with only a name constructor.
 */
package unnamed;

public abstract class AsyncCallback<T> extends ScheduledTask<T> {

    public AsyncCallback(String name) {
        super(name);
    }
}
