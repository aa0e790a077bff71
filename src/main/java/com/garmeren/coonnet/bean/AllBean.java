/*
 * Empty marker interface that bean types such as RabbitBulerBean implement.
 */
package com.garmeren.coonnet.bean;

public interface AllBean {
}
