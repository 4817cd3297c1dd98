/*
 * Checks the calculator end to end: each test starts a fresh LaunchedApp, presses key and menu
 * labels, and asserts on the display text, button labels, typefaces, toasts or views. Together the
 * tests cover digit entry, left-to-right chaining, clear and backspace, switching between Western
 * and Myanmar digits, the colour dialog, and key sizes that follow the screen width.
 */
package com.talsavel.mmcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static String label(LaunchedApp app, int id) {
		return ((Button) app.activity.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsZeroWesternKeysAndAdBanner() throws Exception {
		LaunchedApp app = new LaunchedApp();
		assertEquals("0", app.display());
		assertEquals("C", label(app, R.id.button_clear));
		assertEquals("7", label(app, R.id.button_seven));
		assertEquals("0", label(app, R.id.button_zero));
		ViewGroup ad = app.activity.findViewById(R.id.ad);
		assertTrue(ad.getChildAt(0) instanceof AdView);
	}

	@Test
	public void digitEntryReplacesLoneZeroIgnoresSecondDotAndStopsAtTwenty() throws Exception {
		LaunchedApp app = new LaunchedApp();
		// The leading 0 is replaced by 7, and the second dot is ignored, giving 7.5.
		assertEquals("7.5", app.press("0 7 . 5 .").display());
		assertEquals("0.", app.press("C .").display());
		// After an operator the new operand starts from zero, whatever dot the first one held.
		assertEquals("0.", app.press("C 1 . 5 + .").display());
		assertEquals("2", app.press("5 =").display());
		// Twenty-two digits are pressed, but only the first twenty stay on the display.
		app.press("C 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2");
		assertEquals("12345678901234567890", app.display());
		// The appended operator counts towards the twenty characters.
		assertEquals("1234567890123456789+", app.press("C 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 + 1").display());
	}

	@Test
	public void arithmeticChainsDropsWholeFractionsAndIgnoresRepeatedOperator() throws Exception {
		LaunchedApp app = new LaunchedApp();
		// Evaluation runs left to right rather than by precedence: 2+3 gives 5, then 5*4 gives 20.
		assertEquals("20", app.press("2 + 3 * 4 =").display());
		// 2.5*2 gives 5.0, which shows as 5.
		assertEquals("5", app.press("C 2 . 5 * 2 =").display());
		assertEquals("3.5", app.press("C 7 / / 2 =").display());
		// = with no right operand leaves "7/" unchanged, and the next operand then completes 7/2.
		assertEquals("7/", app.press("C 7 / =").display());
		assertEquals("3.5", app.press("2 =").display());
	}

	@Test
	public void equalsKeepsResultForNextOperator() throws Exception {
		LaunchedApp app = new LaunchedApp();
		// 2+3= shows 5, and 5 becomes the left operand of +1, giving 6.
		assertEquals("6", app.press("2 + 3 = + 1 =").display());
	}

	@Test
	public void divideByZeroToastsAndGivesZero() throws Exception {
		LaunchedApp app = new LaunchedApp();
		assertEquals("0", app.press("8 / 0 =").display());
		assertEquals("You cannot divide by ZERO", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearResetsToZeroInCurrentScriptAndDropsPendingOperation() throws Exception {
		LaunchedApp app = new LaunchedApp();
		// The pending * is dropped, so 2+3 gives 5 rather than a product with the earlier 5.
		assertEquals("0", app.press("5 * C").display());
		assertEquals("5", app.press("2 + 3 =").display());
		assertEquals("၀", app.press("Myanmar ၅ ဖျက်").display());
	}

	@Test
	public void backspaceRemovesLastThenResetsToZero() throws Exception {
		LaunchedApp app = new LaunchedApp();
		assertEquals("1", app.press("1 2 DEL").display());
		assertEquals("0", app.press("DEL").display());
		assertEquals("0", app.press("DEL").display());
	}

	@Test
	public void myanmarMenuConvertsDisplayRelabelsKeysAndCalculatesInMyanmar() throws Exception {
		LaunchedApp app = new LaunchedApp();
		assertEquals("၁၂.၅", app.press("1 2 . 5 Myanmar").display());
		assertEquals(app.activity.getString(R.string.mmC), label(app, R.id.button_clear));
		assertEquals("၇", label(app, R.id.button_seven));
		Typeface font = ((Button) app.activity.findViewById(R.id.button_seven)).getTypeface();
		assertNotEquals(Typeface.DEFAULT, font);
		assertEquals(font, ((TextView) app.activity.findViewById(R.id.textView_result)).getTypeface());
		// 12.5+2.5 is computed while both the input and the display use Myanmar digits.
		assertEquals("၁၅", app.press("+ ၂ . ၅ =").display());
		assertEquals("၀.", app.press("ဖျက် .").display());
		assertEquals("၀.", app.press("+ .").display());
	}

	@Test
	public void englishMenuRestoresWesternDigitsAndLabels() throws Exception {
		LaunchedApp app = new LaunchedApp();
		assertEquals("45", app.press("Myanmar ၄ ၅ English").display());
		assertEquals("C", label(app, R.id.button_clear));
		assertEquals("9", label(app, R.id.button_nine));
		// 45-39 gives 6 once the Myanmar input has been turned back into Western digits.
		assertEquals("6", app.press("- 3 9 =").display());
	}

	@Test
	public void scriptConversionsKeepDigitsDotSignAndExponent() throws Exception {
		MainActivity activity = new LaunchedApp().activity;
		assertEquals("-၀၁၂၃၄၅၆၇၈၉.E", activity.convertEN2MM("-0123456789.E"));
		assertEquals("-0123456789.E", activity.convertMM2EN("-၀၁၂၃၄၅၆၇၈၉.E"));
		// Characters other than digits, dot, minus and E are dropped, such as the "+". In the
		// second call the Western 5 is dropped as well, because only Myanmar digits are converted.
		assertEquals("၅", activity.convertEN2MM("5+"));
		assertEquals("5", activity.convertMM2EN("၅+5"));
	}

	@Test
	public void signExponentAndZeroLeftOperandKeepTheirResults() throws Exception {
		LaunchedApp app = new LaunchedApp();
		assertEquals("-5", app.press("0 - 5 =").display());
		// 5-5 gives 0, and that zero still serves as the left operand of *3.
		assertEquals("0", app.press("C 5 - 5 = * 3 =").display());
		assertEquals("5", app.press("C 5 + C 2 + 3 =").display());
		assertEquals("-၃", app.press("Myanmar ဖျက် ၂ - ၅ =").display());
		assertEquals("-၂", app.press("+ ၁ =").display());
		// 1/4000 = 0.00025 is shown in exponent form, with Myanmar digits around the E and minus
		// sign.
		assertEquals("၂.၅E-၄", app.press("ဖျက် ၁ / ၄ ၀ ၀ ၀ =").display());
	}

	/**
	 * The view tree is walked depth first, so the bars come back in layout order: hue, saturation,
	 * value.
	 */
	private static List<SeekBar> seekBars(View view, List<SeekBar> found) {
		if (view instanceof SeekBar) {
			found.add((SeekBar) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				seekBars(((ViewGroup) view).getChildAt(i), found);
			}
		}
		return found;
	}

	/**
	 * Hue 240 with saturation and value at 100 hundredths gives pure blue, which equals
	 * Color.BLUE.
	 */
	private static void pickBlueAndPress(LaunchedApp app, int button) {
		app.press("Colour");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		List<SeekBar> bars = seekBars(dialog.getWindow().getDecorView(), new ArrayList<>());
		bars.get(0).setProgress(240);
		bars.get(1).setProgress(100);
		bars.get(2).setProgress(100);
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void colourPickerOkSetsBackgroundAndCancelLeavesIt() throws Exception {
		LaunchedApp app = new LaunchedApp();
		View layout = app.activity.findViewById(R.id.main_layout);
		pickBlueAndPress(app, AlertDialog.BUTTON_NEGATIVE);
		// Cancel leaves the layout with no background drawable at all.
		assertNull(layout.getBackground());
		pickBlueAndPress(app, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Color.BLUE, ((ColorDrawable) layout.getBackground()).getColor());
	}

	private static void assertKeySize(LaunchedApp app, int width, int height) {
		assertEquals(width, app.activity.findViewById(R.id.button_backspace).getWidth());
		assertEquals(width, app.activity.findViewById(R.id.button_nine).getWidth());
		assertEquals(height, app.activity.findViewById(R.id.button_clear).getHeight());
		assertEquals(height, app.activity.findViewById(R.id.button_zero).getHeight());
	}

	/**
	 * The qualifiers are set before each LaunchedApp is built, so each app is laid out for its own
	 * screen, and mdpi makes one dp equal one pixel.
	 */
	@Test
	public void windowFocusSizesKeysFromScreenWidth() throws Exception {
		// A fifth of 800 px is wider than a key's own 88 px.
		RuntimeEnvironment.setQualifiers("w800dp-h1000dp-mdpi");
		// 800/5 = 160 px, wider than a key's own width, so 160 is used.
		assertKeySize(new LaunchedApp(), 160, 128);
		// A fifth of 320 px is narrower, so the key's own width sets the size.
		RuntimeEnvironment.setQualifiers("w320dp-h1000dp-mdpi");
		assertKeySize(new LaunchedApp(), 88, 70);
	}
}
