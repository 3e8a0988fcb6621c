/*
 * A mutable value holder for one app entry: its component, label, icon URI, texts, state, settings
 * component and tag. Callers set the public fields directly. equals and hashCode cover the same
 * ten fields, so two entries with equal values match in hash-based collections, as long as they
 * are not changed while stored.
 */
package app.appinfo;

import android.content.ComponentName;
import android.net.Uri;

import java.util.Objects;

public class AppEntryInfo {

    public ComponentName component;
    public boolean enabled;
    public String key;
    public CharSequence label;
    public Uri iconUri;
    public String summary;
    public String title;
    public int state;
    public ComponentName settingsComponent;
    public String tag;

    /**
     * state starts at -1 rather than 0, so an entry whose state was never set does not equal one
     * whose state was set to 0.
     */
    public AppEntryInfo() {
        this.state = -1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact runtime classes are compared, so an instance of a subclass never equals a
        // plain AppEntryInfo, even with identical fields.
        if (o == null || AppEntryInfo.class != o.getClass()) {
            return false;
        }
        AppEntryInfo appEntryInfo = (AppEntryInfo) o;
        // The primitive fields are checked first, then each reference field with a null-safe
        // comparison in which two nulls count as equal.
        if (this.enabled != appEntryInfo.enabled || this.state != appEntryInfo.state) {
            return false;
        }
        String key = this.key;
        if (key != null ? !key.equals(appEntryInfo.key) : appEntryInfo.key != null) {
            return false;
        }
        String title = this.title;
        if (title != null ? !title.equals(appEntryInfo.title) : appEntryInfo.title != null) {
            return false;
        }
        String summary = this.summary;
        if (summary != null ? !summary.equals(appEntryInfo.summary) : appEntryInfo.summary != null) {
            return false;
        }
        ComponentName componentName = this.component;
        if (componentName != null ? !componentName.equals(appEntryInfo.component) : appEntryInfo.component != null) {
            return false;
        }
        Uri uri = this.iconUri;
        if (uri != null ? !uri.equals(appEntryInfo.iconUri) : appEntryInfo.iconUri != null) {
            return false;
        }
        ComponentName settingsComponent = this.settingsComponent;
        if (settingsComponent != null ? !settingsComponent.equals(appEntryInfo.settingsComponent) : appEntryInfo.settingsComponent != null) {
            return false;
        }
        String tag = this.tag;
        if (tag != null ? !tag.equals(appEntryInfo.tag) : appEntryInfo.tag != null) {
            return false;
        }
        CharSequence charSequence = this.label;
        if (charSequence != null) {
            return charSequence.equals(appEntryInfo.label);
        }
        if (appEntryInfo.label == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash covers exactly the fields equals compares, so equal entries always produce the
        // same hash.
        return Objects.hash(new Object[]{this.key, this.title, this.summary, this.component, this.iconUri, this.settingsComponent, Boolean.valueOf(this.enabled), this.label, Integer.valueOf(this.state), this.tag});
    }
}
