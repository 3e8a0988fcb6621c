/*
 * Loads the important conversations, sorts them with the shared comparator, then rebuilds the
 * container. The container is cleared, then hidden when conversationGroupEmpty reports the list
 * empty, or else shown and populated. The load and the rebuild are the two steps handed to
 * GroupLoader.
 */
package com.oplus.notificationmanager.property.uicontroller;

import androidx.preference.PreferenceGroup;

import com.oplus.notificationmanager.Utils.GroupLoader;

import java.util.Collections;

public class ControllerImportantConversationsList extends ControllerAbstractConversationsList {

    public ControllerImportantConversationsList(UIControllerArgs uiControllerArgs) {
        super(uiControllerArgs);
    }

    @Override
    public void setUp() {
        new GroupLoader( ()-> {
            mConversations = getBackend().getConversations(true).getList();

            Collections.sort(mConversations, mConversationComparator);
        }, ()-> {
            // The container is read once into a local and skipped when null, so nothing is rebuilt
            // before a container is bound.
            PreferenceGroup conversationContainer = mConversationContainer;
            if (conversationContainer != null) {
                conversationContainer.removeAll();
                if (conversationGroupEmpty(mConversations)) {
                    mConversationContainer.setVisible(false);
                } else {
                    mConversationContainer.setVisible(true);
                    populateConversations();
                }
            }
        }).execute();

    }
}
