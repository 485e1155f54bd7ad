/*
 * Map of rendering hints backed by a HashMap, in which get and clone work and every other
 * overridden Map method throws IllegalArgumentException. put casts its key to Key and then throws,
 * so no method here adds entries. Key instances cannot be hashed, compared or printed, so a
 * HashMap lookup throws for any non-null Key.
 */
package graphics.compat;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unused", "EmptyMethod"})
public final class RenderingHints implements Map, Cloneable
{
    // Starts empty, with initial capacity 7; clone gives each copy its own map.
    public HashMap map = new HashMap(7);

    public static final int DEFAULT_HINT = 0;

    static
    {
        // the predefined keys are created but not kept
        new Key();
        new Key();
        new Key();
        new Key();
        new Key();
        new Key();
        new Key();
        new Key();
        new Key();
        new Key();
    }

    // Key type whose equals, hashCode and toString all throw.
    public static final class Key
    {
        @Override
        public final boolean equals(Object obj)
        {
            throw new IllegalArgumentException("Unsupported API: Key#equals(java.lang.Object)");
        }

        @Override
        public final int hashCode()
        {
            throw new IllegalArgumentException("Unsupported API: Key#hashCode()");
        }

        @Override
        public final String toString()
        {
            throw new IllegalArgumentException("Unsupported API: Key#toString()");
        }
    }

    public RenderingHints()
    {}

    // The argument is ignored; the result is empty, like the one from the no-argument constructor.
    public RenderingHints(Object o)
    {}

    @Override
    public final void clear()
    {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#clear()");
    }

    @Override
    public final Object clone()
    {
        try {
            // super.clone copies the fields, so the map is cloned separately to keep the two
            // objects from sharing it; HashMap.clone is shallow, so keys and values stay shared.
            RenderingHints r = (RenderingHints) super.clone();
            if (map != null)
                r.map = (HashMap) map.clone();

            return r;

        } catch (CloneNotSupportedException e) {
            // Not expected in practice, since the class implements Cloneable; InternalError turns
            // the checked exception into an error.
            throw new InternalError();
        }
    }

    @Override
    public final boolean containsKey(Object key)
    {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#containsKey(java.lang.Object)");
    }

    @Override
    public final boolean containsValue(Object value)
    {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#containsValue(java.lang.Object)");
    }

    @Override
    public final Set entrySet()
    {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#entrySet()");
    }

    @Override
    public final boolean equals(Object obj)
    {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#equals(java.lang.Object)");
    }

    @Override
    public final Object get(Object key)
    {
        // A non-Key argument throws ClassCastException; a null key reaches the HashMap and returns
        // its null-key value, while a non-null Key throws from its hashCode during the lookup.
        return map.get((Key) key);
    }

    @Override
    public final boolean isEmpty()
    {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#isEmpty()");
    }

    @Override
    public final Set keySet()
    {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#keySet()");
    }

    // The cast rejects a non-Key with ClassCastException, and getClass throws NullPointerException
    // for null, before the unconditional throw.
    @Override
    public final Object put(Object key, Object value)
    {
        ((Key) key).getClass();
        throw new IllegalArgumentException("Unsupported API: Key#isCompatibleValue(java.lang.Object)");
    }

    @Override
    public final void putAll(Map map)
    {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#putAll(java.util.Map)");
    }

    @Override
    public final Object remove(Object key)
    {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#remove(java.lang.Object)");
    }

    @Override
    public final int size()
    {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#size()");
    }

    @Override
    public final String toString()
    {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#toString()");
    }

    @Override
    public final Collection values()
    {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#values()");
    }

    @Override
    public final int hashCode()
    {
        throw new IllegalArgumentException("Unsupported API: RenderingHints#hashCode()");
    }
}
