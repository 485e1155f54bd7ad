// Stand-in for Firebase datatransport's WorkScheduler provider.
package app.layout;

public interface SchedulerSource extends cf.InstanceSource {
}
