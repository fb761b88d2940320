// Replaces the forum's server, which can't be had: one in-memory stand-in answering http://app.example/,
// http://api.forum.example/ and http://app.portal.example/ by the path's last segment, reached through the
// JVM proxy setting -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT. Run: java stubs/server/ForumServer.java PORT
import com.sun.net.httpserver.*;
import java.net.*;
import java.util.*;
import java.util.stream.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ForumServer {
	static class U {
		String n, p, f, ph, nf = "";
		int m, no;
		U(String a, String b) {n = a; p = b; f = "http://api.forum.example/face/" + a + ".png";}
	}
	static class B {
		int id, par;
		String n, d, pic;
		List<U> j = new ArrayList<>();
		Set<U> mg = new HashSet<>();
		List<Object> lb = List.of();
	}
	static class T {
		int id, ap, lab;
		String ti;
		U a;
		B b;
	}
	static Map<String, U> us = new HashMap<>();
	static Map<Integer, B> bs = new LinkedHashMap<>();
	static List<T> ts = new ArrayList<>();
	static Map<String, String> codes = new HashMap<>();
	static Set<U> rw = new HashSet<>();
	static U G = new U("guest", ""), dev = G;
	static int nid = 1, sta, syn;
	static Random R = new Random();
	static final String NB = "\u7248\u5757\u4e0d\u5b58\u5728", LG = "\u8bf7\u5148\u767b\u5f55", A = "http://app.example/";

	static U u(String n) {U x = new U(n, "123456"); us.put(n, x); return x;}
	static B b(int id, int par, String n, String d, String pic) {
		B x = new B(); x.id = id; x.par = par; x.n = n; x.d = d; x.pic = pic; bs.put(id, x); return x;
	}
	static T t(B b, U a, String ti, int ap, int lab) {
		T x = new T(); x.id = nid++; x.b = b; x.a = a; x.ti = ti; x.ap = ap; x.lab = lab; ts.add(x); return x;
	}
	static List<T> ts(B b) {return ts.stream().filter(t -> t.b == b).collect(Collectors.toList());}
	static List<B> kids(B b) {return bs.values().stream().filter(k -> k.par == b.id).toList();}
	static String ln(T t) {return A + "topic?id=" + t.id;}

	static void init() {
		U ad = u("admin"), te = u("test");
		List<U> jn = Stream.of("xiaoming", "lily", "laowang", "sailor", "momo", "ajie").map(ForumServer::u).toList();
		String[] ti = {"Best noodles near the bridge?", "Weekend market photos", "Lost cat near the school",
			"Who's up for badminton", "Traffic on Main Street today", "New cafe opening downtown"};
		B m = b(3, 0, "Riverside Town", "Everything about our town: food, events and daily chat.", "");
		m.j.add(ad); m.j.addAll(jn); m.mg.add(ad); m.mg.add(te);
		m.lb = List.of(o("id", 1, "name", "Food"), o("id", 2, "name", "Events"));
		for (int i = 1; i <= 25; i++) t(m, i % 5 == 0 ? ad : jn.get(i % 6), ti[i % 6] + " #" + i, i * 7 % 23, i % 3);
		B c1 = b(31, 3, "Food Street", "Snacks and restaurants", "http://api.forum.example/pic/31.png"),
			c2 = b(32, 3, "Second-hand", "Buy and sell", "http://api.forum.example/pic/32.png");
		c1.j.add(jn.get(1)); c1.mg.add(jn.get(1)); c2.j.add(jn.get(2)); c2.mg.add(jn.get(2));
		for (int i = 0; i < 4; i++) t(c1, jn.get(i), "Dumplings review " + (i + 1), i, 0);
		for (int i = 0; i < 3; i++) t(c2, jn.get(i + 2), "Bike for sale " + (i + 1), i, 0);
	}

	static Map<String, Object> o(Object... a) {
		var m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < a.length; i += 2) m.put((String) a[i], a[i + 1]);
		return m;
	}
	static Map<String, Object> ok(Object... a) {var m = o("success", true, "msg", ""); m.putAll(o(a)); return m;}
	static Map<String, Object> no(String msg) {return o("success", false, "msg", msg);}
	static String j(Object v) {
		if (v instanceof Map<?, ?> m) return "{" + m.entrySet().stream().map(e -> q("" + e.getKey()) + ":" + j(e.getValue())).collect(Collectors.joining(",")) + "}";
		if (v instanceof Collection<?> c) return "[" + c.stream().map(ForumServer::j).collect(Collectors.joining(",")) + "]";
		return v instanceof String s ? q(s) : "" + v;
	}
	static String q(String s) {
		var b = new StringBuilder("\"");
		for (char c : s.toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < 32 ? String.format("\\u%04x", (int) c) : "" + c);
		return b + "\"";
	}
	static int pi(Map<String, String> p, String k, int d) {
		try {return Integer.parseInt(p.get(k).trim());} catch (Exception e) {return d;}
	}
	static String dec(String s) {
		try {return URLDecoder.decode(s, UTF_8);} catch (Exception e) {return s;}
	}
	static List<?> pg(Stream<?> s, Map<String, String> p) {
		int n = Math.max(1, pi(p, "step", 20));
		return s.skip((Math.max(1, pi(p, "page", 1)) - 1L) * n).limit(n).toList();
	}
	static Object joins(B b) {
		return b.j.stream().sorted(Comparator.comparingInt(u -> b.mg.contains(u) ? 0 : 1)).limit(5)
			.map(u -> o("name", u.n, "faceurl", u.f, "manage", b.mg.contains(u) ? 1 : 0)).toList();
	}

	static Map<String, Object> h(String seg, Map<String, String> p) {
		B b = bs.get(pi(p, "catid", -1));
		Map<String, Object> r;
		switch (seg) {
		case "pro_index_config": return ok("pro_tpl_root", "http://app.portal.example/tpl", "static_url", "http://app.portal.example/pro_index_static");
		case "pro_index_static": System.out.println("statistics upload " + ++sta); return ok("count", sta);
		case "pro_group_syncthread": System.out.println("thread sync " + ++syn); return ok("count", syn);
		case "pro_user_login": {
			U u = us.get(p.get("username"));
			if (u == null || !u.p.equals(p.get("password"))) return no("\u7528\u6237\u540d\u6216\u5bc6\u7801\u9519\u8bef");
			dev = u;
			return ok("token", UUID.randomUUID().toString(), "openid", "oid_" + u.n, "name", u.n, "faceurl", u.f);
		}
		case "pro_index_mobilecode": {
			String ph = p.getOrDefault("phone", "").trim(), c = "" + (1000 + R.nextInt(9000));
			if (ph.isEmpty()) return no("phone?");
			codes.put(ph, c);
			System.out.println("code for " + ph + ": " + c);
			return ok();
		}
		case "pro_index_bindphone": {
			String ph = p.get("phone"), c = codes.get(ph);
			if (dev == G) return no(LG);
			if (c == null || !c.equals(p.get("code"))) return no("\u9a8c\u8bc1\u7801\u9519\u8bef");
			codes.remove(ph);
			dev.ph = ph;
			return ok("msg", "\u7ed1\u5b9a\u6210\u529f", "phone", ph);
		}
		case "pro_group_groupapplaud": {
			int id = pi(p, "id", 0);
			T t = ts.stream().filter(x -> x.id == id).findAny().orElse(null);
			if (t == null) return no("no topic " + id);
			t.ap++; t.a.no++; t.a.nf = dev.f;
			return ok("id", id, "applauds", t.ap);
		}
		}
		if (seg.startsWith("pro_group_")) {
			if (seg.equals("pro_group_topicusertop")) b = bs.get(pi(p, "labelid", -1));
			if (b == null) return no(NB);
			switch (seg) {
			case "pro_group_topiclistinfo": return ok("name", b.n, "des", b.d, "toppic", b.pic, "joinscounts", b.j.size(), "joins", joins(b),
				"hasjoin", b.j.contains(dev) ? 1 : 0, "ismanage", b.mg.contains(dev) ? 1 : 0, "haschilds", kids(b).isEmpty() ? 0 : 1,
				"labels", b.lb, "actions", List.of(o("name", "\u9876", "url", A + "pro_group_groupapplaud")), "showpop", 1,
				"jump_url", A + "board");
			case "pro_group_topicinfo": return ok("name", b.n, "des", b.d, "toppic", b.pic, "joinscounts", b.j.size(), "topiccount", ts(b).size());
			case "pro_group_topiccontentlist": {
				List<T> l = ts(b);
				String od = p.getOrDefault("order", "all");
				int li = pi(p, "id", 0);
				if (li != 0) l.removeIf(t -> t.lab != li);
				if (od.equals("new")) l.sort((x, y) -> y.id - x.id);
				if (od.equals("hot")) l.sort((x, y) -> y.ap - x.ap);
				r = ok("list", pg(l.stream().map(t -> o("id", t.id, "title", t.ti, "author", t.a.n, "link", ln(t), "source", t.b.n, "applauds", t.ap)), p));
				if (pi(p, "page", 1) <= 1) r.put("hots", ts(b).stream().sorted((x, y) -> y.ap - x.ap).limit(6).map(t -> o("title", t.ti, "link", ln(t))).toList());
				return r;
			}
			case "pro_group_topiccolumnchild": return ok("list", pg(kids(b).stream().map(k -> o("id", k.id, "name", k.n, "pic", k.pic, "info", ts(k).size() + " topics", "des", k.d)), p));
			case "pro_group_topicusertop": return ok("list", pg(ts(b).stream().collect(Collectors.groupingBy(t -> t.a, LinkedHashMap::new, Collectors.counting())).entrySet().stream()
				.sorted((x, y) -> Long.compare(y.getValue(), x.getValue())).map(e -> o("name", e.getKey().n, "faceurl", e.getKey().f, "count", e.getValue())), p));
			case "pro_group_joingroupcat":
				if (b.j.contains(dev)) return no("\u5df2\u52a0\u5165");
				b.j.add(0, dev); dev.m++;
				r = ok("msg", "\u52a0\u5165\u6210\u529f", "joinscounts", b.j.size(), "hasjoin", 1);
				if (rw.add(dev)) r.put("reward", "+5\u91d1\u5e01");
				return r;
			case "pro_group_add": {
				String s = p.getOrDefault("content", "").trim();
				if (dev == G) return no(LG);
				if (dev.ph == null) {r = no("\u8bf7\u5148\u7ed1\u5b9a\u624b\u673a"); r.put("code", "200"); return r;}
				if (s.isEmpty()) return no("\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
				T t = t(b, dev, s.length() > 40 ? s.substring(0, 40) : s, 0, 0);
				return ok("msg", "\u53d1\u5e03\u6210\u529f", "id", t.id, "syncthreadurl", A + "pro_group_syncthread?id=" + t.id);
			}
			}
		}
		return no("unknown: " + seg);
	}

	public static void main(String[] a) throws Exception {
		init();
		var s = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(a[0])), 0);
		s.createContext("/", x -> {
			Map<String, Object> r;
			try {
				var p = new HashMap<String, String>();
				String q = x.getRequestURI().getRawQuery(), path = x.getRequestURI().getPath();
				for (String kv : ((q == null ? "" : q) + "&" + new String(x.getRequestBody().readAllBytes(), UTF_8)).split("&")) {
					int i = kv.indexOf('=');
					if (i > 0) p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
				}
				r = h(path.substring(path.lastIndexOf('/') + 1), p);
			} catch (Exception e) {r = no("" + e);}
			if (dev != G) {r.put("msgcount", dev.m); r.put("notifycount", dev.no); r.put("notifyfaceurl", dev.nf);}
			byte[] b = j(r).getBytes(UTF_8);
			x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		s.start();
		System.out.println("ForumServer on 127.0.0.1:" + a[0]);
	}
}
