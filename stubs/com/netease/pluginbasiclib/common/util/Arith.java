/* Replacement for the maker's plug-in base library: number formatting, written from this
   plug-in's calls. */
package com.netease.pluginbasiclib.common.util;

import java.util.Locale;

public class Arith {

    private Arith() {
    }

    /** Two decimals with a dot separator, e.g. 2.7 gives "2.70". */
    public static String getFormatDoubleString(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
