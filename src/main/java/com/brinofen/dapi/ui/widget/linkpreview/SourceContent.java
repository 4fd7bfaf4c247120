package com.brinofen.dapi.ui.widget.linkpreview;

/**
 * What a link preview loaded from a web page, handed to {@link LinkPreviewCallback#onPos}; no
 * caller reads a member of it yet.
 */
public class SourceContent {
}
