/*
 * Stand-in for the sign-in backend (the real one cannot be had here): a small HTTP server on this
 * machine's loopback with in-memory accounts, serving exactly the requests the SDK sends
 * (POST /account/{op}, form fields; answers {"code", "message", "data"}).
 */
package com.ss.union.game.sdk.stub;

import com.bytedance.sdk.account.platform.onekey.OnekeyLoginService;
import com.bytedance.sdk.open.aweme.TikTokOpenApiFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Codes: 0 success; 10001 unknown or expired token; 50000 real-name verification needed before a
 * visitor may sign in (when realNameRequired); 2000x wrong input.
 */
public class SignInServer {
    public volatile boolean realNameRequired;
    private final HttpServer server;
    private final Random random = new Random();
    private final Map<String, JSONObject> accounts = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> byPhone = new HashMap<>();
    private final Map<String, String> byDouyin = new HashMap<>();
    private final Map<String, String> visitors = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();

    private static class Answer extends Exception {
        final int code;

        Answer(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private SignInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/account/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JSONObject reply = new JSONObject();
                try {
                    String op = exchange.getRequestURI().getPath().substring("/account/".length());
                    JSONObject data;
                    synchronized (SignInServer.this) {
                        data = serve(op, form(exchange.getRequestBody()));
                    }
                    reply.put("code", 0).put("message", "success").put("data", data);
                } catch (Answer a) {
                    put(reply, "code", a.code);
                    put(reply, "message", a.getMessage());
                } catch (Exception e) {
                    put(reply, "code", 500);
                    put(reply, "message", String.valueOf(e));
                }
                byte[] out = reply.toString().getBytes("UTF-8");
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, out.length);
                OutputStream body = exchange.getResponseBody();
                body.write(out);
                body.close();
            }
        });
        server.start();
    }

    public static SignInServer start() throws IOException {
        return new SignInServer();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The SMS code last sent to a number, as the phone would show it.
     */
    public synchronized String lastCode(String areaCode, String mobile) {
        return codes.get(areaCode + mobile);
    }

    /**
     * Every session issued so far ends, as when tokens expire.
     */
    public synchronized void expireSessions() {
        tokens.clear();
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception ignore) {
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private JSONObject serve(String op, Map<String, String> f) throws Exception {
        String did = f.get("did");
        switch (op) {
            case "visitor_login":
                if (realNameRequired && !verified.contains(did)) {
                    throw new Answer(50000, "根据国家规定，请先完成实名认证");
                }
                String visitor = visitors.get(did);
                if (visitor == null) {
                    visitor = create("guest", null);
                    visitors.put(did, visitor);
                }
                return signIn(visitor, did);
            case "token_login":
                return user(account(f.get("token")), f.get("token"), did);
            case "send_code":
                String mobile = f.get("mobile");
                if (mobile == null || !mobile.matches("\\d{6,15}")) {
                    throw new Answer(20000, "手机号格式错误");
                }
                codes.put(f.get("area_code") + mobile, String.format("%06d", random.nextInt(1000000)));
                return new JSONObject().put("status", byPhone.containsKey(mobile) ? 1 : 0);
            case "sms_login":
                String code = codes.get(f.get("area_code") + f.get("mobile"));
                if (code == null || !code.equals(f.get("code"))) {
                    throw new Answer(20001, "验证码错误");
                }
                codes.remove(f.get("area_code") + f.get("mobile"));
                return signInBy(byPhone, f.get("mobile"), "phone", f.get("bind_token"), did);
            case "onekey_login":
                String phone = OnekeyLoginService.exchange(f.get("carrier_token"));
                if (phone == null) {
                    throw new Answer(20002, "本机号码认证失败");
                }
                return signInBy(byPhone, phone, "cloud_phone", f.get("bind_token"), did);
            case "douyin_login":
                String douyin = TikTokOpenApiFactory.exchange(f.get("auth_code"));
                if (douyin == null) {
                    throw new Answer(20003, "抖音授权失败");
                }
                return signInBy(byDouyin, douyin, "douyin", f.get("bind_token"), did);
            case "close":
                JSONObject closed = account(f.get("token"));
                accounts.remove(closed.getString("open_id"));
                tokens.values().remove(closed.getString("open_id"));
                byPhone.values().remove(closed.getString("open_id"));
                byDouyin.values().remove(closed.getString("open_id"));
                visitors.values().remove(closed.getString("open_id"));
                return new JSONObject();
            case "query":
                return user(account(f.get("token")), f.get("token"), did);
            case "unbind":
                JSONObject bound = account(f.get("token"));
                if (!bound.has("mobile")) {
                    throw new Answer(20006, "当前账号未绑定手机号");
                }
                byPhone.remove(bound.remove("mobile").toString());
                bound.put("login_type", "guest");
                visitors.put(did, bound.getString("open_id"));
                return user(bound, f.get("token"), did);
            case "nickname":
                String nickname = f.get("nickname");
                if (nickname == null || nickname.length() < 2 || nickname.length() > 12) {
                    throw new Answer(20004, "昵称需为2到12个字");
                }
                account(f.get("token")).put("nickname", nickname);
                return new JSONObject();
            case "real_name":
                String id = f.get("id_number");
                if (f.get("name") == null || f.get("name").length() < 2 || id == null || !id.matches("\\d{17}[\\dXx]")) {
                    throw new Answer(20007, "身份信息有误");
                }
                verified.add(did);
                if (tokens.containsKey(f.get("token"))) {
                    verified.add(tokens.get(f.get("token")));
                }
                int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(id.substring(6, 10));
                return new JSONObject().put("is_adult", age >= 18);
            default:
                throw new Answer(404, "unknown request " + op);
        }
    }

    private String create(String loginType, String mobile) throws Exception {
        String openId = UUID.randomUUID().toString().replace("-", "");
        JSONObject account = new JSONObject().put("open_id", openId).put("login_type", loginType);
        if (mobile != null) {
            account.put("mobile", mobile);
        }
        accounts.put(openId, account);
        return openId;
    }

    /**
     * Signs in the account of that phone or Douyin id, creating it; with bind_token the visitor of
     * that token takes it instead and keeps its open_id.
     */
    private JSONObject signInBy(Map<String, String> index, String key, String loginType, String bindToken, String did) throws Exception {
        String openId = index.get(key);
        if (bindToken != null) {
            JSONObject visitor = account(bindToken);
            if (!"guest".equals(visitor.getString("login_type"))) {
                throw new Answer(20005, "当前账号无需绑定");
            }
            if (openId != null) {
                throw new Answer(20005, "该账号已绑定其他游戏账号");
            }
            openId = visitor.getString("open_id");
            visitor.put("login_type", loginType);
            if (index == byPhone) {
                visitor.put("mobile", key);
            }
            visitors.values().remove(openId);
        } else if (openId == null) {
            openId = create(loginType, index == byPhone ? key : null);
        }
        index.put(key, openId);
        return signIn(openId, did);
    }

    private JSONObject signIn(String openId, String did) throws Exception {
        String token = UUID.randomUUID().toString();
        tokens.put(token, openId);
        return user(accounts.get(openId), token, did);
    }

    private JSONObject account(String token) throws Answer {
        String openId = token == null ? null : tokens.get(token);
        if (openId == null || !accounts.containsKey(openId)) {
            throw new Answer(10001, "登录已失效，请重新登录");
        }
        return accounts.get(openId);
    }

    private JSONObject user(JSONObject account, String token, String did) throws Exception {
        String mobile = account.optString("mobile");
        boolean guest = "guest".equals(account.getString("login_type"));
        return new JSONObject().put("open_id", account.getString("open_id")).put("login_type", account.getString("login_type"))
                .put("token", token).put("nickname", account.optString("nickname"))
                .put("mobile", mobile.length() > 7 ? mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4) : mobile)
                .put("need_real_name", realNameRequired && !guest && !verified.contains(did) && !verified.contains(account.getString("open_id")));
    }
}
