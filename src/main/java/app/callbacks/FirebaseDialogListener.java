/*
 * Turns a Realtime Database snapshot into an optional promotional alert on DashboardActivity. The
 * isShow, title, positive, negative, message and url children are read on each data change. Only a
 * true isShow builds a dialog, with an HTML message of the bold title followed by the message
 * text. The dialog has a custom title row holding a hidden title and an "AD" label, a positive
 * button that opens url, and a negative button that just dismisses. Cancelled reads do nothing.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.core.text.HtmlCompat;
import com.sollalor.ShotOnPro.activites.DashboardActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.annotations.NotNull;

public final class FirebaseDialogListener implements ValueEventListener {
    public final DashboardActivity activity;
 
    public FirebaseDialogListener(DashboardActivity dashboardActivity) {
        activity = dashboardActivity;
    }

    /**
     * Empty, so a failed or denied read shows no dialog and is not logged.
     */
    @Override
    public final void onCancelled(@NotNull DatabaseError databaseError) {
    }

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        Log.e("inside", "firebase");
        // A node without isShow, or with it unset, shows no dialog.
        boolean isShow = Boolean.TRUE.equals(dataSnapshot.child("isShow").getValue(Boolean.class));

        // Each missing child reads as null. A null button label leaves that button without text,
        // and a null title or message concatenates as the text "null".
        String dialogTitle = (dataSnapshot.child("title").getValue(String.class));
        String positive = dataSnapshot.child("positive").getValue(String.class);
        String negative = dataSnapshot.child("negative").getValue(String.class);
        String updateString = dataSnapshot.child("message").getValue(String.class);
        String url = dataSnapshot.child("url").getValue(String.class);

        if (isShow) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(dialogTitle);
            // Example: title "Update" and message "New build" give "<b>Update</b> <br/><br/>New
            // build", so the title appears bold above a blank line.
            String s = "<b>" + dialogTitle + "</b> <br/><br/>" + updateString;
            // API 24 and up go through HtmlCompat; older releases use the single-argument
            // Html.fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                builder.setMessage(HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY));
            else
                builder.setMessage(Html.fromHtml(s));


            // Custom title row: title text on the left and an "AD" badge pushed to the end.
            LinearLayout llTitle = new LinearLayout(activity);
            llTitle.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llTitle.setLayoutParams(layoutParams);


            // Weight 1 with MATCH_PARENT lets the title take whatever width the badge leaves.
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            ll.leftMargin = 20;
            layoutParams.weight = 1;
            TextView tvTitle = new TextView(activity);
            tvTitle.setTextSize(20);
            tvTitle.setText(dialogTitle);
            tvTitle.setTextColor(Color.parseColor("#FF0000"));
            tvTitle.setLayoutParams(ll);

            TextView tvAd = new TextView(activity);
            // Weight 0 and WRAP_CONTENT keep the badge at its own text width; the padding spaces
            // widen it.
            LinearLayout.LayoutParams adText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            adText.gravity = Gravity.END;
            tvAd.setLayoutParams(adText);
            tvAd.setTextColor(Color.parseColor("#FFFFFF"));
            tvAd.setBackgroundColor(Color.parseColor("#000000"));
            tvAd.setText("       AD       ");
            tvAd.setTextSize(18);
            tvAd.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            // INVISIBLE rather than GONE keeps the title's space, so the badge still sits at the
            // far end.
            tvTitle.setVisibility(View.INVISIBLE);
            llTitle.addView(tvTitle);
            llTitle.addView(tvAd);

            // Replaces the plain title set above; the title text still appears bold inside the
            // message.
            builder.setCustomTitle(llTitle);

            builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // Dismisses first, then hands url to whatever app handles ACTION_VIEW for it.
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_VIEW); //Specify the action
                    intent.setData(Uri.parse(url)); //Set the data for the intent as the URL read from the snapshot
                    activity.startActivity(intent);
                }
            });
            builder.setNegativeButton(negative, new DismissClickListener());
            // show() throws BadTokenException when the activity's window is gone. Catching it lets
            // a snapshot that arrives late skip the dialog instead of crashing.
            try {
                AlertDialog alert = builder.create();
                alert.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }
}
