/*
 * Every test starts from a fresh application, with the app-wide context pointed at it and the
 * cached settings dropped. After each test, the default time zone is restored. Helpers check for
 * the widget-update broadcast and sample a drawn pixel. The nested shadow is applied to every
 * subclass through @Config, so provider-wide widget updates reach the widget views the tests
 * inspect.
 */
package com.solsalia.clock.sense;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RemoteViews;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.lang.reflect.Field;
import java.util.TimeZone;

/**
 * Base of the app's tests: each test starts with an empty "config", the default time zone is put
 * back after it, and the home screen hosts the widgets.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppTest.HomeScreen.class)
public abstract class AppTest {

	protected Application app;
	/**
	 * Captured as each test instance is created, before the test changes the zone.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void loadSettingsOfThisApp() throws Exception {
		// SettingData is process-wide: it loads again from this test's application.
		app = RuntimeEnvironment.getApplication();
		G.PUBLIC_CONTEXT = app;
		Field preferences = SettingData.class.getDeclaredField("preferences");
		preferences.setAccessible(true);
		// Clearing this private field through reflection is what forces the reload; if the field
		// is renamed, every test fails here with NoSuchFieldException.
		preferences.set(SettingData.getInstance(), null);
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/**
	 * Whether the app has announced a settings change to the widget.
	 */
	protected boolean broadcastSent() {
		// Robolectric keeps every broadcast the application sent during this test, so once one is
		// sent this stays true even if later steps send nothing.
		return shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> G.UPDATE_CLOCK_RECEIVER.equals(i.getAction()));
	}

	/**
	 * The colour a clock view draws 85 px below its centre: the dial, clear of hands near 00:00
	 * and of the texts.
	 */
	protected static int dialColour(View clock) {
		return pixel(clock, 0, 85);
	}

	protected static int pixel(View view, int dx, int dy) {
		// The view must already be measured and laid out: a zero width or height makes
		// createBitmap throw, and an offset outside the bitmap makes getPixel throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(view.getWidth() / 2 + dx, view.getHeight() / 2 + dy);
	}

	/**
	 * Test stand-in for the home screen's side of AppWidgetManager: as on a phone, an update for
	 * a provider reaches each of its widgets. Robolectric's own shadow leaves this form out.
	 */
	@Implements(AppWidgetManager.class)
	public static class HomeScreen extends ShadowAppWidgetManager {

		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Forwards to the id-array form with every widget id bound to the provider.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}
}
