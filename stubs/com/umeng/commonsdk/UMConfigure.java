package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng common SDK's configuration. The stand-ins collect nothing, so a privacy
 * decision has nothing to switch on or off.
 */
public class UMConfigure {

	public static void submitPolicyGrantResult(Context context, boolean granted) {
	}
}
