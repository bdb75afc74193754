/*
 * Shows the current cart as a table of rows with a footer total and a checkout button.
 * onCreateView copies the shop's stored cart settings into the Cart singleton, styles the screen
 * and finds the table and the total view. Only when the cart holds lines does it call
 * populateTable and set up checkout. populateTable walks the cart's lines and uses createRow to
 * build one item row per known article and one indented row per option. It then asks Cart to
 * recompute totals and discount, and appends spacer, total, divider and optional discount rows.
 */
package com.ixtadex.aicn.order;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.ixtadex.aicn.web.ApiClient;

import java.util.ArrayList;
import java.util.Iterator;

public class OrderSummaryFragment extends BaseFragment {
    /**
     * Looks up a translation for key through the given fragment's activity; being static, it needs
     * the fragment passed in rather than using this.
     */
    static String getLocalizedText(OrderSummaryFragment fragment, String key) {
        return Repository.getTranslation(fragment.getActivity(), key);
    }

    /**
     * Root inflated in onCreateView and returned as the fragment's view; the background, the
     * banner and every child lookup go through it.
     */
    private RelativeLayout rootView;

    FragmentActivity activity;
    TableLayout articleTable;
    /**
     * The Cart singleton's own order list, assigned by reference, so rows reflect the cart as it
     * stands when populateTable runs.
     */
    ArrayList<OrderLine> items;
    /**
     * Parent group handed to onCreateView; rows are inflated against it with attachToRoot false,
     * so it only supplies layout params while the rows are added to articleTable by hand.
     */
    private ViewGroup container;
    private TextView totalText;

    /**
     * Inflates one table row for the given type. ITEM, OPTION and DISCOUNT share the article row
     * layout and differ only in which cells show. TOTAL shows only total, EMPTY is a blank spacer,
     * and any other type gets a divider in the text colour. price is the unit price shown, while
     * total is read only by the TOTAL row.
     */
    private View createRow(LayoutInflater layoutInflater, ViewGroup viewGroup, String name, int count, double price, double total, boolean indented, int portion, RowType rowType, OrderLine orderLine) {
        boolean hideDelete = false;
        RowType itemType = RowType.ITEM;
        RowType discountType = RowType.DISCOUNT;
        ApiClient.log(String.format("Name: %s, Price: %s, Count: %s, Total: %s, Indent: %s Portion: %s", name, Double.valueOf(price), Integer.valueOf(count), Double.valueOf(total), Boolean.valueOf(indented), Integer.valueOf(portion)));
        int textColor = AppSettings.getTextColor(this.activity);
        if (rowType == itemType || rowType == RowType.OPTION || rowType == discountType) {
            View row = layoutInflater.inflate(R.layout.article_summary_row, viewGroup, false);
            TextView countText = (TextView) row.findViewById(R.id.article_summary_row_count);
            countText.setText(String.valueOf(count));
            countText.setTextColor(textColor);
            // Visibility 4 is View.INVISIBLE, so hidden cells keep their width and the columns of
            // all rows stay aligned.
            if (count == 0 || indented) {
                countText.setVisibility(4);
            }
            TextView crossText = (TextView) row.findViewById(R.id.article_summary_row_x);
            crossText.setTextColor(textColor);
            if (count == 0) {
                crossText.setVisibility(4);
            }
            // Indented rows turn the multiplication cell into a branch glyph and force it visible,
            // even when count is zero.
            if (indented) {
                crossText.setVisibility(0);
                crossText.setText("\u2514");
            }
            TextView nameText = (TextView) row.findViewById(R.id.article_summary_row_name);
            // Portion codes 1, 2 and 3 append a large, medium or small label in brackets. Zero or
            // any other value leaves the name unchanged; for example, portion 2 adds the medium
            // label.
            if (portion != 0) {
                if (portion == 1) {
                    name = name + " (" + Repository.getTranslation(getActivity(), "ordering_portion_large") + ")";
                } else if (portion == 2) {
                    name = name + " (" + Repository.getTranslation(getActivity(), "ordering_portion_medium") + ")";
                } else if (portion == 3) {
                    name = name + " (" + Repository.getTranslation(getActivity(), "ordering_portion_small") + ")";
                }
            }
            nameText.setText(name);
            nameText.setTextColor(textColor);
            if (indented) {
                // Style 2 is Typeface.ITALIC, which sets indented option rows apart.
                nameText.setTypeface(null, 2);
            }
            TextView plusText = (TextView) row.findViewById(R.id.article_summary_row_plus);
            plusText.setTextColor(textColor);
            // Item rows hide the plus sign and discount rows show a minus instead; option rows
            // keep the layout's own text.
            if (rowType == itemType) {
                plusText.setVisibility(4);
            } else if (rowType == discountType) {
                plusText.setText("-");
            }
            TextView priceText = (TextView) row.findViewById(R.id.article_summary_row_price);
            // String.format uses the default locale, so the decimal separator follows the device
            // settings.
            priceText.setText(String.format("\u20ac %.2f", Double.valueOf(price)));
            priceText.setTextColor(textColor);
            if (price == 0.0d) {
                priceText.setVisibility(4);
            }
            TextView equalsText = (TextView) row.findViewById(R.id.article_summary_row_is);
            equalsText.setTextColor(textColor);
            // The equals sign is hidden on indented rows even when they carry a price.
            if (price == 0.0d || indented) {
                equalsText.setVisibility(4);
            }
            ImageView deleteButton = (ImageView) row.findViewById(R.id.article_summary_row_deletebtn);
            // Indented and discount rows cannot be deleted on their own; only a top-level item row
            // keeps its delete icon.
            if (indented || rowType == discountType) {
                hideDelete = true;
            }
            if (hideDelete) {
                deleteButton.setVisibility(4);
            }
            // The listener is attached only when a line is passed, and populateTable passes one
            // for item rows only.
            if (orderLine != null && !indented) {
                deleteButton.setOnClickListener(new DeleteLineClickListener(this, orderLine));
            }
            return row;
        } else if (rowType == RowType.TOTAL) {
            View row = layoutInflater.inflate(R.layout.article_summary_row_total, viewGroup, false);
            TextView totalPriceText = (TextView) row.findViewById(R.id.article_summary_row_total_price);
            totalPriceText.setText(String.format("\u20ac %.2f", Double.valueOf(total)));
            totalPriceText.setTextColor(textColor);
            return row;
        } else if (rowType == RowType.EMPTY) {
            return layoutInflater.inflate(R.layout.article_summary_row_empty, viewGroup, false);
        } else {
            // Fallback for DIVIDER and any other type: a thin line in the text colour.
            View row = layoutInflater.inflate(R.layout.article_summary_row_devider, viewGroup, false);
            ((FrameLayout) row.findViewById(R.id.article_summary_row_linelayout)).setBackgroundColor(textColor);
            return row;
        }
    }

    /**
     * Appends rows for every cart line, then the totals block. For each line whose articleId is
     * not -1 it builds the display name, sums the line total and adds an item row. Option rows
     * follow whether or not an item row was added. It must run after onCreateView has set
     * articleTable, totalText and container.
     */
    final void populateTable() {
        RowType emptyType = RowType.EMPTY;
        LayoutInflater layoutInflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
        Iterator<OrderLine> lineIterator = this.items.iterator();
        while (lineIterator.hasNext()) {
            OrderLine line = lineIterator.next();
            double count = line.count;
            double price = line.price;
            // The line total starts as count times unit price, then gains each option price once;
            // for example, count 2 at 3.50 gives 7.00, and options at 0.50 and 1.00 bring it to
            // 8.50.
            double lineTotal = count * price;
            int articleId = line.articleId;
            String name = "";
            // An articleId of -1 produces no item row, but the line's option rows are still added
            // below.
            if (articleId != -1) {
                ArticleData article = Repository.getArticle(this.activity, articleId);
                // A missing article's line is skipped; the rest of the lines and the totals follow.
                if (article == null) {
                    continue;
                }
                // A positive parentArticleId names the row after the parent with the article in
                // brackets, as in "Parent (Child)"; if the parent is not found, the row uses the
                // article's own name.
                ArticleData parentArticle = line.parentArticleId > 0 ? Repository.getArticle(this.activity, line.parentArticleId) : null;
                if (parentArticle != null) {
                    name = parentArticle.name + " (" + article.name + ")";
                } else {
                    name = article.name;
                }
                if (line.options != null && !line.options.isEmpty()) {
                    Iterator<OrderOption> optionIterator = line.options.iterator();
                    while (optionIterator.hasNext()) {
                        lineTotal += optionIterator.next().price;
                    }
                }
                // The row shows the unit price; lineTotal is passed, but an ITEM row does not
                // display it.
                this.articleTable.addView(createRow(layoutInflater, this.container, name, line.count, line.price, lineTotal, false, line.portion, RowType.ITEM, line));
            }
            if (!line.options.isEmpty()) {
                Iterator<OrderOption> optionRowIterator = line.options.iterator();
                while (optionRowIterator.hasNext()) {
                    OrderOption option = optionRowIterator.next();
                    // Option rows are indented, with portion 0 and no line, so they get italics,
                    // the branch glyph and no delete action.
                    this.articleTable.addView(createRow(layoutInflater, this.container, option.name, option.count, option.price, 0.0d, true, 0, RowType.OPTION, null));
                }
            }
        }
        // Totals are recomputed after the line rows, with updateTotals before updateDiscount;
        // cart.total and discountAmount are read only after both calls.
        Cart cart = Cart.getInstance();
        cart.updateTotals(this.activity);
        cart.updateDiscount();
        // A spacer, the grand total and a divider close the item list, in that order.
        this.articleTable.addView(createRow(layoutInflater, this.container, "", 0, 0.0d, 0.0d, false, 0, emptyType, null));
        this.articleTable.addView(createRow(layoutInflater, this.container, "", 0, 0.0d, cart.total, false, 0, RowType.TOTAL, null));
        this.articleTable.addView(createRow(layoutInflater, this.container, "", 0, 0.0d, 0.0d, false, 0, RowType.DIVIDER, null));
        // Discount rows appear only in percentage mode with a positive amount; they show count 1
        // and the amount behind a minus sign.
        if (cart.usePercentDiscount && cart.discountAmount > 0.0d) {
            this.articleTable.addView(createRow(layoutInflater, this.container, "", 0, 0.0d, 0.0d, false, 0, emptyType, null));
            this.articleTable.addView(createRow(layoutInflater, this.container, Repository.getTranslation(getActivity(), "ordering_order_discount"), 1, cart.discountAmount, 0.0d, false, 0, RowType.DISCOUNT, null));
        }
        // The footer shows the total less the discount: 20.00 with a 2.00 discount reads 18.00,
        // while the table's total row still shows 20.00.
        this.totalText.setText(String.format("\u20ac %.2f", cart.total - cart.discountAmount));
    }

    /**
     * Builds the summary screen. Shop settings are copied into Cart first, so later totals use
     * them, and styling and view lookups follow. An empty cart returns early, which leaves the
     * placeholder total and skips both the table rows and the checkout button.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.activity = getActivity();
        this.rootView = (RelativeLayout) layoutInflater.inflate(R.layout.fragment_order_summary, viewGroup, false);
        this.items = Cart.getInstance().orders;
        this.container = viewGroup;
        int locationId = AppSettings.getShopId(this.activity);
        // Stored cart state for the current shop id; when there is none, Cart keeps whatever fee
        // and discount settings it already had.
        CartState cartState = Repository.getCartState(this.activity, locationId);
        if (cartState != null) {
            Cart cart = Cart.getInstance();
            cart.feeEnabled = cartState.feeEnabled;
            cart.feeAmount = cartState.feeAmount;
            cart.freeFeeThreshold = cartState.freeFeeThreshold;
            // The service line follows the fee switch.
            cart.hasServiceLine = cartState.feeEnabled;
            // The discount too is this shop's: a shop with one category skips the categories screen.
            cart.usePercentDiscount = cartState.usePercentDiscount;
            cart.percent = cartState.percent;
            // The discount amount is zeroed here; populateTable calls updateDiscount before it
            // reads the amount.
            cart.discountAmount = 0.0d;
        }
        MainActivity.setBackgroundImage(this.activity, this.rootView, MenuSection.Ordering);
        MainActivity.updateDrawerList(this.activity, Repository.getTranslation(getActivity(), "category_ordering"));
        MainActivity.showBanner(this.activity, this.rootView, 4, locationId);
        // The corner radius is an integer resource in dp, converted to pixels for the checkout
        // button.
        int cornerRadius = AppUtils.dpToPx(this.activity, getResources().getInteger(R.integer.rounded_corner_radius));
        TypedValue typedValue = new TypedValue();
        // The alpha is a float dimen read through a TypedValue and shared by the header, list
        // background, total row and button.
        getResources().getValue(R.dimen.global_alpha, typedValue, true);
        float alpha = typedValue.getFloat();
        int backgroundColor = Color.parseColor("#67a2c0");
        int buttonColor = Color.parseColor("#67a2c0");
        TextView headerText = (TextView) this.rootView.findViewById(R.id.fragment_summary_list_header_text);
        if (headerText != null) {
            AppUtils.styleHeader(headerText, alpha);
            headerText.setText(Repository.getTranslation(getActivity(), "ordering_header_cart"));
        }
        ((LinearLayout) this.rootView.findViewById(R.id.header_back)).setOnClickListener(new HeaderBackClickListener(this));
        int cartIconResource = 1;
        if (cartState != null) {
            cartIconResource = R.drawable.cart_empty_sunflower;
        }
        ImageView cartIcon = (ImageView) this.rootView.findViewById(R.id.fragment_order_summary_carticon);
        if (cartIcon != null) {
            cartIcon.setImageResource(cartIconResource);
        }
        ScrollView scrollView = (ScrollView) this.rootView.findViewById(R.id.fragment_order_summary_articles_scrollview);
        if (scrollView != null) {
            scrollView.setBackgroundColor(AppUtils.withAlpha(alpha, backgroundColor));
        }
        // The table and total view are found before populateTable, which writes into both.
        this.articleTable = (TableLayout) this.rootView.findViewById(R.id.fragment_order_summary_articles_table);
        this.totalText = (TextView) this.rootView.findViewById(R.id.fragment_order_summary_total);
        TextView totalView = this.totalText;
        if (totalView != null) {
            // -1 is opaque white as an ARGB int.
            totalView.setTextColor(-1);
            this.totalText.setText("\u20ac 0,00");
        }
        RelativeLayout relativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.fragment_order_summary_totalrow);
        if (relativeLayout != null) {
            relativeLayout.setBackgroundColor(AppUtils.withAlpha(alpha, backgroundColor));
        }
        LayoutInflater systemInflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
        // Repository is prepared before populateTable does any article lookups.
        Repository.prepare(this.activity);
        if (this.items.isEmpty()) {
            return this.rootView;
        }
        populateTable();
        Button button = (Button) this.rootView.findViewById(R.id.fragment_order_summary_next);
        if (button != null) {
            AppUtils.styleButton(button, buttonColor, Color.WHITE, cornerRadius, alpha, false, false, false, false);
            button.setText(Repository.getTranslation(getActivity(), "ordering_button_checkout"));
            button.setOnClickListener(new CheckoutClickListener(this));
        }
        return this.rootView;
    }
}
