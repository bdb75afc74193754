/*
 * Shows a sent order for confirmation and offers change, reload and confirm. onCreateView stores
 * the order id from its arguments in the static pendingOrderId, styles the header and the three
 * buttons, and calls populate. populate rebuilds the price table, the total and the time line from
 * the shared Cart, and reload only calls populate again. pendingOrderId is shared with
 * NextButtonListener, which withdraws that order before sending another, and with
 * ConfirmClickListener, which resets it to 0.
 */
package com.ixtadex.aicn.order;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.AppUtils;
import com.ixtadex.aicn.Classes.AppSettings;
import com.ixtadex.aicn.Classes.BaseFragment;
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Confirmation of a sent order: its number, the lines and total as the backoffice priced them and
 * the time; change, reload or confirm. Its arguments are those of OrderCompleteFragment.
 */
public class OrderConfirmFragment extends BaseFragment {
    /**
     * The order sent and not yet confirmed; sending again withdraws it first.
     */
    static int pendingOrderId;

    /**
     * Cached in onCreateView; populate and the listeners rely on it, so they must not run before
     * the view is created.
     */
    FragmentActivity activity;
    /**
     * Holds the table, total, time and order-number views that populate rewrites on each call.
     */
    private RelativeLayout rootView;

    /**
     * Rebuilds the table in place from the cart's current state without recreating the fragment.
     */
    static void reload(OrderConfirmFragment fragment) {
        fragment.populate();
    }

    /**
     * Amounts are formatted with two decimals in the default locale, so the decimal separator may
     * be a comma.
     */
    private void addRow(LayoutInflater layoutInflater, TableLayout table, String name, double price) {
        View row = layoutInflater.inflate(R.layout.order_confirm_row, table, false);
        ((TextView) row.findViewById(R.id.order_confirm_row_name)).setText(name);
        ((TextView) row.findViewById(R.id.order_confirm_row_price)).setText(String.format("\u20ac %.2f", price));
        table.addView(row);
    }

    /**
     * Item rows show count × price plus the options, which follow indented; then the service fee
     * and the discount when they apply, and the total to pay.
     */
    final void populate() {
        // Totals and then the discount are recalculated before any row is drawn. This lets the
        // fee, discount and total below reflect the cart as it is now.
        Cart cart = Cart.getInstance();
        cart.updateTotals(this.activity);
        cart.updateDiscount();
        LayoutInflater layoutInflater = LayoutInflater.from(this.activity);
        TableLayout table = this.rootView.findViewById(R.id.fragment_order_confirm_table);
        // Cleared first so repeated populate calls replace the rows instead of adding to them.
        table.removeAllViews();
        // Each entry is cast to OrderLine, so the cart's orders list may only hold order lines.
        for (Object item : cart.orders) {
            OrderLine line = (OrderLine) item;
            ArticleData article = Repository.getArticle(this.activity, line.articleId);
            // A line with a parent article is shown as "parent (article)"; a parentArticleId of 0
            // or less shows the article name alone.
            ArticleData parentArticle = line.parentArticleId > 0 ? Repository.getArticle(this.activity, line.parentArticleId) : null;
            // Options are added once per line, not multiplied by the count. Example: count 2 at
            // 3.50 with one 0.50 option gives 7.00 + 0.50 = 7.50.
            double lineTotal = line.count * line.price;
            for (Object option : line.options) {
                lineTotal += ((OrderOption) option).price;
            }
            // Each item row is followed by one indented row per option with that option's own
            // price.
            addRow(layoutInflater, table, line.count + " \u00d7 " + (parentArticle != null ? parentArticle.name + " (" + article.name + ")" : article.name), lineTotal);
            for (Object option : line.options) {
                addRow(layoutInflater, table, "   \u2514 " + ((OrderOption) option).name, ((OrderOption) option).price);
            }
        }
        // The fee counts only when the cart has a service line. A fee of 0 adds no row and does
        // not change the total.
        double fee = cart.hasServiceLine ? cart.currentFee : 0.0d;
        if (fee > 0.0d) {
            addRow(layoutInflater, table, Repository.getTranslation(this.activity, "ordering_order_servicecosts"), fee);
        }
        // The discount counts only in percent mode and is shown as a negative amount. The total
        // below is cart.total + fee - discount.
        double discount = cart.usePercentDiscount ? cart.discountAmount : 0.0d;
        if (discount > 0.0d) {
            addRow(layoutInflater, table, Repository.getTranslation(this.activity, "ordering_order_discount"), -discount);
        }
        ((TextView) this.rootView.findViewById(R.id.fragment_order_confirm_total)).setText(String.format("\u20ac %.2f", cart.total + fee - discount));
        // The shown time comes from the stored payment status timestamp, not from the cart's
        // orderTime.
        PaymentStatus paymentStatus = PaymentStatusStore.fromContext(this.activity);
        // Cart.mode 1 gets the delivery label and any other value the pickup label, the same
        // mapping DeliveryMethodSpinnerListener writes.
        String timeLabel = Repository.getTranslation(this.activity, cart.mode == 1 ? "ordering_summary_options_delivery" : "ordering_summary_options_pickup");
        ((TextView) this.rootView.findViewById(R.id.fragment_order_confirm_time)).setText(timeLabel + " " + new SimpleDateFormat("dd-MM-yyyy, HH:mm").format(new Date(paymentStatus.timestamp)));
        ((TextView) this.rootView.findViewById(R.id.fragment_order_confirm_ordernr)).setText(Repository.getTranslation(this.activity, "ordering_label_ordernr") + " " + getArguments().getString("ordernr"));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.activity = getActivity();
        this.rootView = (RelativeLayout) layoutInflater.inflate(R.layout.fragment_order_confirm, viewGroup, false);
        // getInt yields 0 when orderid is absent, and 0 means nothing to withdraw, since only ids
        // above 0 are withdrawn.
        pendingOrderId = getArguments().getInt("orderid");
        int shopId = AppSettings.getShopId(this.activity);
        MainActivity.setBackgroundImage(this.activity, this.rootView, MenuSection.Ordering);
        MainActivity.updateDrawerList(this.activity, Repository.getTranslation(this.activity, "category_ordering"));
        MainActivity.showBanner(this.activity, this.rootView, 4, shopId);
        // The corner radius is stored as an integer in dp and converted to pixels here for the
        // buttons.
        int cornerRadius = AppUtils.dpToPx(this.activity, getResources().getInteger(R.integer.rounded_corner_radius));
        TypedValue typedValue = new TypedValue();
        getResources().getValue(R.dimen.global_alpha, typedValue, true);
        float alpha = typedValue.getFloat();
        // A single accent colour, with the global alpha applied, is used for the panel background
        // and all three buttons.
        int color = Color.parseColor("#67a2c0");
        TextView headerText = this.rootView.findViewById(R.id.fragment_confirm_list_header_text);
        AppUtils.styleHeader(headerText, alpha);
        headerText.setText(Repository.getTranslation(this.activity, "ordering_header_confirm"));
        this.rootView.findViewById(R.id.header_back).setOnClickListener(new HeaderBackClickListener(this));
        this.rootView.findViewById(R.id.fragment_order_confirm_layout).setBackgroundColor(AppUtils.withAlpha(alpha, color));
        Button changeButton = this.rootView.findViewById(R.id.fragment_order_confirm_change);
        AppUtils.styleButton(changeButton, color, Color.WHITE, cornerRadius, alpha, true, false, false, true);
        changeButton.setText(Repository.getTranslation(this.activity, "ordering_button_change"));
        changeButton.setOnClickListener(new OpenNextClickListener(this));
        Button reloadButton = this.rootView.findViewById(R.id.fragment_order_confirm_reload);
        AppUtils.styleButton(reloadButton, color, Color.WHITE, cornerRadius, alpha, false, true, true, false);
        reloadButton.setText(Repository.getTranslation(this.activity, "ordering_button_reload"));
        reloadButton.setOnClickListener(new ReloadClickListener(this));
        Button confirmButton = this.rootView.findViewById(R.id.fragment_order_confirm_button);
        AppUtils.styleButton(confirmButton, color, Color.WHITE, cornerRadius, alpha, true, true, true, true);
        confirmButton.setText(Repository.getTranslation(this.activity, "ordering_button_order"));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        // populate runs last, after rootView and activity are set, because it reads both.
        populate();
        return this.rootView;
    }
}
