package com.gartelor.android.model;

/**
 * Response of /ad/findAd. Nothing reads its payload, so only the envelope is kept.
 */
public class AdRsp extends BaseResponse {
}
