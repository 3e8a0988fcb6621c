/*
 * Wraps the list that PreferenceFragmentCompat builds in the zen_preference_fragment layout. Each
 * subclass page gets that layout around it, with the preference list filling its
 * zen_preference_content container.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceFragmentCompat;

import com.oplus.notificationmanager.R;

/**
 * A preference list under an app bar (ids appbar_layout, toolbar, divider_line).
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {

    /**
     * Empty, so this class adds no preferences of its own.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super builds the list view first. It is then placed in the content container at full
        // size, and the inflated root, not the list, becomes the fragment's view.
        View list = super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment attaches the returned view to its container
        // itself.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.zen_preference_fragment, container, false);
        ViewGroup content = root.findViewById(R.id.zen_preference_content);
        content.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }
}
