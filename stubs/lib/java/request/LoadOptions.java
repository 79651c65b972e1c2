package request;

import com.bumptech.glide.request.RequestOptions;

import bitmap.CropTransformation;
import bitmap.SampleStrategy;

/**
 * Stand-in for com.bumptech.glide.request.RequestOptions under the shrunk build's name:
 * applyTransform(strategy, transformation) = downsample(strategy) with that transformation,
 * freeze() = lock().
 */
public final class LoadOptions extends RequestOptions {

    public Object applyTransform(SampleStrategy strategy, CropTransformation transformation) {
        return downsample(strategy.strategy).transform(transformation);
    }

    public Object freeze() {
        return lock();
    }
}
