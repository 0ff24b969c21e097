// Stand-in for the ad service's SDK (no ad service can be had here): only the types and members the
// app calls. A load answers its listener with a plain ad whose texts are empty.
package com.facebook.ads;

/**
 * Carries only a message; the SDK's AdError also has a code.
 */
public class AdError {
    public final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
