// Stand-in for the consentmanager SDK 1.x (net.consentmanager.sdk), which the Maven mirror does not
// serve: the consent view that CMPConsentTool.openCmpConsentToolView opens, a plain screen with
// "accept all" and "reject all" in place of the CMP server's web layer. Needs its <activity> entry
// in the app's manifest (there is no manifest merging here).
package net.consentmanager.sdk.consentlayer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.consentmanager.sdk.CMPConsentTool;
import net.consentmanager.sdk.consentlayer.model.CMPConfig;

public class CMPConsentToolActivity extends Activity {

    private CMPConsentTool tool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tool = CMPConsentTool.getOpenTool();
        CMPConfig config = tool != null ? tool.getConfig() : null;
        boolean german = config != null && "de".equals(config.getLanguage());
        String appName = config != null ? config.getAppName() : "";

        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        setTitle(german ? "Datenschutzeinstellungen" : "Privacy settings");
        TextView message = new TextView(this);
        message.setText(german
                ? appName + " und seine Partner nutzen Analysedienste, um die App zu verbessern. Stimmen Sie zu?"
                : appName + " and its partners use analytics services to improve the app. Do you agree?");
        layout.addView(message);
        layout.addView(button(german ? "Alle akzeptieren" : "Accept all", CMPConsentTool.ACCEPT_ALL));
        layout.addView(button(german ? "Alle ablehnen" : "Reject all", CMPConsentTool.REJECT_ALL));
        setContentView(layout);
    }

    private View button(String text, String consent) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> {
            CMPConsentTool.storeConsent(this, consent);
            finish();
        });
        return button;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed by a choice or by back; not when only recreated
        if (isFinishing() && tool != null) {
            tool.onViewClosed();
        }
    }
}
