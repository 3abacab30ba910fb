// Stand-in for the app's network client: each Thor request is an HTTP POST of its params,
// extraParams and auth to <gateway>/<scope>/<name>/<version>. The gateway's address is the system
// property thor.gateway, this machine by default. A success result is parsed into the result class
// (a String stays the JSON text); a failure throws SyncRequestException (sync) or calls onFail
// (async). Async callbacks arrive on the main thread and always end in onFinished.
package com.fenvolin.jalbelor.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.kdnetworkadapter.exception.SyncRequestException;
import com.fenvolin.jalbelor.network.api.IRequestError;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiExecManager {

    public static final String GATEWAY_PROPERTY = "thor.gateway";
    private static final String DEFAULT_GATEWAY = "http://localhost:8600";
    private static final ApiExecManager INSTANCE = new ApiExecManager();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ApiExecManager() {
    }

    public static ApiExecManager getInstance() {
        return INSTANCE;
    }

    public <T> T syncThorRequest(String scope, String name, String version, Map<String, Object> params,
                                 Map<String, String> extraParams, boolean auth, Class<T> clazz) {
        JSONObject body = new JSONObject();
        body.put("params", params);
        body.put("extraParams", extraParams);
        body.put("auth", auth);
        JSONObject response;
        try {
            response = post(scope + "/" + name + "/" + version, body.toJSONString());
        } catch (IOException e) {
            throw new SyncRequestException(-1, 0, null, e.toString(), null);
        }
        JSONObject status = response.getJSONObject("status");
        String result = response.getString("result");
        if (status.getIntValue("code") != 0) {
            throw new SyncRequestException(status.getIntValue("code"), status.getIntValue("subCode"), result,
                    status.getString("description"), response.toJSONString());
        }
        return clazz == String.class ? clazz.cast(result) : JSON.parseObject(result, clazz);
    }

    public <T> void asyncThorRequest(String scope, String name, String version, Map<String, Object> params,
                                     boolean auth, Callback.CommonCallback<T> callback) {
        async(scope, name, version, params, null, auth, callback);
    }

    public <T> void asyncThorRequest(String scope, String name, String version, Map<String, Object> params,
                                     Map<String, String> extraParams, Callback.CommonCallback<T> callback) {
        async(scope, name, version, params, extraParams, true, callback);
    }

    private <T> void async(String scope, String name, String version, Map<String, Object> params,
                           Map<String, String> extraParams, boolean auth, Callback.CommonCallback<T> callback) {
        Class<T> clazz = resultClass(callback);
        Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                T result = syncThorRequest(scope, name, version, params, extraParams, auth, clazz);
                main.post(() -> finish(callback, () -> callback.onSuccess(result)));
            } catch (SyncRequestException e) {
                main.post(() -> finish(callback, () -> callback.onFail(error(e))));
            }
        });
    }

    private static void finish(Callback.CommonCallback<?> callback, Runnable outcome) {
        try {
            outcome.run();
        } finally {
            callback.onFinished();
        }
    }

    /** The callback's declared result class, or String where it is a type variable. */
    @SuppressWarnings("unchecked")
    private static <T> Class<T> resultClass(Callback.CommonCallback<T> callback) {
        for (Type type : callback.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == Callback.CommonCallback.class) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    return (Class<T>) argument;
                }
            }
        }
        return (Class<T>) String.class;
    }

    private static IRequestError error(SyncRequestException e) {
        return new IRequestError() {
            @Override public int getSubCode() { return e.getSubCode(); }
            @Override public int getHttpErrorCode() { return e.getCode(); }
            @Override public String getResult() { return e.getData(); }
            @Override public String getDescription() { return e.getDescription(); }
            @Override public int getApiErrorCode() { return e.getCode(); }
            @Override public String getALLResult() { return e.getRemote(); }
            @Override public String getErrorMsg() { return e.getMessage(); }
            @Override public boolean isApiError() { return e.getCode() > 0; }
        };
    }

    private static JSONObject post(String api, String body) throws IOException {
        String gateway = System.getProperty(GATEWAY_PROPERTY, DEFAULT_GATEWAY);
        HttpURLConnection connection = (HttpURLConnection) new URL(gateway + "/" + api).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(in, StandardCharsets.UTF_8, JSONObject.class);
        } finally {
            connection.disconnect();
        }
    }
}
