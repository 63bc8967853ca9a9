/*
 * STAND-IN, for local runs and tests only: replaces the servers of the two bundled SDKs, which cannot be reached here.
 *  QG / AiQUA (com.syleza.sdk, com.minevel.aiqua):
 *   - the remote config   https://config.sdk-service.example/mobile/{appId}.json  (property aiqua.config.url = <base>/mobile);
 *     it names the other endpoints, all on this server:
 *   - events (dback)      POST /aiqua/events        {"appId","userId","device","events":[...],"attributes":{...}}, kept
 *   - user                GET  /aiqua/user?...      {"inapp":{"campaigns":[...]}}: in-app campaigns and inbox messages (type 4)
 *   - recommendations     GET  /aiqua/recommendation/api/v1.0/app/{appId}/scenarios/{id}/recommendation; and under
 *                         /aiqua/recommendation/api/v1.0/{appId}/scenarios/{id}/: p/{productId}/tags, t/{tag}/tags,
 *                         user/tags?user_id=, tags (popular) and products?tags=a,b&num_items=&page_num=, from the products' tags
 *   - personalisation     GET  /aiqua/personalization?...
 *  AiDeal (com.minevel.AiDeal):
 *   - https://sdk-api.example  GET /api/v1/{apikey}/config.json, campaign.json  (property aideal.api.url = <base>)
 *   - https://visitor-fleet.example, socket.io 2 (Engine.IO 3) over a websocket on the second port
 *     (property aideal.socket.url = http://127.0.0.1:<socket port>): namespace /{apikey}; "init" is answered with the
 *     session ids and a second later the apikey's campaign is sent as "ReceiveCampaign"; behaviours, conversions and campaign
 *     events are kept per session.
 * Campaigns, inbox messages, products (with their tags), users' tags and the AiDeal config/campaign come from sdk.json
 * beside this file; what the SDKs send is kept while it runs and can be read at GET /aiqua/received and GET /aideal/sessions.
 *
 * Run:  java -cp ~/.m2/repository/com/google/code/gson/gson/2.11.0/gson-2.11.0.jar stubs/server/SdkBackend.java http-port socket-port
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SdkBackend {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static JsonObject data;
    static String base;
    static final JsonArray aiquaEvents = new JsonArray();
    static final JsonObject aiquaAttributes = new JsonObject();
    static final JsonArray aiquaPosts = new JsonArray();
    static final JsonArray aidealSessions = new JsonArray();

    public static void main(String[] args) throws Exception {
        int httpPort = Integer.parseInt(args[0]), socketPort = Integer.parseInt(args[1]);
        Path file = args.length > 2 ? Path.of(args[2]) : Path.of("stubs/server/sdk.json");
        data = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        base = "http://127.0.0.1:" + httpPort;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        server.createContext("/", SdkBackend::http);
        server.start();
        ServerSocket sockets = new ServerSocket(socketPort, 50, InetAddress.getLoopbackAddress());
        System.out.println("SDK stand-in on " + base + ", socket.io on " + socketPort);
        while (true) {
            Socket s = sockets.accept();
            new Thread(() -> socketIo(s)).start();
        }
    }

    // ---- HTTP ----

    static void http(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
        Object answer;
        synchronized (SdkBackend.class) {
            answer = route(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()), body);
        }
        byte[] out = (answer instanceof String ? (String) answer : GSON.toJson((JsonElement) answer)).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : out.length);
        if (answer != null) ex.getResponseBody().write(out);
        ex.close();
    }

    static Object route(String method, String path, Map<String, String> query, String body) {
        Matcher m;
        if (path.matches("/mobile/[^/]+\\.json")) {
            JsonObject endpoints = new JsonObject();
            endpoints.addProperty("dback", base + "/aiqua/events");
            endpoints.addProperty("user", base + "/aiqua/user");
            endpoints.addProperty("recommendation", base + "/aiqua/recommendation");
            endpoints.addProperty("personalization", base + "/aiqua/personalization");
            JsonObject config = new JsonObject();
            config.add("endpoints", endpoints);
            return config;
        }
        if (path.equals("/aiqua/events") && method.equals("POST")) {
            JsonObject sent = JsonParser.parseString(body).getAsJsonObject();
            JsonArray names = new JsonArray();
            sent.getAsJsonArray("events").forEach(e -> names.add(e.getAsJsonObject().get("eventName")));
            aiquaPosts.add(names);
            aiquaEvents.addAll(sent.getAsJsonArray("events"));
            sent.getAsJsonObject("attributes").entrySet().forEach(e -> aiquaAttributes.add(e.getKey(), e.getValue()));
            JsonObject ok = new JsonObject();
            ok.addProperty("status", "ok");
            return ok;
        }
        if (path.equals("/aiqua/received")) {
            JsonObject received = new JsonObject();
            received.add("posts", aiquaPosts);
            received.add("events", aiquaEvents);
            received.add("attributes", aiquaAttributes);
            return received;
        }
        if (path.equals("/aiqua/user")) {
            long now = System.currentTimeMillis() / 1000;
            JsonArray campaigns = new JsonArray();
            for (JsonElement e : data.getAsJsonObject("aiqua").getAsJsonArray("campaigns")) {
                JsonObject campaign = e.getAsJsonObject().deepCopy();
                JsonObject inApp = campaign.getAsJsonObject("inApp");
                if (!inApp.has("startTime")) inApp.addProperty("startTime", now - 60);
                if (!inApp.has("endTime")) inApp.addProperty("endTime", now + 30 * 86400);
                campaigns.add(campaign);
            }
            JsonObject inapp = new JsonObject();
            inapp.add("campaigns", campaigns);
            JsonObject user = new JsonObject();
            user.add("inapp", inapp);
            return user;
        }
        if ((m = Pattern.compile("/aiqua/recommendation/api/v1\\.0/app/([^/]+)/scenarios/([^/]+)/recommendation").matcher(path)).matches()) {
            return recommendation(m.group(2), data.getAsJsonObject("aiqua").getAsJsonArray("products"));
        }
        String scenario = "/aiqua/recommendation/api/v1\\.0/[^/]+/scenarios/([^/]+)/";
        int num = Integer.parseInt(query.getOrDefault("num_items", "10"));
        if ((m = Pattern.compile(scenario + "products").matcher(path)).matches()) {
            List<String> tags = List.of(query.getOrDefault("tags", "").split(","));
            JsonArray found = new JsonArray();
            products().stream().filter(p -> tagsOf(p).stream().anyMatch(tags::contains)).forEach(found::add);
            int page = Integer.parseInt(query.getOrDefault("page_num", "0"));
            JsonArray items = new JsonArray();
            for (int i = page * num; i < Math.min(found.size(), (page + 1) * num); i++) items.add(found.get(i));
            JsonObject rec = recommendation(m.group(1), items);
            rec.addProperty("totalItem", found.size());
            rec.addProperty("perPage", num);
            rec.addProperty("pageNum", page);
            return rec;
        }
        if ((m = Pattern.compile(scenario + "(?:p/([^/]+)/|t/([^/]+)/|(user)/)?tags").matcher(path)).matches()) {
            String product = m.group(2), tag = m.group(3);
            // ranked by how many of the products in question carry them: the product's, those beside the tag, the user's, all
            Map<String, Integer> counts = new LinkedHashMap<>();
            if (m.group(4) != null) {
                JsonArray mine = data.getAsJsonObject("aiqua").getAsJsonObject("user_tags").getAsJsonArray(query.getOrDefault("user_id", ""));
                if (mine != null) mine.forEach(t -> counts.put(t.getAsString(), 1));
            } else {
                for (JsonObject p : products())
                    if ((product == null || product.equals(p.get("id").getAsString())) && (tag == null || tagsOf(p).contains(tag)))
                        tagsOf(p).forEach(t -> counts.merge(t, 1, Integer::sum));
                if (product != null && counts.isEmpty()) return null;
                counts.remove(tag);
            }
            JsonArray items = new JsonArray();
            counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(num).forEach(e -> {
                JsonObject t = new JsonObject();
                t.addProperty("id", e.getKey());
                t.addProperty("tagName", e.getKey());
                items.add(t);
            });
            return recommendation(m.group(1), items);
        }
        if (path.equals("/aiqua/personalization")) {
            return data.getAsJsonObject("aiqua").getAsJsonObject("personalization");
        }
        if ((m = Pattern.compile("/api/v1/([^/]+)/(config|campaign)\\.json").matcher(path)).matches()) {
            JsonObject forKey = data.getAsJsonObject("aideal").getAsJsonObject(m.group(1));
            return forKey == null ? null : forKey.get(m.group(2));
        }
        if (path.equals("/aideal/sessions")) {
            return aidealSessions;
        }
        return null;
    }

    // ---- socket.io 2 / Engine.IO 3 over a websocket (RFC 6455, text frames) ----

    static void socketIo(Socket s) {
        try (s) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String key = null;
            // Only Sec-WebSocket-Key is looked for; the request line and the Upgrade, Connection
            // and Sec-WebSocket-Version headers go unchecked, unlike RFC 6455, under which a
            // server stops a handshake that lacks any of them and answers with an error status.
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                if (line.toLowerCase(Locale.ROOT).startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            }
            if (key == null) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(UTF_8));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(UTF_8)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(UTF_8));
            String sid = UUID.randomUUID().toString();
            send(out, "0{\"sid\":\"" + sid + "\",\"upgrades\":[],\"pingInterval\":25000,\"pingTimeout\":60000}");
            send(out, "40");
            JsonObject session = null;
            while (true) {
                String text = receive(in, out);
                if (text == null) return;
                // No timer runs here, so the connection stays open however long the client goes
                // without a ping, unlike an Engine.IO 3 server, which drops a client that sends
                // none within pingInterval plus pingTimeout.
                if (text.equals("2")) { send(out, "3"); continue; }
                if (!text.startsWith("4")) continue;
                // socket.io packet: type [/nsp,] [ack id] [json]
                Matcher p = Pattern.compile("(\\d)(/[^,\\[]*)?,?(\\d*)(.*)", Pattern.DOTALL).matcher(text.substring(1));
                if (!p.matches()) continue;
                String type = p.group(1), nsp = p.group(2) == null ? "/" : p.group(2), ack = p.group(3), json = p.group(4);
                String prefix = nsp.equals("/") ? "" : nsp + ",";
                if (type.equals("0")) {
                    send(out, "40" + (nsp.equals("/") ? "" : nsp));
                    continue;
                }
                if (!type.equals("2")) continue;
                JsonArray event = JsonParser.parseString(json).getAsJsonArray();
                String name = event.get(0).getAsString();
                JsonElement arg = event.size() > 1 ? event.get(1) : JsonNull.INSTANCE;
                String apikey = nsp.substring(1);
                JsonElement campaign = null;
                synchronized (SdkBackend.class) {
                    if (name.equals("init")) {
                        JsonObject init = arg.getAsJsonObject();
                        session = new JsonObject();
                        session.addProperty("apikey", apikey);
                        session.addProperty("uuid", opt(init, "uuid", "uuid-" + UUID.randomUUID()));
                        session.addProperty("usid", opt(init, "usid", "usid-" + UUID.randomUUID()));
                        session.addProperty("sid", opt(init, "sid", "sid-" + UUID.randomUUID()));
                        session.add("init", init);
                        for (String list : List.of("user_behavior", "conversion", "events")) session.add(list, new JsonArray());
                        aidealSessions.add(session);
                        JsonObject reply = new JsonObject();
                        for (String id : List.of("uuid", "usid", "sid")) reply.add(id, session.get(id));
                        if (!ack.isEmpty()) send(out, "43" + prefix + ack + "[" + GSON.toJson(reply) + "]");
                        JsonObject forKey = data.getAsJsonObject("aideal").getAsJsonObject(apikey);
                        if (forKey != null && forKey.has("attributes")) campaign = forKey.get("attributes");
                    } else if (session != null) {
                        if (name.equals("user_behavior")) session.getAsJsonArray("user_behavior").addAll(arg.getAsJsonArray());
                        else if (name.equals("conversion")) session.getAsJsonArray("conversion").add(arg);
                        else {
                            JsonObject e = new JsonObject();
                            e.addProperty("name", name);
                            e.add("data", arg);
                            session.getAsJsonArray("events").add(e);
                        }
                    }
                }
                if (campaign != null) { // a campaign for the visitor, a moment after the page opened
                    Thread.sleep(1000);
                    send(out, "42" + prefix + "[\"ReceiveCampaign\"," + GSON.toJson(campaign) + "]");
                }
            }
        } catch (Exception e) {
            System.out.println("socket: " + e);
        }
    }

    static JsonObject recommendation(String scenarioId, JsonArray items) {
        JsonObject rec = new JsonObject();
        rec.addProperty("scenarioId", scenarioId);
        rec.addProperty("modelId", "1");
        rec.addProperty("recId", "rec-" + System.currentTimeMillis());
        rec.addProperty("expType", "normal");
        rec.add("items", items);
        return rec;
    }

    static List<JsonObject> products() {
        List<JsonObject> out = new ArrayList<>();
        data.getAsJsonObject("aiqua").getAsJsonArray("products").forEach(p -> out.add(p.getAsJsonObject()));
        return out;
    }

    static List<String> tagsOf(JsonObject product) {
        List<String> out = new ArrayList<>();
        product.getAsJsonArray("tags").forEach(t -> out.add(t.getAsString()));
        return out;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
        }
        return q;
    }

    static String opt(JsonObject o, String name, String def) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? def : e.getAsString();
    }

    static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) throw new EOFException();
            if (c != '\r') sb.append((char) c);
        }
        return sb.toString();
    }

    static synchronized void send(OutputStream out, String text) throws IOException {
        byte[] payload = text.getBytes(UTF_8);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x81);
        if (payload.length < 126) frame.write(payload.length);
        else if (payload.length < 65536) { frame.write(126); frame.write(payload.length >> 8); frame.write(payload.length & 0xff); }
        else { frame.write(127); for (int i = 7; i >= 0; i--) frame.write((int) ((long) payload.length >> (8 * i)) & 0xff); }
        frame.write(payload);
        out.write(frame.toByteArray());
        out.flush();
    }

    /** The next text message (fragments joined); answers pings; null when the peer closes. */
    static String receive(InputStream in, OutputStream out) throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (true) {
            int b0 = in.read(), b1 = in.read();
            if (b0 < 0 || b1 < 0) return null;
            long len = b1 & 0x7f;
            if (len == 126) len = (in.read() << 8) | in.read();
            else if (len == 127) { len = 0; for (int i = 0; i < 8; i++) len = (len << 8) | in.read(); }
            // Frames without a mask are read all the same, unlike RFC 6455, under which a server
            // closes the connection on any client frame that is not masked.
            byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
            byte[] payload = in.readNBytes((int) len);
            if (mask != null) for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
            int opcode = b0 & 0x0f;
            // A close frame ends the session without a close frame going back, unlike RFC 6455,
            // where an endpoint that receives a close frame it did not start answers with one of
            // its own.
            if (opcode == 8) return null;
            if (opcode == 9) {
                synchronized (SdkBackend.class) { out.write(0x8a); out.write(payload.length); out.write(payload); out.flush(); }
                continue;
            }
            if (opcode == 10) continue;
            message.write(payload);
            if ((b0 & 0x80) != 0) return message.toString(UTF_8);
        }
    }
}
