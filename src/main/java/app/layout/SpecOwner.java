package app.layout;

/** What a shape's style references (VersionSpec) belong to. */
public interface SpecOwner {
}
