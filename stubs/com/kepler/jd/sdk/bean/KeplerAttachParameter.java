/* Stand-in for the shopping SDK: extra parameters of a page to open (none are set here). */
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
