/*
 * Wraps an ICU PersianCalendar: a date is set from a Gregorian Calendar, epoch millis, or year,
 * month and day, and read back through a small $-field format. Months are one-based outside and
 * zero-based inside, so setMonth subtracts one and fieldValue adds it back.
 */
package tv.telvaza.tools.date;

import java.util.Calendar;

import com.ibm.icu.util.PersianCalendar;

/**
 * a date in the Khorshidi (Solar Hijri) calendar, months counted from 1
 */
public class KhorshidiCalendar {

    /**
     * Starts at the current moment, so get() keeps the current time of day.
     */
    private final PersianCalendar calendar = new PersianCalendar();

    public static KhorshidiCalendar get(int year, int month, int day) {
        KhorshidiCalendar cal = new KhorshidiCalendar();
        cal.setYear(year);
        cal.setMonth(month);
        cal.setDay(day);
        return cal;
    }

    public void setCalendar(Calendar gregorian) {
        setEpoch(gregorian.getTimeInMillis());
    }

    public void setEpoch(long millis) {
        calendar.setTimeInMillis(millis);
    }

    public void setYear(int year) {
        calendar.set(PersianCalendar.YEAR, year);
    }

    public void setMonth(int month) {
        calendar.set(PersianCalendar.MONTH, month - 1);
    }

    public void setDay(int day) {
        calendar.set(PersianCalendar.DAY_OF_MONTH, day);
    }

    /**
     * @param withTime true gives "1405/09/21 10:30:15", false "1405/09/21"
     */
    public String toString(boolean withTime) {
        return toString(withTime ? "$y2%/$m2%/$d%2 $H2%:$i2%:$s%2" : "$y2%/$m2%/$d%2");
    }

    /**
     * $y $m $d $H $i $s stand for year, month, day, hour, minute and second; "N%" or "%N" after
     * one pads it with zeros to at least N digits. Other text is copied.
     */
    public String toString(String format) {
        StringBuilder result = new StringBuilder();
        int i = 0;
        while (i < format.length()) {
            char c = format.charAt(i++);
            // A '$' followed by one of y m d H i s selects field 0-5; any other '$', including one
            // at the end, is copied as text.
            int field = c == '$' && i < format.length() ? "ymdHis".indexOf(format.charAt(i)) : -1;
            if (field < 0) {
                result.append(c);
                continue;
            }
            i++;
            int percentFirst = i < format.length() && format.charAt(i) == '%' ? 1 : 0;
            int digitsEnd = i + percentFirst;
            while (digitsEnd < format.length() && Character.isDigit(format.charAt(digitsEnd))) {
                digitsEnd++;
            }
            int width = 0;
            // A width counts only when the digits touch a '%' on one side: "$y4%" and "$y%4" both
            // give width 4, while "$y4" gives width 0 and the 4 is copied as text.
            if (digitsEnd > i + percentFirst && (percentFirst == 1 || (digitsEnd < format.length() && format.charAt(digitsEnd) == '%'))) {
                width = Integer.parseInt(format.substring(i + percentFirst, digitsEnd));
                // Moves past the digits and, in the digits-first form, the closing '%'.
                i = digitsEnd + 1 - percentFirst;
            }
            String value = String.valueOf(fieldValue(field));
            // Width is a minimum: day 5 with "$d%2" gives "05", year 1405 with "$y2%" stays
            // "1405".
            for (int pad = value.length(); pad < width; pad++) {
                result.append('0');
            }
            result.append(value);
        }
        return result.toString();
    }

    private int fieldValue(int field) {
        switch (field) {
            case 0:
                return calendar.get(PersianCalendar.YEAR);
            case 1:
                return calendar.get(PersianCalendar.MONTH) + 1;
            case 2:
                return calendar.get(PersianCalendar.DAY_OF_MONTH);
            case 3:
                return calendar.get(PersianCalendar.HOUR_OF_DAY);
            case 4:
                return calendar.get(PersianCalendar.MINUTE);
            default:
                return calendar.get(PersianCalendar.SECOND);
        }
    }
}
