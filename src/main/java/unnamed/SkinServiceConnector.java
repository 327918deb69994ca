/*
 * Binds to the skin service of the package that SkinManager reports as active, selected by action
 * name, and passes this app's package name as an extra. It returns the result of bindService, and
 * BIND_AUTO_CREATE starts the service if it is not already running.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public class SkinServiceConnector {
	/**
	 * Intent key, use with IntentFilter.
	 */
	public static final String PACKAGE_NAME = "package_name";
	
	static final Logger log = LoggerFactory.createLogger("GuideActivity");
	
	public static boolean bind(Context context, ServiceConnection conn){
		Intent intent = new Intent();
		intent.setAction("com.rendalia.ime.skin.SKIN");
		intent.setPackage(SkinManager.getInstance().getActivatePackageName());
		intent.putExtra(PACKAGE_NAME, context.getPackageName());
		return context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
	}
}
