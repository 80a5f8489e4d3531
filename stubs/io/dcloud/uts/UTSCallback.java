/* Stand-in for the app runtime: hands a UTS call's result back to JS. */
package io.dcloud.uts;

public interface UTSCallback {
    void invoke(Object... args);
}
