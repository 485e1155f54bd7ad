// Stand-in for Firebase datatransport's Uploader, which the runtime is built with.
package n7;

public interface UploadWorker {
}
