// Stand-in for the settings of a Google Play services ads session.
package app.session;

public class SessionConfig {
}
