/* Stand-in for the shopping SDK: hears the progress of opening a page. */
package com.kepler.jd.Listener;

public interface OpenAppAction {
    void onStatus(int code);
}
