/*
 * Caches Drawable values under Object keys, constructing its SizedCache base with 10.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import cache.SizedCache;

public final class zak extends SizedCache<Object, Drawable> {
    public zak() {
        super(10);
    }
}
