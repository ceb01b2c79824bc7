// Stand-in for the app's backend (its shopService server can't be had here): the handler of every path under
// /shopService/ and the Look pages, computed from the seed data in stubs/server/data.json and the state kept in
// memory (accounts, favourites, footprints, comments, orders). BackendServer serves it over HTTP.
package stubserver;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Backend {
	/** Order states: created by the goods payment call, paid (codes to use), return requested. */
	static final String TO_PAY = "10", PAID = "20", RETURNING = "30";
	static final Gson GSON = new Gson();

	/** A refused call: a 4- or 5-character code and the description the app toasts. */
	static final class Fail extends RuntimeException {
		final String code;

		Fail(String code, String description) {
			super(description);
			this.code = code;
		}
	}

	/** One call: the form fields body and param, and extra top-level keys of the reply. */
	static final class Req {
		final JsonObject body, param;
		final Map<String, Object> top = new LinkedHashMap<>();

		Req(String body, String param) {
			this.body = json(body, "body");
			this.param = json(param, "param");
		}

		String opt(String key) {
			return str(param, key);
		}

		String need(String key) {
			String v = opt(key);
			if (v == null || v.isEmpty())
				throw new Fail("4001", "缺少参数" + key);
			return v;
		}

		int integer(String key, int min, int max) {
			try {
				int i = new BigDecimal(need(key)).intValueExact();
				if (i >= min && i <= max)
					return i;
			} catch (NumberFormatException | ArithmeticException e) {
			}
			throw new Fail("4001", "参数" + key + "有误");
		}

		double number(String key) {
			try {
				return Double.parseDouble(need(key));
			} catch (NumberFormatException e) {
				throw new Fail("4001", "参数" + key + "有误");
			}
		}

		/** The device position {x, y}, or null when the app has no fix (it then sends 0, 0). */
		double[] position() {
			double x = number("x"), y = number("y");
			return x == 0 && y == 0 ? null : new double[] { x, y };
		}

		String userid() {
			return str(body, "userid");
		}
	}

	private final String base;
	private final JsonObject about;
	private final Map<String, JsonObject> areas, spots, stores, goods, specials, notices, accounts;
	private final List<JsonObject> orders = new ArrayList<>(), comments = new ArrayList<>();
	private final Map<String, Function<Req, Object>> routes = new LinkedHashMap<>();
	private int orderSeq;

	Backend(Path data) throws IOException {
		JsonObject d = JsonParser.parseString(Files.readString(data, UTF_8)).getAsJsonObject();
		base = str(d, "base");
		about = d.getAsJsonObject("about");
		areas = index(d, "areas", "areaid");
		spots = index(d, "spots", "spotId");
		stores = index(d, "stores", "storeId");
		goods = index(d, "goods", "id");
		specials = index(d, "specials", "id");
		notices = index(d, "notices", "noticeId");
		accounts = index(d, "accounts", "userid");
		for (JsonElement e : d.getAsJsonArray("orders"))
			orders.add(priced(e.getAsJsonObject()));
		orderSeq = orders.size();
		for (JsonElement e : d.getAsJsonArray("comments"))
			addComment(e.getAsJsonObject());

		routes.put("sys/F90092", this::notices);
		routes.put("sys/F90093", r -> pick(find(notices, r.need("noticeId"), "通知"), "noticeId", "title", "description"));
		routes.put("sys/F90094", r -> map(areas.values(), this::areaView));
		routes.put("sys/F90095", r -> areaView(only(areas, a -> r.need("citycode").equals(str(a, "citycode")), "地区")));
		routes.put("sys/F90096", r -> areaView(only(areas, a -> r.need("telname").startsWith(str(a, "name")), "地区")));
		routes.put("kankan/F10011", this::comment);
		routes.put("kankan/F10012", r -> page(r, commentsOf(str(find(specials, r.need("specialId"), "专题"), "id"))));
		routes.put("kankan/F10014", this::toggleFavourite);
		routes.put("kankan/F10018", this::specials);
		routes.put("kankan/F10019", this::search);
		routes.put("guangguang/F20021", this::spotCovers);
		routes.put("guangguang/F20022", r -> spotsView(find(spots, r.need("spotId"), "景点").getAsJsonArray("subs").asList(), r));
		routes.put("guangguang/F20023", r -> map(ids(find(spots, r.need("spotId"), "景点"), "goods", goods), this::goodsBrief));
		routes.put("guangguang/F20024", r -> spotsView(filter(spots, s -> city(r).equals(str(s, "areaid"))), r));
		routes.put("taotao/F30031", r -> storeView(find(stores, r.need("storeId"), "店铺"), r.userid()));
		routes.put("taotao/F30032", r -> page(r, map(goodsOf(find(stores, r.need("storeId"), "店铺")), this::goodsBrief)));
		routes.put("taotao/F30033", r -> map(filter(goodsOf(find(stores, r.need("storeId"), "店铺")),
				g -> money(g, "price").compareTo(money(g, "purPrice")) < 0), this::goodsBrief));
		routes.put("taotao/F30034", this::orderGoods);
		routes.put("taotao/F30035", this::payOrder);
		routes.put("taotao/F30052", this::address);
		routes.put("taotao/F30054", this::goodsDetail);
		routes.put("taotao/F30056", this::popularGoods);
		routes.put("taotao/F30057", this::nearestSpot);
		routes.put("taotao/F30058", r -> map(filter(specials, s -> city(r).equals(str(s, "areaid")) && "0".equals(str(s, "type")))
				.stream().limit(7).collect(Collectors.toList()), s -> obj("cover", url(str(s, "cover")), "detailUrl", detailUrl(s))));
		routes.put("taotao/F30071", r -> relatedGoods(r, true));
		routes.put("taotao/F30072", r -> relatedGoods(r, false));
		routes.put("wode/F50031", this::deleteOrder);
		routes.put("wode/F50033", this::ordersByStatus);
		routes.put("wode/F50034", this::paidOrders);
		routes.put("wode/F50036", this::returnOrder);
		routes.put("wode/F50052", r -> page(r, reversed(items(user(r).getAsJsonArray("favs")))));
		routes.put("wode/F50061", r -> page(r, reversed(items(user(r).getAsJsonArray("footprints")))));
		routes.put("wode/F50065", this::login);
		routes.put("wode/F50066", this::register);
		routes.put("wode/F50067", this::serverLogin);
		routes.put("wode/F50098", r -> obj("about", base + "app/about.htm", "feedback", str(about, "feedback")));
	}

	/** Answers one call with the envelope {"code","description","result"}. */
	synchronized Map<String, Object> call(String path, String body, String param) {
		Map<String, Object> reply = new LinkedHashMap<>();
		try {
			Function<Req, Object> handler = routes.get(path);
			if (handler == null)
				throw new Fail("40401", "接口不存在：" + path);
			Req r = new Req(body, param);
			Object result = handler.apply(r);
			reply.put("code", "200");
			reply.put("description", "成功");
			reply.put("result", result);
			reply.putAll(r.top);
		} catch (Fail f) {
			reply.put("code", f.code);
			reply.put("description", f.getMessage());
		} catch (RuntimeException e) {
			reply.put("code", "50001");
			reply.put("description", "服务器错误：" + e);
		}
		return reply;
	}

	// ---- sys / kankan ----

	private Object notices(Req r) {
		String type = String.valueOf(r.integer("type", 1, 6));
		// a notice with an areaid is that city's alone
		return page(r, map(filter(notices, n -> type.equals(str(n, "type")) && (!n.has("areaid") || city(r).equals(str(n, "areaid")))).stream()
				.sorted(Comparator.comparing((JsonObject n) -> str(n, "istop")).thenComparing(n -> str(n, "time")).reversed())
				.collect(Collectors.toList()), n -> {
					Map<String, Object> m = pick(n, "noticeId", "type", "istop", "title", "subTitle", "time");
					m.put("coverUrl", url(str(n, "coverUrl")));
					return m;
				}));
	}

	private Map<String, Object> areaView(JsonObject a) {
		return pick(a, "areaid", "name", "pinyin", "citycode", "status");
	}

	private Object comment(Req r) {
		JsonObject user = user(r), sp = find(specials, r.need("specialId"), "专题");
		String content = r.need("content").trim();
		if (content.isEmpty())
			throw new Fail("4001", "评论内容不能为空");
		JsonObject c = new JsonObject();
		c.addProperty("specialId", str(sp, "id"));
		c.addProperty("userid", str(user, "userid"));
		c.addProperty("content", content);
		c.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
		addComment(c);
		return obj("commentId", str(c, "commentId"), "commentNum", String.valueOf(commentsOf(str(sp, "id")).size()));
	}

	private void addComment(JsonObject c) {
		c.addProperty("commentId", "m" + (comments.size() + 1));
		comments.add(c);
	}

	/** A special's comments, newest first, with their authors' names and avatars. */
	private List<Object> commentsOf(String specialId) {
		List<Object> list = new ArrayList<>();
		for (JsonObject c : comments)
			if (specialId.equals(str(c, "specialId"))) {
				Map<String, Object> m = pick(c, "commentId", "specialId", "userid", "content", "time");
				JsonObject a = accounts.get(str(c, "userid"));
				m.put("nickname", a == null ? "" : str(a, "nickname"));
				m.put("iconUrl", a == null ? "" : url(str(a, "iconUrl")));
				list.add(0, m);
			}
		return list;
	}

	/** Collects or uncollects one thing of a type (1 video, 2 image-text, 3 audio, 4 spot, 5 goods, 6 store). */
	private Object toggleFavourite(Req r) {
		JsonArray favs = user(r).getAsJsonArray("favs");
		String type = String.valueOf(r.integer("type", 1, 6)), id = r.need("id");
		if (item(type, id) == null)
			throw new Fail("4004", "收藏对象不存在");
		boolean removed = favs.asList().removeIf(f -> type.equals(str(f.getAsJsonObject(), "type")) && id.equals(str(f.getAsJsonObject(), "id")));
		if (!removed) {
			JsonObject f = new JsonObject();
			f.addProperty("type", type);
			f.addProperty("id", id);
			favs.add(f);
		}
		return obj("isCollection", String.valueOf(!removed), "collectionNum", String.valueOf(favCount(type, id)));
	}

	/** Records a signed-in user's visit to a thing (types as for favourites) as the newest footprint. */
	private void footprint(String userid, String type, String id) {
		JsonObject user = accounts.get(String.valueOf(userid));
		if (user == null)
			return;
		JsonArray steps = user.getAsJsonArray("footprints");
		steps.asList().removeIf(f -> type.equals(str(f.getAsJsonObject(), "type")) && id.equals(str(f.getAsJsonObject(), "id")));
		JsonObject f = new JsonObject();
		f.addProperty("type", type);
		f.addProperty("id", id);
		steps.add(f);
	}

	/** Specials of the body's city by media type (0 image-text, 1 video, 2 audio), paged; or one by position. */
	private Object specials(Req r) {
		List<JsonObject> city = filter(specials, s -> city(r).equals(str(s, "areaid")));
		if (r.opt("type") == null && r.opt("position") != null)
			return specialView(city.get(r.integer("position", 0, city.size() - 1)), r.userid());
		String type = String.valueOf(r.integer("type", 0, 2));
		return page(r, map(filter(city, s -> type.equals(str(s, "type"))), s -> specialView(s, r.userid())));
	}

	private Object search(Req r) {
		String type = r.need("type"), keyword = r.opt("keyword") == null ? "" : r.opt("keyword").trim();
		if (!type.matches("-1|[012]"))
			throw new Fail("4001", "参数type有误");
		String city = city(r);
		return page(r, map(filter(specials, s -> city.equals(str(s, "areaid")) && ("-1".equals(type) || type.equals(str(s, "type")))
				&& (str(s, "title") + str(s, "subTitle") + str(s, "auther")).contains(keyword)), s -> {
					Map<String, Object> m = item(favType(s), str(s, "id"));
					m.put("type", str(s, "type"));
					return m;
				}));
	}

	// ---- guangguang ----

	private Object spotCovers(Req r) {
		JsonObject spot = find(spots, r.need("spotId"), "景点");
		spot.addProperty("visitNum", String.valueOf(Integer.parseInt(str(spot, "visitNum")) + 1));
		return map(list(spot.getAsJsonArray("covers")).stream().limit(5).collect(Collectors.toList()), c -> obj("picUrl", url(c)));
	}

	/** Spots with their distance from the device, nearest first when the device has a fix. */
	private Object spotsView(List<? extends JsonElement> list, Req r) {
		double[] pos = r.position();
		List<JsonObject> sorted = list.stream().map(JsonElement::getAsJsonObject)
				.sorted(Comparator.comparingDouble(s -> pos == null ? 0 : km(pos, s))).collect(Collectors.toList());
		return map(sorted, s -> {
			Map<String, Object> m = pick(s, "spotId", "name", "namePinYin", "visitNum", "x", "y");
			m.put("picUrl", url(str(s, "picUrl")));
			m.put("audioUrl", url(str(s, "audioUrl")));
			m.put("distance", pos == null ? "" : String.format(Locale.ROOT, "%.1f", km(pos, s)));
			return m;
		});
	}

	// ---- taotao ----

	private Object orderGoods(Req r) {
		JsonObject user = user(r), g = find(goods, r.need("goodsId"), "商品");
		int num = r.integer("num", 1, 999), payment = r.integer("paymentId", 1, 2);
		// goods bought from a favourite come without a way (the app builds them from the favourite's row): the goods' own
		String allowed = str(g, "transway"), transway = r.opt("transway") == null ? allowed : r.need("transway");
		if (!transway.matches("[123]") || !transway.equals(allowed) && !"3".equals(allowed))
			throw new Fail("4001", "该商品不支持此配送方式");
		JsonObject o = new JsonObject();
		o.addProperty("orderId", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", ++orderSeq));
		o.addProperty("userid", str(user, "userid"));
		o.addProperty("goodsId", str(g, "id"));
		o.addProperty("num", String.valueOf(num));
		o.addProperty("transway", transway);
		o.addProperty("msg", r.opt("msg"));
		o.addProperty("status", TO_PAY);
		orders.add(priced(o));
		return payParam(o, payment);
	}

	private Object payOrder(Req r) {
		JsonObject o = orderOf(user(r), r.need("id"));
		if (!TO_PAY.equals(str(o, "status")))
			throw new Fail("4005", "该订单不是待付款订单");
		return payParam(o, r.integer("paymentid", 1, 2));
	}

	/** What the billing service needs: the amount in fen and the bill number (the order id). */
	private Object payParam(JsonObject o, int payment) {
		return obj("paymentId", String.valueOf(payment), "pay_param",
				obj("total_fee", money(o, "money").movePointRight(2).intValueExact(), "bill_no", str(o, "orderId")));
	}

	private Object address(Req r) {
		JsonObject addr = user(r).getAsJsonObject("addr");
		if (addr == null)
			throw new Fail("4004", "尚未设置收货地址");
		return addr;
	}

	/** Goods detail; a signed-in user's visit is recorded as a footprint. */
	private Object goodsDetail(Req r) {
		JsonObject g = find(goods, r.need("goodsId"), "商品");
		footprint(r.userid(), "5", str(g, "id"));
		Map<String, Object> m = goodsFull(g, r.userid());
		r.top.put("coverUrls", m.get("coverUrls"));
		return m;
	}

	private Object popularGoods(Req r) {
		return page(r, map(cityGoods(city(r)).stream().sorted(Comparator.comparingInt(this::buyNum).reversed())
				.collect(Collectors.toList()), this::goodsBrief));
	}

	private Object nearestSpot(Req r) {
		String city = city(r);
		double[] pos = r.position();
		JsonObject spot = filter(spots, s -> city.equals(str(s, "areaid"))).stream()
				.min(Comparator.comparingDouble(s -> pos == null ? 0 : km(pos, s)))
				.orElseThrow(() -> new Fail("4004", "附近暂无景点"));
		return obj("spotName", str(spot, "name"), "goodsList", map(ids(spot, "goods", goods), this::goodsBrief));
	}

	/** Goods of the same store (associated), or of the city's other stores (others). */
	private Object relatedGoods(Req r, boolean sameStore) {
		JsonObject g = find(goods, r.need("goodsId"), "商品");
		String store = str(g, "storeId");
		return map(filter(cityGoods(str(stores.get(store), "areaid")), o -> o != g && store.equals(str(o, "storeId")) == sameStore),
				o -> goodsFull(o, r.userid()));
	}

	// ---- wode: orders ----

	private Object deleteOrder(Req r) {
		JsonObject o = orderOf(user(r), r.need("orderId"));
		if (!TO_PAY.equals(str(o, "status")))
			throw new Fail("4005", "只能删除待付款订单");
		orders.remove(o);
		return obj("orderId", str(o, "orderId"));
	}

	/**
	 * status 0 all but the returning ones (the all tab shows only paid and to-pay rows), 1 to pay, 2 or 3 returning
	 * (the two order screens send either for the return tab).
	 */
	private Object ordersByStatus(Req r) {
		int status = r.integer("status", 0, 3);
		String state = status == 1 ? TO_PAY : RETURNING;
		return page(r, ordersOf(user(r), o -> status == 0 ? !RETURNING.equals(str(o, "status")) : state.equals(str(o, "status"))));
	}

	private Object paidOrders(Req r) {
		if (r.opt("status") != null)
			r.integer("status", 2, 2);
		return page(r, ordersOf(user(r), o -> PAID.equals(str(o, "status"))));
	}

	private Object returnOrder(Req r) {
		JsonObject o = orderOf(user(r), r.need("orderId"));
		if (!(str(o, "orderId") + "01").equals(r.need("orderGoodsId")))
			throw new Fail("4004", "订单商品不存在");
		int num = r.integer("returnNum", 1, Integer.parseInt(str(o, "num")));
		if (!PAID.equals(str(o, "status")))
			throw new Fail("4005", "该订单不能退货");
		o.addProperty("status", RETURNING);
		o.addProperty("returnNum", String.valueOf(num));
		o.addProperty("reason", r.opt("reason"));
		return obj("orderId", str(o, "orderId"), "orderStatus", RETURNING);
	}

	private JsonObject orderOf(JsonObject user, String orderId) {
		for (JsonObject o : orders)
			if (orderId.equals(str(o, "orderId")) && str(user, "userid").equals(str(o, "userid")))
				return o;
		throw new Fail("4004", "订单不存在");
	}

	/** A user's orders, newest first, in the shape both the Gson and the hand-written order lists read. */
	private List<Object> ordersOf(JsonObject user, Predicate<JsonObject> which) {
		return map(orders.stream().filter(o -> str(user, "userid").equals(str(o, "userid")) && which.test(o))
				.sorted(Comparator.comparing((JsonObject o) -> str(o, "orderId")).reversed()).collect(Collectors.toList()), o -> {
					JsonObject g = goods.get(str(o, "goodsId")), store = stores.get(str(g, "storeId"));
					String status = str(o, "status");
					JsonArray codes = o.has("codes") ? o.getAsJsonArray("codes") : new JsonArray();
					Map<String, Object> item = obj("ordergoodsId", str(o, "orderId") + "01", "goodsId", str(g, "id"),
							"goodsName", str(g, "title"), "goodsIconUrl", cover(g), "price", str(o, "price"), "num", str(o, "num"),
							"status", status, "transway", str(o, "transway"), "canReturn", PAID.equals(status) ? "1" : "0",
							"hasReturn", RETURNING.equals(status) ? "1" : "0", "codeList", codes);
					return obj("orderId", str(o, "orderId"), "orderStatus", status, "money", str(o, "money"),
							"transFee", str(o, "transFee"), "storeId", str(store, "storeId"), "storeName", str(store, "storeName"),
							"storeIcon", url(str(store, "storeIcon")), "goodsList", List.of(item), "codeList", codes);
				});
	}

	/** Fills an order's price, transport fee (none for pickup, transway 2) and total from its goods. */
	private JsonObject priced(JsonObject o) {
		JsonObject g = goods.get(str(o, "goodsId"));
		BigDecimal price = money(g, "price"), fee = "2".equals(str(o, "transway")) ? BigDecimal.ZERO : money(g, "transfee");
		o.addProperty("price", price.setScale(2).toPlainString());
		o.addProperty("transFee", fee.setScale(2).toPlainString());
		o.addProperty("money", price.multiply(new BigDecimal(str(o, "num"))).add(fee).setScale(2).toPlainString());
		return o;
	}

	// ---- wode: accounts ----

	private Object login(Req r) {
		String phone = checkedPhone(r);
		for (JsonObject a : accounts.values())
			if (phone.equals(str(a, "phone")))
				return accountView(a);
		throw new Fail("4003", "该手机号未注册");
	}

	/** Registers a phone (checked like the login), optionally bound to a third-party openid. */
	private Object register(Req r) {
		String phone = checkedPhone(r), openid = r.opt("openid"), server = r.opt("server");
		JsonObject a = accounts.values().stream().filter(o -> phone.equals(str(o, "phone"))).findFirst().orElse(null);
		if (a != null && (openid == null || server == null))
			throw new Fail("4005", "该手机号已注册");
		if (a == null) {
			String userid = String.valueOf(accounts.keySet().stream().mapToInt(Integer::parseInt).max().orElse(10000) + 1);
			String nickname = r.opt("nickname");
			a = new JsonObject();
			a.addProperty("userid", userid);
			a.addProperty("phone", phone);
			a.addProperty("nickname", nickname == null || nickname.isEmpty() ? "游客" + phone.substring(7) : nickname);
			a.addProperty("code", "TJ" + userid);
			a.addProperty("iconUrl", "img/u" + userid + ".png");
			a.add("binds", new JsonArray());
			a.add("favs", new JsonArray());
			a.add("footprints", new JsonArray());
			accounts.put(userid, a);
		}
		if (openid != null && server != null) {
			JsonObject bind = new JsonObject();
			bind.addProperty("server", server);
			bind.addProperty("openid", openid);
			a.getAsJsonArray("binds").add(bind);
		}
		return accountView(a);
	}

	/** Login by a third-party account (server 1 QQ, 2 WeChat, 3 Weibo) bound to one of ours. */
	private Object serverLogin(Req r) {
		String server = String.valueOf(r.integer("server", 1, 3)), openid = r.need("openid");
		for (JsonObject a : accounts.values())
			for (JsonElement b : a.getAsJsonArray("binds"))
				if (server.equals(str(b.getAsJsonObject(), "server")) && openid.equals(str(b.getAsJsonObject(), "openid")))
					return accountView(a);
		throw new Fail("4003", "该账号尚未绑定手机号");
	}

	/** The phone, once its phoneCode matches the app's: DES of the phone under a key from its digits. */
	private static String checkedPhone(Req r) {
		String phone = r.need("phone");
		if (!phone.matches("1\\d{10}"))
			throw new Fail("4001", "手机号格式有误");
		if (!phoneCode(phone).equals(r.need("phoneCode").replaceAll("\\s", "")))
			throw new Fail("4006", "验证失败，请重新获取验证码");
		return phone;
	}

	static String phoneCode(String phone) {
		try {
			String digits = phone.substring(1, 2) + phone.substring(5, 6) + phone.substring(8, 9) + phone.substring(9, 11);
			String key = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(digits.getBytes(UTF_8))).substring(0, 8);
			Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
			des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "DES"));
			return Base64.getEncoder().encodeToString(des.doFinal(phone.getBytes(UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private Map<String, Object> accountView(JsonObject a) {
		Map<String, Object> m = pick(a, "userid", "nickname", "code", "phone");
		m.put("iconUrl", url(str(a, "iconUrl")));
		return m;
	}

	// ---- views ----

	private Map<String, Object> goodsBrief(JsonObject g) {
		Map<String, Object> m = pick(g, "id", "title", "subTitle", "price", "purPrice", "storeId");
		m.put("coverUrl", cover(g));
		m.put("buyNum", String.valueOf(buyNum(g)));
		return m;
	}

	private Map<String, Object> goodsFull(JsonObject g, String userid) {
		Map<String, Object> m = goodsBrief(g);
		JsonObject store = stores.get(str(g, "storeId"));
		m.putAll(pick(g, "describtion", "details", "transfee", "transway"));
		m.put("coverUrls", map(list(g.getAsJsonArray("coverUrls")), this::url));
		m.put("isCollection", isCollection(userid, "5", str(g, "id")));
		m.put("cartNum", String.valueOf(orders.stream().filter(o -> str(o, "userid").equals(userid) && TO_PAY.equals(str(o, "status"))
				&& str(g, "id").equals(str(o, "goodsId"))).mapToInt(o -> Integer.parseInt(str(o, "num"))).sum()));
		m.put("storeName", str(store, "storeName"));
		m.put("storeIcon", url(str(store, "storeIcon")));
		m.put("storex", str(store, "storeX"));
		m.put("storey", str(store, "storeY"));
		return m;
	}

	private Map<String, Object> storeView(JsonObject s, String userid) {
		Map<String, Object> m = pick(s, "storeId", "storeName", "storePhone", "storeDetial", "storeX", "storeY");
		m.put("storeIcon", url(str(s, "storeIcon")));
		m.put("storeCover", url(str(s, "storeCover")));
		m.put("collectionnum", String.valueOf(favCount("6", str(s, "storeId"))));
		m.put("isCollection", isCollection(userid, "6", str(s, "storeId")));
		return m;
	}

	private Map<String, Object> specialView(JsonObject s, String userid) {
		Map<String, Object> m = pick(s, "id", "title", "subTitle", "auther", "detail", "visitNum", "target");
		m.put("cover", url(str(s, "cover")));
		m.put("detailUrl", detailUrl(s));
		m.put("path", url(str(s, "path")));
		m.put("lenght", s.has("lenght") ? str(s, "lenght") : "0");
		m.put("isCollection", isCollection(userid, favType(s), str(s, "id")));
		m.put("commentNum", String.valueOf(commentsOf(str(s, "id")).size()));
		m.put("collectionNum", String.valueOf(favCount(favType(s), str(s, "id"))));
		return m;
	}

	/** A favourite, footprint or search row: one shape for every type; null when the thing is gone. */
	private Map<String, Object> item(String type, String id) {
		JsonObject o;
		switch (type) {
		case "1": case "2": case "3":
			o = specials.get(id);
			return o == null || !type.equals(favType(o)) ? null : row(type, id, id, "", url(str(o, "cover")), str(o, "title"),
					str(o, "subTitle"), str(o, "auther"), url(str(o, "path")), detailUrl(o), o.has("lenght") ? str(o, "lenght") : "", "");
		case "4":
			o = spots.get(id);
			return o == null ? null : row(type, id, id, "", url(str(o, "picUrl")), str(o, "name"), str(o, "namePinYin"), "",
					url(str(o, "audioUrl")), "", "", "");
		case "5":
			o = goods.get(id);
			return o == null ? null : row(type, id, id, id, cover(o), str(o, "title"), str(o, "subTitle"),
					str(stores.get(str(o, "storeId")), "storeName"), "", "", "", str(o, "price"));
		case "6":
			o = stores.get(id);
			return o == null ? null : row(type, id, id, "", url(str(o, "storeIcon")), str(o, "storeName"), str(o, "intro"), "", "", "", "", "");
		default:
			return null;
		}
	}

	private Map<String, Object> row(String type, String id, String collId, String goodsid, String imgUrl, String title,
			String subTitle, String author, String path, String url, String timelong, String price) {
		return obj("id", id, "type", type, "collId", collId, "storeId", "5".equals(type) ? str(goods.get(id), "storeId") : "",
				"goodsid", goodsid, "imgUrl", imgUrl, "title", title, "subTitle", subTitle,
				"author", author, "path", path, "url", url, "timelong", timelong, "price", price);
	}

	private List<Object> items(JsonArray favs) {
		List<Object> list = new ArrayList<>();
		for (JsonElement f : favs) {
			Map<String, Object> m = item(str(f.getAsJsonObject(), "type"), str(f.getAsJsonObject(), "id"));
			if (m != null)
				list.add(m);
		}
		return list;
	}

	/** Favourite types of the specials' media types: image-text 0 → 2, video 1 → 1, audio 2 → 3. */
	private static String favType(JsonObject special) {
		return new String[] { "2", "1", "3" }[Integer.parseInt(str(special, "type"))];
	}

	private String isCollection(String userid, String type, String id) {
		JsonObject a = accounts.get(String.valueOf(userid));
		return String.valueOf(a != null && a.getAsJsonArray("favs").asList().stream()
				.anyMatch(f -> type.equals(str(f.getAsJsonObject(), "type")) && id.equals(str(f.getAsJsonObject(), "id"))));
	}

	private int favCount(String type, String id) {
		int n = 0;
		for (JsonObject a : accounts.values())
			if ("true".equals(isCollection(str(a, "userid"), type, id)))
				n++;
		return n;
	}

	/** Times bought: the seed count plus the orders made here. */
	private int buyNum(JsonObject g) {
		return Integer.parseInt(str(g, "buyNum")) + (int) orders.stream().filter(o -> str(g, "id").equals(str(o, "goodsId"))).count();
	}

	private List<JsonObject> goodsOf(JsonObject store) {
		return filter(goods, g -> str(store, "storeId").equals(str(g, "storeId")));
	}

	private List<JsonObject> cityGoods(String city) {
		return filter(goods, g -> city.equals(str(stores.get(str(g, "storeId")), "areaid")));
	}

	private String cover(JsonObject g) {
		return url(g.getAsJsonArray("coverUrls").get(0).getAsString());
	}

	String detailUrl(JsonObject special) {
		return base + "app/special.htm?id=" + str(special, "id");
	}

	/** A data path made absolute against the base the stand-in serves. */
	String url(String path) {
		return path == null || path.isEmpty() || path.startsWith("http") ? (path == null ? "" : path) : base + path;
	}

	// ---- Look pages (/shopping/app/...) ----

	/** The Look page of a city: its specials and their goods, with buttons calling the app's nativeMethod bridge. */
	synchronized String lookPage(Map<String, String> q) {
		JsonObject area = areas.get(q.getOrDefault("city", ""));
		StringBuilder h = head(area == null ? "看看" : str(area, "name"));
		if (area == null || !"1".equals(str(area, "status")))
			return h.append("<p>").append(area == null ? "未知城市" : esc(str(area, "name")) + "暂未开通").append("</p></body></html>").toString();
		double[] pos = null;
		try {
			pos = new double[] { Double.parseDouble(q.get("x")), Double.parseDouble(q.get("y")) };
		} catch (RuntimeException e) {
		}
		String tail = "&x=" + q.getOrDefault("x", "") + "&y=" + q.getOrDefault("y", "") + "&city=" + str(area, "areaid")
				+ "&userid=" + q.getOrDefault("userid", "");
		for (JsonObject s : filter(specials, s -> str(area, "areaid").equals(str(s, "areaid")))) {
			String id = str(s, "id");
			JsonObject spot = spots.get(str(s, "spotId"));
			h.append("<section><img src=\"").append(esc(url(str(s, "cover")))).append("\"><h3>").append(esc(str(s, "title")))
					.append("</h3><p class=\"sub\">").append(esc(str(s, "subTitle"))).append(" · ").append(esc(str(s, "auther")))
					.append("</p><p>").append(esc(str(s, "detail"))).append("</p><p><a href=\"").append(esc(detailUrl(s) + tail))
					.append("\">阅读全文</a>").append(button("评论(" + commentsOf(id).size() + ")", "CommentActivity", id))
					.append(button("分享", "ShareActivity", str(s, "title"), detailUrl(s), str(s, "subTitle"), url(str(s, "cover")),
							detailUrl(s), str(s, "detail"), str(about, "site"), base + "app/index.htm"));
			if (spot != null)
				h.append(button("去" + str(spot, "name") + (pos == null ? "" : String.format(Locale.ROOT, "（%.1fKM）", km(pos, spot))),
						"BaiduActivity", str(spot, "x"), str(spot, "y")));
			h.append("</p>");
			for (JsonObject g : ids(s, "goods", goods))
				h.append("<div class=\"goods\"><img src=\"").append(esc(cover(g))).append("\"> ").append(esc(str(g, "title")))
						.append(" ").append(esc(str(g, "price"))).append("元").append(button("购买", "Order", str(g, "id"))).append("</div>");
			h.append("</section>");
		}
		return h.append("</body></html>").toString();
	}

	synchronized String specialPage(Map<String, String> q) {
		JsonObject s = specials.get(q.getOrDefault("id", ""));
		if (s == null)
			return head("专题").append("<p>专题不存在</p></body></html>").toString();
		s.addProperty("visitNum", String.valueOf(Integer.parseInt(str(s, "visitNum")) + 1));
		footprint(q.get("userid"), favType(s), str(s, "id"));
		StringBuilder h = head(str(s, "title")).append("<h2>").append(esc(str(s, "title"))).append("</h2><p class=\"sub\">")
				.append(esc(str(s, "auther"))).append("</p><img src=\"").append(esc(url(str(s, "cover")))).append("\">");
		if ("2".equals(str(s, "type")))
			h.append("<audio controls src=\"").append(esc(url(str(s, "path")))).append("\"></audio>");
		return h.append("<p>").append(esc(str(s, "detail"))).append("</p></body></html>").toString();
	}

	String aboutPage() {
		return head("关于我们").append(str(about, "text")).append("</body></html>").toString();
	}

	private static StringBuilder head(String title) {
		return new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>")
				.append(esc(title)).append("</title><style>body{font-family:sans-serif;margin:8px}section{border-bottom:1px solid #ccc;padding:6px 0}")
				.append("img{max-width:100%}.sub{color:#888}.goods img{width:48px;vertical-align:middle}button{margin:4px}</style></head><body>");
	}

	/** A button calling nativeMethod.name(args...); Gson's escaping keeps the arguments safe in the quoted attribute. */
	private static String button(String text, String name, String... args) {
		return "<button onclick='nativeMethod." + name + "(" + Arrays.stream(args).map(GSON::toJson).collect(Collectors.joining(","))
				+ ")'>" + esc(text) + "</button>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	// ---- helpers ----

	/** The body's city; it must be one of the areas. */
	private String city(Req r) {
		String city = str(r.body, "city");
		if (city == null || city.isEmpty())
			throw new Fail("4001", "缺少城市");
		return str(find(areas, city, "地区"), "areaid");
	}

	/** The account of the body's userid. */
	private JsonObject user(Req r) {
		String userid = r.userid();
		if (userid == null || userid.isEmpty())
			throw new Fail("4002", "请先登录");
		JsonObject a = accounts.get(userid);
		if (a == null)
			throw new Fail("4003", "用户不存在");
		return a;
	}

	/** One page of a list: offset and orderNum from the param, with the list's total. */
	private static Map<String, Object> page(Req r, List<?> all) {
		int offset = r.integer("offset", 0, Integer.MAX_VALUE), n = r.integer("orderNum", 1, Integer.MAX_VALUE);
		List<?> datas = all.subList(Math.min(offset, all.size()), (int) Math.min((long) offset + n, all.size()));
		return obj("offset", String.valueOf(offset), "size", String.valueOf(datas.size()), "total", String.valueOf(all.size()), "datas", datas);
	}

	private static JsonObject find(Map<String, JsonObject> m, String id, String what) {
		JsonObject o = m.get(id);
		if (o == null)
			throw new Fail("4004", what + "不存在");
		return o;
	}

	private static JsonObject only(Map<String, JsonObject> m, Predicate<JsonObject> p, String what) {
		return m.values().stream().filter(p).findFirst().orElseThrow(() -> new Fail("4004", what + "不存在"));
	}

	private static List<JsonObject> filter(Map<String, JsonObject> m, Predicate<JsonObject> p) {
		return filter(new ArrayList<>(m.values()), p);
	}

	private static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> p) {
		return l.stream().filter(p).collect(Collectors.toList());
	}

	private static <T> List<Object> map(Collection<T> c, Function<T, Object> f) {
		return c.stream().map(f).collect(Collectors.toList());
	}

	private static List<Object> reversed(List<Object> l) {
		Collections.reverse(l);
		return l;
	}

	private static List<String> list(JsonArray a) {
		return a.asList().stream().map(JsonElement::getAsString).collect(Collectors.toList());
	}

	private static List<JsonObject> ids(JsonObject o, String key, Map<String, JsonObject> from) {
		return list(o.getAsJsonArray(key)).stream().map(from::get).collect(Collectors.toList());
	}

	private static Map<String, JsonObject> index(JsonObject d, String key, String id) {
		Map<String, JsonObject> m = new LinkedHashMap<>();
		for (JsonElement e : d.getAsJsonArray(key))
			m.put(str(e.getAsJsonObject(), id), e.getAsJsonObject());
		return m;
	}

	private static double km(double[] pos, JsonObject o) {
		double x = Double.parseDouble(str(o, o.has("x") ? "x" : "storeX")), y = Double.parseDouble(str(o, o.has("y") ? "y" : "storeY"));
		double a = Math.pow(Math.sin(Math.toRadians(y - pos[1]) / 2), 2)
				+ Math.cos(Math.toRadians(pos[1])) * Math.cos(Math.toRadians(y)) * Math.pow(Math.sin(Math.toRadians(x - pos[0]) / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	private static BigDecimal money(JsonObject o, String key) {
		return new BigDecimal(str(o, key));
	}

	/** The string keys of a data object, "" for absent ones (the app's parsers need every key). */
	private static Map<String, Object> pick(JsonObject o, String... keys) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : keys)
			m.put(k, o.has(k) ? str(o, k) : "");
		return m;
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		return m;
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static JsonObject json(String text, String field) {
		if (text == null || text.isEmpty() || text.equals("null"))
			return new JsonObject();
		try {
			return JsonParser.parseString(text).getAsJsonObject();
		} catch (RuntimeException e) {
			throw new Fail("4001", field + "格式有误");
		}
	}
}
