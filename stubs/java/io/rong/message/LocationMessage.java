/* Stands in for RongCloud's IM SDK: a location message (lat, lng, place name, thumbnail uri). */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag("RC:LBSMsg")
public class LocationMessage extends MessageContent {
    private double lat;
    private double lng;
    private String poi;
    private Uri imgUri;

    public LocationMessage(byte[] data) {
        JSONObject json = JsonCodec.parse(data);
        lat = json.optDouble("latitude");
        lng = json.optDouble("longitude");
        poi = JsonCodec.string(json, "poi");
        imgUri = JsonCodec.uri(json, "imgUri");
    }

    private LocationMessage(double lat, double lng, String poi, Uri imgUri) {
        this.lat = lat;
        this.lng = lng;
        this.poi = poi;
        this.imgUri = imgUri;
    }

    public static LocationMessage obtain(double lat, double lng, String poi, Uri imgUri) {
        return new LocationMessage(lat, lng, poi, imgUri);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        JsonCodec.put(json, "latitude", lat);
        JsonCodec.put(json, "longitude", lng);
        JsonCodec.put(json, "poi", poi);
        JsonCodec.put(json, "imgUri", imgUri);
        return JsonCodec.bytes(json);
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPoi() {
        return poi;
    }

    public Uri getImgUri() {
        return imgUri;
    }

    @Override
    public String toString() {
        return "LocationMessage{" + lat + "," + lng + " " + poi + "}";
    }

    public static final Creator<LocationMessage> CREATOR = new Creator<LocationMessage>() {
        @Override
        public LocationMessage createFromParcel(Parcel source) {
            return new LocationMessage(source.createByteArray());
        }

        @Override
        public LocationMessage[] newArray(int size) {
            return new LocationMessage[size];
        }
    };
}
