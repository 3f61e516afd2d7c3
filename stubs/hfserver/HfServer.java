// Stand-in for the app's server: a small HTTP server on loopback serving the paths net.OkHttp uses.
package hfserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.ys.module.encrypt.AESUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Requests are POSTs whose form field "data" (the query parameter "data" for the avatar upload,
 * whose body is the image) is the hex text of AESUtils: decrypted it reads "path?key=value&...".
 * Answers are the JSON envelope {"code", "msg", "data"}: code 0 success, 1 refused (msg says
 * why), 401 no valid session. Login answers the session token in the "token" header; the calls
 * of a signed-in user send it back in the same header.
 *
 * It keeps accounts (email and password, or a third-party id), the verification codes it sent
 * (a run reads them with getSentCode, or from standard output when run by main), sessions,
 * profiles, the uploaded steps, sleep and heart rate of each account, the current app release
 * and the firmware per band model and protocol version with its image. Nothing is preset: the
 * release and firmware are what the run or test gives it.
 *
 * In a test: new HfServer().start(port) ... stop(). As a process:
 * java -cp classes:gson.jar hfserver.HfServer [port] [--app-version CODE URL]
 * [--firmware MODEL PROTOCOL NAME FWVERSION SOFTVERSION IMAGEFILE] [--page PATH HTMLFILE] [--token-lifetime SECONDS]
 */
public class HfServer {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAIL = 1;
    public static final int CODE_TOKEN_INVALID = 401;
    public static final int DEFAULT_PORT = 8866;

    private static final String[] DATA_KINDS = {"Step", "Sleep", "Hr"};

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private HttpServer server;
    private boolean printCodes;

    private final Map<String, Account> accountsByEmail = new HashMap<>();
    private final Map<String, Account> accountsByOpenId = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, byte[]> pages = new HashMap<>();
    private final Map<String, Firmware> firmwares = new HashMap<>();
    private long tokenLifetimeMillis = 30L * 24 * 60 * 60 * 1000;
    private int nextUserId = 10001;
    private JsonObject appVersion;

    private static class Account {
        String usrId;
        String email;
        String password;
        JsonObject profile = new JsonObject();
        /** kind ("Step", "Sleep", "Hr") → date ("yyyy-MM-dd") → that day's pack. */
        Map<String, TreeMap<String, Pack>> data = new HashMap<>();
    }

    private static class Pack {
        String dayData;
        /** Rows by their time (or sleep point's minute), so a row sent again replaces. */
        LinkedHashMap<String, JsonElement> detail = new LinkedHashMap<>();
    }

    private static class Session {
        Account account;
        long expiresAt;
    }

    private static class Firmware {
        JsonObject entity;
        byte[] image;
    }

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                HfServer.this.handle(exchange);
            }
        });
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The port it listens on (the one given to start, or the one picked for port 0). */
    public synchronized int getPort() {
        return server.getAddress().getPort();
    }

    /** The release curApp answers: versionCode and where it is had. */
    public synchronized void setAppVersion(int versionCode, String url) {
        appVersion = new JsonObject();
        appVersion.addProperty("version", String.valueOf(versionCode));
        appVersion.addProperty("url", url);
    }

    /** A web page the app opens (e.g. "watchpro_html/user_manual_cn.html"), served as given. */
    public synchronized void setPage(String path, byte[] html) {
        pages.put("/" + path, html);
    }

    /** The firmware lastFirmware answers for a band model and protocol version, and its image. */
    public synchronized void setFirmware(String model, String protocolVersion, String firmWareName,
                                         String firmWareVersion, String softVersion, byte[] image) {
        Firmware firmware = new Firmware();
        firmware.entity = new JsonObject();
        firmware.entity.addProperty("firmWareName", firmWareName);
        firmware.entity.addProperty("firmWareVersion", firmWareVersion);
        firmware.entity.addProperty("softVersion", softVersion);
        firmware.image = image;
        firmwares.put(model + "/" + protocolVersion, firmware);
    }

    /** The last verification code sent to this email, or null. */
    public synchronized String getSentCode(String email) {
        return sentCodes.get(email);
    }

    /** Ends every session: the next call that needs one is answered CODE_TOKEN_INVALID. */
    public synchronized void expireTokens() {
        sessions.clear();
    }

    /** How long a session lasts from its login. */
    public synchronized void setTokenLifetime(long millis) {
        tokenLifetimeMillis = millis;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            synchronized (this) {
                route(exchange, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange, byte[] body) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/file/")) {
            byte[] file = path.startsWith("/file/firmware/")
                    ? firmwareImage(path.substring("/file/firmware/".length()))
                    : files.get(path.substring("/file/".length()));
            if (file == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/octet-stream", file);
            }
            return;
        }
        if (pages.containsKey(path)) {
            send(exchange, 200, "text/html; charset=utf-8", pages.get(path));
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        String data;
        if (path.equals("/user/upload")) {
            data = formValue(exchange.getRequestURI().getRawQuery(), "data");
        } else {
            data = formValue(new String(body, StandardCharsets.UTF_8), "data");
        }
        Map<String, String> params = data == null ? new HashMap<String, String>() : decodeParams(data);
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";

        switch (path) {
            case "/user/sendCode":
                reply(exchange, sendCode(params.get("mobileOrEmail"), params.get("type")));
                return;
            case "/user/register":
                reply(exchange, register(params));
                return;
            case "/user/resetPswd":
                reply(exchange, resetPswd(params));
                return;
            case "/user/login": {
                Account account = accountsByEmail.get(params.get("account"));
                if (account == null || !account.password.equals(params.get("password"))) {
                    reply(exchange, fail("wrong account or password"));
                } else {
                    loggedIn(exchange, account);
                }
                return;
            }
            case "/user/thirdLogin": {
                String openId = params.get("loginType") + "/" + params.get("openId");
                Account account = accountsByOpenId.get(openId);
                if (account == null) {
                    account = newAccount(null, null);
                    accountsByOpenId.put(openId, account);
                }
                loggedIn(exchange, account);
                return;
            }
            case "/app/curApp":
                reply(exchange, success(appVersion));
                return;
            case "/app/lastFirmware": {
                String key = params.get("model") + "/" + params.get("protocolVersion");
                Firmware firmware = firmwares.get(key);
                JsonObject entity = null;
                if (firmware != null) {
                    entity = firmware.entity.deepCopy();
                    entity.addProperty("url", host + "file/firmware/" + key);
                }
                reply(exchange, success(entity));
                return;
            }
            default:
                break;
        }

        if (!path.equals("/user/updateInfo") && !path.equals("/user/upload") && !path.startsWith("/data/")) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        Account account = sessionAccount(exchange.getRequestHeaders().getFirst("token"));
        if (account == null) {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", CODE_TOKEN_INVALID);
            answer.addProperty("msg", "login expired, please log in again");
            reply(exchange, answer);
            return;
        }
        switch (path) {
            case "/user/updateInfo":
                reply(exchange, success(updateInfo(account, params)));
                return;
            case "/user/upload": {
                String name = "avatar/" + account.usrId + "_" + UUID.randomUUID();
                files.put(name, body);
                reply(exchange, success(gson.toJsonTree(host + "file/" + name)));
                return;
            }
            default:
                break;
        }
        for (String kind : DATA_KINDS) {
            if (path.equals("/data/upload" + kind)) {
                upload(account, kind, params);
                reply(exchange, success(null));
                return;
            }
            if (path.equals("/data/query" + kind)) {
                reply(exchange, success(query(account, kind, params.get("startDate"), params.get("endDate"))));
                return;
            }
        }
        send(exchange, 404, "text/plain", new byte[0]);
    }

    private JsonObject sendCode(String email, String type) {
        boolean registered = accountsByEmail.containsKey(email);
        if ("REGISTER".equals(type) && registered) {
            return fail("this account is already registered");
        }
        if (!"REGISTER".equals(type) && !registered) {
            return fail("this account is not registered");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(type + "/" + email, code);
        sentCodes.put(email, code);
        if (printCodes) {
            System.out.println("code sent to " + email + " (" + type + "): " + code);
        }
        return success(null);
    }

    /** True, and the code used up, when code is the one last sent to email for type. */
    private boolean takeCode(String type, String email, String code) {
        String key = type + "/" + email;
        if (code == null || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private JsonObject register(Map<String, String> params) {
        String email = params.get("mobileOrEmail");
        if (accountsByEmail.containsKey(email)) {
            return fail("this account is already registered");
        }
        if (!takeCode("REGISTER", email, params.get("smsCode"))) {
            return fail("wrong verification code");
        }
        Account account = newAccount(email, params.get("password"));
        accountsByEmail.put(email, account);
        return success(account.profile);
    }

    private JsonObject resetPswd(Map<String, String> params) {
        String email = params.get("mobileOrEmail");
        Account account = accountsByEmail.get(email);
        if (account == null) {
            return fail("this account is not registered");
        }
        if (!takeCode("RESET_PSWD", email, params.get("smsCode"))) {
            return fail("wrong verification code");
        }
        account.password = params.get("password");
        return success(null);
    }

    private Account newAccount(String email, String password) {
        Account account = new Account();
        account.usrId = String.valueOf(nextUserId++);
        account.email = email;
        account.password = password;
        account.profile.addProperty("usrId", account.usrId);
        if (email != null) {
            account.profile.addProperty("email", email);
        }
        return account;
    }

    private void loggedIn(HttpExchange exchange, Account account) throws IOException {
        Session session = new Session();
        session.account = account;
        session.expiresAt = System.currentTimeMillis() + tokenLifetimeMillis;
        String token = UUID.randomUUID().toString();
        sessions.put(token, session);
        exchange.getResponseHeaders().set("token", token);
        reply(exchange, success(account.profile));
    }

    private Account sessionAccount(String token) {
        Session session = token == null ? null : sessions.get(token);
        if (session == null) {
            return null;
        }
        if (System.currentTimeMillis() >= session.expiresAt) {
            sessions.remove(token);
            return null;
        }
        return session.account;
    }

    /** Sets each profile field the request gives a value for; an empty value leaves it. */
    private JsonObject updateInfo(Account account, Map<String, String> params) {
        JsonObject profile = account.profile;
        for (String key : new String[]{"nickName", "birthday", "avatar", "aimStep"}) {
            if (!isEmpty(params.get(key))) {
                profile.addProperty(key, params.get(key));
            }
        }
        if (!isEmpty(params.get("sex"))) {
            profile.addProperty("gender", params.get("sex"));
        }
        for (String key : new String[]{"height", "weight"}) {
            if (!isEmpty(params.get(key))) {
                profile.addProperty(key, Integer.valueOf(params.get(key)));
            }
        }
        return profile;
    }

    private void upload(Account account, String kind, Map<String, String> params) {
        TreeMap<String, Pack> days = account.data.get(kind);
        if (days == null) {
            days = new TreeMap<>();
            account.data.put(kind, days);
        }
        String date = params.get("dateStr");
        Pack pack = days.get(date);
        if (pack == null) {
            pack = new Pack();
            days.put(date, pack);
        }
        if (!isEmpty(params.get("dayData"))) {
            pack.dayData = params.get("dayData");
        }
        if (!isEmpty(params.get("detailData"))) {
            for (JsonElement row : JsonParser.parseString(params.get("detailData")).getAsJsonArray()) {
                JsonObject object = row.getAsJsonObject();
                String key = object.has("time") ? object.get("time").getAsString()
                        : String.valueOf(object.get("timeOffset"));
                pack.detail.put(key, row);
            }
        }
    }

    private JsonArray query(Account account, String kind, String startDate, String endDate) {
        JsonArray list = new JsonArray();
        TreeMap<String, Pack> days = account.data.get(kind);
        if (days == null || startDate == null || endDate == null || startDate.compareTo(endDate) > 0) {
            return list;
        }
        for (Map.Entry<String, Pack> entry : days.subMap(startDate, true, endDate, true).entrySet()) {
            JsonArray detail = new JsonArray();
            for (JsonElement row : entry.getValue().detail.values()) {
                detail.add(row);
            }
            JsonObject pack = new JsonObject();
            pack.addProperty("userId", account.usrId);
            pack.addProperty("dateStr", entry.getKey());
            pack.addProperty("dayData", entry.getValue().dayData);
            pack.addProperty("detailData", detail.toString());
            list.add(pack);
        }
        return list;
    }

    private byte[] firmwareImage(String key) {
        Firmware firmware = firmwares.get(key);
        return firmware == null ? null : firmware.image;
    }

    /** "path?key=value&key=value" from the hex text: the pairs, split at the first '='. */
    private static Map<String, String> decodeParams(String hex) {
        String text = AESUtils.decrypt(AESUtils.parseHexStr2Byte(hex));
        Map<String, String> params = new HashMap<>();
        int query = text.indexOf('?');
        if (query < 0) {
            return params;
        }
        String last = null;
        for (String pair : text.substring(query + 1).split("&", -1)) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                last = pair.substring(0, eq);
                params.put(last, pair.substring(eq + 1));
            } else if (last != null) {
                // The pairs are joined unescaped: a piece without '=' is the rest of a value with '&'.
                params.put(last, params.get(last) + "&" + pair);
            }
        }
        return params;
    }

    /** The value of key in an application/x-www-form-urlencoded text, or null. */
    private static String formValue(String form, String key) throws UnsupportedEncodingException {
        if (form == null) {
            return null;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(key)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private JsonObject success(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", CODE_SUCCESS);
        answer.addProperty("msg", "success");
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", CODE_FAIL);
        answer.addProperty("msg", msg);
        return answer;
    }

    private void reply(HttpExchange exchange, JsonObject answer) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static void main(String[] args) throws IOException {
        HfServer hfServer = new HfServer();
        hfServer.printCodes = true;
        int port = DEFAULT_PORT;
        Iterator<String> it = Arrays.asList(args).iterator();
        while (it.hasNext()) {
            String arg = it.next();
            if (arg.equals("--app-version")) {
                hfServer.setAppVersion(Integer.parseInt(it.next()), it.next());
            } else if (arg.equals("--firmware")) {
                hfServer.setFirmware(it.next(), it.next(), it.next(), it.next(), it.next(),
                        Files.readAllBytes(Paths.get(it.next())));
            } else if (arg.equals("--page")) {
                hfServer.setPage(it.next(), Files.readAllBytes(Paths.get(it.next())));
            } else if (arg.equals("--token-lifetime")) {
                hfServer.setTokenLifetime(Long.parseLong(it.next()) * 1000);
            } else {
                port = Integer.parseInt(arg);
            }
        }
        hfServer.start(port);
        System.out.println("server listening on http://127.0.0.1:" + hfServer.getPort() + "/");
    }
}
