/*
 * Stand-in for the app's backend (the placeholder *.example hosts and the face API host): not the real
 * server. A small HTTP server on the JDK's com.sun.net.httpserver that answers the app's endpoints by path
 * (any host, case-insensitive) from the JSON data files in stubs/server/data, and keeps in memory what the
 * app sends. Each data file holds "tables" (lists of records) and "routes" (path -> behaviour); the
 * behaviours are described at reply() below. Start it in-process with PortalServer.start(port), or alone:
 *   java -cp target/test-classes stubserver.PortalServer [port]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PortalServer {

    private static final Pattern DATE = Pattern.compile("\\$date\\(([-+]?\\d+)(?:,([^)]*))?\\)");

    private final HttpServer http;
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> routes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();
    private final File uploads;
    private final File dataDir;

    private PortalServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        reset();
        uploads = Files.createTempDirectory("stub-uploads").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Reloads the data files: what the app sent is dropped and every session ends. */
    public synchronized void reset() throws IOException {
        tables.clear();
        routes.clear();
        sessions.clear();
        File[] files = dataDir.listFiles((d, n) -> n.endsWith(".json"));
        Arrays.sort(files);
        for (File f : files) {
            Map<String, Object> data = map(expandDates(Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))));
            for (Map.Entry<String, Object> t : map(data.getOrDefault("tables", new LinkedHashMap<>())).entrySet()) {
                tables.computeIfAbsent(t.getKey(), k -> new ArrayList<>()).addAll(list(t.getValue()));
            }
            for (Map.Entry<String, Object> r : map(data.getOrDefault("routes", new LinkedHashMap<>())).entrySet()) {
                routes.put(r.getKey(), map(r.getValue()));
            }
        }
    }

    /** Starts on the given port (0: a free one) with the data in stubs/server/data. */
    public static PortalServer start(int port) throws IOException {
        return new PortalServer(port, new File("stubs/server/data"));
    }

    public static void main(String[] args) throws IOException {
        PortalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stand-in server on " + server.url() + " (run the app with -Dportal.server=" + server.url() + ")");
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The records of a table as the server holds them now (what the app sent included). */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.toLowerCase(Locale.ROOT).startsWith("/upload/")) {
                File f = new File(uploads, new File(path).getName());
                send(ex, 200, f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0], "application/octet-stream", null);
                return;
            }
            Map<String, Object> params = params(ex);
            Map<String, Object> route = routes.get(path + "?method=" + params.get("method"));
            if (route == null) {
                route = routes.get(path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path);
            }
            if (route == null) {
                send(ex, 404, Json.write(envelope(0, "no such endpoint: " + path)).getBytes(StandardCharsets.UTF_8), "application/json", null);
                return;
            }
            String token = ex.getRequestHeaders().getFirst("ASPXAUTH");
            Map<String, Object> user = token == null ? null : sessions.get(token);
            Object body;
            String[] newToken = new String[1];
            if (Boolean.TRUE.equals(route.get("auth")) && user == null) {
                body = envelope(401, "登录已失效，请重新登录");
            } else {
                synchronized (this) {
                    body = reply(route, params, user, newToken);
                }
            }
            String charset = String.valueOf(route.getOrDefault("charset", "UTF-8"));
            byte[] out = body instanceof String ? ((String) body).getBytes(charset) : Json.write(body).getBytes(StandardCharsets.UTF_8);
            send(ex, 200, out, body instanceof String ? "text/plain; charset=" + charset : "application/json; charset=utf-8", newToken[0]);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, Json.write(envelope(0, String.valueOf(e))).getBytes(StandardCharsets.UTF_8), "application/json", null);
        }
    }

    private static void send(HttpExchange ex, int code, byte[] out, String type, String token) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        if (token != null) {
            ex.getResponseHeaders().add("ASPXAUTH", token);
        }
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Query, form, JSON-object and multipart fields, by case-insensitive name; an uploaded file under "$file". */
    private Map<String, Object> params(HttpExchange ex) throws IOException {
        Map<String, Object> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        decodeForm(ex.getRequestURI().getRawQuery(), params);
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(raw, type.substring(type.indexOf("boundary=") + 9), params);
        } else {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                params.putAll(map(Json.parse(text)));
            } else if (text.startsWith("[")) {
                params.put("$body", Json.parse(text));
            } else {
                decodeForm(text, params);
            }
        }
        return params;
    }

    private static void decodeForm(String form, Map<String, Object> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] raw, String boundary, Map<String, Object> params) throws IOException {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (file.find()) {
                String sent = new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                File saved = new File(uploads, UUID.randomUUID().toString().substring(0, 8) + "-" + new File(sent).getName());
                Files.write(saved.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
                params.put("$file", saved);
            } else {
                params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    // ---------------------------------------------------------------- behaviours

    /**
     * A route: {"op": ..., "table": ..., "auth": true|false, "reply": template, ...}. Ops:
     * list   - records of the table that pass "filter" {Field: Param} (equal; a missing, empty or "all"
     *          listed param value doesn't filter), "match" {Field: Param} (contains) and "where"
     *          {Field: value}; ordered by the field named by the "sort" param (default "Sort"; descending when
     *          Order=desc); paged by Page/PageIndex and Rows/PageSize; binds $rows and $total.
     * detail - the record whose "key" field (default Id) equals the param of the same name; binds $record
     *          (its fields named in "msdates", dates like yyyy-MM-dd HH:mm, go out as /Date(milliseconds)/).
     *          Records that list and detail answer carry the "with" {Field: value} fields, worked out for each
     *          record (filters see them), and [] for a field that holds a list in other records of the table.
     * create - a new record from the params plus "set" {Field: value}, with the next Id; binds $record.
     * edit   - updates the record found by key with the params plus "set"; binds $record.
     * delete - removes the records found by key (a comma separated or JSON list of keys too; "key" may name several fields)
     *          that pass the route's filters.
     * login  - checks Account and Password against the "users" table, opens a session whose token goes
     *          back in the ASPXAUTH header; binds $user (the record without its password).
     * upload - stores the uploaded file; binds $url (Upload/name, served back on GET) and $size.
     * text   - answers the route's "text" as plain text, encoded in the route's "charset" (default UTF-8).
     * reply  - answers the template alone.
     * anniversary - the first record passing the filters whose "date" field falls on today's month and day, or null; binds $record.
     * Any op: "refuse" [{"table": t, "where": {Field: value}, "exists": true|false, "message": m}] answers
     * Type 0 with m, changing nothing, when a record of t passing "where" (and "filter"/"match", as in list)
     * exists ("exists": true) or when none does ("exists": false); "user" {Field: value} sets those fields
     * of the session's user once the op is done.
     * Values may be "$user.Field" (the session's user), "$param.Name", "$join.Name" (a list param joined by
     * commas), "$record.Field" (the record answered or written), "$now", in set, with and user a lookup
     * {"$from": ...} (see lookup) or {"$sum": [values]}, and in data "$date(days[,format])".
     * The reply template (defaults below) is the envelope {Type, Message, Data} with the bindings put in.
     */
    private Object reply(Map<String, Object> route, Map<String, Object> params, Map<String, Object> user, String[] newToken) {
        for (Object o : (List<?>) route.getOrDefault("refuse", new ArrayList<>())) {
            Map<String, Object> rule = map(o);
            boolean found = table(String.valueOf(rule.get("table"))).stream().anyMatch(r -> passes(r, rule, params, user));
            if (found == Boolean.TRUE.equals(rule.get("exists"))) {
                return envelope(0, String.valueOf(rule.get("message")));
            }
        }
        String op = String.valueOf(route.getOrDefault("op", "reply"));
        List<Map<String, Object>> table = route.containsKey("table") ? table(String.valueOf(route.get("table"))) : new ArrayList<>();
        Map<String, Object> bind = new LinkedHashMap<>();
        String key = String.valueOf(route.getOrDefault("key", "Id"));
        String paramKey = String.valueOf(route.getOrDefault("param", key));
        Object template;
        switch (op) {
            case "list": {
                List<Map<String, Object>> rows = new ArrayList<>();
                Set<String> lists = listFields(table);
                for (Map<String, Object> r : table) {
                    Map<String, Object> shown = answered(r, lists, route, params, user);
                    if (passes(shown, route, params, user)) {
                        rows.add(shown);
                    }
                }
                Object by = params.get(String.valueOf(route.getOrDefault("sort", "Sort")));
                if (by != null && !String.valueOf(by).isEmpty()) {
                    Comparator<Map<String, Object>> order = (a, b) -> compare(get(a, String.valueOf(by)), get(b, String.valueOf(by)));
                    rows.sort("desc".equalsIgnoreCase(String.valueOf(params.get("Order"))) ? order.reversed() : order);
                }
                bind.put("$total", (long) rows.size());
                int rowsPer = intParam(params, route.getOrDefault("rows", "Rows,PageSize"), rows.size());
                int page = intParam(params, route.getOrDefault("page", "Page,PageIndex"), 1);
                int from = Math.min(rows.size(), Math.max(0, (page - 1) * rowsPer));
                bind.put("$rows", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + rowsPer))));
                template = mapOf("Type", 1L, "Message", "成功", "Data", mapOf("List", "$rows", "Total", "$total"));
                break;
            }
            case "detail": {
                Map<String, Object> r = find(table, key, params.get(paramKey));
                if (r == null) {
                    return envelope(0, "记录不存在");
                }
                r = answered(r, listFields(table), route, params, user);
                if (route.containsKey("msdates")) {
                    r = new LinkedHashMap<>(r);
                    for (Object f : (List<?>) route.get("msdates")) {
                        put(r, String.valueOf(f), msDate(get(r, String.valueOf(f))));
                    }
                }
                bind.put("$record", r);
                template = mapOf("Type", 1L, "Message", "成功", "Data", "$record");
                break;
            }
            case "create": {
                Map<String, Object> r = new LinkedHashMap<>();
                long next = 1;
                for (Map<String, Object> e : table) {
                    Object id = get(e, key);
                    if (id != null && String.valueOf(id).matches("\\d+")) {
                        next = Math.max(next, Long.parseLong(String.valueOf(id)) + 1);
                    }
                }
                r.put(key, next);
                for (Map.Entry<String, Object> p : params.entrySet()) {
                    if (!p.getKey().startsWith("$") && !p.getKey().equalsIgnoreCase(key)) {
                        r.put(p.getKey(), p.getValue());
                    }
                }
                apply(r, route.get("set"), params, user);
                table.add(r);
                bind.put("$record", r);
                template = mapOf("Type", 1L, "Message", "提交成功", "Data", "$record");
                break;
            }
            case "edit": {
                Map<String, Object> r = find(table, key, params.get(paramKey));
                if (r == null) {
                    return envelope(0, "记录不存在");
                }
                for (Map.Entry<String, Object> p : params.entrySet()) {
                    if (!p.getKey().startsWith("$")) {
                        put(r, p.getKey(), p.getValue());
                    }
                }
                apply(r, route.get("set"), params, user);
                bind.put("$record", r);
                template = mapOf("Type", 1L, "Message", "修改成功", "Data", "$record");
                break;
            }
            case "delete": {
                List<String> ids = Arrays.asList(String.valueOf(params.get(paramKey)).replaceAll("[\\[\\] ]", "").split(","));
                table.removeIf(r -> Arrays.stream(key.split(",")).anyMatch(k -> ids.contains(String.valueOf(get(r, k))))
                        && passes(r, route, params, user));
                template = mapOf("Type", 1L, "Message", "删除成功");
                break;
            }
            case "login": {
                Map<String, Object> found = null;
                for (Map<String, Object> u : table("users")) {
                    if (String.valueOf(get(u, "Account")).equals(params.get("Account"))
                            && String.valueOf(get(u, "Password")).equals(params.get("Password"))) {
                        found = u;
                    }
                }
                if (found == null) {
                    return envelope(0, "账号或密码错误");
                }
                newToken[0] = UUID.randomUUID().toString();
                sessions.put(newToken[0], found);
                Map<String, Object> shown = new LinkedHashMap<>(found);
                shown.keySet().removeIf(k -> k.equalsIgnoreCase("Password"));
                bind.put("$user", shown);
                template = mapOf("Type", 1L, "Message", "登录成功", "Data", "$user");
                break;
            }
            case "upload": {
                File f = (File) params.get("$file");
                if (f == null) {
                    return envelope(0, "没有上传文件");
                }
                bind.put("$url", "Upload/" + f.getName());
                bind.put("$size", String.format(Locale.ROOT, "%.1fKB", f.length() / 1024.0));
                template = mapOf("Type", 1L, "Message", "上传成功", "Data", mapOf("Url", "$url", "Size", "$size"));
                break;
            }
            case "anniversary": {
                String today = new SimpleDateFormat("-MM-dd", Locale.ROOT).format(new Date());
                Map<String, Object> found = null;
                for (Map<String, Object> r : table) {
                    String d = String.valueOf(get(r, String.valueOf(route.get("date"))));
                    if (found == null && d.length() >= 10 && d.substring(4, 10).equals(today) && passes(r, route, params, user)) {
                        found = r;
                    }
                }
                bind.put("$record", found);
                template = mapOf("Type", 1L, "Message", "成功", "Data", "$record");
                break;
            }
            case "text":
                return String.valueOf(route.get("text"));
            default:
                template = mapOf("Type", 1L, "Message", "成功");
        }
        if (user != null) {
            apply(user, route.get("user"), params, user);
        }
        return fill(route.getOrDefault("reply", template), bind, params, user);
    }

    private boolean passes(Map<String, Object> r, Map<String, Object> route, Map<String, Object> params, Map<String, Object> user) {
        List<?> all = route.containsKey("all") ? (List<?>) route.get("all") : new ArrayList<>();
        for (Map.Entry<String, Object> f : map(route.getOrDefault("filter", new LinkedHashMap<>())).entrySet()) {
            Object want = params.get(String.valueOf(f.getValue()));
            if (want != null && !String.valueOf(want).isEmpty() && !all.contains(want) && !String.valueOf(want).equals(String.valueOf(get(r, f.getKey())))) {
                return false;
            }
        }
        for (Map.Entry<String, Object> m : map(route.getOrDefault("match", new LinkedHashMap<>())).entrySet()) {
            Object want = params.get(String.valueOf(m.getValue()));
            if (want != null && !String.valueOf(get(r, m.getKey())).toLowerCase(Locale.ROOT).contains(String.valueOf(want).toLowerCase(Locale.ROOT))) {
                return false;
            }
        }
        for (Map.Entry<String, Object> w : map(route.getOrDefault("where", new LinkedHashMap<>())).entrySet()) {
            if (!String.valueOf(value(w.getValue(), params, user)).equals(String.valueOf(get(r, w.getKey())))) {
                return false;
            }
        }
        return true;
    }

    /** The names of the fields that hold a list in some record of the table. */
    private static Set<String> listFields(List<Map<String, Object>> table) {
        Set<String> names = new HashSet<>();
        for (Map<String, Object> r : table) {
            for (Map.Entry<String, Object> e : r.entrySet()) {
                if (e.getValue() instanceof List) {
                    names.add(e.getKey());
                }
            }
        }
        return names;
    }

    /** The record as list and detail answer it: with the route's "with" fields and [] for its absent list fields. */
    private Map<String, Object> answered(Map<String, Object> r, Set<String> listFields, Map<String, Object> route,
                                         Map<String, Object> params, Map<String, Object> user) {
        Map<String, Object> out = new LinkedHashMap<>(r);
        for (String name : listFields) {
            if (get(out, name) == null) {
                put(out, name, new ArrayList<>());
            }
        }
        for (Map.Entry<String, Object> w : map(route.getOrDefault("with", new LinkedHashMap<>())).entrySet()) {
            put(out, w.getKey(), value(w.getValue(), params, user, r));
        }
        return out;
    }

    /**
     * {"$from": "table[,table]", "where": {Field: value}, ...}: the records of those tables whose fields equal the
     * values, answered as their number ("count": true), a number less their number, not below 0 ("left": value),
     * the largest of a field ("max": Field), a field of the first ("field": Field), the points of the first's
     * "grade" {"items": its list field, "sent": a list param, "same": {ItemField: SentField}, "points": ItemField}
     * (the sum of the points of the items that a sent entry agrees with), or else the records; "default" when none.
     */
    private Object lookup(Map<String, Object> spec, Map<String, Object> params, Map<String, Object> user, Map<String, Object> record) {
        Map<String, String> want = new LinkedHashMap<>();
        for (Map.Entry<String, Object> w : map(spec.getOrDefault("where", new LinkedHashMap<>())).entrySet()) {
            Object v = value(w.getValue(), params, user, record);
            want.put(w.getKey(), v == null ? null : String.valueOf(v));
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (String t : String.valueOf(spec.get("$from")).split(",")) {
            for (Map<String, Object> r : table(t.trim())) {
                if (want.entrySet().stream().allMatch(w -> w.getValue() != null && w.getValue().equals(String.valueOf(get(r, w.getKey()))))) {
                    found.add(r);
                }
            }
        }
        if (spec.containsKey("count")) {
            return (long) found.size();
        }
        if (spec.containsKey("left")) {
            return Math.max(0, (long) number(value(spec.get("left"), params, user, record)) - found.size());
        }
        if (found.isEmpty() && (spec.containsKey("max") || spec.containsKey("field") || spec.containsKey("grade"))) {
            return spec.get("default");
        }
        if (spec.containsKey("max")) {
            String f = String.valueOf(spec.get("max"));
            return found.stream().map(r -> get(r, f)).max(PortalServer::compare).orElse(null);
        }
        if (spec.containsKey("field")) {
            return get(found.get(0), String.valueOf(spec.get("field")));
        }
        if (spec.containsKey("grade")) {
            Map<String, Object> g = map(spec.get("grade"));
            Object sent = params.get(String.valueOf(g.get("sent")));
            double points = 0;
            for (Map<String, Object> item : list(get(found.get(0), String.valueOf(g.get("items"))))) {
                boolean agreed = sent instanceof List && list(sent).stream().anyMatch(s -> map(g.get("same")).entrySet().stream()
                        .allMatch(p -> String.valueOf(get(item, p.getKey())).equals(String.valueOf(get(s, String.valueOf(p.getValue()))))));
                points += agreed ? number(get(item, String.valueOf(g.get("points")))) : 0;
            }
            return whole(points);
        }
        return found;
    }

    private static double number(Object o) {
        try {
            return Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A whole number as a long, anything else as it is. */
    private static Object whole(double d) {
        return d == Math.rint(d) ? (Object) (long) d : (Object) d;
    }

    /** Numbers by value, anything else as text. */
    private static int compare(Object a, Object b) {
        try {
            return Double.compare(Double.parseDouble(String.valueOf(a)), Double.parseDouble(String.valueOf(b)));
        } catch (NumberFormatException e) {
            return String.valueOf(a).compareTo(String.valueOf(b));
        }
    }

    private static int intParam(Map<String, Object> params, Object names, int fallback) {
        for (String name : String.valueOf(names).split(",")) {
            Object v = params.get(name);
            if (v != null && String.valueOf(v).matches("\\d+") && Integer.parseInt(String.valueOf(v)) > 0) {
                return Integer.parseInt(String.valueOf(v));
            }
        }
        return Math.max(fallback, 1);
    }

    private void apply(Map<String, Object> r, Object set, Map<String, Object> params, Map<String, Object> user) {
        if (set != null) {
            for (Map.Entry<String, Object> s : map(set).entrySet()) {
                put(r, s.getKey(), value(s.getValue(), params, user, r));
            }
        }
    }

    private Object value(Object v, Map<String, Object> params, Map<String, Object> user) {
        return value(v, params, user, null);
    }

    private Object value(Object v, Map<String, Object> params, Map<String, Object> user, Map<String, Object> record) {
        if (v instanceof Map && map(v).containsKey("$from")) {
            return lookup(map(v), params, user, record);
        }
        if (v instanceof Map && map(v).containsKey("$sum")) {
            double sum = 0;
            for (Object o : (List<?>) map(v).get("$sum")) {
                sum += number(value(o, params, user, record));
            }
            return whole(sum);
        }
        if (!(v instanceof String)) {
            return v;
        }
        String s = (String) v;
        if (s.startsWith("$record.")) {
            return record == null ? null : get(record, s.substring(8));
        }
        if (s.startsWith("$user.")) {
            return user == null ? null : get(user, s.substring(6));
        }
        if (s.startsWith("$param.")) {
            return params.get(s.substring(7));
        }
        if (s.startsWith("$join.")) {
            Object p = params.get(s.substring(6));
            return p instanceof List ? String.join(",", ((List<?>) p).stream().map(String::valueOf).toArray(String[]::new)) : p;
        }
        if (s.equals("$now")) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        }
        return s;
    }

    private Object fill(Object template, Map<String, Object> bind, Map<String, Object> params, Map<String, Object> user) {
        if (template instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : map(template).entrySet()) {
                out.put(e.getKey(), fill(e.getValue(), bind, params, user));
            }
            return out;
        }
        if (template instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : list(template)) {
                out.add(fill(o, bind, params, user));
            }
            return out;
        }
        if (template instanceof String && ((String) template).startsWith("$record.")) {
            return get(map(bind.get("$record")), ((String) template).substring(8));
        }
        return bind.containsKey(template) ? bind.get(template) : value(template, params, user);
    }

    /** "yyyy-MM-dd HH:mm[:ss]" as "/Date(milliseconds)/"; anything else as it is. */
    private static Object msDate(Object date) {
        try {
            return "/Date(" + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(String.valueOf(date)).getTime() + ")/";
        } catch (java.text.ParseException e) {
            return date;
        }
    }

    // ---------------------------------------------------------------- records

    private static Map<String, Object> find(List<Map<String, Object>> table, String key, Object id) {
        for (Map<String, Object> r : table) {
            if (String.valueOf(get(r, key)).equals(String.valueOf(id))) {
                return r;
            }
        }
        return null;
    }

    /** A field by case-insensitive name. */
    static Object get(Map<String, Object> r, String field) {
        for (Map.Entry<String, Object> e : r.entrySet()) {
            if (e.getKey().equalsIgnoreCase(field)) {
                return e.getValue();
            }
        }
        return null;
    }

    private static void put(Map<String, Object> r, String field, Object value) {
        for (Map.Entry<String, Object> e : r.entrySet()) {
            if (e.getKey().equalsIgnoreCase(field)) {
                e.setValue(value);
                return;
            }
        }
        r.put(field, value);
    }

    private static Map<String, Object> envelope(long type, String message) {
        return mapOf("Type", type, "Message", message);
    }

    private static Map<String, Object> mapOf(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object o) {
        return (List<Map<String, Object>>) o;
    }

    /** "$date(days[,format])" in the data: today plus days, as yyyy-MM-dd HH:mm:ss or the format given. */
    @SuppressWarnings("unchecked")
    private static Object expandDates(Object o) {
        if (o instanceof Map) {
            map(o).replaceAll((k, v) -> expandDates(v));
        } else if (o instanceof List) {
            List<Object> l = (List<Object>) o;
            l.replaceAll(PortalServer::expandDates);
        } else if (o instanceof String) {
            Matcher m = DATE.matcher((String) o);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                Date d = new Date(System.currentTimeMillis() + Long.parseLong(m.group(1).replace("+", "")) * 86_400_000L);
                m.appendReplacement(sb, new SimpleDateFormat(m.group(2) == null ? "yyyy-MM-dd HH:mm:ss" : m.group(2), Locale.ROOT).format(d));
            }
            m.appendTail(sb);
            return sb.toString();
        }
        return o;
    }
}
