/*
 * Holds one shared season mode and answers whether the Christmas season is on; only AUTO consults
 * the calendar through inSeason, so each call to on reads the clock again.
 */
package com.beldalio.cosyquests;

import java.time.LocalDate;
import java.time.Month;
import java.util.Locale;

/**
 * Whether the Christmas season is on: decided by the calendar, or forced on or
 * off by the current mode.
 */
public final class Christmas {
    /** How the season is decided. */
    public enum Mode {
        /** Follows the calendar, see {@link Christmas#inSeason}. */
        AUTO,
        /** Christmas runs, whatever the date. */
        ON,
        /** Christmas never runs. */
        OFF;

        /**
         * Matching ignores case and surrounding spaces, so " On " gives ON; null or an unknown
         * word gives AUTO rather than an error.
         */
        public static Mode parse(String s) {
            if (s != null) for (Mode m : values()) if (m.name().equalsIgnoreCase(s.trim())) return m;
            return AUTO;
        }

        public String id() { return name().toLowerCase(Locale.ROOT); }
    }

    /**
     * Volatile, so a change made through setMode is visible to readers on other threads without
     * locking.
     */
    private static volatile Mode mode = Mode.AUTO;

    private Christmas() {}

    public static Mode mode() { return mode; }

    /** Sets the mode; {@code null} falls back to {@link Mode#AUTO}. */
    public static void setMode(Mode m) { mode = m == null ? Mode.AUTO : m; }

    /** Whether the season is on <em>right now</em>: the mode's word for it, or
     *  the calendar's, resolved at the moment of asking. */
    public static boolean on() {
        return switch (mode) {
            case AUTO -> inSeason(LocalDate.now());
            case ON -> true;
            case OFF -> false;
        };
    }

    /** December, and the first six days of January. */
    public static boolean inSeason(LocalDate d) {
        return d.getMonth() == Month.DECEMBER
                || (d.getMonth() == Month.JANUARY && d.getDayOfMonth() <= 6);
    }
}
