/*
 * Response whose data holds a single error message text. Either getData or getErrorMessage may
 * return null when the value is absent.
 */
package com.gartelor.android.model;

import java.io.Serializable;

public class GetBubbleErrorMessageRsp extends BaseResponse {
    private BubbleErrorMessage data;

    public BubbleErrorMessage getData() {
        return data;
    }

    public static class BubbleErrorMessage implements Serializable {
        private String errorMessage;

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
