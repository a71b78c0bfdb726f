// Part of the replacement for the app's backend (https://api.example/suibianjie/...), which can't be had:
// the catalogue read from data.json (products, credit cards, banks, banners, strategies, messages, hot words,
// comment tags, news lines, version info), filtered by what the app sends, and what users add to it in memory:
// applications, comments, click / info-page / install counts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Catalog {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private static final class Application {
        final int loginId;
        final int productId;
        final LocalDateTime time;

        Application(int loginId, int productId, LocalDateTime time) {
            this.loginId = loginId;
            this.productId = productId;
            this.time = time;
        }
    }

    private final JsonObject data;
    /** By id, in the data file's "sort" order. */
    private final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    /** Per product: applications made here. */
    private final Map<Integer, Integer> applied = new HashMap<>();
    private final List<Application> applications = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<String, Integer> counts = new TreeMap<>();

    Catalog(Path file) throws IOException {
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        List<JsonObject> list = objects(data.getAsJsonArray("products"));
        list.sort(Comparator.comparingInt(p -> p.get("sort").getAsInt()));
        for (JsonObject p : list) {
            products.put(p.get("id").getAsInt(), p);
        }
    }

    /**
     * The loan screens' amount filter: minSum=X keeps what lends X or less (minLimit <= X, "2000元以下"),
     * maxSum=Y what lends Y or more (maxLimit >= Y, "10000元以上"), both together what covers the whole
     * bracket. A keyword is found in the firm or product name, or in a type tag (or the tag in it).
     */
    List<JsonObject> find(String minSum, String maxSum, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products.values()) {
            if (!Accounts.isEmpty(minSum) && p.get("minLimit").getAsInt() > Integer.parseInt(minSum.trim())) {
                continue;
            }
            if (!Accounts.isEmpty(maxSum) && p.get("maxLimit").getAsInt() < Integer.parseInt(maxSum.trim())) {
                continue;
            }
            if (!Accounts.isEmpty(keyword) && !matches(p, keyword.trim())) {
                continue;
            }
            out.add(p);
        }
        return out;
    }

    private static boolean matches(JsonObject p, String keyword) {
        if (p.get("firmName").getAsString().contains(keyword) || p.get("proName").getAsString().contains(keyword)) {
            return true;
        }
        for (String tag : strings(p, "tags")) {
            if (tag.contains(keyword) || keyword.contains(tag)) {
                return true;
            }
        }
        return false;
    }

    /** getProduct.htm */
    JsonObject productList(String minSum, String maxSum, String keyword) {
        return list("proList", find(minSum, maxSum, keyword));
    }

    /** queryProduct.htm: the precise-recommendation conditions (AccurateRecommendInfo JSON). */
    JsonObject recommend(JsonObject c) {
        int limit = c.has("limit") ? c.get("limit").getAsInt() : 0;
        int age = c.has("age") ? c.get("age").getAsInt() : 0;
        String job = text(c, "job");
        String credit = text(c, "creditStatus");
        String personal = text(c, "personal");
        JsonObject time = choice("fastestTime", text(c, "fastLoanTime"));
        JsonObject term = choice("loanTerm", text(c, "deadline"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products.values()) {
            if (limit > 0 && (limit < p.get("minLimit").getAsInt() || limit > p.get("maxLimit").getAsInt())) {
                continue;
            }
            if (age > 0 && (age < p.get("minAge").getAsInt() || age > p.get("maxAge").getAsInt())) {
                continue;
            }
            boolean excluded = false;
            for (String word : strings(p, "exclude")) {
                excluded |= job.contains(word) || credit.contains(word);
            }
            for (String word : strings(p, "requires")) {
                excluded |= !personal.contains(word);
            }
            int hours = time == null ? 0 : time.get("hours").getAsInt();
            excluded |= hours > 0 && p.get("fastLoanTime").getAsInt() > hours;
            if (term != null && term.get("maxDays").getAsInt() > 0) {
                excluded |= p.get("maxDeadline").getAsInt() < term.get("minDays").getAsInt()
                        || p.get("minDeadline").getAsInt() > term.get("maxDays").getAsInt();
            }
            if (!excluded) {
                out.add(p);
            }
        }
        return list("proList", out);
    }

    /** An entry of data.json's "recommend" lists by the index the app sends, or null (no condition). */
    private JsonObject choice(String name, String index) {
        JsonArray choices = data.getAsJsonObject("recommend").getAsJsonArray(name);
        int i = Accounts.isEmpty(index) ? -1 : Integer.parseInt(index.trim());
        return i >= 0 && i < choices.size() ? choices.get(i).getAsJsonObject() : null;
    }

    /** getProductSuccess.htm: ranked by success rate. */
    JsonObject successRanking(String minSum, String maxSum, String keyword) {
        List<JsonObject> list = find(minSum, maxSum, keyword);
        list.sort(Comparator.comparingInt((JsonObject p) -> p.get("successRate").getAsInt()).reversed());
        return list("productList", list);
    }

    /** getPatformNewAdd.htm: the new platforms, newest first, and the recommended ones. */
    JsonObject newPlatforms(String minSum, String maxSum, String keyword) {
        List<JsonObject> found = find(minSum, maxSum, keyword);
        List<JsonObject> fresh = new ArrayList<>();
        List<JsonObject> recommended = new ArrayList<>();
        for (JsonObject p : found) {
            if (p.get("isNew").getAsBoolean()) {
                fresh.add(p);
            }
            if (p.get("recommend").getAsBoolean()) {
                recommended.add(p);
            }
        }
        fresh.sort(Comparator.comparing((JsonObject p) -> p.get("onlineDate").getAsString()).reversed());
        JsonObject reply = list("productList", fresh);
        reply.add("recomProList", views(recommended));
        return reply;
    }

    /** getIndexInfo.htm */
    JsonObject homePage() {
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject p : products.values()) {
            if (p.get("hot").getAsBoolean()) {
                hot.add(p);
            }
        }
        JsonObject reply = list("productList", hot);
        reply.add("strategyUrl", data.get("strategyUrl"));
        reply.add("imgList", banners().get("home"));
        reply.add("creditList", data.get("creditCards").deepCopy());
        return reply;
    }

    /** getBankIndex.htm */
    JsonObject bankIndex() {
        JsonArray recommended = new JsonArray();
        for (JsonObject card : objects(data.getAsJsonArray("creditCards"))) {
            if (card.get("recommend").getAsBoolean()) {
                recommended.add(card.deepCopy());
            }
        }
        JsonObject reply = ApiServer.reply("200", "获取成功");
        reply.add("allBankUrl", data.get("allBankUrl"));
        reply.add("middleImg", banners().get("cardMiddle"));
        reply.add("bankList", data.get("banks").deepCopy());
        reply.add("recommdList", recommended);
        reply.add("creditList", data.get("creditCards").deepCopy());
        return reply;
    }

    /** getQueryUrlForCredit.htm: where each card's application progress is looked up. */
    JsonObject cardQueries() {
        JsonArray list = new JsonArray();
        for (JsonObject card : objects(data.getAsJsonArray("creditCards"))) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"bankName", "cardName", "iconUrl", "queryUrl"}) {
                item.add(key, card.get(key));
            }
            list.add(item);
        }
        JsonObject reply = ApiServer.reply("200", "获取成功");
        reply.add("creditList", list);
        return reply;
    }

    /** getStrategInfo.htm: the latest article as strategList (one object), platforms with their strategy pages. */
    JsonObject strategyPage() {
        JsonArray platforms = new JsonArray();
        for (JsonObject p : products.values()) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"firmName", "proName", "logoUrl", "strategyUrl"}) {
                item.add(key, p.get(key));
            }
            item.add("fileName", p.get("logoUrl"));
            platforms.add(item);
        }
        JsonObject reply = ApiServer.reply("200", "获取成功");
        reply.add("imgList", banners().get("strategy"));
        reply.add("productList", platforms);
        reply.add("strategList", data.getAsJsonArray("strategies").get(0).deepCopy());
        reply.add("qqCustList", data.get("qqService").deepCopy());
        reply.add("totalStrategyUrl", data.get("totalStrategyUrl"));
        return reply;
    }

    /** getTag.htm: type 0 = every comment tag. */
    JsonObject tags(String type) {
        if (!"0".equals(type)) {
            throw new ApiServer.Refused("2", "请求参数错误");
        }
        return copy("commentTag", "commentTags");
    }

    JsonObject hotWords() {
        return copy("hotWord", "hotWords");
    }

    JsonObject news() {
        return copy("fireList", "fireList");
    }

    JsonObject messages() {
        return copy("message", "messages");
    }

    /** about/app.htm */
    JsonObject version() {
        JsonObject reply = data.getAsJsonObject("version").deepCopy();
        reply.addProperty("code", "200");
        reply.addProperty("msg", "获取成功");
        return reply;
    }

    /** message/getVersion.htm: the newest message id and today's recorded applications. */
    JsonObject messageVersion() {
        int version = 0;
        for (JsonObject m : objects(data.getAsJsonArray("messages"))) {
            version = Math.max(version, m.get("id").getAsInt());
        }
        int today = 0;
        for (Application a : applications) {
            today += a.time.toLocalDate().equals(LocalDate.now()) ? 1 : 0;
        }
        JsonObject reply = ApiServer.reply("200", "获取成功");
        reply.addProperty("version", version);
        reply.addProperty("applyNum", today);
        return reply;
    }

    JsonObject product(String id) {
        try {
            return products.get(Integer.valueOf(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** recordApplication.htm */
    JsonObject recordApplication(Accounts.User user, String productId) {
        JsonObject p = product(productId == null ? "" : productId);
        if (p == null) {
            throw new ApiServer.Refused("3", "产品不存在");
        }
        int id = p.get("id").getAsInt();
        applications.add(new Application(user.loginId, id, LocalDateTime.now()));
        applied.merge(id, 1, Integer::sum);
        return ApiServer.reply("200", "申请记录保存成功");
    }

    /** getLatelyRecord.htm: the user's applications, newest first. */
    JsonObject records(Accounts.User user) {
        JsonArray list = new JsonArray();
        for (int i = applications.size() - 1; i >= 0; i--) {
            Application a = applications.get(i);
            if (a.loginId == user.loginId) {
                JsonObject p = products.get(a.productId);
                JsonObject item = new JsonObject();
                item.addProperty("productId", a.productId);
                item.add("firmName", p.get("firmName"));
                item.add("fileName", p.get("logoUrl"));
                item.addProperty("time", a.time.format(TIME));
                list.add(item);
            }
        }
        JsonObject reply = ApiServer.reply("200", "获取成功");
        reply.add("recordList", list);
        return reply;
    }

    /** addComment.htm, once the signature is checked: stored. */
    JsonObject addComment(JsonObject comment) {
        JsonObject stored = comment.deepCopy();
        stored.addProperty("time", LocalDateTime.now().format(TIME));
        comments.add(stored);
        return ApiServer.reply("200", "评论发布成功");
    }

    /** addClickNum.htm, addInfoNum.htm, install.htm */
    JsonObject count(String key) {
        counts.merge(key, 1, Integer::sum);
        return ApiServer.reply("200", "统计成功");
    }

    /** A product as the app reads it, with the applications made here added to the file's figure. */
    private JsonObject view(JsonObject p) {
        JsonObject v = p.deepCopy();
        v.addProperty("successNum2", p.get("successNum2").getAsInt() + applied.getOrDefault(p.get("id").getAsInt(), 0));
        return v;
    }

    private JsonArray views(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject p : list) {
            out.add(view(p));
        }
        return out;
    }

    private JsonObject list(String key, List<JsonObject> list) {
        JsonObject reply = ApiServer.reply("200", "获取成功");
        reply.add(key, views(list));
        return reply;
    }

    private JsonObject copy(String key, String dataKey) {
        JsonObject reply = ApiServer.reply("200", "获取成功");
        reply.add(key, data.get(dataKey).deepCopy());
        return reply;
    }

    private JsonObject banners() {
        return data.getAsJsonObject("banners").deepCopy();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) {
            out.add(e.getAsString());
        }
        return out;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }
}
