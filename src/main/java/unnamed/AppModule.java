/*
 * Contract for a named module that is initialised with an Android Context.
 */
package unnamed;

import android.content.Context;

public interface AppModule {
    
    String getName();
    
    void init(Context context);
}
