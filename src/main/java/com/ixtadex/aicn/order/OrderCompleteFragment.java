/*
 * Shows the screen that follows a placed order. onCreateView reads orderid, ordernr, isonline and
 * onlinemins from the fragment arguments, along with the stored PaymentStatus, and fills a
 * translated message with the payment timestamp and the order number. When paymentState is 2,
 * idealButton is shown and starts a payment for orderId; otherwise it is hidden. A continue button
 * returns to the start screen, and an online order with onlineMinutes of 5 or more also raises an
 * alert with an OK button.
 */
package com.ixtadex.aicn.order;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.AppUtils;
import com.ixtadex.aicn.Classes.BaseFragment;
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;
import com.ixtadex.aicn.ordering.ideal.IdealHost;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Implements IdealHost so that IdealPaymentLauncher.startPayment can take this fragment as its
 * host.
 */
public class OrderCompleteFragment extends BaseFragment
    implements IdealHost
{

    public OrderCompleteFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        activity = super.getActivity();
        rootView = (RelativeLayout)layoutinflater.inflate(R.layout.fragment_order_complete, viewgroup, false);
        Log.d("YOUR-TAG-NAME", "id OrderCompleteFragment: ");
        MainActivity.setHeaderImage(activity, rootView);
        MainActivity.setBackgroundImage(activity, rootView, MenuSection.Ordering);
        String title = Repository.getTranslation(getActivity(), "category_ordering");
        MainActivity.updateDrawerList(activity, title);
        int cornerRadius = getResources().getInteger(R.integer.rounded_corner_radius);
        cornerRadius = AppUtils.dpToPx(activity, cornerRadius);
        TypedValue typedvalue = new TypedValue();
        Resources resources = getResources();
        resources.getValue(R.dimen.global_alpha, typedvalue, true);
        float alpha = typedvalue.getFloat();
        int backgroundColor = Color.parseColor("#67a2c0");
        int buttonColor = Color.parseColor("#67a2c0");
        // Spinner-style dialog (style 0) showing the translated loading text, which the user
        // cannot cancel; a new one is created on each onCreateView.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(Repository.getTranslation(getActivity(), "global_label_loading"));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(0);
        // getArguments must not be null, so the fragment has to be created with a Bundle; missing
        // keys read as 0, null, false and 0.0. A null ordernr makes the replace calls below throw.
        int orderId = getArguments().getInt("orderid");
        String orderNr = getArguments().getString("ordernr");
        boolean isOnline = getArguments().getBoolean("isonline");
        double onlineMinutes = getArguments().getDouble("onlinemins");
        PaymentStatus paymentstatus = (PaymentStatus)PaymentStatusStore.fromContext(activity);
        Calendar calendar = Calendar.getInstance();
        // The stored timestamp is treated as epoch milliseconds.
        calendar.setTimeInMillis(paymentstatus.timestamp);
        // The pattern gives day-month-year, followed by hours and minutes on the 24-hour clock.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("dd-MM-yyyy, HH:mm");
        TextView textview = (TextView)rootView.findViewById(R.id.fragment_complete_list_header_text);
        if(textview != null)
            AppUtils.styleHeader(textview, alpha);
        LinearLayout linearlayout = (LinearLayout)rootView.findViewById(R.id.fragment_order_complete_layout);
        linearlayout.setBackgroundColor(AppUtils.withAlpha(alpha, backgroundColor));
        TextView messageView = (TextView)rootView.findViewById(R.id.fragment_order_complete_text);
        // -16777216 is 0xFF000000, which is opaque black.
        messageView.setTextColor(-16777216);
        Button idealButton = (Button)rootView.findViewById(R.id.fragment_order_complete_ideal_button);
        AppUtils.styleButton(idealButton, buttonColor, Color.BLACK, cornerRadius, alpha, true, true, true, true);
        Resources idealResources = getResources();
        Drawable drawable = idealResources.getDrawable(R.drawable.ideal);
        // The drawable sits to the left of the text at its intrinsic size.
        idealButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        idealButton.setText(Repository.getTranslation(getActivity(), "ordering_button_ideal"));
        // Both branches fill ${0} with the formatted date and ${1} with orderNr; they differ only
        // in the translation key and in whether idealButton is shown and wired.
        if(paymentstatus.paymentState == 2)
        {
            String date = simpledateformat.format(calendar.getTime());
            String template = Repository.getTranslation(getActivity(), "ordering_payment_complete_ideal");
            String message = template.replace("${0}", date).replace("${1}", orderNr);
            messageView.setText(message);
            // 0 is View.VISIBLE.
            idealButton.setVisibility(0);
            idealButton.setOnClickListener(new IdealPayClickListener(this, orderId));
        } else
        {
            String date = simpledateformat.format(calendar.getTime());
            String template = Repository.getTranslation(getActivity(), "ordering_payment_complete");
            String message = template.replace("${0}", date).replace("${1}", orderNr);
            messageView.setText(message);
            idealButton.setVisibility(View.GONE);
        }
        Button continueButton = (Button)rootView.findViewById(R.id.fragment_order_complete_button);
        if(continueButton != null)
        {
            AppUtils.styleButton(continueButton, buttonColor, Color.BLACK, cornerRadius, alpha, false, false, true, true);
            continueButton.setOnClickListener(new ContinueClickListener(this));
        }
        // For example, 4.5 minutes online shows nothing and 5.0 shows the alert, while an order
        // that is not online does not show it at all.
        if(isOnline && onlineMinutes >= 5D)
        {
            AlertDialog alertdialog = (new AlertDialog.Builder(activity)).create();
            alertdialog.setMessage(Repository.getTranslation(getActivity(), "ordering_alert_body_possyncofflineorder"));
            // The neutral button's listener holds the dialog itself so that it can dismiss it.
            alertdialog.setButton(AlertDialog.BUTTON_NEUTRAL, Repository.getTranslation(getActivity(), "global_button_ok"), new DismissClickListener(this, alertdialog));
            alertdialog.show();
        }
        return rootView;
    }

    private RelativeLayout rootView;
    FragmentActivity activity;
    private ProgressDialog progressDialog;

}
