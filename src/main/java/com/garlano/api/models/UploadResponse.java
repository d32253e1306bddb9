/*
 * BaseResponse typed so that its payload is a single UploadModel.
 */
package com.garlano.api.models;

public class UploadResponse extends BaseResponse<UploadModel> {
}
