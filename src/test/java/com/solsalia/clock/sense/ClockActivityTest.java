/*
 * Drives ClockActivity through Robolectric: each test starts it with chosen settings, acts on its
 * views or menu, and checks the stored setting, the drawn dial, visibility changes posted to the
 * main looper, and the broadcast that tells the widget to redraw. Behaviour driven by time is
 * stepped with idle, which advances the looper's clock; the touch lock is the exception and needs
 * real waiting.
 */
package com.solsalia.clock.sense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The full-screen clock and its menu.
 */
public class ClockActivityTest extends AppTest {

	private ClockActivity start() {
		// setup runs create, start, postCreate, resume and visible, so the views are attached and
		// sized before the test reads them.
		return Robolectric.buildActivity(ClockActivity.class).setup().get();
	}

	private void idle(long millis) {
		// Runs the main-looper tasks that fall due within millis of looper time, such as the
		// clock's one-second redraws.
		shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void opensOnTheSavedSkinAndMoveCyclesIt() {
		SettingData.getInstance().setValue(SettingData.SELECT_CLOCK, "2");
		ClockActivity activity = start();
		// One second lets the clock's first posted tick run before its pixel is sampled.
		idle(1000);
		assertEquals(0xFF4A1F3D, dialColour(activity.findViewById(R.id.clockView)));

		activity.findViewById(R.id.move).performClick();
		// From the last skin, "2", move wraps to "0", and the next press goes on to "1".
		assertEquals("0", SettingData.getInstance().getValue(SettingData.SELECT_CLOCK));
		assertTrue(broadcastSent());
		activity.findViewById(R.id.move).performClick();
		assertEquals("1", SettingData.getInstance().getValue(SettingData.SELECT_CLOCK));

		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void seekbarSetsThePanelAlphaAndTheNextOpenRestoresIt() {
		ClockActivity activity = start();
		((SeekBar) activity.findViewById(R.id.seekbar)).setProgress(100);
		assertEquals("100", SettingData.getInstance().getValue(SettingData.BACK_ALPHA));
		// The progress becomes the alpha of a fixed dark grey panel background.
		assertEquals(Color.argb(100, 25, 25, 25),
				((ColorDrawable) activity.findViewById(R.id.mainPanel).getBackground()).getColor());

		// A second, fresh activity reads the saved value back into its seekbar.
		assertEquals(100, ((SeekBar) start().findViewById(R.id.seekbar)).getProgress());
	}

	@Test
	public void aTouchAfterTheLockShowsThePanelUntilItFadesOut() throws Exception {
		ClockActivity activity = start();
		View panel = activity.findViewById(R.id.managePanel);
		assertEquals(View.INVISIBLE, panel.getVisibility());

		Thread.sleep(2100); // the lock counts in wall-clock time
		long now = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Runs the tasks the touch posted, with no time passing.
		idle(0);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// After 1.5 s of looper time the fade has ended and the panel is hidden again.
		idle(1500);
		assertEquals(View.INVISIBLE, panel.getVisibility());
	}

	@Test
	public void layoutTwoShowsTheClockShortlyAfterResume() {
		SettingData.getInstance().setValue(SettingData.CLOCK_LAYOUT, "2");
		ActivityController<ClockActivity> controller = Robolectric.buildActivity(ClockActivity.class)
				.create().start().postCreate(null).resume();
		View clock = controller.get().findViewById(R.id.clockView);
		// After resume, but before the window is made visible, the layout-2 clock is still hidden.
		assertEquals(View.INVISIBLE, clock.getVisibility());
		controller.visible();
		assertEquals(View.VISIBLE, clock.getVisibility());
		assertEquals((int) app.getResources().getDimension(R.dimen.layout_top_2), clock.getTop());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeCloses() {
		// In landscape the activity is already finishing after create alone.
		assertTrue(Robolectric.buildActivity(ClockActivity.class).create().get().isFinishing());
	}

	@Test
	public void menuTogglesTheWidgetDetail() {
		ClockActivity activity = start();
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.getItem(0));
		// With SHOW_DETAIL unset, the first toggle stores "0", so an unset value behaves as shown.
		assertEquals("0", SettingData.getInstance().getValue(SettingData.SHOW_DETAIL));
		assertEquals("Hidden", ShadowToast.getTextOfLatestToast());
		assertTrue(broadcastSent());
		activity.onOptionsItemSelected(menu.getItem(0));
		assertEquals("1", SettingData.getInstance().getValue(SettingData.SHOW_DETAIL));
		assertEquals("Showed", ShadowToast.getTextOfLatestToast());
	}
}
