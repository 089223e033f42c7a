/*
 * Stands in for the app's backend server, which can't be had here: a small working replacement on
 * the JDK's HttpServer on 127.0.0.1 at the port of the app's server_url (8765), with an in-memory store seeded from
 * stubs/data/backend.json. The app sends http(s)://HOST/path to server_url/HOST/path, so requests
 * arrive as /HOST/path. Replies are {"result":int,"message":...}: 0 is success, 3 a refused ticket,
 * 1 any other failure; server.example replies carry message DES-encrypted (key CHANGEME, Base64).
 * SMS codes are made per request, kept in SMS (phone -> code) and printed to stdout.
 * Start: Backend.start(port) (once; reset() re-seeds the store), or main [port].
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    /** 手机号 → 最近发出的短信验证码 */
    public static final Map<String, String> SMS = new ConcurrentHashMap<>();
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\""), FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Random RANDOM = new Random();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final Map<String, JsonObject> tickets = new HashMap<>();
    private static HttpServer server;
    private static JsonObject data;
    private static int nextId;

    /** 请求失败：result 与提示 */
    static class Fail extends RuntimeException {
        final int result;

        Fail(int result, String message) {
            super(message);
            this.result = result;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("backend stand-in on http://127.0.0.1:" + port);
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        server.start();
    }

    /** 按数据文件重建全部数据 */
    public static synchronized void reset() {
        data = JsonParser.parseReader(new InputStreamReader(Backend.class.getResourceAsStream("/backend.json"), UTF_8)).getAsJsonObject();
        SMS.clear();
        tickets.clear();
        files.clear();
        nextId = 1000;
        for (JsonElement e : data.getAsJsonArray("engineers")) setUp(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("orderid", o.get("id").getAsString());    // OrderEntity
            o.add("orderId", o.get("id"));                          // HistoryRecordBean
            o.add("serviceAddress", o.get("address"));
            for (String list : new String[]{"toolSpendList", "knowlegePhotos"}) if (!o.has(list)) o.add(list, new JsonArray());
        }
        try {
            for (JsonElement name : data.getAsJsonArray("files")) {   // 占位图：每张一种纯色
                BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                Graphics g = image.getGraphics();
                g.setColor(new Color(name.getAsString().hashCode() & 0xffffff));
                g.fillRect(0, 0, 64, 64);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                files.put(name.getAsString(), out.toByteArray());
            }
            ByteArrayOutputStream apk = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(apk);
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(data.getAsJsonObject("version").toString().getBytes(UTF_8));
            zip.close();
            files.put("engineer.apk", apk.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 工程师缺省的资料与列表 */
    private static void setUp(JsonObject eng) {
        JsonObject user = eng.getAsJsonObject("user");
        for (Map.Entry<String, JsonElement> d : data.getAsJsonObject("defaults").entrySet()) {
            if (!user.has(d.getKey())) user.add(d.getKey(), d.getValue());
        }
        for (String list : new String[]{"stock", "records", "evaluations"}) if (!eng.has(list)) eng.add(list, new JsonArray());
        if (!eng.has("remainIncome")) eng.addProperty("remainIncome", 0);
        if (!eng.has("supply")) eng.addProperty("supply", 0);   // 补货申请：0 无，1 审核中，3 已发货，4 已收货
        eng.add("messages", data.getAsJsonArray("messages").deepCopy());
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json; charset=UTF-8";
        int status = 200;
        byte[] out;
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
        synchronized (Backend.class) {
            JsonElement page = data.getAsJsonObject("pages").get(path.substring(1));
            if (path.startsWith("/files/")) {
                out = files.containsKey(path.substring(7)) ? files.get(path.substring(7)) : new byte[0];
                status = out.length > 0 ? 200 : 404;
                type = path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive";
            } else if (page != null) {
                out = page.getAsString().getBytes(UTF_8);
                type = "text/html; charset=UTF-8";
            } else {
                int slash = Math.max(path.indexOf('/', 1), 0);
                String host = path.substring(1, Math.max(slash, 1));
                JsonObject reply = new JsonObject();
                try {
                    JsonElement message = handle(path.substring(slash + 1).replaceFirst("^api/engineer/", ""), params(ex, body.toByteArray()));
                    if (message == null) status = 404;
                    reply.addProperty("result", 0);
                    reply.add("message", host.equals("server.example") && message != null ? new JsonPrimitive(encrypt(message.toString())) : message);
                } catch (RuntimeException e) {   // 缺参数、JSON 有误等也作为失败答复
                    reply.addProperty("result", e instanceof Fail ? ((Fail) e).result : 1);
                    reply.addProperty("message", e instanceof Fail ? e.getMessage() : "请求有误：" + e);
                }
                // 数据里的 /files/... 是这里存的文件，交出时补上本服务的地址
                out = reply.toString().replace("\"/files/", "\"http://" + ex.getRequestHeaders().getFirst("Host") + "/files/").getBytes(UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** 表单或 multipart 的参数；上传的文件在 file（ISO-8859-1 字符即字节）与 fileName */
    private static Map<String, String> params(HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> p = new HashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            for (String part : new String(body, ISO_8859_1).split("--" + Pattern.quote(type.substring(type.indexOf("boundary=") + 9)))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = NAME.matcher(part), file = FILENAME.matcher(part);
                if (head < 0 || !name.find()) continue;
                String value = part.substring(head + 4, part.length() - 2);
                p.put(name.group(1), name.group(1).equals("file") ? value : new String(value.getBytes(ISO_8859_1), UTF_8));
                if (file.find()) p.put("fileName", file.group(1));
            }
        } else {
            for (String pair : new String(body, UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    /** 一个接口的 message；没有这个接口时为 null */
    private static JsonElement handle(String op, Map<String, String> p) {
        JsonArray orders = data.getAsJsonArray("orders"), parts = data.getAsJsonArray("parts"), knowledge = data.getAsJsonArray("knowledge");
        switch (op) {
            case "baseData/getProvinceList":
                return without(data.getAsJsonArray("provinces"), "cities");
            case "baseData/getCityList":
                return without(must(find(data.getAsJsonArray("provinces"), "id", p.get("provinceId")), "没有这个省份").getAsJsonArray("cities"), "areas");
            case "baseData/getAreaList":
                for (JsonElement province : data.getAsJsonArray("provinces")) {
                    JsonObject city = find(province.getAsJsonObject().getAsJsonArray("cities"), "id", p.get("cityId"));
                    if (city != null) return city.get("areas");
                }
                throw new Fail(1, "没有这个城市");
            case "baseData/getBankList":
                return data.get("banks");
            case "version":
                return data.get("version");
            case "sendCode": {
                boolean known = engineer(p.get("mobile")) != null;
                if (known == (num(p, "isRegister") == 0)) throw new Fail(1, known ? "该手机号已注册" : "该手机号未注册");
                String code = String.valueOf(100000 + RANDOM.nextInt(900000));
                SMS.put(p.get("mobile"), code);
                System.out.println("[backend] SMS code for " + p.get("mobile") + ": " + code);
                return text("验证码已发送");
            }
            case "register": {
                checkCode(p);
                if (engineer(p.get("mobile")) != null) throw new Fail(1, "该手机号已注册");
                JsonObject eng = new JsonObject(), user = new JsonObject();
                user.addProperty("mobile", p.get("mobile"));
                eng.addProperty("password", p.get("password"));
                eng.add("user", user);
                setUp(eng);
                data.getAsJsonArray("engineers").add(eng);
                return text("注册成功");
            }
            case "forgetPassword":
                checkCode(p);
                must(engineer(p.get("mobile")), "该手机号未注册").addProperty("password", p.get("password"));
                return text("密码已重置");
            case "login": {
                JsonObject eng = engineer(p.get("mobile"));
                if (eng == null || !eng.get("password").getAsString().equals(p.get("password"))) throw new Fail(1, "手机号或密码错误");
                return login(eng);
            }
        }
        JsonObject eng = tickets.get(p.get("ticket"));
        if (eng == null) throw new Fail(3, "登录已失效，请重新登录");
        JsonObject user = eng.getAsJsonObject("user");
        String mobile = user.get("mobile").getAsString();
        int supply = eng.get("supply").getAsInt();
        switch (op) {
            case "userInfo":
                return user;
            case "modifyPassword":
                if (!eng.get("password").getAsString().equals(p.get("oldPassword"))) throw new Fail(1, "原密码错误");
                eng.addProperty("password", p.get("password"));
                return login(eng);
            case "updateInfo":
                for (String key : new String[]{"avatar", "realname", "residentAddress", "residentGeoLoaction"}) {
                    if (!isEmpty(p.get(key))) user.addProperty(key, p.get(key));
                }
                user.addProperty("gender", num(p, "gender"));
                return text("保存成功");
            case "uploadCertificationPicture": {
                if (user.get("authStatus").getAsInt() == 1) throw new Fail(1, "您已通过实名认证");
                JsonObject pictures = new JsonObject();
                for (String key : new String[]{"personPictures", "certificatePictures", "idcardPictures"}) pictures.addProperty(key, p.get(key));
                eng.add("certification", pictures);
                user.addProperty("authStatus", 2);   // 已提交，待审核
                return text("提交成功，请等待审核");
            }
            case "work/status":
                user.addProperty("onlineStatus", num(p, "onlineStatus"));
                return text("状态已更新");
            case "evaluations":
                return eng.get("evaluations");
            case "wallet": {
                JsonObject wallet = new JsonObject();
                wallet.add("totalIncome", user.get("totalIncome"));
                wallet.add("remainIncome", eng.get("remainIncome"));
                wallet.addProperty("isWithdraw", eng.has("card") ? 0 : 1);
                return wallet;
            }
            case "wallet/records":
                return eng.get("records");
            case "withdraw/creditcard":
                return must(eng.getAsJsonObject("card"), "银行卡未绑定");
            case "withdraw/creditcard/save": {
                String bankId = isEmpty(p.get("bankId")) && eng.has("card") ? eng.getAsJsonObject("card").get("bankId").getAsString() : p.get("bankId");
                JsonObject bank = must(find(data.getAsJsonArray("banks"), "id", bankId), "请选择开户行"), card = new JsonObject();
                card.addProperty("username", p.get("username"));
                card.add("bankId", bank.get("id"));
                card.add("bankName", bank.get("name"));
                for (String key : new String[]{"cardNumnber", "provinceName", "cityName"}) card.addProperty(key, p.get(key));
                eng.add("card", card);
                user.addProperty("bankCardBindStatus", 1);
                return text("保存成功");
            }
            case "withdraw": {
                int money = num(p, "money"), remain = eng.get("remainIncome").getAsInt();
                if (!eng.has("card")) throw new Fail(1, "请先绑定银行卡");
                if (money <= 0 || money > remain) throw new Fail(1, "余额不足");
                eng.addProperty("remainIncome", remain - money);
                JsonObject record = new JsonObject();
                record.addProperty("title", "提现");
                record.addProperty("amount", String.format("%.2f", (float) money));
                record.addProperty("type", 1);
                record.addProperty("createDate", System.currentTimeMillis());
                prepend(eng, "records", record);
                return text("提现申请成功");
            }
            case "feedback": {
                JsonObject feedback = new JsonObject();
                feedback.addProperty("mobile", mobile);
                feedback.addProperty("content", p.get("content"));
                prepend(data, "feedback", feedback);
                return text("感谢您的反馈");
            }
            case "uploadFile": {
                String name = p.get("fileName"), file = "u" + (++nextId) + (name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                files.put(file, must(p.get("file"), "没有收到文件").getBytes(ISO_8859_1));
                return text("/files/" + file);
            }
            case "message/list":
                return page(eng.getAsJsonArray("messages"), p);
            case "message/delete":
                eng.getAsJsonArray("messages").remove(must(find(eng.getAsJsonArray("messages"), "id", p.get("id")), "没有这条消息"));
                return text("删除成功");
            case "order/current": {   // 进行中的在前，然后是新工单
                JsonArray list = new JsonArray();
                for (int status : new int[]{18, 14, 12}) {
                    for (JsonElement o : orders) if (mine(o, mobile) && o.getAsJsonObject().get("status").getAsInt() == status) list.add(o);
                }
                return list;
            }
            case "order/history": {
                JsonArray list = new JsonArray();
                for (JsonElement o : orders) if (mine(o, mobile) && o.getAsJsonObject().get("status").getAsInt() >= 20) list.add(o);
                return page(list, p);
            }
            case "order/accept":
                return move(order(mobile, p.get("orderid")), 12, 14, "接单成功");
            case "order/ignore": {   // 放回待派，下一张新工单接着出来
                JsonObject o = order(mobile, p.get("orderid"));
                move(o, 12, 12, "");
                o.addProperty("mobile", "");
                return text("已忽略");
            }
            case "order/signIn": {
                JsonObject o = order(mobile, p.get("orderid"));
                move(o, 14, 18, "");
                o.addProperty("arriveDate", System.currentTimeMillis());
                return text("签到成功");
            }
            case "order/finish": {
                JsonObject o = order(mobile, p.get("orderid"));
                move(o, 18, 20, "");
                if (!o.has("toolPrice")) o.addProperty("toolPrice", "0");   // 未用材料：配件￥0
                user.addProperty("finishOrderCount", user.get("finishOrderCount").getAsInt() + 1);
                return text("完工成功");
            }
            case "order/picture": {
                JsonObject o = order(mobile, p.get("repairOrderId"));
                JsonArray photos = new JsonArray();
                for (String url : must(p.get("photo"), "请添加现场照片").split(",")) {
                    JsonObject photo = new JsonObject();
                    photo.addProperty("photo", url);
                    photos.add(photo);
                }
                o.add("knowlegePhotos", photos);
                o.addProperty("knowlegeDescription", p.get("description"));
                o.addProperty("comments", p.get("comments"));
                return text("提交成功");
            }
            case "order/use": {   // 换掉上次的用量：先退回库存，再扣这次的
                JsonObject o = order(mobile, p.get("orderid"));
                JsonArray stock = eng.getAsJsonArray("stock").deepCopy(), used = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("toolSpendList")) {
                    addStock(stock, e.getAsJsonObject().get("toolStockId").getAsString(), e.getAsJsonObject().get("count").getAsInt());
                }
                int total = 0;
                for (JsonElement e : JsonParser.parseString(p.get("json")).getAsJsonArray()) {
                    String id = e.getAsJsonObject().get("toolstockId").getAsString();
                    int count = e.getAsJsonObject().get("count").getAsInt();
                    if (count <= 0) continue;
                    JsonObject part = must(find(parts, "id", id), "没有这个备件"), item = new JsonObject();
                    addStock(stock, id, -count);
                    item.add("name", part.get("name"));
                    item.add("unit", part.get("unit"));
                    item.addProperty("count", count);
                    item.addProperty("amount", part.get("price").getAsInt());
                    item.addProperty("toolStockId", id);
                    used.add(item);
                    total += count * part.get("price").getAsInt();
                }
                eng.add("stock", stock);
                o.add("toolSpendList", used);
                o.addProperty("toolPrice", String.valueOf(total));
                return text("提交成功");
            }
            case "tool/list":
                return parts;
            case "toolstock/catalogue": {
                JsonArray items = new JsonArray();
                for (JsonElement e : parts) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    item.add("picture", item.get("banner"));
                    item.addProperty("costprice", item.get("price").getAsInt());
                    items.add(item);
                }
                return group(items, "list", 0);
            }
            case "toolstock/engineer": {
                JsonObject reply = new JsonObject();
                reply.add("status", eng.get("supply"));
                reply.add("list", stockParts(eng));
                return reply;
            }
            case "toolstcok/list":
                return group(stockParts(eng), "toolList", 0);
            case "toolstock/mine":   // toolstate：0 可补货，1 审核中，2 已发货
                return group(stockParts(eng), "list", supply == 3 ? 2 : supply == 1 || supply == 2 ? 1 : 0);
            case "toolstock/apply": {
                if (supply >= 1 && supply <= 3) throw new Fail(1, "您的补货申请正在处理中");
                JsonElement json = JsonParser.parseString(p.get("json"));
                JsonArray items = new JsonArray();
                for (JsonElement e : json.isJsonObject() ? json.getAsJsonObject().getAsJsonArray("message") : json.getAsJsonArray()) {
                    int count = e.getAsJsonObject().get("deFaultCount").getAsInt();
                    if (count <= 0) continue;
                    JsonObject item = new JsonObject();
                    item.add("id", e.getAsJsonObject().get("id"));
                    item.addProperty("count", count);
                    items.add(item);
                }
                if (items.size() == 0) throw new Fail(1, "请选择配件");
                JsonObject order = new JsonObject();
                for (String key : new String[]{"address", "phone", "total"}) order.addProperty(key, p.get(key));
                eng.add("supplyOrder", order);
                eng.add("supplyItems", items);
                eng.addProperty("supply", 1);
                return text("申请成功，请等待审核");
            }
            case "toolstock/confirmReceipt": {   // 首次申请的备件（toolApplyStatus 7）或补货（supply 3）
                JsonArray items;
                if (user.get("toolApplyStatus").getAsInt() == 7) {
                    items = data.getAsJsonObject("kit").getAsJsonArray("items");
                    user.addProperty("toolApplyStatus", 4);
                } else if (supply == 3) {
                    items = eng.getAsJsonArray("supplyItems");
                    eng.addProperty("supply", 4);
                } else {
                    throw new Fail(1, "没有待收货的备件");
                }
                for (JsonElement e : items) addStock(eng.getAsJsonArray("stock"), e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("count").getAsInt());
                if (eng.has("logistics")) eng.getAsJsonObject("logistics").addProperty("status", 3);
                return text("确认收货成功");
            }
            case "toolstock/logistics":
                return must(eng.getAsJsonObject("logistics"), "暂无物流信息");
            case "toolapply/pay": {   // 只记下未付的订单：付款结果要由支付方通知，这里没有
                int apply = user.get("toolApplyStatus").getAsInt();
                if (user.get("authStatus").getAsInt() != 1 || (apply != 1 && apply != 5)) throw new Fail(1, "当前无需申请备品备件");
                JsonObject order = new JsonObject();
                order.addProperty("orderno", "P" + (++nextId));
                order.add("amount", data.getAsJsonObject("kit").get("price"));
                for (String key : new String[]{"address", "phone", "payMethod"}) order.addProperty(key, p.get(key));
                order.addProperty("paid", false);
                eng.add("payOrder", order);
                return num(p, "payMethod") == 2 ? order : text("out_trade_no=" + order.get("orderno").getAsString() + "&total_fee=" + order.get("amount"));
            }
            case "knowledgebase/list": {
                String search = p.get("search") == null ? "" : p.get("search");
                JsonArray list = new JsonArray();
                for (JsonElement e : knowledge) {
                    JsonObject k = e.getAsJsonObject();
                    if (k.get("title").getAsString().contains(search) || k.get("description").getAsString().contains(search)) list.add(k);
                }
                return page(list, p);
            }
            case "knowledgebase/detail": {
                JsonObject k = must(find(knowledge, "id", p.get("id")), "没有这条知识"), detail = new JsonObject();
                JsonArray photos = new JsonArray();
                for (JsonElement url : k.getAsJsonArray("photos")) {
                    JsonObject photo = new JsonObject();
                    photo.addProperty("id", photos.size() + 1);
                    photo.add("knowledgebaseId", k.get("id"));
                    photo.add("photos", url);
                    photos.add(photo);
                }
                detail.add("id", k.get("id"));
                detail.add("description", k.get("description"));
                detail.add("photoList", photos);
                return detail;
            }
            case "knowledgebase/comments":
                return page(must(find(knowledge, "id", p.get("id")), "没有这条知识").getAsJsonArray("comments"), p);
            case "knowledgebase/createKnowledgeBaseComments": {
                JsonObject comment = new JsonObject();
                comment.addProperty("content", p.get("comments"));
                comment.add("avatar", user.get("avatar"));
                prepend(must(find(knowledge, "id", p.get("knowledgeBaseId")), "没有这条知识"), "comments", comment);
                return text("添加成功");
            }
            case "knowledgebase/create": {
                JsonObject k = new JsonObject();
                JsonArray photos = new JsonArray();
                for (String url : must(p.get("photos"), "请添加现场照片").split(",")) photos.add(url);
                k.addProperty("id", ++nextId);
                k.addProperty("title", isEmpty(p.get("title")) ? p.get("description") : p.get("title"));
                k.add("banner", photos.get(0));
                k.addProperty("description", p.get("description"));
                k.addProperty("remark", p.get("comments"));
                k.add("photos", photos);
                k.add("comments", new JsonArray());
                prepend(data, "knowledge", k);
                return text("保存成功");
            }
            default:
                return null;
        }
    }

    private static JsonObject login(JsonObject eng) {
        JsonObject user = eng.getAsJsonObject("user");
        if (user.has("ticket")) tickets.remove(user.get("ticket").getAsString());
        String ticket = UUID.randomUUID().toString();
        user.addProperty("ticket", ticket);
        tickets.put(ticket, eng);
        return user;
    }

    private static void checkCode(Map<String, String> p) {
        if (isEmpty(p.get("code")) || !p.get("code").equals(SMS.get(p.get("mobile")))) throw new Fail(1, "验证码错误");
        SMS.remove(p.get("mobile"));
    }

    private static JsonObject engineer(String mobile) {
        for (JsonElement e : data.getAsJsonArray("engineers")) {
            if (e.getAsJsonObject().getAsJsonObject("user").get("mobile").getAsString().equals(mobile)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean mine(JsonElement order, String mobile) {
        return order.getAsJsonObject().get("mobile").getAsString().equals(mobile);
    }

    private static JsonObject order(String mobile, String id) {
        JsonObject o = find(data.getAsJsonArray("orders"), "id", id);
        if (o == null || !mine(o, mobile)) throw new Fail(1, "没有这个工单");
        return o;
    }

    private static JsonElement move(JsonObject order, int from, int to, String message) {
        if (order.get("status").getAsInt() != from) throw new Fail(1, "工单状态已变更");
        order.addProperty("status", to);
        return text(message);
    }

    /** 工程师的备件（PartsEntity），按目录的顺序 */
    private static JsonArray stockParts(JsonObject eng) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("parts")) {
            JsonObject part = e.getAsJsonObject().deepCopy(), item = find(eng.getAsJsonArray("stock"), "id", part.get("id").getAsString());
            if (item == null) continue;
            part.addProperty("toolstockId", part.get("id").getAsString());
            part.add("remainCount", item.get("remainCount"));
            list.add(part);
        }
        return list;
    }

    private static void addStock(JsonArray stock, String id, int delta) {
        JsonObject item = find(stock, "id", id);
        if (item == null) {
            item = new JsonObject();
            item.addProperty("id", Integer.parseInt(id));
            item.addProperty("remainCount", 0);
            stock.add(item);
        }
        if (item.get("remainCount").getAsInt() + delta < 0) throw new Fail(1, "库存不足");
        item.addProperty("remainCount", item.get("remainCount").getAsInt() + delta);
    }

    /** 按 catname 分组：[{catname, toolstate, key: [...]}] */
    private static JsonArray group(JsonArray items, String key, int toolstate) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement e : items) {
            String name = e.getAsJsonObject().get("catname").getAsString();
            if (!groups.containsKey(name)) groups.put(name, new JsonArray());
            groups.get(name).add(e);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("catname", g.getKey());
            o.addProperty("toolstate", toolstate);
            o.add(key, g.getValue());
            list.add(o);
        }
        return list;
    }

    /** 第 pageIndex 页（从 1 起），每页 pageSize 条 */
    private static JsonArray page(JsonArray list, Map<String, String> p) {
        int size = num(p, "pageSize"), from = (num(p, "pageIndex") - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, list.size()); i++) out.add(list.get(i));
        return out;
    }

    private static JsonArray without(JsonArray list, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.remove(key);
            out.add(o);
        }
        return out;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static void prepend(JsonObject owner, String key, JsonElement e) {
        JsonArray list = new JsonArray();
        list.add(e);
        if (owner.has(key)) list.addAll(owner.getAsJsonArray(key));
        owner.add(key, list);
    }

    private static <T> T must(T value, String message) {
        if (value == null) throw new Fail(1, message);
        return value;
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return (int) Float.parseFloat(p.get(key));
        } catch (RuntimeException e) {
            throw new Fail(1, "参数错误：" + key);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static JsonPrimitive text(String s) {
        return new JsonPrimitive(s);
    }

    private static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("CHANGEME".getBytes(UTF_8))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
