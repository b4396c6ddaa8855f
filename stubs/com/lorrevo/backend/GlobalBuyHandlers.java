// Part of the backend stand-in (stubs/com/lorrevo/backend): the global-buyer community.
package com.lorrevo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Articles ("articles": id, author_id, article_type, content, photos, topic_ids, create_time ...)
 * written by buyers ("ba_users") or by users, likes ("article_likes") and follows ("ba_follows")
 * per user, comments per article ("article_comments", with the reply target and who has read
 * them) and topics ("global_topics"). A user's messages are the comments on their articles and
 * the replies to their comments, written by others.
 */
final class GlobalBuyHandlers {

    static final int PAGE_SIZE = 10;
    /** Comments shown inside an article row or detail. */
    static final int INLINE_COMMENTS = 3;

    private GlobalBuyHandlers() {
    }

    static void register(Router router) {
        router.add("/beautylife/article/homepage", GlobalBuyHandlers::homePage)
                .add("/ask/article/list", GlobalBuyHandlers::articles)
                .add("/ask/article/notice/get", GlobalBuyHandlers::notice)
                .add("/ask/article/get", GlobalBuyHandlers::article)
                .add("/global_shopping/article/like", call -> like(call, true))
                .add("/global_shopping/article/unlike", call -> like(call, false))
                .add("/beautylife/global/follow", call -> follow(call, true))
                .add("/beautylife/global/cancel_follow", call -> follow(call, false))
                .add("/beautylife/global/comment/list", GlobalBuyHandlers::comments)
                .add("/beautylife/global/comment", GlobalBuyHandlers::comment)
                .add("/beautylife/global/comment/delete", GlobalBuyHandlers::deleteComment)
                .add("/article/resource/list", GlobalBuyHandlers::photos)
                .add("/beautylife/article/topic/list", GlobalBuyHandlers::topics)
                .add("/beautylife/article/save", GlobalBuyHandlers::save)
                .add("/beautylife/global/comment/user/msg", GlobalBuyHandlers::messages)
                .add("/beautylife/global/comment/msg/count", GlobalBuyHandlers::messageCount);
    }

    // ---------------------------------------------------------------- feed and articles

    static JsonObject homePage(Call call) throws ApiError {
        JsonObject viewer = viewer(call);
        JsonArray bas = new JsonArray();
        for (JsonObject ba : call.store().table("ba_users")) {
            bas.add(baDto(call.store(), ba, viewer));
        }
        JsonArray articles = new JsonArray();
        for (JsonObject article : newestFirst(call.store().table("articles"))) {
            articles.add(articleDto(call.store(), article, viewer));
        }
        JsonArray topics = new JsonArray();
        for (JsonObject topic : call.store().table("global_topics")) {
            topics.add(topicDto(call.store(), topic));
        }
        JsonObject data = new JsonObject();
        data.add("ba_list", bas);
        data.add("article_list", articles);
        data.add("topic_list", topics);
        return data;
    }

    /**
     * Articles newest first, older than last_index_id ("-1": from the newest), of a buyer
     * (ba_user_id), a topic (topic_id) or the buyers the user follows (follow=1, login).
     */
    static JsonObject articles(Call call) throws ApiError {
        Store store = call.store();
        JsonObject viewer = "1".equals(call.param("follow")) ? call.user() : viewer(call);
        long last = Long.parseLong(call.param("last_index_id") == null ? "-1" : call.param("last_index_id"));
        int size = Math.max(1, call.intParam("page_size", PAGE_SIZE));
        String author = call.param("ba_user_id");
        String topic = call.param("topic_id");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject article : newestFirst(store.table("articles"))) {
            if (last > 0 && article.get("id").getAsLong() >= last
                    || author != null && !author.equals(Catalog.str(article, "author_id"))
                    || topic != null && !contains(article.getAsJsonArray("topic_ids"), topic)
                    || "1".equals(call.param("follow")) && !follows(store, viewer, Catalog.str(article, "author_id"))) {
                continue;
            }
            rows.add(article);
            if (rows.size() == size) {
                break;
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject article : rows) {
            list.add(articleDto(store, article, viewer));
        }
        JsonObject data = new JsonObject();
        data.addProperty("last_index_id", rows.isEmpty() ? String.valueOf(last) : Catalog.str(rows.get(rows.size() - 1), "id"));
        data.add("data", list);
        return data;
    }

    static JsonObject notice(Call call) throws ApiError {
        long since = Long.parseLong(call.param("last_article_time") == null ? "0" : call.param("last_article_time"));
        int update = 0;
        for (JsonObject article : call.store().table("articles")) {
            if (Catalog.num(article, "create_time") > since) {
                update = 1;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_update", update);
        return data;
    }

    static JsonObject article(Call call) throws ApiError {
        return articleDto(call.store(), findArticle(call.store(), call.require("id")), viewer(call));
    }

    static JsonObject like(Call call, boolean like) throws ApiError {
        JsonObject user = call.user();
        Store store = call.store();
        JsonObject article = findArticle(store, call.require("id"));
        JsonObject row = likeOf(store, user, Catalog.str(article, "id"));
        if (like && row == null) {
            row = new JsonObject();
            row.addProperty("user_id", user.get("user_id").getAsLong());
            row.addProperty("article_id", article.get("id").getAsLong());
            store.table("article_likes").add(row);
        } else if (!like && row != null) {
            store.table("article_likes").remove(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("result", 1);
        data.addProperty("like_status", like ? 1 : 0);
        data.addProperty("like_count", likeCount(store, article));
        return data;
    }

    static JsonObject follow(Call call, boolean follow) throws ApiError {
        JsonObject user = call.user();
        Store store = call.store();
        String authorId = call.require("author_id");
        if (store.find("ba_users", "id", authorId) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "买手不存在");
        }
        boolean following = follows(store, user, authorId);
        if (follow && !following) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", user.get("user_id").getAsLong());
            row.addProperty("ba_user_id", Long.parseLong(authorId));
            store.table("ba_follows").add(row);
        } else if (!follow && following) {
            store.table("ba_follows").removeIf(row -> row.get("user_id").getAsLong() == user.get("user_id").getAsLong()
                    && authorId.equals(Catalog.str(row, "ba_user_id")));
        }
        JsonObject data = new JsonObject();
        data.addProperty("result", 1);
        return data;
    }

    // ---------------------------------------------------------------- comments

    /**
     * The comments of an article newest first, older than begin_id ("-1": from the newest).
     */
    static JsonObject comments(Call call) throws ApiError {
        Store store = call.store();
        JsonObject article = findArticle(store, call.require("article_id"));
        long begin = Long.parseLong(call.param("begin_id") == null ? "-1" : call.param("begin_id"));
        int size = Math.max(1, call.intParam("page_size", PAGE_SIZE));
        List<JsonObject> all = commentsOf(store, article);
        JsonArray list = new JsonArray();
        for (JsonObject comment : all) {
            if ((begin <= 0 || comment.get("comment_id").getAsLong() < begin) && list.size() < size) {
                list.add(commentDto(comment));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.addProperty("count", all.size());
        data.add("comment_list", list);
        return data;
    }

    static JsonObject comment(Call call) throws ApiError {
        JsonObject user = call.user();
        Store store = call.store();
        JsonObject article = findArticle(store, call.require("article_id"));
        String content = call.param("comment_content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(ApiError.PARAM_INVALID, "评论内容不能为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("comment_id", store.newNumber());
        row.addProperty("article_id", article.get("id").getAsLong());
        row.addProperty("user_id", user.get("user_id").getAsLong());
        row.addProperty("nick_name", Catalog.str(user, "name"));
        row.addProperty("nick_name_type", 0);
        row.addProperty("portrait", Catalog.str(user, "head_url"));
        row.addProperty("comment_content", content.trim());
        row.addProperty("comment_time", System.currentTimeMillis());
        row.addProperty("delete_mark", 0);
        if (call.param("to_comment_id") != null) {
            JsonObject target = store.find("article_comments", "comment_id", call.param("to_comment_id"));
            if (target == null) {
                throw new ApiError(ApiError.NOT_FOUND, "回复的评论不存在");
            }
            row.addProperty("to_comment_id", target.get("comment_id").getAsLong());
            row.addProperty("reply_user_id", target.get("user_id").getAsLong());
            row.addProperty("reply_nick_name", Catalog.str(target, "nick_name"));
            row.addProperty("reply_nick_name_type", Catalog.num(target, "nick_name_type"));
        }
        row.add("read_by", new JsonArray());
        store.table("article_comments").add(row);
        JsonObject data = new JsonObject();
        data.addProperty("result", 1);
        return data;
    }

    static JsonObject deleteComment(Call call) throws ApiError {
        JsonObject user = call.user();
        JsonObject comment = call.store().find("article_comments", "comment_id", call.require("comment_id"));
        if (comment == null || Catalog.num(comment, "delete_mark") == 1) {
            throw new ApiError(ApiError.NOT_FOUND, "评论不存在");
        }
        if (comment.get("user_id").getAsLong() != user.get("user_id").getAsLong()) {
            throw new ApiError(ApiError.PARAM_INVALID, "只能删除自己的评论");
        }
        comment.addProperty("delete_mark", 1);
        JsonObject data = new JsonObject();
        data.addProperty("result", 1);
        return data;
    }

    // ---------------------------------------------------------------- buyer page, topics, posting

    /**
     * One entry per photo of a buyer's articles, newest first, after last_index_id.
     */
    static JsonObject photos(Call call) throws ApiError {
        Store store = call.store();
        String author = call.require("ba_user_id");
        long last = Long.parseLong(call.param("last_index_id") == null ? "-1" : call.param("last_index_id"));
        int size = Math.max(1, call.intParam("page_size", PAGE_SIZE));
        JsonArray list = new JsonArray();
        for (JsonObject article : newestFirst(store.table("articles"))) {
            if (!author.equals(Catalog.str(article, "author_id")) || !article.has("photos")) {
                continue;
            }
            JsonArray photos = article.getAsJsonArray("photos");
            for (int i = 0; i < photos.size() && list.size() < size; i++) {
                long id = article.get("id").getAsLong() * 100 + i;
                if (last > 0 && id >= last) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", id);
                row.addProperty("article_id", article.get("id").getAsLong());
                row.addProperty("url", photos.get(i).getAsString());
                row.addProperty("type", 1);
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("article_resource", list);
        data.addProperty("last_index_id", list.size() == 0 ? last : list.get(list.size() - 1).getAsJsonObject().get("id").getAsLong());
        return data;
    }

    static JsonObject topics(Call call) throws ApiError {
        List<JsonObject> all = call.store().table("global_topics");
        int from = Math.max(0, call.intParam("page_index", 0));
        int size = Math.max(1, call.intParam("page_size", PAGE_SIZE));
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            list.add(topicDto(call.store(), all.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("topic_list", list);
        return data;
    }

    /**
     * A user's article with uploaded photos in a topic.
     */
    static JsonObject save(Call call) throws ApiError {
        JsonObject user = call.user();
        Store store = call.store();
        String content = call.param("content");
        String photos = call.param("photos");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(ApiError.PARAM_INVALID, "内容不能为空");
        }
        if (photos == null) {
            throw new ApiError(ApiError.PARAM_INVALID, "请至少选择一张图片");
        }
        JsonObject topic = store.find("global_topics", "topic_id", call.require("topic_id"));
        if (topic == null) {
            throw new ApiError(ApiError.NOT_FOUND, "话题不存在");
        }
        long id = 0;
        for (JsonObject article : store.table("articles")) {
            id = Math.max(id, article.get("id").getAsLong());
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", id + 1);
        row.addProperty("author_id", user.get("user_id").getAsLong());
        row.addProperty("publisher_type", 2);
        row.addProperty("article_type", 1);
        row.addProperty("title", "");
        row.addProperty("content", content.trim());
        JsonArray urls = new JsonArray();
        for (String url : photos.split(",")) {
            if (!url.trim().isEmpty()) {
                urls.add(url.trim());
            }
        }
        row.add("photos", urls);
        JsonArray topics = new JsonArray();
        topics.add(topic.get("topic_id"));
        row.add("topic_ids", topics);
        row.addProperty("create_time", System.currentTimeMillis());
        store.table("articles").add(row);
        JsonObject data = new JsonObject();
        data.addProperty("result", 1);
        return data;
    }

    // ---------------------------------------------------------------- messages

    /**
     * The user's messages newest first, older than begin_id; those returned count as read.
     */
    static JsonObject messages(Call call) throws ApiError {
        JsonObject user = call.user();
        long begin = Long.parseLong(call.param("begin_id") == null ? "-1" : call.param("begin_id"));
        int size = Math.max(1, call.intParam("page_size", PAGE_SIZE));
        JsonArray list = new JsonArray();
        for (JsonObject comment : messagesOf(call.store(), user)) {
            if ((begin <= 0 || comment.get("comment_id").getAsLong() < begin) && list.size() < size) {
                JsonObject row = commentDto(comment);
                JsonObject article = call.store().find("articles", "id", Catalog.str(comment, "article_id"));
                row.addProperty("image_url", article != null && article.has("photos") && article.getAsJsonArray("photos").size() > 0
                        ? article.getAsJsonArray("photos").get(0).getAsString() : "");
                row.addProperty("read_status", isRead(comment, user) ? 1 : 0);
                list.add(row);
                if (!isRead(comment, user)) {
                    comment.getAsJsonArray("read_by").add(user.get("user_id").getAsLong());
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("msg_list", list);
        return data;
    }

    static JsonObject messageCount(Call call) throws ApiError {
        JsonObject user = call.user();
        int unread = 0;
        for (JsonObject comment : messagesOf(call.store(), user)) {
            if (!isRead(comment, user)) {
                unread++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("result", unread);
        return data;
    }

    private static List<JsonObject> messagesOf(Store store, JsonObject user) {
        long userId = user.get("user_id").getAsLong();
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject comment : newestComments(store.table("article_comments"))) {
            if (Catalog.num(comment, "delete_mark") == 1 || comment.get("user_id").getAsLong() == userId) {
                continue;
            }
            JsonObject article = store.find("articles", "id", Catalog.str(comment, "article_id"));
            boolean onMine = article != null && Catalog.num(article, "author_id") == userId;
            if (onMine || Catalog.num(comment, "reply_user_id") == userId) {
                if (!comment.has("read_by")) {
                    comment.add("read_by", new JsonArray());
                }
                rows.add(comment);
            }
        }
        return rows;
    }

    private static boolean isRead(JsonObject comment, JsonObject user) {
        return comment.has("read_by") && comment.getAsJsonArray("read_by").contains(new JsonPrimitive(user.get("user_id").getAsLong()));
    }

    // ---------------------------------------------------------------- rows as the app reads them

    static JsonObject articleDto(Store store, JsonObject article, JsonObject viewer) {
        JsonObject dto = Store.copy(article, "author_id", "topic_ids", "create_time");
        JsonObject author = authorDto(store, Catalog.str(article, "author_id"), viewer);
        dto.add("ba_user_dto", author);
        dto.addProperty("follow_status", author.get("follow_status").getAsInt());
        dto.addProperty("like_count", likeCount(store, article));
        dto.addProperty("like_status", viewer != null && likeOf(store, viewer, Catalog.str(article, "id")) != null ? 1 : 0);
        List<JsonObject> comments = commentsOf(store, article);
        dto.addProperty("comment_count", comments.size());
        JsonArray inline = new JsonArray();
        for (int i = 0; i < Math.min(INLINE_COMMENTS, comments.size()); i++) {
            inline.add(commentDto(comments.get(i)));
        }
        dto.add("comment_list", inline);
        JsonArray topics = new JsonArray();
        if (article.has("topic_ids")) {
            for (JsonElement id : article.getAsJsonArray("topic_ids")) {
                JsonObject topic = store.find("global_topics", "topic_id", id.getAsString());
                if (topic != null) {
                    topics.add(Store.copy(topic));
                }
            }
        }
        dto.add("ba_article_topics", topics);
        if (!dto.has("photos")) {
            dto.add("photos", new JsonArray());
        }
        return dto;
    }

    /**
     * A buyer (ba_users) or, for an article a user posted, the user.
     */
    static JsonObject authorDto(Store store, String authorId, JsonObject viewer) {
        JsonObject ba = store.find("ba_users", "id", authorId);
        if (ba != null) {
            return baDto(store, ba, viewer);
        }
        JsonObject user = store.find("users", "user_id", authorId);
        JsonObject dto = new JsonObject();
        dto.addProperty("id", Long.parseLong(authorId));
        dto.addProperty("nick_name", user == null ? "" : Catalog.str(user, "name"));
        dto.addProperty("avatar", user == null ? "" : Catalog.str(user, "head_url"));
        dto.addProperty("follow_status", 0);
        dto.addProperty("follow_count", 0);
        return dto;
    }

    static JsonObject baDto(Store store, JsonObject ba, JsonObject viewer) {
        JsonObject dto = Store.copy(ba);
        int followers = 0;
        for (JsonObject row : store.table("ba_follows")) {
            if (Catalog.str(ba, "id").equals(Catalog.str(row, "ba_user_id"))) {
                followers++;
            }
        }
        dto.addProperty("follow_count", followers);
        dto.addProperty("follow_status", follows(store, viewer, Catalog.str(ba, "id")) ? 1 : 0);
        return dto;
    }

    static JsonObject topicDto(Store store, JsonObject topic) {
        JsonObject dto = Store.copy(topic);
        int joined = 0;
        JsonArray images = new JsonArray();
        for (JsonObject article : newestFirst(store.table("articles"))) {
            if (contains(article.getAsJsonArray("topic_ids"), Catalog.str(topic, "topic_id"))) {
                joined++;
                if (images.size() < 3 && article.has("photos") && article.getAsJsonArray("photos").size() > 0) {
                    images.add(article.getAsJsonArray("photos").get(0));
                }
            }
        }
        dto.addProperty("join_count", joined);
        dto.add("content_image_list", images);
        return dto;
    }

    static JsonObject commentDto(JsonObject comment) {
        return Store.copy(comment, "read_by", "to_comment_id");
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The user of the access_token when one is sent and valid, else null (for calls that work
     * logged out too).
     */
    static JsonObject viewer(Call call) {
        String token = call.param("access_token");
        return token == null ? null : call.store().userOfAccessToken(token);
    }

    static JsonObject findArticle(Store store, String id) throws ApiError {
        JsonObject article = store.find("articles", "id", id);
        if (article == null) {
            throw new ApiError(ApiError.NOT_FOUND, "文章不存在");
        }
        return article;
    }

    static boolean follows(Store store, JsonObject viewer, String baId) {
        if (viewer == null) {
            return false;
        }
        for (JsonObject row : store.table("ba_follows")) {
            if (row.get("user_id").getAsLong() == viewer.get("user_id").getAsLong() && baId.equals(Catalog.str(row, "ba_user_id"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject likeOf(Store store, JsonObject user, String articleId) {
        for (JsonObject row : store.table("article_likes")) {
            if (row.get("user_id").getAsLong() == user.get("user_id").getAsLong() && articleId.equals(Catalog.str(row, "article_id"))) {
                return row;
            }
        }
        return null;
    }

    private static int likeCount(Store store, JsonObject article) {
        int count = (int) Catalog.num(article, "base_like_count");
        for (JsonObject row : store.table("article_likes")) {
            if (Catalog.str(article, "id").equals(Catalog.str(row, "article_id"))) {
                count++;
            }
        }
        return count;
    }

    private static List<JsonObject> commentsOf(Store store, JsonObject article) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject comment : newestComments(store.table("article_comments"))) {
            if (Catalog.str(article, "id").equals(Catalog.str(comment, "article_id")) && Catalog.num(comment, "delete_mark") != 1) {
                rows.add(comment);
            }
        }
        return rows;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> articles) {
        List<JsonObject> rows = new ArrayList<JsonObject>(articles);
        rows.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        return rows;
    }

    private static List<JsonObject> newestComments(List<JsonObject> comments) {
        List<JsonObject> rows = new ArrayList<JsonObject>(comments);
        rows.sort((a, b) -> Long.compare(b.get("comment_id").getAsLong(), a.get("comment_id").getAsLong()));
        return rows;
    }

    private static boolean contains(JsonArray ids, String id) {
        if (ids == null) {
            return false;
        }
        for (JsonElement element : ids) {
            if (element.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
