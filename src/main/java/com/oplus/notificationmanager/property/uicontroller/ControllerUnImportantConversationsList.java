/*
 * Lists conversations that are not marked important. The first GroupLoader task fetches both
 * conversation lists, subtracts the important ones and sorts the rest with the shared comparator.
 * The second task clears the container, then hides it when the result is empty or shows and fills
 * it.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.service.notification.ConversationChannelWrapper;

import androidx.preference.PreferenceGroup;

import com.oplus.notificationmanager.Utils.GroupLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ControllerUnImportantConversationsList extends ControllerAbstractConversationsList {

    public ControllerUnImportantConversationsList(UIControllerArgs args) {
        super(args);
    }

    private void loadUnImportantConversations() {
        // getConversations(true) gives the important set; removeAll drops entries equal to one of
        // them, leaving only unimportant conversations.
        mImportantConversations = getBackend().getConversations(true).getList();
        mConversations = getBackend().getConversations(false).getList();
        mConversations.removeAll(mImportantConversations);
    }


    @Override
    public void setUp() {
        new GroupLoader(() -> {
            loadUnImportantConversations();
            Collections.sort(mConversations, mConversationComparator);
        }, () -> {
            // Read into a local so the null check covers the whole update; with no container,
            // nothing is cleared or shown.
            PreferenceGroup container = mConversationContainer;
            if (null != container) {
                container.removeAll();
                if (conversationGroupEmpty(mConversations)) {
                    mConversationContainer.setVisible(false);
                } else {
                    mConversationContainer.setVisible(true);
                    populateConversations();
                }
            }
        }).execute();
    }

    /**
     * Holds the most recent important list; here it is used only as the set subtracted from
     * mConversations.
     */
    private List<ConversationChannelWrapper> mImportantConversations = new ArrayList<>();
}
