/*
 * Contract for one action driven by a link: it acts in the given context on the link's parameters
 * as a string map and may throw.
 */
package com.brinofen.dapi.actionurl;

import android.content.Context;

import java.util.Map;

public interface ActionUrl {
    public void doAction(Context context, Map<String, String> params) throws Exception;
}
