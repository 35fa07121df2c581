/*
 * Stand-in for the pick-media library's result (the library is not served).
 */
package com.quexin.pickmedialib;

import java.util.List;

public class PickMediaResult {
    private final boolean picked;
    private final int requestCode;
    private final List<MediaModel> resultData;

    public PickMediaResult(boolean picked, int requestCode, List<MediaModel> resultData) {
        this.picked = picked;
        this.requestCode = requestCode;
        this.resultData = resultData;
    }

    public boolean isPicked() {
        return picked;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public List<MediaModel> getResultData() {
        return resultData;
    }

    public static class MediaModel {
        private final String path;

        public MediaModel(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
