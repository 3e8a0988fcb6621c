/*
 * Reads the notification backup XML from a file descriptor and turns each recognised element into
 * a record queued on the BackupManager singleton, then asks BackupManager to apply everything
 * queued. The constructor only stores the descriptor, and restore() does all the work: it opens a
 * UTF-8 reader and pulls parser events until END_DOCUMENT. For each element it passes the raw
 * attribute strings through BackupManager.Compat to get the uid, package, property and value, then
 * builds a controller with FactoryBackup. An exception anywhere ends the loop before
 * BackupManager.restore() is reached and is logged only in debug builds. The reader is closed in
 * every case.
 */
package com.oplus.notificationmanager.backuprestore.plugin;

import android.util.Log;

import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.BackupManager;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.FactoryBackup;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.IBackup;
import com.oplus.notificationmanager.config.FeatureOption;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

class ControllerRestore {
    private static final String TAG = ControllerRestore.class.getSimpleName();
    /**
     * Descriptor of the backup XML, supplied by the restore plugin; it can be null when the plugin
     * has no engine config.
     */
    private final FileDescriptor mFileDesc;

    public ControllerRestore(FileDescriptor fd) {
        mFileDesc = fd;
    }

    void restore() {
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(new FileInputStream(mFileDesc),
                    BackupRestoreUtil.XML_CODE_TYPE);
            XmlPullParserFactory pullParser = XmlPullParserFactory.newInstance();
            XmlPullParser mXmlPullParser = pullParser.newPullParser();
            mXmlPullParser.setInput(isr);
            int eventType;
            String tag;

            // The event type is read again on each pass, so the next() call at the bottom of the
            // loop is what moves parsing forward; without it the loop never ends.
            while ((eventType = mXmlPullParser.getEventType()) != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        tag = mXmlPullParser.getName();
                        // A package element carries channel and uid attributes, and the uid
                        // attribute is passed to Compat as oemId when deriving both the uid and
                        // the original user.
                        if (BackupRestoreUtil.XML_NODE_PACKAGE.equals(tag)) {
                            final String pkg =
                                    mXmlPullParser.getAttributeValue(null, BackupRestoreUtil.XML_NODE_PKG);
                            final String channel =
                                    mXmlPullParser.getAttributeValue(null, BackupRestoreUtil.XML_NODE_CHANNEL);
                            final String type =
                                    mXmlPullParser.getAttributeValue(null, BackupRestoreUtil.XML_NODE_TYPE);
                            final String value =
                                    mXmlPullParser.getAttributeValue(null, BackupRestoreUtil.XML_NODE_VALUE);
                            final String oemId =
                                    mXmlPullParser.getAttributeValue(null, BackupRestoreUtil.XML_NODE_UID);
                            // The original user is derived from the raw attributes before any
                            // conversion, and the debug log below also prints the raw values.
                            final String originalUser = BackupManager.Compat.getOriginalUser(pkg, oemId);
                            if (FeatureOption.DEBUG) {
                                Log.d(TAG, pkg + "|" + oemId + "|" + type + "->" + value + ",restore: XML_NODE_PACKAGE");
                            }
                            final int uid = BackupManager.Compat.getUid(pkg, oemId);
                            final String real_pkg = BackupManager.Compat.getPkg(pkg);
                            final String type_name = BackupManager.Compat.getProperty(type);
                            final String value_name = BackupManager.Compat.getValue(value);
                            BackupManager.getInstance().putRecord(
                                    FactoryBackup.getController(type_name, real_pkg, uid, channel, value_name, originalUser)
                            );
                        } else if (BackupRestoreUtil.XML_NODE_ITEM.equals(tag)) {
                            final String pkg =
                                    mXmlPullParser.getAttributeValue(null, BackupRestoreUtil.XML_NODE_PKG);
                            final String type =
                                    mXmlPullParser.getAttributeValue(null, BackupRestoreUtil.XML_NODE_TYPE);
                            final String value =
                                    mXmlPullParser.getAttributeValue(null, BackupRestoreUtil.XML_NODE_VALUE);
                            final int uid = BackupManager.Compat.getUid(pkg, null);
                            final String originalUser = BackupManager.Compat.getOriginalUser(pkg, null);
                            final String real_pkg = BackupManager.Compat.getPkg(pkg);
                            final String type_name = BackupManager.Compat.getProperty(type);
                            final String value_name = BackupManager.Compat.getValue(value);
                            if (FeatureOption.DEBUG) {
                                Log.d(TAG, real_pkg + "|" + uid + "|"
                                        + type_name + "->" + value_name + ",restore:XML_NODE_ITEM");
                            }
                            BackupManager.getInstance().putRecord(
                                    FactoryBackup.getController(type_name, real_pkg, uid, null, value_name, originalUser)
                            );
                        } else {
                            if (FeatureOption.DEBUG) {
                                Log.d(TAG, "restore: unknown tag:tag=" + tag);
                            }
                        }
                        break;
                    }
                }
                // Advances to the next event after the current one is handled, including
                // START_DOCUMENT and end tags, which need no action.
                mXmlPullParser.next();
            }
            // Reached only after the whole document was parsed without an exception, so records
            // are applied in one step once every element has been queued.
            BackupManager.getInstance().restore();
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "restore: restore failed:" + e.getMessage());
            }
        } finally {
            try {
                // The reader stays null if opening the stream failed, so there is nothing to
                // close.
                if (isr != null) {
                    isr.close();
                }
            } catch (IOException e) {
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "restore: close failed:" + e.getMessage());
                }
            }
        }
    }
}
