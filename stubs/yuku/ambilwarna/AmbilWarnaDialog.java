// Stand-in for the colour-picker library's dialog (yuku.ambilwarna), built from framework widgets: the user sets hue,
// saturation and value, starting from the given colour, and sees the colour in a preview. OK hands the chosen colour
// to onOk; Cancel, or dismissing the dialog, calls onCancel.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class AmbilWarnaDialog {

	public interface OnAmbilWarnaListener {
		void onCancel(AmbilWarnaDialog dialog);

		void onOk(AmbilWarnaDialog dialog, int color);
	}

	private static final String[] PARTS = {"Hue", "Saturation", "Value"};

	private final float[] hsv = new float[3];
	private final AlertDialog dialog;

	public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
		Color.colorToHSV(color, hsv);
		final TextView preview = new TextView(context);
		preview.setHeight(Math.round(48 * context.getResources().getDisplayMetrics().density));
		preview.setBackgroundColor(Color.HSVToColor(hsv));
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(preview);
		for (int i = 0; i < PARTS.length; i++) {
			final int part = i;
			// Hue goes by degrees, saturation and value by hundredths.
			final float scale = part == 0 ? 1f : 100f;
			TextView label = new TextView(context);
			label.setText(PARTS[part]);
			SeekBar bar = new SeekBar(context);
			bar.setMax(part == 0 ? 359 : 100);
			bar.setProgress(Math.round(hsv[part] * scale));
			bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					hsv[part] = progress / scale;
					preview.setBackgroundColor(Color.HSVToColor(hsv));
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			layout.addView(label);
			layout.addView(bar);
		}
		dialog = new AlertDialog.Builder(context)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, (d, which) -> listener.onOk(this, Color.HSVToColor(hsv)))
				.setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel(this))
				.setOnCancelListener(d -> listener.onCancel(this))
				.create();
	}

	public void show() {
		dialog.show();
	}
}
