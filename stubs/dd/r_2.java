// Stand-in for Firebase Sessions: SessionEvent, the event the sessions logger encodes.
package dd;

public final class r_2 {
}
