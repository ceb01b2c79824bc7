package stubserver;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.BeforeClass;
import org.junit.Test;

/** The backend stand-in's rules, over HTTP as the app's callers use it (NetUtil does not compile yet). */
public class BackendServerTest {
	private static final String CITY = "4525062";

	@BeforeClass
	public static void start() {
		BackendServer.ensureStarted();
	}

	@Test
	public void phoneLoginAcceptsOnlyTheCodeTheAppDerivesFromThePhone() throws Exception {
		JsonObject account = ok(post("wode/F50065", body(null), login("13800138000", appCode("13800138000") + "\n")));
		assertEquals("32806", str(account, "userid"));
		assertEquals("小游", str(account, "nickname"));

		String otherPhonesCode = appCode("13900139000");
		refused(post("wode/F50065", body(null), login("13800138000", otherPhonesCode)), "4006");
		refused(post("wode/F50065", body(null), login("13700001111", appCode("13700001111"))), "4003");
		refused(post("wode/F50065", body(null), login("1380013", "x")), "4001");
	}

	@Test
	public void thirdPartyLoginFindsOnlyBoundAccountsAndRegisteringBindsOne() throws Exception {
		assertEquals("32806", str(ok(post("wode/F50067", body(null), "{\"server\":2,\"openid\":\"wx-32806\"}")), "userid"));
		String unbound = "{\"server\":\"1\",\"openid\":\"qq-new-device-id\"}";
		refused(post("wode/F50067", body(null), unbound), "4003");

		String userid = register("15100000001", "qq-new-device-id");
		assertEquals(userid, str(ok(post("wode/F50067", body(null), unbound)), "userid"));
		// The same phone can't register a second time without an account to bind.
		refused(post("wode/F50066", body(null), login("15100000001", appCode("15100000001"))), "4005");
	}

	@Test
	public void listsPageByOffsetAndOrderNum() throws Exception {
		Set<String> seen = new HashSet<>();
		int total = -1, offset = 0;
		for (; total < 0 || offset < total; offset += 5) {
			JsonObject page = ok(post("taotao/F30056", body(null), "{\"x\":\"108.969629\",\"y\":\"34.24134\",\"offset\":" + offset + ",\"orderNum\":5}"));
			total = Integer.parseInt(str(page, "total"));
			JsonArray datas = page.getAsJsonArray("datas");
			assertEquals(Math.min(5, total - offset), datas.size());
			assertEquals(String.valueOf(datas.size()), str(page, "size"));
			for (JsonElement g : datas)
				assertTrue(seen.add(str(g.getAsJsonObject(), "id")));
		}
		assertTrue(total > 5);
		assertEquals(total, seen.size());
		assertEquals(0, ok(post("taotao/F30056", body(null), "{\"x\":0,\"y\":0,\"offset\":" + offset + ",\"orderNum\":5}")).getAsJsonArray("datas").size());

		refused(post("taotao/F30056", body(null), "{\"x\":0,\"y\":0,\"offset\":-1,\"orderNum\":5}"), "4001");
		refused(post("taotao/F30056", body(null), "{\"x\":0,\"y\":0,\"offset\":0}"), "4001");
		refused(post("taotao/F30056", "{}", "{\"x\":0,\"y\":0,\"offset\":0,\"orderNum\":5}"), "4001");
		refused(post("taotao/F30056", "{\"city\":\"999\"}", "{\"x\":0,\"y\":0,\"offset\":0,\"orderNum\":5}"), "4004");
	}

	@Test
	public void goodsPaymentCreatesAToPayOrderThatCanBePaidOrDeleted() throws Exception {
		String me = body(register("15100000002", null));
		refused(post("taotao/F30034", me, buy("g7", 2, "1")), "4001"); // g7 is pickup only

		JsonObject pay = ok(post("taotao/F30034", me, buy("g7", 2, "2"))).getAsJsonObject("pay_param");
		assertEquals(9000, pay.get("total_fee").getAsInt()); // 2 × 45.00 yuan, no fee for pickup
		String orderId = str(pay, "bill_no");

		JsonObject order = onlyOrder(ok(post("wode/F50033", me, orders(1))));
		assertEquals(orderId, str(order, "orderId"));
		assertEquals(Backend.TO_PAY, str(order, "orderStatus"));
		assertEquals("90.00", str(order, "money"));
		assertEquals("2", str(order.getAsJsonArray("goodsList").get(0).getAsJsonObject(), "num"));
		assertEquals(0, ok(post("wode/F50034", me, "{\"offset\":0,\"orderNum\":10}")).getAsJsonArray("datas").size());

		JsonObject again = ok(post("taotao/F30035", me, "{\"id\":\"" + orderId + "\",\"paymentid\":2}")).getAsJsonObject("pay_param");
		assertEquals(pay, again);

		ok(post("wode/F50031", me, "{\"orderId\":\"" + orderId + "\"}"));
		assertEquals(0, ok(post("wode/F50033", me, orders(0))).getAsJsonArray("datas").size());
		refused(post("taotao/F30035", me, "{\"id\":\"" + orderId + "\",\"paymentid\":1}"), "4004");
	}

	@Test
	public void aReturnMovesAPaidOrderToTheReturningTabs() throws Exception {
		String seed = body("32807");
		JsonObject paid = onlyOrder(ok(post("wode/F50034", seed, "{\"offset\":0,\"orderNum\":10,\"status\":2}")));
		JsonObject good = paid.getAsJsonArray("goodsList").get(0).getAsJsonObject();
		assertTrue(good.getAsJsonArray("codeList").size() > 0);
		assertEquals(good.get("codeList"), paid.get("codeList"));
		String id = "\"orderId\":\"" + str(paid, "orderId") + "\"";
		refused(post("wode/F50031", seed, "{" + id + "}"), "4005");

		String ret = "{" + id + ",\"orderGoodsId\":\"" + str(good, "ordergoodsId") + "\",\"reason\":\"\",\"returnNum\":\"" + str(good, "num") + "\"}";
		ok(post("wode/F50036", seed, ret));
		assertEquals(0, ok(post("wode/F50034", seed, "{\"offset\":0,\"orderNum\":10}")).getAsJsonArray("datas").size());
		for (int tab : new int[] { 2, 3 }) {
			JsonObject returning = onlyOrder(ok(post("wode/F50033", seed, orders(tab))));
			assertEquals(str(paid, "orderId"), str(returning, "orderId"));
			assertEquals(Backend.RETURNING, str(returning, "orderStatus"));
		}
		for (JsonElement e : ok(post("wode/F50033", seed, orders(0))).getAsJsonArray("datas"))
			assertFalse(str(paid, "orderId").equals(str(e.getAsJsonObject(), "orderId")));
		refused(post("wode/F50036", seed, ret), "4005");
	}

	@Test
	public void favouritesToggleForTheSignedInUserOnly() throws Exception {
		String me = body(register("15100000003", null)), other = body("32806");
		String store = "{\"id\":\"st2\",\"type\":\"6\"}", detail = "{\"storeId\":\"st2\"}";
		int before = Integer.parseInt(str(ok(post("taotao/F30031", other, detail)), "collectionnum"));

		assertEquals("true", str(ok(post("kankan/F10014", me, store)), "isCollection"));
		JsonObject mine = ok(post("taotao/F30031", me, detail));
		assertEquals("true", str(mine, "isCollection"));
		assertEquals(String.valueOf(before + 1), str(mine, "collectionnum"));
		assertEquals("false", str(ok(post("taotao/F30031", other, detail)), "isCollection"));
		JsonObject fav = ok(post("wode/F50052", me, "{\"offset\":0,\"orderNum\":5}")).getAsJsonArray("datas").get(0).getAsJsonObject();
		assertEquals("6", str(fav, "type"));
		assertEquals("st2", str(fav, "collId"));

		assertEquals("false", str(ok(post("kankan/F10014", me, store)), "isCollection"));
		assertEquals("false", str(ok(post("taotao/F30031", me, detail)), "isCollection"));
		assertEquals(0, ok(post("wode/F50052", me, "{\"offset\":0,\"orderNum\":5}")).getAsJsonArray("datas").size());

		refused(post("kankan/F10014", body(null), store), "4002");
		refused(post("kankan/F10014", me, "{\"id\":\"st99\",\"type\":\"6\"}"), "4004");
	}

	@Test
	public void ordersAndFootprintsAreSelectedByTheBodysUserid() throws Exception {
		String me = body(register("15100000004", null)), seed = body("32806");
		assertEquals(0, ok(post("wode/F50033", me, orders(0))).getAsJsonArray("datas").size());
		assertTrue(ok(post("wode/F50033", seed, orders(0))).getAsJsonArray("datas").size() > 0);

		JsonObject reply = post("taotao/F30054", me, "{\"goodsId\":\"g5\"}");
		assertEquals(ok(reply).get("coverUrls"), reply.get("coverUrls")); // both places the app reads them
		JsonObject step = ok(post("wode/F50061", me, "{\"offset\":0,\"orderNum\":10}")).getAsJsonArray("datas").get(0).getAsJsonObject();
		assertEquals("g5", str(step, "goodsid"));
		assertEquals("5", str(step, "type"));
		for (JsonElement e : ok(post("wode/F50061", seed, "{\"offset\":0,\"orderNum\":10}")).getAsJsonArray("datas"))
			assertFalse("g5".equals(str(e.getAsJsonObject(), "goodsid")));

		refused(post("wode/F50061", body(null), "{\"offset\":0,\"orderNum\":10}"), "4002");
		refused(post("wode/F50061", body("99999"), "{\"offset\":0,\"orderNum\":10}"), "4003");
	}

	@Test
	public void lookPageOffersTheBridgeForTheCitysSpecialsAndGoods() throws Exception {
		String page = get("http://shop.example:9090/shopping/app/index.htm?x=108.969601&y=34.241339&city=" + CITY + "&userid=32806");
		for (String call : new String[] { "nativeMethod.Order(\"g1\")", "nativeMethod.CommentActivity(\"sp1\")",
				"nativeMethod.BaiduActivity(\"108.964176\",\"34.219896\")", "nativeMethod.ShareActivity(\"大雁塔的前世今生\"" })
			assertTrue(call, page.contains(call));
		assertFalse(page.contains("法门寺")); // another city's special
		assertFalse(get("http://shop.example:9090/shopping/app/index.htm?city=4525063").contains("nativeMethod"));
	}

	// ---- helpers ----

	/** The app's phoneCode: DES/ECB of the phone, keyed by the MD5 of its digits 1, 5, 8, 9 and 10. */
	private static String appCode(String phone) throws Exception {
		String digits = phone.substring(1, 2) + phone.substring(5, 6) + phone.substring(8, 11);
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(digits.getBytes(UTF_8))));
		Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
		des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5.substring(0, 8).getBytes(UTF_8), "DES"));
		return Base64.getEncoder().encodeToString(des.doFinal(phone.getBytes(UTF_8)));
	}

	private static String login(String phone, String code) {
		JsonObject p = new JsonObject();
		p.addProperty("phone", phone);
		p.addProperty("phoneCode", code);
		return p.toString();
	}

	/** Registers a new account (bound to a QQ openid when given) and returns its userid. */
	private static String register(String phone, String qqOpenid) throws Exception {
		JsonObject p = JsonParser.parseString(login(phone, appCode(phone))).getAsJsonObject();
		if (qqOpenid != null) {
			p.addProperty("server", "1");
			p.addProperty("openid", qqOpenid);
		}
		return str(ok(post("wode/F50066", body(null), p.toString())), "userid");
	}

	private static String buy(String goodsId, int num, String transway) {
		return "{\"goodsId\":\"" + goodsId + "\",\"msg\":\"0000\",\"num\":" + num + ",\"paymentId\":1,\"transway\":\"" + transway + "\"}";
	}

	private static String orders(int status) {
		return "{\"offset\":0,\"orderNum\":10,\"status\":" + status + "}";
	}

	private static JsonObject onlyOrder(JsonObject page) {
		assertEquals(1, page.getAsJsonArray("datas").size());
		return page.getAsJsonArray("datas").get(0).getAsJsonObject();
	}

	private static String body(String userid) {
		return "{\"city\":\"" + CITY + "\"" + (userid == null ? "" : ",\"userid\":\"" + userid + "\"") + "}";
	}

	/** POSTs the form fields body and param to a path, as the app does, and returns the URL-decoded envelope. */
	private static JsonObject post(String path, String body, String param) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL("http://www.shop.example:9090/shopService/" + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("body=" + URLEncoder.encode(body, UTF_8) + "&param=" + URLEncoder.encode(param, UTF_8)).getBytes(UTF_8));
		}
		return JsonParser.parseString(URLDecoder.decode(new String(c.getInputStream().readAllBytes(), UTF_8), UTF_8)).getAsJsonObject();
	}

	private static String get(String url) throws IOException {
		return new String(new URL(url).openStream().readAllBytes(), UTF_8);
	}

	private static JsonObject ok(JsonObject reply) {
		assertEquals(reply.toString(), "200", str(reply, "code"));
		return reply.getAsJsonObject("result");
	}

	private static void refused(JsonObject reply, String code) {
		assertEquals(reply.toString(), code, str(reply, "code"));
		assertFalse(str(reply, "description").isEmpty());
	}

	private static String str(JsonObject o, String key) {
		return o.get(key).getAsString();
	}
}
