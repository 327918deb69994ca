/*
 * Loads the clean configuration from a URL on an AsyncTask worker thread, then reports the result
 * on the main thread through the callback. doInBackground delegates to fetchConfig, and
 * onPostExecute delegates to handleResult.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

public class ConfigFetchTask extends AsyncTask<Void, Void, CleanResponse> {

    /**
     * May be null, in which case the result is dropped.
     */
    private CleanCallback callback;
    private String url;

    public ConfigFetchTask(Context context, String url, CleanCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected CleanResponse doInBackground(Void... params) {
        return fetchConfig(params);
    }

    protected CleanResponse fetchConfig(Void... params) {
        // Fetch HTTP response from given url.
        CleanResponse response = CleanConfigLoader.fetchConfig(url);
        // Return it for postExecution callback.
        return response;
    }

    @Override
    protected void onPostExecute(CleanResponse response) {
        handleResult(response);
    }

    /**
     * When a callback is set, exactly one of its methods runs. onSuccess receives autoClean if the
     * response is non-null, has code 0 and carries data with autoClean. Otherwise onFailure runs,
     * including for a null response.
     */
    protected void handleResult(CleanResponse response) {
        BoostBallLog.logDebug("onPostExecute");
        boolean invokeSuccess = false;
        if (response != null) {
            if (response.code == 0 && response.data != null && response.data.autoClean != null) {
                if (callback != null) {
                    callback.onSuccess(response.data.autoClean);
                }
                invokeSuccess = true;
            }
        }
        if (!invokeSuccess && callback != null) {
            callback.onFailure();
        }

    }
}
