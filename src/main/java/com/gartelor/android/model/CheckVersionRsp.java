/*
 * Version-check response whose data carries the update text, the current version, whether the
 * update is forced and the download location. Both classes expose only getters, so their values
 * come from deserialization.
 */
package com.gartelor.android.model;

import java.io.Serializable;

public class CheckVersionRsp extends BaseResponse {
    private VersionRsp data;

    public VersionRsp getData() {
        return data;
    }

    public static class VersionRsp implements Serializable {
        //更新内容，为空表示已是最新版本
        private String updateContent;
        private String currentVersion;
        //是否强制更新
        private boolean forcedUpdateFlag;
        private String downloadUrl;

        public String getUpdateContent() {
            return updateContent;
        }

        public String getCurrentVersion() {
            return currentVersion;
        }

        /**
         * A primitive boolean, so it reads false when the field was never set.
         */
        public boolean isForcedUpdateFlag() {
            return forcedUpdateFlag;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
