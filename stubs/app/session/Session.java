// Stand-in for the Google Play services ads offline ping session.
package app.session;

public class Session {
}
