/*
 * Presenter contract for the TV guide: load a given day, fill the day menu and react to day picks.
 */
package com.ralleria.paramountchannel_android.component.tvprograms;

import com.ralleria.paramountchannel_android.base.BaseListPresenter;

public interface TVProgramsPresenter extends BaseListPresenter {

    void onMenuCreated();

    void onDaySelected(int day);

    void onCreate(String day);
}
