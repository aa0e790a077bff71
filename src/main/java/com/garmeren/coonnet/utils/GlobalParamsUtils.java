package com.garmeren.coonnet.utils;

/**
 * App-wide flags; nConnect is the Wi-Fi state that BaseActivity's receiver keeps.
 */
public class GlobalParamsUtils {
    private static final GlobalParamsUtils instance = new GlobalParamsUtils();
    private boolean nConnect;

    public static GlobalParamsUtils getInstance() {
        return instance;
    }

    public boolean isnConnect() {
        return nConnect;
    }

    public void setnConnect(boolean nConnect) {
        this.nConnect = nConnect;
    }
}
