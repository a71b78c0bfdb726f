// The replacement for the app's backend (https://api.example/suibianjie/<path>.htm), which can't be had.
// The app reaches it through Java's proxy settings (useAsProxy): an https request opens a CONNECT tunnel to an
// internal https server with a self-signed certificate for api.example, made once per JVM (clients trust it
// through trusting()), and arrives in origin form; a plain http request (images) arrives with the
// full URL on the request line and goes to an internal http server. Both serve the same handler. Every reply
// is HTTP 200 with a JSON object whose "code" is a quoted string: "200" on success, otherwise the failure code
// the app's callers test, and a "msg". Users, codes, tokens, profiles, comments, applications and counts live
// in memory (Accounts, Catalog); the catalogue comes from data.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class ApiServer {

    /** The catalogue, relative to the project directory (where Maven and the start command run). */
    static final String DATA_FILE = "stubs/server/data.json";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A request refused with one of the codes the app tests. */
    static final class Refused extends RuntimeException {
        final String code;

        Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The server's certificate for api.example, one for every server of this JVM. */
    private static final HeldCertificate CERTIFICATE = new HeldCertificate.Builder()
            .commonName("api.example").addSubjectAlternativeName("api.example").build();
    private static final HandshakeCertificates CLIENT_CERTIFICATES = new HandshakeCertificates.Builder()
            .addTrustedCertificate(CERTIFICATE.certificate()).build();

    private final ServerSocket front;
    private final HttpServer http;
    private final HttpsServer https;
    private final Accounts accounts = new Accounts();
    private final Catalog catalog;

    private ApiServer(int port) throws IOException {
        catalog = new Catalog(Paths.get(DATA_FILE));
        http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/", this::handle);
        https = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(
                new HandshakeCertificates.Builder().heldCertificate(CERTIFICATE).build().sslContext()));
        https.createContext("/", this::handle);
        front = new ServerSocket();
        front.bind(new InetSocketAddress("localhost", port));
    }

    /** Starts on the port, or on a free one for 0. */
    public static ApiServer start(int port) {
        try {
            ApiServer server = new ApiServer(port);
            server.http.start();
            server.https.start();
            daemon(server::accept);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        close(front);
        http.stop(0);
        https.stop(0);
    }

    /** Sends this JVM's http and https requests, whatever host they name, to this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(port()));
    }

    /** The client being built, set to trust this server's certificate. */
    public static OkHttpClient.Builder trusting(OkHttpClient.Builder client) {
        return client.sslSocketFactory(CLIENT_CERTIFICATES.sslSocketFactory(), CLIENT_CERTIFICATES.trustManager());
    }

    /** The last code sent to the phone, as written to the log. */
    public synchronized String lastSmsCode(String phone) {
        return accounts.lastSmsCode(phone);
    }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ApiServer port " + server.port());
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                daemon(() -> forward(client));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** One proxy connection: a CONNECT is tunnelled to the https server, anything else goes to the http server. */
    private void forward(Socket client) {
        Socket inner = null;
        try {
            byte[] head = head(client.getInputStream());
            boolean tunnel = new String(head, StandardCharsets.ISO_8859_1).startsWith("CONNECT ");
            inner = new Socket("localhost", (tunnel ? https : http).getAddress().getPort());
            if (tunnel) {
                client.getOutputStream().write(
                        "HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            } else {
                inner.getOutputStream().write(head);
            }
            Socket to = inner;
            daemon(() -> pipe(to, client));
            pipe(client, inner);
        } catch (IOException e) {
            close(client);
            close(inner);
        }
    }

    /** The request head with its blank line, read a byte at a time so that nothing after it is taken. */
    private static byte[] head(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            head.write(b);
            if (b == '\n' && head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                break;
            }
        }
        return head.toByteArray();
    }

    /** Copies until either side ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // one side closed
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "api-proxy");
        thread.setDaemon(true);
        thread.start();
    }

    static JsonObject reply(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject reply;
        int status = 200;
        synchronized (this) {
            try {
                reply = route(endpoint(path), params(exchange));
                if (reply == null) {
                    status = 404;
                    reply = reply("404", "接口不存在");
                }
            } catch (Refused e) {
                reply = reply(e.code, e.getMessage());
            } catch (JsonParseException | IllegalArgumentException e) {
                reply = reply("2", "请求参数错误");
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = reply("5", "服务器异常,请稍后重试");
            }
        }
        System.out.println("[api] " + exchange.getRequestMethod() + " " + path + " -> " + reply.get("code").getAsString());
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** "login/doLogin.htm" from ".../suibianjie/login/doLogin.htm". */
    private static String endpoint(String path) {
        String context = "/suibianjie/";
        return path.startsWith(context) ? path.substring(context.length()) : "";
    }

    private JsonObject route(String endpoint, Map<String, String> p) {
        switch (endpoint) {
            case "login/askSMS2.htm":
                return accounts.sendCode(p.get("phone"), p.get("type"), p.get("pTag"), p.get("iTag"));
            case "login/doRegister.htm":
                return accounts.register(p.get("phone"), p.get("code"), p.get("pwd"), p.get("type"));
            case "login/doRegisterForNewVersion.htm":
                return accounts.loginByCode(p.get("phone"), p.get("code"));
            case "login/doLogin.htm":
                return accounts.login(p.get("token"), p.get("phone"), p.get("pwd"));
            case "userInfo/addUserInfo.htm":
                return accounts.saveProfile(json(p.get("user"), "4"));
            case "userInfo/getUserInfo.htm":
                return accounts.profile(p.get("loginId"));
            case "comment/addComment.htm":
                return addComment(p.get("comment"), p.get("pTag"), p.get("iTag"));
            case "application/recordApplication.htm":
                return catalog.recordApplication(user(p.get("loginId")), p.get("productId"));
            case "application/getLatelyRecord.htm":
                return catalog.records(user(p.get("loginId")));
            case "product/getProduct.htm":
                return catalog.productList(p.get("minSum"), p.get("maxSum"), p.get("keyword"));
            case "index/queryProduct.htm":
                return catalog.recommend(json(p.get("product"), "2"));
            case "strateg/getProductSuccess.htm":
                return catalog.successRanking(p.get("minSum"), p.get("maxSum"), p.get("keyword"));
            case "strateg/getPatformNewAdd.htm":
                return catalog.newPlatforms(p.get("minSum"), p.get("maxSum"), p.get("keyword"));
            case "index/getIndexInfo.htm":
                return catalog.homePage();
            case "index/getUserFireInfo.htm":
                return catalog.news();
            case "bank/getBankIndex.htm":
                return catalog.bankIndex();
            case "bank/getQueryUrlForCredit.htm":
                return catalog.cardQueries();
            case "strateg/getStrategInfo.htm":
                return catalog.strategyPage();
            case "product/getHotWord.htm":
                return catalog.hotWords();
            case "tag/getTag.htm":
                return catalog.tags(p.get("type"));
            case "message/getMessage.htm":
                return catalog.messages();
            case "message/getVersion.htm":
                return catalog.messageVersion();
            case "about/app.htm":
                return catalog.version();
            case "behaviorInfo/addClickNum.htm":
                return catalog.count("click " + required(p, "packageName") + " type " + required(p, "type"));
            case "behaviorInfo/addInfoNum.htm":
                return catalog.count("info " + required(p, "packageName") + " user " + required(p, "loginId"));
            case "install/install.htm":
                return catalog.count("install " + required(p, "packageName") + " channel " + p.get("channelName"));
            default:
                return null;
        }
    }

    /** Codes AddEvaluationPresenter tests: 2 bad comment, 3 bad signature, 4 unknown user. */
    private JsonObject addComment(String text, String pTag, String iTag) {
        JsonObject comment = json(text, "2");
        if (!comment.has("productId") || catalog.product(comment.get("productId").getAsString()) == null) {
            throw new Refused("2", "评论的产品不存在");
        }
        Accounts.User user = comment.has("loginId") ? accounts.user(comment.get("loginId").getAsString()) : null;
        if (user == null) {
            throw new Refused("4", "用户不存在");
        }
        if (!Accounts.signed(user.phone, pTag, iTag)) {
            throw new Refused("3", "签名校验失败");
        }
        return catalog.addComment(comment);
    }

    private Accounts.User user(String loginId) {
        Accounts.User user = loginId == null ? null : accounts.user(loginId);
        if (user == null) {
            throw new Refused("2", "用户不存在");
        }
        return user;
    }

    private static JsonObject json(String text, String failure) {
        try {
            return JsonParser.parseString(text == null ? "" : text).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new Refused(failure, "数据格式有误");
        }
    }

    private static String required(Map<String, String> p, String key) {
        String value = p.get(key);
        if (Accounts.isEmpty(value)) {
            throw new Refused("2", "请求参数错误");
        }
        return value;
    }

    /** The query string and the form body (application/x-www-form-urlencoded, UTF-8). */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        parse(new String(body.toByteArray(), StandardCharsets.UTF_8), params);
        return params;
    }

    private static void parse(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }
}
