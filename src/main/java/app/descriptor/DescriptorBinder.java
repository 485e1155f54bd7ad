package app.descriptor;

import app.layout.EntryDescriptor;
import java.util.ArrayList;

/** Puts an entry descriptor read from its record into the entries of the options it belongs to. */
public final class DescriptorBinder {
    private DescriptorBinder() {
    }

    public static void bind(EntryDescriptor entry, ArrayList entries) {
        entries.add(entry);
    }
}
