// Stand-in for the app's backend: how the school's state is shown in the JSON the app's Gson models read
// (lessons, marks and their averages, ratings, periods, persons), with the field names of those models.
package stubs.backend;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.backend.Json.meta;
import static stubs.backend.Json.o;

final class Views {
    /** The date format of the app's Gson (NetworkModule): yyyy-MM-dd'T'HH:mm:ssZ. */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    final School s;
    final School.Account me;

    Views(School s, School.Account me) {
        this.s = s;
        this.me = me;
    }

    static String date(long epochSecond) { return DATE.format(Instant.ofEpochSecond(epochSecond).atZone(School.ZONE)); }

    /** Pro content is restricted for an account that has not paid. */
    boolean restricted() { return !me.paid; }

    Object paywallButton() { return me.paid ? null : o("text", Texts.t(me, "paywall"), "metadata", meta(restricted())); }

    Map<String, Object> school() {
        return o("id", s.id, "name", s.name, "type", "School", "address", s.address, "avatarUrl", null,
                "latitude", s.latitude, "longitude", s.longitude, "radius", 200);
    }

    Map<String, Object> period(School.Period p) {
        return o("id", p.id(), "number", (long) p.number(), "type", "Quarter", "dateStart", p.start(), "dateFinish", p.finish(),
                "studyYear", (long) Instant.ofEpochSecond(s.periods.get(0).start()).atZone(School.ZONE).getYear(),
                "isCurrent", p == s.currentPeriod());
    }

    Map<String, Object> contextPerson(School.Person p) {
        return o("firstName", p.firstName, "middleName", p.middleName, "lastName", p.lastName, "personId", p.personId,
                "userId", p.userId, "avatarUrl", p.avatarUrl, "school", school(), "group", o("id", p.group.id, "name", p.group.name),
                "sex", p.sex, "reportingPeriodGroup", o("id", p.group.id * 10, "periods", Json.map(s.periods, this::period)),
                "schoolId", s.id);
    }

    static String markMood(double v) { return v >= 4.5 ? "Good" : v >= 3.5 ? "Average" : "Bad"; }

    static String subjectMood(double v) { return v >= 4.5 ? "Sunny" : v >= 3.5 ? "Cloudy" : v >= 2.5 ? "Rain" : "Storm"; }

    Map<String, Object> subject(School.Subject sub, Double average) {
        return o("id", sub.id(), "name", sub.name(), "knowledgeArea", sub.area(),
                "subjectMood", average == null ? "NotSet" : subjectMood(average), "metadata", meta(false));
    }

    Map<String, Object> mark(School.Mark m) {
        return o("id", m.id, "mood", markMood(Double.parseDouble(m.value)), "value", m.value, "metadata", meta(false));
    }

    static Map<String, Object> hours(School.Lesson l) {
        java.time.ZonedDateTime a = Instant.ofEpochSecond(l.start).atZone(School.ZONE), b = Instant.ofEpochSecond(l.end).atZone(School.ZONE);
        return o("startHour", String.format("%02d", a.getHour()), "startMinute", String.format("%02d", a.getMinute()),
                "endHour", String.format("%02d", b.getHour()), "endMinute", String.format("%02d", b.getMinute()));
    }

    static Map<String, Object> teacher(String fio) {
        String[] parts = fio.split(" ");
        return o("fio", fio, "fullName", fio, "firstName", parts[0], "lastName", parts[parts.length - 1], "avatarUrl", null,
                "initials", "" + parts[0].charAt(0) + parts[parts.length - 1].charAt(0));
    }

    static Object comment(School.Lesson l) {
        return l.comment == null ? null : o("author", teacher(l.subject.teacher()), "date", l.end, "text", l.comment);
    }

    /** fileName is the name without its extension, which the app adds back. */
    static Map<String, Object> attachment(School.Attachment a) {
        int dot = a.name.lastIndexOf('.');
        return o("fileId", a.fileId, "fileName", dot < 0 ? a.name : a.name.substring(0, dot), "fullName", a.name,
                "extension", dot < 0 ? null : a.name.substring(dot + 1),
                "fileLink", Main.ATTACHMENTS_URL + "/files/" + a.fileId, "contentType", a.contentType, "size", a.data.length);
    }

    List<Object> attachments(long personId, long lessonId) {
        List<Object> out = new ArrayList<>();
        for (School.Attachment a : s.attachments.values()) if (a.personId == personId && a.lessonId == lessonId) out.add(attachment(a));
        return out;
    }

    boolean homeworkDone(long personId, long lessonId) {
        return s.homeworkDone.getOrDefault(personId, Map.of()).containsKey(lessonId);
    }

    Object homework(School.Lesson l, long personId) {
        if (l.homework == null) return null;
        return o("text", l.homework, "isCompleted", homeworkDone(personId, l.id), "workIsAttachRequired", l.attachRequired,
                "attachments", attachments(personId, l.id), "metadata", meta(false));
    }

    List<School.Mark> lessonMarks(long personId, long lessonId) {
        List<School.Mark> out = new ArrayList<>();
        for (School.Mark m : s.marks.values()) if (m.personId == personId && m.lesson.id == lessonId) out.add(m);
        return out;
    }

    /** models.Lesson and models.DaybookLesson. */
    Map<String, Object> lesson(School.Lesson l, long personId) {
        List<Object> workMarks = new ArrayList<>();
        for (School.Mark m : lessonMarks(personId, l.id)) workMarks.add(o("workId", m.id, "marks", List.of(mark(m))));
        Map<String, Double> avg = subjectAverage(personId, l.subject.id());
        return o("id", l.id, "number", l.number, "place", l.place, "startDateTime", date(l.start), "endDateTime", date(l.end),
                "hours", hours(l), "date", l.date, "isCanceled", l.cancelled, "comment", comment(l), "theme", l.theme,
                "subject", subject(l.subject, avg.get("avg")), "importantWorks", l.importantWork == null ? List.of() : List.of(l.importantWork),
                "homework", homework(l, personId), "hasAttachment", !attachments(personId, l.id).isEmpty(), "workMarks", workMarks,
                "isEmpty", false);
    }

    Map<String, Object> lessonFeed(School.Lesson l) {
        return o("id", l.id, "number", l.number, "place", l.place, "startTime", l.start, "endTime", l.end, "hours", hours(l),
                "subject", subject(l.subject, null), "comment", comment(l), "isCanceled", l.cancelled);
    }

    // --- averages ------------------------------------------------------------------------------------------------

    static double avg(List<School.Mark> marks, boolean weighted, boolean importantOnly) {
        double sum = 0, n = 0;
        for (School.Mark m : marks) {
            if (importantOnly && !m.important) continue;
            double w = weighted && m.important ? 2 : 1;
            sum += w * Double.parseDouble(m.value);
            n += w;
        }
        return n == 0 ? Double.NaN : Math.round(sum / n * 100) / 100.0;
    }

    Map<String, Double> subjectAverage(long personId, long subjectId) {
        List<School.Mark> marks = s.marksOf(personId, subjectId, s.currentPeriod());
        Map<String, Double> m = new LinkedHashMap<>();
        double a = avg(marks, false, false);
        if (!Double.isNaN(a)) m.put("avg", a);
        return m;
    }

    static Object num(double v) { return Double.isNaN(v) ? null : v; }

    static String trend(double now, double before) {
        if (Double.isNaN(now) || Double.isNaN(before) || now == before) return "NotSet";
        return now > before ? "Up" : "Down";
    }

    /** responses.AverageMark (and MarkDetailsResponse.AverageMark): the averages now, and their trend since the last mark. */
    Map<String, Object> averages(List<School.Mark> marks) {
        List<School.Mark> sorted = new ArrayList<>(marks);
        sorted.sort(Comparator.comparingLong(m -> m.date));
        List<School.Mark> before = sorted.isEmpty() ? sorted : sorted.subList(0, sorted.size() - 1);
        double a = avg(sorted, false, false), ab = avg(before, false, false);
        double i = avg(sorted, false, true), ib = avg(before, false, true);
        double w = avg(sorted, true, false), wb = avg(before, true, false);
        String t = trend(a, ab);
        return o("averageMark", num(a), "averageMarkTrend", t, "averageMarkMood", Double.isNaN(a) ? "NotSet" : markMood(a),
                "averageMarkByImportantWork", num(i), "averageMarkByImportantWorkTrend", trend(i, ib),
                "averageMarkByImportantWorkMood", Double.isNaN(i) ? "NotSet" : markMood(i),
                "weightedAverageMark", restricted() ? null : num(w), "weightedAverageMarkTrend", trend(w, wb),
                "weightedAverageMarkMood", Double.isNaN(w) ? "NotSet" : markMood(w),
                "indicator", t, "metadata", meta(false));
    }

    Map<String, Object> recentMark(School.Mark m) {
        double a = avg(s.marksOf(m.personId, m.lesson.subject.id(), s.periodOf(m.date)), false, false);
        long elapsed = Math.max(0, m.date - m.lesson.end);
        return o("id", m.id, "date", m.date, "lesson", lesson(m.lesson, m.personId), "subject", subject(m.lesson.subject, Double.isNaN(a) ? null : a),
                "markType", "Mark", "markTypeText", m.workType, "shortMarkTypeText", m.important ? "CW" : "CL",
                "criteriaMarkType", null, "isNew", !m.read, "isFinal", false, "isImportant", m.important, "marks", List.of(mark(m)),
                "isTrendUp", null, "categories", categories(m), "indicator", "NotSet",
                "elapsedSetMarkTime", restricted() ? null : Texts.t(me, "mark.elapsed", elapsed / 3600), "firstLineText", m.lesson.subject.name(),
                "secondLineText", m.workType, "metadata", meta(false));
    }

    /** How the group's marks for the same lesson fall: one category per value. */
    List<Object> categories(School.Mark m) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String v : new String[]{"5", "4", "3", "2"}) counts.put(v, 0);
        int total = 0;
        for (School.Mark other : s.marks.values()) {
            if (other.lesson.id == m.lesson.id) {
                counts.merge(other.value, 1, Integer::sum);
                total++;
            }
        }
        List<Object> out = new ArrayList<>();
        // markNumber is the position of the mark in its lesson; every lesson here has one mark, at 0.
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            out.add(o("mood", markMood(Double.parseDouble(e.getKey())), "percent", total == 0 ? 0f : e.getValue() * 100f / total,
                    "studentCount", e.getValue(), "markNumber", 0, "value", e.getKey()));
        }
        return out;
    }

    // --- ratings -------------------------------------------------------------------------------------------------

    /** The group's students ordered by their average (of one subject, or of all) in the period up to a time. */
    List<Object[]> ranking(School.Group g, Long subjectId, long until) {
        School.Period p = s.periodOf(until) == null ? s.currentPeriod() : s.periodOf(until);
        List<Object[]> rows = new ArrayList<>();
        for (School.Person st : g.students) {
            List<School.Mark> marks = new ArrayList<>();
            for (School.Mark m : s.marksOf(st.personId, subjectId, p)) if (m.date <= until) marks.add(m);
            double a = avg(marks, false, false);
            rows.add(new Object[]{st, Double.isNaN(a) ? 0.0 : a});
        }
        rows.sort((x, y) -> Double.compare((Double) y[1], (Double) x[1]));
        return rows;
    }

    static int placeOf(List<Object[]> ranking, long personId) {
        for (int i = 0; i < ranking.size(); i++) if (((School.Person) ranking.get(i)[0]).personId == personId) return i + 1;
        return 0;
    }

    static String placeTrend(int now, int before) { return before == 0 || now == before ? "Equal" : now < before ? "Up" : "Down"; }

    Map<String, Object> rankingPosition(School.Person p, Long subjectId) {
        int now = placeOf(ranking(p.group, subjectId, School.now()), p.personId);
        int before = placeOf(ranking(p.group, subjectId, School.now() - 7 * 86400), p.personId);
        return o("place", now, "backgroundImageUrl", null, "placeTrend", placeTrend(now, before),
                "amountPlaceTrend", Math.abs(before - now),
                "description", restricted() ? Texts.t(me, "rating.position.restricted", p.firstName, p.group.name)
                        : Texts.t(me, "rating.position", p.firstName, now, p.group.students.size(), p.group.name),
                "trendDescription", before == now ? Texts.t(me, "rating.same")
                        : restricted() ? Texts.t(me, "rating.before.restricted") : Texts.t(me, "rating.before", before),
                "metadata", meta(restricted()));
    }

    List<Object> rankingPlaces(School.Person p, Long subjectId) {
        List<Object[]> now = ranking(p.group, subjectId, School.now());
        List<Object[]> before = ranking(p.group, subjectId, School.now() - 7 * 86400);
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < now.size(); i++) {
            School.Person st = (School.Person) now.get(i)[0];
            boolean self = st.personId == p.personId;
            out.add(o("place", i + 1, "averageMark", now.get(i)[1], "percent", (int) Math.round((Double) now.get(i)[1] * 20),
                    "imageUrl", null, "contextPerson", self ? contextPerson(st) : o("firstName", st.firstName, "lastName", st.lastName,
                            "personId", st.personId, "sex", st.sex), "trend", placeTrend(i + 1, placeOf(before, st.personId)),
                    "isContextUser", self));
        }
        return out;
    }

    /**
     * The places of a card that draws at most three bars (the feed's, mark details', the grades'), cropped as the app
     * crops rating details: the top three when the child is first or second, else the two places above the child and the child.
     */
    List<Object> cardPlaces(School.Person p, Long subjectId) {
        List<Object> all = rankingPlaces(p, subjectId);
        int at = placeOf(ranking(p.group, subjectId, School.now()), p.personId) - 1;
        int from = at < 2 ? 0 : at - 2;
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + 3)));
    }

    /** models.Rating and RatingCommon. */
    Map<String, Object> rating(School.Person p, Long subjectId) {
        return o("rankingPlaces", rankingPlaces(p, subjectId), "rankingPosition", rankingPosition(p, subjectId),
                "date", School.now(), "metadata", meta(restricted()));
    }

    // --- reports -------------------------------------------------------------------------------------------------

    /**
     * ReportDetailsResponse: weekly averages of one person (or of the whole group when person is null) per period, and the
     * averages of the marks of the period asked for (of every period when it is null).
     */
    Map<String, Object> report(School.Group g, School.Person person, School.Subject sub, School.Period period) {
        List<Object> reports = new ArrayList<>();
        List<School.Mark> all = new ArrayList<>();
        for (School.Period p : s.periods) {
            List<Object> weeks = new ArrayList<>();
            int n = 0;
            for (long w = p.start(); w < p.finish() && w < School.now(); w += 7 * 86400) {
                List<School.Mark> marks = new ArrayList<>();
                for (School.Person st : g.students) {
                    if (person != null && st != person) continue;
                    for (School.Mark m : s.marksOf(st.personId, sub.id(), p)) if (m.date >= w && m.date < w + 7 * 86400) marks.add(m);
                }
                if (period == null || p == period) all.addAll(marks);
                double a = avg(marks, false, false);
                boolean current = School.now() >= w && School.now() < w + 7 * 86400;
                weeks.add(o("number", ++n, "value", Double.isNaN(a) ? null : (float) a, "isCurrentWeek", current));
            }
            reports.add(o("periodId", p.id(), "periodNumber", (long) p.number(), "periodType", "Quarter",
                    "isCurrent", p == s.currentPeriod(), "weekAverages", weeks));
        }
        List<Object> axis = new ArrayList<>();
        for (int v = 2; v <= 5; v++) axis.add(o("value", (long) v, "mood", markMood(v)));
        return o("knowledgeAreaGroup", sub.area(), "knowledgeAreaName", sub.area(), "averageMarks", averages(all),
                "summativeMark", null, "plotOptions", o("yAxis", axis), "reportingPeriodsReports", reports);
    }

    Map<String, Object> messengerEntryPoint(School.Subject sub, String mood) {
        School.Account teacher = s.accountsByLogin.get("teacher");
        return o("markMood", mood, "text", Texts.t(me, "messenger.ask", sub.teacher(), sub.name()), "isPointForFreeSubscription", true,
                "chatInfo", o("jid", teacher.chatUser + "@" + School.CHAT_DOMAIN));
    }
}
