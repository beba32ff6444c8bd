// Part of the store-server replacement: a stand-in for the unreachable store backend.
// Sessions, locations, languages, currencies, accounts, addresses, messages, membership and referrals.
package com.galviria.stubs.store;

import com.galviria.stubs.store.StoreServer.*;
import com.google.gson.*;

import java.nio.charset.StandardCharsets;
import java.util.*;

import static com.galviria.stubs.store.StoreServer.*;

class Accounts {
    static class Customer {
        int id, grade, experience, points, defaultAddressId;
        String email, password = "", nickname = "", firstname = "", lastname = "", idno = "", dob = "", telephone = "",
                avatar = "", refererCode = "", firebaseToken = "", authorizeProfileId = "", googleId = "";
        boolean verified, newsletter, closed;
        final Map<Integer, JsonObject> addresses = new LinkedHashMap<>();
        final Set<Integer> favorites = new LinkedHashSet<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        final List<Map<String, Object>> pointHistory = new ArrayList<>();

        String name() {
            String n = (firstname + " " + lastname).trim();
            return n.isEmpty() ? (nickname.isEmpty() ? email.substring(0, email.indexOf('@')) : nickname) : n;
        }
    }

    final StoreServer server;
    final Map<Integer, Customer> customers = new HashMap<>();
    final Map<String, Integer> byEmail = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    int nextCustomerId = 1, nextAddressId = 1, nextMessageId = 1;

    Accounts(StoreServer s) {
        server = s;
        // location, language, currency, token
        s.on("PUT", "location/set/iso_code_2", r -> {
            JsonObject country = countryByIso(r.s("location_iso_code_2"));
            Session ss = s.refresh(r);
            ss.locationId = country.get("id").getAsInt();
            ss.iso = country.get("iso").getAsString();
            ss.currency = country.get("currency").getAsString();
            ss.language = languageByCode(r.s("language_code"));
            return locationAnswer(ss);
        });
        s.on("PUT", "location/set", r -> {
            JsonObject country = country(r.i("location_id"));
            if (country == null) throw new Fail(400, "Unknown location " + r.i("location_id"));
            int lang = r.i("language_id") > 0 ? r.i("language_id") : r.i("language");
            Session ss = s.refresh(r);
            ss.locationId = country.get("id").getAsInt();
            ss.iso = country.get("iso").getAsString();
            if (lang > 0) ss.language = checkLanguage(lang);
            ss.currency = s.catalog.currency(r.s("currency")) != null ? r.s("currency") : country.get("currency").getAsString();
            return locationAnswer(ss);
        });
        s.on("GET", "token", r -> m("token", r.session.token, "currency", r.session.currency, "language", r.session.language, "themes", ""));
        s.on("GET", "languages", r -> m("languages", languages()));
        s.on("POST", "language/set", r -> {
            int lang = checkLanguage(r.i("language"));
            Session ss = s.refresh(r);
            ss.language = lang;
            return ok("currency", ss.currency, "language", lang, "themes", "", "location_id", ss.locationId, "location_iso_code_2", ss.iso, "token", ss.token);
        });
        s.on("GET", "currencies", r -> m("currencies", currencies(), "currency", r.session.currency));
        s.on("PUT", "currency", r -> {
            JsonObject c = s.catalog.currency(r.s("currency"));
            if (c == null) throw new Fail(400, "Unknown currency " + r.s("currency"));
            Session ss = s.refresh(r);
            ss.currency = r.s("currency");
            return m("currencies", currencies(), "currency", ss.currency, "currency_value", c.get("value").getAsString(), "token", ss.token);
        });
        s.on("GET", "countries", r -> ok("countries_list", countries()));
        s.on("GET", "country/{}/zones", r -> {
            JsonObject c = country(r.arg(0));
            if (c == null) throw new Fail(404, "Unknown country " + r.arg(0));
            List<Object> zones = new ArrayList<>();
            for (JsonElement z : c.getAsJsonArray("zones")) {
                JsonArray a = z.getAsJsonArray();
                zones.add(m("zones_id", a.get(0).getAsInt(), "countries_id", r.arg(0), "zones_code", a.get(1).getAsString(), "zones_name", a.get(2).getAsString()));
            }
            return ok("zones_list", zones);
        });
        s.on("GET", "base_list_data", r -> ok("countries", countries(), "languages", languages(), "currencies", currencies()));
        s.on("PUT", "check/version_v2", r -> {
            String v = r.s("client_version");
            return m("check_availabed", true, "new_version", !v.isEmpty() && compareVersions(v, "2.14.3") < 0, "last_version", "2.14.3", "min_version", "2.0.0");
        });

        // register, log in, log off
        s.on("POST", "customer/register_v2", r -> {
            String email = r.s("email").toLowerCase(Locale.ROOT), pw = r.s("password");
            require(isEmail(email), "Please enter a valid e-mail address.");
            require(pw.length() >= 8, "The password needs at least 8 characters.");
            require(pw.equals(r.s("password_repeat")), "The passwords do not match.");
            if (byEmail.containsKey(email)) throw new Fail(409, "This e-mail address is already registered.");
            Customer c = create(email);
            c.password = pw;
            return loginAnswer(r, c, false);
        });
        s.on("PUT", "customer/login_v2", r -> {
            Customer c = byEmail(r.s("email"));
            if (c == null || c.password.isEmpty() || !c.password.equals(r.s("password"))) throw new Fail(401, "Wrong e-mail address or password.");
            return loginAnswer(r, c, true);
        });
        s.on("PUT", "customer/logoff_v2", r -> {
            int id = r.session.customerId;
            r.session.customerId = 0;
            Session ss = s.refresh(r);
            ss.guestKey = "g" + ss.token;
            return m("customer_id", id, "logoff_time", now(), "token", ss.token);
        });
        s.on("POST", "customer/gglogin_v2", r -> {
            String idToken = r.s("id_token");
            require(!idToken.isEmpty(), "Google sign-in gave no ID token.");
            String email = "", name = "", sub = idToken;
            String[] parts = idToken.split("\\.");
            if (parts.length == 3) {   // a JWT: read its claims (the stand-in signs nothing, so nothing is checked)
                JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                email = Req.s(claims, "email"); name = Req.s(claims, "name"); sub = Req.s(claims, "sub").isEmpty() ? email : Req.s(claims, "sub");
            } else if (isEmail(idToken)) email = idToken;
            if (email.isEmpty()) email = "google-" + Integer.toHexString(sub.hashCode()) + "@google.example";
            Customer c = byEmail(email);
            if (c == null) {
                c = create(email.toLowerCase(Locale.ROOT));
                c.nickname = name;
            }
            c.googleId = sub;
            c.verified = true;
            return loginAnswer(r, c, true);
        });
        s.on("PUT", "customer/fblogin_v2", r -> {
            String email = r.s("user_email").isEmpty() ? "fb-" + r.s("user_id") + "@facebook.example" : r.s("user_email");
            require(isEmail(email) && !r.s("user_id").isEmpty() || isEmail(r.s("user_email")), "Facebook login gave no user.");
            Customer c = byEmail(email);
            if (c == null) {
                c = create(email.toLowerCase(Locale.ROOT));
                c.firstname = r.s("user_first_name"); c.lastname = r.s("user_last_name");
                c.verified = true;
            }
            return loginAnswer(r, c, true);
        });
        s.on("POST", "customer/email_is_exist", r -> {
            String email = r.s("email");
            if (!isEmail(email)) return m("status", 0, "check_result", 0, "is_verified", false, "message", "Please enter a valid e-mail address.");
            Customer c = byEmail(email);
            return ok("check_result", c == null ? 0 : 1, "is_verified", c != null && c.verified, "message", "");
        });
        s.on("POST", "customer/send_verification_code_to_email", r -> {
            String email = r.s("email").toLowerCase(Locale.ROOT);
            if (!isEmail(email)) return m("status", 0, "sent_successful", false, "message", "Please enter a valid e-mail address.");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            codes.put(email, code);
            // No mail leaves this stub. The code is only written to its log, although the answer
            // below tells the app that a code was sent to the address.
            log("verification code for " + email + " (type " + r.i("type") + "): " + code);
            return ok("sent_successful", true, "message", "A verification code was sent to " + email + ".");
        });
        s.on("POST", "customer/register_with_verification_code", r -> {
            String email = useCode(r);
            if (byEmail.containsKey(email)) throw new Fail(409, "This e-mail address is already registered.");
            Customer c = create(email);
            c.verified = true;
            return loginAnswer(r, c, false);
        });
        s.on("POST", "customer/login_with_verification_code", r -> {
            String email = useCode(r);
            Customer c = byEmail(email);
            if (c == null) throw new Fail(404, "No account uses this e-mail address.");
            c.verified = true;
            return loginAnswer(r, c, true);
        });
        s.on("POST", "customer/verify_reset_password", r -> m("status", 100, "verify_result", codeMatches(r)));
        s.on("POST", "customer/reset_password_with_verification_code", r -> {
            Customer c = byEmail(r.s("email"));
            boolean okay = c != null && codeMatches(r) && r.s("password").length() >= 8;
            if (okay) {
                codes.remove(c.email);
                c.password = r.s("password");
                c.verified = true;
                log("password reset for " + c.email);
            }
            return m("status", 100, "reset_result", okay);
        });
        s.on("POST", "customer/verify_email_with_verification_code", r -> {
            Customer c = r.customer();
            boolean okay = c.email.equalsIgnoreCase(r.s("email")) && codeMatches(r);
            if (okay) { c.verified = true; codes.remove(c.email); }
            return ok("verify_result", okay, "token", okay ? s.refresh(r).token : r.session.token);
        });
        s.on("POST", "customer/update_customer_register_info", r -> {
            Customer c = r.customer();
            if (!r.s("customer_birthday").isEmpty()) c.dob = r.s("customer_birthday");
            c.newsletter = r.b("newsletter");
            return m("status", 100);
        });
        s.on("GET", "customer/get_account_security_data", r -> {
            Customer c = r.customer();
            return ok("is_verified", c.verified, "newsletter", c.newsletter);
        });
        s.on("POST", "customer/update_customer_newsletter", r -> {
            Customer c = r.customer();
            c.newsletter = r.b("newsletter");
            return ok("newsletter", c.newsletter, "token", s.refresh(r).token);
        });
        s.on("PUT", "customer/close_account", r -> {
            Customer c = r.customer();
            c.closed = true;
            byEmail.remove(c.email);
            r.session.customerId = 0;
            Session ss = s.refresh(r);
            ss.guestKey = "g" + ss.token;
            log("account " + c.id + " (" + c.email + ") closed");
            return ok("token", ss.token);
        });
        s.on("POST", "customer/refresh_firebase_token", r -> {
            Customer c = r.customerOrNull();
            if (c != null) c.firebaseToken = r.s("firebase_token");
            return ok("message", "");
        });

        // profile
        s.on("GET", "customer/get_profile", r -> {
            // A guest has no profile: status 0, which the app's start (Splash) reads as nothing to load.
            Customer c = r.customerOrNull();
            if (c == null) return m("status", 0);
            return ok("customer_firstname", c.firstname, "customer_lastname", c.lastname, "customer_idno", c.idno, "customer_dob", c.dob,
                    "customer_telephone", c.telephone, "customer_avatar", c.avatar.isEmpty() ? r.url("images/app/avatar/default_avatar.png") : r.url(c.avatar),
                    "customer_grade", c.grade, "referer_code", c.refererCode);
        });
        s.on("PUT", "customer/update_profile", r -> {
            Customer c = r.customer();
            String dob = r.s("customer_dob");
            require(dob.isEmpty() || dob.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*|\\d{1,2}/\\d{1,2}/\\d{4}"), "Please enter the birthday as yyyy-mm-dd.");
            c.firstname = r.s("customer_firstname"); c.lastname = r.s("customer_lastname"); c.idno = r.s("customer_idno");
            c.dob = dob; c.telephone = r.s("customer_telephone");
            String avatar = r.s("customer_avatar");
            if (!avatar.isEmpty()) c.avatar = avatar.contains("/") ? localPath(r, avatar) : "images/upload/avatar/" + avatar;
            return ok("response_text", "Profile saved.", "customer_avatar", c.avatar.isEmpty() ? "" : r.url(c.avatar));
        });
        s.on("PUT", "customer/nickname", r -> {
            Customer c = r.customer();
            String nick = r.s("nickname");
            require(!nick.isEmpty() && nick.length() <= 32, "The nickname needs 1 to 32 characters.");
            c.nickname = nick;
            return m("nickname", nick, "token", r.session.token);
        });

        // addresses
        s.on("GET", "address/list", r -> {
            Customer c = r.customer();
            List<Object> list = new ArrayList<>();
            for (JsonObject a : c.addresses.values()) list.add(addressJson(c, a));
            return ok("address_list", list);
        });
        s.on("GET", "address/detail/{}", r -> addressJson(r.customer(), address(r.customer(), r.arg(0))));
        s.on("POST", "address/create", r -> {
            Customer c = r.customer();
            JsonObject a = checkedAddress(r.body);
            int id = nextAddressId++;
            a.addProperty("address_id", id);
            c.addresses.put(id, a);
            if (r.b("is_default") || c.defaultAddressId == 0) c.defaultAddressId = id;
            return ok("address_id", id, "message", "Address saved.");
        });
        s.on("PUT", "address/update", r -> {
            Customer c = r.customer();
            int id = r.i("address_id");
            address(c, id);
            JsonObject a = checkedAddress(r.body);
            a.addProperty("address_id", id);
            c.addresses.put(id, a);
            if (r.b("is_default")) c.defaultAddressId = id;
            return ok("address_id", id, "message", "Address saved.");
        });
        s.on("POST", "address/default", r -> {
            Customer c = r.customer();
            c.defaultAddressId = address(c, r.i("address_id")).get("address_id").getAsInt();
            return ok("default_address_id", c.defaultAddressId);
        });
        s.on("POST", "address/delete", r -> {
            Customer c = r.customer();
            int id = r.i("address_id");
            address(c, id);
            c.addresses.remove(id);
            if (c.defaultAddressId == id) c.defaultAddressId = c.addresses.isEmpty() ? 0 : c.addresses.keySet().iterator().next();
            return ok("deleted_address_id", id);
        });

        // messages
        s.on("GET", "customer/messages", r -> m("msglist", r.customer().messages));
        s.on("GET", "customer/messages/messageId{}", r -> m("msglist", List.of(message(r.customer(), r.arg(0)))));
        s.on("PUT", "customer/message/{}", r -> {
            Map<String, Object> msg = message(r.customer(), r.arg(0));
            msg.put("read_flag", 1);
            msg.put("read_date", now());
            return ok("message_id", r.arg(0));
        });
        s.on("GET", "customer/new_messages_num", r -> {
            Customer c = r.customerOrNull();
            return m("unread", c == null ? 0 : c.messages.stream().filter(x -> (int) x.get("read_flag") == 0).count());
        });

        // membership and referral programmes
        s.on("GET", "customer/get_membership", r -> {
            Customer c = r.customer();
            Map<String, Object> grades = new LinkedHashMap<>();
            JsonArray g = s.data.getAsJsonArray("membership_grades");
            for (int i = 0; i < g.size(); i++) {
                int next = g.get(Math.min(i + 1, g.size() - 1)).getAsJsonArray().get(1).getAsInt();
                grades.put("grade" + i, m("grade", i, "next_grade_experience_value", next));
            }
            return ok("customer_grade", m("customer_grade", c.grade, "experience_value", c.experience, "grades_list", grades), "customer_reward_points", c.points);
        });
        s.on("POST", "customer/create_membership", r -> {
            Customer c = r.customer();
            if (c.grade == 0) { c.grade = 1; updateGrade(c); addMessage(c, "Welcome to the membership programme", "You are now a member at grade " + c.grade + "."); }
            return ok("customer_grade", c.grade);
        });
        s.on("POST", "customer/create_referercode", r -> {
            Customer c = r.customer();
            if (c.refererCode.isEmpty()) c.refererCode = "GV" + Integer.toString(100000 + c.id * 7919 % 900000, 36).toUpperCase(Locale.ROOT);
            return ok("referer_code", c.refererCode);
        });
        s.on("GET", "customer/get_customer_referer_trans", r -> {
            r.customer();   // nothing in the app's API records a referral, so these lists stay empty
            return ok("referer_trans", m("all_trans", List.of(), "earned_trans", List.of(), "pending_trans", List.of(), "failure_trans", List.of()));
        });

        // contact
        s.on("POST", "question", r -> {
            require(!r.s("name").isEmpty(), "Please enter your name.");
            require(isEmail(r.s("email")), "Please enter a valid e-mail address.");
            require(!r.s("enquiry").isEmpty(), "Please enter your question.");
            log("question from " + r.s("name") + " <" + r.s("email") + "> [" + r.s("type") + "] order " + r.s("order") + ": " + r.s("enquiry"));
            Customer c = r.customerOrNull();
            if (c != null) addMessage(c, "We received your question", "Thank you, " + r.s("name") + ". Our team will answer to " + r.s("email") + ".");
            return ok();
        });
    }

    // ---------------------------------------------------------------- helpers

    Customer create(String email) {
        Customer c = new Customer();
        c.id = nextCustomerId++;
        c.email = email;
        customers.put(c.id, c);
        byEmail.put(email, c.id);
        addMessage(c, "Welcome", "Thank you for joining, " + email + ".");
        log("account " + c.id + " created for " + email);
        return c;
    }

    Customer byEmail(String email) {
        Integer id = byEmail.get(email.trim().toLowerCase(Locale.ROOT));
        return id == null ? null : customers.get(id);
    }

    Map<String, Object> loginAnswer(Req r, Customer c, boolean login) {
        String guestKey = r.session.guestKey;
        Session ss = server.refresh(r);
        ss.customerId = c.id;
        server.shop.mergeGuestCart(guestKey, c);
        Map<String, Object> a = m("customer_id", c.id, "customer_type_id", 1, "guest_flag", 0);
        if (login) a.putAll(m("customer_name", c.name(), "nickname", c.nickname));
        a.putAll(m("email_address", c.email, "currency", ss.currency, "language", ss.language, "location_id", ss.locationId,
                "location_iso_code_2", ss.iso, "login_at", now(), "token", ss.token));
        return a;
    }

    private Map<String, Object> locationAnswer(Session ss) {
        return ok("message", "", "customer_id", ss.customerId, "location_id", ss.locationId, "location_iso_code_2", ss.iso,
                "language", ss.language, "currency", ss.currency, "themes", "", "token", ss.token);
    }

    private boolean codeMatches(Req r) {
        String code = codes.get(r.s("email").toLowerCase(Locale.ROOT));
        return code != null && code.equals(r.s("verification_code"));
    }

    private String useCode(Req r) {
        if (!codeMatches(r)) throw new Fail(400, "The verification code is wrong or has expired.");
        String email = r.s("email").toLowerCase(Locale.ROOT);
        codes.remove(email);
        return email;
    }

    void addMessage(Customer c, String title, String content) {
        c.messages.add(0, m("message_id", nextMessageId++, "message_type", 1, "message_title", title, "message_content", content,
                "send_from", "Galviria Store", "create_date", now(), "read_flag", 0, "read_date", ""));
    }

    private Map<String, Object> message(Customer c, int id) {
        return c.messages.stream().filter(x -> (int) x.get("message_id") == id).findFirst().orElseThrow(() -> new Fail(404, "No message " + id));
    }

    void updateGrade(Customer c) {
        if (c.grade == 0) return;
        JsonArray g = server.data.getAsJsonArray("membership_grades");
        for (int i = 1; i < g.size(); i++) if (c.experience >= g.get(i).getAsJsonArray().get(1).getAsInt()) c.grade = i;
    }

    void addPoints(Customer c, int points, String reason) {
        if (points == 0) return;
        c.points += points;
        c.pointHistory.add(0, m("points", Math.abs(points), "point_type", points > 0 ? 1 : 2, "reason", reason, "trans_date", now(),
                "expire_date", points > 0 ? java.time.LocalDate.now().plusYears(1).toString() : ""));
    }

    /** Keeps only the path of an URL that points at this server, so stored images follow the host. */
    static String localPath(Req r, String url) {
        String base = r.base() + "/";
        return url.startsWith(base) ? url.substring(base.length()) : url;
    }

    JsonObject address(Customer c, int id) {
        JsonObject a = c.addresses.get(id);
        if (a == null) throw new Fail(404, "No address " + id);
        return a;
    }

    private JsonObject checkedAddress(JsonObject in) {
        for (String k : List.of("firstname", "lastname", "street_address", "city", "telephone", "postcode"))
            require(!Req.s(in, k).isEmpty(), "Please fill in " + k.replace('_', ' ') + ".");
        JsonObject country = country(Req.i(in, "country_id"));
        require(country != null, "Please choose a country.");
        if (country.getAsJsonArray("zones").size() > 0) require(zone(country, Req.i(in, "zone_id")) != null, "Please choose a state or province.");
        JsonObject a = new JsonObject();
        for (String k : List.of("firstname", "lastname", "street_address", "street_address2", "neighborhood", "city", "telephone", "postcode"))
            a.addProperty(k, Req.s(in, k));
        a.addProperty("zone_id", Req.i(in, "zone_id"));
        a.addProperty("country_id", Req.i(in, "country_id"));
        return a;
    }

    Map<String, Object> addressJson(Customer c, JsonObject a) {
        JsonObject country = country(a.get("country_id").getAsInt());
        JsonArray zone = zone(country, a.get("zone_id").getAsInt());
        Map<String, Object> out = m();
        for (String k : a.keySet()) out.put(k, a.get(k).getAsJsonPrimitive().isNumber() ? a.get(k).getAsInt() : a.get(k).getAsString());
        out.putAll(m("zone_code", zone == null ? "" : zone.get(1).getAsString(), "zone_name", zone == null ? "" : zone.get(2).getAsString(),
                "country_name", country.get("name").getAsString(), "country_iso_code2", country.get("iso").getAsString(),
                "is_default", a.get("address_id").getAsInt() == c.defaultAddressId));
        return out;
    }

    JsonObject country(int id) {
        for (JsonElement e : server.data.getAsJsonArray("countries")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    JsonObject countryByIso(String iso) {
        for (JsonElement e : server.data.getAsJsonArray("countries"))
            if (e.getAsJsonObject().get("iso").getAsString().equalsIgnoreCase(iso)) return e.getAsJsonObject();
        return country(223);
    }

    static JsonArray zone(JsonObject country, int zoneId) {
        if (country == null) return null;
        for (JsonElement z : country.getAsJsonArray("zones")) if (z.getAsJsonArray().get(0).getAsInt() == zoneId) return z.getAsJsonArray();
        return null;
    }

    private int languageByCode(String code) {
        String c = code.toLowerCase(Locale.ROOT);
        for (JsonElement e : server.data.getAsJsonArray("languages"))
            if (!c.isEmpty() && c.startsWith(e.getAsJsonObject().get("language_code").getAsString())) return e.getAsJsonObject().get("language_id").getAsInt();
        return 1;
    }

    private int checkLanguage(int id) {
        for (JsonElement e : server.data.getAsJsonArray("languages")) if (e.getAsJsonObject().get("language_id").getAsInt() == id) return id;
        throw new Fail(400, "Unknown language " + id);
    }

    private List<Object> languages() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("languages")) out.add(e);
        return out;
    }

    private List<Object> currencies() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("currencies"))
            out.add(m("currency", e.getAsJsonObject().get("currency").getAsString(), "currency_value", e.getAsJsonObject().get("value").getAsString()));
        return out;
    }

    private List<Object> countries() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("countries")) {
            JsonObject c = e.getAsJsonObject();
            out.add(m("countries_id", c.get("id").getAsInt(), "countries_name", c.get("name").getAsString(), "countries_iso_code_2", c.get("iso").getAsString()));
        }
        return out;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
