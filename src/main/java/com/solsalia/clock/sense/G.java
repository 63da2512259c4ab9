/*
 * Process-wide statics: the most recently stored context and the clock-change broadcast action.
 */
package com.solsalia.clock.sense;

import android.content.Context;

public class G {
	
	public static Context PUBLIC_CONTEXT; // 应用全局context

	public final static String UPDATE_CLOCK_RECEIVER = "com.solsalia.update.clock"; // 更換闹钟 廣播

}
