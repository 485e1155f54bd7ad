/*
 * Wraps an open HttpURLConnection so a caller can turn a failed response into readable text and
 * then release the connection through close. readErrorBody counts any 2xx status as success and
 * returns null for it. Otherwise it builds text from the URL, the status code and the lines of the
 * error stream.
 */
package app.download;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import com.airbnb.lottie.utils.Logger;

public final class HttpResponse implements Closeable {
    public final HttpURLConnection connection;

    public HttpResponse(HttpURLConnection urlConnection) {
        this.connection = urlConnection;
    }

    /** Returns a description of the failed request with its error body, or null for a 2xx response. */
    public final String readErrorBody() {
        boolean successful;
        HttpURLConnection httpURLConnection = this.connection;
        try {
            // Integer division picks the status class, so 204/100 is 2 (success) while 304/100 is
            // 3 (failure); an IOException while reading the code also counts as failure.
            successful = httpURLConnection.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            successful = false;
        }
        if (!successful) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("Unable to fetch ");
                sb.append(httpURLConnection.getURL());
                sb.append(". Failed with ");
                sb.append(httpURLConnection.getResponseCode());
                sb.append("\n");
                InputStream errorStream = httpURLConnection.getErrorStream();
                // With no error stream, the result is just the header line that names the URL and
                // code.
                if (errorStream == null) {
                    return sb.toString();
                }
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(errorStream));
                StringBuilder sb2 = new StringBuilder();
                try {
                    while (true) {
                        String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        }
                        sb2.append(line);
                        // readLine strips line terminators, so each line is rejoined with '\n',
                        // which also turns "\r\n" endings into '\n'.
                        sb2.append('\n');
                    }
                } finally {
                    try {
                        // Errors on close are ignored so they cannot replace the text already
                        // read.
                        bufferedReader.close();
                    } catch (Exception e2) {
                    }
                }
                return sb.append(sb2.toString()).toString();
            } catch (IOException e3) {
                Logger.warning("get error failed ", e3);
                // Any IOException here is logged, and its message, which may be null, is returned
                // in place of the description.
                return e3.getMessage();
            }
        }
        return null;
    }

    @Override
    public final void close() {
        this.connection.disconnect();
    }
}
