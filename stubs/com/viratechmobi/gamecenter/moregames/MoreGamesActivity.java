// Stand-in for the cross-promotion service's more-games screen: a plain activity.
package com.viratechmobi.gamecenter.moregames;

import android.app.Activity;

public class MoreGamesActivity extends Activity {
}
