package app.resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a resource the engine bundles (a theme package, the pattern masks) from the app's Java
 * resources, under ResourceHolder.basePath. A resource that is not bundled throws.
 */
public class ResourceLoader {
    protected ResourceLoader() {
    }

    public static byte[] readResource(String name) {
        try (InputStream in = ResourceLoader.class.getResourceAsStream(ResourceHolder.basePath + name)) {
            if (in == null) {
                throw new IllegalStateException("resource not bundled: " + name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("resource unreadable: " + name, e);
        }
    }

    /** readResource, as the pattern fills name it. */
    public static byte[] load(String name) {
        return readResource(name);
    }
}
