// Stand-in for Firebase datatransport's WorkInitializer provider.
package n7;

public interface StartupWorkSource extends cf.InstanceSource {
}
