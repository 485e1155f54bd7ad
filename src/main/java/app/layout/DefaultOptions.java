/*
 * Settings whose scale starts at 6; the one-argument constructor takes a nonzero scale from prev,
 * then calls copyFrom with prev.
 */
package app.layout;

public final class DefaultOptions extends BaseSettings
{
    public DefaultOptions(BaseSettings prev)
    {
        scale = 6;
        if (prev != null && prev.scale != 0) {
            scale = prev.scale;
        }
        copyFrom(prev);
    }

    public DefaultOptions()
    {
        scale = 6;
    }
}
