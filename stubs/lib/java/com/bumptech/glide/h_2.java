package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestOptions;

/**
 * Stand-in for com.bumptech.glide.RequestManager under the shrunk build's name, holding the real
 * manager: j = its Glide, k = its context, n(options) = applyDefaultRequestOptions, u = the
 * options that decode bitmaps (DECODE_TYPE_BITMAP).
 */
public final class h_2 {

    public static final RequestOptions u = RequestOptions.decodeTypeOf(Bitmap.class).lock();

    public final RequestManager manager;
    public final Glide j;
    public final Context k;

    public h_2(RequestManager manager, Glide glide, Context context) {
        this.manager = manager;
        this.j = glide;
        this.k = context;
    }

    public void n(RequestOptions options) {
        manager.applyDefaultRequestOptions(options);
    }
}
