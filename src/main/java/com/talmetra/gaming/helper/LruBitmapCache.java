/*
 * Caches bitmaps by string key in memory, with sizes and capacity both counted in kilobytes and
 * capacity set to one eighth of the maximum heap.
 */
package com.talmetra.gaming.helper;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class LruBitmapCache extends LruCache<String, Bitmap>
{

    public LruBitmapCache()
    {
        super((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);
    }

    @Override
    public final int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight() / 1024;
    }
}
