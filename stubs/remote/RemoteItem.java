// Stand-in for a muting reason of a native ad, as the ads process hands it across.
package remote;

public interface RemoteItem extends android.os.IInterface {
}
