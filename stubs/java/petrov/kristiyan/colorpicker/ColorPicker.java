// Stand-in for ColorPicker (petrov.kristiyan.colorpicker): a working colour dialog, a plain grid of
// swatches. Its palette is the 15 colours the app's calendar screens index by swatch position
// (their "cos" tables), in the same order.
package petrov.kristiyan.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;

/**
 * Shows the swatches; tapping one calls onChooseColor(position, colour) and closes the dialog,
 * closing it otherwise calls onCancel. The listener may be set after show().
 */
public class ColorPicker {
    private static final String[] PALETTE = {"#2062af", "#58AEB7", "#F4B528", "#DD3E48", "#BF89AE",
            "#5C88BE", "#59BC10", "#E87034", "#f84c44", "#8c47fb", "#51C1EE", "#8cc453", "#C2987D",
            "#CE7777", "#9086BA"};
    private static final int COLUMNS = 5;

    private final Activity activity;
    private OnChooseColorListener listener;
    private boolean chosen;

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public interface OnChooseColorListener {
        void onChooseColor(int position, int color);

        void onCancel();
    }

    public ColorPicker setOnChooseColorListener(OnChooseColorListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(COLUMNS);
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        int margin = size / 6;
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(grid)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        for (int i = 0; i < PALETTE.length; i++) {
            final int position = i;
            final int color = Color.parseColor(PALETTE[i]);
            View swatch = new View(activity);
            swatch.setBackgroundColor(color);
            swatch.setContentDescription(PALETTE[i]);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chosen = true;
                    if (listener != null) {
                        listener.onChooseColor(position, color);
                    }
                    dialog.dismiss();
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, params);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!chosen && listener != null) {
                    listener.onCancel();
                }
            }
        });
        chosen = false;
        dialog.show();
    }
}
