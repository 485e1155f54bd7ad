// Stand-in for the Play services ads listener an ads context is bound with.
package app.billing;

public interface Listener {
}
