package ru.jaltatec.app.core.utils

import androidx.appcompat.app.AppCompatDelegate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import ru.jaltatec.app.core.toSec

object DateFormat {

    const val FORMAT_DATE = "d MMMM"
    const val SHORT_DATE = "d MMM"
    const val FORMAT_MENU_SUBSCRIBTION_DATE = "d MMMM yyyy"
    const val FORMAT_HHMM = "HH:mm"
    const val FORMAT_API = "yyyy-MM-dd HH:mm:ss"
    const val FORMAT_WEEKDAY_FULL = "EEEE"
    const val FORMAT_WEEKDAY_SHORT = "EEE"
    const val FORMAT_MMM = "MMM"
    const val FORMAT_YMD = "yyyy-MMMM-dd"


    /**
     * Smart format
     */
    const val HUMAN_FORMAT_2 = "EEEE, dd MMM" // Среда, 03 Янв
    const val HUMAN_FORMAT_4 = "d MMM, EEEE" // 3 Янв, Среда
    const val HUMAN_FORMAT_5 = "dd MMMM, EEEE" // 03 Января, Среда
    const val HUMAN_FORMAT_6 = "dd MMM, HH:mm" // 03 Янв, 05:20
    const val HUMAN_FORMAT_7 = "dd MMM (EEEE)" // 03 Янв (Среда)
    const val HUMAN_FORMAT_9 = "dd MMM, EEE" // 03 Авг, Ср
    const val HUMAN_FORMAT_10 = "d MMM (EEEE)"
    const val HUMAN_FORMAT_11 = "d MMM yyyy"
    const val HUMAN_FORMAT_12 = "d MMMM"
    const val HUMAN_FORMAT_13 = "d MMMM yyyy"

    private const val ONE_DAY = 24 * 60 * 60 * 1000L // 24 часа

    /**
     * Shared by the helpers below. Each call sets their time before reading any field.
     */
    private val calendarInstance: Calendar = Calendar.getInstance()
    private val calendarCompare: Calendar = Calendar.getInstance()

    /*
    * Принимает дату в формате timestamp и формат, в который ее нужно
    * перекодировать
    * */
    //получить дату в заданном формате из таймстемпа
    fun dateFromTimestamp(timestamp: Long?, pattern: String): String {
        // timestamp is in seconds: 1000 becomes 1000000 ms. A null timestamp or any formatting
        // failure is caught and gives an empty string.
        try {
            val locale = AppCompatDelegate.getApplicationLocales()[0]
            val date = timestamp!! * 1000
            val netDate = Date(date)
            return SimpleDateFormat(pattern, locale).format(netDate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    //получить дату в заданном формате из Date
    fun dateFromTimestamp(date: Date?, pattern: String): String {
        if (date == null) return ""

        // Stays empty if formatting throws.
        var result = ""
        try {
            val locale = AppCompatDelegate.getApplicationLocales()[0]
            val sdf = SimpleDateFormat(pattern, locale)

            // форматируем в часовом поясе "GMT 00:00"
            sdf.timeZone = TimeZone.getTimeZone("GMT 00:00")
            result = sdf.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    // сброс времени у заданного календаря к 00:00 текущего дня
    private fun resetToMidnight(calendar: Calendar) {
        // The actual minimum of each field is 0, so only the time of day changes and the date
        // stays the same.
        calendar[Calendar.HOUR_OF_DAY] = calendar.getActualMinimum(Calendar.HOUR_OF_DAY)
        calendar[Calendar.MINUTE] = calendar.getActualMinimum(Calendar.MINUTE)
        calendar[Calendar.SECOND] = calendar.getActualMinimum(Calendar.SECOND)
        calendar[Calendar.MILLISECOND] = calendar.getActualMinimum(Calendar.MILLISECOND)
    }

    // является ли ts частью сегодняшнего дня (между 00:00 и 00:00 завтра)
    fun isToday(ts: Long): Boolean {
        // ts is in seconds. The window is [midnight, midnight + 24 h), so a timestamp exactly at
        // the next midnight is not today.
        val currentTimestamp: Long = ts * 1000
        calendarInstance.timeInMillis = currentTimestamp
        //сбрасываем текущее время календаря для сравнения между датами
        calendarCompare.timeInMillis = System.currentTimeMillis()
        resetToMidnight(calendarCompare)
        val minTs = calendarCompare.timeInMillis
        val maxTs = minTs + ONE_DAY
        return currentTimestamp in minTs until maxTs
    }

    //является ли день первой даты равным дню второй (см комментарии к функции выше)
    fun isSameDay(timestamp1: Long, timestamp2: Long): Boolean {
        // Unlike the other helpers, both arguments are milliseconds, not seconds.
        calendarInstance.timeInMillis = timestamp1
        calendarCompare.timeInMillis = timestamp2
        val isRightDay = calendarInstance[Calendar.DAY_OF_MONTH] == calendarCompare[Calendar.DAY_OF_MONTH]
        val isRightMonth = calendarInstance[Calendar.MONTH] == calendarCompare[Calendar.MONTH]
        val isRightYear = calendarInstance[Calendar.YEAR] == calendarCompare[Calendar.YEAR]
        return isRightDay && isRightMonth && isRightYear
    }

    fun isSameYear(timestamp: Long, other: Long): Boolean {
        // Both arguments are milliseconds, as in isSameDay.
        calendarInstance.timeInMillis = timestamp
        calendarCompare.timeInMillis = other
        return calendarInstance[Calendar.YEAR] == calendarCompare[Calendar.YEAR]
    }

    // является ли ts частью завтрашнего дня
    // TODO сделать функцию since из isToday????
    fun isTomorrow(ts: Long): Boolean {
        val currentTimestamp: Long = ts * 1000
        calendarInstance.timeInMillis = currentTimestamp

        // 00:00 сегодняшнего дня
        calendarCompare.timeInMillis = System.currentTimeMillis()
        resetToMidnight(calendarCompare)

        // завтра от 00:00 до 23:59
        val minTs = calendarCompare.timeInMillis + ONE_DAY
        // Tomorrow is [midnight + 24 h, midnight + 48 h); the upper bound is excluded.
        val maxTs = calendarCompare.timeInMillis + (2 * ONE_DAY)

        return currentTimestamp in minTs until maxTs
    }

    // является ли ts частью вчерашнего дня
    fun isYesterday(ts: Long): Boolean {
        val currentTimestamp: Long = ts * 1000
        calendarInstance.timeInMillis = currentTimestamp

        // 00:00 сегодняшнего дня
        calendarCompare.timeInMillis = System.currentTimeMillis()
        resetToMidnight(calendarCompare)

        // вчера от 00:00 до 23:59
        val minTs = calendarCompare.timeInMillis - ONE_DAY
        // Today's midnight is excluded, so yesterday ends just before it.
        val maxTs = calendarCompare.timeInMillis

        return currentTimestamp >= minTs && currentTimestamp < maxTs
    }

    // прошло ли не меньше days дней с указанного таймстэмпа до настоящего момента
    fun leftDaysFromDate(ts: Long, days: Int = 1): Boolean {
        // ts is in seconds. Whole days come from integer division: 47 hours gives 1. A future ts
        // gives a negative difference, so the result is false for any positive days.
        val currentTimestamp: Long = System.currentTimeMillis() / 1000
        val diffInSeconds = currentTimestamp - ts
        val diffInDays = diffInSeconds / 86400
        return diffInDays >= days
    }

    // прошло ли не меньше hours часов с указанного таймстэмпа до настоящего момента
    fun leftHoursFromDate(ts: Long, hours: Int = 1): Boolean {
        // Hours are truncated: 7140 seconds (119 minutes) count as 1 hour.
        val currentTimestamp: Long = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        val diffInSeconds = currentTimestamp - ts
        val diffInHours = TimeUnit.SECONDS.toHours(diffInSeconds)
        return diffInHours >= hours
    }

    // день недели для переданного timestamp (воскресенье = 1, понедельник = 2 и т.д.)
    fun dayOfWeek(ts: Long): Int {
        val currentTimestamp: Long = ts * 1000
        calendarInstance.timeInMillis = currentTimestamp
        return calendarInstance[Calendar.DAY_OF_WEEK]
    }

    // день года для переданного timestamp (1 января = 1, 2 января = 2 и т.д.)
    fun dayOfYear(ts: Long): Int {
        val currentTimestamp: Long = ts * 1000
        calendarInstance.timeInMillis = currentTimestamp
        return calendarInstance[Calendar.DAY_OF_YEAR]
    }

    // рассчитывает начало недели от переданного timestamp
    fun weekStart(timeStamp: Long, format: String): String {
        val timestampLong = timeStamp * 1000
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(timestampLong)
        var day = calendar[Calendar.DAY_OF_YEAR]
        // Steps back one day at a time until Monday, whatever the locale's first day of the week.
        // A Monday input is kept as is, and the time of day is unchanged.
        while (calendar[Calendar.DAY_OF_WEEK] != Calendar.MONDAY) {
            calendar.add(Calendar.DAY_OF_YEAR, -1)
        }
        val start = calendar.timeInMillis
        return dateFromTimestamp(start.toSec(), format)
    }

    // рассчитывает конец недели от переданного timestamp
    fun weekEnd(timeStamp: Long, format: String): String{
        val timestampLong = timeStamp * 1000
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(timestampLong)
        var day = calendar[Calendar.DAY_OF_YEAR]
        // Steps forward one day at a time until Sunday. A Sunday input is kept as is, and the time
        // of day is unchanged.
        while (calendar[Calendar.DAY_OF_WEEK] != Calendar.SUNDAY) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        val end = calendar.timeInMillis
        return dateFromTimestamp(end.toSec(), format)
    }
}
