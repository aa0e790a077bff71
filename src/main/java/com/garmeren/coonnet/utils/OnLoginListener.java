package com.garmeren.coonnet.utils;

/**
 * Told how a login ended: onSuccess once the user's id and token are stored, onFailed when the
 * login was refused, failed or cancelled.
 */
public interface OnLoginListener {
    void onSuccess();

    void onFailed();
}
