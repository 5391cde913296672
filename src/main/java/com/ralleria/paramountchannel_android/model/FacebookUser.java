/*
 * Reads a Facebook user from a JSON answer in the constructor; name and surname can be replaced
 * afterwards through setters.
 */
package com.ralleria.paramountchannel_android.model;

import org.json.JSONObject;

/**
 * The Facebook user from the /me answer.
 */
public class FacebookUser {

    private String id;
    private String name;
    private String surname;
    private String email;
    private String avatar;

    public FacebookUser(JSONObject object) {
        // optString gives an empty string for a missing id or name, while email and avatar fall
        // back to null.
        id = object.optString("id");
        name = object.optString("name");
        email = object.optString("email", null);
        // The avatar comes from picture.data.url and stays null if either level is missing.
        JSONObject picture = object.optJSONObject("picture");
        if (picture != null && picture.optJSONObject("data") != null) {
            avatar = picture.optJSONObject("data").optString("url", null);
        }
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getSurname() { return surname; }

    public void setSurname(String surname) { this.surname = surname; }

    public String getAvatar() { return avatar; }

    @Override
    public String toString() {
        return "FacebookUser{id=" + id + ", name=" + name + ", email=" + email + "}";
    }
}
