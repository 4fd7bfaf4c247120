/* Stands in for RongCloud's IM SDK (IMKit): the location-sharing screen (no map: the own position). */
package io.rong.imkit.plugin.location;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AMapRealTimeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView state = new TextView(this);
        Location last = LocationManager.getLastKnownLocation(this);
        state.setText("位置共享中" + (last == null ? "" : ": " + last.getLatitude() + ", " + last.getLongitude()));
        root.addView(state);
        Button quit = new Button(this);
        quit.setText("结束共享");
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationManager.getInstance().quitLocationSharing();
                finish();
            }
        });
        root.addView(quit);
        setContentView(root);
    }
}
