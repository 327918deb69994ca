/*
 * Posts a single auto-cancelling notification that points to the lite keyboard's store page. A tap
 * broadcasts to ClickReceiver with the store intent in the "realIntent" extra. init must run
 * first, since showInstallNotification uses its context.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rendalia.ime.ad.receivers.ClickReceiver;
import com.rendalia.ime.skin.MainApp;
import com.rendalia.ime.skin.R;

public class LiteNotifier implements AppModule {
	private Context context;

	public static LiteNotifier getInstance() {
		return MainApp.getInstance().getOrCreate(LiteNotifier.class);
	}

	@Override
	public String getName() {
		return null;
	}

	public void showInstallNotification() {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationHelper.Builder builder = new NotificationHelper.Builder(context);
		builder.setSmallIcon(R.drawable.ic_launcher_keyboard);
		builder.setContentTitle(context.getString(R.string.lite_notificaiotn_content_title));
		builder.setContentText(context.getString(R.string.notificaiotn_content_text));
		builder.setAutoCancel(true);
		Intent realIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.rendalia.ime.latin.lite"));
		realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent intent = new Intent(context, ClickReceiver.class);
        intent.putExtra("realIntent", realIntent);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses any existing pending broadcast and
		// refreshes its extras.
		PendingIntent pendingIntent =  PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		// The fixed id makes a later post replace the shown notification rather than add a second
		// one.
		notificationManager.notify(154321, builder.build());
	}

	@Override
	public void init(Context context) {
		this.context = context;
		
	}
}
