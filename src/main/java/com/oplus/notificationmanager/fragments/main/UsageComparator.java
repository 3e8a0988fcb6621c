/*
 * Sorts usage items by last-used time, newest first, by negating Long.compare; equal times compare
 * as zero.
 */
package com.oplus.notificationmanager.fragments.main;

import java.util.Comparator;

public class UsageComparator implements Comparator<UsageComparator.IUsageOrder> {

    @Override
    public int compare(IUsageOrder lhs, IUsageOrder rhs) {
        return -Long.compare(lhs.getLastTimeUsed(), rhs.getLastTimeUsed());
    }

    public interface IUsageOrder {
        long getLastTimeUsed();
    }
}
