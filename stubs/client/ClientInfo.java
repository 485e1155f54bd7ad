// Stand-in for the Play services ads client description a network stack is told about.
package client;

public class ClientInfo {
}
