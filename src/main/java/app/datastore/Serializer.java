/*
 * Contract for Preferences storage: a default value, reading from a file stream that may raise
 * CorruptionException, and writing to a Cell output stream.
 */
package app.datastore;

import java.io.FileInputStream;
import java.io.IOException;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.core.Preferences;

import kotlin.Unit;

public interface Serializer<T> {
    Preferences getDefaultValue();

    Preferences readFrom(FileInputStream fileInputStream) throws CorruptionException;

    Unit writeTo(Object obj, Cell.UncloseableOutputStream output) throws IOException;
}
