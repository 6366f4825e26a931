package com.renvozo.libmtsns.framwork.i;

import android.app.Activity;

/**
 * Base of the screens that a platform's client answers to (Weibo's share result).
 */
public class SnsBaseActivity extends Activity {
}
