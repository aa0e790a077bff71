// Stand-in for Umeng social's SnsPlatform: a platform entry of the share board.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
