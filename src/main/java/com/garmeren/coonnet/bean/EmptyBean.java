package com.garmeren.coonnet.bean;

/** A response whose content is not read. */
public class EmptyBean {
}
