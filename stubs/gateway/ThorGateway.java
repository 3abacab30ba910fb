// Stand-in for the Thor API gateway (a server), on this machine's loopback: each
// POST /<scope>/<name>/<version> is answered with status code 0 and, as its result, the API and
// what the request body carried; a body it can't read gets status code 1 with a description.
package gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public final class ThorGateway {

    private final HttpServer server;

    private ThorGateway(HttpServer server) {
        this.server = server;
    }

    /** Starts the gateway on the port (0: any free one). */
    public static ThorGateway start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ThorGateway::answer);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return new ThorGateway(server);
    }

    public String address() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        JSONObject status = new JSONObject();
        JSONObject response = new JSONObject();
        response.put("status", status);
        try (InputStream in = exchange.getRequestBody()) {
            JSONObject result = JSON.parseObject(in, StandardCharsets.UTF_8, JSONObject.class);
            if (result == null) {
                throw new IllegalArgumentException("empty body");
            }
            result.put("api", exchange.getRequestURI().getPath().substring(1));
            status.put("code", 0);
            response.put("result", result);
        } catch (RuntimeException e) {
            status.put("code", 1);
            status.put("description", "Unreadable request body: " + e.getMessage());
        }
        byte[] bytes = response.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
