/*
 * Holds one process-wide LruCache, reached through instance, that keeps up to 20 LottieComposition
 * entries keyed by string.
 */
package app.util;

import androidx.collection.LruCache;

import com.airbnb.lottie.LottieComposition;

public final class SharedCache
{
   public static final SharedCache instance = new SharedCache();

   public final LruCache<String, LottieComposition> cache;

   public SharedCache()
   {
      cache = new LruCache<>(20);
   }
}
