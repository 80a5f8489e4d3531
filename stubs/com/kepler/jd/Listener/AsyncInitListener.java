/* Stand-in for the shopping SDK: hears whether the SDK accepted the app. */
package com.kepler.jd.Listener;

public interface AsyncInitListener {
    void onSuccess();

    void onFailure();
}
