package unnamed;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

public class NotificationHelper {

    /**
     * NotificationCompat.Builder with build() (support-v4 r7 has only getNotification()).
     */
    public static class Builder extends NotificationCompat.Builder {

        public Builder(Context context) {
            super(context);
        }

        public Notification build() {
            return getNotification();
        }
    }
}
