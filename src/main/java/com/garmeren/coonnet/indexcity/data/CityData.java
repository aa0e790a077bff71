package com.garmeren.coonnet.indexcity.data;

import java.util.List;

/** The city list (getCityListUrl): {"cities":[{"id":..,"name":..}]}. */
public class CityData {
    private List<CityItem> cities;

    public List<CityItem> getCities() {
        return cities;
    }

    /** One city; letter is the first letter of its pinyin ("#" when not A-Z), set when sorting. */
    public static class CityItem {
        private String id, name, letter;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getLetter() { return letter; }
        public void setLetter(String letter) { this.letter = letter; }
    }
}
