/*
 * Shows the shop list for ordering. onCreateView builds one cell per shop from
 * Repository.getShops, with an image and a styled button. Both carry the shop's row array to their
 * click listeners. selectItem is the common exit: it saves the chosen shop id in AppSettings and
 * replaces this fragment with OrderStartFragment in the main content frame.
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
import android.widget.LinearLayout;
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
 * Lists the shops. Choosing one stores it as the current shop and opens the order start screen.
 */
public class ContentFragment extends BaseFragment {

    /**
     * Set in onCreateView and read by selectItem, so selectItem must only run after the view has
     * been created.
     */
    FragmentActivity activity;

    /**
     * The shop id is stored before the transaction, so OrderStartFragment can read it from
     * AppSettings when it builds its view.
     */
    static void selectItem(ContentFragment fragment, Integer shopId) {
        AppSettings.setShopId(shopId, fragment.activity);

        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
        transaction.remove(fragment);
        transaction.replace(R.id.activity_main_content_frame, new OrderStartFragment(), MainActivity.orderStartFragmentTag);
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        activity = getActivity();

        RelativeLayout rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_order_shops, container, false);

        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, a reference in global_alpha is followed to its final value before
        // getFloat reads it; the same alpha styles both the header and every button.
        getResources().getValue(R.dimen.global_alpha, typedValue, true);
        float alpha = typedValue.getFloat();

        MainActivity.setBackgroundImage(activity, rootLayout, MenuSection.Ordering);
        MainActivity.updateDrawerList(activity, Repository.getTranslation(activity, "category_ordering"));

        TextView header = rootLayout.findViewById(R.id.fragment_shops_list_header_text);
        header.setText(Repository.getSectionTitle(activity, MenuSection.Ordering));
        AppUtils.styleHeader(header, alpha);

        rootLayout.findViewById(R.id.header_back).setOnClickListener(new MainActivityClickListener(this));

        // Cells are appended in the order getShops returns them, so that order is the on-screen
        // order.
        LinearLayout list = rootLayout.findViewById(R.id.fragment_shops_list);

        // Each shop is an array: index 0 the Integer id, 1 the name and 2 the image url.
        for (Object shop : Repository.getShops(activity)) {

            // A shop that is not an Object[] would throw a ClassCastException here, and index 1
            // and 2 must hold Strings for the casts below.
            Object[] row = (Object[]) shop;

            View cell = inflater.inflate(R.layout.shop_list_cell, list, false);

            ImageView image = cell.findViewById(R.id.shop_list_cell_image);
            ImageLoader.loadImage(activity, image, (String) row[2]);
            // The image and the button get separate listeners but the same row, so both know the
            // shop's id, name and image url.
            image.setOnClickListener(new SelectionClickListener(this, row));

            Button button = cell.findViewById(R.id.shop_list_cell_button);
            AppUtils.styleRoundedButton(button, Color.WHITE, Color.BLACK, alpha);
            button.setText((String) row[1]);
            button.setOnClickListener(new ShopButtonClickListener(this, row));

            list.addView(cell);
        }

        return rootLayout;
    }
}
