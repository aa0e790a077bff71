package com.garmeren.coonnet.listener;

/** Where a screen keeps a value the user chose (a tag, a sort option). */
public interface ChoiceTarget {
    void choose(String value);
}
