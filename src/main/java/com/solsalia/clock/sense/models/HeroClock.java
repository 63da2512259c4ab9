/*
 * Default skin. Its constructor reassigns the same drawables as ClockModel's initializers and
 * keeps the inherited colors and the separate clock_day and clock_night widget views.
 */
package com.solsalia.clock.sense.models;

import com.solsalia.clock.sense.R;

public class HeroClock extends ClockModel {
	
	public HeroClock() {
		super();
		
		dial_day = R.drawable.dial_day;
		dial_night = R.drawable.dial_night;

		hand_hour = R.drawable.clock_hour;
		hand_minute = R.drawable.clock_minute;
		hand_second = R.drawable.clock_second;

		label_day_am = R.drawable.day_am;
		label_day_pm = R.drawable.day_pm;

		label_night_am = R.drawable.night_am;
		label_night_pm = R.drawable.night_pm;
	}
	
}
