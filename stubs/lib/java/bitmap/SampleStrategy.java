package bitmap;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Stand-in for com.bumptech.glide.load.resource.bitmap.DownsampleStrategy under the shrunk
 * build's name: FOR_CROP = CENTER_OUTSIDE.
 */
public final class SampleStrategy {

    public static final SampleStrategy FOR_CROP = new SampleStrategy(DownsampleStrategy.CENTER_OUTSIDE);

    public final DownsampleStrategy strategy;

    private SampleStrategy(DownsampleStrategy strategy) {
        this.strategy = strategy;
    }
}
