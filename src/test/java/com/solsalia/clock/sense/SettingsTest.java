/*
 * Checks that SettingData writes through to the private SharedPreferences file "config" and reads
 * it back, and how unset or malformed values fall back.
 */
package com.solsalia.clock.sense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;

public class SettingsTest extends AppTest {

	@Test
	public void valuesAreKeptInConfigAndReadBackAfterARestart() throws Exception {
		SettingData.getInstance().setValue(SettingData.SELECT_CLOCK, "2");
		SettingData.getInstance().setValue(SettingData.BACK_ALPHA, "120");
		assertEquals("2", app.getSharedPreferences("config", Context.MODE_PRIVATE)
				.getString(SettingData.SELECT_CLOCK, null));

		// Running the setup again drops the cached preferences, as a new process would.
		loadSettingsOfThisApp();
		assertEquals(2, SettingData.getInstance().getInt(SettingData.SELECT_CLOCK));
		assertEquals("120", SettingData.getInstance().getValue(SettingData.BACK_ALPHA));
		assertNull(SettingData.getInstance().getValue(SettingData.SHOW_DETAIL));
	}

	@Test
	public void unsetOrNonNumericValuesFallBack() {
		assertEquals(-1, SettingData.getInstance().getInt(SettingData.SHOW_DETAIL));
		// Integer.parseInt rejects a decimal, so the default is returned.
		assertEquals(7, Utils.parseInt("1.5", 7));
	}
}
