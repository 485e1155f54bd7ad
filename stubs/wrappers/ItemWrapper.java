// Stand-in for the Play services ads wrapper of a native ad's muting reason.
package wrappers;

public final class ItemWrapper {
    public final remote.RemoteItem item;

    public ItemWrapper(remote.RemoteItem item) {
        this.item = item;
    }
}
