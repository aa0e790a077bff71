/*
 * Empty class with no fields, methods or supertype beyond Object.
 */
package com.garmeren.coonnet.bean;

public class YourRouteBean {
}
