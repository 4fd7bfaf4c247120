/* Stands in for RongCloud's IM SDK (IMKit): picks a location (no map: a form of lat, lng and place). */
package io.rong.imkit.plugin.location;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * The fields start at the device's last known location when there is one. "确定" returns extras
 * "lat", "lng" (double), "poi" (String) and "thumb" (String uri "geo:lat,lng": there is no map image).
 */
public class AMapLocationActivity extends Activity {
    private EditText lat;
    private EditText lng;
    private EditText poi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        lat = field(root, "纬度", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        lng = field(root, "经度", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        poi = field(root, "地点", InputType.TYPE_CLASS_TEXT);
        Location last = LocationManager.getLastKnownLocation(this);
        if (last != null) {
            lat.setText(String.valueOf(last.getLatitude()));
            lng.setText(String.valueOf(last.getLongitude()));
        }
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        root.addView(confirm);
        setContentView(root);
    }

    private EditText field(LinearLayout root, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(inputType);
        root.addView(field);
        return field;
    }

    private void confirm() {
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(lat.getText().toString().trim());
            longitude = Double.parseDouble(lng.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请填写经纬度", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("lat", latitude);
        data.putExtra("lng", longitude);
        data.putExtra("poi", poi.getText().toString());
        data.putExtra("thumb", "geo:" + latitude + "," + longitude);
        setResult(RESULT_OK, data);
        finish();
    }
}
