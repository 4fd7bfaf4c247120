package com.brinofen.dapi.ui.activity.search;

import com.brinofen.dapi.ui.activity.BaseActivity;

/**
 * The conversation picker; nothing in the app starts it, so it holds only the list row that
 * SelectConversionListAdpter binds.
 */
public class SelectConversationListActivity extends BaseActivity {

    /** One conversation of the list, with the name and portrait it is shown under. */
    public static class NewConversation {
        /**
         * Neither field is assigned in this file; they are only read through the getters below.
         */
        private String title;
        private String portraitUri;

        public String getTitle() {
            return title;
        }

        public String getPortraitUri() {
            return portraitUri;
        }
    }
}
