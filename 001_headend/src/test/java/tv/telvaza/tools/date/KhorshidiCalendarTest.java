/*
 * Checks KhorshidiCalendar three ways: a date set through a GregorianCalendar, dates set by
 * Khorshidi year, month and day, and the $-token format strings. The format strings give a width
 * before or after the %, or none. of() turns a one-based month into the zero-based month that
 * GregorianCalendar takes.
 */
package tv.telvaza.tools.date;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;

import org.junit.Test;

public class KhorshidiCalendarTest {

    private static KhorshidiCalendar of(int year, int month, int day, int hour, int minute, int second) {
        KhorshidiCalendar cal = new KhorshidiCalendar();
        // GregorianCalendar counts months from 0, so a 12 passed to of() becomes 11.
        cal.setCalendar(new GregorianCalendar(year, month - 1, day, hour, minute, second));
        return cal;
    }

    @Test
    public void aGregorianDateReadsAsKhorshidi() {
        assertEquals("1405/09/21 10:30:15", of(2026, 12, 12, 10, 30, 15).toString(true));
    }

    @Test
    public void khorshidiFieldsCanBeSet() {
        // 1403/12/30 is kept as given, while the same day in 1404 rolls over.
        assertEquals("1403/12/30", KhorshidiCalendar.get(1403, 12, 30).toString(false));
        // 1404 is not a leap year, so its 30th of Esfand is the next year's first day
        assertEquals("1405/01/01", KhorshidiCalendar.get(1404, 12, 30).toString(false));
        KhorshidiCalendar cal = of(2026, 12, 12, 10, 30, 15);
        // Only the month changes; the day and the time of day are kept, as the result 1405/01/21
        // 10:30:15 shows.
        cal.setMonth(1);
        assertEquals("1405/01/21 10:30:15", cal.toString(true));
    }

    @Test
    public void formatTokensArePaddedEitherWay() {
        KhorshidiCalendar cal = of(2026, 4, 2, 7, 5, 3);
        assertEquals("1405/01/13", cal.toString("$y2%/$m2%/$d%2"));
        // Two-digit tokens with no separators give a sortable date-time stamp of the form
        // yyyymmdd_hhmmss.
        assertEquals("14050113_070503", cal.toString("$y2%$m2%$d%2_$H2%$i2%$s%2"));
        // Without a width, each field is printed with no leading zero, so 07:05:03 becomes 7:5:3.
        assertEquals("1/13 7:5:3", cal.toString("$m/$d $H:$i:$s"));
        // $d3% pads 13 to 013. An unknown token such as $x and a % with no token before it are
        // copied as they are.
        assertEquals("day 013 of $x, 100%", cal.toString("day $d3% of $x, 100%"));
        assertEquals("01405", cal.toString("$y%5"));
    }
}
