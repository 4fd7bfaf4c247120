/*
 * Adds a location entry to the chat input extension. A click first checks three location and
 * network permissions and requests them if any are missing. It then offers a choice between
 * sending one location and joining live location sharing. Sending a location opens a map picker
 * chosen by a region flag, and the coordinates, place name and thumbnail it returns come back
 * through onActivityResult as a location message. The conversation type and target id are stored
 * on each click and read when the result arrives, so the message goes to the conversation of the
 * most recent click.
 */
package com.brinofen.dapi.message.plugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.brinofen.dapi.R;
import com.brinofen.dapi.SealAppContext;
import com.brinofen.dapi.ui.activity.im.BaiduMapLocationActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.location.AMapLocationActivity;
import io.rong.imkit.plugin.location.AMapRealTimeActivity;
import io.rong.imkit.plugin.location.LocationManager;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;

public class BaiDuLocationPlugin implements IPluginModule {

    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ext_plugin_location_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getResources().getString(R.string.location);
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        // These fields hold the conversation for the later onActivityResult call, which receives
        // no extension of its own.
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        String[] permissions = new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE};
        // Every one of the three permissions must already be held for the choice dialog to open at
        // once.
        if (PermissionCheckUtil.checkPermissions(currentFragment.getActivity(), permissions)) {
            sendOrShareLocation(currentFragment, extension);
        } else {
            // The 255 request code is not read back, because onRequestPermissionResult ignores
            // requestCode.
            extension.requestPermissionForPluginResult(permissions, 255, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Neither requestCode nor resultCode is checked, so any non-null intent from either picker
        // (request code 1 or 5) is sent as a location; a missing lat or lng extra becomes 0.
        if (data != null) {
            LocationMessage locationMessage = LocationMessage.obtain(data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0), data.getStringExtra("poi"), Uri.parse(data.getStringExtra("thumb")));
            // No callback is passed, so this method does not see whether the send succeeds or
            // fails.
            RongIM.getInstance().sendLocationMessage(Message.obtain(targetId, conversationType, locationMessage), null, null, (IRongCallback.ISendMessageCallback) null);
        }
    }

    private void sendOrShareLocation(final Fragment currentFragment, final RongExtension extension) {
        String selectLocationItem = currentFragment.getString(R.string.rc_plugin_location_message);
        String shareLocationItem = currentFragment.getString(R.string.rc_plugin_location_sharing);
        String[] items = new String[] {selectLocationItem, shareLocationItem};

        OptionsPopupDialog.newInstance(currentFragment.getActivity(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                // Index 0 is the select-location item and 1 is the sharing item, in the order of
                // the items array above.
                if (which == 0) {
                    // If isLocationCN is true the AMap picker opens with request code 1, otherwise
                    // the Baidu map activity opens with request code 5; both results land in
                    // onActivityResult.
                    if (SealAppContext.isLocationCN) {
                        Intent intent = new Intent(currentFragment.getActivity(), AMapLocationActivity.class);
                        extension.startActivityForPluginResult(intent, 1, BaiDuLocationPlugin.this);
                    } else {
                        extension.startActivityForPluginResult(new Intent(currentFragment.getActivity(), BaiduMapLocationActivity.class), 5, BaiDuLocationPlugin.this);
                    }


                } else if (which == 1) {
                    // Any result code other than 0, 1 or 2 opens no screen and shows no toast.
                    int resultCode = LocationManager.getInstance().joinLocationSharing();

                    // 0: joined, 1: network unavailable, 2: sharing is full
                    if (resultCode == 0) {
                        Intent intent = new Intent(currentFragment.getActivity(), AMapRealTimeActivity.class);
                        currentFragment.getActivity().startActivity(intent);
                    } else if (resultCode == 1) {
                        Toast.makeText(currentFragment.getActivity(), R.string.rc_network_exception, Toast.LENGTH_SHORT).show();
                    } else if (resultCode == 2) {
                        Toast.makeText(currentFragment.getActivity(), R.string.rc_location_sharing_exceed_max, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }).show();
    }

    public boolean onRequestPermissionResult(Fragment fragment,  RongExtension extension, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // This checks the permissions again rather than reading grantResults, so the dialog opens
        // only if every listed permission is now held; otherwise the ones not granted are shown in
        // the extension's alert.
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            sendOrShareLocation(fragment, extension);
        } else {
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.getActivity(), permissions, grantResults));
        }

        // It returns true on both branches.
        return true;
    }

}
