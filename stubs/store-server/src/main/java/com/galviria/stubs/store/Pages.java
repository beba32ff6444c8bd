// Part of the store-server replacement: a stand-in for the unreachable store backend.
// Image uploads, placeholder images (plain solid PNGs made at run time), and the plain web pages the app
// opens at its fixed addresses: information pages, membership and referral pages, password reset and the
// payment stand-in pages (Authorize.net accept page, Konbini slip) that never take money.
package com.galviria.stubs.store;

import com.galviria.stubs.store.Accounts.Customer;
import com.galviria.stubs.store.StoreServer.*;
import com.google.gson.*;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.*;

import static com.galviria.stubs.store.StoreServer.*;

class Pages {
    final StoreServer server;
    final Map<String, Raw> images = new HashMap<>();
    int nextUpload = 1;

    Pages(StoreServer s) {
        server = s;
        s.on("POST", "apt/upload-avatar-img.php", r -> upload(r, "avatar"));
        s.on("POST", "apt/upload-review-img.php", r -> upload(r, "review"));
    }

    /** Serves a path no route claims: images and web pages; null when there is none. */
    Object serve(Req r) throws IOException {
        if (r.path.startsWith("images/") && r.method.equals("GET")) return image(r.path);
        if (!r.method.equals("GET") && !(r.method.equals("POST") && r.path.equals("password_forgotten.php"))) return null;
        String lan = r.query.getOrDefault("lan", "1");
        return switch (r.path) {
            case "customer-service-app.php" -> {
                JsonArray page = server.data.getAsJsonObject("info_pages").getAsJsonArray(r.query.getOrDefault("v_cid", ""));
                if (page == null) throw new Fail(404, "No information page " + r.query.get("v_cid"));
                yield html(page.get(0).getAsString(), "<p>" + esc(page.get(1).getAsString()) + "</p>");
            }
            case "membership-program-app.php" -> {
                StringBuilder b = new StringBuilder("<p>Join for free and climb the grades as you shop: every dollar you spend counts as one experience point.</p><table>");
                JsonArray g = server.data.getAsJsonArray("membership_grades");
                for (int i = 1; i < g.size(); i++) b.append("<tr><td>Grade ").append(i).append("</td><td>from ").append(g.get(i).getAsJsonArray().get(1).getAsInt()).append(" points</td></tr>");
                b.append("</table><button onclick=\"window.Android&&Android.joinMembership()\">Join the membership programme</button>")
                        .append("<p><a href=\"#\" onclick=\"window.Android&&Android.toReferPage();return false\">Refer a friend</a></p>");
                yield html("Membership programme", b.toString());
            }
            case "membership-profile-app.php" -> {
                int grade = r.qi("customer_grade", 0);
                yield html("Grade " + grade, grade == 0 ? "<p>You are not a member yet.</p>"
                        : "<p>You are a member of grade " + grade + ". Every paid dollar earns " + server.data.get("points_per_dollar").getAsInt() +
                        " reward point and one experience point.</p>");
            }
            case "share-earn-policy-app.php" -> {
                String code = r.query.keySet().stream().filter(k -> !k.equals("lan") && !k.equals("client")).findFirst().orElse("");
                yield html("Refer a friend", "<p>Join to get a referral code that you can share with your friends.</p>" + (code.isEmpty() ? "" : "<p>Your code: <b>" + esc(code) + "</b></p>") +
                        "<button onclick=\"window.Android&&Android.joinRefer()\">Join the referral programme</button>" +
                        "<p><a href=\"#\" onclick=\"window.Android&&Android.toMembershipPage();return false\">Membership programme</a></p>");
            }
            case "password_forgotten.php" -> passwordForgotten(r);
            // Unlike the Authorize.net Accept page, which turns the card fields into a payment
            // nonce issued by the gateway, pay() here ignores the three inputs and hands the app
            // the Accept descriptor with a value built from the current time. No card data leaves
            // the page, and the Cancel button reports a failure without any gateway call.
            case "html/authorize/authorizenet_accept.html" -> html("Card payment",
                    "<p>Payment stand-in: no card is charged here and the order stays unpaid.</p>" +
                    "<p id=\"s\">Loading…</p><input placeholder=\"Card number\"><input placeholder=\"MM/YY\"><input placeholder=\"CVV\">" +
                    "<button onclick=\"pay()\">Pay</button> <button onclick=\"window.Android&&Android.paymentFailure()\">Cancel</button>" +
                    "<script>var info={};function setData(j){try{info=typeof j==='string'?JSON.parse(j):j}catch(e){}" +
                    "document.getElementById('s').textContent='Ready';if(window.Android)Android.closeLoading()}" +
                    "function pay(){if(window.Android)Android.submitOrder(JSON.stringify({dataDescriptor:'COMMON.ACCEPT.INAPP.PAYMENT',dataValue:'standin-'+Date.now()}))}" +
                    "setTimeout(function(){if(window.Android)Android.closeLoading()},3000)</script>");
            case "konbini/slip" -> {
                Shop.Order o = server.shop.orders.get(r.qi("order_id", 0));
                if (o == null) throw new Fail(404, "No order " + r.query.get("order_id"));
                yield html("Konbini payment", "<p>Order #" + o.id + ": " + server.catalog.fmt(o.currency, server.catalog.conv(o.currency, o.total)) + "</p><p>Status: " +
                        Shop.STATUS.get(o.status) + "</p><p>Payment stand-in: no konbini payment number is issued, so the order stays unpaid.</p>");
            }
            default -> null;
        };
    }

    private Object passwordForgotten(Req r) {
        String email = r.s("email").toLowerCase(Locale.ROOT), form;
        if (r.method.equals("POST") && r.s("verification_code").isEmpty()) {
            Customer c = server.accounts.byEmail(email);
            if (c != null) {
                String code = String.format("%06d", RANDOM.nextInt(1_000_000));
                server.accounts.codes.put(c.email, code);
                log("verification code for " + c.email + " (password reset page): " + code);
            }
            form = "<p>If " + esc(email) + " has an account, a code was sent to it.</p><form method=\"post\"><input type=\"hidden\" name=\"email\" value=\"" + esc(email) +
                    "\"><input name=\"verification_code\" placeholder=\"Code\"><input type=\"password\" name=\"password\" placeholder=\"New password\"><button>Reset password</button></form>";
        } else if (r.method.equals("POST")) {
            Customer c = server.accounts.byEmail(email);
            String code = server.accounts.codes.get(email);
            boolean okay = c != null && code != null && code.equals(r.s("verification_code")) && r.s("password").length() >= 8;
            if (okay) { c.password = r.s("password"); server.accounts.codes.remove(email); }
            form = okay ? "<p>Your password was changed. You can log in in the app now.</p>" : "<p>The code is wrong or the password is shorter than 8 characters.</p><p><a href=\"password_forgotten.php\">Try again</a></p>";
        } else form = "<form method=\"post\"><input name=\"email\" placeholder=\"E-mail address\"><button>Send code</button></form>";
        return html("Forgotten password", form);
    }

    private Object upload(Req r, String kind) {
        r.customer();
        String data = r.s("imageFile");
        int comma = data.indexOf("base64,");
        if (comma >= 0) data = data.substring(comma + 7);
        byte[] bytes;
        try { bytes = Base64.getMimeDecoder().decode(data); } catch (IllegalArgumentException e) { throw new Fail(400, "The image is not valid Base64."); }
        String type = bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' ? "image/png" : bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8 ? "image/jpeg"
                : bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' ? "image/gif" : bytes.length > 11 && bytes[8] == 'W' && bytes[9] == 'E' ? "image/webp" : null;
        if (type == null) throw new Fail(400, "The upload is not a PNG, JPEG, GIF or WebP image.");
        // The app names an upload later by the file name it sent (imgName), so the image is kept under that name.
        String name = r.s("imgName").replaceAll("[^A-Za-z0-9._-]", "");
        String path = "images/upload/" + kind + "/" + (name.isEmpty() ? (nextUpload++) + "." + type.substring(6) : name);
        images.put(path, new Raw(type, bytes));
        return m("status", 100, "file_url", r.url(path));
    }

    /** An uploaded image, or a plain solid placeholder whose colour follows from the path. */
    private Raw image(String path) throws IOException {
        Raw known = images.get(path);
        if (known != null) return known;
        System.setProperty("java.awt.headless", "true");
        // A pre-order tab's art fills its 3:1 tab, dark enough for the white title drawn over it.
        boolean tab = path.startsWith("images/banner/preorders");
        BufferedImage img = new BufferedImage(tab ? 288 : 96, 96, BufferedImage.TYPE_INT_RGB);
        Color c = path.contains("avatar") ? new Color(0xB0BEC5) : Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.35f, tab ? 0.45f : 0.9f);
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        Raw raw = new Raw("image/png", out.toByteArray());
        images.put(path, raw);
        return raw;
    }

    private static Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) +
                "</title><style>body{font-family:sans-serif;margin:16px;color:#222}button{background:#e91e63;color:#fff;border:0;border-radius:18px;padding:8px 18px;margin:6px 0}" +
                "input{display:block;margin:6px 0;padding:6px;width:90%}td{padding:4px 12px 4px 0}</style></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
        return new Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
