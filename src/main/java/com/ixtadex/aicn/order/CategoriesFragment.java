/*
 * Builds the ordering categories screen. It inflates the layout and applies the background, drawer
 * title, banner, theme and header style, copies a stored percent discount into the shared Cart,
 * and wires the back area and the cart button. The cart button gets a two-state gradient
 * background derived from one base colour, and an icon that shows whether the cart is empty. One
 * button is then added per entry from Repository.getCategories, and each opens that category's
 * article list through CategoryClickListener.
 */
package com.ixtadex.aicn.order;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.AppUtils;
import com.ixtadex.aicn.Classes.AppSettings;
import com.ixtadex.aicn.Classes.BaseFragment;
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;

public class CategoriesFragment extends BaseFragment
{

    private RelativeLayout rootView;
    /**
     * Host activity captured in onCreateView; CartClickListener reads it when showing its toast.
     */
    FragmentActivity activity;

    public CategoriesFragment()
    {
    }

    /**
     * Package-level helper that the listeners use to translate a key against the fragment's
     * current activity.
     */
    static String localize(CategoriesFragment categoriesfragment, String key)
    {
        return Repository.getTranslation(categoriesfragment.getActivity(), key);
    }

    private String translate(String key)
    {
        FragmentActivity fragmentactivity = super.getActivity();
        return Repository.getTranslation(fragmentactivity, key);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        activity = super.getActivity();
        rootView = (RelativeLayout)layoutinflater.inflate(R.layout.fragment_order_categories, viewgroup, false);
        // -1 is 0xFFFFFFFF, which is opaque white.
        rootView.setBackgroundColor(-1);
        int shopId = AppSettings.getShopId(activity);
        MainActivity.setBackgroundImage(activity, rootView, MenuSection.Ordering);
        String title = translate("category_ordering");
        MainActivity.updateDrawerList(activity, title);
        MainActivity.showBanner(activity, rootView, 4, shopId);
        int cornerRadius = getResources().getInteger(R.integer.rounded_corner_radius);
        cornerRadius = AppUtils.dpToPx(activity, cornerRadius);
        TypedValue typedvalue = new TypedValue();
        Resources resources = getResources();
        // The alpha dimension is read as a float and reused for the header, the cart button
        // gradients and the category buttons.
        resources.getValue(R.dimen.global_alpha, typedvalue, true);
        float alpha = typedvalue.getFloat();
        AppSettings.applyTheme(activity);
        AppSettings.applyStyle(activity);
        int buttonColor = Color.parseColor("#67a2c0");
        TextView textview = (TextView)rootView.findViewById(R.id.fragment_categories_list_header_text);
        if(textview != null)
            AppUtils.styleHeader(textview, alpha);
        if(textview != null)
            textview.setText(Repository.getSectionTitle(activity, MenuSection.Ordering));
        CartState cartstate = Repository.getCartState(activity, shopId);
        Cart cart = Cart.getInstance();
        // Only a stored state with the percent discount switched on changes the cart. A missing
        // state, or one with it off, leaves the cart's earlier discount settings in place.
        if(cartstate != null)
        {
            boolean usePercentDiscount = cartstate.usePercentDiscount;
            if(usePercentDiscount)
            {
                cart.usePercentDiscount = usePercentDiscount;
                cart.percent = cartstate.percent;
            }
        }
        Log.d("YOUR-TAG-NAME", "id OrderCategoriesFragment: ");
        LinearLayout headerBack = (LinearLayout)rootView.findViewById(R.id.header_back);
        // headerBack is used without a null check, so the layout must contain header_back.
        headerBack.setOnClickListener(new BackClickListener(this));
        int fullCartImage = R.drawable.cart_full_sunflower;
        int emptyCartImage = R.drawable.cart_empty_sunflower;
        ImageButton imagebutton = (ImageButton)rootView.findViewById(R.id.fragment_order_categories_next);
        if(imagebutton != null)
        {
            int red = Color.red(buttonColor);
            int green = Color.green(buttonColor);
            int blue = Color.blue(buttonColor);
            // Keep each channel within 16..223 so the +/-16 and +32 shades stay valid
            if(red > 223)
                red = 223;
            if(red < 16)
                red = 16;
            if(green > 223)
                green = 223;
            if(green < 16)
                green = 16;
            if(blue > 223)
                blue = 223;
            if(blue < 16)
                blue = 16;
            // For example, a channel of 240 is clamped to 223, which gives 239 for the light
            // normal shade, 207 for the dark one and 255 for the pressed top shade. A channel
            // clamped to 16 gives 32, 0 and 48, so every shade stays within 0..255.
            StateListDrawable statelistdrawable = new StateListDrawable();
            // All eight radius values, an x and y pair for each corner, are zero, so both state
            // drawables have square corners.
            float cornerRadii[] = new float[8];
            cornerRadii[0] = 0.0F;
            cornerRadii[1] = 0.0F;
            cornerRadii[2] = 0.0F;
            cornerRadii[3] = 0.0F;
            cornerRadii[4] = 0.0F;
            cornerRadii[5] = 0.0F;
            cornerRadii[6] = 0.0F;
            cornerRadii[7] = 0.0F;
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
            int normalColors[] = new int[2];
            double alphaScaled = alpha;
            alphaScaled *= 255D;
            // Alpha is scaled to 0..255 and truncated; for example, 0.8 gives 204.
            int alphaValue = (int)alphaScaled;
            int lightRed = 16 + red;
            int lightGreen = 16 + green;
            int lightBlue = 16 + blue;
            normalColors[0] = Color.argb(alphaValue, lightRed, lightGreen, lightBlue);
            normalColors[1] = Color.argb(alphaValue, red - 16, green - 16, blue - 16);
            GradientDrawable normalDrawable = new GradientDrawable(orientation, normalColors);
            normalDrawable.setCornerRadii(cornerRadii);
            normalDrawable.setStroke(0, Color.rgb(lightRed, lightGreen, lightBlue));
            GradientDrawable.Orientation pressedOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
            int pressedColors[] = new int[2];
            int lighterRed = 32 + red;
            int lighterGreen = 32 + green;
            int lighterBlue = 32 + blue;
            pressedColors[0] = Color.argb(alphaValue, lighterRed, lighterGreen, lighterBlue);
            pressedColors[1] = Color.argb(alphaValue, red, green, blue);
            GradientDrawable pressedDrawable = new GradientDrawable(pressedOrientation, pressedColors);
            pressedDrawable.setCornerRadii(cornerRadii);
            pressedDrawable.setStroke(0, Color.rgb(lighterRed, lighterGreen, lighterBlue));
            // The pressed entry is added first because StateListDrawable uses the first entry that
            // matches, and a pressed button that is enabled would also match the enabled entry.
            statelistdrawable.addState(new int[] {
                android.R.attr.state_pressed
            }, pressedDrawable);
            statelistdrawable.addState(new int[] {
                android.R.attr.state_enabled
            }, normalDrawable);
            Drawable drawable = statelistdrawable.getConstantState().newDrawable();
            imagebutton.setBackground(drawable);
            // The icon shows the cart's state when the view is created and is chosen again each
            // time this view is built.
            if(Cart.getInstance().orders.isEmpty())
                imagebutton.setImageResource(emptyCartImage);
            else
                imagebutton.setImageResource(fullCartImage);
            imagebutton.setOnClickListener(new CartClickListener(this));
        }
        LinearLayout linearlayout = (LinearLayout)rootView.findViewById(R.id.fragment_categories_list);
        // Without the list container, the screen is returned with its header and cart button but
        // no categories.
        if(linearlayout == null)
            return rootView;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater cellInflater = (LayoutInflater)activity.getSystemService("layout_inflater");
        // -1 and -2 are MATCH_PARENT for the width and WRAP_CONTENT for the height.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-1, -2);
        // Each entry must be an Object[] holding an Integer id at element 0 and a String label at
        // element 1; the casts below throw for any other shape.
        Object categories[] = Repository.getCategories(activity, shopId);
        for(int index = 0; index < categories.length; index++)
        {
            Object category[] = (Object[])categories[index];
            View view = cellInflater.inflate(R.layout.category_list_cell, viewgroup, false);
            view.setLayoutParams(layoutparams);
            // The tag holds the category id.
            view.setTag(category[0]);
            Button button = (Button)view.findViewById(R.id.category_button);
            if(button != null)
            {
                AppUtils.styleRoundedButton(button, Color.WHITE, Color.BLACK, alpha);
                String label = (String)category[1];
                // Category id -1 carries a translation key instead of a display name
                if(((Integer)category[0]).intValue() == -1)
                    label = translate(label);
                button.setText(label);
                // The whole category array is passed, and the listener reads the id from element
                // 0.
                button.setOnClickListener(new CategoryClickListener(this, category));
            }
            linearlayout.addView(view);
        }
        return rootView;
    }

}
