/*
 * Stand-in for the pick-media library's request (the library is not served): what to pick, how
 * many, and the request code that comes back in the result.
 */
package com.quexin.pickmedialib;

public class PickMediaParams {
    String mimeType = "*/*";
    int max = 1;
    int requestCode = 1;

    public PickMediaParams picture() {
        mimeType = "image/*";
        return this;
    }

    public PickMediaParams max(int max) {
        this.max = max;
        return this;
    }
}
