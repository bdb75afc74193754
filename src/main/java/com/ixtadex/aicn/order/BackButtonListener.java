/*
 * Saves the order-details form when the header back button is clicked, then hands control to the
 * main activity's restoreFragments. The constructor packs the ten text inputs into one array in
 * the same order in which saveDetails passes them to the store by position. The two spinners are
 * kept beside that array.
 */
package com.ixtadex.aicn.order;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixtadex.aicn.Classes.Shortcuts;
import com.ixtadex.aicn.MainActivity;

/**
 * Header back of the order-details form: keeps what was entered, then goes back to the summary.
 */
class BackButtonListener implements View.OnClickListener {
    final OrderDetailsFragment fragment;
    final Spinner methodSpinner;
    final Spinner paymentSpinner;
    final EditText[] inputs;

    /**
     * The inputs in the order of OrderDetailsStore.saveOrderDetails: name, first name, last name,
     * age, location, street, postal code, city, phone, email.
     */
    static void saveDetails(OrderDetailsFragment orderDetailsFragment, Spinner methodSpinner, Spinner paymentSpinner, EditText[] in) {
        // Each text is read by its index, so in must hold at least ten inputs in that order. The
        // spinners give only their selected positions, not their items. The time is the shared
        // cart's order time in milliseconds.
        OrderDetailsStore.saveOrderDetails(orderDetailsFragment.activity, Shortcuts.textOf(in[0]), Shortcuts.textOf(in[1]), Shortcuts.textOf(in[2]), Shortcuts.textOf(in[3]), Shortcuts.textOf(in[4]), Shortcuts.textOf(in[5]), Shortcuts.textOf(in[6]), Shortcuts.textOf(in[7]), Shortcuts.textOf(in[8]), Shortcuts.textOf(in[9]), Cart.getInstance().orderTime.getTimeInMillis(), methodSpinner.getSelectedItemPosition(), paymentSpinner.getSelectedItemPosition());
    }

    BackButtonListener(OrderDetailsFragment orderDetailsFragment, Spinner methodSpinner, Spinner paymentSpinner, EditText nameInput, EditText firstNameInput, EditText lastNameInput, EditText ageInput, EditText locationInput, EditText streetInput, EditText postalCodeInput, EditText cityInput, EditText phoneInput, EditText emailInput) {
        this.fragment = orderDetailsFragment;
        this.methodSpinner = methodSpinner;
        this.paymentSpinner = paymentSpinner;
        this.inputs = new EditText[]{nameInput, firstNameInput, lastNameInput, ageInput, locationInput, streetInput, postalCodeInput, cityInput, phoneInput, emailInput};
    }

    @Override
    public void onClick(View view) {
        // Saving happens first. The host activity is then cast to MainActivity, so this listener
        // needs the fragment to be attached to that activity.
        saveDetails(this.fragment, this.methodSpinner, this.paymentSpinner, this.inputs);
        ((MainActivity) this.fragment.getActivity()).restoreFragments();
    }
}
