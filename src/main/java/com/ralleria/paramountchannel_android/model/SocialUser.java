package com.ralleria.paramountchannel_android.model;

/**
 * The signed-in user as the backend knows it, kept in the preferences.
 */
public class SocialUser {

    private int idUser;
    private String name;
    private String avatar;

    public SocialUser(int idUser, String name, String avatar) {
        this.idUser = idUser;
        this.name = name;
        this.avatar = avatar;
    }

    public int getIdUser() { return idUser; }

    public String getName() { return name; }

    public String getAvatar() { return avatar; }
}
