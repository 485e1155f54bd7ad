// Stand-in for Firebase datatransport's Uploader provider.
package n7;

public interface UploadWorkerSource extends cf.InstanceSource {
}
