/*
 * Base for the controller of one notification setting of one app, identified by package, uid,
 * channel id and property. A subclass supplies the current value through getValue2BackUp and
 * applies a saved value through doRestore. write2BackupFile turns the value into one <package> XML
 * element. restore() applies the stored restore value; then, once the channel exists or the
 * property is not per channel, it marks the setting as changed by the user and drops the
 * controller from BackupManager. Value encoding is shared with ControllerBackup through the cast
 * and deCast helpers.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.app.NotificationChannel;
import android.content.Context;
import android.util.Log;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.config.FeatureOption;

import org.xmlpull.v1.XmlSerializer;

public abstract class IBackup {

    private final NotificationBackend mBackend;
    private final String mProperty;
    private final Context mContext;

    private final String mPkg;
    private final int mUid;
    private final String mChannelId;
    private final String mValue2Restore;
    private final String mOriginalUser;

    /**
     * @param property 配置属性的名称
     * @param pkg 需要配置的app
     * @param pkgUid 需要配置的app的UID/User
     * @param channelId 需要配置的app的NotificationChnanel
     * @param value2Restore 备份数据(预监测或者恢复时)
     * @param originUser 原始的pkgUid
     * @param context context
     */
    protected IBackup(String property, Context context, String pkg, int pkgUid, String channelId, String value2Restore, String originUser){
        mContext = context;
        // The backend singleton is captured once, when the controller is built.
        mBackend = NotificationBackend.getInstance();
        mProperty = property;
        mPkg = pkg;
        mUid = pkgUid;
        mChannelId = channelId;
        mValue2Restore = value2Restore;
        mOriginalUser = originUser;
    }

    public String cast(boolean b) {
        return ControllerBackup.cast(b);
    }

    public String cast(int i) {
        return ControllerBackup.cast(i);
    }

    /**
     * 对restore的数据进行回复
     * @param value 回复数据
     */
    abstract void doRestore(String value);

    public boolean deCastBool(String value) {
        return ControllerBackup.deCastBool(value);
    }

    int deCastInt(String value) {
        return ControllerBackup.deCastInt(value);
    }

    protected NotificationBackend getBackend() {
        return mBackend;
    }

    protected NotificationChannel getChannel() {
        return getChannel(getPkg(), getUid(), getChannelId());
    }

    protected NotificationChannel getChannel(String pkg, int pkgUid, String channelId) {
        return getBackend().getChannel(pkg, pkgUid, channelId);
    }

    protected String getChannelId() {
        return mChannelId;
    }

    protected Context getContext() {
        return mContext;
    }

    /**
     * 获取包名&uid&channelId组成的key
     * 该key表征着一个应用的一个NotificationChannel
     * @return 包名&uid&channelId组成的key
     */
    String getKeyOfChannel() {
        // E.g. "com.example.app|10123|miscellaneous"; BackupManager matches a created channel by
        // the package at its start and the channel id at its end.
        return getPkg() + "|" + getUid() + "|" + getChannelId();
    }

    /**
     * 获取包名&uid&属性名 组成的key
     * 该key表征着一个应用的某个属性的key
     * @return 包名&uid&属性名 组成的key
     */
    String getKeyOfPropertyOfChannel() {
        // E.g. "com.example.app|10123|state". Despite the method name it holds no channel id, and
        // it is also used as the log key and as toString().
        return getPkg() + "|" + getUid() + "|" + getProperty();
    }

    protected String getLogKey() {
        return getKeyOfPropertyOfChannel();
    }

    protected abstract String getLogTag();

    String getOriginUser() {
        return mOriginalUser;
    }

    protected String getPkg() {
        return mPkg;
    }

    String getProperty() {
        return mProperty;
    }

    protected int getUid() {
        return mUid;
    }

    /**
     * 获取pkg uid channelId对应的属性值
     * @param pkg
     * @param uid
     * @param channelId
     * @return 属性值
     */
    protected abstract String getValue2BackUp(String pkg, int uid, String channelId);

    private String getValue2Restore() {
        return mValue2Restore;
    }

    boolean isNoChannelMode(String pkg, int uid) {
        // Delegates to NotificationBackend.onlyHasDefaultChannel for the pkg and uid given as
        // arguments, not this controller's own fields.
        return getBackend().onlyHasDefaultChannel(pkg, uid);
    }

    protected boolean isPropertyOfChannel() {
        // With the default true, restore() waits for the channel to exist before it marks and
        // removes the controller; a property that returns false is marked and removed right after
        // doRestore.
        return true;
    }

    void write2BackupFile(XmlSerializer serializer) {
        try {
            String property = getProperty();
            String pkg = getPkg();
            int uid = getUid();
            String channelId =  getChannelId();
            // The value is read before any tag is started, so a failure in getValue2BackUp writes
            // nothing for this controller.
            String value = getValue2BackUp(pkg, uid, channelId);
            if (FeatureOption.DEBUG) Log.d(getLogTag(), "write2BackupFile: " + value);

            // Produces <package pkg="com.example.app" uid="10123" channel="miscellaneous"
            // type="state" value="..."/>, followed by a newline from changeLine.
            serializer.startTag(null, "package");
            serializer.attribute(null, "pkg", pkg);
            serializer.attribute(null, "uid", String.valueOf(uid));
            serializer.attribute(null, "channel", channelId);
            serializer.attribute(null, "type", property);
            serializer.attribute(null, "value", value);
            serializer.endTag(null, "package");

            ControllerBackup.changeLine(serializer);
        } catch (Exception ex) {
            if (FeatureOption.DEBUG) Log.d(getLogTag(), getLogKey() + "write: failed:" + ex.getMessage());
        }
    }

    /**
     * 从文本中恢复
     */
    final void restore() {
        // The restore value is applied first, even when the channel does not exist yet.
        doRestore(getValue2Restore());
        // When the channel is still missing for a per-channel property, the controller is neither
        // marked nor removed from BackupManager here.
        if (channelAlreadyExist() || !isPropertyOfChannel()) {
            // Records the restored setting as changed by the user with the value "1", through the
            // posted user-record write.
            ControllerBackup.setChangedByUser(getPkg(), getUid(), getChannelId(), getProperty(), true);
            BackupManager.getInstance().remove(this);
        }
    }

    /**
     * 判断channel在restore时是否已存在于系统内
     */
    private boolean channelAlreadyExist() {
        return  getBackend().getChannel(getPkg(), getUid(), getChannelId()) != null;
    }

    @Override
    public String toString() {
        return getKeyOfPropertyOfChannel();
    }
}
