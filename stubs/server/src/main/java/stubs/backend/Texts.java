// Stand-in for the app's backend: the one table of the texts it words itself (not the school's own data), each in
// English, Russian and Uzbek (Latin script), given in the culture the user stored (POST /users/{userId}/cultures/{culture}).
package stubs.backend;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class Texts {
    private Texts() {}

    private static final Map<String, String[]> ROWS = new HashMap<>();

    private static void row(String key, String en, String ru, String uz) { ROWS.put(key, new String[]{en, ru, uz}); }

    static {
        row("banner.button", "Show me", "Показать", "Ko‘rsatish");
        row("onboarding.marks.title", "Marks", "Оценки", "Baholar");
        row("onboarding.marks.subtitle", "See every new mark first", "Узнавайте о каждой новой оценке первыми",
                "Har bir yangi bahoni birinchi bo‘lib biling");
        row("onboarding.daybook.title", "Day book", "Дневник", "Kundalik");
        row("onboarding.daybook.subtitle", "Lessons and homework of the week", "Уроки и домашние задания на неделю",
                "Haftaning darslari va uy vazifalari");
        row("autorenew.already", "Auto-renewal is already off", "Автопродление уже отключено", "Avtomatik yangilash allaqachon o‘chirilgan");
        row("autorenew.text", "Turn off auto-renewal", "Отключить автопродление", "Avtomatik yangilashni o‘chirish");
        row("autorenew.confirm", "Turn off the auto-renewal of your subscription?", "Отключить автопродление подписки?",
                "Obunaning avtomatik yangilanishini o‘chirasizmi?");
        row("payment.unconfirmed", "The purchase could not be confirmed", "Не удалось подтвердить покупку", "Xaridni tasdiqlab bo‘lmadi");
        row("push.unregistered", "This device token is not registered", "Токен этого устройства не зарегистрирован",
                "Bu qurilmaning tokeni ro‘yxatdan o‘tmagan");
        row("push.restricted", "Push notifications about marks come with PRO", "Уведомления об оценках доступны в Pro-версии",
                "Baholar haqidagi bildirishnomalar Pro versiyada mavjud");
        row("push.NewMark", "New marks", "Новые оценки", "Yangi baholar");
        row("push.NewPost", "School news", "Новости школы", "Maktab yangiliklari");
        row("push.NewTeacherComment", "Teacher comments", "Комментарии учителей", "O‘qituvchilar izohlari");
        row("push.NewChatMessage", "Chat messages", "Сообщения в чатах", "Chatdagi xabarlar");
        row("push.ZoneChange", "Children's places", "Места детей", "Bolalar joylari");
        row("post.discuss", "Discuss in the school chat", "Обсудить в школьном чате", "Maktab chatida muhokama qilish");
        row("communities.description", "Get the news of the school's communities", "Получайте новости сообществ школы",
                "Maktab hamjamiyatlari yangiliklarini oling");
        row("communities.Sport", "Sport", "Спорт", "Sport");
        row("communities.Science", "Science", "Наука", "Fan");
        row("communities.Art", "Art", "Искусство", "San’at");
        row("banner-tracker.title", "Where is your child?", "Где ваш ребёнок?", "Bolangiz qayerda?");
        row("banner-tracker.text", "Link your child's phone and see the way to school.", "Подключите телефон ребёнка и следите за дорогой в школу.",
                "Bolaning telefonini ulang va maktabga yo‘lini kuzating.");
        row("banner-settings.title", "Dark theme", "Тёмная тема", "Tungi mavzu");
        row("banner-settings.text", "Try the dark theme in the settings.", "Попробуйте тёмную тему в настройках.",
                "Sozlamalarda tungi mavzuni sinab ko‘ring.");
        row("askteacher.text", "A %1$s in %2$s: ask the teacher how to improve it",
                "Оценка %1$s по предмету «%2$s»: спросите учителя, как её исправить",
                "%2$s fanidan %1$s: uni qanday yaxshilashni o‘qituvchidan so‘rang");
        row("askteacher.button", "Ask the teacher", "Спросить учителя", "O‘qituvchidan so‘rash");
        row("messenger.ask", "Ask %1$s about %2$s", "Спросить учителя (%1$s) о предмете «%2$s»",
                "%2$s bo‘yicha o‘qituvchidan (%1$s) so‘rash");
        row("homework.attach", "Attach a file to this homework first", "Сначала прикрепите файл к этому домашнему заданию",
                "Avval bu uy vazifasiga fayl biriktiring");
        row("lesson.forecast", "The average in %1$s is %2$s", "Средний балл по предмету «%1$s»: %2$s", "%1$s fanidan o‘rtacha baho: %2$s");
        row("mark.elapsed", "%d h", "%d ч", "%d soat");
        row("mark.allmarks", "All marks in %s", "Все оценки по предмету «%s»", "%s fanidan barcha baholar");
        row("finals.year", "Year mark", "Годовая оценка", "Yillik baho");
        row("paywall", "Get PRO", "Подключить Pro", "Pro’ni ulash");
        row("rating.description", "Places by the average mark of the quarter among the %1$d pupils of %2$s",
                "Места по среднему баллу за четверть среди %1$d учеников класса %2$s",
                "%2$s sinfining %1$d nafar o‘quvchisi orasida chorakdagi o‘rtacha baho bo‘yicha o‘rinlar");
        row("rating.position", "%1$s is number %2$d of %3$d in %4$s", "%1$s: %2$d-е место из %3$d в классе %4$s",
                "%1$s: %4$s sinfida %3$d o‘quvchidan %2$d-o‘rin");
        row("rating.position.restricted", "%1$s's place in %2$s comes with PRO", "%1$s: место в классе %2$s доступно в Pro-версии",
                "%1$s: %2$s sinfidagi o‘rni Pro versiyada mavjud");
        row("rating.same", "No change since last week", "Без изменений с прошлой недели", "O‘tgan haftadan beri o‘zgarishsiz");
        row("rating.before", "Was number %d a week ago", "Неделю назад: %d-е место", "Bir hafta oldin: %d-o‘rin");
        row("rating.before.restricted", "Last week's place comes with PRO", "Место неделю назад доступно в Pro-версии",
                "Bir hafta oldingi o‘rin Pro versiyada mavjud");
        row("zone.limit", "A child can have at most 10 places", "У ребёнка может быть не больше 10 мест",
                "Bolada ko‘pi bilan 10 ta joy bo‘lishi mumkin");
        row("zone.school", "The school cannot be deleted", "Школу нельзя удалить", "Maktabni o‘chirib bo‘lmaydi");
        row("faq.signin", "Sign-in", "Вход в приложение", "Ilovaga kirish");
        row("faq.password.q", "I forgot my password", "Я забыл пароль", "Parolimni unutdim");
        row("faq.password.a", "Ask the school administrator to reset it, then sign in with the temporary password and set a new one.",
                "Попросите администратора школы сбросить его, затем войдите с временным паролем и задайте новый.",
                "Maktab ma’muridan uni tiklashni so‘rang, so‘ng vaqtinchalik parol bilan kiring va yangisini o‘rnating.");
        row("faq.esia.q", "Can I sign in with a state services account?", "Можно ли войти через учётную запись госуслуг?",
                "Davlat xizmatlari hisobi orqali kirsa bo‘ladimi?");
        row("faq.esia.a", "Yes: choose your region on the sign-in screen.", "Да: выберите свой регион на экране входа.",
                "Ha: kirish ekranida hududingizni tanlang.");
        row("faq.marks", "Marks and homework", "Оценки и домашние задания", "Baholar va uy vazifalari");
        row("faq.when.q", "When do marks appear?", "Когда появляются оценки?", "Baholar qachon paydo bo‘ladi?");
        row("faq.when.a", "As soon as the teacher puts them into the class journal.", "Как только учитель внесёт их в классный журнал.",
                "O‘qituvchi ularni sinf jurnaliga kiritishi bilanoq.");
        row("faq.homework.q", "How do I mark homework as done?", "Как отметить домашнее задание выполненным?",
                "Uy vazifasini bajarilgan deb qanday belgilayman?");
        row("faq.homework.a", "Open the lesson in the day book and tick the homework.", "Откройте урок в дневнике и отметьте домашнее задание.",
                "Kundalikda darsni oching va uy vazifasini belgilang.");
        row("faq.subscription", "Subscription", "Подписка", "Obuna");
        row("faq.pro.q", "What does PRO give?", "Что даёт Pro-версия?", "Pro versiya nima beradi?");
        row("faq.pro.a", "Ratings, weighted averages, push notifications about marks and the children tracker.",
                "Рейтинги, средневзвешенные баллы, уведомления об оценках и трекер детей.",
                "Reytinglar, o‘rtacha vaznli baholar, baholar haqida bildirishnomalar va bolalar trekeri.");
    }

    /** The column of a culture: Russian, Uzbek, else English. */
    private static int column(String culture) {
        String language = locale(culture).getLanguage();
        return language.equals("ru") ? 1 : language.equals("uz") ? 2 : 0;
    }

    static Locale locale(String culture) { return Locale.forLanguageTag(culture == null ? "en" : culture); }

    /** The text of a key in the account's culture, its %-arguments filled in. */
    static String t(School.Account me, String key, Object... args) {
        return String.format(locale(me.culture), ROWS.get(key)[column(me.culture)], args);
    }

    /** A short display date ("12 Nov") in the account's culture. */
    static String shortDate(School.Account me, long epochSecond) {
        return java.time.format.DateTimeFormatter.ofPattern("d MMM", locale(me.culture))
                .format(java.time.Instant.ofEpochSecond(epochSecond).atZone(School.ZONE));
    }
}
