package com.sollalor.ShotOnPro.activites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sollalor.ShotOn1.R;
import com.sollalor.ShotOnPro.widget.ComfortaaTextView;

import app.prefs.PrefsProvider;
import managers.AdManager;

/**
 * PrivacyPolicyActivity
 * Displays privacy policy inside WebView.
 * If the intent extra "from" is "show", shows the agree button that toggles the agreement and opens the dashboard.
 */
public class PrivacyPolicyActivity extends AppCompatActivity implements View.OnClickListener {

    public WebView webView;
    public TextView agreeText;

    @Override
    public void onResume() {
        super.onResume();
        AdManager.onResumed(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        webView = (WebView) findViewById(R.id.web_view);
        agreeText = (TextView) findViewById(R.id.txt_agree);

        ComfortaaTextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Terms & Privacy");

        // Show agree button only if opened with "from" = "show"
        if (getIntent().getExtras() != null) {
            if ("show".equals(getIntent().getExtras().getString("from"))) {
                agreeText.setVisibility(View.VISIBLE);
            } else {
                agreeText.setVisibility(View.GONE);
            }
        }

        // Load privacy policy in WebView
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled before loading so the page's scripts run from the first load.
        webView.loadUrl(getResources().getString(R.string.privacy_policy_url));

        // The listener is attached either way; a GONE view receives no clicks.
        agreeText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txt_agree) {
            // Toggle agree state and continue into app
            PrefsProvider.getPreferences(this).edit().putBoolean("Terms Agree", !PrefsProvider.getPreferences(this).getBoolean("Terms Agree", false)).apply();
            // The dashboard is started before finish() so this screen leaves the back stack and
            // Back does not return to it.
            startActivity(new Intent(PrivacyPolicyActivity.this, DashboardActivity.class));
            finish();
        }
    }
}
