// Stand-in for the share/sign-in service SDK: that service cannot be had here, so init has nothing to set up.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
        // The stand-in share panel (OnekeyShare) needs no set-up.
    }
}
