package app.scan.common.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images by url into ImageViews (Glide); an empty url does nothing.
 */
public class ImageLoader {

    public static volatile ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void loadImage(ImageView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(view).load(url).into(view);
    }

    /**
     * Same as loadImage: the image is shown as Glide decodes it.
     */
    public void loadGif(ImageView view, String url) {
        loadImage(view, url);
    }
}
