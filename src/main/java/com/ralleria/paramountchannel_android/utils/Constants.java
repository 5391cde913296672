package com.ralleria.paramountchannel_android.utils;

import com.ralleria.paramountchannel_android.model.Category;
import com.ralleria.paramountchannel_android.model.LeftMenuItem;

import java.util.List;

/**
 * Values shared across the app while it runs.
 */
public class Constants {

    /**
     * 0: nobody signed in, 1: Twitter user, 2: Facebook user.
     */
    public static int isLogged = 0;
    public static boolean IS_TWITTER_LOGIN = false;
    public static int BACK_ID_DEVICE = -1;
    public static int BACK_ID_USER = -1;
    public static LeftMenuItem[] LEFT_MENU_ITEMS = new LeftMenuItem[0];
    /**
     * Categories of the section on screen, as the toolbar spinner lists them.
     */
    public static List<Category> CURRENT_SUB_CATEGORIES;
    public static int WIDTH;
    public static int HEIGHT;
    public static int KEYBOARD_HEIGHT;
    public static final String TV_PROGRAM_DAY = "tv_program_day";
    public static boolean USE_OLD_FEED = false;
}
