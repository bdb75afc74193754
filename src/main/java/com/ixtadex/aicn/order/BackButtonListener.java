package com.ixtadex.aicn.order;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixtadex.aicn.MainActivity;

import common.util.shared.helpers.DebugLog;

/**
 * Header back of the order-details form: keeps what was entered, then goes back to the summary.
 */
class BackButtonListener implements View.OnClickListener {
    final MenuFragment fragment;
    final Spinner methodSpinner;
    final Spinner paymentSpinner;
    final EditText[] inputs;

    /**
     * The inputs in the order of OrderDetailsStore.saveOrderDetails: name, first name, last name,
     * age, location, street, postal code, city, phone, email.
     */
    static void saveDetails(MenuFragment menuFragment, Spinner methodSpinner, Spinner paymentSpinner, EditText[] in) {
        OrderDetailsStore.saveOrderDetails(menuFragment.activity, DebugLog.textOf(in[0]), DebugLog.textOf(in[1]), DebugLog.textOf(in[2]), DebugLog.textOf(in[3]), DebugLog.textOf(in[4]), DebugLog.textOf(in[5]), DebugLog.textOf(in[6]), DebugLog.textOf(in[7]), DebugLog.textOf(in[8]), DebugLog.textOf(in[9]), Cart.getInstance().lastUpdated.getTimeInMillis(), methodSpinner.getSelectedItemPosition(), paymentSpinner.getSelectedItemPosition());
    }

    BackButtonListener(MenuFragment menuFragment, Spinner methodSpinner, Spinner paymentSpinner, EditText nameInput, EditText firstNameInput, EditText lastNameInput, EditText ageInput, EditText locationInput, EditText streetInput, EditText postalCodeInput, EditText cityInput, EditText phoneInput, EditText emailInput) {
        this.fragment = menuFragment;
        this.methodSpinner = methodSpinner;
        this.paymentSpinner = paymentSpinner;
        this.inputs = new EditText[]{nameInput, firstNameInput, lastNameInput, ageInput, locationInput, streetInput, postalCodeInput, cityInput, phoneInput, emailInput};
    }

    @Override
    public void onClick(View view) {
        saveDetails(this.fragment, this.methodSpinner, this.paymentSpinner, this.inputs);
        ((MainActivity) this.fragment.getActivity()).restoreFragments();
    }
}
