/*
 * Writes configuration state to pw, with each line starting with prefix.
 */
package com.oplus.notificationmanager;

import java.io.PrintWriter;

public interface ConfigDumpable {
    void dump(PrintWriter pw, String prefix);
}
