package ru.jaltatec.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "uz.kundalik.mobile";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "DnevnikUz";
  public static final int VERSION_CODE = 112;
  public static final String VERSION_NAME = "6.0.2";
  public static final String API_BASEURL = "https://api.school-diary.example";
  public static final String API_KEY = "YOUR_API_KEY";
  public static final String API_SECRET = "YOUR_API_SECRET";
  public static final String DEFAULT_LANGUAGE = "uz";
  public static final String ESIA_AUTHORISATION = "false";
  public static final String SUBSCRIBTION_MONTHLY = "subscription_monthly";
  public static final String SUBSCRIBTION_YEARLY = "subscription_yearly";
  public static final String YANDEX_METRICA_API_KEY = "YOUR_METRICA_API_KEY";
}
