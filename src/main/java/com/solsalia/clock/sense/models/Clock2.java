/*
 * Third skin. One dial serves day and night, both themes use the night AM/PM labels, day text is
 * white with a dark gray shadow, and both themes use the clock_2 widget view.
 */
package com.solsalia.clock.sense.models;

import android.graphics.Color;

import com.solsalia.clock.sense.R;

public class Clock2 extends ClockModel {
	public Clock2() {
		super();

		dial_day = R.drawable.dial_2;
		dial_night = R.drawable.dial_2;

		hand_hour = R.drawable.hour_2;
		hand_minute = R.drawable.minute_2;
		hand_second = R.drawable.second_2;

		label_day_am = R.drawable.night_am;
		label_day_pm = R.drawable.night_pm;

		label_night_am = R.drawable.night_am;
		label_night_pm = R.drawable.night_pm;

		color_day = Color.WHITE;
		color_day_shadow = Color.DKGRAY;

		widget_id_day = R.id.clock_2;
		widget_id_night = R.id.clock_2;

	}
}
