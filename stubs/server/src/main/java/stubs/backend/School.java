// Stand-in for the app's backend data: the in-memory school (accounts, children, classes, lessons, marks, posts,
// tracker, chat rooms, uploads) that every reply of the stand-in is computed from. Set up once at start.
package stubs.backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class School {
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final String CHAT_DOMAIN = "chat.diary.example";
    static final String MUC_DOMAIN = "muclight.chat.diary.example";
    static final int CHAT_PORT = 5223;

    enum Kind { PARENT, TEACHER, STAFF }

    static final class Account {
        final long userId, personId;
        final String login, firstName, middleName, lastName, sex;
        final LocalDate birthday;
        final Kind kind;
        String password;
        boolean activated = true, mustChangePassword;
        String activationToken;
        String culture = "en-US"; // until the app sends its language: the culture the stand-in words its texts in (Texts)
        String avatarUrl;
        final String chatUser;
        String chatToken;
        final Set<String> deviceTokens = new LinkedHashSet<>();
        final Map<String, Boolean> push = new LinkedHashMap<>();
        final List<Long> children = new ArrayList<>();
        boolean paid; // the stand-in never sets it: it sells no subscription
        boolean clubsWidgetClosed;
        final Set<String> communityTypes = new LinkedHashSet<>();
        final Set<String> bannersShown = new HashSet<>(), onboardingsShown = new HashSet<>();
        boolean autoRenew = true;
        Employer employer; // the school an employee's account belongs to (none: the school of the account's children)

        Account(long userId, long personId, String login, String password, String first, String middle, String last,
                String sex, LocalDate birthday, Kind kind) {
            this.userId = userId;
            this.personId = personId;
            this.login = login;
            this.password = password;
            this.firstName = first;
            this.middleName = middle;
            this.lastName = last;
            this.sex = sex;
            this.birthday = birthday;
            this.kind = kind;
            this.chatUser = "user" + userId;
            for (String t : new String[]{"NewMark", "NewPost", "NewTeacherComment", "NewChatMessage", "ZoneChange"}) push.put(t, true);
        }

        String subscriptionStatus() { return paid ? "Active" : "NotActive"; }

        String name() { return firstName + " " + lastName; }
    }

    static final class Person {
        final long personId, userId;
        final String firstName, middleName, lastName, sex;
        final Group group;
        String avatarUrl;
        // tracker
        long bindCode;
        boolean linked;
        int chargeLevel;
        final List<Location> history = new ArrayList<>();
        final List<Zone> zones = new ArrayList<>();
        Zone school, home; // where the phone is by day and by night, whether or not they are still zones

        Person(long personId, long userId, String first, String middle, String last, String sex, Group group) {
            this.personId = personId;
            this.userId = userId;
            this.firstName = first;
            this.middleName = middle;
            this.lastName = last;
            this.sex = sex;
            this.group = group;
        }
    }

    record Subject(long id, String name, String area, String teacher) {}

    static final class Group {
        final long id;
        final String name;
        final List<Subject> subjects = new ArrayList<>();
        final List<Person> students = new ArrayList<>();
        final String chatRoom;

        Group(long id, String name) {
            this.id = id;
            this.name = name;
            this.chatRoom = "class" + id;
        }
    }

    record Period(long id, int number, long start, long finish) {
        boolean contains(long t) { return t >= start && t <= finish; }
    }

    static final class Lesson {
        long id, groupId, date, start, end;
        int number;
        Subject subject;
        String theme, place, homework, importantWork, comment;
        boolean attachRequired, cancelled;
    }

    static final class Mark {
        long id, personId, date;
        Lesson lesson;
        String value, workType;
        boolean important, read;
    }

    static final class Attachment {
        final String fileId, name, contentType;
        final byte[] data;
        final long personId, lessonId;

        Attachment(String fileId, String name, String contentType, byte[] data, long personId, long lessonId) {
            this.fileId = fileId;
            this.name = name;
            this.contentType = contentType;
            this.data = data;
            this.personId = personId;
            this.lessonId = lessonId;
        }
    }

    static final class Comment {
        long id, parentId, authorUserId, replyUserId, date;
        int level;
        String text;
        boolean deleted;
    }

    static final class Post {
        long id, date;
        Long clubId;
        String eventKey, title, text, author, previewUrl, chatRoom;
        final Set<Long> readBy = new HashSet<>();
        final Map<Long, String> votes = new LinkedHashMap<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static final class Club {
        long id;
        String name, inviter;
        final Map<Long, String> states = new HashMap<>(); // userId -> Invited (none), Subscribed, Declined, Unsubscribed
        long postId;
    }

    record Location(long timestamp, double latitude, double longitude, Long zoneId, float accuracy, float speed) {}

    static final class Zone {
        long id;
        String zoneType, name, address;
        int radius;
        double latitude, longitude;
    }

    /** An upload or ESIA task; its state follows from its age. */
    static final class Task {
        final String id = UUID.randomUUID().toString();
        final long created = System.currentTimeMillis();
        final long userId;
        final String kind; // attachment, avatar, container, esia
        String containerId;
        String esiaLogin;
        List<Long> esiaUsers = List.of();
        boolean failed;
        Attachment file;
        Runnable onComplete;
        boolean completed;

        Task(long userId, String kind) {
            this.userId = userId;
            this.kind = kind;
        }
    }

    record Room(String id, String name, List<String> owners, List<String> members) {}

    record Region(int id, String name) {}

    record Employer(long id, String name) {}

    // --- the state -------------------------------------------------------------------------------------------
    final long id = 1001;
    final String name = "School No. 7";
    final String address = "12 Navoi street";
    final double latitude = 41.3111, longitude = 69.2797;
    final Map<String, Account> accountsByLogin = new LinkedHashMap<>();
    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<Long, Person> persons = new LinkedHashMap<>();
    final Map<Long, Group> groups = new LinkedHashMap<>();
    final List<Period> periods = new ArrayList<>();
    final Map<Long, Lesson> lessons = new LinkedHashMap<>();
    final Map<Long, Mark> marks = new LinkedHashMap<>();
    final Map<Long, Map<Long, Long>> homeworkDone = new HashMap<>(); // personId -> lessonId -> time
    final Map<String, Attachment> attachments = new LinkedHashMap<>();
    final Map<String, List<Attachment>> containers = new LinkedHashMap<>();
    final Map<Long, Post> posts = new LinkedHashMap<>();
    final Map<Long, Club> clubs = new LinkedHashMap<>();
    final Map<String, Task> tasks = new LinkedHashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final List<Region> regions = new ArrayList<>();
    final Map<String, List<Long>> esiaLinks = new HashMap<>(); // region:login -> the users its ESIA account is linked to
    final Map<String, List<String>> faq = new LinkedHashMap<>(); // the keys in Texts of each topic and its questions (<key>.q, <key>.a)
    final List<String[]> banners = new ArrayList<>(); // id (its title and text are Texts' <id>.title and <id>.text), link, image
    final Map<String, String> images = new HashMap<>(); // name -> the URL of its picture
    final String fullScreenBannerId = "fsb-tracker-1", onboardingId = "onboarding-1";
    long nextId = 900_000;
    Runnable roomsChanged = () -> {}; // the chat stand-in's room sync, run once a join or leave is answered

    long nextId() { return ++nextId; }

    static long epoch(LocalDate d) { return d.atStartOfDay(ZONE).toEpochSecond(); }

    static long now() { return System.currentTimeMillis() / 1000; }

    School() {
        LocalDate today = LocalDate.now(ZONE);
        setUpImages();
        setUpAccounts();
        setUpPeriods(today);
        setUpLessons(today);
        setUpMarks();
        setUpFeed(today);
        setUpTracker();
        setUpRest();
    }

    private void addAccount(Account a) {
        accounts.put(a.userId, a);
        accountsByLogin.put(a.login.toLowerCase(), a);
    }

    /**
     * The pictures the replies name, each of one plain colour and served like an uploaded file: PNGs, and SVGs for the
     * onboarding slides, which the app draws as vector images.
     */
    private void setUpImages() {
        Object[][] pictures = {{"banner-tracker", 640, 240, 0x2E7D32}, {"banner-settings", 640, 240, 0x37474F},
                {"fullscreen-banner", 360, 640, 0x1565C0}, {"post-science-fair", 640, 360, 0x6A1B9A}};
        for (String[] svg : new String[][]{{"onboarding-marks", "#F9A825"}, {"onboarding-daybook", "#00897B"}}) {
            String fileId = "img-" + svg[0];
            byte[] data = ("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"320\" height=\"320\"><rect width=\"320\" height=\"320\" fill=\""
                    + svg[1] + "\"/></svg>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
            attachments.put(fileId, new Attachment(fileId, svg[0] + ".svg", "image/svg+xml", data, 0, 0));
            images.put(svg[0], Main.ATTACHMENTS_URL + "/files/" + fileId);
        }
        for (Object[] p : pictures) {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage((int) p[1], (int) p[2], java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, (int) p[3]);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(img, "png", png);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            String fileId = "img-" + p[0];
            attachments.put(fileId, new Attachment(fileId, p[0] + ".png", "image/png", png.toByteArray(), 0, 0));
            images.put((String) p[0], Main.ATTACHMENTS_URL + "/files/" + fileId);
        }
    }

    private void setUpAccounts() {
        Account parent = new Account(10001, 20001, "parent", "parent123", "Dilnoza", "Karimovna", "Rakhimova", "Female",
                LocalDate.of(1985, 3, 12), Kind.PARENT);
        Account first = new Account(10002, 20002, "newparent", "welcome1", "Bobur", "Aliyevich", "Saidov", "Male",
                LocalDate.of(1982, 7, 4), Kind.PARENT);
        first.activated = false;
        first.activationToken = "act-" + UUID.randomUUID();
        Account expired = new Account(10003, 20003, "oldparent", "oldpass1", "Malika", "Tursunovna", "Yusupova", "Female",
                LocalDate.of(1987, 11, 23), Kind.PARENT);
        expired.mustChangePassword = true;
        expired.activationToken = "chg-" + UUID.randomUUID();
        Account teacher = new Account(10004, 20004, "teacher", "teacher123", "Aziz", "Rustamovich", "Nazarov", "Male",
                LocalDate.of(1979, 5, 30), Kind.TEACHER);
        // The parent's second account: she also works at another school, a membership with no child of hers.
        Account staff = new Account(10005, 20005, "staff", "staff123", "Dilnoza", "Karimovna", "Rakhimova", "Female",
                LocalDate.of(1985, 3, 12), Kind.STAFF);
        staff.employer = new Employer(1021, "School No. 21");
        for (Account a : List.of(parent, first, expired, teacher, staff)) addAccount(a);
        esiaLinks.put(regionLogin(1, parent.login), List.of(parent.userId, staff.userId));

        Group g5 = new Group(3001, "5A");
        Group g8 = new Group(3002, "8B");
        groups.put(g5.id, g5);
        groups.put(g8.id, g8);
        String[][] subj = {
                {"Mathematics", "Mathematics", "Aziz R. Nazarov"}, {"Russian language", "RussianLanguageAndLiterature", "Olga P. Smirnova"},
                {"English", "ForeignLanguage", "Nodira S. Ergasheva"}, {"History", "SocialStudies", "Timur B. Khodjaev"},
                {"Biology", "NaturalScience", "Gulnora A. Umarova"}, {"Physical culture", "PhysicalCulture", "Sardor K. Mirzaev"}};
        long sid = 4000;
        for (Group g : groups.values()) {
            for (String[] s : subj) g.subjects.add(new Subject(++sid, s[0], s[1], s[2]));
        }
        Person kid1 = new Person(21001, 11001, "Amir", "Bakhtiyorovich", "Rakhimov", "Male", g5);
        Person kid2 = new Person(21002, 11002, "Laylo", "Bakhtiyorovna", "Rakhimova", "Female", g8);
        for (Person p : List.of(kid1, kid2)) {
            persons.put(p.personId, p);
            p.group.students.add(p);
            parent.children.add(p.personId);
        }
        Person kid3 = new Person(21003, 11003, "Jasur", "Boburovich", "Saidov", "Male", g5);
        persons.put(kid3.personId, kid3);
        g5.students.add(kid3);
        first.children.add(kid3.personId);
        Person kid4 = new Person(21004, 11004, "Sevara", "Ilhomovna", "Yusupova", "Female", g8);
        persons.put(kid4.personId, kid4);
        g8.students.add(kid4);
        expired.children.add(kid4.personId);
        String[] names = {"Otabek", "Madina", "Sherzod", "Nilufar", "Akmal", "Zarina"};
        long pid = 21100;
        for (Group g : groups.values()) {
            for (int i = 0; i < names.length; i++) {
                Person p = new Person(++pid, pid - 10000, names[i], "", "Classmate" + (i + 1), i % 2 == 0 ? "Male" : "Female", g);
                persons.put(p.personId, p);
                g.students.add(p);
            }
        }
    }

    private void setUpPeriods(LocalDate today) {
        int year = today.getMonthValue() >= 8 ? today.getYear() : today.getYear() - 1;
        LocalDate[][] q = {
                {LocalDate.of(year, 9, 1), LocalDate.of(year, 10, 31)}, {LocalDate.of(year, 11, 1), LocalDate.of(year, 12, 31)},
                {LocalDate.of(year + 1, 1, 1), LocalDate.of(year + 1, 3, 20)}, {LocalDate.of(year + 1, 3, 21), LocalDate.of(year + 1, 5, 31)}};
        for (int i = 0; i < q.length; i++) {
            periods.add(new Period(5001 + i, i, epoch(q[i][0]), epoch(q[i][1].plusDays(1)) - 1));
        }
    }

    Period currentPeriod() {
        long t = now();
        for (Period p : periods) if (p.contains(t)) return p;
        return t < periods.get(0).start() ? periods.get(0) : periods.get(periods.size() - 1);
    }

    Period period(long id) {
        for (Period p : periods) if (p.id() == id) return p;
        return null;
    }

    Period periodOf(long t) {
        for (Period p : periods) if (p.contains(t)) return p;
        return null;
    }

    private void setUpLessons(LocalDate today) {
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        LocalDate yearStart = java.time.Instant.ofEpochSecond(periods.get(0).start()).atZone(ZONE).toLocalDate()
                .with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        int firstWeek = (int) -Math.min(40, Math.max(5, java.time.temporal.ChronoUnit.WEEKS.between(yearStart, monday)));
        String[] themes = {"Introduction", "Practice", "Revision", "Test preparation", "New topic", "Group work"};
        String[] homeworks = {"Exercises 3-7 on page 41", "Learn the rule on page 52", "Write an essay (1 page)",
                "Read chapter 4 and answer the questions", "Solve problems 112-118", "Prepare a short report"};
        long lid = 600_000;
        for (Group g : groups.values()) {
            Random r = new Random(g.id);
            for (int week = firstWeek; week <= 1; week++) {
                for (int day = 0; day < 5; day++) {
                    LocalDate date = monday.plusWeeks(week).plusDays(day);
                    for (int n = 1; n <= 5; n++) {
                        Lesson l = new Lesson();
                        l.id = ++lid;
                        l.groupId = g.id;
                        l.date = epoch(date);
                        l.number = n;
                        l.start = l.date + (8 * 60 + 30) * 60 + (n - 1) * 55 * 60;
                        l.end = l.start + 45 * 60;
                        l.subject = g.subjects.get((day + n + (int) g.id) % g.subjects.size());
                        l.theme = themes[r.nextInt(themes.length)];
                        l.place = "Room " + (100 + n * 3 + day);
                        if (r.nextInt(3) > 0) l.homework = homeworks[r.nextInt(homeworks.length)];
                        l.attachRequired = l.homework != null && r.nextInt(4) == 0;
                        if (r.nextInt(8) == 0) l.importantWork = "Control work";
                        if (r.nextInt(6) == 0) l.comment = "Please bring the workbook next time.";
                        l.cancelled = r.nextInt(40) == 0;
                        lessons.put(l.id, l);
                    }
                }
            }
        }
    }

    private void setUpMarks() {
        long mid = 700_000;
        long recent = now() - 3 * 86400;
        for (Person p : persons.values()) {
            Random r = new Random(p.personId);
            for (Lesson l : lessons.values()) {
                if (l.groupId != p.group.id || l.start > now() || l.cancelled) continue;
                if (l.importantWork == null && r.nextInt(10) >= 3) continue;
                Mark m = new Mark();
                m.id = ++mid;
                m.personId = p.personId;
                m.lesson = l;
                m.date = l.end;
                int base = p.userId == 11001 ? 4 : p.userId == 11002 ? 3 : 2 + r.nextInt(3);
                m.value = String.valueOf(Math.min(5, base + r.nextInt(3)));
                m.important = l.importantWork != null;
                m.workType = m.important ? l.importantWork : "Work in class";
                m.read = m.date < recent;
                marks.put(m.id, m);
            }
            Random hw = new Random(p.personId * 7);
            Map<Long, Long> done = homeworkDone.computeIfAbsent(p.personId, k -> new HashMap<>());
            for (Lesson l : lessons.values()) {
                if (l.groupId == p.group.id && l.homework != null && l.end < recent && hw.nextInt(3) > 0) done.put(l.id, l.end);
            }
        }
    }

    private void setUpFeed(LocalDate today) {
        String[][] news = {
                {"Parent meeting on Friday", "Dear parents, the parent meeting of all classes is on Friday at 18:00 in the assembly hall.", "Administration"},
                {"Winter holidays", "The winter holidays start on December 29. Lessons resume on January 9.", "Administration"},
                {"Science fair", "Pupils of grades 5-9 present their projects at the science fair next week.", "Gulnora A. Umarova"},
                {"Football club", "The school football club meets on Tuesdays and Thursdays after lessons.", "Football club"}};
        for (int i = 0; i < news.length; i++) {
            Post p = new Post();
            p.id = 800_001 + i;
            p.eventKey = "post-" + p.id;
            p.title = news[i][0];
            p.text = news[i][1];
            p.author = news[i][2];
            p.date = now() - (long) (i * 2 + 1) * 86400;
            posts.put(p.id, p);
        }
        Post clubPost = posts.get(800_004L);
        Club club = new Club();
        club.id = 850_001;
        club.name = "Football club";
        club.inviter = "Sardor K. Mirzaev";
        club.postId = clubPost.id;
        clubPost.clubId = club.id;
        clubs.put(club.id, club);
        Comment c = new Comment();
        c.id = 860_001;
        c.authorUserId = 10004;
        c.text = "Please come in sports clothes.";
        c.date = clubPost.date + 3600;
        clubPost.comments.add(c);
        Comment reply = new Comment();
        reply.id = 860_002;
        reply.parentId = c.id;
        reply.level = 1;
        reply.authorUserId = 10002;
        reply.replyUserId = 10004;
        reply.text = "Thank you!";
        reply.date = c.date + 600;
        clubPost.comments.add(reply);
        posts.get(800_001L).votes.put(10002L, "Like");
        banners.add(new String[]{"banner-tracker", "ChildrenPositionScreen", images.get("banner-tracker")});
        banners.add(new String[]{"banner-settings", "SettingsScreen", images.get("banner-settings")});
        posts.get(800_003L).previewUrl = images.get("post-science-fair");
        posts.get(800_001L).chatRoom = "school-news"; // discussed in the school's group chat, which no parent is in yet
    }

    private void setUpTracker() {
        long zid = 870_000;
        for (Person p : persons.values()) {
            if (p.userId > 11010) continue;
            Random r = new Random(p.personId * 13);
            p.bindCode = 100_000 + r.nextInt(900_000);
            Zone school = new Zone();
            school.id = ++zid;
            school.zoneType = "School";
            school.name = name;
            school.address = address;
            school.radius = 200;
            school.latitude = latitude;
            school.longitude = longitude;
            p.zones.add(school);
            Zone home = new Zone();
            home.id = ++zid;
            home.zoneType = "Home";
            home.name = "Home";
            home.address = "5 Amir Temur avenue";
            home.radius = 150;
            home.latitude = latitude + 0.012;
            home.longitude = longitude - 0.009;
            p.zones.add(home);
            p.school = school;
            p.home = home;
            if (p.personId == 21001 || p.personId == 21002) {
                p.linked = true;
                p.chargeLevel = 40 + r.nextInt(55);
                track(p);
            }
        }
    }

    /** A linked child's phone reports every half hour: at school on school days, at home, or on the way between. */
    void track(Person p) {
        if (!p.linked) return;
        long t = p.history.isEmpty() ? now() - 5 * 86400 : p.history.get(p.history.size() - 1).timestamp() + 1800;
        for (; t < now(); t += 1800) {
            Random r = new Random(p.personId * 31 + t);
            java.time.ZonedDateTime at = java.time.Instant.ofEpochSecond(t).atZone(ZONE);
            int hour = at.getHour();
            boolean atSchool = hour >= 8 && hour < 14 && at.getDayOfWeek().getValue() <= 5;
            Zone z = atSchool ? p.school : (hour >= 15 && hour < 17 ? null : p.home);
            double lat = z != null ? z.latitude + (r.nextDouble() - 0.5) * 0.0006 : latitude + 0.006 + (r.nextDouble() - 0.5) * 0.004;
            double lon = z != null ? z.longitude + (r.nextDouble() - 0.5) * 0.0006 : longitude - 0.004 + (r.nextDouble() - 0.5) * 0.004;
            p.history.add(new Location(t, lat, lon, z == null || !p.zones.contains(z) ? null : z.id, 10 + r.nextInt(30), z == null ? 1.2f : 0f));
            p.chargeLevel = p.chargeLevel > 15 ? p.chargeLevel - 1 : 95;
        }
    }

    private void setUpRest() {
        String[] regionNames = {"Tashkent", "Samarkand region", "Bukhara region", "Fergana region"};
        for (int i = 0; i < regionNames.length; i++) regions.add(new Region(i + 1, regionNames[i]));
        faq.put("faq.signin", List.of("faq.password", "faq.esia"));
        faq.put("faq.marks", List.of("faq.when", "faq.homework"));
        faq.put("faq.subscription", List.of("faq.pro"));
        for (Group g : groups.values()) {
            List<String> members = new ArrayList<>();
            for (Person p : g.students) {
                for (Account a : accounts.values()) if (a.children.contains(p.personId) && !members.contains(a.chatUser)) members.add(a.chatUser);
            }
            Account teacher = accountsByLogin.get("teacher");
            rooms.put(g.chatRoom, new Room(g.chatRoom, "Parents of " + g.name, new ArrayList<>(List.of(teacher.chatUser)), members));
        }
        rooms.put("school-news", new Room("school-news", name + ": announcements", new ArrayList<>(List.of(accountsByLogin.get("teacher").chatUser)),
                new ArrayList<>()));
    }

    // --- helpers the replies use ---------------------------------------------------------------------------------

    static String regionLogin(int regionId, String login) { return regionId + ":" + login; }

    /** The users an ESIA sign-in of this login in this region is linked to: its own, unless the links say more. */
    List<Long> esiaUsers(int regionId, Account a) {
        return esiaLinks.getOrDefault(regionLogin(regionId, a.login), List.of(a.userId));
    }

    Account accountOfToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : accounts.get(id);
    }

    String issueToken(Account a) {
        String t = "at-" + UUID.randomUUID();
        tokens.put(t, a.userId);
        return t;
    }

    List<Person> childrenOf(Account a) {
        List<Person> out = new ArrayList<>();
        for (long id : a.children) out.add(persons.get(id));
        return out;
    }

    List<Lesson> lessonsOf(long groupId) {
        List<Lesson> out = new ArrayList<>();
        for (Lesson l : lessons.values()) if (l.groupId == groupId) out.add(l);
        return out;
    }

    List<Mark> marksOf(long personId, Long subjectId, Period period) {
        List<Mark> out = new ArrayList<>();
        for (Mark m : marks.values()) {
            if (m.personId != personId) continue;
            if (subjectId != null && m.lesson.subject.id() != subjectId) continue;
            if (period != null && !period.contains(m.date)) continue;
            out.add(m);
        }
        return out;
    }

    Subject subject(Group g, long subjectId) {
        for (Subject s : g.subjects) if (s.id() == subjectId) return s;
        return null;
    }

    List<String> chatUsers() {
        List<String> out = new ArrayList<>();
        for (Account a : accounts.values()) out.add(a.chatUser);
        return out;
    }

    Account accountByChatUser(String user) {
        for (Account a : accounts.values()) if (a.chatUser.equals(user)) return a;
        return null;
    }

    String chatName(String user) {
        Account a = accountByChatUser(user);
        return a == null ? user : a.name();
    }

    /** The chat users a user may talk to: the parents of the classmates of their children, and the teacher. */
    List<String> contactsOf(Account me) {
        Set<String> out = new LinkedHashSet<>();
        Account teacher = accountsByLogin.get("teacher");
        for (Person child : childrenOf(me)) {
            for (Person mate : child.group.students) {
                for (Account a : accounts.values()) {
                    if (a != me && a.children.contains(mate.personId)) out.add(a.chatUser);
                }
            }
        }
        if (me != teacher) out.add(teacher.chatUser);
        else for (Account a : accounts.values()) if (a != me && a.kind == Kind.PARENT) out.add(a.chatUser);
        return new ArrayList<>(out);
    }

    /** A task's state: in progress for a second, then done (or failed). */
    boolean taskDone(Task t) {
        if (!t.completed && System.currentTimeMillis() - t.created >= 1000) {
            t.completed = true;
            if (!t.failed && t.onComplete != null) t.onComplete.run();
        }
        return t.completed;
    }
}
