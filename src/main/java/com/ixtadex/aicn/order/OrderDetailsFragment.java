/*
 * Builds the order details form. It prefills the name, address and contact fields from
 * OrderDetailsStore, translates every label through Repository, hides the rows the shop's
 * input-field list leaves out, and fills the delivery-method and payment spinners from the shop's
 * CartState. The requested time comes either from a spinner of server time slots, loaded through
 * loadTimeSlots and TimeSlotsCallback, or from a free time field, with the date field used in both
 * cases. onCreateView stores the activity, the time spinner and the date and time listeners in
 * fields that the listener objects and static helpers read, so it has to run before any of them.
 * Sending or deleting an order goes through ApiClient, with a callback object that holds this
 * fragment.
 */
package com.ixtadex.aicn.order;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.AppUtils;
import com.ixtadex.aicn.Classes.AppSettings;
import com.ixtadex.aicn.Classes.BaseFragment;
import com.ixtadex.aicn.Classes.ImageLoader;
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;
import com.ixtadex.aicn.web.ApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class OrderDetailsFragment extends BaseFragment {
    private RelativeLayout rootLayout;
    /**
     * Set in onCreateView and null before that; sendOrder, deleteOrder, showToast and
     * loadTimeSlots all read it.
     */
    FragmentActivity activity;
    /**
     * Assigned only when a CartState exists; loadTimeSlots sets its adapter, so it must be
     * non-null before that call.
     */
    Spinner timeSpinner;
    /**
     * Created in onCreateView and held here, while the date and time click listeners receive only
     * the fragment.
     */
    DatePickerDialog.OnDateSetListener dateSetListener;
    TimePickerDialog.OnTimeSetListener timeSetListener;
    /**
     * Raw list shown by timeSpinner; each loadTimeSlots call swaps in a fresh instance.
     */
    ArrayList timeSlots;

    /**
     * Sends the order to shop shopId for orderTimeMillis in the current Cart mode. The reply goes
     * to a SendOrderCallback that also keeps orderTimeMillis.
     */
    static void sendOrder(OrderDetailsFragment orderDetailsFragment, int shopId, long orderTimeMillis) {
        if (orderDetailsFragment == null) {
            // A null fragment throws NullPointerException here, before any ApiClient exists.
            throw null;
        }
        ApiClient apiClient = new ApiClient(orderDetailsFragment.activity);
        apiClient.setCallback(new SendOrderCallback(orderDetailsFragment, orderTimeMillis));
        // When offline, only an alert is shown and no order request is made.
        if (!AppUtils.isNetworkAvailable(orderDetailsFragment.activity)) {
            ImageLoader.showAlert(orderDetailsFragment.activity, orderDetailsFragment.getResources().getString(R.string.alert_error_general_title), "No network");
        } else {
            // The mode comes from the Cart singleton at send time, not from a parameter.
            apiClient.sendOrder(shopId, orderTimeMillis, Cart.getInstance().mode);
        }
    }

    /**
     * Same flow as sendOrder, for deleting order orderId. The result goes to ErrorAlertCallback.
     */
    static void deleteOrder(OrderDetailsFragment orderDetailsFragment, long orderId) {
        if (orderDetailsFragment == null) {
            throw null;
        }
        ApiClient apiClient = new ApiClient(orderDetailsFragment.activity);
        apiClient.setCallback(new ErrorAlertCallback(orderDetailsFragment));
        // When offline, the same alert as in sendOrder appears and orderId is not sent.
        if (!AppUtils.isNetworkAvailable(orderDetailsFragment.activity)) {
            ImageLoader.showAlert(orderDetailsFragment.activity, orderDetailsFragment.getResources().getString(R.string.alert_error_general_title), "No network");
        } else {
            apiClient.deleteOrder(orderId);
        }
    }

    /**
     * Looks up key through getActivity() rather than the activity field, so it uses the fragment's
     * current host.
     */
    static String translate(OrderDetailsFragment orderDetailsFragment, String key) {
        return Repository.getTranslation(orderDetailsFragment.getActivity(), key);
    }

    static void showToast(OrderDetailsFragment orderDetailsFragment, String message) {
        // Uses the activity field, so it works only after onCreateView has stored it.
        Toast.makeText(orderDetailsFragment.activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FragmentActivity activity = super.getActivity();
        // Stored first because the static helpers and the listeners read orderDetailsFragment.activity.
        this.activity = activity;
        RelativeLayout inflatedLayout = (RelativeLayout) layoutInflater.inflate(R.layout.fragment_order_details, viewGroup, false);
        this.rootLayout = inflatedLayout;
        ArrayList arrayList = Cart.getInstance().orders;
        // The saved shop id selects the banner and the CartState loaded below.
        int selectedId = AppSettings.getShopId(activity);
        MainActivity.setBackgroundImage(this.activity, this.rootLayout, MenuSection.Ordering);
        MainActivity.updateDrawerList(this.activity, Repository.getTranslation(getActivity(), "category_ordering"));
        MainActivity.showBanner(this.activity, this.rootLayout, 4, selectedId);
        FragmentActivity fragmentActivity = this.activity;
        // R.integer.rounded_corner_radius is treated as dp and converted to pixels for the Next
        // button's corners.
        int cornerRadius = AppUtils.dpToPx(fragmentActivity, getResources().getInteger(R.integer.rounded_corner_radius));
        Log.d("YOUR-TAG-NAME", "id OrderDetailsFragment: ");
        TypedValue typedValue = new TypedValue();
        getResources().getValue(R.dimen.global_alpha, typedValue, true);
        // With resolveRefs true the dimen may point at another value; the float is the alpha used
        // for the header, the form background and the button.
        float alpha = typedValue.getFloat();
        int backgroundColor = Color.parseColor("#67a2c0");
        int buttonColor = Color.parseColor("#67a2c0");
        // loadOrderDetails returns Object, hence the cast; missing saved values arrive as empty
        // strings.
        OrderDetails orderDetails = (OrderDetails) OrderDetailsStore.loadOrderDetails(this.activity);
        // Per-shop flags for delivery, pickup, cash, ideal and time slots, plus the id used for
        // the slot request.
        CartState cartState = Repository.getCartState(this.activity, selectedId);
        RelativeLayout root = this.rootLayout;
        if (cartState == null) {
            // Without a CartState the layout is returned with its background, drawer title and
            // banner set, but with no field values, spinners or button listeners.
            return root;
        }
        TextView headerText = (TextView) root.findViewById(R.id.fragment_details_list_header_text);
        if (headerText != null) {
            AppUtils.styleHeader(headerText, alpha);
        }
        this.rootLayout.findViewById(R.id.fragment_order_details_layout).setBackgroundColor(AppUtils.withAlpha(alpha, backgroundColor));
        TextView nameLabel = (TextView) this.rootLayout.findViewById(R.id.fragment_order_details_name_label);
        // -1 is 0xFFFFFFFF, opaque white, the text color given to every label and input in this
        // form.
        nameLabel.setTextColor(-1);
        TextView ageLabel = (TextView) this.rootLayout.findViewById(R.id.fragment_order_details_age_label);
        ageLabel.setTextColor(-1);
        TextView firstNameLabel = (TextView) this.rootLayout.findViewById(R.id.fragment_order_details_firstname_label);
        firstNameLabel.setTextColor(-1);
        TextView lastNameLabel = (TextView) this.rootLayout.findViewById(R.id.fragment_order_details_lastname_label);
        lastNameLabel.setTextColor(-1);
        TextView postalCodeCityLabel = (TextView) this.rootLayout.findViewById(R.id.fragment_order_details_postalcodecity_label);
        postalCodeCityLabel.setTextColor(-1);
        TextView locationLabel = (TextView) this.rootLayout.findViewById(R.id.fragment_order_details_location_label);
        locationLabel.setTextColor(-1);
        TextView streetLabel = (TextView) this.rootLayout.findViewById(R.id.fragment_order_details_street_label);
        streetLabel.setTextColor(-1);
        TextView phoneLabel = (TextView) this.rootLayout.findViewById(R.id.fragment_order_details_phone_label);
        phoneLabel.setTextColor(-1);
        TextView emailLabel = (TextView) this.rootLayout.findViewById(R.id.fragment_order_details_email_label);
        emailLabel.setTextColor(-1);
        EditText nameInput = (EditText) this.rootLayout.findViewById(R.id.fragment_order_details_name_input);
        EditText locationInput = (EditText) this.rootLayout.findViewById(R.id.fragment_order_details_location_input);
        EditText streetInput = (EditText) this.rootLayout.findViewById(R.id.fragment_order_details_street_input);
        EditText postalCodeInput = (EditText) this.rootLayout.findViewById(R.id.fragment_order_details_postalcode_input);
        EditText cityInput = (EditText) this.rootLayout.findViewById(R.id.fragment_order_details_city_input);
        EditText ageInput = (EditText) this.rootLayout.findViewById(R.id.fragment_order_details_age_input);
        EditText firstNameInput = (EditText) this.rootLayout.findViewById(R.id.fragment_order_details_firstname_input);
        EditText lastNameInput = (EditText) this.rootLayout.findViewById(R.id.fragment_order_details_lastname_input);
        EditText phoneInput = (EditText) this.rootLayout.findViewById(R.id.fragment_order_details_phone_input);
        EditText emailInput = (EditText) this.rootLayout.findViewById(R.id.fragment_order_details_email_input);
        RelativeLayout postalCodeCityContainer = (RelativeLayout) this.rootLayout.findViewById(R.id.fragment_order_details_postalcodecity_container);
        nameInput.setTextColor(-1);
        nameInput.setText(orderDetails.name);
        locationInput.setTextColor(-1);
        locationInput.setText(orderDetails.location);
        streetInput.setTextColor(-1);
        streetInput.setText(orderDetails.street);
        postalCodeInput.setTextColor(-1);
        postalCodeInput.setText(orderDetails.postalCode);
        cityInput.setTextColor(-1);
        cityInput.setText(orderDetails.city);
        phoneInput.setTextColor(-1);
        phoneInput.setText(orderDetails.phone);
        emailInput.setTextColor(-1);
        emailInput.setText(orderDetails.email);
        firstNameInput.setTextColor(-1);
        firstNameInput.setText(orderDetails.firstName);
        lastNameInput.setTextColor(-1);
        lastNameInput.setText(orderDetails.lastName);
        ageInput.setTextColor(-1);
        ageInput.setText(orderDetails.age);
        firstNameLabel.setText(Repository.getTranslation(getActivity(), "inputs_label_firstname"));
        lastNameLabel.setText(Repository.getTranslation(getActivity(), "inputs_label_lastname"));
        ageLabel.setText(Repository.getTranslation(getActivity(), "inputs_label_age"));
        phoneLabel.setText(Repository.getTranslation(getActivity(), "inputs_label_phone"));
        emailLabel.setText(Repository.getTranslation(getActivity(), "inputs_label_email"));
        locationLabel.setText(Repository.getTranslation(getActivity(), "inputs_label_placenr"));
        streetLabel.setText(Repository.getTranslation(getActivity(), "inputs_label_address"));
        nameLabel.setText(Repository.getTranslation(getActivity(), "inputs_label_name"));
        postalCodeCityLabel.setText(Repository.getTranslation(getActivity(), "inputs_label_zipcity"));
        // Ids of the rows to show. Each id from 1 to 10 controls one row, and a row whose id is
        // absent is set to GONE (8), so it takes no space.
        int[] inputFields = Repository.getInputFields(this.activity, 3);
        // Id 1 keeps first name; 2 last name, 3 age, 4 phone, 5 email, 6 location, 7 street, 8
        // postal code, 9 city and 10 name.
        if (!AppUtils.contains(inputFields, 1)) {
            firstNameLabel.setVisibility(8);
            firstNameInput.setVisibility(8);
        }
        if (!AppUtils.contains(inputFields, 2)) {
            lastNameLabel.setVisibility(8);
            lastNameInput.setVisibility(8);
        }
        if (!AppUtils.contains(inputFields, 3)) {
            ageLabel.setVisibility(8);
            ageInput.setVisibility(8);
        }
        if (!AppUtils.contains(inputFields, 4)) {
            phoneLabel.setVisibility(8);
            phoneInput.setVisibility(8);
        }
        if (!AppUtils.contains(inputFields, 5)) {
            emailLabel.setVisibility(8);
            emailInput.setVisibility(8);
        }
        if (!AppUtils.contains(inputFields, 6)) {
            locationLabel.setVisibility(8);
            locationInput.setVisibility(8);
        }
        if (!AppUtils.contains(inputFields, 7)) {
            streetLabel.setVisibility(8);
            streetInput.setVisibility(8);
        }
        // Postal code and city hide only their own inputs here; their shared label and container
        // stay unless both ids are missing.
        if (!AppUtils.contains(inputFields, 8)) {
            postalCodeInput.setVisibility(8);
        }
        if (!AppUtils.contains(inputFields, 9)) {
            cityInput.setVisibility(8);
        }
        // Example: with ids {8}, the city input is hidden but the postal code input, the zip/city
        // label and the container stay; the whole row vanishes only when both 8 and 9 are absent.
        if (!AppUtils.contains(inputFields, 8) && !AppUtils.contains(inputFields, 9)) {
            postalCodeCityLabel.setVisibility(8);
            postalCodeCityContainer.setVisibility(8);
        }
        if (!AppUtils.contains(inputFields, 10)) {
            nameLabel.setVisibility(8);
            nameInput.setVisibility(8);
        }
        // Delivery needs both the shop's deliveryEnabled and the saved "order_detail_delivery"
        // flag, which defaults to false, so a fresh install shows the pickup wording.
        boolean isDelivery = cartState.deliveryEnabled && this.activity.getSharedPreferences("aicn_global", 0).getBoolean("order_detail_delivery", false);
        TextView desiredDateTimeLabel = (TextView) this.rootLayout.findViewById(R.id.fragment_order_details_desired_datetime_label);
        desiredDateTimeLabel.setTextColor(-1);
        desiredDateTimeLabel.setText(isDelivery ? Repository.getTranslation(getActivity(), "ordering_summary_options_delivery") : Repository.getTranslation(getActivity(), "ordering_summary_options_pickup"));
        EditText dateInput = (EditText) this.rootLayout.findViewById(R.id.fragment_order_details_date_input);
        dateInput.setTextColor(-1);
        EditText timeInput = (EditText) this.rootLayout.findViewById(R.id.fragment_order_details_time_input);
        timeInput.setTextColor(-1);
        this.timeSpinner = (Spinner) this.rootLayout.findViewById(R.id.fragment_order_details_time_spinner);
        // With time slots, the typed time field is hidden and the spinner shows server slots;
        // otherwise the user types a time and the spinner is hidden.
        if (cartState.timeSlotsEnabled) {
            // The request uses the cart's current order time; the trailing true and the shop's
            // timeSlotSetting are handed on to TimeSlotsCallback.
            loadTimeSlots(cartState.id, Cart.getInstance().orderTime.getTimeInMillis(), true, cartState.timeSlotSetting);
            // The view has not been laid out yet, so its height is measured here.
            dateInput.measure(0, 0);
            // The spinner gets at least the date field's height so the two controls match.
            this.timeSpinner.setMinimumHeight(dateInput.getMeasuredHeight());
            this.timeSpinner.setOnItemSelectedListener(new TimeSpinnerListener(this));
            timeInput.setVisibility(8);
            this.timeSpinner.setVisibility(0);
        } else {
            timeInput.setVisibility(0);
            this.timeSpinner.setVisibility(8);
        }
        // Built before the date text is set; it holds the date and time inputs and the CartState.
        this.dateSetListener = new DateChangeListener(this, dateInput, cartState, timeInput);
        // Both fields start from Cart.orderTime. In these patterns MM is the month, mm is
        // minutes and HH is the 24-hour clock. The default locale and time zone apply.
        dateInput.setText(new SimpleDateFormat("dd-MM-yyyy").format(Cart.getInstance().orderTime.getTime()));
        dateInput.setOnClickListener(new DateInputClickListener(this));
        this.timeSetListener = new TimeChangeListener(this, timeInput);
        // An order time of 9:05 pm shows as 21:05.
        timeInput.setText(new SimpleDateFormat("HH:mm").format(Cart.getInstance().orderTime.getTime()));
        timeInput.setOnClickListener(new TimeInputClickListener(this));
        ((TextView) this.rootLayout.findViewById(R.id.fragment_order_details_method_label)).setTextColor(-1);
        ArrayList methodOptions = new ArrayList();
        // Same test as isDelivery, so a delivery entry exists exactly when the label uses the
        // delivery wording.
        if (cartState.deliveryEnabled && this.activity.getSharedPreferences("aicn_global", 0).getBoolean("order_detail_delivery", false)) {
            methodOptions.add(Repository.getTranslation(getActivity(), "ordering_button_deliver"));
        }
        if (cartState.pickupEnabled) {
            methodOptions.add(Repository.getTranslation(getActivity(), "ordering_button_pickup"));
        }
        // Entries are added delivery first, then pickup, so position 0 means delivery only when
        // the delivery test passed. With delivery off and pickup on, the list holds just the
        // pickup entry; with both off, it is empty.
        ArrayAdapter methodAdapter = new ArrayAdapter(this.activity, android.R.layout.simple_spinner_item, methodOptions);
        methodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner methodSpinner = (Spinner) this.rootLayout.findViewById(R.id.fragment_order_details_method_spinner);
        methodSpinner.setAdapter(methodAdapter);
        methodSpinner.setOnItemSelectedListener(new DeliveryMethodSpinnerListener(this, desiredDateTimeLabel));
        ((TextView) this.rootLayout.findViewById(R.id.fragment_order_details_payment_label)).setTextColor(-1);
        ArrayList paymentOptions = new ArrayList();
        if (cartState.cashEnabled) {
            paymentOptions.add(Repository.getTranslation(getActivity(), "ordering_button_cash"));
        }
        if (cartState.idealEnabled) {
            paymentOptions.add(Repository.getTranslation(getActivity(), "ordering_button_ideal"));
        }
        // Payment entries go cash first, then ideal; if only ideal is enabled it sits at position
        // 0, so positions do not map to fixed payment kinds.
        ArrayAdapter paymentAdapter = new ArrayAdapter(this.activity, android.R.layout.simple_spinner_item, paymentOptions);
        paymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner paymentSpinner = (Spinner) this.rootLayout.findViewById(R.id.fragment_order_details_payment_spinner);
        paymentSpinner.setAdapter(paymentAdapter);
        paymentSpinner.setOnItemSelectedListener(new PaymentSpinnerListener(this));
        Button button = (Button) this.rootLayout.findViewById(R.id.fragment_order_details_next);
        // The Next button may be absent from the layout; without it the form has no submit
        // listener.
        if (button != null) {
            AppUtils.styleButton(button, buttonColor, Color.WHITE, cornerRadius, alpha, false, false, false, false);
            // NextButtonListener receives the field ids and every input and spinner, hidden ones
            // included. Its argument order differs from BackButtonListener's, so keep each
            // constructor's order when adding fields.
            button.setOnClickListener(new NextButtonListener(this, inputFields, firstNameInput, lastNameInput, ageInput, phoneInput, emailInput, locationInput, streetInput, postalCodeInput, cityInput, nameInput, cartState, dateInput, timeInput, methodSpinner, paymentSpinner));
        }
        ((LinearLayout) this.rootLayout.findViewById(R.id.header_back)).setOnClickListener(new BackButtonListener(this, methodSpinner, paymentSpinner, nameInput, firstNameInput, lastNameInput, ageInput, locationInput, streetInput, postalCodeInput, cityInput, phoneInput, emailInput));
        return this.rootLayout;
    }

    /**
     * timeSlots is replaced by an empty list, which the spinner then shows, before the
     * connectivity check, so old slots are dropped even when no request goes out. i is the
     * cart-state id, j is a time in millis, and i2 and z go to TimeSlotsCallback.
     */
    final void loadTimeSlots(int i, long j, boolean z, int i2) {
        this.timeSlots = new ArrayList();
        this.timeSpinner.setAdapter(new ArrayAdapter(this.activity, android.R.layout.simple_spinner_item, this.timeSlots));
        ApiClient apiClient = new ApiClient(this.activity);
        apiClient.setCallback(new TimeSlotsCallback(this, i2, z));
        if (!AppUtils.isNetworkAvailable(this.activity)) {
            ImageLoader.showAlert(this.activity, getResources().getString(R.string.alert_error_general_title), "No network");
        } else {
            // ApiClient.loadTimeSlots takes the time first and the cart-state id second, the
            // reverse of this method's parameter order.
            apiClient.loadTimeSlots(j, i);
        }
    }
}
