// Stand-in for the image picker library: shown while the image permission is missing.
package app.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.PreviewClickListener;
import app.lifecycle.ForegroundFragment;

public class PermissionFragment extends ForegroundFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(requireContext());
        text.setText("Allow access to your photos in Settings to pick images.");
        layout.addView(text);
        Button settings = new Button(requireContext());
        settings.setText("Settings");
        // Mode 2 opens this app's page in the system settings.
        settings.setOnClickListener(new PreviewClickListener(this, 2));
        layout.addView(settings);
        return layout;
    }
}
