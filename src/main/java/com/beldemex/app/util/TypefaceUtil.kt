/*
 * Loads fonts from the assets fonts folder by file name, caching each Typeface under a lock so
 * repeat calls reuse it.
 */
package com.beldemex.app.util

import android.content.Context
import android.graphics.Typeface
import androidx.collection.SimpleArrayMap

object TypefaceUtil {
    private val cache = SimpleArrayMap<String, Typeface>()

    operator fun get(c: Context, name: String): Typeface? {
        synchronized(cache) {
            if (!cache.containsKey(name)) {
                val t: Typeface = try {
                    Typeface.createFromAsset(c.assets, String.format("fonts/%s", name))
                } catch (e: RuntimeException) {
                    // A failed load is not cached, so it is retried next call.
                    return null
                }
                cache.put(name, t)
            }
            return cache[name]
        }
    }

}
