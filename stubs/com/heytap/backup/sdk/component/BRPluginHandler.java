// Stand-in for the backup app's SDK handle on a running backup or restore; the plug-ins only pass it on.
package com.heytap.backup.sdk.component;

public class BRPluginHandler {
}
