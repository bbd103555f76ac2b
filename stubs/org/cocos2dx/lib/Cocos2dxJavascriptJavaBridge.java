// Stand-in for the Cocos2d-x engine (org.cocos2dx.lib): the bridge into the game's JavaScript. There
// is no script engine here, so it logs each script it is given (tag Cocos2dxJavascriptJavaBridge).
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static int evalString(String value) {
        Log.d("Cocos2dxJavascriptJavaBridge", "evalString: " + value);
        return 1;
    }
}
