package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Stand-in for com.bumptech.glide.RequestBuilder under the shrunk build's name: a request of the
 * manager for the given resource class; O = the model, Q = isModelSet, y(options) = apply,
 * A(view) = into(view) (loading O).
 */
public final class g_2<T> {

    public RequestBuilder<T> builder;
    public Object O;
    public boolean Q;

    public g_2(Glide glide, h_2 requestManager, Class<T> resourceClass, Context context) {
        this.builder = requestManager.manager.as(resourceClass);
    }

    public g_2<T> y(BaseRequestOptions<?> options) {
        builder = builder.apply(options);
        return this;
    }

    public void A(ImageView view) {
        (Q ? builder.load(O) : builder).into(view);
    }
}
