/*
 * Builds the ordering start screen for the shop id kept in AppSettings. The header text and image
 * come from the matching row of Repository.getShops, and the deliver and pickup buttons show or
 * hide according to that shop's CartState. Both buttons go through OrderStartMethodListener into
 * chooseMethod. chooseMethod reads the activity field that onCreateView sets, so it only works
 * once the view has been created.
 */
package com.ixtadex.aicn.order;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.AppUtils;
import com.ixtadex.aicn.Classes.AppSettings;
import com.ixtadex.aicn.Classes.BaseFragment;
import com.ixtadex.aicn.Classes.ImageLoader;
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;

/**
 * Shows the chosen shop and the ways it offers (deliver, pick up). The choice is kept for the
 * details form, then the categories open, or the articles straight away when the shop has one
 * category.
 */
public class OrderStartFragment extends BaseFragment {

    /**
     * Set in onCreateView and read by chooseMethod; it stays null until the view is built.
     */
    FragmentActivity activity;

    /**
     * Saves the flag before navigating so the details form finds it. A shop with exactly one
     * category skips the category list: index 0 of that category's row is cast to Integer and used
     * as the category id. Zero categories, or two and more, open CategoriesFragment.
     */
    static void chooseMethod(OrderStartFragment fragment, boolean delivery) {
        OrderDetailsStore.saveDeliveryFlag(fragment.activity, delivery);

        Object[] categories = Repository.getCategories(fragment.activity, AppSettings.getShopId(fragment.activity));

        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
        // The fragment is removed as well as replaced in the same transaction, with the fade
        // animations set first so they apply to both.
        transaction.remove(fragment);
        if (categories.length == 1)
            transaction.replace(R.id.activity_main_content_frame, OrderArticlesFragment.newInstance((Integer) ((Object[]) categories[0])[0]), MainActivity.orderArticlesFragmentTag);
        else
            transaction.replace(R.id.activity_main_content_frame, new CategoriesFragment(), MainActivity.orderCategoriesFragmentTag);
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = getActivity();

        RelativeLayout rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_order_start, container, false);

        int shopId = AppSettings.getShopId(activity);

        TypedValue typedValue = new TypedValue();
        // Reads the shared alpha from a dimen resource as a float, resolving references, and
        // passes it to each styled view below.
        getResources().getValue(R.dimen.global_alpha, typedValue, true);
        float alpha = typedValue.getFloat();

        MainActivity.setBackgroundImage(activity, rootLayout, MenuSection.Ordering);
        MainActivity.updateDrawerList(activity, Repository.getTranslation(activity, "category_ordering"));
        MainActivity.showBanner(activity, rootLayout, 4, shopId);

        TextView header = rootLayout.findViewById(R.id.fragment_start_header_text);
        AppUtils.styleHeader(header, alpha);

        ImageView image = rootLayout.findViewById(R.id.fragment_order_start_image);

        // Rows hold the shop id at index 0, the name at 1 and the image at 2. The loop does not
        // stop at a match, so with a duplicate id the last row wins; with no match the header
        // keeps the layout's text.
        for (Object shop : Repository.getShops(activity)) {
            Object[] row = (Object[]) shop;
            if ((Integer) row[0] == shopId) {
                header.setText((String) row[1]);
                ImageLoader.loadImage(activity, image, (String) row[2]);
            }
        }

        rootLayout.findViewById(R.id.header_back).setOnClickListener(new HeaderBackClickListener(this));

        CartState cartState = Repository.getCartState(activity, shopId);

        Button deliverButton = rootLayout.findViewById(R.id.fragment_order_start_deliver);
        AppUtils.styleRoundedButton(deliverButton, Color.WHITE, Color.BLACK, alpha);
        deliverButton.setText(Repository.getTranslation(activity, "ordering_button_deliver"));
        // With no cart state for the shop, both buttons are gone, which leaves only the back
        // header as a way out.
        deliverButton.setVisibility(cartState != null && cartState.deliveryEnabled ? View.VISIBLE : View.GONE);
        deliverButton.setOnClickListener(new OrderStartMethodListener(this, true));

        Button pickupButton = rootLayout.findViewById(R.id.fragment_order_start_pickup);
        AppUtils.styleRoundedButton(pickupButton, Color.WHITE, Color.BLACK, alpha);
        pickupButton.setText(Repository.getTranslation(activity, "ordering_button_pickup"));
        pickupButton.setVisibility(cartState != null && cartState.pickupEnabled ? View.VISIBLE : View.GONE);
        pickupButton.setOnClickListener(new OrderStartMethodListener(this, false));

        return rootLayout;
    }
}
