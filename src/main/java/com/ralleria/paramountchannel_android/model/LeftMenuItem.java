/*
 * Left menu entry that can travel in a Parcel. writeToParcel and the Parcel constructor move the
 * seven fields in one fixed order, and CREATOR is what Android uses to rebuild it. The section and
 * the category list go through Java serialization inside the parcel.
 */
package com.ralleria.paramountchannel_android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LeftMenuItem implements Parcelable {

    private int id;
    private int groupId;
    private int order;
    private String title;
    private boolean visible;
    private Section destinationSection;
    private ArrayList<Category> categories;

    public LeftMenuItem() {
    }

    /**
     * Reads must follow exactly the order writeToParcel writes; swapping two of them would shift
     * every later field.
     */
    protected LeftMenuItem(Parcel in) {
        id = in.readInt();
        groupId = in.readInt();
        order = in.readInt();
        title = in.readString();
        // visible travels as a byte, 1 for true and 0 for false.
        visible = in.readByte() != 0;
        destinationSection = (Section) in.readSerializable();
        // Unchecked cast of the serialized ArrayList back to Category items; a null written by
        // writeToParcel reads back as null.
        categories = (ArrayList<Category>) in.readSerializable();
    }

    public static final Creator<LeftMenuItem> CREATOR = new Creator<LeftMenuItem>() {
        @Override
        public LeftMenuItem createFromParcel(Parcel in) {
            return new LeftMenuItem(in);
        }

        @Override
        public LeftMenuItem[] newArray(int size) {
            return new LeftMenuItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(groupId);
        dest.writeInt(order);
        dest.writeString(title);
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeSerializable(destinationSection);
        dest.writeSerializable(categories);
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public void setGroupId(int groupId) { this.groupId = groupId; }

    public void setOrder(int order) { this.order = order; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public Section getDestinationSection() { return destinationSection; }

    public void setDestinationSection(Section destinationSection) { this.destinationSection = destinationSection; }

    /**
     * Returns the stored list itself. No setter exists here, so it stays null unless the Parcel
     * constructor read a list.
     */
    public List<Category> getCategories() { return categories; }
}
