package com.garmeren.coonnet.indexcity.data;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** Pinyin of city names (pinyin4j; its phrase table reads names such as 厦门 and 重庆 right). */
public class CityManager {
    private static final CityManager instance = new CityManager();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CityManager() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CityManager getInstance() {
        return instance;
    }

    /** The name in toneless lower-case pinyin; other characters are kept as they are. */
    public String getPinyin(String name) {
        try {
            return PinyinHelper.toHanYuPinyinString(name, format, "", true);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return name;
        }
    }
}
