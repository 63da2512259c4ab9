/*
 * Builds a DetailClockView with a HeroClock under a chosen default zone, gives it its measured
 * size, reads the time, and samples drawn pixels at the centre, on the dial and where the label
 * sits.
 */
package com.solsalia.clock.sense.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.solsalia.clock.sense.AppTest;
import com.solsalia.clock.sense.models.HeroClock;

import org.junit.Test;

import java.util.TimeZone;

/**
 * The clock reads Robolectric's clock, which starts at 00:00 UTC: the time zone picks the hour.
 */
public class DetailClockViewTest extends AppTest {

	private DetailClockView clockAt(String zone) {
		TimeZone.setDefault(TimeZone.getTimeZone(zone));
		DetailClockView clock = new DetailClockView(app);
		clock.setClock(new HeroClock());
		// UNSPECIFIED specs let resolveSize keep the dial's own size, 240 px square here.
		clock.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// Layout gives the view the size that pixel draws into.
		clock.layout(0, 0, clock.getMeasuredWidth(), clock.getMeasuredHeight());
		clock.onTimeChanged();
		return clock;
	}

	@Test
	public void measuresFromItsDialAndDrawsTheDayDialAndLabel() {
		DetailClockView clock = clockAt("Etc/GMT-10"); // 10:00
		assertEquals(240, clock.getMeasuredWidth());
		assertEquals(240, clock.getMeasuredHeight());
		assertEquals(0xFFF2E8C9, dialColour(clock));
		assertEquals(0xFFF5B041, pixel(clock, 0, 40)); // day_am
		assertEquals(0xFFE0413A, pixel(clock, 0, 0)); // centre dot
	}

	@Test
	public void nightHoursDrawTheNightDialAndLabel() {
		// Etc/GMT+2 is two hours behind UTC, so 00:00 UTC is 22:00 of the day before.
		DetailClockView clock = clockAt("Etc/GMT+2"); // 22:00
		assertEquals(0xFF1C2841, dialColour(clock));
		assertEquals(0xFF8E7CC3, pixel(clock, 0, 40)); // night_pm
	}
}
