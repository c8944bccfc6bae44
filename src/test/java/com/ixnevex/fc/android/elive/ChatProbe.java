package com.ixnevex.fc.android.elive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import stub.StubServerRule;

/** Another client of the room's chat socket (the host's side), and plain calls to the server stand-in. */
final class ChatProbe {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private ChatProbe() {
    }

    private static String b64(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    /** Joins the group; every message heard goes to the queue. */
    static WebSocket join(String group, BlockingQueue<String> heard) {
        StubServerRule.url();
        Request request = new Request.Builder().url(System.getProperty("elive.ws.url")).build();
        return CLIENT.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket ws, String text) {
                if (text.contains("\"bind\"")) {
                    String id = text.replaceAll(".*\"client_id\":\"([^\"]*)\".*", "$1");
                    ws.send(b64("{\"type\":\"bind\",\"client_id\":\"" + id + "\",\"group\":\"" + group + "\",\"from_id\":\"0\"}"));
                } else if (text.contains("unit_broadcast")) {
                    try {
                        heard.add(java.net.URLDecoder.decode(text, "UTF-8"));
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        });
    }

    /** Sends a room message (JSON) to the group, as the host's side does. */
    static void send(WebSocket ws, String group, String json) throws IOException {
        ws.send(b64("{\"type\":\"send_to_group\",\"group\":\"" + group + "\",\"from_id\":\"0\",\"data\":\""
                + URLEncoder.encode(json, "UTF-8") + "\"}"));
    }

    static String http(String path, String token) {
        Request request = new Request.Builder().url(StubServerRule.url() + path).header("token", token).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
