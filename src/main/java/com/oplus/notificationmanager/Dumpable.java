/*
 * Writes debug state to pw, shaped by the given arguments.
 */
package com.oplus.notificationmanager;

import java.io.PrintWriter;

public interface Dumpable {
    void dump(PrintWriter pw, String[] args);
}
