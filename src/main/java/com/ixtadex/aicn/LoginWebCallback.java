/*
 * Handles the server's reply to a login request made through a LoginClickListener. Only replies
 * named LoginUser, compared case-insensitively, are acted on. A failure clears the license and
 * username fields and toasts the message, which is used as a lookup key for a localized text. A
 * success dismisses the login dialog, stores the constructor's int as the session id, marks the
 * user logged in and starts a contents fetch. A network error shows an alert and resets the
 * session to -1 and logged out, whatever the request.
 */
package com.ixtadex.aicn;

import android.widget.Toast;

import com.ixtadex.aicn.Classes.AppSettings;
import com.ixtadex.aicn.Classes.ImageLoader;
import com.ixtadex.aicn.web.ApiCallback;
import com.ixtadex.aicn.web.ApiClient;

import org.json.JSONObject;

class LoginWebCallback implements ApiCallback {
    final LoginClickListener loginActivity;
    final int loginAttempt;

    LoginWebCallback(LoginClickListener a, int l) {
        loginActivity = a;
        loginAttempt = l;
    }

    @Override
    public void onFailure(String requestName, String message) {
        String loginStatus = ApiClient.loginStatus;

        if ((requestName.equalsIgnoreCase("LoginUser"))) {
            loginActivity.licenseField.setText("");
            loginActivity.usernameField.setText("");

            Toast.makeText(loginActivity.activity,
                    WelcomeActivity.getLocalizedString(loginActivity.activity, message), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNetworkError() {
        ImageLoader.showAlert(loginActivity.activity,
                WelcomeActivity.getLocalizedString(loginActivity.activity, "global_error"),
                "Webservice error");
        AppSettings.setSessionId(-1, loginActivity.activity);
        AppSettings.setLoggedIn(false, loginActivity.activity);
    }

    @Override
    public void onSuccess(String requestName, JSONObject response) {
        String loginStatus = ApiClient.loginStatus;

        if ((requestName.equalsIgnoreCase("LoginUser"))) {
            // Dismiss the login dialog
            loginActivity.dialog.dismiss();
            // setSessionId reads the static assigned here, so the static field and the stored
            // session id always end up holding the same value.
            ApiClient.backofficeAppId = loginAttempt;

            AppSettings.setSessionId(ApiClient.backofficeAppId, loginActivity.activity);
            AppSettings.setLoggedIn(true, loginActivity.activity);
            loginActivity.activity.apiClient.fetchContents(loginActivity.activity.languageId);
        }
    }
}
