/*
 * Sorts items that implement the nested interface by send count, highest first. Between two items
 * sent once, the one with an offset moves after the one without.
 */
package com.oplus.notificationmanager.fragments.main;

import java.util.Comparator;

public class FrequencyComparator implements Comparator<FrequencyComparator.IFrequencyOrder> {
    /**
     * Orders by send times, highest first.
     */
    @Override
    public int compare(IFrequencyOrder o1, IFrequencyOrder o2) {
        // When both were sent once, an item with an offset counts as sent one time fewer.
        final int sendTimes1;
        final int sendTimes2;
        // Example: o1 sent once with an offset and o2 sent once without gives 0 against 1.
        // Integer.compare returns -1, and negating it yields 1, so o1 sorts after o2.
        if (o1.getSendTimes() == 1 && o2.getSendTimes() == 1) {
            if (o1.hasOffSet() && !o2.hasOffSet()) {
                sendTimes1 = o1.getSendTimes() - 1;
                sendTimes2 = o2.getSendTimes();
            } else if (!o1.hasOffSet() && o2.hasOffSet()) {
                sendTimes1 = o1.getSendTimes();
                sendTimes2 = o2.getSendTimes() - 1;
            } else {
                sendTimes1 = o1.getSendTimes();
                sendTimes2 = o2.getSendTimes();
            }
        } else {
            sendTimes1 = o1.getSendTimes();
            sendTimes2 = o2.getSendTimes();
        }

        // Negating reverses ascending order. Integer.compare returns only -1, 0 or 1, so the
        // negation cannot overflow.
        return -Integer.compare(sendTimes1, sendTimes2);
    }

    public interface IFrequencyOrder {
        int getSendTimes();
        boolean hasOffSet();
    }
}
