/* Stand-in for the app runtime: the base class of a module whose @UniJSMethod methods JS calls. */
package io.dcloud.feature.uniapp.common;

public class UniModule {
}
