/*
 * Second skin. dial_1 serves both day and night, both themes use the night AM/PM labels, day text
 * is white with a dark gray shadow, and both themes use the clock_1 widget view.
 */
package com.solsalia.clock.sense.models;

import android.graphics.Color;

import com.solsalia.clock.sense.R;

public class HtcClock extends ClockModel {
	public HtcClock() {
		super();

		dial_day = R.drawable.dial_1;
		dial_night = R.drawable.dial_1;

		hand_hour = R.drawable.hour_1;
		hand_minute = R.drawable.minute_1;
		hand_second = R.drawable.second_1;

		label_day_am = R.drawable.night_am;
		label_day_pm = R.drawable.night_pm;

		label_night_am = R.drawable.night_am;
		label_night_pm = R.drawable.night_pm;

		color_day = Color.WHITE;
		color_day_shadow = Color.DKGRAY;

		widget_id_day = R.id.clock_1;
		widget_id_night = R.id.clock_1;
		
	}
}
