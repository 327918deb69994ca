package unnamed;

import android.content.Context;

public interface AnalyticsModule {
    
    String getName();
    
    void init(Context context);
}
