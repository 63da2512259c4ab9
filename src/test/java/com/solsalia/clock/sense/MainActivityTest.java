/*
 * Drives MainActivity, the skin chooser. Its spinner selection is saved as SELECT_CLOCK, shown in
 * the clock view and announced to the widget. A move button steps the selection with wrap-around,
 * a back button closes the activity, and a menu flips the widget's detail flag and opens an about
 * dialog. Selection callbacks are posted to the main looper, so the tests idle it before checking.
 */
package com.solsalia.clock.sense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The skin chooser and its menu.
 */
public class MainActivityTest extends AppTest {

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startsWithTheThreeSkins() {
		Spinner spinner = (Spinner) start().findViewById(R.id.spinner);
		assertEquals(3, spinner.getCount());
		assertEquals("Day and Night", spinner.getItemAtPosition(0));
		// Starting the chooser also starts ClockService and shows a toast on how to add the
		// widget.
		assertEquals(ClockService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("Notice: Add to desktop from Widget list...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void choosingASkinSavesItShowsItAndTellsTheWidget() {
		MainActivity activity = start();
		((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
		// Idling runs the posted selection callback and the clock's one-second tick before the
		// dial is sampled.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(1));

		assertEquals("1", SettingData.getInstance().getValue(SettingData.SELECT_CLOCK));
		assertTrue(broadcastSent());
		assertEquals(0xFF1E4D3A, dialColour(activity.findViewById(R.id.clockView)));
	}

	@Test
	public void moveCyclesTheSkinsAndBackCloses() {
		MainActivity activity = start();
		Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
		// From skin 0, three presses give 1, 2 and then 0 again.
		for (int expected : new int[] { 1, 2, 0 }) {
			activity.findViewById(R.id.move).performClick();
			shadowOf(activity.getMainLooper()).idle();
			assertEquals(expected, spinner.getSelectedItemPosition());
			assertEquals("" + expected, SettingData.getInstance().getValue(SettingData.SELECT_CLOCK));
		}
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anOutOfRangeSkinOpensOnTheFirst() {
		SettingData.getInstance().setValue(SettingData.SELECT_CLOCK, "5");
		// An index past the three skins opens on the first rather than failing.
		assertEquals(0, ((Spinner) start().findViewById(R.id.spinner)).getSelectedItemPosition());
	}

	@Test
	public void menuTogglesTheWidgetDetailAndShowsAbout() {
		MainActivity activity = start();
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		MenuItem detail = menu.getItem(0);
		// The title reads Hide while detail is shown, which is the case while SHOW_DETAIL is
		// unset.
		assertEquals("Hide detail(Widget)", detail.getTitle());

		activity.onOptionsItemSelected(detail);
		assertEquals("0", SettingData.getInstance().getValue(SettingData.SHOW_DETAIL));
		assertEquals("Show detail(Widget)", detail.getTitle());
		assertTrue(broadcastSent());
		activity.onOptionsItemSelected(detail);
		assertEquals("1", SettingData.getInstance().getValue(SettingData.SHOW_DETAIL));

		// The second item opens a dialog whose message is the introduction string.
		activity.onOptionsItemSelected(menu.getItem(1));
		assertEquals(app.getString(R.string.introduction),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
