/*
 * Returns the DashboardActivity given at construction each time invoke is called, so code that
 * takes an ActivityProvider always reaches that same activity.
 */
package app.callbacks;

import com.sollalor.ShotOnPro.activites.DashboardActivity;

import functions.ActivityProvider;

public final class DashboardActivityProvider implements ActivityProvider {
    public final DashboardActivity activity;

    public DashboardActivityProvider(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return this.activity;
    }
}
