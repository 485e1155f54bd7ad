// Stand-in for Firebase datatransport's TransportRuntime: its two clocks, scheduler, uploader and initializer.
package h7;

public final class ServiceRuntime {
    public final q7.TimeSource eventClock;
    public final q7.TimeSource uptimeClock;
    public final m7.TaskScheduler scheduler;
    public final n7.UploadWorker uploader;
    public final n7.StartupWork initializer;

    public ServiceRuntime(q7.TimeSource eventClock, q7.TimeSource uptimeClock, m7.TaskScheduler scheduler,
            n7.UploadWorker uploader, n7.StartupWork initializer) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
        this.uploader = uploader;
        this.initializer = initializer;
    }
}
