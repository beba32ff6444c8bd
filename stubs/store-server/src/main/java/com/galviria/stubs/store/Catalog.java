// Part of the store-server replacement: a stand-in for the unreachable store backend.
// The catalogue read from store-data.json: prices, stock, products, combos, search, favourites, pages and events.
package com.galviria.stubs.store;

import com.galviria.stubs.store.Accounts.Customer;
import com.galviria.stubs.store.StoreServer.*;
import com.google.gson.*;

import java.util.*;
import java.util.stream.*;

import static com.galviria.stubs.store.StoreServer.*;

class Catalog {
    /** A purchasable unit: a product without options, or one size of a product with options. */
    record Sku(int id, JsonObject product, int valueId) {
        int productId() { return product.get("id").getAsInt(); }
    }

    final StoreServer server;
    final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    final Map<Integer, Sku> skus = new LinkedHashMap<>();
    final Map<Integer, Integer> stock = new HashMap<>();
    final Map<Integer, Integer> preordered = new HashMap<>();
    final List<Map<String, Object>> reviews = new ArrayList<>();
    final Map<String, Integer> searches = new HashMap<>();
    final Map<String, Integer> eggTries = new HashMap<>();
    final Map<String, Boolean> eggResults = new HashMap<>();
    final Set<Integer> arrivalNotices = new HashSet<>();
    int nextReviewId = 1;

    Catalog(StoreServer s) {
        server = s;
        for (JsonElement e : s.data.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            int id = p.get("id").getAsInt();
            products.put(id, p);
            if (p.has("sizes")) for (Map.Entry<String, JsonElement> v : p.getAsJsonObject("sizes").entrySet()) {
                int sku = Integer.parseInt(v.getKey());
                skus.put(sku, new Sku(sku, p, v.getValue().getAsJsonArray().get(0).getAsInt()));
                stock.put(sku, v.getValue().getAsJsonArray().get(1).getAsInt());
            } else {
                skus.put(id, new Sku(id, p, 0));
                stock.put(id, p.get("stock").getAsInt());
            }
            if (p.has("preorder")) preordered.put(id, p.getAsJsonObject("preorder").get("ordered").getAsInt());
        }
        for (JsonElement e : s.data.getAsJsonArray("reviews")) {
            JsonObject v = e.getAsJsonObject();
            List<String> photos = new ArrayList<>();
            for (int n = 1; v.has("images") && n <= v.get("images").getAsInt(); n++) photos.add("images/review/" + v.get("by").getAsString() + n + ".png");
            reviews.add(review(v.get("product_id").getAsInt(), 0, "n" + v.get("by").getAsString(), v.get("by").getAsString(),
                    v.get("rate").getAsInt(), v.get("comment").getAsString(), v.get("date").getAsString(), photos, 0));
        }

        // products
        s.on("POST", "product/v2_1", r -> {
            // an unknown product answers product_id 0, which the product page shows as "not found"
            if (!products.containsKey(r.i("product_id")) && !skus.containsKey(r.i("product_id"))) return m("product_id", 0);
            Sku sku = skuOrDefault(r.i("product_id"));
            return detail(r, sku, Math.max(1, r.i("qty")));
        });
        s.on("POST", "product/update", r -> {
            Sku sku = pickSku(r.i("product_id"), r.i("child_product_id"), r.list("options"));
            int qty = Math.max(1, r.i("qty"));
            Map<String, Object> d = detail(r, sku, qty);
            Map<String, Object> data = m("product_id", sku.productId(), "child_product_id", sku.id());
            for (String k : List.of("product_type", "product_sku", "product_name", "currency_symbol", "msrp_price", "msrp_price_text", "sale_price",
                    "sale_price_text", "price_tips", "your_save", "your_save_text", "discount", "discount_off", "selling_data", "qty", "options",
                    "process_time", "shipping_time", "extend_text_data")) data.put(k, d.get(k));
            return ok("product_data", data);
        });
        s.on("GET", "product/{}/reviews", r -> {
            int pid = product(r.arg(0)).get("id").getAsInt();
            List<Map<String, Object>> list = visibleReviews(r, pid);
            double avg = list.stream().mapToDouble(v -> (double) v.get("review_rate")).average().orElse(0);
            return m("average_rate", Math.round(avg * 10) / 10.0, "product_id", pid, "review_times", list.size(), "reviews", list);
        });
        s.on("GET", "product/{}/combos/v2_1", r -> {
            int pid = skuOrDefault(r.arg(0)).productId();
            List<Object> combos = new ArrayList<>();
            for (JsonElement c : s.data.getAsJsonArray("combos"))
                if (ids(c.getAsJsonObject(), "products").contains(pid)) combos.add(combo(r, c.getAsJsonObject(), Map.of()));
            return ok("combos", combos);
        });
        s.on("GET", "combo_landing/{}", r -> {
            JsonArray ids = s.data.getAsJsonObject("combo_landings").getAsJsonArray(r.args.get(0));
            if (ids == null) throw new Fail(404, "No combo page " + r.args.get(0));
            List<Object> combos = new ArrayList<>();
            for (JsonElement id : ids) combos.add(combo(r, comboDef(id.getAsInt()), Map.of()));
            return ok("combos", combos);
        });
        s.on("POST", "product/combo/update", r -> {
            JsonObject def = comboDef(r.i("combo_id"));
            Map<Integer, Integer> chosen = new HashMap<>();
            for (JsonObject cp : r.list("combo_products")) {
                Sku sku = pickSku(cp.get("product_id") == null ? 0 : Req.i(cp, "product_id"), Req.i(cp, "child_product_id"), Req.list(cp, "options"));
                chosen.put(sku.productId(), sku.id());
            }
            Map<String, Object> c = combo(r, def, chosen);
            return ok("combo_id", c.get("combo_id"), "selling_status", c.get("selling_status"), "combo_products", c.get("combo_products"));
        });
        s.on("POST", "product/may_like", r -> page(mayLike(r), r.i("page"), r.i("per_page") > 0 ? r.i("per_page") : 10, "products_list"));
        s.on("POST", "product/save_products_notice", r -> {
            Customer c = r.customer();
            JsonObject p = product(r.i("product_id"));
            arrivalNotices.add(c.id * 100000 + p.get("id").getAsInt());
            return ok("product_id", p.get("id").getAsInt(), "save_result", true, "message", "We will tell you when " + p.get("name").getAsString() + " is back.");
        });

        // favourites
        s.on("POST", "product/add_to_favorites", r -> {
            Customer c = r.customer();
            int pid = skuOrDefault(r.i("product_id")).productId();
            boolean added = c.favorites.add(pid);
            if (!added) c.favorites.remove(pid);
            return ok("product_id", pid, "added_to_favorites", added, "favorites_sum", favorites(pid));
        });
        s.on("POST", "product/favorites", r -> {
            Customer c = r.customer();
            List<Object> list = new ArrayList<>();
            List<Integer> ids = new ArrayList<>(c.favorites);
            Collections.reverse(ids);
            for (int id : ids) list.add(item(r, products.get(id)));
            Map<String, Object> a = ok();
            a.putAll(page(list, r.i("page"), r.i("per_page"), "products_list"));
            return a;
        });

        // categories, landing pages, search
        s.on("GET", "category/{}", r -> {
            JsonObject c = category(r.arg(0));
            List<Object> nav = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("categories"))
                nav.add(m("category_id", e.getAsJsonObject().get("id").getAsInt(), "category_name", e.getAsJsonObject().get("name").getAsString()));
            return m("category_description", c.get("description").getAsString(), "category_id", r.arg(0), "category_image", r.url("images/category/" + r.arg(0) + ".png"),
                    "category_name", c.get("name").getAsString(), "category_navigation", nav);
        });
        s.on("GET", "category/{}/products/", r -> {
            JsonObject c = category(r.arg(0));
            List<JsonObject> list = sorted(products.values().stream().filter(p -> ids(p, "categories").contains(r.arg(0))).collect(Collectors.toList()), r.qi("sortby", 0));
            Map<String, Object> pg = page(items(r, list), r.qi("page", 1), r.qi("perpage", 20), "products");
            int next = (int) pg.get("next_page"), cur = (int) pg.get("current_page");
            return m("category_id", r.arg(0), "category_name", c.get("name").getAsString(), "next_page", String.valueOf(next),
                    "pre_page", String.valueOf(cur > 1 ? cur - 1 : 0), "total_count", pg.get("total_count"), "products", pg.get("products"));
        });
        s.on("GET", "landing/get_base_data/{}", r -> {
            JsonObject l = landing(r.arg(0));
            return ok("landing_id", r.arg(0), "title", l.get("title").getAsString(), "description", l.get("description").getAsString());
        });
        s.on("GET", "landing_v2/{}", r -> {
            JsonObject l = landing(r.arg(0));
            List<JsonObject> list = sorted(ids(l, "products").stream().map(products::get).collect(Collectors.toList()), r.qi("sortby", 0));
            Map<String, Object> pg = page(items(r, list), r.qi("page", 1), r.qi("perpage", 20), "products");
            return m("sortby", r.qi("sortby", 0), "page", pg.get("current_page"), "perpage", pg.get("per_page"), "total", pg.get("total_count"), "products", pg.get("products"));
        });
        s.on("POST", "product/search_v2", r -> {
            String kw = r.s("keywords");
            require(!kw.isEmpty(), "Please enter a keyword.");
            List<JsonObject> found = search(kw);
            if (!found.isEmpty() && r.i("page") <= 1) searches.merge(kw.toLowerCase(Locale.ROOT), 1, Integer::sum);
            return page(items(r, found), r.i("page"), r.i("per_page"), "products_list");
        });
        s.on("GET", "product/search/{}", r -> m("products_list", items(r, search(r.args.get(0)).stream().limit(10).collect(Collectors.toList()))));
        s.on("GET", "search/hot_keywords", r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonElement k : s.data.getAsJsonArray("hot_keywords")) counts.put(k.getAsString(), searches.getOrDefault(k.getAsString(), 0));
            searches.forEach(counts::putIfAbsent);
            List<Map.Entry<String, Integer>> top = counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(10).collect(Collectors.toList());
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < top.size(); i++) list.add(m("keyword", top.get(i).getKey(), "type", 0, "link_id", 0, "hot", i < 2 && top.get(i).getValue() > 0));
            return ok("keywords_list", list);
        });
        s.on("GET", "search_page", r -> {
            List<Object> cats = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("search_page")) {
                JsonObject c = e.getAsJsonObject();
                List<Object> items = new ArrayList<>();
                for (JsonElement i : c.getAsJsonArray("items")) items.add(link(r, i.getAsJsonArray(), "value", "image_url"));
                cats.add(m("type", 0, "link_id", 0, "title", c.get("title").getAsString(), "value", "", "image_url", "",
                        "items_display_style", m("rows", c.get("rows").getAsInt(), "cols", c.get("cols").getAsInt()), "items", items));
            }
            return ok("data", m("categories", cats));
        });
        s.on("GET", "search_categories", r -> {
            List<Object> cats = new ArrayList<>(), level = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                int id = c.get("id").getAsInt();
                cats.add(m("categories_id", id, "categories_name", c.get("name").getAsString(), "categories_image", r.url("images/category/" + id + ".png")));
                level.add(m("desc", c.get("description").getAsString(), "image", r.url("images/category/" + id + ".png"), "link_id", id, "mode", 1, "style", 1,
                        "title", c.get("name").getAsString(), "type", 1));
            }
            return m("banner", "", "banners126", m("level1", level, "level2", List.of(), "level3", List.of(), "level4", List.of()), "categories", cats,
                    "member", 0, "member_banner", List.of(), "member_products", List.of());
        });

        // mall
        s.on("GET", "mall", r -> {
            JsonObject mall = s.data.getAsJsonObject("mall");
            List<Object> nav = new ArrayList<>(), cats = new ArrayList<>(), sections = new ArrayList<>(), scroll = new ArrayList<>();
            for (JsonElement e : mall.getAsJsonArray("nav_top")) nav.add(categoryItem(r, e.getAsJsonArray()));
            for (JsonElement e : mall.getAsJsonArray("categories")) cats.add(categoryItem(r, e.getAsJsonArray()));
            for (JsonElement e : mall.getAsJsonArray("text_scroll")) scroll.add(e.getAsString());
            for (JsonElement e : mall.getAsJsonArray("category_products")) {
                JsonObject c = category(e.getAsInt());
                sections.add(m("type", 1, "link_id", e.getAsInt(), "title", c.get("name").getAsString(),
                        "products", items(r, products.values().stream().filter(p -> ids(p, "categories").contains(e.getAsInt())).collect(Collectors.toList()))));
            }
            return ok("data", m("nav_top", nav, "banner_top", banners(r), "text_scroll", scroll, "categories", cats, "category_products", sections));
        });
        s.on("GET", "buy", r -> m("buy", m("banner_couple", List.of(), "banner_image", "", "banner_promotion", List.of(), "banner_top", banners(r),
                "banner_waterfall", List.of(), "promotion_text", s.data.getAsJsonObject("mall").getAsJsonArray("text_scroll").get(0).getAsString())));
        s.on("GET", "mall/flash_sales_list", r -> {
            JsonObject sale = activeSale();
            if (sale == null) return ok("type", 12, "link_id", 0, "title", "Flash Sale", "flash_sales_products", List.of(), "end_time_left", 0, "timezone", "UTC");
            return ok("type", 12, "link_id", 0, "title", "Flash Sale " + sale.get("discount").getAsInt() + "% off",
                    "flash_sales_products", items(r, ids(sale, "products").stream().map(products::get).collect(Collectors.toList())),
                    "end_time_left", s.secondsUntil(sale.get("end").getAsDouble()), "timezone", "UTC");
        });

        // events
        s.on("GET", "flash_sales_list", r -> {
            List<Object> list = new ArrayList<>();
            JsonObject active = activeSale();
            for (JsonElement e : s.data.getAsJsonArray("flash_sales")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("end").getAsDouble() <= s.hoursNow()) continue;
                list.add(m("start", s.at(f.get("start").getAsDouble()).format(DATE), "end", s.at(f.get("end").getAsDouble()).format(DATE),
                        "start_time_left", s.secondsUntil(f.get("start").getAsDouble()), "end_time_left", s.secondsUntil(f.get("end").getAsDouble()),
                        "timezone", "UTC", "selected", f == active,
                        "products_list", ids(f, "products").stream().map(id -> saleItem(r, products.get(id))).collect(Collectors.toList())));
            }
            return ok("flash_sales", list);
        });
        s.on("GET", "preorders/lists", r -> {
            JsonObject page = s.data.getAsJsonObject("preorders_page");
            List<Object> desc = new ArrayList<>(), tabs = new ArrayList<>();
            for (JsonElement d : page.getAsJsonArray("description")) desc.add(d.getAsString());
            // one tab per category with pre-orders; a single empty tab when there are none
            for (JsonElement e : s.data.getAsJsonArray("categories")) {
                int cid = e.getAsJsonObject().get("id").getAsInt();
                Map<String, Object> v2 = preorders(r, cid);
                if (((List<?>) v2.get("current_products")).isEmpty() && ((List<?>) v2.get("future_products")).isEmpty()) continue;
                tabs.add(m("type", 1, "title", e.getAsJsonObject().get("name").getAsString(), "image", r.url("images/banner/preorders_" + cid + ".png"),
                        "products_is_empty", false, "current_products", v2.get("current_products"), "future_products", v2.get("future_products")));
            }
            if (tabs.isEmpty()) tabs.add(m("type", 1, "title", page.get("title").getAsString(), "image", r.url("images/banner/preorders.png"),
                    "products_is_empty", true, "current_products", List.of(), "future_products", List.of()));
            return ok("title", page.get("title").getAsString(), "description", desc, "preorders", tabs);
        });
        s.on("GET", "preorders_v2", r -> {
            Map<String, Object> a = ok();
            a.putAll(preorders(r, 0));
            return a;
        });
        s.on("GET", "weekly_deal", r -> {
            JsonObject w = s.data.getAsJsonObject("weekly_deal");
            return ok("data", m("title_img", r.url("images/banner/weekly_deal.png"), "title_desc", w.get("title_desc").getAsString(),
                    "title_line1", w.get("title_line1").getAsString(), "desc_line1", w.get("desc_line1").getAsString(),
                    "products_line1", items(r, ids(w, "products_line1").stream().map(products::get).collect(Collectors.toList())),
                    "title_line2", w.get("title_line2").getAsString(), "desc_line2", w.get("desc_line2").getAsString(),
                    "products_line2", items(r, ids(w, "products_line2").stream().map(products::get).collect(Collectors.toList()))));
        });
        s.on("GET", "discord", r -> {
            List<Object> list = new ArrayList<>();
            int n = 0;
            for (JsonElement e : s.data.getAsJsonArray("discord")) {
                JsonArray a = e.getAsJsonArray();
                list.add(m("image_url", r.url("images/discord/" + (++n) + ".png"), "link_type", a.get(0).getAsInt(), "link_id", a.get(1).getAsInt(), "link_content", a.get(2).getAsString()));
            }
            return ok("images", list);
        });
        s.on("POST", "events/get_events", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("events")) {
                JsonObject v = e.getAsJsonObject();
                boolean here = v.get("link_type").getAsInt() == 0 || v.get("link_type").getAsInt() == r.i("link_type") && v.get("link_id").getAsInt() == r.i("link_id");
                if (here && v.get("end").getAsDouble() > s.hoursNow()) list.add(event(v));
            }
            return ok("events_list", list);
        });
        s.on("GET", "events/smash_eggs/{}", r -> {
            JsonObject v = eventDef(r.arg(0));
            require(v.get("type").getAsInt() == 1, "Event " + r.arg(0) + " is not a smash-eggs event.");
            double h = s.hoursNow();
            require(v.get("start").getAsDouble() <= h && h < v.get("end").getAsDouble(), "This event is not running.");
            String who = r.arg(0) + ":" + (r.session.customerId > 0 ? "c" + r.session.customerId : r.session.guestKey);
            if (eggResults.containsKey(who)) throw new Fail(409, "You have already smashed an egg in this event.");
            int tries = eggTries.merge(r.args.get(0), 1, Integer::sum);
            boolean win = tries % v.get("win_every").getAsInt() == 0;
            eggResults.put(who, win);
            return m("status", 100, "event_id", r.arg(0), "event_type", 1, "result", win);
        });
        s.on("POST", "events/smash_eggs/send_email", r -> {
            String who = r.i("event_id") + ":" + (r.session.customerId > 0 ? "c" + r.session.customerId : r.session.guestKey);
            if (!Boolean.TRUE.equals(eggResults.get(who))) throw new Fail(403, "Only a winning egg can claim a prize.");
            require(isEmail(r.s("email")), "Please enter a valid e-mail address.");
            log("smash-eggs prize for event " + r.i("event_id") + " to be mailed to " + r.s("email"));
            return m("status", 100, "message", "Your prize will be sent to " + r.s("email") + ".");
        });

        // gift card types
        s.on("GET", "gift_card", r -> {
            Customer c = r.customer();
            List<Object> types = new ArrayList<>(), billing = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("gift_cards")) {
                JsonArray g = e.getAsJsonArray();
                types.add(m("gift_view_id", g.get(0).getAsInt(), "gift_value", text(r, g.get(1).getAsDouble()), "image", r.url("images/giftcard/" + g.get(0).getAsInt() + ".png")));
            }
            for (JsonObject a : c.addresses.values()) billing.add(s.accounts.addressJson(c, a));
            return m("gift_card", m("type", types, "currency_symbol", symbol(r), "billing", billing), "payment_methods", s.shop.paymentMethods(r, r.session.iso));
        });
    }

    // ---------------------------------------------------------------- money

    JsonObject currency(String code) {
        for (JsonElement e : server.data.getAsJsonArray("currencies")) if (e.getAsJsonObject().get("currency").getAsString().equals(code)) return e.getAsJsonObject();
        return null;
    }

    JsonObject cur(String code) {
        JsonObject c = currency(code);
        return c == null ? currency("USD") : c;
    }

    /** A USD amount in the given currency. */
    double conv(String code, double usd) {
        JsonObject c = cur(code);
        double f = Math.pow(10, c.get("decimals").getAsInt());
        return Math.round(usd * c.get("value").getAsDouble() * f) / f;
    }

    String fmt(String code, double amount) {
        JsonObject c = cur(code);
        return (amount < 0 ? "-" : "") + c.get("symbol").getAsString() + String.format(Locale.ROOT, "%,." + c.get("decimals").getAsInt() + "f", Math.abs(amount));
    }

    double conv(Req r, double usd) { return conv(r.session.currency, usd); }

    String fmt(Req r, double amount) { return fmt(r.session.currency, amount); }

    String text(Req r, double usd) { return fmt(r, conv(r, usd)); }

    String symbol(String code) { return cur(code).get("symbol").getAsString(); }

    String symbol(Req r) { return symbol(r.session.currency); }

    static double round2(double v) { return Math.round(v * 100) / 100.0; }

    /** Sale price in USD: the list price less an active flash sale or the reached pre-order tier. */
    double saleUsd(JsonObject p) {
        double off = 0;
        JsonObject sale = activeSale();
        if (sale != null && ids(sale, "products").contains(p.get("id").getAsInt())) off = sale.get("discount").getAsDouble();
        if (p.has("preorder")) off = Math.max(off, tier(p)[1]);
        return round2(p.get("price").getAsDouble() * (1 - off / 100));
    }

    double msrpUsd(JsonObject p) { return p.get("msrp").getAsDouble(); }

    /** The reached pre-order tier: {start_qty, discount}. */
    double[] tier(JsonObject p) {
        double[] t = {1, 0};
        int ordered = preordered.getOrDefault(p.get("id").getAsInt(), 0);
        for (JsonElement e : p.getAsJsonObject("preorder").getAsJsonArray("tiers"))
            if (ordered >= e.getAsJsonArray().get(0).getAsInt()) t = new double[]{e.getAsJsonArray().get(0).getAsDouble(), e.getAsJsonArray().get(1).getAsDouble()};
        return t;
    }

    JsonObject activeSale() {
        double h = server.hoursNow();
        for (JsonElement e : server.data.getAsJsonArray("flash_sales"))
            if (e.getAsJsonObject().get("start").getAsDouble() <= h && h < e.getAsJsonObject().get("end").getAsDouble()) return e.getAsJsonObject();
        return null;
    }

    // ---------------------------------------------------------------- stock

    Sku sku(int id) {
        Sku s = skus.get(id);
        if (s == null) throw new Fail(404, "No product " + id);
        return s;
    }

    /** The SKU for an id that names a SKU, or a product's first sellable SKU. */
    Sku skuOrDefault(int id) {
        JsonObject p = products.get(id);
        if (p == null || !p.has("sizes")) return sku(id);
        return skus.values().stream().filter(s -> s.productId() == id).sorted(Comparator.comparingInt(s -> sellable(s) ? 0 : 1)).findFirst().orElseThrow();
    }

    /** The SKU chosen by id or by option values; either of the two ids may be the product or the SKU. */
    Sku pickSku(int productId, int childId, List<JsonObject> options) {
        Sku base = skus.containsKey(childId) ? skus.get(childId) : skuOrDefault(products.containsKey(productId) || skus.containsKey(productId) ? productId : childId);
        int value = 0;
        for (JsonObject o : options) if (Req.i(o, "option_value_id") > 0) value = Req.i(o, "option_value_id");
        if (value == 0 || base.valueId() == value) return base;
        for (Sku s : skus.values()) if (s.productId() == base.productId() && s.valueId() == value) return s;
        throw new Fail(404, "Options unavailable.");
    }

    boolean sellable(Sku s) { return marketable(s) > 0; }

    int marketable(Sku s) {
        JsonObject p = s.product();
        if (!p.has("preorder")) return stock.get(s.id());
        JsonObject pre = p.getAsJsonObject("preorder");
        double h = server.hoursNow();
        if (h < pre.get("start").getAsDouble() || h >= pre.get("end").getAsDouble()) return 0;
        return Math.max(0, pre.get("max").getAsInt() - preordered.getOrDefault(s.productId(), 0));
    }

    /** Takes qty off the stock (or adds it back when negative). */
    void take(Sku s, int qty) {
        if (s.product().has("preorder")) preordered.merge(s.productId(), qty, Integer::sum);
        else stock.merge(s.id(), -qty, Integer::sum);
    }

    Map<String, Object> sellingData(Sku s) {
        int q = marketable(s);
        boolean pre = s.product().has("preorder");
        String text = q > 0 ? (pre ? "Pre-order" : q < 5 ? "Only " + q + " left" : "In stock")
                : pre && server.hoursNow() < s.product().getAsJsonObject("preorder").get("start").getAsDouble() ? "Coming soon" : "Out of stock";
        return m("product_id", s.id(), "selling_status", q > 0 ? 1 : 0, "selling_status_text", text, "marketable_qty", q);
    }

    // ---------------------------------------------------------------- JSON builders

    static List<Integer> ids(JsonObject o, String key) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsInt());
        return out;
    }

    JsonObject product(int id) { return skuOrDefault(id).product(); }

    static String image(int productId, int n) { return "images/product/" + productId + "_" + n + ".png"; }

    String skuName(Sku s) {
        String name = s.product().get("name").getAsString();
        return s.valueId() == 0 ? name : name + " (" + valueName(s.valueId()) + ")";
    }

    String skuCode(Sku s) { return s.product().get("sku").getAsString() + (s.valueId() == 0 ? "" : "-" + valueName(s.valueId())); }

    String valueName(int valueId) {
        for (JsonElement v : server.data.getAsJsonObject("size_option").getAsJsonArray("values"))
            if (v.getAsJsonArray().get(0).getAsInt() == valueId) return v.getAsJsonArray().get(1).getAsString();
        return "";
    }

    int favorites(int pid) {
        return products.get(pid).get("favorites").getAsInt() + (int) server.accounts.customers.values().stream().filter(c -> !c.closed && c.favorites.contains(pid)).count();
    }

    /** Prices of a product line in the session's currency, with an extra discount in percent. */
    Map<String, Object> prices(Req r, JsonObject p, double extraOff) {
        double msrp = conv(r, msrpUsd(p)), sale = conv(r, round2(saleUsd(p) * (1 - extraOff / 100))), save = conv(r, round2(msrpUsd(p) - saleUsd(p) * (1 - extraOff / 100)));
        int off = (int) Math.round(100 * (1 - sale / msrp));
        return m("currency_symbol", symbol(r), "msrp_price", msrp, "msrp_price_text", fmt(r, msrp), "sale_price", sale, "sale_price_text", fmt(r, sale),
                "your_save", save, "your_save_text", fmt(r, save), "discount", (double) off, "discount_off", off + "% OFF");
    }

    /** The list form of a product (data.model.category.Product). */
    Map<String, Object> item(Req r, JsonObject p) {
        int id = p.get("id").getAsInt();
        Customer c = r.customerOrNull();
        List<Map<String, Object>> revs = reviews.stream().filter(v -> (int) v.get("product_id") == id).collect(Collectors.toList());
        Map<String, Object> pr = prices(r, p, 0);
        Map<String, Object> out = m("id", id, "product_name", p.get("name").getAsString(), "product_image", r.url(image(id, 1)));
        out.putAll(pr);
        out.remove("discount");
        out.remove("discount_off");
        out.putAll(m("deals_off", pr.get("discount_off"), "is_preorder", p.has("preorder") ? 1 : 0,
                "product_rate", revs.stream().mapToDouble(v -> (double) v.get("review_rate")).average().orElse(0), "product_review", revs.size(),
                "promotion_image", "", "freeshiping_image", "", "added_to_favorites", c != null && c.favorites.contains(id), "favorites_sum", favorites(id)));
        return out;
    }

    List<Object> items(Req r, List<JsonObject> list) {
        return list.stream().map(p -> (Object) item(r, p)).collect(Collectors.toList());
    }

    Map<String, Object> preorderRule(Req r, JsonObject p) {
        List<Object> formula = new ArrayList<>();
        if (p.has("preorder")) for (JsonElement e : p.getAsJsonObject("preorder").getAsJsonArray("tiers")) {
            JsonArray t = e.getAsJsonArray();
            double after = conv(r, round2(p.get("price").getAsDouble() * (1 - t.get(1).getAsDouble() / 100)));
            formula.add(m("start_qty", t.get(0).getAsInt(), "price_after_discount", after, "price_after_discount_text", fmt(r, after),
                    "discount", t.get(1).getAsDouble(), "discount_text", t.get(1).getAsInt() + "% OFF", "title", t.get(2).getAsString()));
        }
        return m("type", p.has("preorder") ? 1 : 0, "formula", formula, "link_type", 0, "link_id", 0, "link_content", "", "link_title", "");
    }

    /** Pre-order fields of a product; empty values when it is not a pre-order. */
    Map<String, Object> preorderFields(Req r, JsonObject p) {
        JsonObject pre = p.has("preorder") ? p.getAsJsonObject("preorder") : null;
        int id = p.get("id").getAsInt();
        String start = pre == null ? "" : server.at(pre.get("start").getAsDouble()).format(DATE), end = pre == null ? "" : server.at(pre.get("end").getAsDouble()).format(DATE),
                release = pre == null ? "" : server.at(pre.get("release").getAsDouble()).toLocalDate().toString();
        int ordered = preordered.getOrDefault(id, 0);
        return m("preorder_min", pre == null ? 0 : 1, "preorder_max", pre == null ? 0 : pre.get("max").getAsInt(),
                "preorder_left_qty", pre == null ? 0 : Math.max(0, pre.get("max").getAsInt() - ordered), "preorder_orders_products_qty", ordered,
                "preorder_price_rule", preorderRule(r, p), "preorder_start", start, "preorder_end", end,
                "preorder_description2", pre == null ? "" : "Ships from " + release + ".", "release_date", release, "release_date1", release,
                "release_date2", pre == null ? "" : server.at(pre.get("release").getAsDouble() + 14 * 24).toLocalDate().toString());
    }

    Map<String, Object> preorderItem(Req r, JsonObject p) {
        Map<String, Object> out = item(r, p);
        out.put("product_id", p.get("id").getAsInt());
        out.putAll(preorderFields(r, p));
        out.put("preorder_date", out.get("preorder_start"));
        return out;
    }

    /** A flash sale's product (events.PreorderProduct, as FlashSales shows it): the list form, with the stock the sale still has to sell as the items left. */
    Map<String, Object> saleItem(Req r, JsonObject p) {
        Map<String, Object> out = item(r, p);
        out.put("preorder_left_qty", skus.values().stream().filter(s -> s.productId() == p.get("id").getAsInt()).mapToInt(this::marketable).sum());
        return out;
    }

    /** The pre-orders of one category, or of all with category 0. */
    private Map<String, Object> preorders(Req r, int category) {
        double h = server.hoursNow();
        List<Object> current = new ArrayList<>();
        Map<String, List<Object>> future = new TreeMap<>();
        for (JsonObject p : products.values()) {
            if (!p.has("preorder") || category > 0 && !ids(p, "categories").contains(category)) continue;
            JsonObject pre = p.getAsJsonObject("preorder");
            if (pre.get("end").getAsDouble() <= h) continue;
            if (pre.get("start").getAsDouble() <= h) current.add(preorderItem(r, p));
            else future.computeIfAbsent(server.at(pre.get("start").getAsDouble()).toLocalDate().toString(), k -> new ArrayList<>()).add(preorderItem(r, p));
        }
        List<Object> fut = new ArrayList<>();
        future.forEach((d, list) -> fut.add(m("date_start", d, "products_list", list)));
        return m("current_products", current, "future_products", fut);
    }

    List<Object> options(Req r, Sku selected) {
        JsonObject p = selected.product();
        if (!p.has("sizes")) return List.of();
        JsonObject opt = server.data.getAsJsonObject("size_option");
        List<Object> values = new ArrayList<>();
        for (Sku s : skus.values())
            if (s.productId() == selected.productId())
                values.add(m("value_id", s.valueId(), "value_name", valueName(s.valueId()), "selected", s.id() == selected.id(), "sku_product_id", s.id(), "selling_data", sellingData(s)));
        return List.of(m("option_id", opt.get("option_id").getAsInt(), "option_name", opt.get("name").getAsString(), "option_values", values));
    }

    String processTime() { return "1-3 days"; }

    String shippingTime() {
        JsonArray d = server.data.getAsJsonArray("shipping_methods").get(0).getAsJsonObject().getAsJsonArray("days");
        return d.get(0).getAsInt() + "-" + d.get(1).getAsInt() + " days";
    }

    Map<String, Object> detail(Req r, Sku sku, int qty) {
        JsonObject p = sku.product();
        int id = p.get("id").getAsInt();
        Customer c = r.customerOrNull();
        List<Object> images = new ArrayList<>(), tips = new ArrayList<>(), countries = new ArrayList<>(), related = new ArrayList<>();
        for (int n = 1; n <= 3; n++) images.add(r.url(image(id, n)));
        JsonObject sale = activeSale();
        if (sale != null && ids(sale, "products").contains(id)) tips.add("Flash sale: " + sale.get("discount").getAsInt() + "% off");
        if (p.has("preorder")) tips.add("Pre-order price falls as more people order.");
        for (JsonElement e : server.data.getAsJsonArray("countries"))
            countries.add(m("countries_id", e.getAsJsonObject().get("id").getAsInt(), "countries_iso_code_2", e.getAsJsonObject().get("iso").getAsString(),
                    "countries_name", e.getAsJsonObject().get("name").getAsString()));
        for (JsonObject o : products.values())
            if (o != p && !Collections.disjoint(ids(o, "categories"), ids(p, "categories"))) related.add(m("name", o.get("name").getAsString(), "pid", o.get("id").getAsInt()));
        JsonObject pre = p.has("preorder") ? p.getAsJsonObject("preorder") : null;
        Map<String, Object> out = m("product_id", id, "product_type", p.has("sizes") ? 1 : 0, "product_sku", skuCode(sku), "product_name", p.get("name").getAsString(),
                "product_image", images);
        out.putAll(prices(r, p, 0));
        out.putAll(m("price_tips", tips, "is_preorder", pre == null ? 0 : 1));
        out.putAll(preorderFields(r, p));
        out.putAll(m("preorder_time_left", pre == null ? 0 : server.secondsUntil(pre.get("end").getAsDouble()),
                "preorder_tips1", pre == null ? "" : "Pay now, ship after release.", "preorder_tips2", pre == null ? "" : "Pre-orders cannot be cancelled after release.",
                "timezone", "UTC", "customed", m("enabled", false), "options", options(r, sku), "process_time", processTime(), "shipping_time", shippingTime(),
                "short_desc", p.get("desc").getAsString(), "detail_desc_android", "<p>" + p.get("desc").getAsString() + "</p>", "selling_data", sellingData(sku),
                "qty", Math.min(qty, Math.max(1, marketable(sku))), "shipping_country", countries, "ship_to_country_iso_code_2", r.session.iso,
                "relate_products", related, "favorites_sum", favorites(id), "added_to_favorites", c != null && c.favorites.contains(id),
                "extend_text_data", Map.of(), "web_url", "https://www.store.example/deeplink/type/2/id/" + id));
        return out;
    }

    JsonObject comboDef(int id) {
        for (JsonElement e : server.data.getAsJsonArray("combos")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        throw new Fail(404, "No combo " + id);
    }

    /** A combo with computed prices; chosen maps a product id to its chosen SKU. */
    Map<String, Object> combo(Req r, JsonObject def, Map<Integer, Integer> chosen) {
        double off = def.get("discount").getAsDouble(), saleSum = 0, msrpSum = 0;
        int qty = Integer.MAX_VALUE;
        List<Object> list = new ArrayList<>();
        for (int pid : ids(def, "products")) {
            Sku s = chosen.containsKey(pid) ? sku(chosen.get(pid)) : skuOrDefault(pid);
            JsonObject p = s.product();
            saleSum += saleUsd(p);
            msrpSum += msrpUsd(p);
            qty = Math.min(qty, marketable(s));
            Map<String, Object> cp = m("product_id", pid, "child_product_id", s.id(), "product_type", p.has("sizes") ? 1 : 0, "product_sku", skuCode(s),
                    "product_image", r.url(image(pid, 1)), "product_name", p.get("name").getAsString());
            cp.putAll(prices(r, p, off));
            cp.putAll(m("is_preorder", p.has("preorder") ? 1 : 0, "qty", 1, "options", options(r, s), "selling_data", sellingData(s)));
            list.add(cp);
        }
        double sale = conv(r, saleSum), comboSale = conv(r, round2(saleSum * (1 - off / 100))), msrp = conv(r, msrpSum);
        return m("combo_id", def.get("id").getAsInt(), "currency_symbol", symbol(r), "combo_discount", round2(sale - comboSale), "combo_discount_text", fmt(r, round2(sale - comboSale)),
                "combo_products_sale_price", sale, "combo_products_sale_price_text", fmt(r, sale), "combo_products_msrp_price", msrp, "combo_products_msrp_price_text", fmt(r, msrp),
                "combo_sale_price", comboSale, "combo_sale_price_text", fmt(r, comboSale), "qty", qty, "selling_status", qty > 0 ? 1 : 0, "combo_products", list);
    }

    Map<String, Object> review(int productId, int orderId, String author, String by, int rate, String comment, String date, List<String> images, int customerId) {
        return m("review_id", nextReviewId++, "product_id", productId, "order_id", orderId, "author", author, "review_by", by, "review_comment", comment,
                "review_date", date, "review_images", images, "review_rate", (double) rate, "content_type", Community.REVIEW, "customer_id", customerId, "reply", List.of());
    }

    private List<Map<String, Object>> visibleReviews(Req r, int pid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : reviews)
            if ((int) v.get("product_id") == pid && server.community.visible(r, Community.REVIEW, (int) v.get("review_id"), (String) v.get("author"))) {
                Map<String, Object> copy = new LinkedHashMap<>(v);
                copy.remove("author"); copy.remove("order_id"); copy.remove("product_id");
                copy.put("review_images", ((List<?>) v.get("review_images")).stream().map(x -> r.url((String) x)).collect(Collectors.toList()));
                out.add(0, copy);
            }
        return out;
    }

    private List<JsonObject> sorted(List<JsonObject> list, int sortBy) {
        Comparator<JsonObject> c = switch (sortBy) {
            // the app's menu: 1/2 name A-Z/Z-A, 3/4 price low-high/high-low, 6 newest, 7 top sellers
            case 1 -> Comparator.comparing((JsonObject p) -> p.get("name").getAsString());
            case 2 -> Comparator.comparing((JsonObject p) -> p.get("name").getAsString()).reversed();
            case 3 -> Comparator.comparingDouble(this::saleUsd);
            case 4 -> Comparator.comparingDouble(this::saleUsd).reversed();
            case 6 -> Comparator.comparingInt((JsonObject p) -> p.get("id").getAsInt()).reversed();
            case 7 -> Comparator.comparingInt((JsonObject p) -> favorites(p.get("id").getAsInt())).reversed();
            default -> Comparator.comparingInt((JsonObject p) -> p.get("id").getAsInt());
        };
        list.sort(c);
        return list;
    }

    List<JsonObject> search(String keywords) {
        List<String> words = Arrays.stream(keywords.toLowerCase(Locale.ROOT).split("[\\s,]+")).filter(w -> !w.isEmpty())
                .map(w -> w.length() > 3 && w.endsWith("s") ? w.substring(0, w.length() - 1) : w).collect(Collectors.toList());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : products.values()) {
            StringBuilder text = new StringBuilder(p.get("name").getAsString() + " " + p.get("desc").getAsString() + " " + p.get("sku").getAsString());
            for (int c : ids(p, "categories")) text.append(' ').append(category(c).get("name").getAsString());
            String t = text.toString().toLowerCase(Locale.ROOT);
            if (!words.isEmpty() && words.stream().allMatch(t::contains)) out.add(p);
        }
        return out;
    }

    /** Products from the categories the customer favours, cart or ordered first, leaving out their favourites. */
    private List<Object> mayLike(Req r) {
        Customer c = r.customerOrNull();
        Set<Integer> liked = new HashSet<>(), cats = new HashSet<>();
        if (c != null) {
            liked.addAll(c.favorites);
            Set<Integer> seen = new HashSet<>(c.favorites);
            seen.addAll(server.shop.boughtOrCarted(c));
            for (int id : seen) cats.addAll(ids(products.get(id), "categories"));
        }
        List<JsonObject> list = products.values().stream().filter(p -> !liked.contains(p.get("id").getAsInt())).collect(Collectors.toList());
        list.sort(Comparator.comparingInt((JsonObject p) -> Collections.disjoint(cats, ids(p, "categories")) ? 1 : 0)
                .thenComparing(Comparator.comparingInt((JsonObject p) -> favorites(p.get("id").getAsInt())).reversed()));
        return items(r, list);
    }

    JsonObject category(int id) {
        for (JsonElement e : server.data.getAsJsonArray("categories")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        throw new Fail(404, "No category " + id);
    }

    private JsonObject landing(int id) {
        for (JsonElement e : server.data.getAsJsonArray("landings")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        throw new Fail(404, "No landing page " + id);
    }

    private JsonObject eventDef(int id) {
        for (JsonElement e : server.data.getAsJsonArray("events")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        throw new Fail(404, "No event " + id);
    }

    private Map<String, Object> event(JsonObject v) {
        double h = server.hoursNow();
        return m("event_id", v.get("id").getAsInt(), "event_type", v.get("type").getAsInt(), "link_type", v.get("link_type").getAsInt(), "link_id", v.get("link_id").getAsInt(),
                "start_time", server.at(v.get("start").getAsDouble()).format(DATE), "end_time", server.at(v.get("end").getAsDouble()).format(DATE),
                "start_time_left", server.secondsUntil(v.get("start").getAsDouble()), "end_time_left", server.secondsUntil(v.get("end").getAsDouble()),
                "is_enabled", v.get("start").getAsDouble() <= h && h < v.get("end").getAsDouble());
    }

    /** A link entry [type, link_id, title] as a JSON object with the given value and image key names. */
    private Map<String, Object> link(Req r, JsonArray a, String valueKey, String imageKey) {
        int type = a.get(0).getAsInt(), id = a.get(1).getAsInt();
        String title = a.get(2).getAsString();
        return m("type", type, "link_id", id, "title", title, valueKey, type == 8 ? title : "", imageKey, r.url("images/link/" + type + "_" + id + ".png"));
    }

    private Map<String, Object> categoryItem(Req r, JsonArray a) {
        Map<String, Object> out = link(r, a, "description", "image_url");
        if (a.get(0).getAsInt() == 1) out.put("description", category(a.get(1).getAsInt()).get("description").getAsString());
        return out;
    }

    private List<Object> banners(Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonObject("mall").getAsJsonArray("banner_top")) {
            JsonArray a = e.getAsJsonArray();
            out.add(m("type", a.get(0).getAsInt(), "link_id", a.get(1).getAsInt(), "link_content", "", "title", a.get(2).getAsString(), "desc", "",
                    "image", r.url("images/banner/" + a.get(0).getAsInt() + "_" + a.get(1).getAsInt() + ".png"), "themes", Map.of()));
        }
        return out;
    }
}
