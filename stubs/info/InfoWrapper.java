// Stand-in for the Play services ads wrapper of a native ad's information.
package info;

public final class InfoWrapper {
    public final Object info;

    public InfoWrapper(Object info) {
        this.info = info;
    }
}
