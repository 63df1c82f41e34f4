package com.global.skillindia_ceitrc.Utils;

import android.content.res.Resources;

public class Helpers {
    //Name of the app's own preferences file, which holds the session values
    public static final String SHARED_PREF = "skillindia_ceitrc";

    //Converts dp to pixels by the display's density
    public static int convertDpToPixel(int dp) {
        // The result is rounded: 3 dp at density 2.75 is 8.25, which gives 8 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
