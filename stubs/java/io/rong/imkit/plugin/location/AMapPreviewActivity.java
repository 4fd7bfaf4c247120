/* Stands in for RongCloud's IM SDK (IMKit): shows a location message (no map: place and coordinates). */
package io.rong.imkit.plugin.location;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.message.LocationMessage;

/** Reads the extra "location" (a LocationMessage). */
public class AMapPreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationMessage location = getIntent().getParcelableExtra("location");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView poi = new TextView(this);
        TextView coordinates = new TextView(this);
        if (location != null) {
            poi.setText(location.getPoi());
            coordinates.setText(location.getLat() + ", " + location.getLng());
        }
        root.addView(poi);
        root.addView(coordinates);
        setContentView(root);
    }
}
