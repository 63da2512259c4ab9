/*
 * Runs SelectActivity as a widget configuration screen. Given a widget id, it shows its layout and
 * sets a cancelled result that carries that id in advance. With no id, it closes during create.
 */
package com.solsalia.clock.sense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SelectActivityTest extends AppTest {

	@Test
	public void withAWidgetIdItShowsSelectAndCancelsWithThatId() {
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 42);
		SelectActivity activity = Robolectric.buildActivity(SelectActivity.class, intent)
				.setup().get();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof LinearLayout);
		assertFalse(activity.isFinishing());
		// Android drops a widget whose configuration returns RESULT_CANCELED, so leaving without
		// choosing cancels the placement of widget 42.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertEquals(42, shadowOf(activity).getResultIntent()
				.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
	}

	@Test
	public void withoutAWidgetIdItClosesAtOnce() {
		// Only create is run; the activity is already finishing before start.
		SelectActivity activity = Robolectric.buildActivity(SelectActivity.class).create().get();
		assertTrue(activity.isFinishing());
	}
}
