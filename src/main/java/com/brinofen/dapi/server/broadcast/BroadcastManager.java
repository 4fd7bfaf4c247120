package com.brinofen.dapi.server.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app broadcasts by action name (LocalBroadcastManager). A String payload travels as the extra
 * EXTRA_STRING ("String"), a list payload as the String ArrayList extra EXTRA_LIST ("result").
 */
public class BroadcastManager {

    public static final String EXTRA_STRING = "String";
    public static final String EXTRA_LIST = "result";

    private static BroadcastManager instance;
    private final LocalBroadcastManager manager;

    private BroadcastManager(Context context) {
        manager = LocalBroadcastManager.getInstance(context.getApplicationContext() == null
                ? context : context.getApplicationContext());
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastManager(context);
        }
        return instance;
    }

    public void addAction(String action, BroadcastReceiver receiver) {
        manager.registerReceiver(receiver, new IntentFilter(action));
    }

    public void removeAction(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public void sendBroadcast(String action) {
        manager.sendBroadcast(new Intent(action));
    }

    public void sendBroadcast(String action, String s) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_STRING, s);
        manager.sendBroadcast(intent);
    }

    public void sendBroadcast(String action, List<String> list) {
        Intent intent = new Intent(action);
        intent.putStringArrayListExtra(EXTRA_LIST, list == null ? null : new ArrayList<>(list));
        manager.sendBroadcast(intent);
    }
}
