package com.ixtadex.aicn;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixtadex.aicn.web.ApiClient;

/**
 * Click handler for the login dialog's positive button; the dialog stays open until the license
 * check is sent.
 */
class LoginClickListener implements View.OnClickListener {

    final WelcomeActivity activity;
    final EditText licenseField, usernameField;
    final AlertDialog dialog;

    LoginClickListener(final WelcomeActivity activity, final EditText licenseField, final EditText usernameField, final AlertDialog dialog) {
        this.activity = activity;
        this.licenseField = licenseField;
        this.usernameField = usernameField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        String licenseCode = licenseField.getText().toString(),
                username = usernameField.getText().toString();

        // Empty input clears both fields, so the user re-enters the pair together.
        if (licenseCode.isEmpty() || username.isEmpty()) {
            licenseField.setText("");
            usernameField.setText("");
            Toast.makeText(activity, WelcomeActivity.getLocalizedString(activity, "login_alert_body"), Toast.LENGTH_SHORT).show();
            return;
        }

        // The license code has to be 14 characters long; the backoffice app id is taken
        // from characters 5 to 8 as a hexadecimal number: (value / 2) - 42
        if (licenseCode.length() != 14) {
            licenseField.setText("");
            usernameField.setText("");
            Toast.makeText(activity, WelcomeActivity.getLocalizedString(activity, "login_alert_license"), Toast.LENGTH_SHORT).show();
            return;
        }

        // Hex digits at indices 5-8 give the backoffice id; "0100" is 256, halved to 128, minus 42
        // gives 86. Other characters there give -1, an id the backoffice refuses.
        int backofficeId = licenseCode.substring(5, 9).matches("[0-9A-Fa-f]{4}") ? Integer.parseInt(licenseCode.substring(5, 9), 16) / 2 - 42 : -1;

        ApiClient aicnApi = new ApiClient(activity);
        // The callback gets the derived id so it can act on it once the license is confirmed.
        aicnApi.setCallback(new LoginWebCallback(this, backofficeId));
        aicnApi.checkLicense(licenseCode, backofficeId, username);
    }
}
