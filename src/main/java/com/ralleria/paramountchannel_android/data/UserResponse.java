package com.ralleria.paramountchannel_android.data;

/**
 * Login answer; the content is the backend user id.
 */
public class UserResponse extends BackendResponse<Integer> {

    public Integer getIdUser() { return getContent(); }
}
