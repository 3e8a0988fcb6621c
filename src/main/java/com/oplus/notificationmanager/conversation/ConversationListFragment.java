/*
 * Builds the conversation list screen from the conversation_list preference XML, titled with the
 * conversations management string. It creates one controller for important conversations and one
 * for unimportant ones, gives each the preference category with the matching key, and returns both
 * to the base fragment. onViewCreated finds those categories, and getAllProperties passes them on.
 */
package com.oplus.notificationmanager.conversation;

import android.os.Bundle;
import android.view.View;

import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.fragments.FragmentArgs;
import com.oplus.notificationmanager.fragments.app.AppPreferenceFragment;
import com.oplus.notificationmanager.property.uicontroller.ControllerAbstractConversationsList;
import com.oplus.notificationmanager.property.uicontroller.ControllerImportantConversationsList;
import com.oplus.notificationmanager.property.uicontroller.ControllerUnImportantConversationsList;
import com.oplus.notificationmanager.property.uicontroller.PropertyUIController;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends AppPreferenceFragment {

    private COUIPreferenceCategory mImportantList;
    private COUIPreferenceCategory mUnImportantList;

    @Override
    protected List<PropertyUIController> getAllProperties() {
        List<PropertyUIController> all = new ArrayList<>();

        // Each cast throws ClassCastException if createController returns another controller type
        // for this key. The second argument matches the category key looked up in onViewCreated.
        ControllerAbstractConversationsList important =
                (ControllerImportantConversationsList) createController(
                        "key_important_conversations_list",
                        "important_conversations_list");
        ControllerAbstractConversationsList unImportant =
                (ControllerUnImportantConversationsList) createController(
                        "key_unimportant_conversations_list",
                        "unimportant_conversations_list");

        all.add(important);
        all.add(unImportant);
        // The categories are assigned only in onViewCreated, so if this runs earlier the
        // controllers get null containers.
        important.setContainer(mImportantList);
        unImportant.setContainer(mUnImportantList);
        return all;
    }

    @Override
    protected int getLayoutId() {
        return R.xml.conversation_list;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.conversations_manage_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate returns, with args built from the context alone.
        setArgs(FragmentArgs.createForNonAppRelativeArgs(getContext()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImportantList =
                (COUIPreferenceCategory) findPreference("important_conversations_list");
        mUnImportantList =
                (COUIPreferenceCategory) findPreference("unimportant_conversations_list");
    }
}
