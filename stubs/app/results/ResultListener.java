// Stand-in for a Google Play services call: it writes its parameters for the log and sends
// itself through a client, ending the task source.
package app.results;

import android.os.RemoteException;
import android.util.JsonWriter;
import java.io.IOException;

public interface ResultListener {
    void writeParams(JsonWriter writer) throws IOException;

    void transactParcelable(app.api.ApiClient.Request request, app.tasks.TaskSource result) throws RemoteException;
}
