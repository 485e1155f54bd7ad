// Stand-in for the Play services ads handler a media view's render task tells (through its
// listener, ea1) when the task ends; no ad is rendered here, so it is never told anything.
package app.common;

public final class DefaultHandler {
}
