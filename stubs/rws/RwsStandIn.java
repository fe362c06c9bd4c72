/*
 * Stand-in for the robot web server (RWS), which the remote control app talks to and which, in
 * the real setup, commands the robots. This one commands no robot: it is a plain HTTP server on
 * the loopback address (port 9337 unless told otherwise) that answers what
 * de.renreza.srcms.transferlib.SRCMSEmitter asks, keeps every command it receives so that runs and
 * tests can read and print them, and holds one baseline per robot (volume, pitch, speed, battery,
 * apps) whose volume follows the audio commands.
 *
 * Start: new RwsStandIn(port, "Robot A", ...).start(), or main() with the arguments
 * [port [robot names...]], which prints each command as it arrives.
 */
package rws;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RwsStandIn {
    public static final int DEFAULT_PORT = 9337;

    private final HttpServer server;
    /** Robot name to its baseline values (the "typeData" of its baseline message). */
    private final Map<String, JSONObject> robots = new LinkedHashMap<>();
    /** The caller's session id to the server's. */
    private final Map<UUID, UUID> sessionIds = new HashMap<>();
    /** The server's session id to the robot's name. */
    private final Map<UUID, String> sessions = new LinkedHashMap<>();
    /** The server's session id to the animations sent in it (resource id to "is built"). */
    private final Map<UUID, Map<String, Boolean>> animations = new HashMap<>();
    private final List<JSONObject> commands = new ArrayList<>();
    private PrintStream echo;

    /**
     * @param port the port to listen on, 0 for any free one
     * @param robotNames the robots it lists, each with the default baseline
     */
    public RwsStandIn(int port, String... robotNames) throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (String name : robotNames) {
            robots.put(name, new JSONObject()
                    .put("battery", 80).put("chargingFlap", false).put("volumeLevel", 10)
                    .put("pitch", 100).put("speed", 100)
                    .put("apps", new JSONObject().put("Quiz", "de.example.quiz")
                            .put("Dance", "de.example.dance").put("Story", "de.example.story")));
        }
        server.createContext("/", this::handle);
    }

    public RwsStandIn start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The port it listens on. */
    public int port() {
        return server.getAddress().getPort();
    }

    /** Prints each command it receives from now on to the given stream. */
    public synchronized RwsStandIn printCommandsTo(PrintStream out) {
        echo = out;
        return this;
    }

    /** Every message received on /emit so far, oldest first. */
    public synchronized List<JSONObject> commands() {
        return new ArrayList<>(commands);
    }

    /** The messages received so far whose "data.type" is the given one, oldest first. */
    public synchronized List<JSONObject> commands(String type) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject command : commands) {
            JSONObject data = command.optJSONObject("data");
            if (data != null && type.equals(data.optString("type"))) found.add(command);
        }
        return found;
    }

    /** The open sessions: the server's session id to the robot's name. */
    public synchronized Map<UUID, String> sessions() {
        return new LinkedHashMap<>(sessions);
    }

    /** A copy of the robot's baseline values. */
    public synchronized JSONObject baseline(String robot) throws JSONException {
        return new JSONObject(robots.get(robot).toString());
    }

    /** Sets one baseline value as the robot would report it; null removes it. */
    public synchronized void report(String robot, String key, Object value) throws JSONException {
        robots.get(robot).put(key, value);
    }

    /**
     * Answers a request. Session and command requests get their code as text with HTTP status
     * 200, as the emitter reads it from the body; a request for something unknown gets 404.
     */
    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            synchronized (this) {
                switch (exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()) {
                    case "GET /robots":
                        answer = robotList();
                        break;
                    case "POST /session/open":
                        answer = openSession(query.get("robot"), UUID.fromString(query.get("uuid")));
                        break;
                    case "GET /session":
                        UUID session = sessionIds.get(UUID.fromString(query.get("uuid")));
                        answer = session == null || !sessions.containsKey(session) ? null : "\"" + session + "\"";
                        break;
                    case "POST /session/close":
                        answer = closeSession(UUID.fromString(query.get("session")));
                        break;
                    case "POST /emit":
                        answer = emit(body);
                        break;
                    case "GET /animation":
                        answer = new JSONObject(animations.getOrDefault(
                                UUID.fromString(query.get("session")), Map.of())).toString();
                        break;
                    case "GET /baseline":
                        answer = baselineMessage(query.get("robot"));
                        break;
                    default:
                        answer = null;
                }
            }
            if (answer == null) {
                status = 404;
                answer = "404";
            }
        } catch (RuntimeException | JSONException e) {
            status = 400;
            answer = "400";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String robotList() throws JSONException {
        JSONArray list = new JSONArray();
        for (String name : robots.keySet()) {
            list.put(new JSONObject().put("name", name).put("device", "Pepper"));
        }
        return list.toString();
    }

    private String openSession(String robot, UUID callerId) {
        if (!robots.containsKey(robot)) return "404";
        UUID session = sessionIds.get(callerId);
        if (session == null || !sessions.containsKey(session)) {
            session = UUID.randomUUID();
            sessionIds.put(callerId, session);
            sessions.put(session, robot);
        }
        return "200";
    }

    private String closeSession(UUID session) {
        if (sessions.remove(session) == null) return "404";
        animations.remove(session);
        sessionIds.values().remove(session);
        return "200";
    }

    private String emit(String body) throws JSONException {
        JSONObject message = new JSONObject(body);
        commands.add(message);
        if (echo != null) echo.println(message);
        JSONObject data = message.getJSONObject("data");
        JSONObject typeData = data.getJSONObject("typeData");
        UUID session = UUID.fromString(typeData.getString("sessionUUId"));
        String robot = sessions.get(session);
        if (robot == null) return "404";
        switch (data.getString("type")) {
            case "Audio":
                robots.get(robot).put("volumeLevel", typeData.getInt("audioValue"));
                break;
            case "SendAnimation":
                JSONArray sent = typeData.getJSONArray("animation");
                Map<String, Boolean> built = animations.computeIfAbsent(session, s -> new LinkedHashMap<>());
                for (int i = 0; i < sent.length(); i++) {
                    JSONObject animation = sent.getJSONObject(i);
                    if (!animation.getString("animation").isEmpty()) {
                        built.putIfAbsent(animation.getString("resId"), false);
                    }
                }
                break;
            case "BuildAnimation":
                Map<String, Boolean> known = animations.getOrDefault(session, new HashMap<>());
                String resId = String.valueOf(typeData.getInt("animationRId"));
                if (!known.containsKey(resId)) return "404";
                known.put(resId, true);
                break;
            default:
                // Movements, speech, interactions and app launches are only kept.
        }
        return "200";
    }

    /** The baseline message as the robot sends it to the RWS; null for an unknown robot. */
    private String baselineMessage(String robot) throws JSONException {
        if (!robots.containsKey(robot)) return null;
        JSONObject origin = new JSONObject().put("description", "Receiver").put("device", "Pepper").put("name", robot);
        return new JSONObject()
                .put("meta", new JSONObject().put("origin", origin).put("destination", new JSONObject()))
                .put("data", new JSONObject().put("type", "Baseline").put("typeData", robots.get(robot))
                        .put("misc", new JSONObject().put("createdAt", System.currentTimeMillis())))
                .toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    public static void main(String[] args) throws IOException, JSONException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String[] robotNames = args.length > 1 ? Arrays.copyOfRange(args, 1, args.length) : new String[] {"Robot A"};
        RwsStandIn rws = new RwsStandIn(port, robotNames).printCommandsTo(System.out).start();
        System.out.println("RWS stand-in on 127.0.0.1:" + rws.port() + " with robots " + Arrays.toString(robotNames));
    }
}
