/*
 * Builds the pages of a tabbed pager in a fixed order, creating a new fragment for each position
 * and handing the image picker listener to the logo page only.
 */
package app.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.LogoFragment;
import app.fragments.ShotByFragment;
import app.fragments.ShotOnFragment;
import app.fragments.TextSettingsFragment;
import app.listeners.ItemListener;

public final class PickerPagerAdapter extends FragmentPagerAdapter{

    public boolean isLoaded = false;
    public final ItemListener imagePicker;

    public PickerPagerAdapter(FragmentManager fm, ItemListener imagePicker){
        super(fm);
        isLoaded = false;
        this.imagePicker = imagePicker;
    }

    /**
     * The dashboard's four tabs; each page is told it is not on the preview screen.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Any position past 2 falls through to the text settings page; getCount keeps positions
        // within 0 to 3.
        switch (position) {
            case 0:
                fragment = new ShotOnFragment();
                break;
            case 1:
                fragment = new ShotByFragment();
                break;
            case 2:
                fragment = new LogoFragment(imagePicker);
                break;
            default:
                fragment = new TextSettingsFragment();
        }
        Bundle args = new Bundle();
        args.putBoolean("isPreview", false);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // This must match the length of the title array in getPageTitle, or a title lookup throws
        // an ArrayIndexOutOfBoundsException.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles are indexed in the same order as the pages built in getItem.
        return new String[]{"Shot On", "Shot By", "Logo", "Text"}[position];
    }
}
