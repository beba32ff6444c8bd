// Part of the store-server replacement: a stand-in for the unreachable store backend.
// Cart, checkout, orders, reviews, gift card orders, reward points, and the payment stand-ins
// (Authorize.net, PayPal, Konbini) that answer unpaid unless test code calls StoreServer.setPaymentsPaid(true).
package com.galviria.stubs.store;

import com.galviria.stubs.store.Accounts.Customer;
import com.galviria.stubs.store.Catalog.Sku;
import com.galviria.stubs.store.StoreServer.*;
import com.google.gson.*;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.util.*;
import java.util.stream.*;

import static com.galviria.stubs.store.StoreServer.*;

class Shop {
    static class Line {
        Sku sku;
        int comboId, comboIndex, qty, reviewId;
        boolean selected = true;
        double unitUsd;
    }

    static class Order {
        int id, customerId, status = 1, receipt, pointsUsed, giftViewId;
        LocalDateTime date = LocalDateTime.now(), paidAt;
        String currency, paymentMethod, shippingMethod = "", comment = "", thirdId = "", couponCode = "", giftCode = "", recipient = "", giftMessage = "", trackingNumber = "";
        double subtotal, shipping, coupon, gift, points, tax, total;
        boolean isGift;
        Map<String, Object> shipAddress, billAddress;
        final List<Line> lines = new ArrayList<>();
        final List<Map<String, Object>> history = new ArrayList<>();
        final Map<Integer, String> extended = new LinkedHashMap<>();
    }

    static class GiftCard {
        String code, pass;
        double balanceUsd;
    }

    /** A priced selection of lines with addresses, methods and discounts, as checkout shows it and an order keeps it. */
    static class Quote {
        final List<Line> lines = new ArrayList<>();
        Map<String, Object> shipAddress, billAddress;
        int shipAddressId, billAddressId, points, shipCountry = 223;
        String shippingMethod = "", paymentMethod = "", couponCode = "", couponError = "", giftCode = "", giftPass = "", giftError = "";
        double subtotal, shipping, coupon, gift, pointsUsd, tax, total;
        boolean useCoupon, useGift;
        GiftCard giftCard;
    }

    static final String AES_KEY = "PLACEHOLDER_KEY!";   // the app's AESCryptUtil key; pay codes and payment payloads use it
    static final int UNPAID = 1, PROCESSING = 3, SHIPPED = 4, COMPLETED = 8, CANCELED = 11;
    static final Map<Integer, String> STATUS = Map.of(UNPAID, "Pending payment", PROCESSING, "Processing", SHIPPED, "Shipped", COMPLETED, "Delivered", CANCELED, "Canceled");

    final StoreServer server;
    final Catalog cat;
    final Map<String, List<Line>> carts = new HashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<String, GiftCard> giftCards = new HashMap<>();
    int nextOrderId = 1001;

    Shop(StoreServer s) {
        server = s;
        cat = s.catalog;

        // cart
        s.on("POST", "cart/add", r -> {
            List<Line> cart = cart(r);
            int before = count(cart);
            List<JsonObject> ps = r.list("products");
            require(!ps.isEmpty(), "Nothing to add.");
            List<JsonObject> comboRows = ps.stream().filter(p -> Req.i(p, "combo_id") > 0).collect(Collectors.toList());
            if (!comboRows.isEmpty()) {
                int comboId = Req.i(comboRows.get(0), "combo_id");
                JsonObject def = cat.comboDef(comboId);
                int index = cart.stream().filter(l -> l.comboId == comboId).mapToInt(l -> l.comboIndex + 1).max().orElse(0), qty = Math.max(1, Req.i(comboRows.get(0), "qty"));
                List<Line> added = new ArrayList<>();
                for (JsonObject p : comboRows) {
                    Sku sku = resolve(Req.i(p, "product_id"), Req.i(p, "parent_product_id"));
                    require(Req.i(p, "combo_id") == comboId && Catalog.ids(def, "products").contains(sku.productId()), sku.product().get("name").getAsString() + " is not part of this combo.");
                    checkStock(sku, qty);
                    added.add(line(sku, comboId, index, qty));
                }
                require(added.stream().map(l -> l.sku.productId()).distinct().count() == Catalog.ids(def, "products").size(), "Please choose every product of the combo.");
                cart.addAll(added);
            }
            for (JsonObject p : ps) {
                if (Req.i(p, "combo_id") > 0) continue;
                Sku sku = resolve(Req.i(p, "product_id"), Req.i(p, "parent_product_id"));
                int qty = Req.i(p, "qty");
                require(qty > 0, "The quantity must be at least 1.");
                Line l = cart.stream().filter(x -> x.comboId == 0 && x.sku == sku).findFirst().orElse(null);
                checkStock(sku, qty + (l == null ? 0 : l.qty));
                if (l == null) cart.add(line(sku, 0, 0, qty));
                else { l.qty += qty; l.selected = true; }
            }
            return m("add_to_cart_products_num", count(cart) - before);   // the pieces this request added
        });
        s.on("GET", "cart", r -> cartJson(r));
        s.on("POST", "cart/update", r -> {
            List<Line> cart = cart(r);
            for (JsonObject p : r.list("products")) {
                int sku = Req.i(p, "product_id"), combo = Req.i(p, "combo_id"), index = Req.i(p, "combo_index"), qty = Req.i(p, "qty");
                for (Line l : new ArrayList<>(cart)) {
                    if (l.sku.id() != sku || l.comboId != combo || combo > 0 && l.comboIndex != index) continue;
                    if (qty <= 0) { cart.remove(l); continue; }
                    if (qty > l.qty) checkStock(l.sku, qty);
                    l.qty = qty;
                    l.selected = Req.b(p, "selected") && cat.sellable(l.sku);
                }
            }
            // a combo keeps one quantity and one selection for all its products
            for (Line l : cart) if (l.comboId > 0) for (Line o : cart) if (o.comboId == l.comboId && o.comboIndex == l.comboIndex) { o.qty = Math.min(o.qty, l.qty); o.selected &= l.selected; }
            return cartJson(r);
        });
        s.on("GET", "cart/products_num", r -> m("cart_products_num", count(cart(r))));

        // checkout
        s.on("POST", "checkout/check_data", r -> {
            Customer c = r.customer();
            List<Line> lines = requested(r, r.list("products"));
            for (Line l : lines) if (cat.marketable(l.sku) < l.qty)
                return m("status", 0, "check_result", 0, "address_id", 0, "message", cat.skuName(l.sku) + " has only " + cat.marketable(l.sku) + " left.");
            require(!lines.isEmpty(), "Please select the products to buy.");
            return m("status", 100, "check_result", c.addresses.isEmpty() ? 2 : 1, "address_id", c.defaultAddressId);
        });
        s.on("POST", "checkout_v2", r -> {
            Customer c = r.customer();
            Quote q = quote(r, c, r.body);
            return quoteJson(r, c, q);
        });
        s.on("POST", "order_v2_1", r -> {
            Customer c = r.customer();
            Quote q = quote(r, c, r.body);
            require(!q.lines.isEmpty(), "There is nothing to order.");
            for (Line l : q.lines) if (cat.marketable(l.sku) < l.qty)
                return m("status", 0, "orders_id", 0, "message", cat.skuName(l.sku) + " has only " + cat.marketable(l.sku) + " left.");
            require(q.shipAddress != null, "Please add a shipping address.");
            require(q.couponError.isEmpty(), q.couponError);
            require(q.giftError.isEmpty(), q.giftError);
            for (JsonElement e : server.data.getAsJsonArray("order_extended_data")) {
                JsonObject x = e.getAsJsonObject();
                if (x.get("country_id").getAsInt() != q.shipCountry) continue;
                String value = r.list("order_extended_data_values").stream().filter(v -> Req.i(v, "id") == x.get("id").getAsInt()).map(v -> Req.s(v, "value")).findFirst().orElse("");
                require(!x.get("required").getAsBoolean() || !value.isEmpty(), "Please fill in " + x.get("name").getAsString() + ".");
            }
            Order o = new Order();
            o.id = nextOrderId++;
            o.customerId = c.id;
            o.currency = r.session.currency;
            o.paymentMethod = q.paymentMethod;
            o.shippingMethod = q.shippingMethod;
            o.comment = r.s("order_comments");
            o.shipAddress = toOrderAddress(q.shipAddress);
            o.billAddress = toOrderAddress(q.billAddress == null ? q.shipAddress : q.billAddress);
            o.subtotal = q.subtotal; o.shipping = q.shipping; o.coupon = q.coupon; o.gift = q.gift; o.points = q.pointsUsd; o.tax = q.tax; o.total = q.total;
            o.pointsUsed = q.points; o.couponCode = q.useCoupon ? q.couponCode : ""; o.giftCode = q.giftCard == null ? "" : q.giftCard.code;
            for (JsonObject v : r.list("order_extended_data_values")) if (!Req.s(v, "value").isEmpty()) o.extended.put(Req.i(v, "id"), Req.s(v, "value"));
            for (Line l : q.lines) { cat.take(l.sku, l.qty); o.lines.add(l); }
            if (q.giftCard != null) q.giftCard.balanceUsd = Catalog.round2(q.giftCard.balanceUsd - q.gift);
            if (q.points > 0) server.accounts.addPoints(c, -q.points, "Used on order #" + o.id);
            removeFromCart(cart(r), q.lines);
            orders.put(o.id, o);
            history(o, "Order placed.");
            server.accounts.addMessage(c, "Order #" + o.id + " received", "Thank you for your order of " + totalText(o) + ".");
            log("order " + o.id + " created for customer " + c.id + ", total " + o.total + " USD, payment " + o.paymentMethod);
            if (o.total <= 0) paid(o, "Paid with gift card and points.");
            return m("status", 100, "orders_id", o.id, "token", r.session.token);
        });

        // orders
        s.on("GET", "orders_v2/search/status/{}/page/{}/perpage/{}", r -> {
            Customer c = r.customer();
            Map<String, Object> a = ok();
            a.putAll(page(listItems(r, mine(c, r.arg(0))), r.arg(1), r.arg(2), "orders_list"));
            a.putAll(counts(c));
            return a;
        });
        s.on("POST", "order/get_orders_list_in_status", r -> {
            Customer c = r.customer();
            int per = r.i("per_page") > 0 ? r.i("per_page") : 10;
            Map<String, Object> data = m();
            Map<String, Integer> tabs = new LinkedHashMap<>();
            tabs.put("all", 0); tabs.put("unpaid", UNPAID); tabs.put("processing", PROCESSING); tabs.put("shipped", SHIPPED); tabs.put("completed", COMPLETED); tabs.put("canceled", CANCELED);
            tabs.forEach((k, st) -> data.put(k, page(listItems(r, mine(c, st)), 1, per, "orders_list")));
            Map<String, Object> a = ok("orders_list_data", data);
            a.putAll(counts(c));
            return a;
        });
        s.on("GET", "orders", r -> {
            Customer c = r.customer();
            List<Object> list = new ArrayList<>();
            for (Order o : mine(c, PROCESSING)) list.add(m("order_date", o.date.format(DATE), "order_id", o.id, "order_products", productItems(r, o),
                    "order_status", STATUS.get(o.status), "order_total", amount(o), "order_total_text", totalText(o)));
            return m("orders_list", list);
        });
        s.on("GET", "orders/search/status/{}/range/{}", r -> {
            Customer c = r.customer();
            int days = r.arg(1);
            List<Object> list = new ArrayList<>();
            for (Order o : mine(c, r.arg(0)))
                if (days <= 0 || o.date.isAfter(LocalDateTime.now().minusDays(days)))
                    list.add(m("order_date", o.date.format(DATE), "order_id", o.id, "order_status", STATUS.get(o.status), "order_total", amount(o), "order_total_text", totalText(o)));
            return m("orders_list", list);
        });
        s.on("GET", "order/total", r -> ok("orders_data", counts(r.customer())));
        s.on("GET", "order/detail/{}", r -> {
            Order o = order(r, r.arg(0));
            return ok("order_detail", detail(r, o), "pay_code", payCode(o));
        });
        s.on("GET", "order/tracking/{}", r -> {
            Order o = order(r, r.arg(0));
            List<Object> packages = new ArrayList<>();
            if (o.status == SHIPPED || o.status == COMPLETED) {
                List<Object> items = new ArrayList<>();
                for (Line l : o.lines) {
                    double price = cat.conv(o.currency, l.unitUsd);
                    items.add(m("id", l.sku.id(), "products_sku", cat.skuCode(l.sku), "products_name", cat.skuName(l.sku), "products_price", price,
                            "products_price_text", cat.fmt(o.currency, price), "ship_quantity", l.qty, "products_image", r.url(Catalog.image(l.sku.productId(), 1))));
                }
                packages.add(m("package", 1, "tracking_number", o.trackingNumber, "ship_date", o.paidAt.plusMinutes(2).format(DATE),
                        "tracking_info", o.status == COMPLETED ? "Delivered." : "In transit.", "products_array", items));
            }
            return ok("package_data", packages);
        });
        s.on("GET", "order/reviews/{}", r -> {
            Order o = order(r, r.arg(0));
            return ok("order_id", o.id, "reviews", o.lines.stream().map(l -> reviewItem(r, o, l)).collect(Collectors.toList()));
        });
        s.on("GET", "order/get_order_products_reviews_all_status", r -> {
            Customer c = r.customer();
            List<Object> pending = reviewItems(r, c, 1), done = reviewItems(r, c, 2);
            return ok("order_products_list_data", m("pending_review_list", page(pending, 1, 10, "reviews_list"), "reviewed_list", page(done, 1, 10, "reviews_list")),
                    "pending_review_qty", pending.size(), "reviewed_qty", done.size());
        });
        s.on("GET", "order/get_order_products_reviews_in_status/status/{}/page/{}/per_page/{}", r -> {
            Map<String, Object> a = ok();
            a.putAll(page(reviewItems(r, r.customer(), r.arg(0)), r.arg(1), r.arg(2), "reviews_list"));
            return a;
        });
        s.on("POST", "order/submit_order_product_review", r -> {
            Customer c = r.customer();
            Order o = order(r, r.i("order_id"));
            require(o.status == SHIPPED || o.status == COMPLETED, "Only received orders can be reviewed.");
            int pid = r.i("product_id");
            Line l = o.lines.stream().filter(x -> x.reviewId == 0 && (x.sku.id() == pid || x.sku.productId() == pid)).findFirst().orElse(null);
            require(l != null, "This product has no review to write in order #" + o.id + ".");
            require(r.i("review_rating") >= 1 && r.i("review_rating") <= 5, "Please rate from 1 to 5 stars.");
            require(!r.s("review_text").isEmpty(), "Please write a few words.");
            List<String> photos = new ArrayList<>();
            JsonElement ph = r.body.get("review_photos");
            if (ph != null && ph.isJsonArray()) for (JsonElement e : ph.getAsJsonArray()) photos.add(Accounts.localPath(r, e.getAsString()));
            Map<String, Object> v = cat.review(l.sku.productId(), o.id, "c" + c.id, c.nickname.isEmpty() ? c.name() : c.nickname, r.i("review_rating"),
                    r.s("review_text"), LocalDate.now().toString(), photos, c.id);
            cat.reviews.add(v);
            for (Line x : o.lines) if (x.sku.productId() == l.sku.productId() && x.reviewId == 0) x.reviewId = (int) v.get("review_id");
            return ok("review_id", v.get("review_id"));
        });
        s.on("POST", "order/close_pending", r -> {
            Customer c = r.customer();
            Order o = order(r, r.i("order_id"));
            if (o.status != UNPAID) return m("status", 0, "error_text", "Only unpaid orders can be cancelled.", "orders_list", List.of(), "unpaid_qty", 0, "canceled_qty", 0);
            cancel(o, "Cancelled by the customer.");
            if (r.i("is_add_2_cart") == 1) for (Line l : o.lines) {
                Line n = line(l.sku, l.comboId, l.comboId > 0 ? 1000 + o.id : 0, l.qty);
                cart(r).add(n);
            }
            Map<String, Object> cnt = counts(c);
            return m("status", 200, "error_text", "", "orders_list", listItems(r, List.of(o)), "unpaid_qty", cnt.get("unpaid_qty"), "canceled_qty", cnt.get("canceled_qty"));
        });
        s.on("POST", "order/confirm_receipt", r -> {
            Order o = order(r, r.i("order_id"));
            boolean okay = o.status == SHIPPED || o.status == COMPLETED;
            if (okay) { o.status = COMPLETED; o.receipt = 1; history(o, "Receipt confirmed by the customer."); }
            return m("status", okay ? 100 : 0, "order_id", o.id, "confirm_result", okay);
        });
        s.on("POST", "order/change_order_payment_method", r -> {
            Order o = order(r, r.i("order_id"));
            require(o.status == UNPAID, "Only unpaid orders can change the payment method.");
            require(paymentMethodIds(countryIso(o)).contains(r.s("payment_method")), "Unknown payment method " + r.s("payment_method") + ".");
            o.paymentMethod = r.s("payment_method");
            history(o, "Payment method changed to " + o.paymentMethod + ".");
            return ok("id", o.id, "pay_code", payCode(o), "waiting_payment", waiting(o));
        });
        s.on("GET", "order/check_order_data/{}", r -> {
            Order o = order(r, r.arg(0));
            return ok("check_result", waiting(o), "order_id", o.id, "payment_method", o.paymentMethod, "currency", o.currency,
                    "order_total", shown(o)[6], "country_code", countryIso(o), "pay_code", payCode(o));
        });

        // payment stand-ins
        s.on("POST", "order/status_change", r -> {
            String[] parts = decrypt(r.s("data")).split(",");
            Order o = order(r, Integer.parseInt(parts[0].trim()));
            if (!paymentsPaid() || !waiting(o)) return m("order_id", o.id, "status", 0, "message", "The payment was not completed; the order stays unpaid.");
            o.thirdId = parts.length > 2 ? parts[2] : "";
            paid(o, "Paid by " + o.paymentMethod + ".");
            return m("order_id", o.id, "status", 100);
        });
        s.on("POST", "order/save_payment_id", r -> {
            Order o = order(r, r.i("order_id"));
            o.thirdId = r.s("third_id");
            return m("order_id", o.id, "status", 100);
        });
        s.on("PUT", "order/delivery/{}", r -> {
            Order o = order(r, r.arg(0));
            require(!r.s("address_line_1").isEmpty(), "The delivery address is empty.");
            String[] name = (r.s("full_name") + " ").split(" ", 2);
            o.shipAddress = orderAddress(name[0], name[1].trim(), r.s("address_line_1"), "", r.s("admin_area_2"), r.s("admin_area_1"), r.s("admin_area_1"),
                    r.s("country_code"), r.s("country_code"), r.s("postal_code"), (String) o.shipAddress.get("telephone"));
            history(o, "Delivery address changed from PayPal.");
            return m("token", r.session.token);
        });
        s.on("POST", "order/save_customer_profile_id", r -> {
            Customer c = r.customer();
            c.authorizeProfileId = r.s("customer_profile_id");
            return ok("id", c.id);
        });
        s.on("POST", "order/konbini/create_transaction", r -> {
            Order o = order(r, r.i("order_id"));
            require(waiting(o), "Order #" + o.id + " is not waiting for payment.");
            require("konbini".equals(o.paymentMethod), "Order #" + o.id + " is not paid at a konbini.");
            if (paymentsPaid()) paid(o, "Paid at a konbini.");
            return m("status", 100, "data", m("redirect_url", r.url("konbini/slip?order_id=" + o.id)), "message", "");
        });
        s.on("POST", "authorize/create", r -> {
            Order o = order(r, r.i("orders_id"));
            if (!paymentsPaid() || !waiting(o)) return m("state", 0, "fraud_status", false, "msg", "The card payment was declined (payment stand-in); the order stays unpaid.");
            o.thirdId = r.s("dataValue");
            paid(o, "Paid by credit card.");
            return m("state", 201, "token", o.thirdId, "fraud_status", false, "msg", "Payment accepted.");
        });
        s.on("POST", "anet/request.api", r -> {
            // The real Authorize.net API judges each request by its merchant credentials and
            // payment data. Here the single paymentsPaid() switch makes every request type succeed
            // or fail together. Of the body, only which request key it holds is read.
            boolean paid = paymentsPaid();
            Map<String, Object> messages = paid ? m("resultCode", "Ok", "message", List.of(m("code", "I00001", "text", "Successful.")))
                    : m("resultCode", "Error", "message", List.of(m("code", "E00027", "text", "The transaction was unsuccessful (payment stand-in).")));
            Map<String, Object> a = m("messages", messages);
            // Unlike a hosted payment page token, which comes from the gateway, this one is made
            // locally by newToken(). It is empty when payments are set to fail.
            if (r.body.has("getHostedPaymentPageRequest")) a.put("token", paid ? newToken() : "");
            // Authorize.net assigns customer profile ids itself. Here the id is 100000 plus the
            // session's customer id, so the same customer always gets the same id, for example
            // 100042 for customer 42. The payment, shipping and validation lists always stay
            // empty.
            if (r.body.has("createCustomerProfileRequest")) a.putAll(m("customerProfileId", paid ? String.valueOf(100000 + r.session.customerId) : "",
                    "customerPaymentProfileIdList", List.of(), "customerShippingAddressIdList", List.of(), "validationDirectResponseList", List.of()));
            // Only three fields come back, with none of the payment or shipping profiles the
            // gateway would store. When payments are set to fail, the answer carries no profile at
            // all, only the error message.
            if (r.body.has("getCustomerProfileRequest") && paid) a.put("profile", m("profileType", "regular", "customerProfileId", String.valueOf(100000 + r.session.customerId),
                    "merchantCustomerId", String.valueOf(r.session.customerId)));
            r.session = null;   // the gateway's answers carry no store token
            return a;
        });

        // gift card orders
        s.on("POST", "giftcard/buy_v2", r -> {
            Customer c = r.customer();
            JsonArray type = null;
            for (JsonElement e : server.data.getAsJsonArray("gift_cards")) if (e.getAsJsonArray().get(0).getAsInt() == r.i("gift_view_id")) type = e.getAsJsonArray();
            require(type != null, "Please choose a gift card.");
            require(paymentMethodIds(r.session.iso).contains(r.s("payment_method")), "Please choose a payment method.");
            JsonObject bill = server.accounts.address(c, r.i("billing_address_id"));
            require(!r.s("recipient_firstname").isEmpty() && !r.s("recipient_lastname").isEmpty(), "Please enter the recipient's name.");
            require(isEmail(r.s("recipient_email")), "Please enter the recipient's e-mail address.");
            Order o = new Order();
            o.id = nextOrderId++;
            o.customerId = c.id;
            o.isGift = true;
            o.currency = r.session.currency;
            o.paymentMethod = r.s("payment_method");
            o.giftViewId = type.get(0).getAsInt();
            require(r.i("giftcard_total") > 0, "Please enter the amount.");
            // the amount comes in the customer's currency
            o.subtotal = o.total = Catalog.round2(r.i("giftcard_total") / cat.cur(o.currency).get("value").getAsDouble());
            o.recipient = r.s("recipient_firstname") + " " + r.s("recipient_lastname") + " <" + r.s("recipient_email") + ">";
            o.giftMessage = r.s("giftcard_message");
            o.billAddress = o.shipAddress = toOrderAddress(server.accounts.addressJson(c, bill));
            orders.put(o.id, o);
            history(o, "Gift card order placed.");
            return m("status", 100, "order_id", o.id, "order_total", cat.conv(o.currency, o.total));
        });
        s.on("GET", "giftcard/orders", r -> {
            Customer c = r.customer();
            List<Object> list = new ArrayList<>();
            for (Order o : mine(c, 0))
                if (o.isGift) list.add(m("orders_id", o.id, "customer_name", c.name(), "image", r.url("images/giftcard/" + o.giftViewId + ".png"),
                        "recipient_name", o.recipient, "gifts_comm", o.giftMessage, "time_diff", ago(o.date), "orders_status_name", STATUS.get(o.status)));
            return m("orders_list", list);
        });

        // reward points
        s.on("GET", "reward_points_v2", r -> {
            Customer c = r.customer();
            List<Object> earned = c.pointHistory.stream().filter(x -> (int) x.get("point_type") == 1).collect(Collectors.toList());
            List<Object> used = c.pointHistory.stream().filter(x -> (int) x.get("point_type") == 2).collect(Collectors.toList());
            return ok("rewards_balance", m("balance_value", c.points, "balance_expire", c.points > 0 ? LocalDate.now().plusYears(1).toString() : ""),
                    "rewards_history", m("all_trans", c.pointHistory, "earned_trans", earned, "used_trans", used));
        });
        s.on("GET", "reward_points", r -> {
            Customer c = r.customer();
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> x : c.pointHistory)
                list.add(m("expire_date", x.get("expire_date"), "points", (int) x.get("point_type") == 1 ? x.get("points") : -(int) x.get("points"), "reason", x.get("reason"), "trans_date", x.get("trans_date")));
            return m("rewards_balance", c.points, "rewards_history", list);
        });
    }

    // ---------------------------------------------------------------- cart

    List<Line> cart(Req r) {
        return carts.computeIfAbsent(r.session.customerId > 0 ? "c" + r.session.customerId : r.session.guestKey, k -> new ArrayList<>());
    }

    void mergeGuestCart(String guestKey, Customer c) {
        List<Line> guest = carts.remove(guestKey);
        if (guest != null) carts.computeIfAbsent("c" + c.id, k -> new ArrayList<>()).addAll(guest);
    }

    Set<Integer> boughtOrCarted(Customer c) {
        Set<Integer> ids = new HashSet<>();
        for (Line l : carts.getOrDefault("c" + c.id, List.of())) ids.add(l.sku.productId());
        for (Order o : orders.values()) if (o.customerId == c.id) for (Line l : o.lines) ids.add(l.sku.productId());
        return ids;
    }

    private Line line(Sku sku, int comboId, int comboIndex, int qty) {
        Line l = new Line();
        l.sku = sku; l.comboId = comboId; l.comboIndex = comboIndex; l.qty = qty;
        return l;
    }

    /** The SKU a cart row names: product_id is the SKU, parent_product_id its product. A row naming only the product
     *  takes the size its product answer marks selected. */
    private Sku resolve(int productId, int parentId) {
        if (cat.skus.containsKey(productId)) return cat.skus.get(productId);
        if (cat.skus.containsKey(parentId)) return cat.skus.get(parentId);
        if (cat.products.containsKey(productId) || cat.products.containsKey(parentId)) return cat.skuOrDefault(cat.products.containsKey(productId) ? productId : parentId);
        throw new Fail(404, "No product " + productId);
    }

    private void checkStock(Sku sku, int qty) {
        int left = cat.marketable(sku);
        if (left <= 0) throw new Fail(409, cat.skuName(sku) + " is out of stock.");
        if (qty > left) throw new Fail(409, "Only " + left + " of " + cat.skuName(sku) + " left.");
    }

    private static int count(List<Line> cart) { return cart.stream().mapToInt(l -> l.qty).sum(); }

    private double comboOff(int comboId) { return comboId > 0 ? cat.comboDef(comboId).get("discount").getAsDouble() : 0; }

    private Map<String, Object> cartProduct(Req r, Line l) {
        JsonObject p = l.sku.product();
        Map<String, Object> out = m("product_id", l.sku.id(), "parent_product_id", l.sku.productId(), "product_sku", cat.skuCode(l.sku), "product_name", cat.skuName(l.sku),
                "product_image", r.url(Catalog.image(l.sku.productId(), 1)));
        out.putAll(cat.prices(r, p, comboOff(l.comboId)));
        out.putAll(m("qty", l.qty, "selected", l.selected, "is_preorder", p.has("preorder") ? 1 : 0, "selling_data", cat.sellingData(l.sku),
                "combo_id", l.comboId, "combo_index", l.comboIndex, "deals_type", p.has("deals_type") ? p.get("deals_type").getAsInt() : 1));
        return out;
    }

    private Map<String, Object> cartJson(Req r) {
        List<Line> cart = cart(r);
        double retail = 0, save = 0;
        int num = 0;
        List<Object> products = new ArrayList<>(), combos = new ArrayList<>();
        Map<String, List<Line>> groups = new LinkedHashMap<>();
        for (Line l : cart) {
            boolean counts = l.selected && cat.sellable(l.sku);
            if (counts) {
                retail += cat.conv(r, cat.saleUsd(l.sku.product())) * l.qty;
                save += (cat.conv(r, cat.saleUsd(l.sku.product())) - cat.conv(r, Catalog.round2(cat.saleUsd(l.sku.product()) * (1 - comboOff(l.comboId) / 100)))) * l.qty;
            }
            num += l.qty;
            if (l.comboId == 0) products.add(cartProduct(r, l));
            else groups.computeIfAbsent(l.comboId + ":" + l.comboIndex, k -> new ArrayList<>()).add(l);
        }
        for (List<Line> g : groups.values()) {
            Line first = g.get(0);
            boolean sellable = g.stream().allMatch(l -> cat.sellable(l.sku));
            combos.add(m("combo_id", first.comboId, "combo_index", first.comboIndex, "qty", first.qty, "selected", first.selected,
                    "selling_data", m("product_id", 0, "selling_status", sellable ? 1 : 0, "selling_status_text", sellable ? "In stock" : "Out of stock",
                            "marketable_qty", g.stream().mapToInt(l -> cat.marketable(l.sku)).min().orElse(0)),
                    "products", g.stream().map(l -> cartProduct(r, l)).collect(Collectors.toList())));
        }
        retail = Catalog.round2(retail);
        save = Catalog.round2(save);
        return ok("currency_symbol", cat.symbol(r), "retail_price", retail, "retail_price_text", cat.fmt(r, retail), "combo_save", save, "combo_save_text", cat.fmt(r, save),
                "cart_subtotal", Catalog.round2(retail - save), "cart_subtotal_text", cat.fmt(r, retail - save), "cart_sum_num", num,
                "cart_products", products, "cart_combos", combos);
    }

    /** The lines a checkout asks for; with no list, the selected lines of the cart. Each must be in the cart. */
    private List<Line> requested(Req r, List<JsonObject> products) {
        List<Line> cart = cart(r), out = new ArrayList<>();
        if (products.isEmpty()) {
            for (Line l : cart) if (l.selected) out.add(line(l.sku, l.comboId, l.comboIndex, l.qty));
        } else for (JsonObject p : products) {
            Sku sku = resolve(Req.i(p, "product_id"), Req.i(p, "parent_product_id"));
            int combo = Req.i(p, "combo_id"), index = Req.i(p, "combo_index");
            Line inCart = cart.stream().filter(l -> l.sku == sku && l.comboId == combo && (combo == 0 || l.comboIndex == index)).findFirst().orElse(null);
            if (inCart == null) throw new Fail(409, cat.skuName(sku) + " is no longer in the cart.");
            out.add(line(sku, combo, inCart.comboIndex, Req.i(p, "qty") > 0 ? Math.min(Req.i(p, "qty"), inCart.qty) : inCart.qty));
        }
        for (Line l : out) l.unitUsd = Catalog.round2(cat.saleUsd(l.sku.product()) * (1 - comboOff(l.comboId) / 100));
        return out;
    }

    private void removeFromCart(List<Line> cart, List<Line> ordered) {
        for (Line o : ordered)
            for (Line l : new ArrayList<>(cart))
                if (l.sku == o.sku && l.comboId == o.comboId && l.comboIndex == o.comboIndex) {
                    l.qty -= o.qty;
                    if (l.qty <= 0) cart.remove(l);
                }
    }

    // ---------------------------------------------------------------- checkout

    Quote quote(Req r, Customer c, JsonObject in) {
        Quote q = new Quote();
        q.lines.addAll(requested(r, Req.list(in, "products")));
        for (Line l : q.lines) q.subtotal += l.unitUsd * l.qty;
        q.subtotal = Catalog.round2(q.subtotal);
        int shipId = Req.i(in, "shipping_address_id") > 0 ? Req.i(in, "shipping_address_id") : c.defaultAddressId;
        if (c.addresses.containsKey(shipId)) {
            q.shipAddressId = shipId;
            q.shipAddress = server.accounts.addressJson(c, c.addresses.get(shipId));
            q.shipCountry = (int) q.shipAddress.get("country_id");
        }
        int billId = c.addresses.containsKey(Req.i(in, "billing_address_id")) ? Req.i(in, "billing_address_id") : shipId;
        if (c.addresses.containsKey(billId)) { q.billAddressId = billId; q.billAddress = server.accounts.addressJson(c, c.addresses.get(billId)); }
        JsonObject method = null;
        for (JsonElement e : server.data.getAsJsonArray("shipping_methods"))
            if (method == null || e.getAsJsonObject().get("id").getAsString().equals(Req.s(in, "shipping_method"))) method = e.getAsJsonObject();
        q.shippingMethod = method.get("id").getAsString();
        q.shipping = shippingCost(method, q.subtotal);
        List<String> pays = paymentMethodIds(q.shipAddress == null ? r.session.iso : (String) q.shipAddress.get("country_iso_code2"));
        q.paymentMethod = pays.contains(Req.s(in, "payment_method")) ? Req.s(in, "payment_method") : pays.get(0);
        JsonObject coupon = in.has("coupon") && in.get("coupon").isJsonObject() ? in.getAsJsonObject("coupon") : null;
        q.useCoupon = Req.b(coupon, "use_coupon");
        q.couponCode = Req.s(coupon, "coupon_code");
        if (q.useCoupon) {
            JsonObject def = null;
            for (JsonElement e : server.data.getAsJsonArray("coupons")) if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(q.couponCode)) def = e.getAsJsonObject();
            if (def == null) q.couponError = "The coupon code " + q.couponCode + " is not valid.";
            else if (q.subtotal < def.get("min").getAsDouble()) q.couponError = "This coupon needs a subtotal of " + cat.text(r, def.get("min").getAsDouble()) + ".";
            else q.coupon = Catalog.round2(def.has("percent") ? q.subtotal * def.get("percent").getAsDouble() / 100 : Math.min(q.subtotal, def.get("amount").getAsDouble()));
        }
        q.tax = Catalog.round2((q.subtotal - q.coupon) * server.data.get("tax_rate").getAsDouble());
        double due = q.subtotal + q.shipping + q.tax - q.coupon;
        int perUnit = server.data.get("points_per_currency_unit").getAsInt();
        int maxPoints = (int) Math.floor((q.subtotal - q.coupon) * 0.5 * perUnit);
        JsonObject points = in.has("reward_point") && in.get("reward_point").isJsonObject() ? in.getAsJsonObject("reward_point") : null;
        q.points = Math.max(0, Math.min(Req.i(points, "use_point"), Math.min(c.points, maxPoints)));
        q.pointsUsd = Catalog.round2((double) q.points / perUnit);
        due -= q.pointsUsd;
        JsonObject gift = in.has("gift_card") && in.get("gift_card").isJsonObject() ? in.getAsJsonObject("gift_card") : null;
        q.useGift = Req.b(gift, "use_giftcard");
        q.giftCode = Req.s(gift, "giftcard_code");
        q.giftPass = Req.s(gift, "giftcard_pass");
        if (q.useGift) {
            GiftCard g = giftCards.get(q.giftCode.toUpperCase(Locale.ROOT));
            if (g == null || !g.pass.equals(q.giftPass)) q.giftError = "The gift card number or password is wrong.";
            else if (g.balanceUsd <= 0) q.giftError = "This gift card has no balance left.";
            else { q.giftCard = g; q.gift = Catalog.round2(Math.min(g.balanceUsd, due)); }
        }
        q.total = Catalog.round2(Math.max(0, due - q.gift));
        return q;
    }

    private double shippingCost(JsonObject method, double subtotalUsd) {
        return method.has("free_over") && subtotalUsd >= method.get("free_over").getAsDouble() ? 0 : method.get("cost").getAsDouble();
    }

    List<String> paymentMethodIds(String iso) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("payment_methods"))
            if (!e.getAsString().equals("konbini") || "JP".equalsIgnoreCase(iso)) out.add(e.getAsString());
        return out;
    }

    List<Object> paymentMethods(Req r, String iso) {
        Map<String, String> names = Map.of("paypal", "PayPal", "authorizenet", "Credit Card", "konbini", "Konbini");
        return paymentMethodIds(iso).stream().map(id -> (Object) m("id", id, "module", names.getOrDefault(id, id), "image", r.url("images/payment/" + id + ".png"),
                "imgtitle", names.getOrDefault(id, id))).collect(Collectors.toList());
    }

    private Map<String, Object> totalValue(Req r, String code, String title, double usd, double v, int sort) {
        return m("code", code, "total_title", title, "total_text", cat.fmt(r, v), "total_text2", "", "value", v, "value_text", cat.fmt(r, v), "value_usd", usd, "sort_order", sort);
    }

    private static Map<String, Object> addressItem(Map<String, Object> a) {
        if (a == null) return m();
        Map<String, Object> out = m("address_book_id", a.get("address_id"));
        for (String k : List.of("city", "zone_id", "zone_name", "country_id", "country_name", "firstname", "lastname", "postcode", "street_address", "street_address2", "neighborhood", "telephone"))
            out.put(k, a.get(k));
        return out;
    }

    private Map<String, Object> quoteJson(Req r, Customer c, Quote q) {
        List<Object> products = new ArrayList<>(), forOrder = new ArrayList<>(), methods = new ArrayList<>(), extended = new ArrayList<>();
        double weight = 0;
        for (Line l : q.lines) {
            JsonObject p = l.sku.product();
            weight += p.get("weight").getAsDouble() * l.qty;
            products.add(m("image", r.url(Catalog.image(l.sku.productId(), 1)), "msrp_price", cat.conv(r, cat.msrpUsd(p)), "parent_product_id", l.sku.productId(),
                    "price", cat.conv(r, l.unitUsd), "product_id", l.sku.id(), "product_name", cat.skuName(l.sku), "product_sku", cat.skuCode(l.sku), "qty", l.qty,
                    "tax", 0.0, "usd_price", l.unitUsd, "weight", p.get("weight").getAsDouble(), "customed_param", "", "categories_path", List.of(), "products_type", p.has("sizes") ? 2 : 1));
            forOrder.add(m("product_id", l.sku.id(), "parent_product_id", l.sku.productId(), "customed_param", "", "qty", l.qty, "combo_id", l.comboId, "combo_index", l.comboIndex));
        }
        for (JsonElement e : server.data.getAsJsonArray("shipping_methods")) {
            JsonObject sm = e.getAsJsonObject();
            double cost = shippingCost(sm, q.subtotal);
            JsonArray d = sm.getAsJsonArray("days");
            LocalDate ship = LocalDate.now().plusDays(3), d1 = ship.plusDays(d.get(0).getAsInt()), d2 = ship.plusDays(d.get(1).getAsInt());
            String when = "Delivery " + d1 + " to " + d2;
            methods.add(m("id", sm.get("id").getAsString(), "name", sm.get("name").getAsString(), "title", sm.get("name").getAsString() + " " + cat.text(r, cost),
                    "comment", when, "comment_text", when, "cost", cat.conv(r, cost), "cost_text", cat.text(r, cost),
                    "ship_and_deliver_date", m("deliver_date1", d1.toString(), "deliver_date2", d2.toString(), "ship_date1", LocalDate.now().plusDays(1).toString(),
                            "ship_date2", ship.toString(), "text", when)));
        }
        for (JsonElement e : server.data.getAsJsonArray("order_extended_data")) {
            JsonObject x = e.getAsJsonObject();
            if (x.get("country_id").getAsInt() == q.shipCountry)
                extended.add(m("extended_id", x.get("id").getAsInt(), "country_id", q.shipCountry, "extended_data_name", x.get("name").getAsString(),
                        "placeholder_text", x.get("placeholder").getAsString(), "extended_data_description_1", x.get("d1").getAsString(),
                        "extended_data_description_2", x.get("d2").getAsString(), "is_required", x.get("required").getAsBoolean()));
        }
        Map<String, Object> totals = new LinkedHashMap<>();
        double[] cv = shown(r.session.currency, q.lines, q.subtotal, q.shipping, q.coupon, q.pointsUsd, q.gift, q.tax, q.total);
        totals.put("ot_subtotal", totalValue(r, "ot_subtotal", "Subtotal", q.subtotal, cv[0], 1));
        totals.put("ot_shipping", totalValue(r, "ot_shipping", "Shipping", q.shipping, cv[1], 2));
        if (q.coupon > 0) totals.put("ot_coupon", totalValue(r, "ot_coupon", "Coupon " + q.couponCode, -q.coupon, cv[2], 3));
        if (q.pointsUsd > 0) totals.put("ot_reward_points", totalValue(r, "ot_reward_points", "Reward points", -q.pointsUsd, cv[3], 4));
        if (q.gift > 0) totals.put("ot_gift", totalValue(r, "ot_gift", "Gift card", -q.gift, cv[4], 5));
        if (q.tax > 0) totals.put("ot_tax", totalValue(r, "ot_tax", "Tax", q.tax, cv[5], 6));
        totals.put("ot_total", totalValue(r, "ot_total", "Total", q.total, cv[6], 9));
        int perUnit = server.data.get("points_per_currency_unit").getAsInt();
        int earn = (int) Math.floor(q.total * server.data.get("points_per_dollar").getAsDouble());
        return m("cart_products", products, "currency_symbol", cat.symbol(r),
                "coupon", m("use_coupon", q.useCoupon, "enable_coupon", q.coupon > 0, "coupon_code", q.couponCode, "coupon_id", 0, "coupon_value", cat.conv(r, q.coupon), "coupon_error", q.couponError),
                "gift_card", m("use_giftcard", q.useGift, "giftcard_code", q.giftCode, "giftcard_pass", q.giftPass, "use_value", -cv[4], "gifts_id", 0,
                        "gift_error", q.giftError, "enable_gift", q.gift > 0),
                "reward_point", m("enable_point", c.points > 0, "use_point", q.points, "customer_points", c.points,
                        "max_use", Math.min(c.points, (int) Math.floor((q.subtotal - q.coupon) * 0.5 * perUnit)), "reward_discount", cat.conv(r, q.pointsUsd),
                        "reward_discount_usd", q.pointsUsd, "points100_to_currency_value_text", cat.text(r, 100.0 / perUnit)),
                "order_total", totals, "payment_method", q.paymentMethod, "payment_methods", paymentMethods(r, q.shipAddress == null ? r.session.iso : (String) q.shipAddress.get("country_iso_code2")),
                "payment_methods_version", 2, "shipping_address", addressItem(q.shipAddress), "billing_address", addressItem(q.billAddress),
                "shipping_cost", cat.conv(r, q.shipping), "shipping_method", q.shippingMethod, "shipping_methods", methods, "subtotal", cv[0],
                "tax", cat.conv(r, q.tax), "total", cv[6], "total_text", cat.fmt(r, cv[6]), "products_for_create_order", forOrder,
                "order_extended_data", extended, "earn_points_text", "Earn " + earn + " reward points with this order.", "ip", r.ex.getRemoteAddress().getAddress().getHostAddress(),
                "weight", Catalog.round2(weight));
    }

    // ---------------------------------------------------------------- orders

    /** Moves orders along in time: unpaid ones lapse after a day; paid ones ship after 2 minutes and arrive after 5. */
    private void advance(Order o) {
        LocalDateTime now = clock();
        if (o.status == UNPAID && now.isAfter(o.date.plusHours(24))) cancel(o, "Cancelled: not paid within 24 hours.");
        if (o.status == PROCESSING && !o.isGift && now.isAfter(o.paidAt.plusMinutes(2))) {
            o.status = SHIPPED;
            o.trackingNumber = "GV" + o.id + String.format("%04d", o.id * 37 % 10000);
            history(o, "Shipped with tracking number " + o.trackingNumber + ".");
        }
        if (o.status == SHIPPED && now.isAfter(o.paidAt.plusMinutes(5))) { o.status = COMPLETED; history(o, "Delivered."); }
    }

    private Order order(Req r, int id) {
        Customer c = r.customer();
        Order o = orders.get(id);
        if (o == null || o.customerId != c.id) throw new Fail(404, "No order " + id);
        advance(o);
        return o;
    }

    private List<Order> mine(Customer c, int status) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.customerId != c.id) continue;
            advance(o);
            if (status == 0 || o.status == status) out.add(0, o);
        }
        return out;
    }

    private Map<String, Object> counts(Customer c) {
        List<Order> all = mine(c, 0);
        return m("all_qty", all.size(), "unpaid_qty", all.stream().filter(o -> o.status == UNPAID).count(), "process_qty", all.stream().filter(o -> o.status == PROCESSING).count(),
                "shipped_qty", all.stream().filter(o -> o.status == SHIPPED).count(), "completed_qty", all.stream().filter(o -> o.status == COMPLETED).count(),
                "canceled_qty", all.stream().filter(o -> o.status == CANCELED).count(),
                "no_review_qty", all.stream().filter(o -> o.status == COMPLETED && o.lines.stream().anyMatch(l -> l.reviewId == 0)).count(),
                "pending_review_qty", all.stream().filter(o -> o.status == SHIPPED || o.status == COMPLETED).flatMap(o -> o.lines.stream()).filter(l -> l.reviewId == 0).count());
    }

    private boolean waiting(Order o) { return o.status == UNPAID && o.total > 0; }

    /** An order's or a quote's total lines in its currency, as its pages show them: subtotal, shipping, -coupon, -reward points,
     *  -gift card, tax, total. Each line is converted and rounded alone; the subtotal is the sum of the products' converted prices
     *  (as the cart's is) and the total the sum of the lines, a gift card that pays the whole order paying the whole converted sum. */
    private double[] shown(String code, List<Line> lines, double subtotal, double shipping, double coupon, double points, double gift, double tax, double total) {
        double sub = lines.isEmpty() ? cat.conv(code, subtotal) : Catalog.round2(lines.stream().mapToDouble(l -> cat.conv(code, l.unitUsd) * l.qty).sum());
        double[] out = {sub, cat.conv(code, shipping), -cat.conv(code, coupon), -cat.conv(code, points), -cat.conv(code, gift), cat.conv(code, tax), 0};
        double due = Catalog.round2(out[0] + out[1] + out[2] + out[3] + out[5]);
        if (gift > 0 && total <= 0) out[4] = -due;
        out[6] = Catalog.round2(due + out[4]);
        return out;
    }

    private double[] shown(Order o) { return shown(o.currency, o.lines, o.subtotal, o.shipping, o.coupon, o.points, o.gift, o.tax, o.total); }

    private String amount(Order o) { return String.valueOf(shown(o)[6]); }

    private String totalText(Order o) { return cat.fmt(o.currency, shown(o)[6]); }

    private String money(Order o, double usd) { return cat.fmt(o.currency, cat.conv(o.currency, usd)); }

    private String countryIso(Order o) { return o.shipAddress == null ? "US" : (String) o.shipAddress.getOrDefault("countries_code", "US"); }

    private List<Object> productItems(Req r, Order o) {
        List<Object> out = new ArrayList<>();
        if (o.isGift) out.add(m("product_id", 0, "parent_product_id", 0, "product_name", "Gift card " + money(o, o.total), "product_sku", "GIFTCARD-" + o.giftViewId,
                "product_comment", "", "qty", 1, "product_image", r.url("images/giftcard/" + o.giftViewId + ".png"), "deals_type", 1));
        for (Line l : o.lines)
            out.add(m("product_id", l.sku.id(), "parent_product_id", l.sku.productId(), "product_name", cat.skuName(l.sku), "product_sku", cat.skuCode(l.sku),
                    "product_comment", "", "qty", l.qty, "product_image", r.url(Catalog.image(l.sku.productId(), 1)),
                    "deals_type", l.sku.product().has("deals_type") ? l.sku.product().get("deals_type").getAsInt() : 1));
        return out;
    }

    private List<Object> listItems(Req r, List<Order> list) {
        List<Object> out = new ArrayList<>();
        for (Order o : list)
            out.add(m("order_id", o.id, "order_date", o.date.format(DATE), "order_status", o.status, "order_status_text", STATUS.get(o.status),
                    "order_receipt_status", o.receipt, "review_status", !o.lines.isEmpty() && o.lines.stream().allMatch(l -> l.reviewId > 0) ? 1 : 0,
                    "order_total", amount(o), "order_total_text", totalText(o), "order_products", productItems(r, o),
                    "items", o.isGift ? 1 : o.lines.stream().mapToInt(l -> l.qty).sum(), "time_left", waiting(o) ? secondsLeft(o) : 0,
                    "waiting_payment", waiting(o), "order_payment_method", o.paymentMethod));
        return out;
    }

    private int secondsLeft(Order o) { return (int) Math.max(0, Duration.between(LocalDateTime.now(), o.date.plusHours(24)).getSeconds()); }

    static Map<String, Object> orderAddress(String first, String last, String street, String street2, String city, String state, String stateCode,
                                            String country, String countryCode, String postcode, String telephone) {
        return m("first_name", first, "last_name", last, "name", (first + " " + last).trim(), "street_address", street, "street_address2", street2,
                "neighborhood", "", "city", city, "state", state, "state_code", stateCode, "country", country, "countries_code", countryCode,
                "postcode", postcode, "telephone", telephone);
    }

    private static Map<String, Object> toOrderAddress(Map<String, Object> a) {
        Map<String, Object> out = orderAddress((String) a.get("firstname"), (String) a.get("lastname"), (String) a.get("street_address"), (String) a.get("street_address2"),
                (String) a.get("city"), (String) a.get("zone_name"), (String) a.get("zone_code"), (String) a.get("country_name"), (String) a.get("country_iso_code2"),
                (String) a.get("postcode"), (String) a.get("telephone"));
        out.put("neighborhood", a.get("neighborhood"));
        return out;
    }

    private Map<String, Object> detail(Req r, Order o) {
        List<Object> products = new ArrayList<>(), totals = new ArrayList<>(), extended = new ArrayList<>();
        if (o.isGift) products.add(m("product_id", 0, "parent_id", 0, "product_name", "Gift card for " + o.recipient, "product_sku", "GIFTCARD-" + o.giftViewId,
                "product_image", r.url("images/giftcard/" + o.giftViewId + ".png"), "qty", 1, "price", cat.conv(o.currency, o.total), "price_text", money(o, o.total), "deals_type", 1));
        for (Line l : o.lines)
            products.add(m("product_id", l.sku.id(), "parent_id", l.sku.productId(), "product_name", cat.skuName(l.sku), "product_sku", cat.skuCode(l.sku),
                    "product_image", r.url(Catalog.image(l.sku.productId(), 1)), "qty", l.qty, "price", cat.conv(o.currency, l.unitUsd), "price_text", money(o, l.unitUsd),
                    "deals_type", l.sku.product().has("deals_type") ? l.sku.product().get("deals_type").getAsInt() : 1));
        String[][] rows = {{"ot_subtotal", "Subtotal"}, {"ot_shipping", "Shipping"}, {"ot_coupon", "Coupon"}, {"ot_reward_points", "Reward points"}, {"ot_gift", "Gift card"}, {"ot_tax", "Tax"}, {"ot_total", "Total"}};
        double[] values = {o.subtotal, o.shipping, -o.coupon, -o.points, -o.gift, o.tax, o.total}, shown = shown(o);
        for (int i = 0; i < rows.length; i++)
            if (values[i] != 0 || i == 0 || i == 1 || i == rows.length - 1)
                totals.add(m("code", rows[i][0], "text", cat.fmt("USD", values[i]), "title", rows[i][1], "value", values[i],
                        "currency_value", shown[i], "currency_value_text", cat.fmt(o.currency, shown[i])));
        for (JsonElement e : server.data.getAsJsonArray("order_extended_data")) {
            JsonObject x = e.getAsJsonObject();
            if (o.extended.containsKey(x.get("id").getAsInt()))
                extended.add(m("order_id", o.id, "extended_id", x.get("id").getAsInt(), "extended_data_name", x.get("name").getAsString(), "extended_data_value", o.extended.get(x.get("id").getAsInt())));
        }
        Customer c = server.accounts.customers.get(o.customerId);
        return m("allow_cancel", o.status == UNPAID, "currency", o.currency, "currency_symbol", cat.symbol(o.currency), "order_comment", o.comment,
                "order_date", o.date.format(DATE), "order_id", o.id, "order_products", products, "order_status_history", o.history, "order_total", totals,
                "payment_method", o.paymentMethod, "shipping_address", o.shipAddress == null ? m() : o.shipAddress, "billing_address", o.billAddress == null ? m() : o.billAddress,
                "total", shown[6], "total_text", cat.fmt(o.currency, shown[6]), "waiting_payment", waiting(o),
                "customer_info", m("customer_id", o.customerId, "authorize_customer_profile_id", c == null ? "" : c.authorizeProfileId),
                "orders_status", o.status, "orders_status_text", STATUS.get(o.status), "order_receipt_status", o.receipt, "time_left", waiting(o) ? secondsLeft(o) : 0,
                "shipping_method_1", shippingName(o.shippingMethod), "shipping_method_2", shippingDates(o), "show_order_logistics", o.status == SHIPPED || o.status == COMPLETED,
                "order_extended_data", extended);
    }

    private String shippingName(String id) {
        for (JsonElement e : server.data.getAsJsonArray("shipping_methods")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject().get("name").getAsString();
        return id;
    }

    private String shippingDates(Order o) {
        for (JsonElement e : server.data.getAsJsonArray("shipping_methods"))
            if (e.getAsJsonObject().get("id").getAsString().equals(o.shippingMethod)) {
                JsonArray d = e.getAsJsonObject().getAsJsonArray("days");
                LocalDate from = (o.paidAt == null ? LocalDateTime.now() : o.paidAt).toLocalDate().plusDays(3);
                return "Delivery " + from.plusDays(d.get(0).getAsInt()) + " to " + from.plusDays(d.get(1).getAsInt());
            }
        return "";
    }

    private void history(Order o, String comment) {
        o.history.add(m("comment", comment, "status", STATUS.get(o.status), "status_time", now()));
    }

    private void paid(Order o, String how) {
        o.status = o.isGift ? COMPLETED : PROCESSING;
        o.receipt = o.isGift ? 1 : 0;
        o.paidAt = LocalDateTime.now();
        history(o, how);
        Customer c = server.accounts.customers.get(o.customerId);
        int points = (int) Math.floor(o.total * server.data.get("points_per_dollar").getAsDouble());
        server.accounts.addPoints(c, points, "Order #" + o.id);
        c.experience += (int) Math.round(o.total);
        server.accounts.updateGrade(c);
        server.accounts.addMessage(c, "Payment received for order #" + o.id, how);
        if (o.isGift) {
            GiftCard g = new GiftCard();
            g.code = "GC" + (100000 + RANDOM.nextInt(900000));
            g.pass = String.format("%06d", RANDOM.nextInt(1_000_000));
            g.balanceUsd = o.subtotal;
            giftCards.put(g.code, g);
            log("gift card " + g.code + " (password " + g.pass + ", " + o.subtotal + " USD) issued for order " + o.id + " to " + o.recipient);
        }
        log("order " + o.id + " paid: " + how);
    }

    private void cancel(Order o, String why) {
        o.status = CANCELED;
        for (Line l : o.lines) cat.take(l.sku, -l.qty);
        Customer c = server.accounts.customers.get(o.customerId);
        if (o.pointsUsed > 0) server.accounts.addPoints(c, o.pointsUsed, "Returned from cancelled order #" + o.id);
        GiftCard g = giftCards.get(o.giftCode);
        if (g != null) g.balanceUsd = Catalog.round2(g.balanceUsd + o.gift);
        history(o, why);
    }

    private Map<String, Object> reviewItem(Req r, Order o, Line l) {
        Map<String, Object> v = cat.reviews.stream().filter(x -> (int) x.get("review_id") == l.reviewId && l.reviewId > 0).findFirst().orElse(null);
        return m("order_id", o.id, "order_date", o.date.format(DATE), "product_id", l.sku.id(), "parent_product_id", l.sku.productId(), "product_name", cat.skuName(l.sku),
                "product_sku", cat.skuCode(l.sku), "product_image", r.url(Catalog.image(l.sku.productId(), 1)), "review_id", l.reviewId,
                "review_rating", v == null ? 0 : (int) (double) v.get("review_rate"), "review_text", v == null ? "" : v.get("review_comment"),
                "review_status", v == null ? 1 : 2, "review_status_text", v == null ? "Waiting for review" : "Reviewed",
                "review_photos", v == null ? List.of() : ((List<?>) v.get("review_images")).stream().map(x -> r.url((String) x)).collect(Collectors.toList()));
    }

    /** Review rows of received orders: status 1 waiting for a review, 2 reviewed. */
    private List<Object> reviewItems(Req r, Customer c, int status) {
        List<Object> out = new ArrayList<>();
        for (Order o : mine(c, 0))
            if (o.status == SHIPPED || o.status == COMPLETED)
                for (Line l : o.lines) if ((l.reviewId == 0) == (status == 1)) out.add(reviewItem(r, o, l));
        return out;
    }

    // ---------------------------------------------------------------- pay codes

    /** The payment page's settings, encrypted as the app's AESCryptUtil expects; stand-in values, no real credentials. */
    private String payCode(Order o) {
        if (!waiting(o)) return "";
        return switch (o.paymentMethod) {
            case "authorizenet" -> encrypt("standin-login-id,standin-client-key");
            case "paypal" -> encrypt("standin-paypal-client-id," + o.currency);
            default -> "";
        };
    }

    static String encrypt(String text) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static String decrypt(String text) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) { throw new Fail(400, "The payment data cannot be read."); }
    }
}
