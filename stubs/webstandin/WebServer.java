package webstandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's web server, which can't be had: a small working replacement on the JDK's
 * HTTP server, listening on loopback. It keeps in memory what the app saves and answers from it:
 * the generic save and read endpoints (by c_lb), registration and login, the configuration,
 * balances, coupons, weather, an upload token, uploads and deletes, and the pages of the cards and
 * published records. It checks the c_ac/c_ac2
 * values as the app computes them and refuses a wrong one (REFUSED). Its first data (configuration,
 * check forms, templates, tags, areas) is webserver.properties beside this file. It takes no
 * payment: no call here makes anything paid.
 * It also stands in for the QR host that the QR maker names (its qr.php, reached through the
 * JVM's http proxy setting, which the start and the tests point here).
 * Start: java -cp target/classes:<zxing core jar> webstandin.WebServer [port] [data file]
 */
public class WebServer implements HttpHandler {

	/** The login reply's profile tags; a user record keeps them under the same names. */
	static final String[] PROFILE = { "userno", "name", "areano", "areaname", "userpic", "usersex", "userage",
			"email", "rsgy", "userkm", "c_compname", "c_add", "c_xueli", "c_job", "c_mob", "c_qq", "c_yahoo",
			"userwymb", "c_openid", "c_unionid", "c_vip", "c_dlgrade", "c_qymp", "c_qympkt", "c_tjuser", "c_hyend",
			"c_yztxt", "c_like", "c_describ", "c_chinhttp" };

	final Properties data = new Properties();
	final Map<String, List<Map<String, String>>> tables = new HashMap<String, List<Map<String, String>>>();
	final Map<String, Map<String, String>> users = new LinkedHashMap<String, Map<String, String>>();
	final File uploadDir;
	final HttpServer server;
	final String host;
	int nextId = 1001;

	/** The answer to a request whose c_ac or c_ac2 is wrong: no number, no list, no "1". */
	static final String REFUSED = "ac_error";

	public WebServer(int port, File dataFile) throws Exception {
		try (InputStreamReader in = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
			data.load(in);
		}
		Map<String, String> rowKeys = new TreeMap<String, String>();
		for (String key : data.stringPropertyNames()) {
			if (key.startsWith("row.")) rowKeys.put(key, data.getProperty(key));
		}
		for (Map.Entry<String, String> row : rowKeys.entrySet()) {
			Map<String, String> record = new LinkedHashMap<String, String>();
			for (String field : row.getValue().split("\\|")) {
				int eq = field.indexOf('=');
				record.put(field.substring(0, eq), field.substring(eq + 1));
			}
			table(row.getKey().split("\\.")[1]).add(record);
		}
		for (Map<String, String> user : table("user")) users.put(user.get("userno"), user);
		uploadDir = Files.createTempDirectory("webstandin").toFile();
		for (String key : data.stringPropertyNames()) { // upload.<name>=<file>: served under /uploadfile/<name>, as if uploaded
			if (key.startsWith("upload.")) Files.copy(new File(data.getProperty(key)).toPath(), new File(uploadDir, key.substring(7)).toPath());
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		host = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public static WebServer start(int port, File dataFile) throws Exception {
		WebServer web = new WebServer(port, dataFile);
		web.server.start();
		return web;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		File dataFile = new File(args.length > 1 ? args[1] : "stubs/webstandin/webserver.properties");
		System.out.println("web server stand-in on " + start(port, dataFile).host);
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] body = readAll(exchange.getRequestBody());
			Map<String, String> p = new HashMap<String, String>();
			parseForm(exchange.getRequestURI().getRawQuery(), p);
			if (path.equals("/qr.php")) {
				sendQr(exchange, p);
				return;
			}
			String reply;
			synchronized (this) {
				if (path.equals(set("c_up_pic_php"))) {
					reply = upload(p, body);
				} else {
					String type = exchange.getRequestHeaders().getFirst("Content-Type");
					if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
						parseForm(new String(body, StandardCharsets.UTF_8), p);
					}
					p.put("c_ip", exchange.getRemoteAddress().getAddress().getHostAddress());
					if (path.equals(set("c_read_pubxml_url"))) reply = read(p);
					else if (path.equals(set("c_save_pubdata_m_url"))) reply = save(p);
					else if (path.equals(set("c_update_user_url"))) reply = updateUser(p);
					else if (path.equals(set("c_del_pubdata_m_url"))) reply = delete(p);
					else if (path.equals(set("c_del_pic_php"))) reply = deletePic(p);
					else if (path.equals(set("c_read_zppt_url"))) reply = posterTemplates(p);
					else if (path.equals(set("c_read_dgxc_url"))) reply = album(p);
					else if (data.getProperty("page." + path) != null) reply = data.getProperty("page." + path).replace("{host}", host);
					else if (path.startsWith("/mp/")) reply = htmlPage(users.get(path.substring(4).toLowerCase()), "name", "c_compname c_job c_mob c_add c_describ userpic");
					else if (path.matches(INFO)) reply = infoPage(path, p);
					else if (path.startsWith("/uploadfile/")) {
						sendFile(exchange, new File(uploadDir, new File(path).getName()));
						return;
					} else reply = null;
				}
			}
			send(exchange, reply == null ? 404 : 200, reply == null ? "" : reply);
		} catch (Exception e) {
			try {
				send(exchange, 500, String.valueOf(e));
			} catch (Exception ignored) {
			}
		}
	}

	// ---------------------------------------------------------------- reads

	String read(Map<String, String> p) throws Exception {
		String lb = v(p, "c_lb");
		if (!checkAc(p, "ac.read") || !checkAc2(p, "ac2.read." + lb)) return REFUSED;
		if (lb.equals("0")) return login(p);
		if (lb.equals("1")) return settings();
		if (lb.equals("7")) return checkUserId(v(p, "c_uid"));
		if (lb.equals("8")) return city(Double.parseDouble(v(p, "c_lat")), Double.parseDouble(v(p, "c_lng")));
		if (lb.equals("10")) return weather(v(p, "c_areano"));
		if (lb.equals("11")) return token();
		if (lb.equals("18")) return account(v(p, "c_uid"));
		if (lb.equals("28")) return fansProfile(v(p, "c_uid"));
		if (lb.equals("33")) return fansNumbers(p);
		if (lb.equals("24") && v(p, "c_my").matches("[23]")) return worked(p);
		String spec = data.getProperty("read." + lb);
		return spec == null ? null : list(spec, p);
	}

	/** A list read: the rows of the spec's table that pass its filters, a page of them as XML. */
	String list(String spec, Map<String, String> p) {
		return page(rows(spec, p), spec.split(";", -1)[2], p);
	}

	/** The tasks (read c_lb=24) that c_uid has sent work for (c_my 2) or not yet (3). */
	String worked(Map<String, String> p) {
		Map<String, String> others = new HashMap<String, String>(p);
		others.remove("c_uid");
		List<Map<String, String>> tasks = new ArrayList<Map<String, String>>();
		for (Map<String, String> task : rows(data.getProperty("read.24"), others)) {
			boolean sent = false;
			for (Map<String, String> work : table("lb15")) sent |= v(work, "c_rwid").equals(v(task, "c_id")) && v(work, "c_userno").equals(v(p, "c_uid"));
			if (sent == v(p, "c_my").equals("2")) tasks.add(task);
		}
		return page(tasks, data.getProperty("read.24").split(";", -1)[2], p);
	}

	/** The rows of the spec's table that pass its filters, newest first. */
	List<Map<String, String>> rows(String spec, Map<String, String> p) {
		String[] parts = spec.split(";", -1);
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : table(parts[0])) {
			boolean keep = true;
			for (String filter : parts[1].trim().split(" ")) {
				if (filter.isEmpty()) continue;
				String[] pf = filter.split(">");
				String want = v(p, pf[0]);
				if (want.length() > 0 && !want.equals("0") && !Arrays.asList(want.split(",")).contains(v(row, pf[1]))) keep = false;
			}
			boolean found = v(p, "c_key").isEmpty();
			for (String key : v(p, "c_key").split(",")) found |= key.length() > 0 && (v(row, "c_title") + v(row, "c_text")).contains(key);
			if (!found) keep = false;
			if (keep) rows.add(row);
		}
		Collections.reverse(rows);
		return rows;
	}

	/** Page "page" of i_num rows (newest first), each a lists element of the tags. */
	String page(List<Map<String, String>> rows, String tags, Map<String, String> p) {
		int size = Integer.parseInt(v(p, "i_num").isEmpty() ? "20" : v(p, "i_num"));
		int page = Integer.parseInt(v(p, "page").isEmpty() ? "1" : v(p, "page"));
		List<Map<String, String>> shown = rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
		StringBuilder xml = new StringBuilder("<root><date_count>" + shown.size() + "</date_count><t_count>" + rows.size() + "</t_count>");
		for (Map<String, String> row : shown) {
			xml.append("<lists>");
			for (String tag : tags.trim().split(" ")) {
				String[] tf = tag.split(":");
				tag(xml, tf[0], v(row, tf[tf.length - 1]).replace("{host}", host));
			}
			xml.append("</lists>");
		}
		return xml.append("</root>").toString();
	}

	/** Login (read c_lb=0): c_sort 1 by password, 2 by id (after registering), 6 by WeChat unionid. */
	String login(Map<String, String> p) {
		String sort = v(p, "c_sort");
		Map<String, String> user = null;
		if (sort.equals("6")) {
			for (Map<String, String> u : users.values()) {
				if (v(p, "c_uid").length() > 0 && v(p, "c_uid").equals(u.get("c_unionid"))) user = u;
			}
		} else {
			user = users.get(v(p, "c_uid").toLowerCase());
		}
		String error = "0";
		if (user == null || !(sort.equals("1") || sort.equals("2") || sort.equals("6"))) error = "1";
		else if (sort.equals("1") && !user.get("pass").equals(v(p, "c_pass"))) error = "3";
		else if ("9".equals(user.get("state"))) error = "9";
		StringBuilder xml = new StringBuilder("<root><error>" + error + "</error>");
		if (error.equals("0")) {
			for (String tag : PROFILE) tag(xml, tag, v(user, tag));
		}
		return xml.append("</root>").toString();
	}

	String settings() {
		StringBuilder xml = new StringBuilder("<root>");
		for (String key : new TreeSet<String>(data.stringPropertyNames())) {
			if (key.startsWith("set.")) element(xml, key.substring(4), set(key.substring(4)));
		}
		return xml.append("</root>").toString();
	}

	/** 0 free, 1 may not be registered, 5 taken. */
	String checkUserId(String id) {
		id = id.toLowerCase();
		if (!id.matches("[a-z0-9_]{4,20}")) return "1";
		for (Map<String, String> row : table("reserved")) {
			if (row.get("id").equals(id)) return "1";
		}
		return users.containsKey(id) ? "5" : "0";
	}

	/** The nearest known area: "areano;areaname". */
	String city(double lat, double lng) {
		Map<String, String> best = null;
		double bestDistance = Double.MAX_VALUE;
		for (Map<String, String> area : table("area")) {
			double dLat = lat - Double.parseDouble(area.get("lat")), dLng = lng - Double.parseDouble(area.get("lng"));
			if (dLat * dLat + dLng * dLng < bestDistance) {
				bestDistance = dLat * dLat + dLng * dLng;
				best = area;
			}
		}
		return best == null ? "" : best.get("areano") + ";" + best.get("areaname");
	}

	/** Today's and tomorrow's weather of an area: w_day "d日", w_pic "day,night" icon codes. */
	String weather(String areano) {
		for (Map<String, String> row : table("weather")) {
			if (!row.get("areano").equals(areano)) continue;
			StringBuilder xml = new StringBuilder("<root><date_count>2</date_count>");
			Calendar day = Calendar.getInstance();
			for (int i = 0; i < 2; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
				int weekday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
				xml.append("<lists>");
				element(xml, "w_day", day.get(Calendar.DAY_OF_MONTH) + "日");
				element(xml, "w_pic", row.get("w" + weekday));
				xml.append("</lists>");
			}
			return xml.append("</root>").toString();
		}
		return "<root><date_count>0</date_count></root>";
	}

	/** A temporary upload token, valid for an hour (Expiration in epoch seconds). */
	String token() {
		StringBuilder xml = new StringBuilder("<root>");
		element(xml, "AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
		element(xml, "AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
		element(xml, "SecurityToken", UUID.randomUUID().toString());
		element(xml, "Expiration", String.valueOf(System.currentTimeMillis() / 1000L + 3600));
		element(xml, "Endpoint", data.getProperty("oss.endpoint", "").replace("{host}", host));
		return xml.append("</root>").toString();
	}

	/** A user's balances, counters and ad (read c_lb=18). */
	String account(String uid) {
		Map<String, String> user = users.get(uid.toLowerCase());
		if (user == null) return "<root><error>1</error></root>";
		Map<String, String> ad = find("lb5", "c_uid", uid);
		int ads = 0;
		for (Map<String, String> row : table("lb5")) if (v(row, "c_uid").equals(uid)) ads++;
		StringBuilder xml = new StringBuilder("<root><error>0</error>");
		element(xml, "c_jf", v(user, "jf"));
		element(xml, "c_xj", v(user, "xj"));
		element(xml, "c_wt", String.valueOf(count("lb14", "c_userno", uid)));
		element(xml, "c_tgzt", v(user, "tgzt"));
		element(xml, "c_adcount", String.valueOf(ads));
		element(xml, "c_zxflag", "9".equals(user.get("state")) ? "1" : "0");
		for (String field : new String[] { "c_sort", "c_pic", "c_title", "c_name", "c_add", "c_http", "c_ismy", "c_adwz", "c_isxfyd", "c_css" }) {
			element(xml, field, ad == null ? "" : v(ad, field));
		}
		element(xml, "c_ktzt", v(user, "ktzt"));
		element(xml, "c_show", v(user, "adshow"));
		return xml.append("</root>").toString();
	}

	/**
	 * The user's own add-fans profile (saved with c_lb=21). Its c_f (0 not opened, 1 public, 2
	 * private) is the saved choice only once the paid service is opened for the user ("cjjf"), which
	 * nothing here does: no payment is taken.
	 */
	String fansProfile(String uid) {
		Map<String, String> row = find("lb21", "c_uid", uid);
		Map<String, String> user = users.get(uid.toLowerCase());
		StringBuilder xml = new StringBuilder("<root><date_count>" + (row == null ? 0 : 1) + "</date_count>");
		if (row != null) {
			xml.append("<lists>");
			for (String field : new String[] { "c_mode", "c_text", "c_pic", "c_qunpic", "c_mob", "c_classno", "c_classname", "c_glat", "c_glng" }) {
				element(xml, field, v(row, field));
			}
			element(xml, "c_f", user != null && "1".equals(user.get("cjjf")) ? v(row, "c_f") : "0");
			xml.append("</lists>");
		}
		return xml.append("</root>").toString();
	}

	/** Other users' add-fans numbers of an area (read c_lb=33). */
	String fansNumbers(Map<String, String> p) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : table("lb21")) {
			Map<String, String> user = users.get(v(row, "c_uid").toLowerCase());
			if (user == null || v(row, "c_mob").isEmpty() || v(row, "c_uid").equals(v(p, "c_uid"))) continue;
			if (v(p, "c_areano").length() > 0 && !v(p, "c_areano").equals(v(user, "areano"))) continue;
			Map<String, String> out = new HashMap<String, String>();
			out.put("c_uid", v(row, "c_uid"));
			out.put("c_username", v(user, "name"));
			out.put("c_mob", v(row, "c_mob"));
			rows.add(out);
		}
		return page(rows, "c_uid c_username c_mob", p);
	}

	/** The address of a published record's page: /<kind>/info.asp?c_id=ID or /<kind>/info_ID[_user]~app.html. */
	static final String INFO = "(/\\w+/inf[oa])(\\.asp|_(\\d+)[^/]*\\.html)";

	/** A published record's page, from the table that info.<its path> names. */
	String infoPage(String path, Map<String, String> p) {
		String table = data.getProperty("info." + path.replaceAll(INFO, "$1"));
		String id = path.endsWith(".asp") ? v(p, "c_id") : path.replaceAll(INFO, "$3");
		return table == null ? null : htmlPage(find(table, "c_id", id), "c_title", "c_username c_cdate c_sdate c_edate c_text c_rwtext c_pic c_img c_rwpic");
	}

	/** A plain HTML page of a stored record (none, a 404, without one): its title, then each field that it fills, pictures as images, the editors' HTML text as it is. */
	static String htmlPage(Map<String, String> row, String title, String fields) {
		if (row == null) return null;
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text(v(row, title)) + "</title></head><body><h1>"
				+ text(v(row, title)) + "</h1>");
		for (String field : fields.split(" ")) {
			String value = v(row, field);
			if (value.isEmpty()) continue;
			if (field.matches(".*(pic|img)")) html.append("<p><img src=\"").append(text(value)).append("\"></p>");
			else html.append("<p>").append(field.equals("c_text") ? value : text(value)).append("</p>");
		}
		return html.append("</body></html>").toString();
	}

	// ---------------------------------------------------------------- saves

	String save(Map<String, String> p) {
		String lb = v(p, "c_lb");
		if (!checkAc(p, "ac.save") || !checkAc2(p, "ac2.save." + lb)) return REFUSED;
		String uid = v(p, "c_uid").toLowerCase();
		Map<String, String> user = users.get(uid);
		switch (lb) {
		case "1": return register(p);
		case "4": // an article; a paid one (c_ms 1) takes its points from the author
			if (v(p, "c_ms").equals("1")) {
				if (user == null || num(user, "jf") < num(p, "c_kyjf")) return "f";
				add(user, "jf", -num(p, "c_kyjf"));
			}
			break;
		case "7": // a share: the sharer earns the 10 points that the points list shows for it (state 1), no extra (c_jf)
			if (user == null) return "0";
			p.put("c_jf", "0");
			p.put("c_state", "1");
			add(user, "jf", 10);
			break;
		case "12": // cash c_dhA to ten times as many coins (c_dbsort 1) or points (2)
			if (user == null || num(p, "c_dhA") <= 0 || num(user, "xj") < num(p, "c_dhA")) return "0";
			add(user, "xj", -num(p, "c_dhA"));
			add(user, v(p, "c_dbsort").equals("1") ? "jb" : "jf", num(p, "c_dhA") * 10);
			break;
		case "14": // c_mode 3 pins the task c_id; other modes publish one, funded from the author's cash,
			// and open (c_audit 1) only when the whole reward is funded
			if (!v(p, "c_mode").equals("3")) {
				Map<String, String> author = users.get(v(p, "c_userno").toLowerCase());
				double fund = author == null ? 0 : Math.max(0, Math.min(num(p, "c_monery"), num(author, "xj")));
				if (author != null) add(author, "xj", -fund);
				p.put("c_fund", String.valueOf(fund));
				p.put("c_audit", fund > 0 && fund >= num(p, "c_monery") ? "1" : "2");
				if (p.get("c_audit").equals("2")) p.put("c_remark", "赏金未付足");
				break;
			}
			Map<String, String> pinned = find("lb14", "c_id", v(p, "c_id"));
			if (pinned == null || !v(pinned, "c_userno").equals(v(p, "c_userno"))) return "0";
			pinned.put("c_top", "1");
			return "1";
		case "16": // the task's publisher reviewing a submission: 0 no such record, 1 done, 2 the task's fund is spent
			Map<String, String> work = find("lb15", "c_id", v(p, "c_id"));
			Map<String, String> task = find("lb14", "c_id", v(p, "c_rwid"));
			if (work == null || task == null || !v(task, "c_userno").equals(v(p, "c_shuser"))) return "0";
			if (v(p, "c_flag").equals("1")) {
				if (num(task, "c_fund") < num(work, "c_price")) return "2";
				add(task, "c_fund", -num(work, "c_price"));
				if (num(task, "c_fund") < num(task, "C_price")) task.put("c_istj", "1");
				Map<String, String> worker = users.get(v(work, "c_userno").toLowerCase());
				if (worker != null) add(worker, "xj", num(work, "c_price"));
			}
			work.put("c_audit", v(p, "c_flag").equals("1") ? "1" : "2");
			return "1";
		case "18": // the card's template parts: c_w 2 is its background
			if (user == null) return "0";
			if (v(p, "c_w").equals("2")) user.put("userwymb", v(p, "c_num"));
			break;
		case "24": // binding a WeChat account
			if (user == null) return "0";
			user.put("c_unionid", v(p, "c_unionid"));
			return "1";
		case "28": // promoting the user's free article c_id into a paid one (c_ms 1) for c_kyjf points, once
			Map<String, String> article = find("lb4", "c_id", v(p, "c_id"));
			if (user == null || article == null || !v(article, "c_uid").equalsIgnoreCase(uid) || v(article, "c_ms").equals("1")
					|| num(user, "jf") < num(p, "c_kyjf")) return "0";
			add(user, "jf", -num(p, "c_kyjf"));
			article.put("c_ms", "1");
			article.put("c_kyjf", v(p, "c_kyjf"));
			article.put("c_yyjf", v(p, "c_kyjf"));
			return "1";
		case "29": // a red packet (c_monery yuan) is paid from the sender's cash, and runs (c_state 1)
			if (!p.containsKey("c_monery")) break;
			if (user == null || num(p, "c_monery") <= 0 || num(user, "xj") < num(p, "c_monery")) return "0";
			add(user, "xj", -num(p, "c_monery"));
			p.put("c_state", "1");
			break;
		case "41": // attaching the finished video to an order
			Map<String, String> order = find("lb33", "c_id", v(p, "c_bmid"));
			if (order == null || !v(order, "c_uid").equals(v(p, "c_uid"))) return "0";
			order.put("c_url", v(p, "c_url"));
			return "1";
		case "52": // redeeming a coupon: 1 done, 2 unknown or used
			Map<String, String> coupon = find("coupon", "code", v(p, "c_value"));
			if (user == null || coupon == null || "1".equals(coupon.get("used"))) return "2";
			coupon.put("used", "1");
			user.put("c_vip", v(coupon, "vip"));
			return "1";
		default:
		}
		Map<String, String> record = new LinkedHashMap<String, String>(p);
		if (v(p, "c_id").length() > 0 && !p.containsKey("c_linkid")) record.put("c_linkid", v(p, "c_id"));
		record.put("c_id", String.valueOf(nextId++));
		record.put("c_cdate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
		record.remove("c_ac");
		record.remove("c_ac2");
		table("lb" + lb).add(record);
		return Arrays.asList(data.getProperty("save.idreply", "").split(",")).contains(lb) ? record.get("c_id") : "1";
	}

	/** The photo-poster templates for c_num pictures (all when 0): JSON {success,data:[{pt_*}]}; a wrong c_sign is refused. */
	String posterTemplates(Map<String, String> p) {
		p.put("c_today", new SimpleDateFormat(data.getProperty("acdate.format")).format(new java.util.Date()));
		if (!matches(p, data.getProperty("sign.zppt"), "c_sign")) return "{\"success\":false}";
		StringBuilder json = new StringBuilder();
		for (Map<String, String> row : table("zppt")) {
			if (num(p, "c_num") > 0 && num(p, "c_num") != num(row, "pt_num")) continue;
			json.append(json.length() == 0 ? "{" : ",{");
			String comma = "";
			for (Map.Entry<String, String> field : row.entrySet()) {
				json.append(comma).append('"').append(field.getKey()).append("\":\"")
						.append(field.getValue().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
				comma = ",";
			}
			json.append('}');
		}
		return "{\"success\":true,\"data\":[" + json + "]}";
	}

	/**
	 * The motion albums: c_lb 8 the template page of cMBID (page.dgxc.<id>, else page.dgxc) with its
	 * settings cCspz; signed c_lb 6 creates one (isedit 0, answers its id) or edits it, 7 adds pictures,
	 * 9 sets its state and cover.
	 */
	String album(Map<String, String> p) {
		String lb = v(p, "c_lb");
		if (lb.equals("8")) {
			return data.getProperty("page.dgxc." + v(p, "cMBID"), data.getProperty("page.dgxc")).replace("{host}", host)
					.replace("{cCspz}", v(p, "cCspz"));
		}
		String form = data.getProperty("sign.dgxc." + lb + (lb.equals("6") ? "." + v(p, "isedit") : ""));
		if (form == null || !matches(p, form, "c_sign")) return "{\"success\":false}";
		p.remove("c_sign");
		if (lb.equals("6") && v(p, "isedit").equals("0")) {
			Map<String, String> album = new LinkedHashMap<String, String>(p);
			album.put("c_xcid", String.valueOf(nextId++));
			table("dgxc").add(album);
			return "{\"success\":true,\"data\":\"" + album.get("c_xcid") + "\"}";
		}
		Map<String, String> album = find("dgxc", "c_xcid", v(p, "c_xcid"));
		if (album == null || !v(album, "c_user").equals(v(p, "c_user"))) return "{\"success\":false}";
		if (lb.equals("7")) p.put("c_addImg", v(album, "c_addImg") + v(p, "c_addImg"));
		album.putAll(p);
		return "{\"success\":true}";
	}

	/** Registration (save c_lb=1): 1 done, 2 taken, 0 may not be registered. */
	String register(Map<String, String> p) {
		String uid = v(p, "c_uid").toLowerCase();
		String check = checkUserId(uid);
		if (!check.equals("0")) return check.equals("5") ? "2" : "0";
		Map<String, String> user = new HashMap<String, String>();
		user.put("userno", uid);
		user.put("pass", v(p, "c_pass"));
		String[][] from = { { "name", "c_name" }, { "email", "c_email" }, { "c_tjuser", "c_tjuser" }, { "areano", "c_area" },
				{ "areaname", "c_areaname" }, { "usersex", "c_sex" }, { "userpic", "c_pic" }, { "c_describ", "c_words" },
				{ "c_openid", "c_openid" }, { "c_unionid", "c_unionid" }, { "c_mob", "c_mob" } };
		for (String[] f : from) user.put(f[0], v(p, f[1]));
		user.put("c_vip", "0");
		user.put("userwymb", "1");
		user.put("jf", "0");
		user.put("xj", "0");
		users.put(uid, user);
		return "1";
	}

	/** Profile update: c_model 2 the profile and card fields, 3 the password (0 when cOldPass is wrong). Answers "1". */
	String updateUser(Map<String, String> p) {
		if (!v(p, "c_ac").equals(data.getProperty("ac.update.plain"))) return REFUSED;
		Map<String, String> user = users.get(v(p, "cuserno").toLowerCase());
		if (user == null) return "0";
		if (v(p, "c_model").equals("3")) {
			if (!v(user, "pass").equals(v(p, "cOldPass"))) return "0";
			user.put("pass", v(p, "cPass"));
			return "1";
		}
		String[][] fields = { { "rsgy", "cRsgy" }, { "userpic", "cUserPic" }, { "c_compname", "cCompName" }, { "c_job", "cJob" },
				{ "c_mob", "cMob" }, { "c_add", "cAdd" }, { "c_describ", "cDescrib" }, { "ismp", "cISMP" } };
		for (String[] f : fields) if (p.containsKey(f[1])) user.put(f[0], v(p, f[1]));
		if (p.containsKey("cName")) user.put("name", v(p, "cName"));
		if (p.containsKey("cwymb")) user.put("userwymb", v(p, "cwymb"));
		if (p.containsKey("cYahoo")) user.put("c_yahoo", v(p, "cYahoo"));
		if ("1".equals(user.get("ismp"))) { // an opened card is listed among the cards (read 30)
			Map<String, String> card = find("mp", "c_uid", v(user, "userno"));
			if (card == null) table("mp").add(card = new LinkedHashMap<String, String>());
			card.put("c_uid", v(user, "userno"));
			card.put("c_username", v(user, "name"));
			card.put("c_userpic", v(user, "userpic"));
			card.put("c_title", v(user, "c_compname"));
			card.put("c_cdate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
		}
		return "1";
	}

	/** Deletes the user's own record c_id of the table of kind c_lb (del.<c_lb>, else that save's records). */
	String delete(Map<String, String> p) {
		if (!checkAc(p, "ac.del")) return REFUSED;
		String table = data.getProperty("del." + v(p, "c_lb"), "lb" + v(p, "c_lb"));
		Map<String, String> row = find(table, "c_id", v(p, "c_id"));
		if (row == null || !v(row, "c_uid").equals(v(p, "c_uid"))) return "0";
		table(table).remove(row);
		return "1";
	}

	String deletePic(Map<String, String> p) {
		if (!checkAc(p, "ac.delpic")) return REFUSED;
		return new File(uploadDir, new File(v(p, "file")).getName()).delete() ? "1" : "0";
	}

	/** Stores the posted bytes as c_uid's file c_name; answers its URL. */
	String upload(Map<String, String> p, byte[] body) throws Exception {
		if (!checkAc(p, "ac.upload")) return REFUSED;
		if (body.length == 0) return "0";
		String name = v(p, "c_kind") + "_" + v(p, "c_uid") + "_" + (nextId++) + "_" + new File(v(p, "c_name")).getName();
		Files.write(new File(uploadDir, name).toPath(), body);
		return set("c_cur_picup_domain") + "/uploadfile/" + name;
	}

	// ---------------------------------------------------------------- helpers

	boolean checkAc(Map<String, String> p, String key) {
		String date = v(p, "c_acdate");
		if (!data.getProperty(key).contains("{c_acdate}")) return matches(p, data.getProperty(key), "c_ac");
		Calendar day = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat(data.getProperty("acdate.format"));
		String today = format.format(day.getTime());
		day.add(Calendar.DAY_OF_MONTH, -1);
		return (date.equals(today) || date.equals(format.format(day.getTime()))) && matches(p, data.getProperty(key), "c_ac");
	}

	boolean checkAc2(Map<String, String> p, String key) {
		if (key.equals("ac2.read.0") && v(p, "c_sort").equals("1")) return true;
		return data.getProperty(key) == null || matches(p, data.getProperty(key), "c_ac2");
	}

	/** Whether the parameter is the MD5 of one of the forms, filled from the request. */
	boolean matches(Map<String, String> p, String forms, String param) {
		for (String form : forms.split("\\|")) {
			StringBuilder text = new StringBuilder();
			for (String piece : form.split("\\{")) {
				int end = piece.indexOf('}');
				text.append(end < 0 ? piece : v(p, piece.substring(0, end)) + piece.substring(end + 1));
			}
			if (md5(text.toString()).equals(v(p, param))) return true;
		}
		return false;
	}

	static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	String set(String name) {
		return data.getProperty("set." + name, "").replace("{host}", host);
	}

	List<Map<String, String>> table(String name) {
		List<Map<String, String>> rows = tables.get(name);
		if (rows == null) tables.put(name, rows = new ArrayList<Map<String, String>>());
		return rows;
	}

	Map<String, String> find(String table, String field, String value) {
		for (Map<String, String> row : table(table)) {
			if (value.length() > 0 && value.equals(row.get(field))) return row;
		}
		return null;
	}

	int count(String table, String field, String value) {
		int n = 0;
		for (Map<String, String> row : table(table)) if (value.equals(row.get(field))) n++;
		return n;
	}

	static String v(Map<String, String> map, String key) {
		String value = map.get(key);
		return value == null ? "" : value;
	}

	static double num(Map<String, String> map, String key) {
		try {
			return Double.parseDouble(v(map, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static void add(Map<String, String> map, String key, double amount) {
		double value = num(map, key) + amount;
		map.put(key, value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value));
	}

	/** An element of a list or login reply: an empty value is answered "0", as the app's parsers expect. */
	static void tag(StringBuilder xml, String name, String value) {
		element(xml, name, value.isEmpty() ? "0" : value);
	}

	static void element(StringBuilder xml, String name, String value) {
		xml.append('<').append(name).append('>')
				.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
				.append("</").append(name).append('>');
	}

	static String text(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static void parseForm(String form, Map<String, String> into) throws Exception {
		if (form == null || form.isEmpty()) return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
		return bytes.toByteArray();
	}

	static void send(HttpExchange exchange, int status, String text) throws Exception {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", (text.startsWith("<!DOCTYPE html>") ? "text/html" : "text/plain") + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The QR host's page: the QR code of data as a PNG, size pixels a module. */
	static void sendQr(HttpExchange exchange, Map<String, String> p) throws Exception {
		int size = Integer.parseInt(v(p, "size"));
		BitMatrix code = new QRCodeWriter().encode(v(p, "data"), BarcodeFormat.QR_CODE, 0, 0,
				Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
		BufferedImage img = new BufferedImage(code.getWidth() * size, code.getHeight() * size, BufferedImage.TYPE_BYTE_BINARY);
		for (int x = 0; x < img.getWidth(); x++) {
			for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, code.get(x / size, y / size) ? 0xFF000000 : 0xFFFFFFFF);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, png.size());
		try (OutputStream out = exchange.getResponseBody()) {
			png.writeTo(out);
		}
	}

	static void sendFile(HttpExchange exchange, File file) throws Exception {
		if (!file.isFile()) {
			send(exchange, 404, "");
			return;
		}
		byte[] bytes = Files.readAllBytes(file.toPath());
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
