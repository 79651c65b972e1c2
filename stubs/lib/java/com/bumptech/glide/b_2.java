package com.bumptech.glide;

import android.content.Context;

import lookup.ManagerLookup;

/**
 * Stand-in for com.bumptech.glide.Glide under the shrunk build's name: c(context) is the
 * request-manager retriever (getRetriever), wrapped as the stand-in ManagerLookup.
 */
public final class b_2 {

    private b_2() {
    }

    public static ManagerLookup c(Context context) {
        return new ManagerLookup(Glide.get(context).getRequestManagerRetriever());
    }
}
