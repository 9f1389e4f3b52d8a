package utils;

import android.widget.ImageView;

/**
 * Image view helpers.
 */
public class ImageUtils {

    /**
     * Redraws the image view after its image was replaced.
     */
    public static void updateImageView(ImageView imageView) {
        imageView.invalidate();
    }
}
