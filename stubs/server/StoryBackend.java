/*
 * STAND-IN, for local runs and tests only: replaces the app's back ends, which cannot be reached here.
 *  - the story REST API    https://storyapp.example         (RestApi.ApiInterface; property storyapp.api.url)
 *  - the voice-game host   https://api.interactive.example  (OutSideRestApi: pa-news/story, pa-news/story/audio;
 *                                                             property interactive.api.url), on the same server
 *  - the media hosts       /media/<name>.mp3|.wav -> a generated 60 s WAV tone, /images/<name>.png -> a plain PNG
 * Written from the app's retrofit declarations, response models and ApiExecutor*CbClosure parsers only.
 * The catalogue and the test accounts come from catalogue.json; everything else is state kept while it runs.
 *
 * Run:  java -cp ~/.m2/repository/com/google/code/gson/gson/2.11.0/gson-2.11.0.jar stubs/server/StoryBackend.java [port] [catalogue.json]
 * App:  -Dstoryapp.api.url=http://127.0.0.1:8089/ -Dinteractive.api.url=http://127.0.0.1:8089/
 *
 * Answers: success {"status":1,...}; failure HTTP 200 {"status":0,"error":code,"code","title","message","data":{code,title,message}},
 * the shape read by ApiExecutor.isResultSuccess/isBaseResponseSuccess, ErrorHandler.getErrorResponse,
 * ErrorMappingInterceptor and ErrorHandler.decodeApiError. Unknown or expired token: code "0004".
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StoryBackend {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RND = new SecureRandom();
    static final List<String> SNS = List.of("facebook", "google", "line");

    record Session(int userId, long expiresMs) {}
    record Route(String method, Pattern path, Handler h) {}
    interface Handler { JsonObject handle(Req r); }

    static final class Req {
        String method, path, auth;
        final Map<String, String> q = new HashMap<>();
        JsonObject body = new JsonObject();
        byte[] raw = new byte[0];
        Matcher m;
        int id(int g) { return Integer.parseInt(m.group(g)); }
        int qi(String k, int def) { try { return Integer.parseInt(q.get(k)); } catch (RuntimeException e) { return def; } }
        String b(String k) { return str(body, k); }
    }

    static final class ApiError extends RuntimeException {
        final String code; final int http;
        ApiError(String code, String msg, int http) { super(msg); this.code = code; this.http = http; }
    }
    static ApiError fail(String code, String msg) { return new ApiError(code, msg, 200); }

    final JsonObject cat;                                        // catalogue.json, read only
    final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    final Map<Integer, JsonObject[]> stories = new LinkedHashMap<>(); // story id -> {story, album}
    final Map<String, Session> sessions = new HashMap<>();      // access token -> session
    final Map<String, Integer> refreshTokens = new HashMap<>(); // refresh token -> user id
    final Map<Integer, String[]> codes = new HashMap<>();       // user id -> {verification code, expiry ms}
    final Map<String, Integer> audioUploads = new HashMap<>();  // audio id -> size
    final Map<String, Integer> receiptOwners = new HashMap<>(); // purchase receipt -> user id
    final List<Route> routes = new ArrayList<>();
    int nextId = 1000;                                          // ids given to new records (catalogue ids stay below)

    StoryBackend(JsonObject cat) {
        this.cat = cat;
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(id(u), u);
            for (JsonElement s : arr(u, "subscriptions")) {
                String receipt = str(s.getAsJsonObject(), "receipt");
                if (receipt != null) receiptOwners.put(receipt, id(u));
            }
        }
        for (JsonElement a : list("albums"))
            for (JsonElement s : arr(a.getAsJsonObject(), "stories"))
                stories.put(id(s.getAsJsonObject()), new JsonObject[]{s.getAsJsonObject(), a.getAsJsonObject()});
        routes();
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/catalogue.json");
        if (!Files.exists(data)) data = Path.of("catalogue.json");
        StoryBackend b = new StoryBackend(JsonParser.parseString(Files.readString(data)).getAsJsonObject());
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", b::serve);
        s.start();
        System.out.println("stand-in backend on http://127.0.0.1:" + port + "/ (data " + data + ")");
    }

    // ------------------------------------------------------------------ routes

    void on(String method, String path, Handler h) { routes.add(new Route(method, Pattern.compile(path), h)); }

    void routes() {
        // --- auth and account
        on("POST", "api/v1/login", r -> {
            JsonObject u = findByUid(r.b("uid"));
            if (u == null || !Objects.equals(str(u, "password"), r.b("password")))
                throw fail("2001", "The account or password is incorrect");
            if (!bool(u, "verified")) throw fail("2002", "The account is not verified yet");
            return logIn(u, r);
        });
        on("POST", "api/v1/email-register", r -> {
            String email = lower(r.b("email")), mobile = r.b("mobile"), name = r.b("name"), pw = r.b("password");
            if (email == null || !email.contains("@") || blank(name) || pw == null || pw.length() < 6)
                throw fail("1000", "Name, e-mail and a password of at least 6 characters are required");
            if (findByUid(email) != null || (!blank(mobile) && findByUid(mobile) != null))
                throw fail("2006", "This e-mail or mobile number is already registered");
            JsonObject u = o("id", nextId++, "email", email, "mobile", mobile, "name", name, "password", pw,
                    "verified", false, "parents_record", 0, "push_token", r.b("push_token"));
            users.put(id(u), u);
            sendCode(u);
            return o("status", 1, "uid", email);
        });
        on("POST", "api/v1/send-code", r -> {
            JsonObject u = findByUid(r.b("uid"));
            if (u == null) throw fail("2003", "No account with this e-mail or mobile number");
            if (bool(u, "verified")) throw fail("2004", "This account is already verified");
            sendCode(u);
            return o("status", 1, "code", "0000");
        });
        on("POST", "api/v1/verify-code", r -> {
            JsonObject u = findByUid(r.b("uid"));
            if (u == null) throw fail("2003", "No account with this e-mail or mobile number");
            String[] c = codes.get(id(u));
            if (c == null || !c[0].equals(r.b("code")) || Long.parseLong(c[1]) < now())
                throw fail("2005", "The verification code is wrong or has expired");
            codes.remove(id(u));
            u.addProperty("verified", true);
            return logIn(u, r);
        });
        on("POST", "api/v1/(fb|google|line)-login", r -> {
            String provider = provider(r.m.group(1));
            List<String> keys = provider.equals("facebook")
                    ? keys(r.b("id"), r.b("business_token"), r.b("long_token"))
                    : keys(r.b("id"), r.b("cw_token"), r.b("cp_token"));
            if (keys.isEmpty()) throw fail("2007", "The " + provider + " sign-in could not be verified");
            JsonObject u = findBySns(provider, keys);
            if (u == null) throw fail("2009", "This " + provider + " account is not registered yet");
            return logIn(u, r);
        });
        on("POST", "api/v1/(fb|google|line)-register", r -> {
            String provider = provider(r.m.group(1)), token = r.b("cw_token"), email = lower(r.b("email"));
            if (blank(token)) throw fail("2007", "The " + provider + " sign-in could not be verified");
            JsonObject u = findBySns(provider, List.of(token));
            if (u != null) return logIn(u, r);
            if (blank(email) || blank(r.b("name"))) throw fail("1000", "Name and e-mail are required");
            if (findByUid(email) != null)
                throw fail(provider.equals("line") ? "2008" : "2006", "This e-mail is already registered");
            u = o("id", nextId++, "email", email, "mobile", r.b("mobile"), "name", r.b("name"), "verified", true,
                    "parents_record", 0, "sns", o(provider, token));
            users.put(id(u), u);
            return logIn(u, r);
        });
        on("POST", "api/v1/school-login", r -> {
            JsonObject u = findByUid(str(ob(cat, "school_codes"), String.valueOf(r.b("data"))));
            if (u == null) throw fail("2011", "The school log-in code is not valid");
            return logIn(u, r);
        });
        on("POST", "api/v1/oauth/token", r -> {
            if (!"refresh_token".equals(r.b("grant_type"))) throw fail("1000", "Unsupported grant_type");
            Integer uid = refreshTokens.remove(String.valueOf(r.b("refresh_token")));
            if (uid == null || !users.containsKey(uid)) throw fail("0004", "Your session has expired, please log in again");
            return tokens(users.get(uid));
        });
        on("POST", "api/v1/logout", r -> {
            if (r.auth != null) sessions.remove(r.auth.replaceFirst("^Bearer\\s+", ""));
            return o("status", 1);
        });
        on("PATCH", "api/v1/users/me/push-token", r -> {
            JsonObject u = user(r);
            u.addProperty("push_token", r.b("new_push_token"));
            // the app keeps the answer's refresh_token as its push token
            return o("status", 1, "refresh_token", r.b("new_push_token"), "data", o("push_token", r.b("new_push_token")));
        });
        on("GET", "api/v2/users/me", r -> o("status", 1, "data", userVO(user(r))));
        on("GET", "api/v2/check-delete-account", r -> o("status", 1, "data", o("is_deletable", deletable(user(r)))));
        on("POST", "api/v2/delete-account", r -> {
            JsonObject u = user(r);
            if (!Objects.equals(lower(r.b("email")), lower(str(u, "email"))))
                throw fail("1000", "The account details do not match");
            if (!deletable(u)) throw fail("1000", "Cancel the running subscription before deleting the account");
            users.remove(id(u));
            sessions.values().removeIf(s -> s.userId() == id(u));
            refreshTokens.values().removeIf(v -> v == id(u));
            return o("status", 1);
        });
        on("GET", "api/v2/sns/list", r -> snsStatus(user(r)));
        on("POST", "api/v2/sns/bind/([a-z]+)", r -> {
            JsonObject u = user(r);
            String provider = r.m.group(1), token = r.b("access_token");
            if (!SNS.contains(provider)) throw fail("1000", "Unknown provider " + provider);
            if (blank(token)) throw fail("2007", "The " + provider + " sign-in could not be verified");
            JsonObject other = findBySns(provider, List.of(token));
            if (other != null && id(other) != id(u)) throw fail("2010", "This " + provider + " account is bound to another member");
            ob(u, "sns").addProperty(provider, token);
            return snsStatus(u);
        });
        on("POST", "api/v2/sns/unbind/([a-z]+)", r -> {
            JsonObject u = user(r);
            if (!SNS.contains(r.m.group(1))) throw fail("1000", "Unknown provider " + r.m.group(1));
            ob(u, "sns").remove(r.m.group(1));
            return snsStatus(u);
        });

        // --- kids
        on("GET", "api/v2/kids", r -> o("status", 1, "data", arr(user(r), "kids")));
        on("POST", "api/v2/kids/update", r -> {
            JsonObject u = user(r);
            Set<Integer> tagIds = ids(list("tags"));
            JsonArray kids = new JsonArray();
            for (JsonElement e : arr(r.body, "data")) {
                JsonObject k = e.getAsJsonObject().deepCopy();
                if (blank(str(k, "name"))) throw fail("1000", "Every child needs a name");
                for (JsonElement t : arr(k, "album_tags"))
                    if (!tagIds.contains(t.getAsInt())) throw fail("1000", "Unknown album tag " + t);
                if (!k.has("id") || k.get("id").isJsonNull()) k.addProperty("id", nextId++);
                kids.add(k);
            }
            u.add("kids", kids);
            u.addProperty("parents_record", r.body.has("parents_record") ? r.body.get("parents_record").getAsInt() : 1);
            return o("status", 1, "data", kids);
        });
        on("GET", "api/v2/kids/(\\d+)/albums", r -> {
            JsonObject kid = null;
            for (JsonElement e : arr(user(r), "kids")) if (id(e.getAsJsonObject()) == r.id(1)) kid = e.getAsJsonObject();
            if (kid == null) throw fail("0404", "Child not found");
            Set<Integer> tags = ints(arr(kid, "album_tags"));
            List<JsonObject> all = albums().stream()
                    .filter(a -> tags.isEmpty() || !Collections.disjoint(tags, ints(arr(a, "tags")))).toList();
            return o("status", 1, "data", o("title", str(kid, "name") + "'s picks",
                    "albums", albumsJson(page(all, r.qi("page", 1), r.qi("size", 20)))));
        });

        // --- catalogue
        on("GET", "api/v1/albums", r -> {
            List<JsonObject> all = sorted(albums().stream().filter(a -> released(a) && matches(r, a, "title", "summary", "authors", "introduction")).toList(), r.q.get("sort"));
            int size = r.qi("page[size]", Math.max(all.size(), 1)), pg = r.qi("page[number]", 1);
            JsonArray data = new JsonArray();
            for (JsonObject a : page(all, pg, size)) data.add(includeAlbum(a));
            return o("data", data, "meta", o("page", jsonApiPage(all.size(), pg, size)));
        });
        on("GET", "api/v1/stories", r -> {
            List<JsonObject[]> all = stories.values().stream()
                    .filter(sa -> published(sa[0]) && released(sa[1]) && (matches(r, sa[0], "name") || matches(r, sa[1], "title"))).toList();
            int size = r.qi("page[size]", Math.max(all.size(), 1)), pg = r.qi("page[number]", 1);
            JsonArray data = new JsonArray(), included = new JsonArray();
            Set<Integer> seen = new HashSet<>();
            for (JsonObject[] sa : page(all, pg, size)) {
                data.add(includeStory(sa));
                if (String.valueOf(r.q.get("include")).contains("album") && seen.add(id(sa[1]))) included.add(includeAlbum(sa[1]));
            }
            return o("data", data, "included", included, "meta", o("page", jsonApiPage(all.size(), pg, size)));
        });
        on("GET", "api/v2/albums/(\\d+)", r -> o("status", 1, "data", albumJson(need("albums", r.id(1)))));
        on("GET", "api/v2/album-recommendations/(\\d+)", r -> {
            JsonObject album = need("albums", r.id(1));
            Set<Integer> tags = ints(arr(album, "tags"));
            return o("status", 1, "data", albumsJson(albums().stream().filter(a -> id(a) != id(album) && released(a)
                    && !Collections.disjoint(tags, ints(arr(a, "tags")))).toList()));
        });
        on("GET", "api/v2/album-newest", r -> o("status", 1, "data", albumsJson(albums().stream().filter(StoryBackend::released)
                .sorted(Comparator.comparing((JsonObject a) -> String.valueOf(str(a, "began_at"))).reversed()).toList())));
        on("GET", "api/v2/topics", r -> o("status", 1, "data", strip(list("topics"), "album_ids")));
        on("GET", "api/v2/topics/(\\d+)/albums", r -> {
            JsonObject t = need("topics", r.id(1));
            return o("status", 1, "data", o("title", str(t, "title"),
                    "albums", albumsJson(page(byIds("albums", arr(t, "album_ids")), r.qi("page", 1), r.qi("size", 20)))));
        });
        on("GET", "api/v2/album-tags", r -> {
            boolean all = "all".equals(r.q.get("size"));
            JsonArray data = new JsonArray();
            for (JsonElement t : list("tags"))
                if (all || bool(t.getAsJsonObject(), "featured")) data.add(o("id", id(t.getAsJsonObject()), "title", str(t.getAsJsonObject(), "title")));
            return o("status", 1, "data", data);
        });
        on("GET", "api/v2/search-string", r -> o("status", 1, "data", list("search_keywords")));
        on("GET", "api/v2/home", r -> o("status", 1, "data", list("home")));
        on("GET", "api/v2/user-home", r -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : arr(user(r), "kids")) {
                JsonObject kid = e.getAsJsonObject();
                Set<Integer> tags = ints(arr(kid, "album_tags"));
                JsonArray items = new JsonArray();
                for (JsonObject a : albums())
                    if (released(a) && (tags.isEmpty() || !Collections.disjoint(tags, ints(arr(a, "tags")))))
                        items.add(o("id", id(a), "title", str(a, "title"), "summary", str(a, "summary"),
                                "image_path", str(a, "image_path"), "target_type", "album", "target_id", id(a)));
                data.add(o("id", id(kid), "type", "kid", "title", str(kid, "name") + "'s picks", "subtitle", null, "items", items));
            }
            list("home").forEach(data::add);
            return o("status", 1, "data", data);
        });
        on("GET", "api/v3/home", r -> o("status", 1, "data", o("layout", list("home_layout"))));
        on("GET", "api/v2/gallery/(\\d+)", r -> {
            JsonObject g = need("galleries", r.id(1)), d = strip(g, "album_ids", "story_ids");
            d.add("albums", albumsJson(byIds("albums", arr(g, "album_ids"))));
            d.add("stories", storiesJson(arr(g, "story_ids")));
            return o("status", 1, "data", d);
        });
        on("GET", "api/v2/gallery-events/(\\d+)", r -> o("status", 1, "data", strip(need("gallery_events", r.id(1)), "id")));
        on("GET", "api/v2/characters", r -> o("status", 1, "data", o("page_name", "Characters", "characters", strip(list("characters"), "album_ids"))));
        on("GET", "api/v2/characters/(\\d+)", r -> {
            JsonObject c = need("characters", r.id(1)), d = strip(c, "album_ids");
            List<JsonObject> all = byIds("albums", arr(c, "album_ids"));
            int pg = r.qi("page", 1);
            d.add("albums", albumsJson(page(all, pg, 20)));
            d.add("page", pageInfo(all.size(), pg, 20));
            return o("status", 1, "data", d);
        });
        on("GET", "api/v2/celebrities", r -> {
            List<JsonObject> all = objs(list("celebrities"));
            int pg = r.qi("page", 1);
            JsonArray data = new JsonArray();
            for (JsonObject c : page(all, pg, 10)) data.add(celebrity(c));
            return o("status", 1, "data", o("page_name", "Celebrities", "celebrities", data, "page", pageInfo(all.size(), pg, 10)));
        });
        on("GET", "api/v2/celebrities/(\\d+)", r -> o("status", 1, "data", celebrity(need("celebrities", r.id(1)))));
        on("GET", "api/v2/trial-albums", r -> {
            List<JsonObject> all = albums().stream().filter(a -> released(a) && str(a, "trial_url") != null).toList();
            int pg = r.qi("page", 1);
            return o("status", 1, "data", o("page_name", "Trial albums", "albums", albumsJson(page(all, pg, 20)), "page", pageInfo(all.size(), pg, 20)));
        });
        on("GET", "api/v2/freemium", r -> o("status", 1, "data", ob(cat, "freemium")));
        on("GET", "api/v2/interactive-stories", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject s : objs(list("interactive_stories"))) data.add(interactive(s));
            return o("status", 1, "data", data);
        });
        on("GET", "api/v2/interactive-stories/(\\d+)", r -> o("status", 1, "data", interactive(need("interactive_stories", r.id(1)))));
        on("GET", "api/v2/app-configs", r -> {
            JsonObject s = ob(cat, "settings");
            List<Integer> unpublished = stories.values().stream().filter(sa -> !published(sa[0])).map(sa -> id(sa[0])).toList();
            List<Integer> quests = objs(list("quests")).stream().filter(StoryBackend::active).map(StoryBackend::id).toList();
            return o("status", 1, "data", o("quest_active_ids", quests, "unpublished_story_ids", unpublished,
                    "feature_share_enable", bool(s, "feature_share_enable"), "feature_share_playlist_enable", bool(s, "feature_share_playlist_enable"),
                    "feature_media_cache_enable", bool(s, "feature_media_cache_enable")));
        });
        on("POST", "api/v2/upcoming-albums/register", r -> {
            JsonObject u = user(r), a = need("albums", r.body.get("album_id").getAsInt());
            if (released(a)) throw fail("1000", "This album is already out");
            boolean reg = bool(r.body, "is_registered");
            JsonArray up = arr(u, "upcoming");
            up.remove(new JsonPrimitive(id(a)));
            if (reg) up.add(id(a));
            return o("status", 1, "data", o("album_id", id(a), "is_registered", reg));
        });

        // --- playlists and favourites
        on("GET", "api/v2/playlists", r -> {
            JsonArray data = new JsonArray();
            for (JsonElement p : arr(user(r), "playlists")) data.add(playlistJson(p.getAsJsonObject()));
            return o("status", 1, "data", data);
        });
        on("POST", "api/v2/playlists", r -> {
            JsonObject u = user(r);
            String title = r.b("title");
            if (blank(title)) throw fail("1000", "The playlist needs a title");
            JsonObject p = o("id", nextId++, "title", title.trim(), "is_shared", bool(r.body, "is_shared"),
                    "story_ids", new JsonArray(), "created", now(), "updated", now());
            arr(u, "playlists").add(p);
            return o("status", 1, "data", playlistJson(p));
        });
        on("GET", "api/v2/playlists/(\\d+)/stories", r -> o("status", 1, "data", playlistJson(playlist(user(r), r.id(1)))));
        on("PATCH", "api/v2/playlists/(\\d+)", r -> {
            JsonObject p = playlist(user(r), r.id(1));
            if (r.body.has("title")) {
                if (blank(r.b("title"))) throw fail("1000", "The playlist needs a title");
                p.addProperty("title", r.b("title").trim());
            }
            if (r.body.has("is_shared")) p.addProperty("is_shared", bool(r.body, "is_shared"));
            p.addProperty("updated", now());
            return o("status", 1, "data", playlistJson(p));
        });
        on("DELETE", "api/v2/playlists/(\\d+)", r -> {
            JsonObject u = user(r), p = playlist(u, r.id(1));
            arr(u, "playlists").remove(p);
            arr(u, "favorites").remove(new JsonPrimitive(id(p)));
            return o("status", 1);
        });
        on("POST", "api/v2/playlists/(\\d+)/(add|remove|reorder)-story", r -> {
            JsonObject p = playlist(user(r), r.id(1));
            List<Integer> given = new ArrayList<>(), cur = new ArrayList<>(ints(arr(p, "story_ids")));
            for (JsonElement e : arr(r.body, "story_ids")) given.add(e.getAsInt());
            switch (r.m.group(2)) {
                case "add" -> {
                    for (int s : given) if (!stories.containsKey(s)) throw fail("1000", "Unknown story " + s);
                    for (int s : given) if (!cur.contains(s)) cur.add(s);
                }
                case "remove" -> cur.removeAll(given);
                default -> {
                    if (given.size() != cur.size() || !new HashSet<>(given).equals(new HashSet<>(cur)))
                        throw fail("1000", "The new order must list every story of the playlist once");
                    cur = given;
                }
            }
            p.add("story_ids", GSON.toJsonTree(cur));
            p.addProperty("updated", now());
            JsonObject res = o("status", 1, "data", playlistJson(p));
            if (r.m.group(2).equals("reorder")) {   // ApiExecutorUpdatePlaylistOrderingTaskCbClosure reads the body as a PlaylistVO
                res.addProperty("type", "playlists");
                res.addProperty("id", id(p));
                res.add("attributes", o("title", str(p, "title"), "status", 1, "created_at", date(num(p, "created")), "updated_at", date(num(p, "updated"))));
            }
            return res;
        });
        on("GET", "api/v2/favorite-playlists", r -> favorites(user(r)));
        on("POST", "api/v2/favorite-playlists", r -> {
            JsonObject u = user(r);
            JsonArray ids = arr(r.body, "favorite_playlists");
            for (JsonElement e : ids) playlist(u, e.getAsInt());
            u.add("favorites", ids.deepCopy());
            return favorites(u);
        });

        // --- notifications
        on("GET", "api/v2/notifications", r -> notificationCenter(optUser(r)));
        on("GET", "api/v2/notifications/type/(\\d+)", r -> {
            JsonObject u = optUser(r);
            JsonArray data = new JsonArray();
            for (JsonObject n : notifications(u)) if (num(n, "type") == r.id(1)) data.add(notificationItem(n, u));
            return o("status", 1, "data", data);
        });
        on("GET", "api/v2/notifications/(\\d+)", r -> {
            JsonObject u = optUser(r);
            JsonObject n = notifications(u).stream().filter(x -> id(x) == r.id(1)).findFirst()
                    .orElseThrow(() -> fail("0404", "Notification not found"));
            JsonObject type = byId("notification_types", (int) num(n, "type"));
            JsonObject d = strip(n, "album_ids");
            d.addProperty("id", String.valueOf(id(n)));
            d.addProperty("type_title", type == null ? null : str(type, "title"));
            d.addProperty("is_read", read(u, n));
            d.add("albums", albumsJson(byIds("albums", arr(n, "album_ids"))));
            return o("status", 1, "data", d);
        });
        on("POST", "api/v2/notifications/(update-to-read|remove)", r -> {
            JsonObject u = user(r);
            JsonArray marks = arr(u, r.m.group(1).equals("remove") ? "removed" : "read");
            for (JsonElement e : arr(r.body, "notification_ids")) {
                if (byId("notifications", e.getAsInt()) == null) throw fail("0404", "Notification " + e + " not found");
                if (!marks.contains(e)) marks.add(e.getAsInt());
            }
            return notificationCenter(u);
        });

        // --- rewards and quests
        on("POST", "api/v2/rewards", r -> {
            JsonObject u = user(r);
            String type = r.b("reward_type");
            int target = r.body.get("reward_id").getAsInt();
            boolean known = "stories".equals(type) ? stories.containsKey(target)
                    : "interactiveStories".equals(type) && byId("interactive_stories", target) != null;
            if (!known) throw fail("1000", "Unknown reward " + type + " " + target);
            arr(u, "rewards").add(o("reward_type", type, "reward_id", target, "rewarded_at", date(now())));
            return o("status", 1, "data", o("reward_type", type, "reward_id", target));
        });
        // read only by the tests: the rewards the member was given
        on("GET", "api/v2/rewards", r -> o("status", 1, "data", arr(user(r), "rewards")));
        on("GET", "api/v2/quests", r -> {
            JsonObject u = optUser(r);
            List<JsonObject> all = objs(list("quests"));
            int pg = r.qi("page", 1), size = r.qi("size", 20);
            JsonArray layout = new JsonArray();
            for (JsonObject q : page(all, pg, size)) layout.add(progressItem(q, u == null ? new JsonObject() : progress(u, id(q))));
            return o("status", 1, "data", o("page_name", "Quests", "layout", layout,
                    "page", o("current_page", pg, "last_page", Math.max(1, (all.size() + size - 1) / size))));
        });
        on("POST", "api/v2/quests/(\\d+)/checkin", r -> {
            JsonObject u = user(r), q = need("quests", r.id(1));
            if (!active(q)) throw fail("4001", "This quest is not running");
            JsonObject p = progress(u, id(q));
            p.addProperty("checked_in", true);
            return o("status", 1, "data", o("layout", questLayout(q, p), "dialog_message", str(q, "checkin_message")));
        });
        on("POST", "api/v2/quests/(\\d+)/update-progress", r -> {
            JsonObject u = user(r), q = need("quests", r.id(1)), p = progress(u, id(q));
            if (!active(q)) throw fail("4001", "This quest is not running");
            for (String k : List.of("listened_stories", "listened_interactive_stories", "shared_albums", "shared_playlists"))
                for (JsonElement e : arr(r.body, k)) if (!arr(p, k).contains(e)) arr(p, k).add(e.getAsInt());
            if (r.body.has("listened_time"))
                p.addProperty("listened_time", Math.max(num(p, "listened_time"), r.body.get("listened_time").getAsLong()));
            return o("status", 1, "data", o("quest_id", id(q), "quest_name", str(q, "title"),
                    "background_color", str(q, "background_color"), "layout", questLayout(q, p)));
        });
        on("POST", "api/v2/quests/(\\d+)/complete", r -> {
            JsonObject u = user(r), q = need("quests", r.id(1)), p = progress(u, id(q));
            if (!active(q)) throw fail("4001", "This quest is not running");
            if (!bool(p, "checked_in")) throw fail("4001", "Join the quest first");
            if (bool(p, "completed")) throw fail("4001", "This quest is already completed");
            if (fraction(q, p) < 1) throw fail("4001", "The quest is not finished yet");
            p.addProperty("completed", true);
            return o("status", 1, "data", o("layout", questLayout(q, p), "dialog_message", str(q, "complete_message")));
        });

        // --- in-app purchases
        on("GET", "api/v2/iap/plans", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject p : objs(list("plans")))
                if (ints(arr(p, "types")).contains(r.qi("type", 1)) && ints(arr(p, "platforms")).contains(r.qi("platform", 2)))
                    data.add(strip(p, "days", "types", "platforms"));
            return o("status", 1, "data", data);
        });
        on("GET", "api/v2/iap/plans-information", r -> o("status", 1, "data", ob(cat, "plans_information")));
        on("POST", "api/v2/iap/(purchase|restore)", r -> purchase(user(r), r.b("receipt_code"), r.body.has("platform") ? r.body.get("platform").getAsInt() : 2));
        on("POST", "api/v2/iap/get-free", r -> {
            JsonObject u = user(r);
            if (arr(u, "subscriptions").size() > 0) throw fail("3003", "The free plan is only for members who never subscribed");
            JsonObject plan = objs(list("plans")).stream().filter(p -> num(p, "plan") == 4).findFirst().orElseThrow();
            addSubscription(u, plan, 2, null, false);
            return o("status", 1, "data", userVO(u));
        });

        // --- voice-game host (OutSideRestApi)
        on("POST", "pa-news/story", r -> {
            optUser(r);
            JsonObject s = objs(list("interactive_stories")).stream().filter(x -> Objects.equals(str(x, "voiss_id"), r.b("interactiveID")))
                    .findFirst().orElseThrow(() -> fail("0404", "Unknown interactive story " + r.b("interactiveID")));
            if (r.b("audioID") != null && !audioUploads.containsKey(r.b("audioID"))) throw fail("1000", "Unknown audioID");
            JsonArray script = arr(s, "script");
            int scene = blank(r.b("current")) ? 0 : Integer.parseInt(r.b("current"));
            if (scene < 0 || scene >= script.size()) throw fail("1000", "No scene " + scene);
            return o("status", 1, "actions", script.get(scene), "next", scene + 1 < script.size() ? String.valueOf(scene + 1) : null);
        });
        on("POST", "pa-news/story/audio", r -> {
            optUser(r);
            if (r.raw.length == 0) throw fail("1000", "No audio received");
            String id = "audio-" + token().substring(0, 16);
            audioUploads.put(id, r.raw.length);
            return o("status", 1, "audioID", id);
        });
    }

    // ------------------------------------------------------------------ HTTP

    synchronized void serve(HttpExchange x) throws IOException {
        try (x) {
            String path = x.getRequestURI().getPath();
            if (path.startsWith("/media/") || path.startsWith("/images/")) { media(x, path); return; }
            Req r = new Req();
            r.method = x.getRequestMethod();
            r.path = path.replaceAll("^/+", "");
            r.auth = x.getRequestHeaders().getFirst("Authorization");
            String query = x.getRequestURI().getRawQuery();
            if (query != null)
                for (String kv : query.split("&")) {
                    int i = kv.indexOf('=');
                    r.q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
                }
            r.raw = x.getRequestBody().readAllBytes();
            String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            JsonObject out;
            int http = 200;
            try {
                if (r.raw.length > 0 && type.contains("json")) {
                    try {
                        JsonElement e = JsonParser.parseString(new String(r.raw, UTF_8));
                        if (e.isJsonObject()) r.body = e.getAsJsonObject();
                    } catch (JsonParseException e) { throw fail("1000", "The request body is not JSON"); }
                }
                out = dispatch(r);
            } catch (ApiError e) {
                out = errorBody(e.code, e.getMessage());
                http = e.http;
            } catch (RuntimeException e) {
                out = errorBody("1000", "Bad request: " + e);
            }
            String host = Optional.ofNullable(x.getRequestHeaders().getFirst("Host")).orElse("127.0.0.1");
            byte[] bytes = GSON.toJson(absolute(out, "http://" + host)).getBytes(UTF_8);
            System.out.println(r.method + " " + path + (query == null ? "" : "?" + query) + " -> " + http + (out.has("error") ? " error " + str(out, "error") + ": " + str(out, "message") : ""));
            x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            x.sendResponseHeaders(http, bytes.length);
            x.getResponseBody().write(bytes);
        }
    }

    JsonObject dispatch(Req r) {
        boolean pathKnown = false;
        for (Route rt : routes) {
            Matcher m = rt.path().matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!rt.method().equals(r.method)) continue;
            r.m = m;
            return rt.h().handle(r);
        }
        // A path served only under other methods gets 405 with no Allow header, unlike HTTP, which
        // requires an Allow header on every 405 answer.
        throw new ApiError(pathKnown ? "1000" : "0404", (pathKnown ? "Method not allowed: " : "Not served: ") + r.method + " /" + r.path, pathKnown ? 405 : 404);
    }

    static JsonObject errorBody(String code, String message) {
        JsonObject b = o("status", 0, "error", code, "code", code, "title", "Error", "message", message);
        b.add("data", o("code", code, "title", "Error", "message", message));
        return b;
    }

    /** Copies the answer, turning the catalogue's "/media/..." and "/images/..." paths into URLs on this server. */
    static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject c = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(x -> c.add(x.getKey(), absolute(x.getValue(), base)));
            return c;
        }
        if (e.isJsonArray()) {
            JsonArray c = new JsonArray();
            e.getAsJsonArray().forEach(x -> c.add(absolute(x, base)));
            return c;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/media/") || s.startsWith("/images/")) return new JsonPrimitive(base + s);
        }
        return e;
    }

    static void media(HttpExchange x, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] b;
        if (path.startsWith("/media/") && name.matches(".+\\.(mp3|wav)")) {
            b = wav(name);
            x.getResponseHeaders().set("Content-Type", "audio/wav");
        } else if (path.startsWith("/images/") && name.endsWith(".png")) {
            b = png(name);
            x.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            x.sendResponseHeaders(404, -1);
            return;
        }
        System.out.println(x.getRequestMethod() + " " + path + " -> 200 (" + b.length + " bytes)");
        if (x.getRequestMethod().equals("HEAD")) { x.sendResponseHeaders(200, -1); return; }
        x.sendResponseHeaders(200, b.length);
        x.getResponseBody().write(b);
    }

    /** 60 s mono 16-bit PCM tone (about 2 MB, as large as a real story); the pitch depends on the name, so files can be told apart by ear. */
    static byte[] wav(String name) {
        int rate = 16000, n = rate * 60;
        double f = 330 + Math.floorMod(name.hashCode(), 8) * 55;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(UTF_8)).putInt(36 + n * 2).put("WAVEfmt ".getBytes(UTF_8)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(UTF_8)).putInt(n * 2);
        for (int i = 0; i < n; i++) {
            double fade = Math.min(1, Math.min(i, n - i) / (rate * 0.02));
            b.putShort((short) (Math.sin(2 * Math.PI * f * i / rate) * 8000 * fade));
        }
        return b.array();
    }

    /** 256x256 single-colour PNG; the colour depends on the name. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        int[] px = new int[256 * 256];
        Arrays.fill(px, Color.HSBtoRGB(Math.floorMod(name.hashCode(), 360) / 360f, 0.35f, 0.95f));
        img.setRGB(0, 0, 256, 256, px, 0, 256);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ accounts and sessions

    JsonObject optUser(Req r) {
        if (r.auth == null || !r.auth.startsWith("Bearer ")) return null;
        Session s = sessions.get(r.auth.substring(7).trim());
        if (s == null || s.expiresMs() < now() || !users.containsKey(s.userId()))
            throw fail("0004", "Your session has expired, please log in again");
        return users.get(s.userId());
    }

    JsonObject user(Req r) {
        JsonObject u = optUser(r);
        if (u == null) throw fail("0004", "Please log in");
        return u;
    }

    JsonObject logIn(JsonObject u, Req r) {
        if (r.b("push_token") != null) u.addProperty("push_token", r.b("push_token"));
        return tokens(u);
    }

    JsonObject tokens(JsonObject u) {
        long ttl = num(ob(cat, "settings"), "token_ttl_seconds");
        String access = token(), refresh = token();
        sessions.put(access, new Session(id(u), now() + ttl * 1000));
        refreshTokens.put(refresh, id(u));
        return o("status", 1, "token_type", "Bearer", "access_token", access, "refresh_token", refresh, "expires_in", ttl);
    }

    void sendCode(JsonObject u) {
        String code = String.format("%06d", RND.nextInt(1_000_000));
        codes.put(id(u), new String[]{code, String.valueOf(now() + num(ob(cat, "settings"), "verify_code_ttl_seconds") * 1000)});
        System.out.println("verification code for " + str(u, "email") + " / " + str(u, "mobile") + ": " + code);
    }

    JsonObject findByUid(String uid) {
        if (blank(uid)) return null;
        for (JsonObject u : users.values())
            if (uid.trim().equalsIgnoreCase(str(u, "email")) || uid.trim().equals(str(u, "mobile"))) return u;
        return null;
    }

    JsonObject findBySns(String provider, List<String> keys) {
        for (JsonObject u : users.values()) {
            String bound = str(ob(u, "sns"), provider);
            if (bound != null && keys.contains(bound)) return u;
        }
        return null;
    }

    static String provider(String path) { return path.equals("fb") ? "facebook" : path; }

    static List<String> keys(String... ks) { return Arrays.stream(ks).filter(k -> !blank(k)).toList(); }

    JsonObject snsStatus(JsonObject u) {
        JsonObject d = new JsonObject();
        for (String p : SNS) d.add(p, o("is_binding", ob(u, "sns").has(p)));
        return o("status", 1, "data", d);
    }

    /** The member profile (UserVO): policy and subscribe status follow the subscriptions and their expiry. */
    JsonObject userVO(JsonObject u) {
        JsonObject cur = currentSubscription(u);
        JsonArray all = new JsonArray();
        for (JsonElement s : arr(u, "subscriptions")) all.add(subscriptionVO(s.getAsJsonObject()));
        int policy = cur == null ? 0 : num(cur, "plan") == 4 ? 1 : 2;
        int subscribeStatus = cur != null ? 1 : all.size() > 0 ? 2 : 0;
        JsonObject user = o("id", id(u), "uid", Optional.ofNullable(str(u, "email")).orElse(str(u, "mobile")), "name", str(u, "name"),
                "email", str(u, "email"), "avatar_url", str(u, "avatar_url"), "summary", null, "user_type", str(u, "user_type"),
                "policy", policy, "subscribe_status", subscribeStatus, "expired_at", cur == null ? null : str(cur, "expires_at"),
                "parents_record", num(u, "parents_record"), "salesforce_id", null, "log_user_property", null);
        return o("user", user, "current_subscription", cur == null ? null : subscriptionVO(cur), "all_subscriptions", all);
    }

    /** The running subscription: a paid one before the free plan, the latest expiry first. */
    static JsonObject currentSubscription(JsonObject u) {
        return objs(arr(u, "subscriptions")).stream().filter(s -> parse(str(s, "expires_at")) > now())
                .max(Comparator.comparing((JsonObject s) -> num(s, "plan") != 4).thenComparing(s -> parse(str(s, "expires_at")))).orElse(null);
    }

    JsonObject subscriptionVO(JsonObject s) {
        JsonObject plan = objs(list("plans")).stream().filter(p -> Objects.equals(str(p, "product_id"), str(s, "product_id"))).findFirst().orElse(new JsonObject());
        boolean running = parse(str(s, "expires_at")) > now(), renew = bool(s, "auto_renew");
        return o("id", id(s), "platform", num(s, "platform"), "plan", num(s, "plan"), "plan_text", str(plan, "title"),
                "status", running ? 1 : 0, "ended_at", renew && running ? null : str(s, "expires_at"),
                "renewed_at", renew && running ? str(s, "expires_at") : null);
    }

    static boolean deletable(JsonObject u) {
        JsonObject cur = currentSubscription(u);
        return cur == null || !bool(cur, "auto_renew");
    }

    /**
     * Google Play receipts cannot be checked here: only the test receipts of catalogue.json are accepted. The app sends
     * the Play purchase's original JSON as receipt_code; its purchaseToken is the receipt.
     */
    JsonObject purchase(JsonObject u, String receipt, int platform) {
        if (receipt != null && receipt.startsWith("{")) receipt = str(JsonParser.parseString(receipt).getAsJsonObject(), "purchaseToken");
        String productId = blank(receipt) ? null : str(ob(cat, "test_receipts"), receipt);
        if (productId == null) throw fail("3001", "The purchase could not be verified");
        Integer owner = receiptOwners.get(receipt);
        if (owner != null && owner != id(u)) throw fail("3002", "This purchase belongs to another account");
        if (owner == null) {
            JsonObject plan = objs(list("plans")).stream().filter(p -> productId.equals(str(p, "product_id"))).findFirst().orElseThrow();
            addSubscription(u, plan, platform, receipt, true);
            receiptOwners.put(receipt, id(u));
        }
        return o("status", 1, "data", userVO(u));
    }

    void addSubscription(JsonObject u, JsonObject plan, int platform, String receipt, boolean autoRenew) {
        arr(u, "subscriptions").add(o("id", nextId++, "platform", platform, "plan", num(plan, "plan"), "product_id", str(plan, "product_id"),
                "receipt", receipt, "started_at", date(now()), "expires_at", date(now() + num(plan, "days") * 86_400_000L), "auto_renew", autoRenew));
    }

    // ------------------------------------------------------------------ catalogue answers

    List<JsonObject> albums() { return objs(list("albums")); }

    JsonObject storyJson(int storyId) {
        JsonObject[] sa = stories.get(storyId);
        if (sa == null) return null;
        JsonObject s = sa[0], a = sa[1];
        return o("id", storyId, "name", str(s, "name"), "path", str(s, "path"), "duration", s.get("duration"),
                "album_id", id(a), "album_title", str(a, "title"), "album_image_path", str(a, "image_path"), "album_summary", str(a, "summary"),
                "authors", str(a, "authors"), "minimum_age", a.get("minimum_age"), "maximum_age", a.get("maximum_age"),
                "album_authors", str(a, "authors"), "album_minimum_age", a.get("minimum_age"), "album_maximum_age", a.get("maximum_age"),
                "is_published", published(s));
    }

    JsonArray storiesJson(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ids) { JsonObject s = storyJson(e.getAsInt()); if (s != null) out.add(s); }
        return out;
    }

    /** NewAlbumResponse. */
    JsonObject albumJson(JsonObject a) {
        JsonObject c = strip(a, "tags");
        JsonArray ids = new JsonArray();
        for (JsonElement s : arr(a, "stories")) ids.add(id(s.getAsJsonObject()));
        c.add("stories", storiesJson(ids));
        if (!c.has("is_published")) c.addProperty("is_published", true);
        if (!c.has("trial_url")) c.add("trial_url", JsonNull.INSTANCE);
        return c;
    }

    JsonArray albumsJson(List<JsonObject> as) {
        JsonArray out = new JsonArray();
        as.forEach(a -> out.add(albumJson(a)));
        return out;
    }

    /** JSON:API album resource (IncludeAlbumVO). */
    static JsonObject includeAlbum(JsonObject a) {
        return o("type", "albums", "id", id(a), "attributes", o("title", str(a, "title"), "summary", str(a, "summary"),
                "introduction", str(a, "introduction"), "author_name", str(a, "authors"), "image_path", str(a, "image_path")),
                "links", o("self", "/api/v2/albums/" + id(a)));
    }

    /** JSON:API story resource (IncludeStoriesVO). */
    static JsonObject includeStory(JsonObject[] sa) {
        return o("type", "stories", "id", id(sa[0]), "attributes", o("name", str(sa[0], "name"), "path", str(sa[0], "path"), "duration", sa[0].get("duration")),
                "relationships", o("album", o("data", o("type", "albums", "id", String.valueOf(id(sa[1]))))));
    }

    JsonObject celebrity(JsonObject c) {
        JsonObject d = strip(c, "story_ids");
        d.add("stories", storiesJson(arr(c, "story_ids")));
        return d;
    }

    JsonObject interactive(JsonObject s) {
        JsonObject d = strip(s, "script", "related_story_ids");
        JsonArray related = new JsonArray();
        for (JsonElement e : arr(s, "related_story_ids")) {
            JsonObject st = storyJson(e.getAsInt());
            if (st != null) related.add(o("id", st.get("id"), "name", st.get("name"), "path", st.get("path"),
                    "album_title", st.get("album_title"), "album_image_path", st.get("album_image_path")));
        }
        d.add("related_stories", related);
        return d;
    }

    static boolean matches(Req r, JsonObject o, String... fields) {
        String term = r.q.get("filter[search]");
        if (blank(term)) return true;
        for (String f : fields) if (String.valueOf(str(o, f)).toLowerCase(Locale.ROOT).contains(term.trim().toLowerCase(Locale.ROOT))) return true;
        return false;
    }

    /** JSON:API "sort": a field name, "-" in front for descending. */
    static List<JsonObject> sorted(List<JsonObject> all, String sort) {
        if (blank(sort)) return all;
        // Only the first of comma-separated sort fields is used, unlike JSON:API, where each
        // further field orders the items that tie on the fields before it.
        String field = sort.split(",")[0].replaceFirst("^-", "");
        Comparator<JsonObject> c = Comparator.comparing(a -> String.valueOf(str(a, field)));
        return all.stream().sorted(sort.startsWith("-") ? c.reversed() : c).toList();
    }

    static JsonObject jsonApiPage(int total, int page, int size) {
        int from = Math.min(total, (page - 1) * size);
        return o("current-page", page, "last-page", Math.max(1, (total + size - 1) / size), "from", from + 1,
                "to", Math.min(total, from + size), "total", total, "per-page", size);
    }

    static JsonObject pageInfo(int total, int page, int size) {
        return o("current_page", page, "last_page", Math.max(1, (total + size - 1) / size), "per_page", size, "total", total);
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() || size <= 0 ? List.of() : all.subList(from, Math.min(all.size(), from + size));
    }

    // ------------------------------------------------------------------ playlists, notifications, quests

    JsonObject playlist(JsonObject u, int id) {
        for (JsonElement p : arr(u, "playlists")) if (id(p.getAsJsonObject()) == id) return p.getAsJsonObject();
        throw fail("0404", "Playlist " + id + " not found");
    }

    /** NewPlaylistResponse / PlaylistResponse, with its stories. */
    JsonObject playlistJson(JsonObject p) {
        JsonArray st = storiesJson(arr(p, "story_ids"));
        List<String> cover = new ArrayList<>();
        for (JsonElement s : st) {
            String img = str(s.getAsJsonObject(), "album_image_path");
            if (img != null && !cover.contains(img) && cover.size() < 4) cover.add(img);
        }
        boolean shared = bool(p, "is_shared");
        return o("status", 1, "id", id(p), "title", str(p, "title"), "cover", cover,
                "feature_share", o("enabled", shared, "link", shared ? "https://links.example/playlist/" + id(p) : null,
                        "content", "Listen to my playlist \"" + str(p, "title") + "\""),
                "create_date_ts", num(p, "created"), "update_date_ts", num(p, "updated"), "stories", st);
    }

    JsonObject favorites(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(u, "favorites")) out.add(playlistJson(playlist(u, e.getAsInt())));
        return o("status", 1, "data", o("favorite_playlists", out));
    }

    /** Published notifications the member has not removed, newest first. */
    List<JsonObject> notifications(JsonObject u) {
        return objs(list("notifications")).stream()
                .filter(n -> parse(str(n, "created_at")) <= now() && (u == null || !arr(u, "removed").contains(new JsonPrimitive(id(n)))))
                .sorted(Comparator.comparing((JsonObject n) -> String.valueOf(str(n, "created_at"))).reversed()).toList();
    }

    static boolean read(JsonObject u, JsonObject n) { return u != null && arr(u, "read").contains(new JsonPrimitive(id(n))); }

    static JsonObject notificationItem(JsonObject n, JsonObject u) {
        return o("id", id(n), "title", str(n, "title"), "is_read", read(u, n), "is_all_read", read(u, n), "created_at", str(n, "created_at"));
    }

    JsonObject notificationCenter(JsonObject u) {
        List<JsonObject> all = notifications(u);
        JsonArray types = new JsonArray(), newest = new JsonArray();
        for (JsonObject t : objs(list("notification_types"))) {
            List<JsonObject> mine = all.stream().filter(n -> num(n, "type") == id(t)).toList();
            boolean allRead = mine.stream().allMatch(n -> read(u, n));
            types.add(o("id", id(t), "title", str(t, "title"), "is_read", allRead, "is_all_read", allRead,
                    "created_at", mine.isEmpty() ? null : str(mine.get(0), "created_at")));
        }
        all.stream().limit(5).forEach(n -> newest.add(notificationItem(n, u)));
        return o("status", 1, "data", o("types", types, "newest", newest));
    }

    static boolean active(JsonObject q) {
        long t = now();
        return parse(str(q, "began_at")) <= t && t <= parse(str(q, "ended_at"));
    }

    static JsonObject progress(JsonObject u, int questId) {
        JsonObject all = ob(u, "quests");
        String k = String.valueOf(questId);
        if (!all.has(k)) all.add(k, o("checked_in", false, "completed", false, "listened_time", 0));
        return all.getAsJsonObject(k);
    }

    /** Mean over the quest's goals of min(1, done / needed); lists count their entries. */
    static double fraction(JsonObject q, JsonObject p) {
        double sum = 0;
        int n = 0;
        for (Map.Entry<String, JsonElement> g : ob(q, "goals").entrySet()) {
            double need = g.getValue().getAsDouble(), have = 0;
            if (need <= 0) continue;
            JsonElement h = p.get(g.getKey());
            if (h != null && !h.isJsonNull()) have = h.isJsonArray() ? h.getAsJsonArray().size() : h.getAsDouble();
            sum += Math.min(1, have / need);
            n++;
        }
        return n == 0 ? 1 : sum / n;
    }

    static JsonObject progressItem(JsonObject q, JsonObject p) {
        String status = bool(p, "completed") ? "Completed" : !active(q) ? "Ended" : bool(p, "checked_in")
                ? "In progress " + Math.round(fraction(q, p) * 100) + "%" : "Not joined";
        return o("type", "taskProgress", "data", o("title", str(q, "title"), "progress_color", str(q, "progress_color"),
                "progress", (float) fraction(q, p), "progress_status", status, "complete_image_path", str(q, "complete_image_path"),
                "type", "questCampaign", "target", String.valueOf(id(q))));
    }

    static JsonArray questLayout(JsonObject q, JsonObject p) {
        JsonArray l = arr(q, "layout").deepCopy();
        l.add(progressItem(q, p));
        // the quest's own button: join it, then complete it once its goals are met
        if (active(q) && !bool(p, "checked_in")) l.add(o("type", "eventButton", "data", o("button_title", "Join the quest", "type", "checkin")));
        else if (active(q) && !bool(p, "completed") && fraction(q, p) >= 1)
            l.add(o("type", "eventButton", "data", o("button_title", "Complete the quest", "type", "complete")));
        return l;
    }

    // ------------------------------------------------------------------ JSON helpers

    JsonArray list(String key) { return cat.has(key) ? cat.getAsJsonArray(key) : new JsonArray(); }

    JsonObject byId(String key, int id) {
        for (JsonElement e : list(key)) if (id(e.getAsJsonObject()) == id) return e.getAsJsonObject();
        return null;
    }

    JsonObject need(String key, int id) {
        JsonObject o = byId(key, id);
        if (o == null) throw fail("0404", key + " " + id + " not found");
        return o;
    }

    List<JsonObject> byIds(String key, JsonArray ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : ids) { JsonObject o = byId(key, e.getAsInt()); if (o != null) out.add(o); }
        return out;
    }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            j.add((String) kv[i], kv[i + 1] == null ? JsonNull.INSTANCE : kv[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(kv[i + 1]));
        return j;
    }

    /** A copy without the given (catalogue-only) members. */
    static JsonObject strip(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) c.remove(k);
        return c;
    }

    static JsonArray strip(JsonArray a, String... keys) {
        JsonArray c = new JsonArray();
        a.forEach(e -> c.add(strip(e.getAsJsonObject(), keys)));
        return c;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static int id(JsonObject o) { return o.get("id").getAsInt(); }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** The named array member, created empty when missing. */
    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    /** The named object member, created empty when missing. */
    static JsonObject ob(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonObject()) o.add(k, new JsonObject());
        return o.getAsJsonObject(k);
    }

    static Set<Integer> ints(JsonArray a) {
        Set<Integer> out = new LinkedHashSet<>();
        a.forEach(e -> out.add(e.getAsInt()));
        return out;
    }

    static Set<Integer> ids(JsonArray a) { return objs(a).stream().map(StoryBackend::id).collect(Collectors.toSet()); }

    static boolean published(JsonObject story) { return !story.has("is_published") || bool(story, "is_published"); }

    static boolean released(JsonObject album) { return published(album) && parse(str(album, "began_at")) <= now(); }

    static boolean blank(String s) { return s == null || s.isBlank(); }

    static String lower(String s) { return s == null ? null : s.trim().toLowerCase(Locale.ROOT); }

    static String token() {
        byte[] b = new byte[24];
        RND.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static long now() { return System.currentTimeMillis(); }

    static String date(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    static long parse(String d) {
        if (d == null) return 0;
        try { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(d).getTime(); } catch (ParseException e) { return 0; }
    }
}
