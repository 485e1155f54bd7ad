// Stand-in for the Play services ads settings of its local store.
package app.storage;

public final class StorageConfig {
}
