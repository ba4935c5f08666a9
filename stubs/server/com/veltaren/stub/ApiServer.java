/*
 * Stand-in for the app's API server (its backend, which can't be had here): a small HTTP server on
 * 127.0.0.1 that answers every call of UdemyAPI and UdemyAPI20 from the state its caller seeds
 * (users, courses, each user's current and archived courses, flagged users, the visitors' country)
 * and records what the app sends (visit queries, enrolments, device parameters).
 */
package com.veltaren.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    public static class Account {
        public final long id;
        public final String email;
        final String password;
        final String accessToken;
        public final List<Long> courses = new ArrayList<>();
        public final List<Long> archived = new ArrayList<>();

        Account(long id, String email, String password, String accessToken) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.accessToken = accessToken;
        }
    }

    static class Course {
        final long id;
        final String title;
        final String localPriceCurrencyCode;
        final Long localPriceAmountMicros;

        Course(long id, String title, String localPriceCurrencyCode, Long localPriceAmountMicros) {
            this.id = id;
            this.title = title;
            this.localPriceCurrencyCode = localPriceCurrencyCode;
            this.localPriceAmountMicros = localPriceAmountMicros;
        }
    }

    private static final Pattern COURSE = Pattern.compile("/api-2.0/courses/(\\d+)(/enroll-paid)?");
    private static final Pattern FRAUD_CHECK = Pattern.compile("/api-2.0/users/(\\d+)/fraud-check");
    private static final Pattern DEVICE_PARAMETERS = Pattern.compile("/api-2.0/device-parameters/(\\w+)");

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<Long, Course> courses = new HashMap<>();
    private final Set<Long> flaggedUsers = new HashSet<>();
    private final Set<String> visitors = new HashSet<>();
    private int visits;
    /** The country every visit is seen from. */
    public String country = "US";

    public final List<Map<String, String>> visitQueries = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final List<Map<String, String>> enrolments = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final Map<String, String> deviceParameters = Collections.synchronizedMap(new HashMap<String, String>());

    public ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Account addUser(long id, String email, String password, String accessToken) {
        Account account = new Account(id, email, password, accessToken);
        accounts.put(email, account);
        return account;
    }

    public synchronized void addCourse(long id, String title, String currencyCode, Long priceMicros) {
        courses.put(id, new Course(id, title, currencyCode, priceMicros));
    }

    public synchronized void flagUser(long userId) {
        flaggedUsers.add(userId);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Account me = null;
        for (Account account : accounts.values()) {
            if (("Bearer " + account.accessToken).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                me = account;
            }
        }
        Matcher course = COURSE.matcher(path);
        Matcher fraudCheck = FRAUD_CHECK.matcher(path);
        Matcher deviceParameters = DEVICE_PARAMETERS.matcher(path);

        if (path.equals("/api-2.0/auth/login")) {
            Map<String, String> login = form(body);
            Account account = accounts.get(login.get("email"));
            if (account == null || !account.password.equals(login.get("password"))) {
                reply(exchange, 400, Collections.singletonMap("detail", "Wrong e-mail or password."));
            } else {
                reply(exchange, 200, user(account, true));
            }
        } else if (path.equals("/api-2.0/visits/me")) {
            visitQueries.add(query);
            String visitor = cookies(exchange).get("__udmyvstr");
            if (visitor == null || !visitors.contains(visitor)) {
                visitor = "visitor-" + (visitors.size() + 1);
                visitors.add(visitor);
            }
            Map<String, Object> visit = new LinkedHashMap<>();
            visit.put("hash", "visit-" + ++visits);
            visit.put("visitor", Collections.singletonMap("hash", visitor));
            visit.put("country", Collections.singletonMap("id", country));
            reply(exchange, 200, visit);
        } else if (course.matches() && course.group(2) == null) {
            Course found = courses.get(Long.valueOf(course.group(1)));
            reply(exchange, found == null ? 404 : 200, found);
        } else if (deviceParameters.matches()) {
            this.deviceParameters.put(deviceParameters.group(1), body);
            reply(exchange, 200, Collections.emptyMap());
        } else if (me == null) {
            reply(exchange, 401, Collections.singletonMap("detail", "Authentication credentials were not provided."));
        } else if (path.equals("/api-2.0/users/me")) {
            reply(exchange, 200, user(me, false));
        } else if (path.equals("/api-2.0/users/me/subscribed-courses")) {
            reply(exchange, 200, page(me.courses, query));
        } else if (path.equals("/api-2.0/users/me/archived-courses")) {
            reply(exchange, 200, page(me.archived, query));
        } else if (fraudCheck.matches()) {
            long userId = Long.parseLong(fraudCheck.group(1));
            reply(exchange, flaggedUsers.contains(userId) ? 200 : 404, Collections.singletonMap("id", userId));
        } else if (course.matches()) {
            long courseId = Long.parseLong(course.group(1));
            Map<String, String> enrolment = form(body);
            enrolments.add(enrolment);
            if (!courses.containsKey(courseId)) {
                reply(exchange, 404, Collections.singletonMap("detail", "Not found."));
            } else if (me.courses.contains(courseId) || me.archived.contains(courseId)) {
                reply(exchange, 400, Collections.singletonMap("detail", "You are already enrolled in this course."));
            } else {
                me.courses.add(0, courseId);
                reply(exchange, 201, courses.get(courseId));
            }
        } else {
            reply(exchange, 404, Collections.singletonMap("detail", "Not found."));
        }
    }

    private Map<String, Object> user(Account account, boolean withToken) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", account.id);
        user.put("email", account.email);
        if (withToken) {
            user.put("accessToken", account.accessToken);
        }
        return user;
    }

    /** The page that the query asks for, cut from the ids, with their full count. */
    private Map<String, Object> page(List<Long> ids, Map<String, String> query) {
        int size = Integer.parseInt(query.get("page_size"));
        int from = Math.min(ids.size(), (Integer.parseInt(query.get("page")) - 1) * size);
        List<Course> results = new ArrayList<>();
        for (Long id : ids.subList(from, Math.min(ids.size(), from + size))) {
            results.add(courses.get(id));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("count", ids.size());
        page.put("results", results);
        return page;
    }

    private static Map<String, String> cookies(HttpExchange exchange) {
        Map<String, String> cookies = new HashMap<>();
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        for (String cookie : header == null ? new String[0] : header.split(";\\s*")) {
            String[] pair = cookie.split("=", 2);
            cookies.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        return cookies;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : encoded == null || encoded.isEmpty() ? new String[0] : encoded.split("&")) {
            String[] parts = pair.split("=", 2);
            values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    private void reply(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] out = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }
}
