/*
 * Turns notification configuration XML into ConfigList, PackageConfig, ChannelConfig and
 * MetaConfig objects, and forwards intercepted-notification statistics from an Intent to
 * UserDataCollectionUtil. parseConfigList parses the text with XmlParse and walks the root's
 * children by tag name. It sends "default" and "package" tags through parseAsPackageTag, and
 * package tags also through parseChannelConfigsOfPackage. Attribute values are copied as strings,
 * and only attributes present on a tag are set. Most methods catch exceptions and return a
 * fallback: 0, "0", an empty ConfigList, or a null or partly filled config.
 */
package com.oplus.notificationmanager.Utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.property.model.ChannelConfig;
import com.oplus.notificationmanager.property.model.ConfigList;
import com.oplus.notificationmanager.property.model.MetaConfig;
import com.oplus.notificationmanager.property.model.PackageConfig;
import com.oplus.notificationmanager.xmlsax.Xml;
import com.oplus.notificationmanager.xmlsax.XmlAttribute;
import com.oplus.notificationmanager.xmlsax.XmlNode;
import com.oplus.notificationmanager.xmlsax.XmlParse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import osconfig.ConfigReader;

public class XmlUtil {
    private static final String TAG = XmlUtil.class.getSimpleName();

    /**
     * Returns the attribute value, or "0" when reading it throws, for example when getAttribute
     * yields null and getValue is then called on it.
     */
    public static String getAttrAndReturnDefaultIfNotFound(XmlNode node, String key) {
        String result = "0";
        try {
            result = node.getAttribute(key).getValue();
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "getAttrAndReturnDefaultIfNotFound:warning:attr="
                        + key + ":" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Reads the integer text of the root's "version" child after trimming, so " 12 " gives 12.
     * Empty input, unparseable XML, no root, no version child or a non-integer value all give 0.
     */
    public static int getConfigVersion(String xmlText) {
        if (TextUtils.isEmpty(xmlText)) {
            return 0;
        }

        int version = 0;

        try {
            XmlParse xmlParse = XmlParse.builder();
            Xml xml = xmlParse.parse(xmlText);
            XmlNode rootNode = xml.getRootNode();
            XmlNode versionNode = (rootNode != null) ? rootNode.getChildNode("version") : null;
            if (versionNode != null) {
                version = Integer.parseInt(versionNode.getValue().trim());
            }
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "getConfigVersion--e:" + e.getMessage());
            }
        }

        if (FeatureOption.DEBUG) {
            Log.d(TAG, "getConfigVersion:" + version);
        }
        return version;
    }

    /*
     * Reports the intercepted notification statistics carried by the intent.
     */
    public static void notificationIntercept(Context context, Intent intent) {
        // Each extra is read on its own; a missing one is null and its block is skipped.
        ArrayList<String> packageNames = intent.getStringArrayListExtra("mPackageName");
        ArrayList<String> titles = intent.getStringArrayListExtra("title");
        ArrayList<String> normalNotifications = intent.getStringArrayListExtra("normal_notification");
        ArrayList<String> abnormalNotifications = intent.getStringArrayListExtra("abnormal_notification");

        if (packageNames != null) {
            // Counts repeats of each package name as decimal strings, so ["a", "b", "a"] becomes
            // {a="2", b="1"}.
            Map<String, String> map = new HashMap<>();
            for (int i = 0; i < packageNames.size(); i++) {
                String pkgname = packageNames.get(i);
                if (map.containsKey(pkgname)) {
                    map.put(pkgname, String.valueOf(Integer.parseInt(map.get(pkgname)) + 1));
                } else {
                    map.put(pkgname, "1");
                }
            }
            // The whole map goes out as one event, while titles and notifications below go out one
            // call per entry.
            UserDataCollectionUtil.sendEventDataAfterLocalHandle(context, "notification_intercept", map);
        }

        if (titles != null) {
            // Each title is sent as its own event, duplicates included.
            for (int i = 0; i < titles.size(); i++) {
                String title = titles.get(i);
                UserDataCollectionUtil.sendEventData(context, "notification_intercept_title", title);
            }
        }

        if (normalNotifications != null) {
            for (int i = 0; i < normalNotifications.size(); i++) {
                // Each entry is reported with the fixed label "normal", and in the next loop with
                // "abnormal".
                UserDataCollectionUtil.collectAddNotificationEvent(context, normalNotifications.get(i), "normal");
            }
        }

        if (abnormalNotifications != null) {
            for (int i = 0; i < abnormalNotifications.size(); i++) {
                UserDataCollectionUtil.collectAddNotificationEvent(context, abnormalNotifications.get(i), "abnormal");
            }
        }
    }

    /**
     * Copies only the attributes present on the tag, so absent ones keep whatever the
     * PackageConfig constructor set. If a call throws midway, the catch returns the config with
     * the attributes set so far. The result is null only when the constructor throws.
     */
    public static PackageConfig parseAsPackageTag(String packageName, XmlNode subTag) {
        PackageConfig result = null;
        try {
            result = new PackageConfig(packageName);

            if (subTag.getAttribute("state") != null) {
                result.setState(subTag.getAttribute("state").getValue());
            }

            if (subTag.getAttribute("banner") != null) {
                result.setBanner(subTag.getAttribute("banner").getValue());
            }

            if (subTag.getAttribute("lock_screen") != null) {
                result.setLockScreen(subTag.getAttribute("lock_screen").getValue());
            }

            if (subTag.getAttribute("hide_detail") != null) {
                result.setHideDetail(subTag.getAttribute("hide_detail").getValue());
            }

            if (subTag.getAttribute("light") != null) {
                result.setLight(subTag.getAttribute("light").getValue());
            }

            if (subTag.getAttribute("sound") != null) {
                result.setSound(subTag.getAttribute("sound").getValue());
            }

            if (subTag.getAttribute("vibrate") != null) {
                result.setVibrate(subTag.getAttribute("vibrate").getValue());
            }

            if (subTag.getAttribute("priority") != null) {
                result.setPriority(subTag.getAttribute("priority").getValue());
            }

            // From here each attribute is fetched once into tempXmlAttribute instead of twice.
            // Note that "badge" feeds setNumBadgeSupport and "conversation_sec" feeds
            // setConversationSection.
            XmlAttribute tempXmlAttribute;
            if ((tempXmlAttribute = subTag.getAttribute("show_icon")) != null) {
                result.setShowIcon(tempXmlAttribute.getValue());
            }

            if ((tempXmlAttribute = subTag.getAttribute("max_message")) != null) {
                result.setMaxMessage(tempXmlAttribute.getValue());
            }

            if ((tempXmlAttribute = subTag.getAttribute("changeable_show_icon")) != null) {
                result.setChangeableShowIcon(tempXmlAttribute.getValue());
            }

            if ((tempXmlAttribute = subTag.getAttribute("badge")) != null) {
                result.setNumBadgeSupport(tempXmlAttribute.getValue());
            }

            if ((tempXmlAttribute = subTag.getAttribute("badge_option")) != null) {
                result.setBadgeOption(tempXmlAttribute.getValue());
            }

            if ((tempXmlAttribute = subTag.getAttribute("circle_badge")) != null) {
                result.setCircleBadge(tempXmlAttribute.getValue());
            }

            if ((tempXmlAttribute = subTag.getAttribute("bubble")) != null) {
                result.setBubble(tempXmlAttribute.getValue());
            }

            if ((tempXmlAttribute = subTag.getAttribute("conversation_sec")) != null) {
                result.setConversationSection(tempXmlAttribute.getValue());
            }

        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "parseAsPackageTag:error:" + e.getMessage());
            }
        }

        return result;
    }

    /**
     * Every direct child becomes one ChannelConfig in document order, whatever its tag name, and
     * no children give an empty list. Exceptions are not caught here and reach parsePackageConfig.
     */
    public static List<ChannelConfig> parseChannelConfigsOfPackage(XmlNode xmlNode) {
        XmlNode[] channelConfigTags = xmlNode.getAllChildNodes();
        List<ChannelConfig> channelConfigs = new ArrayList<>();
        XmlAttribute tempXmlAttribute;
        for (XmlNode tag : channelConfigTags) {
            ChannelConfig channelConfig = new ChannelConfig();

            if (tag.getAttribute("state") != null) {
                channelConfig.setState(tag.getAttribute("state").getValue());
            }

            if (tag.getAttribute("banner") != null) {
                channelConfig.setBanner(tag.getAttribute("banner").getValue());
            }

            if (tag.getAttribute("id") != null) {
                channelConfig.setChannelID(tag.getAttribute("id").getValue());
            }

            // Runs after the "id" check and uses the same setter, so "sysId" wins when both are
            // present.
            if (tag.getAttribute("sysId") != null) {
                channelConfig.setChannelID(tag.getAttribute("sysId").getValue());
            }

            if (tag.getAttribute("light") != null) {
                channelConfig.setLight(tag.getAttribute("light").getValue());
            }

            if (tag.getAttribute("priority") != null) {
                channelConfig.setPriority(tag.getAttribute("priority").getValue());
            }

            if (tag.getAttribute("sound") != null) {
                channelConfig.setSound(tag.getAttribute("sound").getValue());
            }

            if (tag.getAttribute("vibrate") != null) {
                channelConfig.setVibrate(tag.getAttribute("vibrate").getValue());
            }

            if ((tempXmlAttribute = tag.getAttribute("show_icon")) != null) {
                channelConfig.setShowIcon(tempXmlAttribute.getValue());
            }

            if ((tempXmlAttribute = tag.getAttribute("max_message")) != null) {
                channelConfig.setMaxMessage(tempXmlAttribute.getValue());
            }

            if ((tempXmlAttribute = tag.getAttribute("changeable_show_icon")) != null) {
                channelConfig.setChangeableShowIcon(tempXmlAttribute.getValue());
            }

            if ((tempXmlAttribute = tag.getAttribute("badge")) != null) {
                channelConfig.setNumBadgeSupport(tempXmlAttribute.getValue());
            }

            if ((tempXmlAttribute = tag.getAttribute("badge_option")) != null) {
                channelConfig.setBadgeOption(tempXmlAttribute.getValue());
            }

            if ((tempXmlAttribute = tag.getAttribute("circle_badge")) != null) {
                channelConfig.setCircleBadge(tempXmlAttribute.getValue());
            }

            if ((tempXmlAttribute = tag.getAttribute("lock_screen")) != null) {
                channelConfig.setLockScreen(tempXmlAttribute.getValue());
            }

            if ((tempXmlAttribute = tag.getAttribute("hide_detail")) != null) {
                channelConfig.setHideDetail(tempXmlAttribute.getValue());
            }
            channelConfigs.add(channelConfig);
        }
        return channelConfigs;
    }

    /**
     * Returns a new empty ConfigList on any failure, not a partial one, because result is replaced
     * only after the full parse succeeds. The error is logged even without DEBUG.
     */
    public static ConfigList parseConfigList(String xmlText) {
        ConfigList result = new ConfigList();
        try {
            result = parseConfigListWithoutCatchException(xmlText);
        } catch (Exception e) {
            Log.d(TAG, "parseConfigList:error:" + e.getMessage());
        }
        return result;
    }

    /**
     * Throws on unparseable text or a missing root, since getAllChildNodes is then called on null.
     * Children are handled in document order, so a repeated tag has its setter called again for
     * each occurrence.
     */
    public static ConfigList parseConfigListWithoutCatchException(String xmlText) {
        ConfigList result = new ConfigList();
        XmlParse xmlParse = XmlParse.builder();
        Xml xml = xmlParse.parse(xmlText);
        XmlNode rootNode = xml.getRootNode();
        XmlNode[] subTags = rootNode.getAllChildNodes();

        for (XmlNode subTag : subTags) {
            // The version is stored here as raw text, unlike getConfigVersion, which parses it to
            // an int.
            if ("version".equals(subTag.getName())) {
                result.setVersion(subTag.getValue());

                Log.d(TAG, "XML VERSION: " + subTag.getValue());

            } else if ("default".equals(subTag.getName())) {
                result.setDefaultConfig(parseDefaultConfig(subTag));

            } else if ("package".equals(subTag.getName())) {
                String pkg = null;
                // The name attribute takes precedence. Otherwise sysName is a key looked up
                // through ConfigReader with a null default, and a failed lookup leaves pkg null.
                if (subTag.getAttribute("name") != null) {
                    pkg = subTag.getAttribute("name").getValue();
                } else if (subTag.getAttribute("sysName") != null) {
                    try {
                        pkg = ConfigReader.getString(subTag.getAttribute("sysName").getValue(), null);
                    } catch (Exception e) {
                        Log.e(TAG, "parseConfigList from sys property error", e);
                    }
                }
                // A package with no resolvable name is logged and dropped rather than stored under
                // an empty key.
                if (!TextUtils.isEmpty(pkg)) {
                    result.putPackageConfig(parsePackageConfig(pkg, subTag));

                } else {
                    Log.d(TAG, "parseConfigList: pkg is null:" + subTag.toXml());
                }
            } else if ("meta_config".equals(subTag.getName())) {
                final MetaConfig metaConfig =
                        XmlUtil.parseMetaConfig(subTag);
                result.setMetaConfig(metaConfig);
            } else if ("code_branch".equals(subTag.getName())) {

                // A code_branch tag without a name attribute is ignored.
                XmlAttribute code = subTag.getAttribute("name");
                if (code != null) {
                    result.setCodeBranch(code.getValue());
                }

            } else {
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "parseConfigList:warning:unknown tag:" + subTag.toXml());
                }
            }
        }
        return result;
    }

    public static PackageConfig parseDefaultConfig(XmlNode xmlNode) {
        // The literal "default_config" serves as the package name of the default entry, and no
        // channel children are parsed for it.
        PackageConfig result = parseAsPackageTag("default_config", xmlNode);
        return result;
    }

    public static MetaConfig parseMetaConfig(XmlNode subTag) {
        // Each of the three attributes becomes "0" when missing, through
        // getAttrAndReturnDefaultIfNotFound.
        MetaConfig metaConfig = new MetaConfig();

        metaConfig
                .setShowSilentNotificationIcon(getAttrAndReturnDefaultIfNotFound(subTag, "silent_notification_icon"));

        metaConfig
                .setAutoAdjustNotificationOrder(getAttrAndReturnDefaultIfNotFound(subTag, "auto_adjust_notification_order"));

        metaConfig
                .setNotificationReplyAdvice(getAttrAndReturnDefaultIfNotFound(subTag, "notification_reply_advice"));

        return metaConfig;
    }

    /**
     * Parses package attributes first, then channel children. If parseAsPackageTag returned null,
     * setChannelConfigsOfPackage throws and null is returned. If channel parsing throws, the
     * package config is returned without channels set.
     */
    public static PackageConfig parsePackageConfig(String pkg, XmlNode xmlNode) {
        PackageConfig result = null;
        try {
            result = parseAsPackageTag(pkg, xmlNode);
            List<ChannelConfig> channelConfigs = parseChannelConfigsOfPackage(xmlNode);
            result.setChannelConfigsOfPackage(channelConfigs);

        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "parsePackageConfig:error:" + e.getMessage());
            }
        }
        return result;
    }
}
