package com.bravirex.common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerViewTest {

	@Test
	public void hexFormsOfColours() {
		assertEquals("#FF8000", ColorPickerView.colorToHex(0xFFFF8000));
		assertEquals("#80FF8000", ColorPickerView.colorToHex(0x80FF8000));
		assertEquals(0xFFFF8000, ColorPickerView.hexToColor("#ff8000"));
		assertEquals(0x80FF8000, ColorPickerView.hexToColor("#80FF8000"));
		assertEquals(0xFFFF8800, ColorPickerView.hexToColor("#F80"));
		assertEquals(0xFF123456, ColorPickerView.hexToColor("123456"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void textThatIsNoColourIsRejected() {
		ColorPickerView.hexToColor("#12345");
	}

	@Test
	public void typedColoursAreReportedAndHalfTypedOnesIgnored() {
		ColorPickerView view = new ColorPickerView(RuntimeEnvironment.getApplication());
		final String[] reported = new String[1];
		view.setOnColorChangedListener(new ColorPickerView.ColorRunnable() {
			@Override
			public void onColorChanged(int color, String hexRGB) {
				reported[0] = hexRGB;
			}
		});
		view.setCurrentColor("#00FF00");
		assertEquals("#00FF00", reported[0]);
		view.setCurrentColor("#00F");
		assertEquals("#0000FF", reported[0]);
		view.setCurrentColor("#00");
		assertEquals("#0000FF", reported[0]);
	}
}
