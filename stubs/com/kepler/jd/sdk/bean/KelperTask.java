/* Stand-in for the shopping SDK: one opening of a page. */
package com.kepler.jd.sdk.bean;

public class KelperTask {
    private final String url;

    public KelperTask(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "KelperTask " + url;
    }
}
