package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend server, its data and state (see {@link StubServer}): the data
 * files under stubserver/data, and the accounts, tokens, unlocks, archives, orders, phone codes,
 * used gift codes, comments and uploads that the requests make while it runs.
 */
class Backend {

    private static final int PAGE_SIZE = 5;

    /**
     * An error answer: the envelope's code (also the HTTP status) and message.
     */
    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * One account: a tourist (by device id) or a platform user (by type and unique id).
     */
    private static final class User {
        int id;
        String grantType;
        String uniqueId;
        String createdAt;
        String nickname;
        String avatarUrl;
        String gender = "";
        String age = "";
        String signature = "";
        String phone = "";
        boolean isNew = true;
        Integer lastStory;
        final Set<String> pictures = new HashSet<>();
        final Set<Integer> words = new HashSet<>();
        final Set<Integer> stories = new HashSet<>();
        final Map<Integer, JsonObject> archives = new HashMap<>();
        final List<JsonObject> orders = new ArrayList<>();
        final Map<String, String> codes = new HashMap<>();
    }

    final String base;
    private final JsonArray stories;
    private final JsonArray banners;
    private final JsonObject album;
    private final JsonObject dictionaries;
    private final JsonObject lives;
    private final JsonObject shop;
    private final JsonObject app;
    private final Map<Integer, JsonObject> scripts = new HashMap<>();

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, User> uploadTokens = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Set<String> usedGiftCodes = new HashSet<>();
    /**
     * Gift codes handed out with paid gift orders, each with its entry in the order's codes.
     */
    private final Map<String, JsonObject> soldCodes = new HashMap<>();
    private final Map<Integer, List<JsonObject>> comments = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int userCount;
    private int archiveCount;
    private int orderCount;

    Backend(String base) {
        this.base = base;
        stories = load("stories.json").getAsJsonArray();
        banners = load("banners.json").getAsJsonArray();
        album = load("album.json").getAsJsonObject();
        dictionaries = load("dictionaries.json").getAsJsonObject();
        lives = load("lives.json").getAsJsonObject();
        shop = load("shop.json").getAsJsonObject();
        app = load("app.json").getAsJsonObject();
        app.getAsJsonObject("edition_info").addProperty("md5_number", md5(read("static/file.apk")));
        for (JsonElement story : stories) {
            int id = story.getAsJsonObject().get("id").getAsInt();
            scripts.put(id, load("scripts/" + id + ".json").getAsJsonObject());
        }
    }

    static byte[] read(String name) {
        try (InputStream in = Backend.class.getResourceAsStream("/stubserver/data/" + name)) {
            return in == null ? null : StubServer.readAll(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A data file, with "{base}" turned into this server's address.
     */
    private JsonElement load(String name) {
        byte[] raw = read(name);
        if (raw == null) {
            throw new IllegalStateException("stub server: no data file " + name);
        }
        return JsonParser.parseString(new String(raw, StandardCharsets.UTF_8).replace("{base}", base));
    }

    /**
     * Answers one API call (path without the /api/ prefix) with the envelope's data. A token that
     * is unknown, or none on a user's endpoint, gives 401.
     */
    synchronized JsonElement handle(String method, String path, Map<String, String> query, JsonObject body,
                                    String token) throws ApiError {
        User user = null;
        if (token != null) {
            user = tokens.get(token);
            if (user == null) {
                throw new ApiError(401, "token");
            }
        }
        boolean usersOwn = path.startsWith("my/") || path.startsWith("unlock/") || path.startsWith("fetch_")
                || path.equals("profile/index") || path.equals("upload");
        if (usersOwn && user == null) {
            throw new ApiError(401, "token");
        }
        switch (method + " " + path) {
            // AppService
            case "GET upload":
                return uploadToken(user);
            case "GET message":
                return app.get("message");
            case "GET edition_info":
                return app.get("edition_info");
            // HomeApi
            case "GET banners":
                return banners;
            case "GET sms_stories":
                return stories(user);
            // OrderApi
            case "GET presupposition":
                return shop.get("presupposition");
            case "POST my/order":
                return createOrder(user, text(body, "id"), text(body, "type"));
            case "POST my/pay_order":
                return payOrder(order(user, text(body, "order_number")), text(body, "pay_way"));
            case "POST my/comment":
                return comment(user, order(user, text(body, "order_number")), text(body, "content"));
            case "GET card_detail":
                return cardDetail(user);
            // StoryApi
            case "GET story/story_info":
                return storyInfo(story(number(query.get("id"))), user);
            case "GET story/senor_pack":
                return story(number(query.get("id"))).get("senior_pack");
            case "GET story/pay_rank":
                return payRank(story(number(query.get("id"))), query.get("type"), query.get("page"));
            case "POST my/diarybooks":
                return uploadArchive(user, body);
            case "GET dictionaries":
                return dictionaries(user);
            case "GET fetch_dictionary":
                return unlockWords(user, single(query.get("id")));
            case "GET my/fetch_picture":
                return unlockPictures(user, single(query.get("picture_no")));
            case "POST fetch_pictures":
                return unlockPictures(user, list(body, "picture_no"));
            case "POST fetch_dictionaries":
                return unlockWords(user, list(body, "dictionary_id"));
            case "GET story/resource_version":
                return resourceVersion(story(number(query.get("id"))));
            case "GET lives":
                return found(lives.get(String.valueOf(number(query.get("npc_id")))), "npc");
            // UserApi
            case "POST auth/oauth":
                return oauth(body);
            case "GET profile/index":
                return profile(user);
            case "GET my/purchase_record":
                return page(new ArrayList<JsonElement>(user.orders), number(query.get("page")));
            case "GET my/send_code":
                return sendCode(user, query.get("phone"));
            case "POST my/validate_code":
                return validateCode(user, text(body, "phone"), text(body, "code"));
            case "PUT my/profile":
                return updateProfile(user, query.get("type"), query.get("value"));
            case "GET my/pictures":
                return pictures(user);
            case "GET my/exchange_code":
                return exchangeCode(user, query.get("code"));
            default:
                break;
        }
        int slash = path.lastIndexOf('/');
        String tail = path.substring(slash + 1);
        switch (method + " " + path.substring(0, Math.max(slash, 0))) {
            case "GET app_store":
                return app.get("app_store");
            case "GET story/json":
                return found(scripts.get(number(tail)), "script");
            case "GET my/diarybooks":
                return archive(user, story(number(tail)));
            case "GET unlock":
                return unlock(user, number(tail));
            default:
                throw new ApiError(404, "no such endpoint: " + method + " " + path);
        }
    }

    // ---- accounts

    private JsonElement oauth(JsonObject body) throws ApiError {
        String type = text(body, "type");
        String uniqueId = type.isEmpty() ? text(body, "device_unique_id") : text(body, "unique_id");
        if (uniqueId.isEmpty()) {
            throw new ApiError(422, type.isEmpty() ? "device_unique_id is required" : "unique_id is required");
        }
        String grantType = type.isEmpty() ? "tourist" : type;
        User user = users.get(grantType + ":" + uniqueId);
        if (user == null) {
            user = new User();
            user.id = ++userCount;
            user.grantType = grantType;
            user.uniqueId = uniqueId;
            user.createdAt = now();
            user.nickname = text(body, "nickname").isEmpty() ? "游客" + user.id : text(body, "nickname");
            user.avatarUrl = text(body, "avatar_url").isEmpty() ? base + "/static/avatar.png" : text(body, "avatar_url");
            users.put(grantType + ":" + uniqueId, user);
        }
        String token = newToken();
        tokens.put(token, user);
        JsonObject answer = profile(user);
        answer.addProperty("unique_id", user.uniqueId);
        answer.addProperty("api_token", token);
        answer.addProperty("last_log_time", now());
        answer.addProperty("created_at", user.createdAt);
        answer.addProperty("updated_at", now());
        answer.addProperty("frozen", 0);
        user.isNew = false;
        return answer;
    }

    private JsonObject profile(User user) {
        JsonObject card = shop.getAsJsonObject("month_card");
        JsonObject profile = new JsonObject();
        profile.addProperty("id", user.id);
        profile.addProperty("nickname", user.nickname);
        profile.addProperty("avatar_url", user.avatarUrl);
        profile.addProperty("gender", user.gender);
        profile.addProperty("age", user.age);
        profile.addProperty("signature", user.signature);
        profile.addProperty("phone", user.phone);
        profile.addProperty("grant_type", user.grantType);
        addMembership(profile, user);
        profile.add("month_card_id", card.get("id"));
        profile.add("month_card_price", card.get("price"));
        profile.addProperty("has_bind_phone", !user.phone.isEmpty());
        profile.addProperty("has_diary", !user.archives.isEmpty());
        profile.addProperty("is_new_uesr", user.isNew);
        return profile;
    }

    private JsonElement updateProfile(User user, String type, String value) throws ApiError {
        if (value == null) {
            throw new ApiError(422, "value is required");
        }
        switch (String.valueOf(type)) {
            case "nickname":
                user.nickname = value;
                break;
            case "age":
                user.age = value;
                break;
            case "signature":
                user.signature = value;
                break;
            case "gender":
                user.gender = value;
                break;
            case "avatar_url":
                user.avatarUrl = value;
                break;
            default:
                throw new ApiError(422, "unknown profile field: " + type);
        }
        return profile(user);
    }

    private JsonElement sendCode(User user, String phone) throws ApiError {
        if (phone == null || phone.isEmpty()) {
            throw new ApiError(422, "phone is required");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        user.codes.put(phone, code);
        sentCodes.put(phone, code);
        return null;
    }

    private JsonElement validateCode(User user, String phone, String code) throws ApiError {
        if (code.isEmpty() || !code.equals(user.codes.get(phone))) {
            throw new ApiError(422, "验证码错误");
        }
        user.codes.remove(phone);
        user.phone = phone;
        return null;
    }

    synchronized String lastCode(String phone) {
        return sentCodes.get(phone);
    }

    private JsonElement exchangeCode(User user, String code) throws ApiError {
        JsonObject sold = soldCodes.get(code);
        if (sold != null) {
            if (sold.get("is_used").getAsBoolean()) {
                throw new ApiError(422, "兑换码已被使用");
            }
            sold.addProperty("is_used", true);
            JsonObject redeem = new JsonObject();
            redeem.add("title", sold.get("title"));
            return redeem;
        }
        for (JsonElement entry : shop.getAsJsonArray("gift_codes")) {
            if (entry.getAsJsonObject().get("code").getAsString().equals(code)) {
                if (!usedGiftCodes.add(code)) {
                    throw new ApiError(422, "兑换码已被使用");
                }
                JsonObject redeem = new JsonObject();
                redeem.add("title", entry.getAsJsonObject().get("title"));
                return redeem;
            }
        }
        throw new ApiError(422, "兑换码无效");
    }

    // ---- stories, scripts, archives

    private JsonObject story(int id) throws ApiError {
        for (JsonElement story : stories) {
            if (story.getAsJsonObject().get("id").getAsInt() == id) {
                return story.getAsJsonObject();
            }
        }
        throw new ApiError(404, "no such story: " + id);
    }

    /**
     * A story as this user sees it: open once unlocked for them, once they paid for one of its
     * packages, or while they are a member; with the posted comments.
     */
    private JsonObject item(JsonObject story, User user) {
        JsonObject item = story.deepCopy();
        item.remove("rank");
        item.remove("senior_pack");
        int id = item.get("id").getAsInt();
        if (user != null && (user.stories.contains(id) || paidPackage(user, id) || isMember(user))) {
            item.addProperty("status", "open");
        }
        if (comments.containsKey(id)) {
            for (JsonObject comment : comments.get(id)) {
                item.getAsJsonArray("comments").add(comment);
            }
        }
        return item;
    }

    private static boolean paidPackage(User user, int storyId) {
        for (JsonObject order : user.orders) {
            if (order.get("order_type").getAsString().equals("package") && !order.get("pay_time").isJsonNull()
                    && order.get("story_id").getAsInt() == storyId) {
                return true;
            }
        }
        return false;
    }

    private boolean isMember(User user) {
        JsonObject membership = new JsonObject();
        addMembership(membership, user);
        return membership.get("is_member_valid").getAsBoolean();
    }

    private JsonElement stories(User user) throws ApiError {
        JsonArray list = new JsonArray();
        for (JsonElement story : stories) {
            list.add(item(story.getAsJsonObject(), user));
        }
        JsonObject answer = new JsonObject();
        answer.add("last_story", user != null && user.lastStory != null
                ? item(story(user.lastStory), user) : list.get(0));
        answer.add("story", list);
        return answer;
    }

    /**
     * A story's detail: the story as this user sees it, with its top payers (by total) as pay_rank.
     */
    private JsonElement storyInfo(JsonObject story, User user) throws ApiError {
        JsonObject info = item(story, user);
        info.add("pay_rank", payRank(story, "total", "1").getAsJsonObject().get("data"));
        return info;
    }

    private JsonElement payRank(JsonObject story, String type, String page) throws ApiError {
        List<JsonElement> rank = new ArrayList<>();
        story.getAsJsonArray("rank").forEach(rank::add);
        if ("total".equals(type)) {
            rank.sort(Comparator.comparingInt((JsonElement e) -> e.getAsJsonObject().get("amount").getAsInt()).reversed());
        } else {
            rank.sort(Comparator.comparing((JsonElement e) -> e.getAsJsonObject().get("time").getAsString()).reversed());
        }
        return page(rank, number(page));
    }

    private JsonElement resourceVersion(JsonObject story) {
        JsonObject version = new JsonObject();
        version.add("story_version", story.get("version"));
        version.addProperty("dictionary_version", dictionaries.get("version").getAsString());
        version.addProperty("picture_version", album.get("version").getAsString());
        return version;
    }

    /**
     * Unlocks a story that is the next chapter of another one.
     */
    private JsonElement unlock(User user, int id) throws ApiError {
        for (JsonElement story : stories) {
            JsonElement next = story.getAsJsonObject().get("next_id");
            if (!next.isJsonNull() && next.getAsInt() == id) {
                user.stories.add(id);
                return null;
            }
        }
        throw new ApiError(404, "no such chapter: " + id);
    }

    private JsonElement uploadArchive(User user, JsonObject body) throws ApiError {
        JsonObject story = story(number(text(body, "story_id")));
        int storyId = story.get("id").getAsInt();
        JsonObject old = user.archives.get(storyId);
        JsonObject archive = new JsonObject();
        archive.addProperty("id", old != null ? old.get("id").getAsInt() : ++archiveCount);
        archive.addProperty("status", text(body, "status"));
        archive.addProperty("story_title", story.get("title").getAsString());
        archive.addProperty("story_id", storyId);
        archive.addProperty("node_list", text(body, "node_list").isEmpty() ? "{}" : text(body, "node_list"));
        user.archives.put(storyId, archive);
        user.lastStory = storyId;
        return null;
    }

    private JsonElement archive(User user, JsonObject story) {
        JsonObject archive = user.archives.get(story.get("id").getAsInt());
        if (archive == null) {
            archive = new JsonObject();
            archive.addProperty("id", 0);
            archive.addProperty("status", "");
            archive.addProperty("story_title", story.get("title").getAsString());
            archive.add("story_id", story.get("id"));
            archive.addProperty("node_list", "{}");
        }
        return archive;
    }

    // ---- album and dictionary

    private JsonElement pictures(User user) {
        JsonObject answer = album.deepCopy();
        for (JsonElement picture : answer.getAsJsonArray("data")) {
            JsonElement owner = user.pictures.contains(picture.getAsJsonObject().get("picture_no").getAsString())
                    ? new JsonObject() : JsonNull.INSTANCE;
            picture.getAsJsonObject().add("user", owner);
            for (JsonElement resource : picture.getAsJsonObject().getAsJsonArray("resource")) {
                resource.getAsJsonObject().add("user", owner);
            }
        }
        return answer;
    }

    private JsonElement dictionaries(User user) {
        JsonObject answer = dictionaries.deepCopy();
        for (JsonElement chapter : answer.getAsJsonArray("data")) {
            for (JsonElement word : chapter.getAsJsonObject().getAsJsonArray("dictionaries")) {
                boolean open = user != null && user.words.contains(word.getAsJsonObject().get("id").getAsInt());
                word.getAsJsonObject().add("user", open ? new JsonObject() : JsonNull.INSTANCE);
            }
        }
        return answer;
    }

    private JsonElement unlockPictures(User user, JsonArray numbers) throws ApiError {
        Set<String> known = new HashSet<>();
        album.getAsJsonArray("data").forEach(p -> known.add(p.getAsJsonObject().get("picture_no").getAsString()));
        for (JsonElement number : numbers) {
            if (!known.contains(number.getAsString())) {
                throw new ApiError(404, "no such picture: " + number.getAsString());
            }
        }
        numbers.forEach(n -> user.pictures.add(n.getAsString()));
        return null;
    }

    private JsonElement unlockWords(User user, JsonArray ids) throws ApiError {
        Set<Integer> known = new HashSet<>();
        for (JsonElement chapter : dictionaries.getAsJsonArray("data")) {
            chapter.getAsJsonObject().getAsJsonArray("dictionaries")
                    .forEach(w -> known.add(w.getAsJsonObject().get("id").getAsInt()));
        }
        for (JsonElement id : ids) {
            if (!known.contains(number(id.getAsString()))) {
                throw new ApiError(404, "no such dictionary item: " + id.getAsString());
            }
        }
        for (JsonElement id : ids) {
            user.words.add(number(id.getAsString()));
        }
        return null;
    }

    // ---- orders

    private JsonElement createOrder(User user, String id, String type) throws ApiError {
        JsonObject detail = null;
        int storyId = 0;
        if (type.equals("package")) {
            for (JsonElement story : stories) {
                for (JsonElement pack : story.getAsJsonObject().getAsJsonArray("packages")) {
                    if (pack.getAsJsonObject().get("id").getAsString().equals(id)) {
                        detail = pack.getAsJsonObject().deepCopy();
                        storyId = story.getAsJsonObject().get("id").getAsInt();
                    }
                }
            }
        } else if (type.equals("gift")) {
            for (JsonElement banner : banners) {
                JsonElement gift = banner.getAsJsonObject().get("gift");
                if (gift != null && gift.getAsJsonObject().get("id").getAsString().equals(id)) {
                    detail = new JsonObject();
                    detail.add("id", gift.getAsJsonObject().get("id"));
                    detail.addProperty("type", "gift");
                    detail.add("head", gift.getAsJsonObject().get("image"));
                    detail.add("ornament", gift.getAsJsonObject().get("image"));
                    detail.add("name", gift.getAsJsonObject().get("name"));
                    detail.add("title", gift.getAsJsonObject().get("name"));
                    detail.add("introduction", gift.getAsJsonObject().get("android_introduction"));
                    detail.addProperty("price", gift.getAsJsonObject().get("price").getAsString());
                    detail.add("story", new JsonArray());
                }
            }
        } else if (type.equals("month_card") && shop.getAsJsonObject("month_card").get("id").getAsString().equals(id)) {
            detail = shop.getAsJsonObject("month_card").deepCopy();
        }
        if (detail == null) {
            throw new ApiError(404, "no such product: " + type + " " + id);
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_number",
                new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderCount));
        order.addProperty("total_fee", detail.get("price").getAsString());
        order.add("pay_time", JsonNull.INSTANCE);
        order.addProperty("story_no", String.valueOf(storyId));
        order.addProperty("product_id", id);
        order.addProperty("story_id", storyId);
        order.addProperty("order_type", type);
        order.add("detail", detail);
        order.add("codes", new JsonArray());
        order.addProperty("created_at", now());
        user.orders.add(0, order);
        return order;
    }

    /**
     * The payment service's notice that an order is paid (only a test sends it): the order gets
     * its pay time, and a gift order the three gift codes its introduction promises.
     */
    synchronized void markPaid(String number) throws ApiError {
        for (User user : users.values()) {
            for (JsonObject order : user.orders) {
                if (order.get("order_number").getAsString().equals(number)) {
                    order.addProperty("pay_time", now());
                    for (int i = 0; order.get("order_type").getAsString().equals("gift") && i < 3; i++) {
                        String code = newToken().substring(0, 8).toUpperCase();
                        JsonObject entry = new JsonObject();
                        entry.addProperty("code", code);
                        entry.addProperty("is_used", false);
                        order.getAsJsonArray("codes").add(entry);
                        soldCodes.put(code, entry);
                        entry.add("title", order.getAsJsonObject("detail").get("title"));
                    }
                    return;
                }
            }
        }
        throw new ApiError(404, "no such order: " + number);
    }

    private JsonObject order(User user, String number) throws ApiError {
        for (JsonObject order : user.orders) {
            if (order.get("order_number").getAsString().equals(number)) {
                return order;
            }
        }
        throw new ApiError(404, "no such order: " + number);
    }

    /**
     * The string the pay SDK gets for this order: WeChat's app-pay parameters as JSON, or
     * Alipay's order info. It marks nothing paid.
     */
    private JsonElement payOrder(JsonObject order, String payWay) throws ApiError {
        String number = order.get("order_number").getAsString();
        String res;
        if (payWay.equals("wechat_app")) {
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", "wx_stub");
            pay.addProperty("partnerid", "1000000001");
            pay.addProperty("prepayid", "wx" + number);
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("noncestr", newToken());
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat's real sign is an uppercase MD5 or HMAC-SHA256 over the sorted key=value
            // pairs and the merchant key; this one is a plain MD5 of the JSON text.
            pay.addProperty("sign", md5(pay.toString().getBytes(StandardCharsets.UTF_8)));
            res = pay.toString();
        } else if (payWay.equals("alipay_app")) {
            String info = "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + number
                    + "&total_amount=" + order.get("total_fee").getAsString() + "&timestamp=" + now().replace(' ', '+');
            // Real Alipay order info carries sign_type and a Base64 RSA signature over URL-encoded
            // fields; here the sign is a plain MD5 of the string.
            res = info + "&sign=" + md5(info.getBytes(StandardCharsets.UTF_8));
        } else {
            throw new ApiError(422, "unknown pay_way: " + payWay);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("res", res);
        return answer;
    }

    private JsonElement comment(User user, JsonObject order, String content) throws ApiError {
        if (content.isEmpty()) {
            throw new ApiError(422, "content is required");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("content", content);
        comment.add("story_id", order.get("story_id"));
        comment.addProperty("user_id", user.id);
        comment.add("user", profile(user));
        comments.computeIfAbsent(order.get("story_id").getAsInt(), k -> new ArrayList<>()).add(comment);
        return null;
    }

    /**
     * The user's membership: 30 days from their latest paid month card, while that lasts.
     */
    private void addMembership(JsonObject target, User user) {
        String start = "";
        String end = "";
        for (JsonObject order : user != null ? user.orders : new ArrayList<JsonObject>()) {
            if (order.get("order_type").getAsString().equals("month_card") && !order.get("pay_time").isJsonNull()) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date until = new Date(format.parse(order.get("pay_time").getAsString()).getTime() + TimeUnit.DAYS.toMillis(30));
                    if (until.after(new Date())) {
                        start = order.get("pay_time").getAsString();
                        end = format.format(until);
                    }
                } catch (ParseException e) {
                    throw new IllegalStateException(e);
                }
                break;
            }
        }
        target.addProperty("is_member_valid", !end.isEmpty());
        target.addProperty("member_valid_start", start);
        target.addProperty("member_valid_end", end);
    }

    private JsonElement cardDetail(User user) {
        JsonObject card = shop.getAsJsonObject("month_card");
        JsonObject detail = new JsonObject();
        detail.addProperty("avatar_url", user != null ? user.avatarUrl : "");
        detail.addProperty("nickname", user != null ? user.nickname : "");
        addMembership(detail, user);
        for (String key : new String[]{"id", "price", "name", "type"}) {
            detail.add(key, card.get(key));
        }
        return detail;
    }

    // ---- app settings

    synchronized void setAppVersion(int version, boolean force) {
        app.getAsJsonObject("edition_info").addProperty("version", version);
        app.getAsJsonObject("edition_info").addProperty("force_update", force ? "1" : "0");
    }

    synchronized void setAdSwitch(int version, int adSwitch) {
        app.getAsJsonObject("app_store").addProperty("version", version);
        app.getAsJsonObject("app_store").addProperty("ad_switch", adSwitch);
    }

    synchronized void setNotice(String content) {
        app.getAsJsonObject("message").addProperty("content", content);
    }

    // ---- uploads (the avatar): GET upload hands out a token, POST /files takes the file

    private JsonElement uploadToken(User user) {
        String token = newToken();
        uploadTokens.put(token, user);
        JsonObject form = new JsonObject();
        form.addProperty("token", token);
        JsonObject answer = new JsonObject();
        answer.addProperty("domain", base + "/files");
        answer.addProperty("upload_url", base + "/files");
        answer.addProperty("drive", "qiniu");
        answer.add("form", form);
        return answer;
    }

    /**
     * Stores a posted file: a multipart form with a "token" field and a file part, or the file
     * as the whole body with the token as a query parameter. Answers {key, hash, url}.
     */
    synchronized JsonElement receiveUpload(String contentType, byte[] body, String token) throws ApiError {
        byte[] file = body;
        String name = "";
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            file = null;
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote("--" + boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    file = content.getBytes(StandardCharsets.ISO_8859_1);
                    name = fileName;
                } else if ("token".equals(attribute(headers, "name"))) {
                    token = content;
                }
            }
        }
        if (token == null || !uploadTokens.containsKey(token)) {
            throw new ApiError(401, "upload token");
        }
        if (file == null || file.length == 0) {
            throw new ApiError(422, "no file");
        }
        String key = newToken() + (name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "");
        uploads.put(key, file);
        JsonObject answer = new JsonObject();
        answer.addProperty("key", key);
        // Qiniu's hash is its etag, built from SHA-1 over 4 MB blocks; this stub gives the file's
        // MD5 instead.
        answer.addProperty("hash", md5(file));
        answer.addProperty("url", base + "/files/" + key);
        return answer;
    }

    synchronized byte[] uploaded(String key) {
        return uploads.get(key);
    }

    private static String attribute(String headers, String name) {
        Matcher matcher = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    // ---- helpers

    private static JsonObject page(List<JsonElement> items, int page) {
        page = Math.max(page, 1);
        int last = Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            data.add(items.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.addProperty("current_page", page);
        answer.addProperty("last_page", page >= last);
        return answer;
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(String value) throws ApiError {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(422, "not a number: " + value);
        }
    }

    private static JsonArray single(String value) throws ApiError {
        if (value == null || value.isEmpty()) {
            throw new ApiError(422, "parameter is required");
        }
        JsonArray array = new JsonArray();
        array.add(value);
        return array;
    }

    /**
     * The list under this key, or else the body's first list (the key of the dictionary unlock
     * body is not fixed).
     */
    private static JsonArray list(JsonObject body, String key) throws ApiError {
        if (body.has(key) && body.get(key).isJsonArray()) {
            return body.getAsJsonArray(key);
        }
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                return entry.getValue().getAsJsonArray();
            }
        }
        throw new ApiError(422, key + " is required");
    }

    private static JsonElement found(JsonElement value, String what) throws ApiError {
        if (value == null) {
            throw new ApiError(404, "no such " + what);
        }
        return value;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
