package app.util;

import collection.BoundedCache;

import model.CachedItem;

public final class SharedCache
{
   public static final SharedCache instance = new SharedCache();

   public final BoundedCache<String, CachedItem> cache;

   public SharedCache()
   {
      // Capacity is fixed at 20 entries for the whole process.
      cache = new BoundedCache<>(20);
   }
}
