/*
 * Logout answer: the shared BackendResponse fields, with String content.
 */
package com.ralleria.paramountchannel_android.data;

public class LogoutResponse extends BackendResponse<String> {
}
