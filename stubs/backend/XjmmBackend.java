/*
 * Stand-in for the app's own server, which can't be had here. It is NOT the product's backend:
 * it answers every URL the app calls with only the fields the app reads, built from the request
 * and its own in-memory state (users, sessions, records, orders, messages, suggestions).
 * Images are plain solid PNGs made in memory, H5 pages are minimal HTML naming the page and its
 * parameters, downloads are bytes made here. Orders stay unpaid unless a test calls markPaid().
 *
 * Start it by hand (JDK only, no dependencies):
 *   java stubs/backend/XjmmBackend.java 8080 [newestVersion] [forced]
 * e.g. `java stubs/backend/XjmmBackend.java 8080 1.1 1` offers a forced update to 1.1.
 * Tests start it in-process: new XjmmBackend(0).start(), then getPort().
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class XjmmBackend implements HttpHandler {

    // ---------------------------------------------------------------- settings and state
    private final int requestedPort;
    private final String newestVersion;
    private final boolean forced;
    private HttpServer server;
    private ExecutorService executor;

    private final Map<String, User> usersByPhone = new HashMap<String, User>();
    private final Map<String, User> usersByUid = new HashMap<String, User>();
    private final Map<String, User> usersByMid = new HashMap<String, User>();
    private final Map<String, String> sessions = new HashMap<String, String>(); // sessionid -> uid
    private final Map<String, Order> orders = new HashMap<String, Order>();
    private final List<String> suggestions = new ArrayList<String>();
    private int seq = 0;

    private static class User {
        String uid, mid, password, username = "", sex = "", solar = "", lunar = "", btype = "", isleap = "";
        final List<Msg> msgs = new ArrayList<Msg>();
    }

    private static class Msg {
        final String title, content, time;
        boolean read;
        Msg(String title, String content, String time) { this.title = title; this.content = content; this.time = time; }
    }

    private static class Order { String uid, price, name; boolean paid; }

    /** A reply: result code, description and content object. */
    private static class Reply {
        final int code; final String desc; final Object content;
        Reply(int code, String desc, Object content) { this.code = code; this.desc = desc; this.content = content; }
    }

    public XjmmBackend(int port) { this(port, "1.0", false); }

    public XjmmBackend(int port, String newestVersion, boolean forced) {
        System.setProperty("java.awt.headless", "true");
        this.requestedPort = port;
        this.newestVersion = newestVersion;
        this.forced = forced;
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind port " + requestedPort, e);
        }
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public int getPort() { return server == null ? requestedPort : server.getAddress().getPort(); }

    /** Billing stand-in: the only way an order becomes paid. */
    public synchronized void markPaid(String ordernum) {
        Order o = orders.get(ordernum);
        if (o == null) throw new IllegalArgumentException("unknown order " + ordernum);
        o.paid = true;
    }

    public synchronized List<String> getSuggestions() {
        return Collections.unmodifiableList(new ArrayList<String>(suggestions));
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String version = args.length > 1 ? args[1] : "1.0";
        boolean forced = args.length > 2 && ("1".equals(args[2]) || "true".equalsIgnoreCase(args[2]));
        XjmmBackend b = new XjmmBackend(port, version, forced);
        b.start();
        System.out.println("XjmmBackend stand-in listening on http://localhost:" + b.getPort()
                + "/ (newest version " + version + (forced ? ", forced" : "") + ")");
    }

    // ---------------------------------------------------------------- HTTP plumbing
    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) path = path.substring(1);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "localhost:" + getPort() : host) + "/";
            Map<String, String> p = new HashMap<String, String>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            boolean isGet = "GET".equalsIgnoreCase(ex.getRequestMethod());
            if (!isGet) parseForm(readAll(ex.getRequestBody()), p);

            if (path.startsWith("res/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.startsWith("download/") && path.length() > 9) {
                send(ex, 200, "application/vnd.android.package-archive", apk(path.substring(9)));
            } else if (path.startsWith("h5/") && h5Title(path) != null) {
                send(ex, 200, "text/html; charset=utf-8", h5(path, base, p).getBytes(StandardCharsets.UTF_8));
            } else {
                Reply r;
                synchronized (this) { r = api(path, p, base); }
                if (r == null && isGet) {
                    send(ex, 404, "text/plain; charset=utf-8", ("404 未知页面: " + path).getBytes(StandardCharsets.UTF_8));
                } else if (r == null) {
                    sendJson(ex, 404, err(404, "未知接口"));
                } else {
                    sendJson(ex, 200, r);
                }
            }
        } catch (Exception e) {
            sendJson(ex, 500, err(500, "服务器错误：" + e));
        } finally {
            ex.close();
        }
    }

    private static String readAll(InputStream in) {
        Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return sc.hasNext() ? sc.next() : "";
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static void sendJson(HttpExchange ex, int status, Reply r) throws IOException {
        String body = json(obj("result", r.code, "desc", r.desc, "content", r.content));
        send(ex, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- tiny JSON writer
    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object o) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else if (o instanceof Map || o instanceof List) {
            boolean map = o instanceof Map;
            sb.append(map ? '{' : '[');
            int i = 0;
            for (Object item : map ? ((Map<?, ?>) o).entrySet() : (List<?>) o) {
                if (i++ > 0) sb.append(',');
                if (map) {
                    quote(sb, String.valueOf(((Map.Entry<?, ?>) item).getKey()));
                    sb.append(':');
                    item = ((Map.Entry<?, ?>) item).getValue();
                }
                write(sb, item);
            }
            sb.append(map ? '}' : ']');
        } else {
            quote(sb, String.valueOf(o));
        }
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c == '\n') sb.append("\\n");
            else if (c == '\r') sb.append("\\r");
            else if (c == '\t') sb.append("\\t");
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        sb.append('"');
    }

    /** Builds an ordered object from key, value, key, value... */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    private static Reply ok(Object content) { return new Reply(200, "成功", content); }

    private static Reply err(int code, String desc) { return new Reply(code, desc, obj()); }

    private static String s(Map<String, String> p, String k) { return p.containsKey(k) ? p.get(k).trim() : ""; }

    private static String now(String pattern) { return new SimpleDateFormat(pattern).format(new Date()); }

    // ---------------------------------------------------------------- JSON endpoints
    private Reply api(String path, Map<String, String> p, String base) {
        String res = base + "res/";
        if (path.equals("app/config")) {
            return ok(obj("url", base, "h5_url", base + "h5/", "img_url", res, "h5_share", base + "share/",
                    "status", "1", "online", "1"));
        } else if (path.equals("app/guanggao")) {
            return ok(obj("guanggao", obj("img", "img/adv.png", "url", base + "download/xjfs",
                    "h5url", base + "h5/more", "h5title", "推荐应用", "msg", "更多详细解说，请下载推荐应用查看。")));
        } else if (path.equals("app/update")) {
            return ok(obj("version", newestVersion, "info", "发现新版本 " + newestVersion + "，建议立即更新。",
                    "url", base + "download/xjmm-" + newestVersion + ".apk", "forced", forced ? "1" : "0"));
        } else if (path.equals("app/applylist")) {
            List<Object> list = new ArrayList<Object>();
            list.add(obj("name", "风水测算", "icon", res + "app/xjfs.png", "desc", "已安装即可打开",
                    "andr_package_name", "com.app.yuanzhen.xjfs", "android_url", ""));
            list.add(obj("name", "黄历日历", "icon", res + "app/xjrl.png", "desc", "黄历宜忌，点击下载",
                    "andr_package_name", "com.app.yuanzhen.xjrl", "android_url", base + "download/xjrl.apk"));
            return ok(obj("list", list));
        } else if (path.equals("user/login")) {
            return login(s(p, "mobile"), s(p, "password"));
        } else if (path.equals("number/index")) {
            return ok(obj("img_url", res + "number/1.png;" + res + "number/2.png", "is_pay", "2", "price", "9.9"));
        } else if (path.equals("number/calculate")) {
            return calculate(s(p, "ordernum"), s(p, "number"));
        } else if (path.equals("bazi/index")) {
            List<Object> opts = new ArrayList<Object>();
            String[] dirs = {"东", "南", "西", "北"};
            for (int i = 0; i < dirs.length; i++) opts.add(obj("id", String.valueOf(i + 1), "name", dirs[i]));
            return ok(obj("img_url", res + "bazi/index1.png;" + res + "bazi/index2.png", "option", opts));
        } else if (path.equals("bazi/detail")) {
            User u = usersByMid.get(s(p, "id"));
            if (u == null) return err(404, "记录不存在");
            return ok(detail(u, res));
        } else if (path.equals("number/pay") || path.startsWith("user/")) {
            User u = usersByUid.get(s(p, "uid"));
            String sid = s(p, "sessionid");
            if (u == null || sid.isEmpty() || !u.uid.equals(sessions.get(sid))) return err(401, "请先登录");
            return userApi(path, u, p, base);
        }
        return null;
    }

    private Reply login(String phone, String password) {
        if (phone.isEmpty() || password.isEmpty()) return err(400, "请输入手机号和密码");
        User u = usersByPhone.get(phone);
        if (u == null) {
            u = new User();
            u.uid = String.valueOf(10000 + (++seq));
            u.mid = String.valueOf(20000 + seq);
            u.password = password;
            usersByPhone.put(phone, u);
            usersByUid.put(u.uid, u);
            usersByMid.put(u.mid, u);
            addMsg(u, "欢迎使用", "您好，手机号 " + phone + " 已注册成功，欢迎使用。");
            addMsg(u, "完善资料", "请在设置中填写出生信息，即可查看八字详批。");
        } else if (!u.password.equals(password)) {
            return err(403, "密码错误");
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u.uid);
        return ok(obj("uid", u.uid, "sessionid", sid, "iswritepersmsg", u.solar.isEmpty() && u.lunar.isEmpty() ? "0" : "1"));
    }

    private void addMsg(User u, String title, String content) {
        u.msgs.add(0, new Msg(title, content, now("yyyy-MM-dd HH:mm:ss"))); // newest first
    }

    private Reply userApi(String path, User u, Map<String, String> p, String base) {
        if (path.equals("user/info")) {
            int unread = 0;
            for (Msg m : u.msgs) if (!m.read) unread++;
            return ok(obj("sex", u.sex, "username", u.username, "headicon", base + "res/head/" + u.uid + ".png",
                    "solar_birthday", u.solar, "birthday_string", birthdayString(u), "lunar_birthday", u.lunar,
                    "birthday_type", u.btype, "isleap", u.isleap, "mid", u.mid, "unread_count", unread,
                    "isvip", "0", "appvip", "0", "cprice", "9.9"));
        } else if (path.equals("user/save")) {
            String name = s(p, "username");
            String birthday = s(p, "birthday");
            if (name.isEmpty()) return err(400, "请填写姓名");
            if (birthday.isEmpty()) return err(400, "请填写出生日期");
            String type = "1".equals(s(p, "birthday_type")) ? "1" : "2";
            int[] b = parseBirthday(birthday, "2".equals(type));
            if (b == null) return err(400, "出生日期格式有误");
            String norm = String.format("%04d-%02d-%02d %02d:00:00", b[0], b[1], b[2], b[3]);
            u.username = name;
            u.sex = "2".equals(s(p, "sex")) ? "2" : "1";
            u.btype = type;
            u.isleap = "1".equals(s(p, "isleap")) ? "1" : "0";
            u.solar = "2".equals(type) ? norm : "";
            u.lunar = "1".equals(type) ? norm : "";
            addMsg(u, "资料已更新", "您的资料已更新：" + name + "，" + birthdayString(u) + "。");
            return ok(obj());
        } else if (path.equals("user/news")) {
            List<Object> list = new ArrayList<Object>();
            for (Msg m : u.msgs) {
                list.add(obj("title", m.title, "content", m.content, "time", m.time));
                m.read = true;
            }
            return ok(obj("list", list));
        } else if (path.equals("user/suggest")) {
            String c = s(p, "content");
            if (c.isEmpty()) return err(400, "请填写建议内容");
            suggestions.add(c);
            return ok(obj());
        } else if (path.equals("number/pay")) {
            Order o = new Order();
            o.uid = u.uid;
            o.price = s(p, "temp321654987price").isEmpty() ? "9.9" : s(p, "temp321654987price");
            o.name = s(p, "temp321654987name");
            String num = "XJ" + now("yyyyMMddHHmmss") + (++seq);
            orders.put(num, o);
            return ok(obj("code", "1", "ordernum", num));
        }
        return null;
    }

    /** {year, month, day, hour} or null; a solar date must exist in the calendar. */
    private static int[] parseBirthday(String s, boolean solar) {
        Matcher m = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[ T](\\d{1,2})(?::\\d{1,2}){0,2})?").matcher(s);
        if (!m.matches()) return null;
        int y = Integer.parseInt(m.group(1)), mo = Integer.parseInt(m.group(2)), d = Integer.parseInt(m.group(3));
        int h = m.group(4) == null ? 0 : Integer.parseInt(m.group(4));
        if (mo < 1 || mo > 12 || d < 1 || d > (solar ? 31 : 30) || h > 23) return null;
        try {
            if (solar) LocalDate.of(y, mo, d);
        } catch (Exception e) {
            return null;
        }
        return new int[]{y, mo, d, h};
    }

    private static String birthdayString(User u) {
        boolean lunar = "1".equals(u.btype);
        int[] b = parseBirthday(lunar ? u.lunar : u.solar, !lunar);
        if (b == null) return "";
        return String.format("%s %d年%s%02d月%02d日 %02d时", lunar ? "农历" : "阳历", b[0],
                lunar && "1".equals(u.isleap) ? "闰" : "", b[1], b[2], b[3]);
    }

    // ---------------------------------------------------------------- number reading
    // Digit elements after the He Tu pairs: 1/6 water, 2/7 fire, 3/8 wood, 4/9 metal, 5/0 earth.
    private static final String[] DIGIT_EL = {"土", "水", "火", "木", "金", "土", "水", "火", "木", "金"};
    private static final String[] DIGIT_MEANING = {"圆满归零，主稳重守成", "一元之始，主独立进取", "阴阳相合，主人缘和顺",
            "生发之数，主聪慧活跃", "四平八稳，主踏实勤恳", "居中之数，主包容守信", "六六大顺，主顺遂平和",
            "七星之数，主敏锐果断", "八方来财，主财运亨通", "九九长久，主坚韧长远"};

    private Reply calculate(String ordernum, String number) {
        Order o = orders.get(ordernum);
        if (o == null) return err(404, "订单不存在");
        if (!o.paid) return err(402, "订单未支付");
        if (!number.matches("\\d{4}")) return err(400, "请输入4位数字号码");
        int[] d = new int[4];
        int sum = 0;
        for (int i = 0; i < 4; i++) {
            d[i] = number.charAt(i) - '0';
            sum += d[i];
        }
        int score = 60 + (d[0] * 7 + d[1] * 5 + d[2] * 3 + d[3] * 11 + sum) % 40;
        List<Object> list = new ArrayList<Object>();
        StringBuilder els = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            list.add(obj("title", "第" + (i + 1) + "位：" + d[i],
                    "desc", "数字" + d[i] + "五行属" + DIGIT_EL[d[i]] + "，" + DIGIT_MEANING[d[i]] + "。"));
            els.append(DIGIT_EL[d[i]]);
        }
        list.add(obj("title", "综合：" + number, "desc", "四位数字五行依次为" + els + "，数字之和为" + sum
                + "，综合分值" + score + "分，" + (score >= 80 ? "吉数，宜长期使用。" : "平数，宜多加留意。")));
        return ok(obj("score", String.valueOf(score), "list", list));
    }

    // ---------------------------------------------------------------- bazi chart
    private static final String[] STEM = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] BRANCH = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ANIMAL = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    private static final String[] EL = {"木", "火", "土", "金", "水"};
    private static final int[] BRANCH_EL = {4, 2, 0, 0, 2, 1, 1, 2, 3, 3, 2, 4};
    private static final String[] NAYIN = {"海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水", "城头土",
            "白蜡金", "杨柳木", "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "沙中金", "山下火", "平地木", "壁上土",
            "金箔金", "覆灯火", "天河水", "大驿土", "钗钏金", "桑柘木", "大溪水", "沙中土", "天上火", "石榴木", "大海水"};
    private static final String[][] GOD = {{"比肩", "劫财"}, {"食神", "伤官"}, {"偏财", "正财"}, {"七杀", "正官"}, {"偏印", "正印"}};
    private static final String[] GOD_MEANING = {"同类相助，主自立与手足", "生我所出，主才华与表达", "我所克者，主财富与经营",
            "克我者，主规矩、事业与压力", "生我者，主学业、贵人与庇护"};
    private static final String[] EL_NATURE = {"仁慈正直，积极向上", "热情开朗，行动果敢", "诚实厚重，守信包容",
            "刚毅果断，重义守节", "聪明灵活，善于变通"};
    private static final String[] EL_ORGAN = {"肝胆", "心与小肠", "脾胃", "肺与大肠", "肾与膀胱"};
    private static final String[] EL_FOOD = {"绿色蔬菜", "红色食物", "黄色五谷", "白色食物", "黑色食物"};
    private static final String[] EL_WORK = {"教育、文化、林木", "能源、传媒、餐饮", "地产、建筑、农业", "金融、机械、法律", "贸易、物流、水产"};
    private static final String[] REL_LUCK = {"平稳，宜守成", "顺畅，利于发挥才华", "进财，宜把握机会", "压力较大，宜谨慎行事", "得助，贵人扶持"};
    private static final String[] LABEL = {"年柱", "月柱", "日柱", "时柱"};
    private static final String[] GAN_LABEL = {"年干", "月干", "日干", "时干"};

    private static String gz(int n) { return STEM[n % 10] + BRANCH[n % 12]; }

    /** Index 0..59 in the sexagenary cycle of a stem and a branch of equal parity. */
    private static int cycle(int stem, int branch) { return Math.floorMod(6 * stem - 5 * branch, 60); }

    /** Ten-god relation of another stem to the day stem: 0 same .. 4 generates me. */
    private static int rel(int dayStem, int el) { return Math.floorMod(el - dayStem / 2, 5); }

    private static String god(int dayStem, int stem) { return GOD[rel(dayStem, stem / 2)][dayStem % 2 == stem % 2 ? 0 : 1]; }

    private static Map<String, Object> nameMsg(String name, String msg) { return obj("name", name, "msg", msg); }

    private static Map<String, Object> luckRow(String time, String timeDesc, String yunshi) {
        return obj("time", time, "time_desc", timeDesc, "yunshi", yunshi);
    }

    private Map<String, Object> detail(User u, String res) {
        boolean lunar = "1".equals(u.btype);
        int[] b = parseBirthday(lunar ? u.lunar : u.solar, !lunar);
        if (b == null) return obj("havedata", "0", "desc", "请先完善出生信息");
        // Four pillars, plainly: the year by (y-4) mod 60, the month by the year-stem rule from the
        // month number (month 1 = 寅), the day counted from 1949-10-01 (a 甲子 day), the hour by
        // two-hour branches with the day-stem rule. A lunar birthday's numbers are used as given.
        int[] p = new int[4];
        p[0] = Math.floorMod(b[0] - 4, 60);
        int monthBranch = (b[1] + 1) % 12;
        p[1] = cycle(((p[0] % 10) % 5 * 2 + 2 + b[1] - 1) % 10, monthBranch);
        LocalDate date = LocalDate.of(b[0], b[1], 1).plusDays(b[2] - 1);
        p[2] = (int) Math.floorMod(date.toEpochDay() - LocalDate.of(1949, 10, 1).toEpochDay(), 60L);
        int hourBranch = ((b[3] + 1) / 2) % 12;
        p[3] = cycle(((p[2] % 10) % 5 * 2 + hourBranch) % 10, hourBranch);

        int ds = p[2] % 10, dm = ds / 2;
        int[] count = new int[5];
        for (int n : p) {
            count[(n % 10) / 2]++;
            count[BRANCH_EL[n % 12]]++;
        }
        int strong = 0, weak = 0;
        for (int i = 1; i < 5; i++) {
            if (count[i] > count[strong]) strong = i;
            if (count[i] < count[weak]) weak = i;
        }
        String eight = gz(p[0]) + " " + gz(p[1]) + " " + gz(p[2]) + " " + gz(p[3]);
        StringBuilder cnt = new StringBuilder();
        for (int i = 0; i < 5; i++) cnt.append(EL[i]).append(count[i]).append(i < 4 ? " " : "");
        String master = "日主" + STEM[ds] + EL[dm];
        String img = res + "bazi/";
        boolean male = !"2".equals(u.sex);

        Map<String, Object> c = obj("havedata", "1", "desc", "");

        // 四柱
        List<Object> sizhu = new ArrayList<Object>();
        for (int i = 0; i < 4; i++) {
            int n = p[i];
            sizhu.add(obj("content", LABEL[i] + "：" + gz(n) + "，天干" + STEM[n % 10] + "属" + EL[(n % 10) / 2] + "，地支"
                    + BRANCH[n % 12] + "属" + EL[BRANCH_EL[n % 12]] + "，纳音" + NAYIN[n / 2] + "。"));
        }
        c.put("sizhu", sizhu);
        c.put("cimg", img + "year.png");
        c.put("simg", img + "month.png");
        c.put("timg", img + "day.png");

        // 论命
        List<Object> shensha = new ArrayList<Object>();
        for (int i = 0; i < 4; i++) {
            shensha.add(nameMsg(LABEL[i] + " " + gz(p[i]), "纳音" + NAYIN[p[i] / 2] + "，天干" + STEM[p[i] % 10]
                    + (i == 2 ? "为日主" : "为" + god(ds, p[i] % 10)) + "，地支" + BRANCH[p[i] % 12] + "属" + EL[BRANCH_EL[p[i] % 12]] + "。"));
        }
        String[] tianyi = {"丑未", "子申", "亥酉", "亥酉", "丑未", "子申", "丑未", "寅午", "卯巳", "卯巳"};
        int taohua = new int[]{9, 6, 3, 0}[(p[0] % 12) % 4];
        int yima = new int[]{2, 11, 8, 5}[(p[0] % 12) % 4];
        List<Object> jishen = new ArrayList<Object>();
        jishen.add(nameMsg("天乙贵人", "日干" + STEM[ds] + "，贵人在" + tianyi[ds] + "，" + (has(p, tianyi[ds]) ? "命中见之，一生多得贵人相助" : "命中未见，宜主动结交良师益友")));
        jishen.add(nameMsg("五行旺神", EL[strong] + "最旺（" + count[strong] + "个），" + EL_NATURE[strong] + "。"));
        List<Object> xiongsha = new ArrayList<Object>();
        xiongsha.add(nameMsg("桃花", "年支" + BRANCH[p[0] % 12] + "，桃花在" + BRANCH[taohua] + "，" + (has(p, BRANCH[taohua]) ? "命带桃花，人缘佳，感情宜专一" : "命中未见桃花，感情平稳")));
        xiongsha.add(nameMsg("驿马", "年支" + BRANCH[p[0] % 12] + "，驿马在" + BRANCH[yima] + "，" + (has(p, BRANCH[yima]) ? "命带驿马，多奔波迁动" : "命中未见驿马，宜安居守业")));
        Map<String, Object> lunming = obj(
                "mg", obj("desc", "命宫：" + master + "，生于" + BRANCH[monthBranch] + "月，" + EL_NATURE[dm] + "。", "cimg", img + "minggong.png"),
                "lm", "八字" + eight + "，" + master + "。五行" + cnt + "，" + EL[strong] + "最旺，" + EL[weak] + "最弱，宜以"
                        + EL[weak] + "补益。",
                "shensha", shensha,
                "bazishensha", obj("toptitle", "八字神煞：" + eight, "icon", img + "shensha.png",
                        "bazhishensha", jishen, "bazhixiongsha", xiongsha));
        c.put("lunming", lunming);

        // 十神与性格
        List<Object> gods = new ArrayList<Object>();
        for (int i = 0; i < 4; i++) {
            if (i == 2) continue;
            int st = p[i] % 10, r = rel(ds, st / 2);
            List<Object> jieshi = new ArrayList<Object>();
            jieshi.add(GAN_LABEL[i] + STEM[st] + "属" + EL[st / 2] + "，对" + master + "为" + god(ds, st) + "。");
            jieshi.add(god(ds, st) + "：" + GOD_MEANING[r] + "。");
            gods.add(obj("name", GAN_LABEL[i] + STEM[st] + "：" + god(ds, st), "jieshi", jieshi));
        }
        c.put("shishen", obj("miaoshu", "以" + master + "为中心，看年、月、时三干的十神：" + god(ds, p[0] % 10) + "、"
                + god(ds, p[1] % 10) + "、" + god(ds, p[3] % 10) + "。", "img", img + "shishen.png", "desc", gods));
        c.put("xingge", obj("cimg", img + "xingge.png", "content", list(
                obj("msg", master + "，" + EL_NATURE[dm] + "。"),
                obj("msg", "八字中" + EL[strong] + "最旺，性情兼有" + EL_NATURE[strong] + "的一面；" + EL[weak] + "偏弱，宜多加修养。"))));

        // 事业财运
        int wealth = (dm + 2) % 5, career = (dm + 3) % 5;
        c.put("shicai", obj(
                "shiye", list("事业：官杀属" + EL[career] + "，八字中有" + count[career] + "个，" + (count[career] >= 2 ? "事业心强，宜在组织中发展。" : "宜凭专长自立。"),
                        "适合行业：" + EL_WORK[dm] + "；可兼顾" + EL_WORK[weak] + "以补" + EL[weak] + "。"),
                "caiyun", "财星属" + EL[wealth] + "，八字中有" + count[wealth] + "个，" + (count[wealth] >= 2 ? "财源较广，宜稳健理财。" : "财运平稳，宜积少成多。"),
                "cimg", img + "caiyun.png", "simg", img + "shiye.png"));

        // 健康
        List<Object> advice = new ArrayList<Object>();
        for (int i = 0; i < 5; i++) {
            advice.add(obj("title", EL[i] + "（" + count[i] + "个）", "msg", "对应" + EL_ORGAN[i] + "，"
                    + (count[i] >= 3 ? "偏旺，宜疏泄调和。" : count[i] == 0 ? "缺失，宜多加调养。" : "尚属平和。")));
        }
        c.put("baojian", obj("titleDesc", "五行统计：" + cnt + "。" + EL[strong] + "最旺，" + EL[weak] + "最弱。",
                "cimg", img + "health.png", "simg", img + "life.png",
                "yangs", "养神：" + master + "，宜静心养" + EL_ORGAN[dm] + "。",
                "shengh", "生活：作息有度，多亲近属" + EL[weak] + "的环境。",
                "yins", "饮食：宜多食" + EL_FOOD[weak] + "，少食过量" + EL_FOOD[strong] + "。",
                "baoj", "保健：重点关注" + EL_ORGAN[weak] + "（" + EL[weak] + "弱）和" + EL_ORGAN[strong] + "（" + EL[strong] + "旺）。",
                "listAdvice", advice));

        // 爱情婚配
        List<Object> match = new ArrayList<Object>();
        for (int i = 0; i < 4; i += 2) {
            int br = p[i] % 12, he = (13 - br) % 12, chong = (br + 6) % 12;
            match.add(obj("title", (i == 0 ? "年支" : "日支") + BRANCH[br] + "（属" + ANIMAL[br] + "）",
                    "yi", "属" + ANIMAL[he] + "（" + BRANCH[br] + BRANCH[he] + "六合）", "ji", "属" + ANIMAL[chong] + "（" + BRANCH[br] + BRANCH[chong] + "相冲）"));
        }
        c.put("hunpei", obj("titleDesc", "婚配以年支、日支论：日支" + BRANCH[p[2] % 12] + "为夫妻宫。", "listAdvice", match));
        c.put("aiqing", obj(
                "women", "女命看官杀（" + EL[career] + "），八字中有" + count[career] + "个，" + (count[career] > 0 ? "感情有着落，宜珍惜缘分。" : "缘分稍迟，宜顺其自然。"),
                "men", "男命看财星（" + EL[wealth] + "），八字中有" + count[wealth] + "个，" + (count[wealth] > 0 ? "异性缘佳，宜专一。" : "缘分稍迟，宜主动把握。"),
                "cimg", img + "women.png", "simg", img + "men.png"));

        // 大运（从月柱起，阳年男、阴年女顺排，余者逆排）与限行（四柱各管十六年）
        int dir = (p[0] % 2 == 0) == male ? 1 : -1;
        List<Object> dayun = new ArrayList<Object>();
        for (int k = 1; k <= 8; k++) {
            int n = Math.floorMod(p[1] + dir * k, 60);
            dayun.add(luckRow((k * 10 - 9) + "岁-" + (k * 10) + "岁", gz(n) + "运，" + god(ds, n % 10), REL_LUCK[rel(ds, (n % 10) / 2)]));
        }
        List<Object> xianxing = new ArrayList<Object>();
        for (int i = 0; i < 4; i++) {
            xianxing.add(luckRow((i * 16 + 1) + "岁-" + (i * 16 + 16) + "岁", LABEL[i] + gz(p[i]) + "主事", REL_LUCK[rel(ds, (p[i] % 10) / 2)]));
        }
        c.put("dayun", obj("cimg", img + "dayun.png", "simg", img + "xianxing.png",
                "rensheng", obj("desc", (male ? "男" : "女") + "命，" + (dir > 0 ? "顺" : "逆") + "排大运，自月柱" + gz(p[1]) + "起。", "list", dayun),
                "xianxing", obj("desc", "四柱限运：年柱管1-16岁，月柱管17-32岁，日柱管33-48岁，时柱管49-64岁。", "list", xianxing)));

        // 流年
        int year = LocalDate.now().getYear();
        int yn = Math.floorMod(year - 4, 60);
        String[] seasons = {"春季（寅卯辰）", "夏季（巳午未）", "秋季（申酉戌）", "冬季（亥子丑）"};
        int[] seasonEl = {0, 1, 3, 4};
        List<Object> siyun = new ArrayList<Object>();
        for (int i = 0; i < 4; i++) siyun.add(obj("title", seasons[i], "desc", EL[seasonEl[i]] + "气当令，" + REL_LUCK[rel(ds, seasonEl[i])]));
        List<Object> years = new ArrayList<Object>();
        for (int k = 0; k < 3; k++) {
            int n = (yn + k) % 60;
            years.add(luckRow((year + k) + "年", gz(n) + "年，" + god(ds, n % 10), REL_LUCK[rel(ds, (n % 10) / 2)]));
        }
        c.put("liunianinfo", obj("desc", "流年" + year + "年" + gz(yn) + "，对" + master + "为" + god(ds, yn % 10) + "。",
                "cimg", img + "liunian.png", "simg", img + "yunshi.png", "siyun", siyun, "list", years));
        return c;
    }

    private static boolean has(int[] pillars, String branches) {
        for (int n : pillars) if (branches.contains(BRANCH[n % 12])) return true;
        return false;
    }

    private static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<Object>();
        Collections.addAll(l, items);
        return l;
    }

    // ---------------------------------------------------------------- images, downloads, H5
    private static byte[] png(String path) throws IOException {
        int h = path.hashCode();
        BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(new Color(64 + (h & 0x7f), 64 + ((h >> 8) & 0x7f), 64 + ((h >> 16) & 0x7f)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    private static byte[] apk(String name) {
        byte[] b = new byte[64 * 1024];
        byte[] n = ("stand-in download " + name + "\n").getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) b[i] = n[i % n.length];
        return b;
    }

    private static final Map<String, Object> H5 = obj("h5/help", "帮助", "h5/rules", "规则说明", "h5/about", "关于我们",
            "h5/more", "更多", "h5/more/next", "更多（下一页）");

    private static String h5Title(String path) { return (String) H5.get(path); }

    private static String h5(String path, String base, Map<String, String> p) {
        String title = esc(h5Title(path));
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1><p>页面：")
                .append(esc(path)).append("</p>");
        if (path.equals("h5/about")) {
            sb.append("<p>versionCode：").append(esc(s(p, "versionCode"))).append("</p><p>CID：")
                    .append(esc(s(p, "CID"))).append("</p>");
        } else if (!p.isEmpty()) {
            sb.append("<ul>");
            for (Map.Entry<String, String> e : p.entrySet()) {
                sb.append("<li>").append(esc(e.getKey())).append(" = ").append(esc(e.getValue())).append("</li>");
            }
            sb.append("</ul>");
        }
        if (path.equals("h5/more")) sb.append("<p><a href=\"").append(esc(base)).append("h5/more/next\">下一页</a></p>");
        return sb.append("</body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
