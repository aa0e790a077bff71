/*
 * Sorts cities by index letter, with "#" after every A-Z letter. Cities with the same letter are
 * ordered by the pinyin strings CityManager makes from their names.
 */
package com.garmeren.coonnet.indexcity.data;

import java.util.Comparator;

/** Orders cities by letter ("#" last), then by the pinyin of their names. */
public class PinyinComparator implements Comparator<CityData.CityItem> {
    @Override
    public int compare(CityData.CityItem a, CityData.CityItem b) {
        if (a.getLetter().equals(b.getLetter())) {
            CityManager manager = CityManager.getInstance();
            return manager.getPinyin(a.getName()).compareTo(manager.getPinyin(b.getName()));
        }
        // Plain string order would put "#" first, because "#".compareTo("A") is negative.
        if ("#".equals(a.getLetter()) || "#".equals(b.getLetter())) {
            return "#".equals(a.getLetter()) ? 1 : -1;
        }
        return a.getLetter().compareTo(b.getLetter());
    }
}
