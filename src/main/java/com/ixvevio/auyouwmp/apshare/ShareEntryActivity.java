/*
 * Declares an empty subclass of the Umeng share callback activity, adding no behavior.
 */
package com.ixvevio.auyouwmp.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {
}
