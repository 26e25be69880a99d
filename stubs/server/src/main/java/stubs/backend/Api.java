// Stand-in for the app's backend REST API (DnevnikApi on api.diary.example, DnevnikAttachmentApi on
// attachments.diary.example): every endpoint both interfaces declare, answered from the in-memory School.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.backend.Json.error;
import static stubs.backend.Json.meta;
import static stubs.backend.Json.o;
import static stubs.backend.Json.ok;

final class Api implements HttpHandler {
    interface Handler {
        Object handle(Http h, School.Account me) throws IOException;
    }

    private record Route(String method, Pattern pattern, List<String> names, boolean auth, Handler handler) {}

    private static final String V = "/mobile/v7.0";
    private static final String A = "/mobile/v7";
    private final School s;
    private final List<Route> routes = new ArrayList<>();

    Api(School school) {
        this.s = school;
        // sign-in (no token yet)
        open("POST", V + "/authorizations/bycredentials", this::login);
        open("POST", V + "/persons/{personId}/activation", this::activate);
        open("POST", V + "/persons/{personId}/password", this::changePassword);
        open("GET", V + "/authorizations/esia/regions", this::esiaRegions);
        open("POST", V + "/authorizations/esia/users/linked", this::esiaLinkedUsers);
        open("POST", V + "/authorizations/esia", this::esiaLogin);
        open("GET", "/task/status", this::taskStatus);
        open("GET", "/esia/login", this::esiaPage);
        open("POST", "/esia/login", this::esiaPage);
        open("GET", "/files/{fileId}", this::file);
        // user and subscription
        auth("GET", V + "/users/{userId}/context", this::context);
        auth("POST", V + "/users/{userId}/cultures/{culture}", this::language);
        auth("GET", V + "/users/{userId}/subscriptions/info", this::subscriptionInfo);
        auth("POST", V + "/subscriptions/google/validate", this::validatePayment);
        auth("POST", V + "/subscriptions/cancel-auto-renew", this::cancelAutoRenew);
        auth("POST", V + "/fullscreen-banner/track-view", this::bannerShown);
        auth("POST", V + "/onboarding/track-view", this::onboardingShown);
        auth("GET", V + "/users/{userId}/avatar", this::avatar);
        auth("POST", V + "/users/{userId}/avatars", this::uploadAvatar);
        auth("GET", V + "/questionsByTopics", this::faq);
        // push
        auth("POST", V + "/pushNotifications/google/register", this::registerDevice);
        auth("POST", V + "/pushNotifications/google/unregister", this::unregisterDevice);
        auth("POST", V + "/persons/{personId}/push", this::testPush);
        auth("GET", V + "/users/{userId}/pushNotifications/settings", this::pushSettings);
        auth("POST", V + "/users/{userId}/pushNotifications/settings", this::setPushSetting);
        // clubs and communities
        auth("POST", V + "/clubs-auto-subscription", this::joinCommunities);
        auth("POST", V + "/clubs-auto-subscription/close-widget", this::closeCommunities);
        auth("POST", V + "/clubs/{clubId}/apply", (h, me) -> club(h, me, "Subscribed"));
        auth("POST", V + "/clubs/{clubId}/decline", (h, me) -> club(h, me, "Declined"));
        auth("POST", V + "/clubs/{clubId}/unsubscribe", (h, me) -> club(h, me, "Unsubscribed"));
        // feed, posts and comments
        auth("GET", V + "/persons/{personId}/groups/{groupId}/important", this::feed);
        auth("GET", V + "/persons/{personId}/schools/{schoolId}/notifications", this::posts);
        auth("POST", V + "/persons/{personId}/notifications/read", this::postsRead);
        auth("POST", V + "/likes/{externalId}/set", this::setLike);
        auth("POST", V + "/likes/{externalId}/remove", this::removeLike);
        auth("GET", V + "/thread/{eventKey}", this::comments);
        auth("GET", V + "/thread/{eventKey}/comment/{parentCommentId}", this::comments);
        auth("POST", V + "/thread/{eventKey}/comments/create", this::addComment);
        // day book, lessons, marks
        auth("GET", V + "/persons/{personId}/schools/{schoolId}/groups/{groupId}/diary", this::dayBook);
        auth("POST", V + "/persons/{personId}/lessons/{lessonId}/homeworks/complete", this::homeworkComplete);
        auth("GET", V + "/persons/{personId}/groups/{groupId}/lessons/{lessonId}/lessonDetails", this::lessonDetails);
        auth("POST", V + "/persons/{personId}/groups/{groupId}/lessons/{lessonId}/file", this::uploadAttachment);
        auth("POST", V + "/persons/{personId}/groups/{groupId}/lessons/{lessonId}/files/{fileId}/delete", this::deleteAttachment);
        auth("GET", V + "/persons/{personId}/groups/{groupId}/periods/{periodId}/periodMarks", this::periodMarks);
        auth("POST", V + "/persons/{personId}/marks/read", this::marksRead);
        auth("GET", V + "/persons/{personId}/groups/{groupId}/subjects/{subjectId}/periods/{periodId}/subjectDetails", this::subjectDetails);
        auth("GET", V + "/persons/{personId}/groups/{groupId}/marks/{markId}/markDetails", this::markDetails);
        auth("GET", V + "/persons/{personId}/groups/{groupId}/subjects/{subjectId}/reports/averages/plot", this::reportPlot);
        auth("GET", V + "/persons/{personId}/groups/{groupId}/finalMarks", this::finalMarks);
        auth("GET", V + "/persons/{personId}/groups/{groupId}/rating", this::rating);
        // chat
        auth("POST", V + "/chat/credentials", this::chatCredentials);
        auth("GET", V + "/chat/context", this::chatContext);
        auth("GET", V + "/chat/closecontacts", this::closeContacts);
        auth("GET", V + "/chat/contactlist", this::contactList);
        auth("POST", V + "/chat/contacts/enrich", this::enrich);
        auth("POST", V + "/chat/{chat}/join", (h, me) -> room(h, me, true));
        auth("POST", V + "/chat/{chat}/leave", (h, me) -> room(h, me, false));
        // tracker
        auth("GET", V + "/tracker/users/{userId}/children/location", this::childrenLocation);
        auth("GET", V + "/tracker/users/{userId}/children/{childPersonId}/code", this::bindCode);
        auth("GET", V + "/tracker/users/{userId}/children/{childPersonId}/history", this::locationHistory);
        auth("POST", V + "/tracker/users/{userId}/children/{childPersonId}/zones", this::addZone);
        auth("POST", V + "/tracker/users/{userId}/children/{childPersonId}/zones/{zoneId}/delete", this::deleteZone);
        // attachments host
        auth("POST", A + "/container/file", this::uploadToContainer);
        auth("GET", A + "/containers/{containerId}", this::container);
        auth("GET", A + "/tasks/{taskId}/state", this::containerTask);
    }

    private void open(String method, String path, Handler h) { add(method, path, false, h); }

    private void auth(String method, String path, Handler h) { add(method, path, true, h); }

    private void add(String method, String path, boolean auth, Handler h) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuilder re = new StringBuilder();
        int last = 0;
        while (m.find()) {
            re.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        re.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(re.toString()), names, auth, h));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Http h = new Http(exchange);
        int status = 200;
        Object reply;
        String type = "application/json; charset=utf-8";
        try {
            reply = dispatch(h);
            if (h.afterReply != null) h.afterReply.run();
        } catch (Http.Reply r) {
            status = r.status;
            reply = r.body;
            type = r.contentType;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = error("InternalError", String.valueOf(e));
        }
        System.out.println(h.method + " " + exchange.getRequestURI() + " -> " + status);
        h.send(status, reply, type);
    }

    private Object dispatch(Http h) throws IOException {
        // Some of the app's paths end in a space or a slash (DnevnikApi): they name the same resource.
        String path = h.path.replaceAll("(%20|/)+$", "");
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method.equals(h.method)) continue;
            for (int i = 0; i < r.names.size(); i++) {
                h.params.put(r.names.get(i), URLDecoder.decode(m.group(i + 1).replace("+", "%2B"), StandardCharsets.UTF_8));
            }
            School.Account me = null;
            synchronized (s) {
                if (r.auth) {
                    me = s.accountOfToken(token(h));
                    if (me == null) throw new Http.Reply(401, o("type", "authorizationFailed", "errorCode", "InvalidToken",
                            "description", "The access token is missing, unknown or revoked"));
                }
                Object reply = r.handler.handle(h, me);
                if (reply instanceof Map<?, ?> map && me != null && !map.containsKey("mobileSubscriptionStatus")) {
                    @SuppressWarnings("unchecked") Map<String, Object> m2 = (Map<String, Object>) map;
                    m2.put("mobileSubscriptionStatus", me.subscriptionStatus());
                }
                return reply;
            }
        }
        throw new Http.Reply(pathKnown ? 405 : 404, error(pathKnown ? "MethodNotAllowed" : "NotFound", "No such resource: " + h.method + " " + h.path));
    }

    /** The access token, as a bearer token, in an Access-Token header or in an access_token query parameter. */
    private static String token(Http h) {
        String auth = h.header("Authorization");
        if (auth != null) return auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth.trim();
        String header = h.header("Access-Token");
        return header != null ? header.trim() : h.query.get("access_token");
    }

    // --- checks ----------------------------------------------------------------------------------------------------

    private static Http.Reply notFound(String what) { return new Http.Reply(404, error("NotFound", what + " not found")); }

    private static Http.Reply forbidden() { return new Http.Reply(403, error("Forbidden", "This belongs to another user")); }

    private static Http.Reply bad(String what) { return new Http.Reply(400, error("BadRequest", what)); }

    private void ownUser(Http h, School.Account me) {
        if (h.longParam("userId") != me.userId) throw forbidden();
    }

    /** A child of the signed-in parent (or the person the account itself is). */
    private School.Person child(School.Account me, long personId) {
        if (!me.children.contains(personId)) throw forbidden();
        return s.persons.get(personId);
    }

    private School.Person child(Http h, School.Account me) {
        School.Person p = child(me, h.longParam("personId"));
        if (h.param("groupId") != null && h.longParam("groupId") != p.group.id) throw notFound("Group");
        return p;
    }

    private School.Lesson lessonOf(School.Person p, long lessonId) {
        School.Lesson l = s.lessons.get(lessonId);
        if (l == null || l.groupId != p.group.id) throw notFound("Lesson");
        return l;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // --- sign-in -------------------------------------------------------------------------------------------------

    private static Map<String, Object> validationRules() {
        Map<String, Object> rule = o("regexs", List.of("^.{0,5}$"), "message", "At least 6 characters");
        return o("emailValidationRules", List.of(o("regexs", List.of("^[^@\\s]+@[^@\\s]+$"), "message", "Not an e-mail address")),
                "phoneValidationRules", List.of(o("regexs", List.of("^\\+?[0-9]{9,15}$"), "message", "Not a phone number")),
                "passwordUnacceptableRules", List.of(rule),
                "passwordLevelRules", o("unreliable", List.of(o("regexs", List.of("^.{6,7}$"), "message", "Weak")),
                        "good", List.of(o("regexs", List.of("^.{8,11}$"), "message", "Good")),
                        "strong", List.of(o("regexs", List.of("^.{12,}$"), "message", "Strong"))));
    }

    private Map<String, Object> credentials(School.Account a) {
        String token = s.issueToken(a);
        return o("scope", "Schools,Relatives,EduGroups,Lessons,marks,EduWorks,Avatar", "accessToken", token, "userId", a.userId,
                "refreshToken", "rt-" + token.substring(3), "expiresDate", Views.date(School.now() + 30L * 86400));
    }

    private Map<String, Object> activationData(School.Account a) {
        return o("username", a.login, "personId", a.personId, "token", a.activationToken,
                "userIof", a.firstName + " " + a.middleName + " " + a.lastName, "sex", a.sex,
                "birthday", a.birthday.format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy")));
    }

    private Object login(Http h, School.Account none) {
        JsonObject body = h.json();
        String login = str(body, "username"), password = str(body, "password");
        School.Account a = login == null ? null : s.accountsByLogin.get(login.trim().toLowerCase());
        if (a == null || !a.password.equals(password)) {
            throw new Http.Reply(400, o("type", "authorizationFailed", "errorCode", "InvalidCredentials",
                    "description", "Wrong login or password"));
        }
        if (a.kind == School.Kind.TEACHER) {
            return o("reason", "TeacherHaveNotAccess", "description", "This app is for parents. Teachers use the teacher's app.",
                    "teacherAppLink", "https://teacher.diary.example/app");
        }
        if (!a.activated) return o("reason", "FirstLogin", "activationData", activationData(a), "validationRules", validationRules());
        if (a.mustChangePassword) return o("reason", "ChangePassword", "activationData", activationData(a), "validationRules", validationRules());
        if (a.children.isEmpty() && a.kind != School.Kind.STAFF) return o("reason", "HaveNotActiveMemberships", "description", "No child of yours studies at a school here");
        return o("reason", "Authenticate", "credentials", credentials(a), "mobileSubscriptionStatus", a.subscriptionStatus());
    }

    private School.Account accountByPerson(Http h, JsonObject body) {
        long personId = h.longParam("personId");
        School.Account a = null;
        for (School.Account x : s.accounts.values()) if (x.personId == personId) a = x;
        if (a == null) throw notFound("Person");
        if (a.activationToken == null || !a.activationToken.equals(str(body, "token"))) {
            throw new Http.Reply(400, error("InvalidToken", "The activation token is not valid"));
        }
        return a;
    }

    private static void checkPassword(String password, String repeat) {
        if (password == null || password.length() < 6) throw new Http.Reply(400, error("WeakPassword", "At least 6 characters"));
        if (repeat != null && !repeat.equals(password)) throw new Http.Reply(400, error("PasswordsDiffer", "The passwords differ"));
    }

    private Object activate(Http h, School.Account none) {
        JsonObject body = h.json();
        School.Account a = accountByPerson(h, body);
        if (a.activated) throw new Http.Reply(400, error("AlreadyActivated", "The account is already activated"));
        String password = str(body, "password");
        checkPassword(password, str(body, "passwordRepeat"));
        if (body.has("agreeTerms") && !body.get("agreeTerms").isJsonNull() && !body.get("agreeTerms").getAsBoolean()) {
            throw new Http.Reply(400, error("TermsNotAccepted", "Accept the terms of use"));
        }
        a.password = password;
        a.activated = true;
        a.activationToken = null;
        return o("reason", "Authenticate", "credentials", credentials(a), "activationData", o("username", a.login, "personId", a.personId));
    }

    private Object changePassword(Http h, School.Account none) {
        JsonObject body = h.json();
        School.Account a = accountByPerson(h, body);
        String password = str(body, "newPassword") != null ? str(body, "newPassword") : str(body, "password");
        checkPassword(password, str(body, "newPasswordRepeat") != null ? str(body, "newPasswordRepeat") : str(body, "passwordRepeat"));
        if (password.equals(a.password)) throw new Http.Reply(400, error("SamePassword", "Choose a password you have not used"));
        a.password = password;
        a.mustChangePassword = false;
        a.activationToken = null;
        return o("reason", "Authenticate", "credentials", credentials(a), "activationData", o("username", a.login, "personId", a.personId));
    }

    // --- ESIA (state services sign-in) -----------------------------------------------------------------------------

    private Object esiaRegions(Http h, School.Account none) {
        return o("regions", Json.map(s.regions, r -> o("regionId", r.id(), "esiaUrl", Main.API_URL + "/esia/login?regionId=" + r.id(),
                "name", r.name(), "logoUrl", null)));
    }

    /** The web page of the ESIA step: a sign-in form; once it is sent, the page carries the task id the app reads. */
    private Object esiaPage(Http h, School.Account none) {
        String region = h.query.getOrDefault("regionId", "1");
        String page;
        if (h.method.equals("POST")) {
            Map<String, String> form = h.form();
            School.Account a = s.accountsByLogin.get(form.getOrDefault("login", "").trim().toLowerCase());
            School.Task t = new School.Task(a == null ? 0 : a.userId, "esia");
            t.failed = a == null || !a.password.equals(form.get("password"));
            t.esiaLogin = a == null ? null : a.login;
            t.esiaUsers = a == null ? List.of() : s.esiaUsers(Integer.parseInt(region), a);
            s.tasks.put(t.id, t);
            page = "<p>" + (t.failed ? "Sign-in failed." : "Signed in. Returning to the app...") + "</p>"
                    + "<script type=\"application/json\" id=\"task\">{\"taskId\":\"" + t.id + "\"}</script>";
        } else {
            page = "<form method=\"post\" action=\"/esia/login?regionId=" + region + "\">"
                    + "<p>State services sign-in</p><input name=\"login\" placeholder=\"Login\"/>"
                    + "<input name=\"password\" type=\"password\" placeholder=\"Password\"/><button type=\"submit\">Sign in</button></form>";
        }
        throw new Http.Reply(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>ESIA</title></head><body>" + page
                + "</body></html>", "text/html; charset=utf-8");
    }

    /** TaskStatus.taskStatus is the ordinal of Undefined, Pending, Executing, Completed, Error, Expired. */
    private Object taskStatus(Http h, School.Account none) {
        School.Task t = s.tasks.get(h.query.get("taskId"));
        if (t == null) return o("taskStatus", 0, "error", "Unknown task");
        boolean done = s.taskDone(t);
        if (!done) return o("taskStatus", 2, "error", null);
        return t.failed ? o("taskStatus", 4, "error", "Failed") : o("taskStatus", 3, "error", null);
    }

    private School.Task esiaTask(String taskId) {
        School.Task t = s.tasks.get(taskId);
        if (t == null || !t.kind.equals("esia")) throw notFound("Task");
        if (!s.taskDone(t) || t.failed) throw new Http.Reply(400, error("TaskNotCompleted", "The ESIA sign-in is not completed"));
        return t;
    }

    private Object esiaLinkedUsers(Http h, School.Account none) {
        School.Task t = esiaTask(str(h.json(), "taskId"));
        return o("users", Json.map(t.esiaUsers, id -> {
            School.Account a = s.accounts.get(id);
            School.Employer school = a.employer != null ? a.employer : new School.Employer(s.id, s.name);
            return o("firstName", a.firstName, "middleName", a.middleName, "lastName", a.lastName, "avatarUrl", a.avatarUrl, "userId", a.userId,
                    "school", o("id", school.id(), "name", school.name(), "type", "School", "avatarUrl", null, "workTypes", List.of()));
        }));
    }

    private Object esiaLogin(Http h, School.Account none) {
        JsonObject body = h.json();
        School.Task t = esiaTask(str(body, "taskId"));
        if (body.get("userId") == null || !t.esiaUsers.contains(body.get("userId").getAsLong())) throw forbidden();
        School.Account a = s.accounts.get(body.get("userId").getAsLong());
        Map<String, Object> c = credentials(a);
        return o("authorization", o("accessToken", c.get("accessToken"), "user", a.userId),
                "status", o("code", "Success", "description", "Signed in"));
    }

    // --- user, subscription, settings -----------------------------------------------------------------------------

    private Object context(Http h, School.Account me) {
        ownUser(h, me);
        Views v = new Views(s, me);
        Object banner = me.bannersShown.contains(s.fullScreenBannerId) ? null : o("experimentId", s.fullScreenBannerId,
                "banner", o("buttonText", Texts.t(me, "banner.button"), "buttonColor", "#2E7D32", "textColor", "#FFFFFF",
                        "image", s.images.get("fullscreen-banner"), "triggerToShow", "FeedScreen"),
                "closeCondition", o("type", "WithTimer", "second", 3),
                "link", o("externalLink", null, "internalLink", "ChildrenPositionScreen", "type", "Internal"));
        Object onboarding = me.onboardingsShown.contains(s.onboardingId) ? null : o("experimentId", s.onboardingId,
                "isShowPurchaseScreen", false, "screens", List.of(
                        o("image", s.images.get("onboarding-marks"), "title", Texts.t(me, "onboarding.marks.title"),
                                "subtitle", Texts.t(me, "onboarding.marks.subtitle")),
                        o("image", s.images.get("onboarding-daybook"), "title", Texts.t(me, "onboarding.daybook.title"),
                                "subtitle", Texts.t(me, "onboarding.daybook.subtitle"))));
        return o("info", o("firstName", me.firstName, "middleName", me.middleName, "lastName", me.lastName, "userId", me.userId,
                        "personId", me.personId, "avatarUrl", me.avatarUrl, "currentCultureCode", me.culture),
                "contextPersons", Json.map(s.childrenOf(me), v::contextPerson),
                "experiments", o("mobileChatExperiment", true, "notes", false, "withoutSupportButton", false,
                        "communityInvitationExperiment", true, "publicAutoSubscribeMobileExperiment", !me.clubsWidgetClosed,
                        "ratingsTurnOffExperiment", false, "mobileDarkMode", true, "mobileDarkModePaid", true),
                "firebaseExperiments", List.of(), "fullScreenBanner", banner, "onboarding", onboarding,
                "additionalInfoLink", null,
                "autoRenewCancel", o("alreadyCancelText", Texts.t(me, "autorenew.already"), "text", Texts.t(me, "autorenew.text"),
                        "textConfirmation", Texts.t(me, "autorenew.confirm"), "personRenewEnabled", me.autoRenew));
    }

    private Object language(Http h, School.Account me) {
        ownUser(h, me);
        String culture = h.param("culture");
        if (!culture.matches("[a-zA-Z]{2}(-[a-zA-Z]{4})?(-[a-zA-Z]{2})?")) throw bad("Unknown culture " + culture);
        me.culture = culture;
        return ok();
    }

    private Map<String, Object> subscriber(School.Account a) {
        return o("userId", a.userId, "firstName", a.firstName, "middleName", a.middleName, "lastName", a.lastName,
                "status", a.subscriptionStatus(), "expirationDate", null, "subscriptionType", null,
                "subscriptionState", o("isBlocked", false, "isTrial", false, "isCancelled", !a.autoRenew, "trialAlreadyUsed", false,
                        "isProcessing", false));
    }

    private Object subscriptionInfo(Http h, School.Account me) {
        ownUser(h, me);
        Map<String, Object> user = subscriber(me);
        user.put("googleSubscriptionState", "NotSet");
        return o("userInfo", user, "familyInfo", subscriber(me),
                "availableGoogleProducts", o("monthly", "pro_monthly", "yearly", "pro_yearly"), "isSimpleLabels", false,
                "slides", List.of("KidTracker", "MarksAndHomeworks", "Rating", "Subject", "Push", "RatingPlace", "ProPush", "ProRating"));
    }

    /** The stand-in cannot check a Play purchase, so it never confirms one. */
    private Object validatePayment(Http h, School.Account me) {
        h.json();
        return error("PaymentNotConfirmed", Texts.t(me, "payment.unconfirmed"));
    }

    private Object cancelAutoRenew(Http h, School.Account me) {
        JsonElement id = h.json().get("userId");
        if (id == null || id.getAsLong() != me.userId) throw forbidden();
        me.autoRenew = false;
        return ok();
    }

    private Object bannerShown(Http h, School.Account me) {
        String id = str(h.json(), "experimentId");
        if (!s.fullScreenBannerId.equals(id)) throw notFound("Banner");
        me.bannersShown.add(id);
        return ok();
    }

    private Object onboardingShown(Http h, School.Account me) {
        JsonObject body = h.json();
        String id = str(body, "experimentId");
        if (!s.onboardingId.equals(id)) throw notFound("Onboarding");
        if (body.get("userId") == null || body.get("userId").getAsLong() != me.userId) throw forbidden();
        me.onboardingsShown.add(id);
        return ok();
    }

    private School.Person personOfUser(long userId) {
        for (School.Person p : s.persons.values()) if (p.userId == userId) return p;
        return null;
    }

    /** The avatar of an account or of a pupil. */
    private Object avatar(Http h, School.Account me) {
        long userId = h.longParam("userId");
        School.Account a = s.accounts.get(userId);
        School.Person p = a == null ? personOfUser(userId) : null;
        if (a == null && p == null) throw notFound("User");
        return o("avatar", o("userId", userId, "url", a != null ? a.avatarUrl : p.avatarUrl));
    }

    /** The user's own avatar, or one of their children's. */
    private Object uploadAvatar(Http h, School.Account me) {
        long userId = h.longParam("userId");
        School.Person child = userId == me.userId ? null : personOfUser(userId);
        if (userId != me.userId && (child == null || !me.children.contains(child.personId))) throw forbidden();
        Http.Part part = h.file();
        if (!part.contentType().startsWith("image/") && part.fileName() != null && !part.fileName().matches("(?i).*\\.(png|jpe?g|webp|gif)")) {
            throw bad("An image is required");
        }
        School.Task t = new School.Task(me.userId, "avatar");
        t.file = new School.Attachment("avatar-" + t.id, part.fileName() == null ? "avatar.jpg" : part.fileName(), part.contentType(),
                part.data(), child == null ? me.personId : child.personId, 0);
        t.onComplete = () -> {
            s.attachments.put(t.file.fileId, t.file);
            if (child == null) me.avatarUrl = Main.ATTACHMENTS_URL + "/files/" + t.file.fileId;
            else child.avatarUrl = Main.ATTACHMENTS_URL + "/files/" + t.file.fileId;
        };
        s.tasks.put(t.id, t);
        return o("taskId", t.id);
    }

    private Object faq(Http h, School.Account me) {
        List<Object> topics = new ArrayList<>();
        s.faq.forEach((topic, qs) -> topics.add(o("title", Texts.t(me, topic),
                "questions", Json.map(qs, q -> o("title", Texts.t(me, q + ".q"), "answer", Texts.t(me, q + ".a"))))));
        return o("topics", topics);
    }

    private Object registerDevice(Http h, School.Account me) {
        String token = h.form().get("DeviceToken");
        if (token == null || token.isBlank()) throw bad("DeviceToken is required");
        me.deviceTokens.add(token);
        return ok();
    }

    private Object unregisterDevice(Http h, School.Account me) {
        me.deviceTokens.clear();
        return ok();
    }

    /** A real backend would push through FCM; the stand-in only checks that the token was registered. */
    private Object testPush(Http h, School.Account me) {
        if (h.longParam("personId") != me.personId && !me.children.contains(h.longParam("personId"))) throw forbidden();
        String token = str(h.json(), "deviceToken");
        if (token == null || !me.deviceTokens.contains(token)) return error("DeviceNotRegistered", Texts.t(me, "push.unregistered"));
        return ok();
    }

    private Map<String, Object> tumbler(School.Account me, String type) {
        boolean restricted = type.equals("NewMark") && !me.paid;
        return o("pushType", type, "name", Texts.t(me, "push." + type), "isEnabled", me.push.get(type) && !restricted, "metadata", meta(restricted));
    }

    private Object pushSettings(Http h, School.Account me) {
        ownUser(h, me);
        return o("settings", Json.map(me.push.keySet(), t -> tumbler(me, t)));
    }

    private Object setPushSetting(Http h, School.Account me) {
        ownUser(h, me);
        JsonObject body = h.json();
        String type = str(body, "pushType");
        if (type == null || !me.push.containsKey(type)) throw bad("Unknown pushType");
        if (type.equals("NewMark") && !me.paid) throw new Http.Reply(403, error("Restricted", Texts.t(me, "push.restricted")));
        me.push.put(type, body.get("isEnabled").getAsBoolean());
        return o("setting", tumbler(me, type), "settings", Json.map(me.push.keySet(), t -> tumbler(me, t)));
    }

    private Object joinCommunities(Http h, School.Account me) {
        JsonElement types = h.json().get("communityTypes");
        if (types == null || !types.isJsonArray() || types.getAsJsonArray().isEmpty()) throw bad("communityTypes is required");
        for (JsonElement e : types.getAsJsonArray()) if (!e.isJsonNull()) me.communityTypes.add(e.getAsString());
        me.clubsWidgetClosed = true;
        return ok();
    }

    private Object closeCommunities(Http h, School.Account me) {
        me.clubsWidgetClosed = true;
        return ok();
    }

    private Object club(Http h, School.Account me, String state) {
        School.Club c = s.clubs.get(h.longParam("clubId"));
        if (c == null) throw notFound("Club");
        String now = c.states.getOrDefault(me.userId, "Invited");
        if (state.equals("Unsubscribed") && !now.equals("Subscribed")) throw bad("Not a member of this club");
        c.states.put(me.userId, state);
        return ok();
    }

    // --- feed, posts, comments ------------------------------------------------------------------------------------

    private Map<String, Object> likes(School.Post p, School.Account me) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        p.votes.forEach((u, v) -> counts.merge(v, 1, Integer::sum));
        List<String> icons = new ArrayList<>(counts.keySet());
        icons.sort(Comparator.comparing((String k) -> -counts.get(k)));
        String mine = p.votes.get(me.userId);
        return o("externalId", p.eventKey, "userVote", mine, "countWithoutUser", p.votes.size() - (mine == null ? 0 : 1),
                "iconsVotes", icons.size() > 3 ? icons.subList(0, 3) : icons);
    }

    private Map<String, Object> post(School.Post p, School.Account me) {
        School.Club club = p.clubId == null ? null : s.clubs.get(p.clubId);
        return o("id", p.id, "type", "Post", "title", p.title, "text", p.text, "authorName", p.author, "date", p.date,
                "createdDateTime", p.date, "timeStamp", p.date, "eventKey", p.eventKey, "eventKeyForRead", p.eventKey,
                "eventUrl", Main.API_URL + "/posts/" + p.id, "eventSign", "sig-" + p.eventKey, "isNew", !p.readBy.contains(me.userId),
                "views", p.readBy.size(), "likes", likes(p, me), "commentsCount", (int) p.comments.stream().filter(c -> !c.deleted).count(),
                "previewUrl", p.previewUrl, "topicLogoUrl", null, "namedAttachments", List.of(), "publicClubId", p.clubId,
                "unsubscribeIsPossible", club != null && "Subscribed".equals(club.states.get(me.userId)),
                "messengerEntryPoint", p.chatRoom == null ? null : o("markMood", null, "text", Texts.t(me, "post.discuss"),
                        "isPointForFreeSubscription", true, "chatInfo", o("jid", p.chatRoom + "@" + School.MUC_DOMAIN)),
                "lessonId", null);
    }

    private Object feed(Http h, School.Account me) {
        School.Person p = child(h, me);
        Views v = new Views(s, me);
        long now = School.now();
        long today = School.epoch(java.time.LocalDate.now(School.ZONE)), tomorrow = today + 86400;
        List<Object> todayLessons = new ArrayList<>(), tomorrowLessons = new ArrayList<>();
        Long next = null;
        List<Long> withHomework = new ArrayList<>();
        int done = 0;
        for (School.Lesson l : s.lessonsOf(p.group.id)) {
            if (l.date == today) todayLessons.add(v.lessonFeed(l));
            if (l.date == tomorrow) tomorrowLessons.add(v.lessonFeed(l));
            if (l.start > now && (next == null || l.start < next)) next = l.start;
            if (l.date == tomorrow && l.homework != null) {
                withHomework.add(l.id);
                if (v.homeworkDone(p.personId, l.id)) done++;
            }
        }
        List<School.Mark> recent = new ArrayList<>(s.marksOf(p.personId, null, null));
        recent.sort(Comparator.comparingLong((School.Mark m) -> m.date).reversed());
        List<Object> recentMarks = new ArrayList<>();
        for (School.Mark m : recent.subList(0, Math.min(10, recent.size()))) {
            recentMarks.add(o("type", m.important ? "BigMark" : "SmallMark", "content", v.recentMark(m), "metadata", meta(false)));
        }
        List<Object> feed = new ArrayList<>();
        for (School.Post post : s.posts.values()) feed.add(o("type", "Post", "content", post(post, me), "timeStamp", post.date));
        List<Object> works = new ArrayList<>();
        for (School.Lesson l : s.lessonsOf(p.group.id)) {
            if (l.importantWork != null && l.start > now && l.start < now + 14 * 86400) {
                works.add(o("averageMarks", v.averages(s.marksOf(p.personId, l.subject.id(), s.currentPeriod())), "summativeMarks", null,
                        "date", l.date, "lessonId", l.id, "lessonNumber", l.number, "subject", v.subject(l.subject, null),
                        "workTypeName", l.importantWork, "messengerEntryPoint", v.messengerEntryPoint(l.subject, null)));
            }
        }
        if (!works.isEmpty()) feed.add(o("type", "ImportantWork", "content", o("works", works), "timeStamp", now));
        List<Object> summaries = new ArrayList<>();
        for (School.Subject sub : p.group.subjects) {
            List<School.Mark> week = new ArrayList<>();
            for (School.Mark m : s.marksOf(p.personId, sub.id(), null)) if (m.date > now - 7 * 86400) week.add(m);
            if (week.isEmpty()) continue;
            summaries.add(o("date", now, "subject", v.subject(sub, null),
                    "subjectMarks", Json.map(week, m -> o("id", m.id, "markType", "Mark", "date", m.date, "markTypeText", m.workType,
                            "isNew", !m.read, "lesson", v.lesson(m.lesson, p.personId), "marks", List.of(v.mark(m)))),
                    "averageMarks", v.averages(s.marksOf(p.personId, sub.id(), s.currentPeriod())),
                    "messengerEntryPoint", v.messengerEntryPoint(sub, null), "metadata", meta(false)));
        }
        if (!summaries.isEmpty()) feed.add(o("type", "WeekSummary", "content", o("items", summaries), "timeStamp", now - 3600));
        for (School.Lesson l : s.lessonsOf(p.group.id)) {
            if (l.comment != null && l.end < now && l.end > now - 7 * 86400) {
                feed.add(o("type", "TeacherLessonComment", "content", v.lessonFeed(l), "timeStamp", l.end));
            }
        }
        for (String[] b : s.banners) {
            feed.add(o("type", "Banner", "content", o("bannerId", b[0], "title", Texts.t(me, b[0] + ".title"),
                    "text", Texts.t(me, b[0] + ".text"), "imageUrl", b[2], "linkType", "Internal", "externalLink", null,
                    "internalLink", b[1], "maximumViewsCount", 3), "timeStamp", now - 7200));
        }
        for (School.Club c : s.clubs.values()) {
            if (!c.states.getOrDefault(me.userId, "Invited").equals("Invited")) continue;
            feed.add(o("type", "PublicClubInvitation", "content", o("invitationId", c.id, "publicClub", o("id", c.id, "name", c.name),
                    "inviter", o("name", c.inviter, "sex", "Male"), "post", post(s.posts.get(c.postId), me)), "timeStamp", now - 5400));
        }
        if (!me.clubsWidgetClosed) {
            feed.add(o("type", "CommunityAutoSubscribe", "content", o("description", Texts.t(me, "communities.description"),
                    "topics", Json.map(List.of("Sport", "Science", "Art"), c -> o("communityType", c, "title", Texts.t(me, "communities." + c)))),
                    "timeStamp", now - 9000));
        }
        School.Mark worst = null;
        for (School.Mark m : recent) if (m.date > now - 7 * 86400 && (worst == null || m.value.compareTo(worst.value) < 0)) worst = m;
        if (worst != null && Integer.parseInt(worst.value) <= 3) {
            feed.add(o("type", "AskTeacher", "content", askTeacher(v, worst), "timeStamp", worst.date));
        }
        School.Person tracked = p;
        Map<String, Object> rating = o("commonRating", o("rankingPlaces", v.cardPlaces(p, null),
                        "rankingPosition", v.rankingPosition(p, null)),
                "ratingBySubjects", Json.map(p.group.subjects, sub -> o("subject", o("id", sub.id(), "name", sub.name()),
                        "rankingPosition", v.rankingPosition(tracked, sub.id()))));
        return o("schedule", o("nextLessonDate", next, "todayLessons", todayLessons, "tomorrowLessons", tomorrowLessons),
                "recentMarks", recentMarks,
                "homeworksProgress", o("totalLessonsWithHomeworksCount", withHomework.size(), "completedLessonsWithHomeworksCount", done,
                        "lessonWithHomeworksIds", withHomework),
                "childLocationInfo", childLocation(v, p), "feed", feed, "rating", rating);
    }

    private Map<String, Object> askTeacher(Views v, School.Mark m) {
        return o("chatInfo", o("jid", s.accountsByLogin.get("teacher").chatUser + "@" + School.CHAT_DOMAIN), "mark", v.mark(m),
                "text", Texts.t(v.me, "askteacher.text", m.value, m.lesson.subject.name()), "buttonText", Texts.t(v.me, "askteacher.button"));
    }

    private Object posts(Http h, School.Account me) {
        Long personId = h.longQuery("personId");
        if (personId != null) child(me, personId);
        List<Object> out = new ArrayList<>();
        for (School.Post p : s.posts.values()) out.add(post(p, me));
        return o("posts", out);
    }

    /** PostIndicatorsWrapper: marks read every post whose id or event key the body names. */
    private Object postsRead(Http h, School.Account me) {
        child(me, h.longParam("personId"));
        Set<String> named = new TreeSet<>();
        collect(h.json(), named);
        int n = 0;
        for (School.Post p : s.posts.values()) {
            if (named.contains(String.valueOf(p.id)) || named.contains(p.eventKey)) {
                p.readBy.add(me.userId);
                n++;
            }
        }
        if (n == 0) throw notFound("Post");
        return ok();
    }

    private static void collect(JsonElement e, Set<String> out) {
        if (e == null || e.isJsonNull()) return;
        if (e.isJsonPrimitive()) out.add(e.getAsString());
        else if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) collect(x, out);
        else for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) collect(x.getValue(), out);
    }

    private School.Post postByKey(String key) {
        for (School.Post p : s.posts.values()) if (p.eventKey.equals(key) || String.valueOf(p.id).equals(key)) return p;
        throw notFound("Post");
    }

    private Object setLike(Http h, School.Account me) {
        School.Post p = postByKey(h.param("externalId"));
        String vote = str(h.json(), "userVote");
        if (vote == null || !List.of("Like", "Heart", "Ok", "Laughing", "Surprised", "Sad", "Angry").contains(vote)) throw bad("Unknown userVote");
        p.votes.put(me.userId, vote);
        return likes(p, me);
    }

    private Object removeLike(Http h, School.Account me) {
        School.Post p = postByKey(h.param("externalId"));
        p.votes.remove(me.userId);
        return likes(p, me);
    }

    private Map<String, Object> commentUser(long userId) {
        School.Account a = s.accounts.get(userId);
        String name = a == null ? "User " + userId : a.name();
        return o("id", userId, "name", name, "fio", name, "initials", a == null ? "?" : "" + a.firstName.charAt(0) + a.lastName.charAt(0),
                "avatarUrl", a == null ? null : a.avatarUrl, "sex", a == null ? null : a.sex,
                "roles", a == null ? List.of() : List.of(a.kind == School.Kind.TEACHER ? "Teacher" : "Parent"));
    }

    private Map<String, Object> comment(School.Post p, School.Comment c, boolean withReplies) {
        List<Object> replies = new ArrayList<>();
        long lastId = c.id;
        if (withReplies) {
            for (School.Comment r : p.comments) {
                if (r.parentId == c.id) {
                    replies.add(comment(p, r, false));
                    lastId = Math.max(lastId, r.id);
                }
            }
        }
        return o("id", c.id, "parentCommentId", c.parentId, "authorID", c.authorUserId, "author", commentUser(c.authorUserId),
                "replyUserID", c.replyUserId, "createdDateTime", c.date, "level", c.level, "text", c.deleted ? "" : c.text,
                "hasPrevious", false, "isDeleted", c.deleted, "comments", replies, "lastId", lastId);
    }

    /** A page of comments (of the post, or the replies to one comment), the newest last, older than fromCommentId. */
    private Object comments(Http h, School.Account me) {
        School.Post p = postByKey(h.param("eventKey"));
        long parent = h.param("parentCommentId") == null ? 0 : h.longParam("parentCommentId");
        // The app sends the text "null" for the first page.
        Long from = "null".equals(h.query.get("fromCommentId")) ? null : h.longQuery("fromCommentId");
        Long limitQ = h.longQuery("limit");
        int limit = limitQ == null || limitQ <= 0 ? 20 : limitQ.intValue();
        List<School.Comment> level = new ArrayList<>();
        for (School.Comment c : p.comments) if (c.parentId == parent && (from == null || from == 0 || c.id < from)) level.add(c);
        boolean hasPrevious = level.size() > limit;
        List<School.Comment> page = level.subList(Math.max(0, level.size() - limit), level.size());
        Set<Long> users = new TreeSet<>();
        for (School.Comment c : p.comments) users.add(c.authorUserId);
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < page.size(); i++) {
            Map<String, Object> m = comment(p, page.get(i), parent == 0);
            if (i == 0) m.put("hasPrevious", hasPrevious);
            out.add(m);
        }
        return o("comments", out, "participants", Json.map(users, this::commentUser), "hasPrevious", hasPrevious,
                "currentUser", commentUser(me.userId));
    }

    private Object addComment(Http h, School.Account me) {
        School.Post p = postByKey(h.param("eventKey"));
        JsonObject body = h.json();
        String text = str(body, "text");
        if (text == null || text.isBlank()) throw bad("The text is empty");
        School.Comment c = new School.Comment();
        c.id = s.nextId();
        String parent = str(body, "parentCommentId");
        if (parent != null && !parent.isEmpty() && !parent.equals("0")) {
            School.Comment pc = null;
            for (School.Comment x : p.comments) if (String.valueOf(x.id).equals(parent)) pc = x;
            if (pc == null) throw notFound("Comment");
            c.parentId = pc.parentId == 0 ? pc.id : pc.parentId;
            c.level = 1;
            c.replyUserId = pc.authorUserId;
        }
        c.authorUserId = me.userId;
        c.text = text.trim();
        c.date = School.now();
        p.comments.add(c);
        Set<Long> users = new TreeSet<>();
        for (School.Comment x : p.comments) users.add(x.authorUserId);
        return o("participants", Json.map(users, this::commentUser), "comment", comment(p, c, false));
    }

    // --- day book, lessons, marks ---------------------------------------------------------------------------------

    private Object dayBook(Http h, School.Account me) {
        School.Person p = child(h, me);
        if (h.longParam("schoolId") != s.id) throw notFound("School");
        Views v = new Views(s, me);
        long day = 86400;
        long thisWeek = thisWeek();
        String from = h.query.get("id");
        String direction = h.query.getOrDefault("loadType", "Undefined");
        List<Long> starts = new ArrayList<>();
        if (from == null || from.isEmpty() || direction.equals("Undefined")) {
            long base = from == null || from.isEmpty() ? thisWeek : weekStart(from);
            starts.add(base - 7 * day);
            starts.add(base);
            starts.add(base + 7 * day);
        } else {
            starts.add(weekStart(from) + (direction.equals("Past") ? -7 : 7) * day);
        }
        List<Object> weeks = new ArrayList<>();
        List<School.Lesson> lessons = s.lessonsOf(p.group.id);
        for (long start : starts) {
            List<Object> days = new ArrayList<>();
            int homeworks = 0;
            boolean any = false;
            for (int d = 0; d < 6; d++) {
                long date = School.epoch(java.time.Instant.ofEpochSecond(start).atZone(School.ZONE).toLocalDate().plusDays(d));
                List<Object> dayLessons = new ArrayList<>();
                List<Long> withHomework = new ArrayList<>();
                List<Long> completed = new ArrayList<>();
                for (School.Lesson l : lessons) {
                    if (l.date != date) continue;
                    any = true;
                    dayLessons.add(v.lesson(l, p.personId));
                    if (l.homework != null) {
                        withHomework.add(l.id);
                        if (v.homeworkDone(p.personId, l.id)) completed.add(l.id);
                    }
                }
                homeworks += withHomework.size();
                days.add(o("date", Views.date(date), "lessons", dayLessons, "completedHomeworks", completed,
                        "dayHomeworksProgress", o("totalLessonsWithHomeworksCount", withHomework.size(),
                                "completedLessonsWithHomeworksCount", completed.size(), "lessonWithHomeworksIds", withHomework),
                        "messengerEntryPoint", null));
            }
            if (!any) continue;
            weeks.add(o("id", weekId(start), "firstWeekDayDate", Views.date(start), "lastWeekDayDate", Views.date(start + 5 * day),
                    "homeworksCount", homeworks, "days", days));
        }
        return o("weeks", weeks, "goToPaywallButton", v.paywallButton());
    }

    /** Monday of the current week: the unpaid see the details of lessons before it restricted. */
    private static long thisWeek() {
        return School.epoch(java.time.LocalDate.now(School.ZONE).with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY)));
    }

    private static String weekId(long start) {
        return java.time.Instant.ofEpochSecond(start).atZone(School.ZONE).toLocalDate().toString();
    }

    private static long weekStart(String id) {
        try {
            return School.epoch(java.time.LocalDate.parse(id));
        } catch (java.time.format.DateTimeParseException e) {
            throw bad("Unknown week id " + id);
        }
    }

    private Object homeworkComplete(Http h, School.Account me) {
        School.Person p = child(me, h.longParam("personId"));
        School.Lesson l = lessonOf(p, h.longParam("lessonId"));
        if (l.homework == null) throw notFound("Homework");
        JsonElement c = h.json().get("completed");
        if (c == null) throw bad("completed is required");
        boolean completed = c.getAsBoolean();
        Map<Long, Long> done = s.homeworkDone.computeIfAbsent(p.personId, k -> new java.util.HashMap<>());
        if (completed && l.attachRequired && new Views(s, me).attachments(p.personId, l.id).isEmpty()) {
            throw new Http.Reply(400, error("AttachmentRequired", Texts.t(me, "homework.attach")));
        }
        if (completed) done.put(l.id, School.now());
        else done.remove(l.id);
        return o("lessonId", l.id, "completed", completed, "date", completed ? done.get(l.id) : null);
    }

    private Object lessonDetails(Http h, School.Account me) {
        School.Person p = child(h, me);
        School.Lesson l = lessonOf(p, h.longParam("lessonId"));
        Views v = new Views(s, me);
        long now = School.now();
        List<School.Mark> marks = v.lessonMarks(p.personId, l.id);
        List<Object> lessonMarks = new ArrayList<>();
        for (School.Mark m : marks) lessonMarks.add(o("id", m.id, "markValue", m.value, "markTypeText", m.workType, "worstMark", v.mark(m),
                "mood", Views.markMood(Double.parseDouble(m.value)), "marks", List.of(v.mark(m))));
        Map<String, Object> averages = v.averages(s.marksOf(p.personId, l.subject.id(), s.currentPeriod()));
        Object avg = averages.get("averageMark");
        return o("status", l.cancelled ? "Cancelled" : l.end < now ? "Conducted" : "Planned", "subject", v.subject(l.subject, (Double) avg),
                "startTime", l.start, "endTime", l.end, "hours", Views.hours(l), "number", l.number, "place", l.place, "theme", l.theme,
                "comment", Views.comment(l), "teacher", Views.teacher(l.subject.teacher()),
                "importantWorks", l.importantWork == null ? List.of() : List.of(o("workTypeName", l.importantWork, "date", l.date)),
                "averageMarks", averages, "summativeMarks", null,
                "forecastText", avg == null ? null : Texts.t(me, "lesson.forecast", l.subject.name(), avg),
                "lessonDetailsMarks", lessonMarks, "homework", v.homework(l, p.personId), "attachments", v.attachments(0, l.id),
                "lessonDescription", l.theme, "metadata", meta(v.restricted() && l.date < thisWeek()));
    }

    private Object uploadAttachment(Http h, School.Account me) {
        School.Person p = child(h, me);
        School.Lesson l = lessonOf(p, h.longParam("lessonId"));
        if (l.homework == null) throw notFound("Homework");
        Http.Part part = h.file();
        if (part.data().length == 0) throw bad("The file is empty");
        School.Task t = new School.Task(me.userId, "attachment");
        t.file = new School.Attachment("f" + s.nextId(), part.fileName() == null ? "file" : part.fileName(), part.contentType(),
                part.data(), p.personId, l.id);
        t.onComplete = () -> s.attachments.put(t.file.fileId, t.file);
        s.tasks.put(t.id, t);
        return o("taskId", t.id);
    }

    private Object deleteAttachment(Http h, School.Account me) {
        School.Person p = child(h, me);
        School.Lesson l = lessonOf(p, h.longParam("lessonId"));
        School.Attachment a = s.attachments.get(h.param("fileId"));
        if (a == null || a.personId != p.personId || a.lessonId != l.id) throw notFound("File");
        s.attachments.remove(a.fileId);
        return ok();
    }

    private Object file(Http h, School.Account none) {
        School.Attachment a = s.attachments.get(h.param("fileId"));
        if (a == null) throw notFound("File");
        throw new Http.Reply(200, a.data, a.contentType);
    }

    private School.Period period(Http h) {
        School.Period period = s.period(h.longParam("periodId"));
        if (period == null) throw notFound("Period");
        return period;
    }

    private Object periodMarks(Http h, School.Account me) {
        School.Person p = child(h, me);
        School.Period period = period(h);
        Views v = new Views(s, me);
        List<Object> subjects = new ArrayList<>();
        School.Mark worst = null;
        for (School.Subject sub : p.group.subjects) {
            List<School.Mark> marks = s.marksOf(p.personId, sub.id(), period);
            marks.sort(Comparator.comparingLong((School.Mark m) -> m.date).reversed());
            for (School.Mark m : marks) if (worst == null || m.value.compareTo(worst.value) < 0) worst = m;
            double a = Views.avg(marks, false, false);
            subjects.add(o("subject", v.subject(sub, Double.isNaN(a) ? null : a), "averageMarks", v.averages(marks), "summativeMarks", null,
                    "recentMarks", Json.map(marks, v::recentMark), "finalMark", null,
                    "rankingPlace", o("place", Views.placeOf(v.ranking(p.group, sub.id(), Math.min(School.now(), period.finish())), p.personId),
                            "metadata", meta(v.restricted())),
                    "metadata", meta(false)));
        }
        Map<String, Object> rating = v.rating(p, null);
        rating.put("rankingPlaces", v.cardPlaces(p, null));
        return o("periodNumber", (long) period.number(), "periodMarks", subjects, "rating", rating,
                "askTeacher", worst == null ? null : askTeacher(v, worst), "goToPaywallButton", v.paywallButton());
    }

    private Object marksRead(Http h, School.Account me) {
        School.Person p = child(me, h.longParam("personId"));
        JsonElement ids = h.json().get("ids");
        if (ids == null || !ids.isJsonArray()) throw bad("ids is required");
        for (JsonElement e : ids.getAsJsonArray()) {
            School.Mark m = s.marks.get(e.getAsLong());
            if (m == null || m.personId != p.personId) throw notFound("Mark " + e);
            m.read = true;
        }
        return ok();
    }

    private School.Subject subject(Http h, School.Person p) {
        School.Subject sub = s.subject(p.group, h.longParam("subjectId"));
        if (sub == null) throw notFound("Subject");
        return sub;
    }

    private Object subjectDetails(Http h, School.Account me) {
        School.Person p = child(h, me);
        School.Subject sub = subject(h, p);
        School.Period period = period(h);
        Views v = new Views(s, me);
        List<School.Mark> marks = s.marksOf(p.personId, sub.id(), period);
        marks.sort(Comparator.comparingLong((School.Mark m) -> m.date).reversed());
        double a = Views.avg(marks, false, false);
        return o("subject", v.subject(sub, Double.isNaN(a) ? null : a), "period", v.period(period), "reportsPlot", v.report(p.group, p, sub, period),
                "groupReportsPlot", v.report(p.group, null, sub, period), "rating", v.rating(p, sub.id()),
                "recentMarks", o("marks", Json.map(marks, v::recentMark), "metadata", meta(false)),
                "messengerEntryPoint", v.messengerEntryPoint(sub, Double.isNaN(a) ? null : Views.markMood(a)),
                "goToPaywallButton", v.paywallButton());
    }

    private Object markDetails(Http h, School.Account me) {
        School.Person p = child(h, me);
        School.Mark m = s.marks.get(h.longParam("markId"));
        if (m == null || m.personId != p.personId) throw notFound("Mark");
        Views v = new Views(s, me);
        School.Period period = s.periodOf(m.date);
        List<School.Mark> marks = s.marksOf(p.personId, m.lesson.subject.id(), period);
        Map<String, Object> position = v.rankingPosition(p, m.lesson.subject.id());
        return o("date", m.date, "lesson", o("lessonId", m.lesson.id, "metadata", meta(false)),
                "period", period == null ? null : v.period(period), "subject", v.subject(m.lesson.subject, null),
                "pushWidget", me.paid ? null : o("personInfo", o("firstName", p.firstName, "sex", p.sex)),
                "markDetails", o("isFinal", false, "isImportant", m.important, "markType", "Mark", "markTypeText", m.workType,
                        "marks", List.of(v.mark(m)), "elapsedSetMark", o("elapsedSetMarkTime",
                                Texts.t(me, "mark.elapsed", Math.max(0, (m.date - m.lesson.end) / 3600)), "metadata", meta(v.restricted()))),
                "categories", v.categories(m), "messengerEntryPoint", v.messengerEntryPoint(m.lesson.subject, Views.markMood(Double.parseDouble(m.value))),
                "rating", o("rankingPlaces", v.cardPlaces(p, m.lesson.subject.id()),
                        "rankingPosition", o("place", position.get("place"), "placeTrend", position.get("placeTrend"),
                                "amountPlaceTrend", position.get("amountPlaceTrend")), "metadata", meta(v.restricted())),
                "subjectCard", o("averageMarks", v.averages(marks), "reportsPlot", v.report(p.group, p, m.lesson.subject, period),
                        "groupReportsPlot", v.report(p.group, null, m.lesson.subject, period), "metadata", meta(false)),
                "summativeMarks", null,
                "goToSubjectDetailsButton", o("text", Texts.t(me, "mark.allmarks", m.lesson.subject.name()), "metadata", meta(false)));
    }

    private Object reportPlot(Http h, School.Account me) {
        School.Person p = child(h, me);
        return new Views(s, me).report(p.group, p, subject(h, p), null);
    }

    /** Each subject's quarter marks (the rounded quarter averages of the quarters that are over) and the year mark. */
    private Object finalMarks(Http h, School.Account me) {
        School.Person p = child(h, me);
        Views v = new Views(s, me);
        List<Object> out = new ArrayList<>();
        for (School.Subject sub : p.group.subjects) {
            List<Object> periodMarks = new ArrayList<>();
            double sum = 0;
            int n = 0;
            for (School.Period period : s.periods) {
                double a = Views.avg(s.marksOf(p.personId, sub.id(), period), false, false);
                boolean over = period.finish() < School.now();
                List<Object> marks = new ArrayList<>();
                if (over && !Double.isNaN(a)) {
                    long value = Math.round(a);
                    marks.add(o("id", sub.id() * 10 + period.number(), "mood", Views.markMood(value), "value", String.valueOf(value),
                            "metadata", meta(false)));
                    sum += value;
                    n++;
                }
                periodMarks.add(o("marks", marks, "period", v.period(period)));
            }
            List<Object> finals = new ArrayList<>();
            if (n == s.periods.size()) {
                long year = Math.round(sum / n);
                finals.add(o("workType", "PeriodMark", "workTypeName", Texts.t(me, "finals.year"), "marks", List.of(o("id", sub.id() * 10 + 9,
                        "mood", Views.markMood(year), "value", String.valueOf(year), "metadata", meta(false)))));
            }
            out.add(o("subject", v.subject(sub, null), "knowledgeArea", sub.area(), "periodMarks", periodMarks, "periodFinalMarks", finals));
        }
        return o("finalMarks", out, "goToPaywallButton", v.paywallButton());
    }

    private Object rating(Http h, School.Account me) {
        School.Person p = child(h, me);
        Views v = new Views(s, me);
        List<Object> history = new ArrayList<>();
        for (int w = 0; w <= 5; w++) {
            long t = School.now() - w * 7L * 86400;
            history.add(o("date", Texts.shortDate(me, t),
                    "place", Views.placeOf(v.ranking(p.group, null, t), p.personId)));
        }
        List<Object> top = new ArrayList<>();
        for (School.Subject sub : p.group.subjects) {
            List<Object[]> r = v.ranking(p.group, sub.id(), School.now());
            int place = Views.placeOf(r, p.personId);
            top.add(o("averageMark", String.valueOf(r.get(place - 1)[1]), "place", place,
                    "trend", Views.placeTrend(place, Views.placeOf(v.ranking(p.group, sub.id(), School.now() - 7 * 86400), p.personId)),
                    "subject", v.subject(sub, null)));
        }
        top.sort(Comparator.comparingInt(x -> (Integer) ((Map<?, ?>) x).get("place")));
        return o("rating", v.rating(p, null), "history", o("historyItems", history, "rankingPosition", v.rankingPosition(p, null)),
                "subjectTop", o("subjects", top),
                "ratingDescription", o("body", Texts.t(me, "rating.description", p.group.students.size(), p.group.name)));
    }

    // --- chat ------------------------------------------------------------------------------------------------------

    private Object chatCredentials(Http h, School.Account me) {
        me.chatToken = "ct-" + java.util.UUID.randomUUID();
        return o("jid", me.chatUser + "@" + School.CHAT_DOMAIN, "token", me.chatToken, "serviceName", School.CHAT_DOMAIN,
                "attachmentHosts", List.of(Main.ATTACHMENTS_HOST));
    }

    private Object chatContext(Http h, School.Account me) {
        return o("hostName", School.CHAT_DOMAIN, "tcpPort", School.CHAT_PORT, "mucHostName", School.MUC_DOMAIN);
    }

    private Map<String, Object> contact(String user) {
        School.Account a = s.accountByChatUser(user);
        String name = s.chatName(user);
        String[] parts = name.split(" ");
        String type = "Personal";
        String display = name;
        if (a != null && a.kind == School.Kind.PARENT) {
            List<String> kids = new ArrayList<>();
            for (School.Person p : s.childrenOf(a)) kids.add(p.firstName + ", " + p.group.name);
            display = name + " (" + String.join("; ", kids) + ")";
        }
        return o("jid", user + "@" + School.CHAT_DOMAIN, "name", display, "shortName", parts[0] + " " + parts[parts.length - 1],
                "avatar", a == null ? null : a.avatarUrl, "avatarBackground", "#" + String.format("%06X", user.hashCode() & 0x7F7F7F),
                "irrelevant", false, "type", type, "sex", a == null ? null : a.sex);
    }

    private Map<String, Object> roomChat(School.Room r) {
        School.Account teacher = s.accountsByLogin.get("teacher");
        return o("jid", r.id() + "@" + School.MUC_DOMAIN, "name", r.name(), "shortName", r.name(), "avatar", null,
                "avatarBackground", "#3949AB", "irrelevant", false, "type", "Group",
                "classTeacher", r.owners().contains(teacher.chatUser) ? teacher.chatUser + "@" + School.CHAT_DOMAIN : null,
                "sex", null, "unreadMessagesCount", 0);
    }

    private Object closeContacts(Http h, School.Account me) {
        return o("contacts", Json.map(s.contactsOf(me), this::contact));
    }

    private Object contactList(Http h, School.Account me) {
        String from = h.query.get("fromJid");
        List<String> all = new ArrayList<>(s.chatUsers());
        all.remove(me.chatUser);
        all.sort(null);
        List<Object> out = new ArrayList<>();
        for (String u : all) {
            if (from != null && !from.isEmpty() && (u + "@" + School.CHAT_DOMAIN).compareTo(from) <= 0) continue;
            out.add(contact(u));
        }
        return o("contacts", out);
    }

    private Object enrich(Http h, School.Account me) {
        JsonElement jids = h.json().get("jids");
        if (jids == null || !jids.isJsonArray()) throw bad("jids is required");
        List<Object> out = new ArrayList<>();
        for (JsonElement e : (JsonArray) jids) {
            String jid = e.getAsString();
            String local = jid.contains("@") ? jid.substring(0, jid.indexOf('@')) : jid;
            School.Room r = s.rooms.get(local);
            if (r != null && (jid.endsWith("@" + School.MUC_DOMAIN) || !jid.contains("@"))) out.add(roomChat(r));
            else if (s.accountByChatUser(local) != null) out.add(contact(local));
        }
        return o("jidList", out);
    }

    private Object room(Http h, School.Account me, boolean join) {
        String jid = h.param("chat");
        School.Room r = s.rooms.get(jid.contains("@") ? jid.substring(0, jid.indexOf('@')) : jid);
        if (r == null) throw notFound("Chat");
        if (join) {
            if (!r.members().contains(me.chatUser)) r.members().add(me.chatUser);
        } else if (!r.members().remove(me.chatUser)) {
            throw bad("Not a member of this chat");
        }
        // The chat server tells the members (roster push, affiliation message) before the app has the answer.
        h.afterReply = s.roomsChanged;
        return ok();
    }

    // --- tracker ---------------------------------------------------------------------------------------------------

    private static Map<String, Object> location(School.Location l) {
        return o("timestamp", l.timestamp(), "latitude", l.latitude(), "longitude", l.longitude(), "zoneId", l.zoneId(),
                "accuracy", l.accuracy(), "speed", l.speed());
    }

    private static Map<String, Object> zone(School.Zone z) {
        return o("id", z.id, "zoneType", z.zoneType, "name", z.name, "radius", z.radius, "address", z.address,
                "latitude", z.latitude, "longitude", z.longitude);
    }

    private Map<String, Object> childLocation(Views v, School.Person p) {
        s.track(p);
        School.Location last = p.history.isEmpty() ? null : p.history.get(p.history.size() - 1);
        return o("code", p.bindCode, "personId", p.personId, "lastLocation", last == null ? null : location(last),
                "context", p.linked ? o("chargeLevel", p.chargeLevel, "hasFullGeoAccess", true, "hasGpsAccess", true, "hasBackgroundAccess", true,
                        "lastActivity", last == null ? null : last.timestamp()) : null,
                "zones", Json.map(p.zones, Api::zone), "personInfo", v.contextPerson(p), "selected", false);
    }

    private School.Person trackedChild(Http h, School.Account me) {
        ownUser(h, me);
        return child(me, h.longParam("childPersonId"));
    }

    private Object childrenLocation(Http h, School.Account me) {
        ownUser(h, me);
        Views v = new Views(s, me);
        return o("locationsInfo", Json.map(s.childrenOf(me), p -> childLocation(v, p)));
    }

    private Object bindCode(Http h, School.Account me) {
        School.Person p = trackedChild(h, me);
        return o("code", p.bindCode, "personId", p.personId, "linked", p.linked);
    }

    private Object locationHistory(Http h, School.Account me) {
        School.Person p = trackedChild(h, me);
        s.track(p);
        Long from = h.longQuery("fromTimestamp"), to = h.longQuery("toTimestamp");
        List<Object> out = new ArrayList<>();
        for (School.Location l : p.history) {
            if ((from == null || l.timestamp() >= from) && (to == null || l.timestamp() <= to)) out.add(location(l));
        }
        java.util.Collections.reverse(out);
        return o("locations", out);
    }

    private Object addZone(Http h, School.Account me) {
        School.Person p = trackedChild(h, me);
        JsonObject body = h.json();
        String name = str(body, "name");
        if (name == null || name.isBlank() || body.get("latitude") == null || body.get("longitude") == null) {
            throw bad("name, latitude and longitude are required");
        }
        if (p.zones.size() >= 10) throw new Http.Reply(400, error("ZoneLimit", Texts.t(me, "zone.limit")));
        School.Zone z = new School.Zone();
        z.id = s.nextId();
        z.name = name.trim();
        z.zoneType = str(body, "zoneType") == null ? "Flag" : str(body, "zoneType");
        z.address = str(body, "address");
        z.radius = body.get("radius") == null || body.get("radius").isJsonNull() ? 200 : body.get("radius").getAsInt();
        z.latitude = body.get("latitude").getAsDouble();
        z.longitude = body.get("longitude").getAsDouble();
        p.zones.add(z);
        return o("zone", zone(z));
    }

    private Object deleteZone(Http h, School.Account me) {
        School.Person p = trackedChild(h, me);
        long id = h.longParam("zoneId");
        School.Zone z = p.zones.stream().filter(x -> x.id == id).findFirst().orElseThrow(() -> notFound("Zone"));
        if ("School".equals(z.zoneType)) throw bad(Texts.t(me, "zone.school"));
        p.zones.remove(z);
        return ok();
    }

    // --- attachments host -----------------------------------------------------------------------------------------

    private Map<String, Object> containerTask(School.Task t) {
        String state = !s.taskDone(t) ? "InProgress" : t.failed ? "Failed" : "Completed";
        return o("uploadTask", o("id", t.id, "state", state, "containerId", state.equals("Completed") ? t.containerId : null));
    }

    private Object uploadToContainer(Http h, School.Account me) {
        Long userId = h.longQuery("userId");
        if (userId != null && userId != me.userId) throw forbidden();
        Http.Part part = h.file();
        School.Task t = new School.Task(me.userId, "container");
        t.containerId = "c" + s.nextId();
        t.file = new School.Attachment("f" + s.nextId(), part.fileName() == null ? "file" : part.fileName(), part.contentType(),
                part.data(), me.personId, 0);
        t.failed = part.data().length == 0;
        t.onComplete = () -> {
            s.attachments.put(t.file.fileId, t.file);
            s.containers.put(t.containerId, new ArrayList<>(List.of(t.file)));
        };
        s.tasks.put(t.id, t);
        return containerTask(t);
    }

    private Object containerTask(Http h, School.Account me) {
        School.Task t = s.tasks.get(h.param("taskId"));
        if (t == null || !t.kind.equals("container")) throw notFound("Task");
        if (t.userId != me.userId) throw forbidden();
        return containerTask(t);
    }

    private Object container(Http h, School.Account me) {
        List<School.Attachment> files = s.containers.get(h.param("containerId"));
        if (files == null) throw notFound("Container");
        School.Attachment image = null;
        for (School.Attachment a : files) if (a.contentType.startsWith("image/")) image = a;
        Object contentImage = null;
        if (image != null) {
            String url = Main.ATTACHMENTS_URL + "/files/" + image.fileId;
            Map<String, Object> preview = o("url", url, "height", null, "width", null);
            contentImage = o("fileId", image.fileId, "status", "Completed",
                    "content", o("view", preview, "smallPreview", preview, "largePreview", preview));
        }
        return o("containerId", h.param("containerId"), "files", Json.map(files, Views::attachment), "contentImage", contentImage);
    }
}
