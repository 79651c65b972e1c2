package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTargetFactory;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for com.bumptech.glide.GlideContext under the shrunk build's name.
 */
public class d_2 extends GlideContext {

    public d_2(Context context, ArrayPool arrayPool, Registry registry,
            ImageViewTargetFactory imageViewTargetFactory,
            Glide.RequestOptionsFactory defaultRequestOptionsFactory,
            Map<Class<?>, TransitionOptions<?, ?>> defaultTransitionOptions,
            List<RequestListener<Object>> defaultRequestListeners, Engine engine,
            GlideExperiments experiments, int logLevel) {
        super(context, arrayPool, registry, imageViewTargetFactory, defaultRequestOptionsFactory,
                defaultTransitionOptions, defaultRequestListeners, engine, experiments, logLevel);
    }
}
