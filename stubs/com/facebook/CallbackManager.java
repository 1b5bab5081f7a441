// Stand-in for the Facebook SDK's com.facebook.CallbackManager (the Facebook SDK is not used here).
// The stand-in LoginManager opens no login page, so no activity result ever belongs to it.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
