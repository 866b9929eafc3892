// Stand-in for the game activity that the Cocos engine supplies.
package com.cocos.game;

import android.app.Activity;

public class AppActivity extends Activity {
}
