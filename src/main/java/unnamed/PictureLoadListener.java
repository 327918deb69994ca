package unnamed;

import android.graphics.Bitmap;
import android.view.View;

public interface PictureLoadListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingCancelled(String imageUri, View view);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingFailed(String imageUri, View view, LoadFailReason failReason);
}
