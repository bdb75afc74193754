/*
 * Handles Next on the order-details form. It checks the shown fields in field-number order and
 * stops with a toast at the first one that is empty after trimming. Otherwise it saves the
 * details, withdraws any order still pending confirmation, and sends a new order for the current
 * shop at the cart's orderTime.
 */
package com.ixtadex.aicn.order;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixtadex.aicn.Classes.AppUtils;
import com.ixtadex.aicn.Classes.AppSettings;
import com.ixtadex.aicn.Classes.Shortcuts;

/**
 * Next on the order-details form: refuses an empty shown field, else keeps the details, withdraws
 * an order sent before and sends the order for the chosen time.
 */
class NextButtonListener implements View.OnClickListener {
    /**
     * Labels of the field numbers 1..10; the refusal names the field with its label.
     */
    static final String[] LABEL_KEYS = {"inputs_label_firstname", "inputs_label_lastname", "inputs_label_age", "inputs_label_phone", "inputs_label_email", "inputs_label_placenr", "inputs_label_address", "inputs_label_zipcity", "inputs_label_zipcity", "inputs_label_name"};

    final OrderDetailsFragment fragment;
    /**
     * Field numbers 1..10 of the fields visible on the form. Hidden fields are never checked, even
     * when empty.
     */
    final int[] shownFields;
    /**
     * Built in field-number order, so fieldInputs[n - 1] and LABEL_KEYS[n - 1] belong to field n.
     */
    final EditText[] fieldInputs;
    final Spinner methodSpinner;
    final Spinner paymentSpinner;

    NextButtonListener(OrderDetailsFragment orderDetailsFragment, int[] shownFields, EditText firstNameInput, EditText lastNameInput, EditText ageInput, EditText phoneInput, EditText emailInput, EditText locationInput, EditText streetInput, EditText postalCodeInput, EditText cityInput, EditText nameInput, CartState cartState, EditText dateInput, EditText timeInput, Spinner methodSpinner, Spinner paymentSpinner) {
        this.fragment = orderDetailsFragment;
        this.shownFields = shownFields;
        this.fieldInputs = new EditText[]{firstNameInput, lastNameInput, ageInput, phoneInput, emailInput, locationInput, streetInput, postalCodeInput, cityInput, nameInput};
        this.methodSpinner = methodSpinner;
        this.paymentSpinner = paymentSpinner;
    }

    @Override
    public void onClick(View view) {
        EditText[] in = this.fieldInputs;
        // Example: shownFields {1, 5} with the email blank gives field 5. That reads
        // LABEL_KEYS[4], so the toast names the email label and nothing is sent.
        for (int field = 1; field <= in.length; field++) {
            if (AppUtils.contains(this.shownFields, field) && Shortcuts.textOf(in[field - 1]).trim().isEmpty()) {
                String label = OrderDetailsFragment.translate(this.fragment, LABEL_KEYS[field - 1]);
                // ${0} in the translated required-message is replaced by the field's label.
                OrderDetailsFragment.showToast(this.fragment, OrderDetailsFragment.translate(this.fragment, "inputs_alert_required").replace("${0}", label));
                return;
            }
        }
        // The inputs are reordered to name, first name, last name, age, location, street, postal
        // code, city, phone, email. This is a different order from fieldInputs, so the index list
        // must change with any change to either order.
        BackButtonListener.saveDetails(this.fragment, this.methodSpinner, this.paymentSpinner, new EditText[]{in[9], in[0], in[1], in[2], in[5], in[6], in[7], in[8], in[3], in[4]});
        // A previous send that was never confirmed is withdrawn first and the id cleared, so at
        // most one such order remains on record.
        if (OrderConfirmFragment.pendingOrderId > 0) {
            OrderDetailsFragment.deleteOrder(this.fragment, OrderConfirmFragment.pendingOrderId);
            OrderConfirmFragment.pendingOrderId = 0;
        }
        // The order time is read after saveDetails, as the current millis of the cart's shared
        // calendar.
        OrderDetailsFragment.sendOrder(this.fragment, AppSettings.getShopId(this.fragment.activity), Cart.getInstance().orderTime.getTimeInMillis());
    }
}
