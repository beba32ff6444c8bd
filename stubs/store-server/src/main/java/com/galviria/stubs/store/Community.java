// Part of the store-server replacement: a stand-in for the unreachable store backend.
// Community posts (old and new API), comments and replies, likes, votes, click records, my posts and likes, UGC reports and blocks.
package com.galviria.stubs.store;

import com.galviria.stubs.store.Accounts.Customer;
import com.galviria.stubs.store.StoreServer.*;
import com.google.gson.*;

import java.time.LocalDateTime;
import java.util.*;
import java.util.stream.*;

import static com.galviria.stubs.store.StoreServer.*;

class Community {
    static final int POST = 1, REVIEW = 2, COMMENT = 3;

    static class Post {
        int id, images, clicks;
        String poster, title, content;
        LocalDateTime date;
        List<Integer> products = new ArrayList<>();
        JsonObject vote;
        final Set<String> likes = new HashSet<>();
    }

    static class Comment {
        int id, postId, replyTo, replyTo2, customerId;
        String author, poster, avatar, content;
        LocalDateTime date = LocalDateTime.now();
    }

    final StoreServer server;
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<Integer, Map<Integer, Set<String>>> votes = new HashMap<>();
    final Map<String, Set<String>> hidden = new HashMap<>();
    final Map<String, Set<String>> blocked = new HashMap<>();
    int nextCommentId = 1;

    Community(StoreServer s) {
        server = s;
        for (JsonElement e : s.data.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post();
            p.id = o.get("id").getAsInt();
            p.poster = o.get("poster").getAsString();
            p.title = o.get("title").getAsString();
            p.content = o.get("content").getAsString();
            p.date = LocalDateTime.now().minusHours(o.get("hours_ago").getAsInt());
            p.images = o.get("images").getAsInt();
            p.products = Catalog.ids(o, "products");
            p.vote = o.has("vote") ? o.getAsJsonObject("vote") : null;
            posts.put(p.id, p);
        }

        // the current community API
        s.on("GET", "community/posts/page/{}/per_page/{}", r -> {
            List<Object> list = visiblePosts(r).stream().map(p -> (Object) postItem(r, p, false)).collect(Collectors.toList());
            Map<String, Object> pg = page(list, r.arg(0), r.arg(1), "posts_list");
            return ok("posts_list", pg.get("posts_list"), "current_page", pg.get("current_page"), "per_page", pg.get("per_page"), "next_page", pg.get("next_page"), "amount", list.size());
        });
        s.on("GET", "community/posts/detail/post_id/{}/v2", r -> {
            Post p = post(r.arg(0));
            List<Post> list = visiblePosts(r);
            if (!list.contains(p)) list.add(0, p);
            // the posts around the requested one, five either side in feed order: the app prefetches
            // around the first or last post of its list and swaps that list in at that end
            int at = list.indexOf(p);
            list = list.subList(Math.max(0, at - 5), Math.min(list.size(), at + 6));
            return ok("post_id", p.id, "current_post_index", list.indexOf(p), "posts_detail_list", list.stream().map(x -> postItem(r, x, true)).collect(Collectors.toList()));
        });
        s.on("GET", "community/post_comments/post_id/{}", r -> {
            Post p = post(r.arg(0));
            List<Object> list = commentItems(r, p);
            return ok("comments_num", countComments(r, p), "comments_list", list);
        });
        s.on("POST", "community/post/like", r -> {
            Post p = post(r.i("post_id"));
            boolean liked = toggleLike(r, p);
            return ok("post_id", p.id, "likes_num", p.likes.size(), "like_by_me", liked);
        });
        s.on("POST", "community/post/submit_comment", r -> {
            Post p = post(r.i("post_id"));
            Comment c = addComment(r, p, r.i("reply_comment_id"), r.i("reply_comment_id_2"), r.s("post_comment"));
            return ok("post_id", p.id, "comment_id", c.id, "comments_num", countComments(r, p), "comments_list", commentItems(r, p));
        });
        s.on("GET", "community/post/click_record/post_id/{}", r -> {
            post(r.arg(0)).clicks++;
            return m("status", 100);
        });
        s.on("POST", "community/post/vote/v2", r -> {
            Customer c = r.customer();
            Post p = posts.values().stream().filter(x -> x.vote != null && x.vote.get("id").getAsInt() == r.i("vote_id")).findFirst().orElseThrow(() -> new Fail(404, "No vote " + r.i("vote_id")));
            require(!voteExpired(p), "This vote has ended.");
            Map<Integer, Set<String>> counts = votes.computeIfAbsent(p.id, k -> new HashMap<>());
            String me = "c" + c.id;
            counts.values().forEach(v -> v.remove(me));
            List<Integer> chosen = new ArrayList<>();
            JsonElement res = r.body.get("voted_result");
            if (res != null && res.isJsonArray()) for (JsonElement x : res.getAsJsonArray()) chosen.add(x.getAsInt());
            // action 1 votes, -1 (or 0) withdraws the vote
            if (r.i("action") > 0) {
                require(!chosen.isEmpty(), "Please choose an answer.");
                require(p.vote.get("type").getAsInt() != 1 || chosen.size() == 1, "Please choose one answer.");
                for (int item : chosen) {
                    require(item >= 1 && item <= p.vote.getAsJsonArray("items").size(), "No answer " + item + ".");
                    counts.computeIfAbsent(item, k -> new HashSet<>()).add(me);
                }
            }
            return ok("message", r.i("action") > 0 ? "Thank you for voting." : "Your vote was withdrawn.", "vote_data", voteData(r, p));
        });

        // the older post API
        s.on("GET", "home/type/{}/page/{}/perpage_cnt/{}", r -> {
            List<Post> list = visiblePosts(r);
            if (r.arg(0) == 2) list.sort(Comparator.comparingInt((Post p) -> p.likes.size() + p.clicks).reversed());
            List<Object> items = list.stream().map(p -> (Object) oldPost(r, p)).collect(Collectors.toList());
            Map<String, Object> pg = page(items, r.arg(1), r.arg(2), "posts");
            int per = (int) pg.get("per_page");
            return m("home", m("page_count", (items.size() + per - 1) / per, "page_current", pg.get("current_page"), "posts", pg.get("posts")));
        });
        s.on("POST", "post/like/{}", r -> {
            Post p = post(r.arg(0));
            boolean liked = toggleLike(r, p);
            return ok("like", p.likes.size(), "like_by_me", liked);
        });
        s.on("GET", "post/{}", r -> m("post", oldPost(r, post(r.arg(0)))));
        s.on("POST", "post/comments/app", r -> {
            Post p = post(r.i("post_id"));
            int replyTo = r.i("reply_comments_id");
            Comment parent = comments.stream().filter(c -> c.id == replyTo).findFirst().orElse(null);
            Comment c = addComment(r, p, parent == null ? 0 : parent.replyTo > 0 ? parent.replyTo : parent.id, parent != null && parent.replyTo > 0 ? parent.id : 0, r.s("post_comment"));
            return m("post_id", p.id, "comments_id", c.id, "comments", countComments(r, p), "comments_list", oldComments(r, p));
        });
        s.on("GET", "mypost/type/{}/page/{}/perpage_cnt/{}", r -> {
            Customer c = r.customer();
            String me = "c" + c.id;
            List<Post> list = visiblePosts(r).stream().filter(p -> r.arg(0) == 3 ? p.likes.contains(me)
                    : comments.stream().anyMatch(x -> x.postId == p.id && x.customerId == c.id)).collect(Collectors.toList());
            List<Object> items = list.stream().map(p -> (Object) m("avatar", r.url("images/app/avatar/default_avatar.png"), "post_content", p.content,
                    "post_date", p.date.format(DATE), "post_diff", ago(p.date), "post_id", p.id, "poster", p.poster, "title", p.title, "total_count", list.size())).collect(Collectors.toList());
            return m("posts", page(items, r.arg(1), r.arg(2), "posts").get("posts"));
        });

        // user-generated content
        s.on("POST", "ugc/report_content", r -> {
            String what = r.i("content_type") + ":" + r.i("content_id");
            author(r.i("content_type"), r.i("content_id"));
            hidden.computeIfAbsent(viewer(r), k -> new HashSet<>()).add(what);
            log("content " + what + " reported by " + viewer(r));
            return m("status", 100, "report_result", true, "message", "Thank you, the content was reported and is hidden for you.");
        });
        s.on("POST", "ugc/block_customer", r -> {
            String author = author(r.i("content_type"), r.i("content_id"));
            require(!author.equals(viewer(r)), "You cannot block yourself.");
            blocked.computeIfAbsent(viewer(r), k -> new HashSet<>()).add(author);
            return m("status", 100, "block_result", true, "message", "You will no longer see this member's content.");
        });
        s.on("POST", "ugc/submit_ugc_data", r -> {
            String author = author(r.i("content_type"), r.i("content_id"));
            hidden.computeIfAbsent(viewer(r), k -> new HashSet<>()).add(r.i("content_type") + ":" + r.i("content_id"));
            // ugc_type 1 reports the content, 2 reports its writer, 3 blocks the writer
            if (r.i("ugc_type") == 3 && !author.equals(viewer(r))) blocked.computeIfAbsent(viewer(r), k -> new HashSet<>()).add(author);
            log("ugc report (type " + r.i("ugc_type") + ") on " + r.i("content_type") + ":" + r.i("content_id") + " by " + viewer(r) + ": " + r.s("reason"));
            return m("status", 100, "result", true, "message", "Thank you for your report.");
        });
    }

    // ---------------------------------------------------------------- helpers

    private static String viewer(Req r) { return r.session.customerId > 0 ? "c" + r.session.customerId : r.session.guestKey; }

    boolean visible(Req r, int type, int id, String author) {
        String v = viewer(r);
        return !hidden.getOrDefault(v, Set.of()).contains(type + ":" + id) && !blocked.getOrDefault(v, Set.of()).contains(author);
    }

    /** The author key of a piece of content, or 404. */
    private String author(int type, int id) {
        if (type == POST && posts.containsKey(id)) return "n" + posts.get(id).poster;
        if (type == COMMENT) for (Comment c : comments) if (c.id == id) return c.author;
        if (type == REVIEW) for (Map<String, Object> v : server.catalog.reviews) if ((int) v.get("review_id") == id) return (String) v.get("author");
        throw new Fail(404, "No content " + type + ":" + id);
    }

    private Post post(int id) {
        Post p = posts.get(id);
        if (p == null) throw new Fail(404, "No post " + id);
        return p;
    }

    private List<Post> visiblePosts(Req r) {
        return posts.values().stream().filter(p -> visible(r, POST, p.id, "n" + p.poster)).sorted(Comparator.comparing((Post p) -> p.date).reversed()).collect(Collectors.toList());
    }

    private boolean toggleLike(Req r, Post p) {
        String me = "c" + r.customer().id;
        if (p.likes.remove(me)) return false;
        p.likes.add(me);
        return true;
    }

    private Comment addComment(Req r, Post p, int replyTo, int replyTo2, String text) {
        Customer c = r.customer();
        require(!text.isBlank(), "Please write a comment.");
        require(text.length() <= 1000, "The comment is too long.");
        if (replyTo > 0) require(comments.stream().anyMatch(x -> x.id == replyTo && x.postId == p.id && x.replyTo == 0), "No comment " + replyTo + " to reply to.");
        Comment x = new Comment();
        x.id = nextCommentId++;
        x.postId = p.id; x.replyTo = replyTo; x.replyTo2 = replyTo2; x.customerId = c.id;
        x.author = "c" + c.id;
        x.poster = c.nickname.isEmpty() ? c.name() : c.nickname;
        x.avatar = c.avatar.isEmpty() ? "images/app/avatar/default_avatar.png" : c.avatar;
        x.content = text.trim();
        comments.add(x);
        return x;
    }

    private List<Comment> visibleComments(Req r, Post p) {
        return comments.stream().filter(c -> c.postId == p.id && visible(r, COMMENT, c.id, c.author)).collect(Collectors.toList());
    }

    private int countComments(Req r, Post p) { return visibleComments(r, p).size(); }

    private Map<String, Object> commentJson(Req r, Comment c) {
        return m("comment_id", c.id, "reply_comment_id", c.replyTo, "reply_comment_id_2", c.replyTo2, "post_id", c.postId, "comment_content", c.content,
                "poster", c.poster, "avatar", r.url(c.avatar), "create_date", c.date.format(DATE), "is_enabled", true, "content_type", COMMENT);
    }

    private List<Object> commentItems(Req r, Post p) {
        List<Comment> all = visibleComments(r, p);
        List<Object> out = new ArrayList<>();
        for (Comment c : all) {
            if (c.replyTo != 0) continue;
            Map<String, Object> item = commentJson(r, c);
            List<Object> replies = new ArrayList<>();
            for (Comment x : all)
                if (x.replyTo == c.id) {
                    Map<String, Object> rj = commentJson(r, x);
                    Comment to = all.stream().filter(y -> y.id == (x.replyTo2 > 0 ? x.replyTo2 : x.replyTo)).findFirst().orElse(c);
                    rj.put("reply_poster", to.poster);
                    replies.add(rj);
                }
            item.put("reply_comments_list", replies);
            out.add(0, item);
        }
        return out;
    }

    private List<Object> oldComments(Req r, Post p) {
        List<Comment> all = visibleComments(r, p);
        List<Object> out = new ArrayList<>();
        for (Comment c : all) {
            if (c.replyTo != 0) continue;
            List<Object> replies = all.stream().filter(x -> x.replyTo == c.id).map(x -> (Object) m("comments_id", x.id, "comments", x.content, "post_id", x.postId,
                    "customer_id", x.customerId, "reply_comments_id", x.replyTo2 > 0 ? x.replyTo2 : x.replyTo, "create_date", x.date.format(DATE), "is_enabled", 1,
                    "poster", x.poster, "customer_idno", "", "content_type", COMMENT)).collect(Collectors.toList());
            out.add(0, m("comments", c.content, "comments_id", c.id, "create_date", c.date.format(DATE), "customer_id", c.customerId, "customer_idno", "",
                    "is_enabled", 1, "post_id", c.postId, "poster", c.poster, "reply_comments", replies, "reply_comments_id", 0, "content_type", COMMENT));
        }
        return out;
    }

    private String image(Post p, int n) { return "images/post/" + p.id + "_" + n + ".png"; }

    private boolean likedByMe(Req r, Post p) { return p.likes.contains("c" + r.session.customerId); }

    private Map<String, Object> postItem(Req r, Post p, boolean detail) {
        List<Object> cmts = commentItems(r, p);
        Map<String, Object> out = m("post_id", p.id, "poster", p.poster, "avatar", r.url("images/app/avatar/default_avatar.png"), "post_title", p.title, "post_content", p.content);
        if (!detail) out.put("cover_image", r.url(image(p, 1)));
        out.putAll(m("post_date", p.date.format(DATE), "post_date_diff", ago(p.date), "likes_num", p.likes.size(), "like_by_me", likedByMe(r, p),
                "comments_num", countComments(r, p), "comments_list", detail ? cmts : cmts.stream().limit(2).collect(Collectors.toList())));
        if (detail) {
            List<Object> images = new ArrayList<>();
            for (int n = 1; n <= p.images; n++) {
                int product = n <= p.products.size() ? p.products.get(n - 1) : 0;
                images.add(m("image", r.url(image(p, n)), "link_type", product > 0 ? 2 : 0, "link_id", product, "link_content", ""));
            }
            out.putAll(m("images_list", images, "products_list", server.catalog.items(r, p.products.stream().map(server.catalog.products::get).collect(Collectors.toList())),
                    "vote_data", p.vote == null ? m("status", 0, "post_id", p.id, "vote_id", 0, "vote_type", 0, "is_enabled", false, "vote_expired", false,
                            "vote_title", "", "voted_total", 0, "vote_items_data", List.of()) : voteData(r, p)));
        }
        return out;
    }

    private boolean voteExpired(Post p) { return LocalDateTime.now().isAfter(p.date.plusHours(p.vote.get("hours").getAsLong())); }

    private Map<String, Object> voteData(Req r, Post p) {
        Map<Integer, Set<String>> counts = votes.getOrDefault(p.id, Map.of());
        int total = counts.values().stream().mapToInt(Set::size).sum();
        String me = "c" + r.session.customerId;
        List<Object> items = new ArrayList<>();
        JsonArray texts = p.vote.getAsJsonArray("items");
        for (int i = 1; i <= texts.size(); i++) {
            int n = counts.getOrDefault(i, Set.of()).size();
            items.add(m("vote_item_id", i, "vote_item_text", texts.get(i - 1).getAsString(), "vote_item_image", "", "voted_count", n,
                    "voted_count_percent", total == 0 ? 0 : Math.round(100f * n / total), "is_voted", counts.getOrDefault(i, Set.of()).contains(me)));
        }
        boolean expired = voteExpired(p), voted = counts.values().stream().anyMatch(v -> v.contains(me));
        // a vote is open to a member until they have voted in it (cancelling opens it again)
        return m("status", 100, "post_id", p.id, "vote_id", p.vote.get("id").getAsInt(), "vote_type", p.vote.get("type").getAsInt(), "is_enabled", !expired && !voted,
                "vote_expired", expired, "vote_title", p.vote.get("title").getAsString(), "voted_total", total, "vote_items_data", items);
    }

    private Map<String, Object> oldPost(Req r, Post p) {
        Map<String, Object> out = m("avatar", r.url("images/app/avatar/default_avatar.png"), "comments", countComments(r, p), "comments_list", oldComments(r, p));
        for (int n = 0; n < 4; n++) {
            int product = n < p.products.size() ? p.products.get(n) : 0;
            out.putAll(m("img" + n, n < p.images ? r.url(image(p, n + 1)) : "", "img" + n + "_link_id", product, "img" + n + "_link_type", product > 0 ? 2 : 0));
        }
        out.putAll(m("like", p.likes.size(), "like_by_me", likedByMe(r, p), "post_content", p.content, "post_date", p.date.format(DATE), "post_diff", ago(p.date),
                "post_id", p.id, "post_link", "https://www.store.example/deeplink/type/7/id/" + p.id, "poster", p.poster, "title", p.title));
        return out;
    }
}
