/* Stand-in for the app runtime: hands a module's reply back to JS. */
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);
}
