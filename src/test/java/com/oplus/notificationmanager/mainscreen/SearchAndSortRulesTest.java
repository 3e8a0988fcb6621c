/*
 * Checks, without opening any page, the rules the main page uses to match a search against app
 * names and to order apps: PinyinUtil.pinyinMatch for Chinese labels, PinyinComparator for
 * alphabetical order, FrequencyComparator for notifications sent and UsageComparator for use
 * order. The sort tests build small anonymous items that answer only what each comparator asks
 * for. Each test sorts a copy of the list and compares it against the expected arrangement of the
 * original objects.
 */
package com.oplus.notificationmanager.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oplus.notificationmanager.Utils.pinyin.PinyinUtil;
import com.oplus.notificationmanager.fragments.main.FrequencyComparator;
import com.oplus.notificationmanager.fragments.main.UsageComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.index.PinyinComparator;
import app.index.PinyinHelper;

/** The rules under the main page's search and sort orders. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndSortRulesTest {

    @Test
    public void pinyinMatchTakesInitialsAndSyllablesOfEveryReading() {
        // The initials w and x of the two syllables wei and xin are enough to match.
        assertTrue(PinyinUtil.pinyinMatch("微信", "wx"));
        // Capital letters in the query still match the full spelling of both syllables.
        assertTrue(PinyinUtil.pinyinMatch("微信", "WeiXin"));
        // One later syllable matches on its own, so a query need not start at the first character.
        assertTrue(PinyinUtil.pinyinMatch("微信", "xin"));
        // A run made of the tail of one syllable plus the initial of the next does not match.
        assertFalse(PinyinUtil.pinyinMatch("微信", "eix"));
        // Any query character the label cannot account for, here the trailing digit, makes the
        // whole match fail.
        assertFalse(PinyinUtil.pinyinMatch("微信", "wx1"));
        // 乐 reads le and yue: both initials find it.
        assertTrue(PinyinUtil.pinyinMatch("乐视视频", "lssp"));
        assertTrue(PinyinUtil.pinyinMatch("乐视视频", "yssp"));
    }

    /**
     * Every value the comparator reads comes from the name through PinyinHelper, so the items sort
     * as the page's own rows would.
     */
    private static PinyinComparator.SortableItem item(String name) {
        return new PinyinComparator.SortableItem() {
            @Override
            public char getInitialChar() {
                // The initial is the first character of the section label for the item's own
                // section index, so the initial always agrees with getAlphabeticIndex.
                return PinyinHelper.getInstance().getSectionLabel(getAlphabeticIndex(), name).charAt(0);
            }

            @Override
            public int getAlphabeticIndex() {
                return PinyinHelper.getInstance().getSectionIndex(name);
            }

            @Override
            public String getOrderInfo1() {
                return name;
            }

            @Override
            public String toString() {
                // Returning the name lets the sorted list print as the plain names the assertion
                // compares.
                return name;
            }
        };
    }

    @Test
    public void byNameSortsLatinAndChineseByLetterAndOthersLast() {
        List<PinyinComparator.SortableItem> items = new ArrayList<>();
        // The names mix a digit-led name, Chinese labels and Latin names in both cases, in an
        // order unlike the expected one.
        for (String name : Arrays.asList("12306", "微信", "Zoom", "百度", "Weather", "alipay")) {
            items.add(item(name));
        }
        items.sort(PinyinComparator.INSTANCE);
        // Latin and Chinese names interleave by letter: alipay (a) before 百度 (bai), then Weather
        // and 微信 (wei) under W, then Zoom. Lower case does not split the groups. 12306 has no
        // letter and comes last.
        assertEquals("[alipay, 百度, Weather, 微信, Zoom, 12306]", items.toString());
    }

    @Test
    public void frequencyPutsMostSentFirstAndOffsetLosesTies() {
        List<FrequencyComparator.IFrequencyOrder> apps = new ArrayList<>();
        // Each pair is {send count, offset flag as 1 or 0}; the first and third apps both sent
        // once and differ only in the offset.
        int[][] sent = {{1, 1}, {5, 0}, {1, 0}, {0, 0}};
        for (int[] s : sent) {
            apps.add(new FrequencyComparator.IFrequencyOrder() {
                public int getSendTimes() {
                    return s[0];
                }

                public boolean hasOffSet() {
                    return s[1] == 1;
                }
            });
        }
        List<FrequencyComparator.IFrequencyOrder> sorted = new ArrayList<>(apps);
        sorted.sort(new FrequencyComparator());
        // Expected order: 5 sends first, then the offset-free one-send app (index 2) ahead of the
        // one with the offset (index 0), then 0 sends last.
        assertEquals(Arrays.asList(apps.get(1), apps.get(2), apps.get(0), apps.get(3)), sorted);

        // Each lambda implements the single long-returning method of IUsageOrder, given out of
        // order as 100, 300, 200.
        List<UsageComparator.IUsageOrder> used = new ArrayList<>(Arrays.asList(() -> 100L, () -> 300L, () -> 200L));
        List<UsageComparator.IUsageOrder> byRecent = new ArrayList<>(used);
        byRecent.sort(new UsageComparator());
        // Larger values sort first: index 1 (300), index 2 (200), index 0 (100).
        assertEquals(Arrays.asList(used.get(1), used.get(2), used.get(0)), byRecent);
    }
}
