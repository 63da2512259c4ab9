package com.solsalia.clock.sense;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsWithTheThreeSkins() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
		assertEquals(3, spinner.getCount());
		assertEquals("Day and Night", spinner.getItemAtPosition(0));
	}
}
