/*
 * Declares an empty subclass of the Umeng DingCallBack, adding no behavior of its own.
 */
package com.ixvevio.auyouwmp.ddshare;

import com.umeng.socialize.media.DingCallBack;

public class DDShareActivity extends DingCallBack  {
}
