/*
 * Every request first passes a connectivity check, and with no connected network the call throws
 * NetworkUnavailableException without sending anything. When the device is online and the
 * application's debug config has logging on, the call is timed and the URL, request body, response
 * headers, body and code are logged. The response is then returned rebuilt around a new body made
 * from the text that was read. When logging is off, or anything in that block throws, the request
 * is copied field by field into a new Request and sent on.
 */
package ads;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import iterables.EmptyMap;

import com.calldorado.CalldoradoApplication;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import oc.Buffer;

/**
 * Rejects requests while the device is offline and, when enabled, logs the
 * request and response bodies.
 */
public class NetworkCheckInterceptor implements Interceptor
{

    /**
     * Used for the connectivity service and for the application config lookup on each request.
     */
    private Context context;

    private static final String TAG = "alu";

    public NetworkCheckInterceptor(Context context)
    {
        this.context = context;
    }

    public boolean isNetworkAvailable()
    {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        if (isNetworkAvailable())
        {
            // Read on each request, so a change to the logging setting applies from the next call.
            if (CalldoradoApplication.get(context).configs.debug().isLoggingEnabled())
            {
                Request request = chain.request();

                try
                {
                    long t1 = System.nanoTime();
                    Logger.log(TAG, String.format("--> Sending request %s", request.url));
                    final Buffer buffer = new Buffer();
                    // A request with no body makes this throw, and the catch below then sends it
                    // down the plain path.
                    request.body.writeTo(buffer);
                    Logger.log(TAG,"Req body " + buffer.s());
                    Response response = chain.proceed(request);
                    long t2 = System.nanoTime();
                    // Nanoseconds divided by 1e6 give milliseconds: 12,345,678 ns is logged as
                    // 12.3ms.
                    Logger.log(TAG, String.format("<-- Received response for %s in %.1fms%n%s", response.request.url, (t2 - t1) / 1e6d, response.headers));

                    MediaType contentType = response.body.contentType();
                    String resString = response.body.string();
                    Logger.log(TAG, "Res body: " + resString + ", code: " + response.code);
                    // Keeps the original content type so the rebuilt body reports the same media
                    // type.
                    ResponseBody resBody = ResponseBody.create(contentType, resString);

                    // The body was consumed above, so rebuild the response around a fresh copy
                    Headers.Builder headersBuilder = response.headers.newBuilder();
                    // If any of these checks throws, the exception is caught below and the request
                    // takes the plain path.
                    if (response.code < 0)
                    {
                        throw new IllegalStateException("code < 0: " + response.code);
                    }
                    if (response.request == null)
                    {
                        throw new IllegalStateException("request == null");
                    }
                    if (response.protocol == null)
                    {
                        throw new IllegalStateException("protocol == null");
                    }
                    if (response.message == null)
                    {
                        throw new IllegalStateException("message == null");
                    }
                    response = new Response(response.request, response.protocol, response.message, response.code,
                            response.handshake, headersBuilder.build(), resBody, response.networkResponse,
                            response.cacheResponse, response.priorResponse, response.sentRequestAtMillis,
                            response.receivedResponseAtMillis, response.exchange);

                    return response;
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
         else
        {
            throw new NetworkUnavailableException();
        }

        // Proceed with a copy of the original request
        Request original = chain.request();
        HttpUrl url = original.url;
        String method = original.method;
        RequestBody body = original.body;
        Map tags;
        // A LinkedHashMap keeps the tags in their original order.
        if (original.tags.isEmpty())
        {
            tags = new LinkedHashMap<>();
        } else
        {
            tags = new LinkedHashMap<>(original.tags);
        }
        Headers.Builder headersBuilder = original.headers.newBuilder();
        if (url == null)
        {
            throw new IllegalStateException("url == null");
        }
        Headers headers = headersBuilder.build();
        Map immutableTags;
        // A request with no tags gets EmptyMap.INSTANCE; otherwise an unmodifiable copy is made,
        // so later changes to tags do not reach the request.
        if (tags.isEmpty())
        {
            immutableTags = EmptyMap.INSTANCE;
        } else
        {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }
        // The method, headers and body are carried over as they were.
        return chain.proceed(new Request(url, method, headers, body, immutableTags));
    }
}
