package slider;

import androidx.annotation.DrawableRes;

/**
 * One page of the welcome slider: its image.
 */
public final class SliderItem {

    /**
     * A drawable resource id, passed to ImageView.setImageResource.
     */
    @DrawableRes
    public final int image;

    public SliderItem(@DrawableRes int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
