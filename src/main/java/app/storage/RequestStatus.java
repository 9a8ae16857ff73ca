/*
 * Mutable record of one request that callers fill in directly: the url, optional method, headers
 * and body, plus priority, error code, start time and status. Priority starts at 1 and enabled
 * starts at true.
 */
package app.storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class RequestStatus
{
    @NonNull
    public String url;
    public int priority = 1;
    @Nullable
    public String method;
    @Nullable
    public Map<String, String> headers;
    @Nullable
    public String body;
    public int errorCode;
    public long startTime;
    public int status;
    public boolean enabled = true;
    public RequestStatus(@NonNull String url)
    {
        this.url = url;
    }


    /**
     * Only status and url appear, split by a newline, for example "Status=0" then "mUrl=" and the
     * url.
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("Status=");
        builder.append(status);
        builder.append("\nmUrl=");
        builder.append(url);
        return builder.toString();
    }
}
