/*
 * Describes a clock skin as drawable ids, text colors and widget view ids, with the default skin's
 * values set in the field initializers. Subclasses call super() and then overwrite, in their
 * constructors, the fields they change; anything left untouched keeps these defaults. HeroClock,
 * HtcClock and Clock2 all leave color_night and color_night_shadow alone, so night text is white
 * with a dark gray shadow in each of them.
 */
package com.solsalia.clock.sense.models;

import android.graphics.Color;

import com.solsalia.clock.sense.R;

public abstract class ClockModel {

	/**
	 * day or night dial
	 */
	public int dial_day = R.drawable.dial_day;
	public int dial_night = R.drawable.dial_night;

	/**
	 * clock hands
	 */
	public int hand_hour = R.drawable.clock_hour;
	public int hand_minute = R.drawable.clock_minute;
	public int hand_second = R.drawable.clock_second;

	/**
	 * am or pm bitmap for day and night theme
	 */
	public int label_day_am = R.drawable.day_am;
	public int label_day_pm = R.drawable.day_pm;
	public int label_night_am = R.drawable.night_am;
	public int label_night_pm = R.drawable.night_pm;
	
	/**
	 * text color for day and night theme
	 */
	public int color_day = Color.DKGRAY;
	public int color_day_shadow = Color.WHITE;
	public int color_night = Color.WHITE;
	public int color_night_shadow = Color.DKGRAY;
	
	/**
	 * the ids of day&night widgets
	 */
	public int widget_id_day = R.id.clock_day;
	public int widget_id_night = R.id.clock_night;
	
	/**
	 * Lists the widget view ids that the three skins use, through the defaults or their
	 * constructors. A new array is built on each call.
	 */
	public static int[] getAllClockIds(){
		return new int[]{R.id.clock_day, R.id.clock_night, R.id.clock_1, R.id.clock_2};
	}
	

	public int getDialDay() {
		return dial_day;
	}

	public int getDialNight() {
		return dial_night;
	}

	public int getHandHour() {
		return hand_hour;
	}

	public int getHandMinute() {
		return hand_minute;
	}

	public int getHandSecond() {
		return hand_second;
	}

	public int getLabelDay_am() {
		return label_day_am;
	}

	public int getLabelDay_pm() {
		return label_day_pm;
	}

	public int getLabelNight_am() {
		return label_night_am;
	}

	public int getLabelNight_pm() {
		return label_night_pm;
	}

	public int getColor_day() {
		return color_day;
	}

	public int getColor_day_shadow() {
		return color_day_shadow;
	}

	public int getColor_night() {
		return color_night;
	}

	public int getColor_night_shadow() {
		return color_night_shadow;
	}
}
