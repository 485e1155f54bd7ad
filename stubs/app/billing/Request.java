// Stand-in for a Play services request a network stack sends for the ads code.
package app.billing;

public class Request {
}
