package app.adapters;

import androidx.fragment.app.c0_2;
import androidx.fragment.app.y;

import app.listeners.ItemListener;

/**
 * Keeps the image picker listener for its pages; isLoaded starts false.
 */
public final class PickerPagerAdapter extends c0_2{

    public boolean isLoaded = false;
    public final ItemListener imagePicker;

    public PickerPagerAdapter(y fm, ItemListener imagePicker){
        super(fm);
        isLoaded = false;
        this.imagePicker = imagePicker;
    }
}
