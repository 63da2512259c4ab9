/*
 * Places a widget through the shadow AppWidgetManager and inspects the view it inflates, which
 * receives every RemoteViews update. A redraw is detected by setting views INVISIBLE first and
 * seeing an update make them VISIBLE or GONE again. Ticks are forced into a chosen local hour by
 * switching the default zone to a fixed Etc/GMT offset.
 */
package com.solsalia.clock.sense;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solsalia.clock.sense.models.ClockModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * ClockWidget draws the widget; ClockService keeps it current.
 */
public class WidgetTest extends AppTest {

	/**
	 * Places a widget on the home screen, which calls ClockWidget.onUpdate.
	 */
	private View placeWidget() {
		ShadowAppWidgetManager homeScreen = shadowOf(AppWidgetManager.getInstance(app));
		// getViewFor returns the view that later updates for this widget id are applied to.
		return homeScreen.getViewFor(homeScreen.createWidget(ClockWidget.class, R.layout.clock));
	}

	private int visible(View widget, int id) {
		return widget.findViewById(id).getVisibility();
	}

	private String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	private void assertOnlyDial(View widget, int dial) {
		for (int id : ClockModel.getAllClockIds()) {
			// Exactly the given dial is shown; every other dial from ClockModel is GONE, not
			// merely INVISIBLE.
			assertEquals(id == dial ? View.VISIBLE : View.GONE, visible(widget, id));
		}
	}

	private void send(String action) {
		app.sendBroadcast(new Intent(action));
		// Receivers run on the main looper, so it must be idled before the asserts can see their
		// updates.
		shadowOf(app.getMainLooper()).idle();
	}

	@Test
	public void updateDrawsTheSavedSkinAndDateAndStartsTheService() {
		SettingData.getInstance().setValue(SettingData.SELECT_CLOCK, "1");
		Calendar now = Calendar.getInstance();
		View widget = placeWidget();

		assertOnlyDial(widget, R.id.clock_1);
		// Calendar counts Sunday as 1, so 1 is taken off to index the array, whose 0 is Sunday;
		// Calendar months already start at 0.
		assertEquals(app.getResources().getStringArray(R.array.week)[now.get(Calendar.DAY_OF_WEEK) - 1],
				text(widget, R.id.textWeek));
		assertEquals(app.getResources().getStringArray(R.array.month)[now.get(Calendar.MONTH)],
				text(widget, R.id.textMonth));
		assertEquals("" + now.get(Calendar.DATE), text(widget, R.id.TextDay));
		assertEquals(View.VISIBLE, visible(widget, R.id.am_pm));

		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(ClockService.class.getName(), service.getComponent().getClassName());
		assertEquals("widget", service.getStringExtra("from"));

		widget.findViewById(R.id.clock_widget).performClick();
		assertEquals(ClockActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void hiddenDetailHidesTheTextsAndLabel() {
		SettingData.getInstance().setValue(SettingData.SHOW_DETAIL, "0");
		View widget = placeWidget();
		assertEquals(View.GONE, visible(widget, R.id.textLayout));
		assertEquals(View.GONE, visible(widget, R.id.am_pm));
	}

	@Test
	public void serviceRedrawsOnStartOnSkinChangeAndOnTimeChange() {
		View widget = placeWidget();
		widget.findViewById(R.id.textLayout).setVisibility(View.INVISIBLE);
		ServiceController<ClockService> service = Robolectric.buildService(ClockService.class);
		// The start command alone redraws the widget, which turns textLayout VISIBLE again.
		service.create().startCommand(0, 1);
		assertEquals(View.VISIBLE, visible(widget, R.id.textLayout));

		SettingData.getInstance().setValue(SettingData.SELECT_CLOCK, "2");
		send(G.UPDATE_CLOCK_RECEIVER);
		assertOnlyDial(widget, R.id.clock_2);

		widget.findViewById(R.id.textLayout).setVisibility(View.INVISIBLE);
		send(Intent.ACTION_TIME_CHANGED);
		assertEquals(View.VISIBLE, visible(widget, R.id.textLayout));

		// Killed, then restarted as a sticky service with no intent: it redraws.
		service.destroy();
		widget.findViewById(R.id.textLayout).setVisibility(View.INVISIBLE);
		// A null intent is how Android restarts a sticky service.
		Robolectric.buildService(ClockService.class).create().get().onStartCommand(null, 0, 1);
		assertEquals(View.VISIBLE, visible(widget, R.id.textLayout));
	}

	/**
	 * The hour ahead of UTC of the first zone, from UTC-12 on, in which it is now that hour.
	 */
	private static int offsetAt(int hour) {
		// Offsets -12 through 11 cover all 24 hours, so any hour 0-23 is found within those steps.
		for (int offset = -12; ; offset++) {
			if (Calendar.getInstance(zone(offset)).get(Calendar.HOUR_OF_DAY) == hour) {
				return offset;
			}
		}
	}

	private static TimeZone zone(int offset) {
		// Etc zone names flip the sign: an offset of 10 (ten hours ahead of UTC) becomes
		// "Etc/GMT-10", and 0 becomes "Etc/GMT+0".
		return TimeZone.getTimeZone(String.format("Etc/GMT%+d", -offset));
	}

	private void tickIn(int offset, View widget) {
		TimeZone.setDefault(zone(offset));
		for (int id : new int[] { R.id.textLayout, R.id.am_pm, R.id.clock_day, R.id.clock_night }) {
			// These views are marked INVISIBLE so that the asserts can spot any redraw, which sets
			// them VISIBLE or GONE.
			widget.findViewById(id).setVisibility(View.INVISIBLE);
		}
		send(Intent.ACTION_TIME_TICK);
	}

	@Test
	public void ticksRedrawOnlyWhatChanged() {
		View widget = placeWidget();
		// The service is created but never started, and the ticks below still reach the widget.
		Robolectric.buildService(ClockService.class).create();

		// 11:xx, then 12:xx of the same day: the first tick draws the date, the second only
		// the AM/PM label.
		int morning = offsetAt(11);
		tickIn(morning, widget);
		assertEquals(View.VISIBLE, visible(widget, R.id.textLayout));
		tickIn(morning, widget);
		// A second tick in the same hour and day redraws neither the date nor the label.
		assertEquals(View.INVISIBLE, visible(widget, R.id.textLayout));
		assertEquals(View.INVISIBLE, visible(widget, R.id.am_pm));
		tickIn(morning + 1, widget);
		assertEquals(View.INVISIBLE, visible(widget, R.id.textLayout));
		assertEquals(View.VISIBLE, visible(widget, R.id.am_pm));

		// 23:xx of the day before, or 00:xx of the next: a new day draws the date again.
		tickIn(morning >= 0 ? morning - 12 : morning + 13, widget);
		assertEquals(View.VISIBLE, visible(widget, R.id.textLayout));

		// At 06:xx and 18:xx the dial switches, once in that hour.
		tickIn(offsetAt(6), widget);
		assertEquals(View.VISIBLE, visible(widget, R.id.clock_day));
		assertEquals(View.GONE, visible(widget, R.id.clock_night));
		// Still 06:xx, so the dial is not switched again and clock_day stays as this tick left it.
		tickIn(offsetAt(6), widget);
		assertEquals(View.INVISIBLE, visible(widget, R.id.clock_day));
		tickIn(morning, widget);
		tickIn(offsetAt(18), widget);
		assertEquals(View.GONE, visible(widget, R.id.clock_day));
		assertEquals(View.VISIBLE, visible(widget, R.id.clock_night));
	}
}
