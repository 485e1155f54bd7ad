// Stand-in for the Play services ads client description (its version and size information).
package adclient;

public class ClientInfo {
}
