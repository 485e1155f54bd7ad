package app.layout;

/** The helper a resource mapper is made with (ResourceMapper.helper); it holds no state yet. */
public final class ResourceHelper {
}
