/*
 * Looks up the alternative pinyin readings of a char through two parallel tables: POLYPHONES lists
 * characters in ascending code order, and POLYPHONEPINYINS holds, at the same index, that
 * character's readings in upper case. getPolyPinyinsByChar finds the index with isPolyphone's
 * binary search and passes it to getPolyPinyinsByIndex, which returns the row or null. Both tables
 * are static data, so every result depends only on them. A new character has to go in at its
 * sorted position, with its readings row inserted at the same index, or the search can miss
 * entries or return another character's readings.
 */
package com.oplus.notificationmanager.Utils.pinyin;

/**
 * Holds only static tables and static lookups; nothing is kept per instance.
 */
public class PolyphoneData {

    /**
     * 多音字列表
     */
    public static final char[] POLYPHONES = new char[] { '\u4e07', '\u4e50', '\u4e58', '\u4e7e', '\u4e86',
            '\u4e9f', '\u4ea8', '\u4eb2', '\u4ec0', '\u4ec7', '\u4f1a', '\u4f20', '\u4f2f', '\u4f3a', '\u4f3c',
            '\u4f3d', '\u4f5b', '\u4fa7', '\u4fbf', '\u4fdf', '\u4fe9', '\u5018', '\u5029', '\u507b', '\u5192',
            '\u51f9', '\u5212', '\u5228', '\u5239', '\u524a', '\u5265', '\u52d2', '\u5319', '\u533a', '\u5355',
            '\u535c', '\u5361', '\u53a6', '\u53c2', '\u53e8', '\u53f6', '\u5401', '\u5413', '\u5426', '\u542d',
            '\u5471', '\u548c', '\u54bd', '\u5632', '\u56e4', '\u5708', '\u5729', '\u5730', '\u57cb', '\u5806',
            '\u5821', '\u585e', '\u58f3', '\u5927', '\u592f', '\u5a1c', '\u5b43', '\u5b71', '\u5bbf', '\u5c09',
            '\u5c3e', '\u5c4f', '\u5c5e', '\u5dee', '\u5df7', '\u5e62', '\u5ea6', '\u5f04', '\u5f39', '\u5f3a',
            '\u5f77', '\u5f8a', '\u5f97', '\u5fea', '\u606b', '\u6076', '\u6241', '\u624e', '\u6252', '\u6273',
            '\u6298', '\u62b9', '\u62c6', '\u62d3', '\u62d7', '\u62e9', '\u6332', '\u634b', '\u63ba', '\u63d0',
            '\u6469', '\u64ae', '\u6512', '\u6570', '\u65e0', '\u665f', '\u66b4', '\u66dd', '\u66fe', '\u671d',
            '\u671f', '\u672f', '\u6734', '\u6749', '\u679e', '\u67cf', '\u67de', '\u67e5', '\u6816', '\u6821',
            '\u6867', '\u68f1', '\u6a21', '\u6b96', '\u6bb7', '\u6c13', '\u6c64', '\u6c93', '\u6ca1', '\u6cca',
            '\u6ccc', '\u6d3e', '\u6d45', '\u6e83', '\u6f66', '\u6f84', '\u6fb9', '\u7011', '\u70ae', '\u70d9',
            '\u71a8', '\u725f', '\u728d', '\u7387', '\u755c', '\u756a', '\u759f', '\u7684', '\u7701', '\u7740',
            '\u77f3', '\u788c', '\u7985', '\u79cd', '\u79d8', '\u79f0', '\u7a3d', '\u7c98', '\u7cdc', '\u7e41',
            '\u7ea4', '\u7eb6', '\u7edc', '\u7ef0', '\u7efc', '\u7eff', '\u7f29', '\u7f2a', '\u8019', '\u808b',
            '\u80d6', '\u80f3', '\u80fd', '\u8109', '\u8180', '\u81c2', '\u81ed', '\u822c', '\u8272', '\u827e',
            '\u82e5', '\u831c', '\u8360', '\u8364', '\u8368', '\u8398', '\u843d', '\u845a', '\u8513', '\u851a',
            '\u8584', '\u85cf', '\u8679', '\u867e', '\u868c', '\u86c7', '\u86e4', '\u87ab', '\u8840', '\u884c',
            '\u8870', '\u88e8', '\u8983', '\u89e3', '\u8bc6', '\u8bf4', '\u8bfb', '\u8c03', '\u8c37', '\u8c89',
            '\u8d3e', '\u8d84', '\u8e4a', '\u8f66', '\u8f67', '\u8f9f', '\u8fd8', '\u8feb', '\u90c7', '\u90fd',
            '\u91cd', '\u94a5', '\u94bf', '\u94c5', '\u957f', '\u963f', '\u9642', '\u96c0', '\u9732', '\u9798',
            '\u987f', '\u98a4', '\u98df', '\u9a6e', '\u9aa0', '\u9b44', '\u9f9f' };

    /**
     * 多音字拼音列表
     */
    public static final String[][] POLYPHONEPINYINS = { { "WAN", "MO" },
            { "LE", "YUE" }, { "CHENG", "SHENG" }, { "GAN", "QIAN" },
            { "LE", "LIAO" }, { "QI", "JI" }, { "HENG", "PENG" },
            { "QIN", "QING" }, { "SHEN", "SHI" }, { "QIU", "CHOU" },
            { "HUI", "KUAI" }, { "CHUAN", "ZHUAN" }, { "BO", "BAI" },
            { "CI", "SI" }, { "SHI", "SI" }, { "QIE", "JIA", "GA" },
            { "FO", "FU" }, { "CE", "ZE", "ZHAI" }, { "BIAN", "PIAN" },
            { "QI", "SI" }, { "LIA", "LIANG" }, { "TANG", "CHANG" },
            { "QIAN", "QING" }, { "LOU", "LV" }, { "MAO", "MO" },
            { "AO", "WA" }, { "HUA", "HUAI"}, { "BAO", "PAO" },
            { "CHA", "SHA" }, { "XUE", "XIAO" }, { "BO", "BAO" },
            { "LE", "LEI" }, { "CHI", "SHI" }, { "OU", "QU" },
            { "SHAN", "DAN", "CHAN" }, { "BO", "BU" }, { "KA", "QIA" },
            { "SHA", "XIA" }, { "CAN", "SHEN", "CEN", "SAN" },
            { "DAO", "TAO" }, { "YE", "XIE", "SHE"}, { "YU", "XU" }, 
            { "XIA", "HE" }, { "FOU", "PI" }, { "HANG", "KENG" },
            { "GUA", "GU" }, { "HE", "HUO" }, { "YAN", "YE" },
            { "CHAO", "ZHAO" }, { "DUN", "TUN" }, { "QUAN", "JUAN" }, 
            { "WEI", "XU" }, { "DI", "DE" }, { "MAI", "MAN" },
            { "DUI", "ZUI" }, { "BAO", "PU", "BU" }, { "SE", "SAI" },
            { "KE", "QIAO"}, { "DA", "DAI" }, { "HANG", "BEN" },
            { "NUO", "NA" }, { "NIANG", "RANG" }, { "CHAN", "CAN" }, 
            { "XIU", "SU" }, { "WEI", "YU" }, { "WEI", "YI" },
            { "BING", "PING" }, { "ZHU", "SHU" }, { "CHA", "CHAI", "CI" },
            { "HANG", "XIANG" }, { "ZHUANG", "CHUANG"}, { "DUO", "DU" }, 
            { "NONG", "LONG" }, { "DAN", "TAN" }, { "QIANG", "JIANG" },
            { "FANG", "PANG" }, { "HUI", "HUAI" }, { "DE", "DEI" },
            { "SONG", "ZHONG" }, { "DONG", "TONG" }, { "E", "WU" },
            { "BIAN", "PIAN" }, { "ZHA", "ZA" }, { "BA", "PA" },
            { "BAN", "PAN" }, { "ZHE", "SHE" }, { "MA", "MO" }, 
            { "CHAI", "CA" }, { "TUO", "TA" }, { "AO", "NIU" }, 
            { "ZE", "ZHAI"}, { "SUO", "SA", "SHA" }, { "LV", "LUO" }, 
            { "CHAN", "CAN", "SHAN"}, { "DI", "TI" }, { "MO", "MA"},
            { "CUO", "ZUO" }, { "CUAN", "ZAN" }, { "SHUO", "SHU" }, 
            { "WU", "MO" }, { "CHENG", "SHENG" }, { "BAO", "PU"}, 
            { "PU", "BAO" }, { "ZENG", "CENG" }, { "CHAO", "ZHAO" }, 
            { "QI", "JI" }, { "SHU", "ZHU" }, { "PU", "PIAO", "PO" },
            { "SHAN", "SHA" }, { "CONG", "ZONG" }, { "BAI", "BO" }, 
            { "ZUO", "ZHA" }, { "ZHA", "CHA" }, { "QI", "XI" }, 
            { "XIAO", "JIAO" }, { "GUI", "HUI" }, { "LENG", "LING" }, 
            { "MO", "MU" }, { "ZHI", "SHI"}, { "YAN", "YIN" }, 
            { "MANG", "MENG" }, { "TANG", "SHANG" }, { "TA", "DA" }, 
            { "MEI", "MO" }, { "PO", "BO"}, { "BI", "MI" },  
            { "PA", "PAI" }, { "QIAN", "JIAN" }, { "KUI", "HUI" }, 
            { "LIAO", "LAO" }, { "CHENG", "DENG" }, { "DAN", "TAN" }, 
            { "PU", "BAO" }, { "PAO", "BAO" }, { "LAO", "LUO" }, 
            { "YU", "YUN" }, { "MOU", "MU" }, { "JIAN", "QIAN" }, 
            { "SHUAI", "LV" }, { "CHU", "XU" }, { "FAN", "PAN" }, 
            { "NVE", "YAO" }, { "DI", "DE" }, { "XING", "SHENG" },
            { "ZHAO", "ZHUO", "ZHE" }, { "SHI", "DAN" }, { "LIU", "LU" }, 
            { "CHAN", "SHAN" }, { "ZHONG", "CHONG" }, { "BI", "MI" }, 
            { "CHEN", "CHENG" }, { "QI", "JI" }, { "ZHAN", "NIAN" }, 
            { "MI", "MEI" }, { "FAN", "PO" }, { "XIAN", "QIAN" }, 
            { "LUN", "GUAN" }, { "LUO", "LAO" }, { "CHAO", "CHUO" },
            { "ZENG", "ZONG"}, { "LV", "LU"}, { "SUO", "SU" }, 
            { "MOU", "MIU", "MIAO", "LIAO", "MU" }, { "BA", "PA"}, 
            { "LEI", "LE" }, { "PANG", "PAN" }, { "GE", "GA" }, 
            { "NENG", "NAI" }, { "MAI", "MO" }, { "BANG", "PANG" }, 
            { "BI", "BEI" }, { "CHOU", "XIU" }, { "BAN", "PAN", "BO" },
            { "SE", "SHAI"}, { "AI", "YI" }, { "RUO", "RE" }, 
            { "XI", "QIAN" }, { "QI", "JI"}, { "HUN", "XUN" }, 
            { "QIAN", "XUN" }, { "SHEN", "XIN" }, { "LUO", "LA", "LAO" }, 
            { "SHEN", "REN" }, { "MAN", "WAN" }, { "YU", "WEI" }, 
            { "BAO", "BO" }, { "CANG", "ZANG" }, { "HONG", "JIANG" }, 
            { "HA", "XIA" }, { "BANG", "BENG" }, { "SHE", "YI" }, 
            { "GE", "HA" }, { "SHI", "ZHE" }, { "XUE", "XIE" },
            { "XING", "HANG", "HENG"}, { "SHUAI", "CUI" }, { "BI", "PI" }, 
            { "QIN", "TAN", "XUN" }, { "XIE", "JIE" }, { "SHI", "ZHI" }, 
            { "SHUO", "YUE", "SHUI", "TUO" }, { "DU", "DOU" }, 
            { "DIAO", "TIAO", "ZHOU" }, { "GU", "YU" }, { "HE", "HAO" }, 
            { "GU", "JIA" }, { "QIE", "JU" }, { "QI", "XI" }, 
            { "CHE", "JU" }, { "ZHA", "YA", "GA" }, { "BI", "PI" }, 
            { "HAI", "HUAN" }, { "PAI", "PO" }, { "HUAN", "XUN" }, 
            { "DOU", "DU" }, { "CHONG", "ZHONG" }, { "YAO", "YUE" }, 
            { "DIAN", "TIAN" }, { "QIAN", "YAN" }, { "CHANG", "ZHANG" }, 
            { "A", "E" }, { "BEI", "PI", "PO" }, { "QUE", "QIAO" }, 
            { "LU", "LOU" }, { "QIAO", "SHAO"}, { "DUN", "DU" }, 
            { "CHAN", "ZHAN" }, { "SHI", "SI", "YI" }, { "TUO", "DUO" }, 
            { "BIAO", "PIAO" }, { "PO", "TUO", "BO" }, { "GUI", "JUN", "QIU" } };

    // Binary search over the sorted POLYPHONES table.
    public static int isPolyphone(char character) {
        // The search window is [left, right] with both ends inclusive; it starts as the whole
        // table.
        int left = 0;
        // The right bound is the last valid index, so an empty table would skip the loop and
        // return -1.
        int right = POLYPHONES.length - 1;
        // The loop ends once the window is empty, that is when left has passed right.
        while (left <= right) {
            // The midpoint rounds down, so in a two-entry window mid is the left entry.
            int mid = (left + right) / 2;
            // chars compare by their UTF-16 code unit value, which is the order the table must be
            // sorted in.
            if (character == POLYPHONES[mid]) {
                return mid;
            }

            // In an ascending table a larger char can only lie right of mid, so the left half is
            // dropped; otherwise the right half is. Example: in a five-entry table, a char equal
            // to entry 3 sees mid 2, moves left to 3, then is found at mid 3.
            if (character > POLYPHONES[mid]) {
                left = mid + 1;
            } else {
                right = mid - 1;
            }
        }
        // -1 marks a char that is not in the table, including any char below the first entry or
        // above the last.
        return -1;
    }

    /**
     * Returns null for a char not in the table, else the readings row at the index the search
     * found.
     */
    public static String[] getPolyPinyinsByChar(char character) {
        int index = PolyphoneData.isPolyphone(character);
        return getPolyPinyinsByIndex(index);
    }

    public static String[] getPolyPinyinsByIndex(int index) {
        // Rejects the -1 from isPolyphone and any index beyond the readings table, so an index
        // past the readings gives null instead of an exception.
        if (index < 0 || index >= POLYPHONEPINYINS.length) {
            return null;
        }
        // The row is the table's own array, not a copy, so a caller that writes into it changes
        // the readings seen by every later lookup.
        return POLYPHONEPINYINS[index];
    }
}
