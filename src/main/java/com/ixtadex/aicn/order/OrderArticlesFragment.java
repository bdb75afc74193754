/*
 * Builds the ordering screen for one category. Each article gets a cell with its image, name,
 * price and cart count, summed from the shared Cart singleton's order list. Articles without
 * options or portions change their count directly with plus and minus buttons. Articles with
 * options or portions open a bottom popup, and the more button opens a side description popup with
 * an image pager and a WebView. The portions popup stages OrderLine entries in pendingItems,
 * seeded from cart lines of that article. syncCart merges them back into the cart, calls
 * refreshCounts to redraw cell counts and the cart icon, and clears pendingItems so the next popup
 * reads the cart again.
 */
package com.ixtadex.aicn.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.AppSettings;
import com.ixtadex.aicn.Classes.AppUtils;
import com.ixtadex.aicn.Classes.BaseFragment;
import com.ixtadex.aicn.Classes.ImageLoader;
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.adapter.ImagePagerAdapter;
import com.ixtadex.aicn.web.ApiClient;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import androidx.core.view.GestureDetectorCompat;

/**
 * Fragment whose fields hold styling values fixed in onCreateView plus the popup state. The popup
 * builders write that state, and the listener objects, which are all handed this fragment, use it
 * afterwards.
 */
public class OrderArticlesFragment extends BaseFragment {

    /**
     * Set at the start of onCreateView, so it stays null until the view is first created.
     */
    public FragmentActivity activity;

    /**
     * Holds the same list object as Cart.getInstance().orders rather than a copy, so adding or
     * removing through this field changes the cart itself.
     */
    public ArrayList cartItems;
    /**
     * Null between popups. showPortions creates it while building the first row and syncCart
     * clears it and sets it back to null.
     */
    public ArrayList<OrderLine> pendingItems;

    /**
     * Fixed to black text on white buttons in onCreateView, and reused by every popup builder.
     */
    private int textColor;
    private int buttonColor;
    private int buttonTextColor;

    DisplayMetrics displayMetrics;

    /**
     * Records the id of the article whose description popup was opened last.
     */
    int selectedArticleId;

    private LayoutInflater inflater;
    RelativeLayout rootLayout;

    /**
     * Both radii are converted to pixels from the same integer resource, and alpha comes from a
     * float dimen resource.
     */
    private int articleCornerRadius;
    private int optionCornerRadius;
    private float alpha;

    /**
     * Rebuilt by every buildOptionsPopup call, so these always belong to the popup built most
     * recently.
     */
    private TranslateAnimation showAnimation;
    /**
     * hideAnimation and closeAnimation move along the same path and differ only in the listener
     * attached to them.
     */
    TranslateAnimation hideAnimation;
    TranslateAnimation closeAnimation;

    /**
     * popupLayout is the full-screen overlay added to rootLayout, and popupContainer is the 260dp
     * panel inside it that slides.
     */
    RelativeLayout popupLayout;
    RelativeLayout popupContainer;

    /**
     * Drawable ids filled in by setBackButton, which onCreateView calls before the back button
     * reads them.
     */
    int fullCartIcon;
    int emptyCartIcon;

    ImageButton backButton;

    public int shopId;

    ArticleData currentArticle;
    OrderLine selectedItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Captured before anything else because the resource, settings and repository calls below
        // all go through it.
        activity = super.getActivity();

        rootLayout = (RelativeLayout) inflater
                .inflate(R.layout.fragment_order_articles, container, false);
        // Kept so the popup builders can inflate their layouts long after onCreateView has
        // returned.
        this.inflater = inflater;

        // Only the reference to the orders list is kept, so later changes to the cart are seen by
        // refreshCounts and syncCart.
        Cart shoppingCart = Cart.getInstance();
        cartItems = shoppingCart.orders;

        // The third argument resolves resource references, and getFloat then reads the stored
        // float value.
        TypedValue typedValue = new TypedValue();
        getResources().getValue(R.dimen.global_alpha, typedValue, true);
        alpha = typedValue.getFloat();

        shopId = AppSettings.getShopId(activity);

        textColor = Color.BLACK;
        buttonColor = Color.WHITE;
        buttonTextColor = Color.BLACK;

        // Must run after rootLayout is inflated, because it looks up the header view, and before
        // the icon choice below, because it fills in the icon ids.
        setBackButton();

        optionCornerRadius = AppUtils.dpToPx(activity, getResources().getInteger(R.integer.rounded_corner_radius_article_list));

        articleCornerRadius = AppUtils.dpToPx(activity, getResources().getInteger(R.integer.rounded_corner_radius_article_list));

        displayMetrics = activity.getResources().getDisplayMetrics();

        MainActivity.setBackgroundColor(activity, rootLayout, MenuSection.Ordering);
        MainActivity.updateDrawerList(activity, translateFor(this, "category_ordering"));
        MainActivity.showBanner(activity, rootLayout, 4, shopId);

        // Requires the arguments bundle that newInstance sets; a fragment created without it fails
        // here.
        int categoryId = getArguments().getInt("categoryid");

        TextView mainHeader = rootLayout.findViewById(R.id.fragment_articles_list_header_text);
        if (mainHeader != null) {
            IdLabel category = Repository.getCategory(activity, categoryId);
            // A category whose id is -1 stores a translation key as its label; any other category
            // shows its label as it is.
            String caption = category.id == -1 ? translate(category.label) : category.label;
            mainHeader.setText(caption);
        }

        backButton = rootLayout.findViewById(R.id.fragment_order_articles_back);
        if (backButton != null) {
            // The empty icon is shown when the cart has no lines, and the full icon when it has at
            // least one.
            backButton.setImageResource(cartItems.isEmpty() ? emptyCartIcon : fullCartIcon);
            backButton.setOnClickListener(new CartButtonListener(this));
        }

        LinearLayout productsLayout = rootLayout.findViewById(R.id.fragment_articles_list);

        // Without the list layout no cells are built, and refreshCounts makes the same check and
        // returns early too.
        if (productsLayout == null)
            return rootLayout;

        LayoutInflater inflater2 = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ArticleData[] articles = Repository.getArticles(activity, categoryId);

        // One cell is built per article, in the order the repository returns them.
        for (int i = 0; i < articles.length; i++) {

            ArticleData article = articles[i];
            boolean hasOptions = article.options != null && article.options.length > 0;
            // An article counts as having portions only when hasPortions is set and it has sub-items.
            // Options take priority over portions in the branches below.
            boolean hasPortions = article.hasPortions && article.portions != null && article.portions.size() > 0;

            // The cell is inflated with container only to resolve its layout parameters. It is not
            // attached there, and is added to productsLayout at the end of the loop.
            View cell = inflater2.inflate(R.layout.article_list_cell, container, false);

            cell.setLayoutParams(params);
            // The boxed article id is the tag refreshCounts uses with findViewWithTag to find this
            // cell again. If two articles share an id, the first matching cell is found.
            cell.setTag(article.id);
            AppUtils.setRoundedBackground(cell, buttonColor, alpha, null);

            ImageView button_minus = cell.findViewById(R.id.articles_list_cell_button_min);
            ImageView button_plus = cell.findViewById(R.id.articles_list_cell_button_plus);

            Button button_option = cell.findViewById(R.id.articles_list_cell_button_option);

            // The count box is a text view whose content is rewritten with the summed cart count
            // further down.
            TextView count = cell.findViewById(R.id.articles_list_cell_count);
            count.setTextColor(textColor);
            if (count.getText() == "") {
                count.setText("0");
            }
            AppUtils.setBorderedBackground(count, Color.WHITE, Color.BLACK, 1, AppUtils.dpToPx(activity, articleCornerRadius), 0.2f, 0.6f);

            button_option.setText(translate("ordering_button_order"));
            button_option.setTextColor(buttonTextColor);
            AppUtils.setBorderedBackground(button_option, Color.WHITE, Color.BLACK, 1, 4, 0.5f, 0.8f);

            ImageView image = cell.findViewById(R.id.articles_list_cell_image);
            // The image comes from the first image, falling back to imageUrl when there are no
            // images or the first one is empty.
            String imageUrl = (article.images.length > 0) ? article.images[0] : article.imageUrl;
            if (imageUrl.length() <= 0)
                imageUrl = article.imageUrl;

            ImageLoader.loadImage(activity, image, imageUrl);

            RelativeLayout badge_rl = cell.findViewById(R.id.articles_list_badge);
            // The badge area is clickable on every cell, whether or not a sale badge is drawn into
            // it.
            badge_rl.setOnClickListener(new BadgeClickListener(this, container, article));

            if (article.onSale) {
                new AppBadgeView(activity, translate("ordering_salebanner"), badge_rl, false);
            }

            TextView description = cell.findViewById(R.id.articles_list_cell_name);
            description.setText(article.name);
            description.setTextColor(textColor);

            TextView price = cell.findViewById(R.id.articles_list_cell_price);

            // Prices use two decimals, so a price of 3.5 shows as "€ 3.50". Articles with
            // portions or options get the translated "from" prefix.
            if (hasPortions)
                price.setText(String.format("%s € %.2f", translate("ordering_label_from"), article.price));
            else if (!hasOptions)
                price.setText(String.format("€ %.2f %s", article.price, article.unit));
            else
                price.setText(String.format("%s € %.2f %s", translate("ordering_label_from"), article.price, article.unit));

            price.setTextColor(textColor);

            // The count sums every cart line whose articleId or parentArticleId equals this article's id.
            // Portion lines carry the parent id in parentArticleId, so a parent cell shows the total of all
            // its portions.
            int countValue = 0;

            if (!cartItems.isEmpty()) {
                for (OrderLine item : (ArrayList<OrderLine>) cartItems) {
                    if (item.articleId == article.id || item.parentArticleId == article.id) {
                        countValue += item.count;
                    }
                }
            }

            // For example, two portion lines with parentArticleId 7 and counts 2 and 3, plus a
            // plain line with articleId 7 and count 1, show 6 on article 7's cell.
            count.setText(String.valueOf(countValue));

            View.OnClickListener listener;

            // The OptionMode tag stored on each cell tells refreshCounts later whether the cell
            // has plus and minus buttons.
            if (hasOptions) {

                button_option.setVisibility(View.VISIBLE);

                button_plus.setVisibility(View.GONE);
                button_minus.setVisibility(View.GONE);

                cell.setTag(R.string.cellPopUpTypeTag, OptionMode.OPTIONS);
                listener = new OptionsButtonListener(this, article, container);
                button_option.setOnClickListener(listener);

            } else if (hasPortions) {

                button_option.setVisibility(View.VISIBLE);

                button_plus.setVisibility(View.GONE);
                button_minus.setVisibility(View.GONE);

                cell.setTag(R.string.cellPopUpTypeTag, OptionMode.PORTIONS);
                listener = new PortionsButtonListener(this, container, article);
                button_option.setOnClickListener(listener);

            } else {

                // Plain articles get plus and minus buttons. The minus button uses INVISIBLE
                // rather than GONE, so it keeps its space in the row while hidden.
                button_option.setVisibility(View.GONE);

                button_plus.setVisibility(View.VISIBLE);
                button_minus.setVisibility(View.INVISIBLE);

                cell.setTag(R.string.cellPopUpTypeTag, OptionMode.NONE);

                // Minus is offered only when the cart already holds some of this article, for
                // example count 0 hides it and count 2 shows it.
                if (countValue == 0) {
                    button_minus.setVisibility(View.INVISIBLE);
                } else {
                    button_minus.setVisibility(View.VISIBLE);
                }

                // Both listeners get the same count view and minus button, so a press on either
                // can update the shown number and the minus button's visibility.
                button_minus.setOnClickListener(new ArticleMinusListener(this, article, count, button_minus));
                button_plus.setOnClickListener(new ArticlePlusListener(this, article, count, button_minus));
            }

            // Every cell gets the more button, whichever of the three modes it uses.
            TextView more_description = cell.findViewById(R.id.articles_list_cell_more_button);
            more_description.setTextColor(buttonTextColor);
            more_description.setOnClickListener(new MoreButtonListener(this, container, article));

            productsLayout.addView(cell);
        }

        return rootLayout;
    }

    /**
     * Translations come from the repository through getActivity, so this needs an attached
     * fragment.
     */
    private String translate(String key) {
        return Repository.getTranslation(getActivity(), key);
    }

    /**
     * Chooses the cart icon drawables and wires the header back area. It requires rootLayout to be
     * inflated already.
     */
    private void setBackButton() {

        fullCartIcon = R.drawable.cart_full_sunflower;
        emptyCartIcon = R.drawable.cart_empty_sunflower;

        Log.d("YOUR-TAG-NAME", "id OrderArticlesFragment: " + "" );

        // The header back layout is used without a null check, so the fragment layout must contain
        // it.
        LinearLayout backLayout = rootLayout.findViewById(R.id.header_back);
        backLayout.setOnClickListener(new HeaderBackListener(this));
    }

    /**
     * Builds the full-screen overlay with a 260dp panel, three slide animations and a titled done
     * button. It returns the done button, and the caller must then add popupLayout to rootLayout
     * and start showAnimation.
     */
    private Button buildOptionsPopup(final OptionMode optionMode, ViewGroup container) {

        // Drops references to any previous popup before new ones are built, so listeners of the
        // new popup work on fresh views.
        popupLayout = null;
        popupContainer = null;
        showAnimation = null;
        hideAnimation = null;


        popupLayout = (RelativeLayout) inflater.inflate(R.layout.article_option_popup, container, false);
        // The overlay covers the whole display, so taps outside the panel land on it.
        popupLayout.setLayoutParams(new ViewGroup.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels));

        popupContainer = null;
        popupContainer = popupLayout.findViewById(R.id.article_option_popup_container);

        // The panel height is 260dp in pixels, for example 520 px at a density of 2.0.
        int h = AppUtils.dpToPx(activity, 260);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayMetrics.widthPixels, h);
        popupContainer.setLayoutParams(params);

        // The vertical offset slides from the screen height up by h. With a height of 1920 and h
        // of 520 it moves from 1920 to 1400, and the hide and close animations reverse that path.
        showAnimation = new TranslateAnimation(0, 0, displayMetrics.heightPixels, displayMetrics.heightPixels - h);

        showAnimation.setDuration(200);
        showAnimation.setInterpolator(new LinearInterpolator());
        showAnimation.setRepeatMode(0);
        showAnimation.setRepeatCount(0);
        // Each listener is told the popup mode so it can react to the options or portions popup.
        showAnimation.setAnimationListener(new ShowPopupListener(this, optionMode));

        hideAnimation = new TranslateAnimation(0, 0, displayMetrics.heightPixels - h, displayMetrics.heightPixels);

        hideAnimation.setDuration(200);
        hideAnimation.setInterpolator(new LinearInterpolator());
        hideAnimation.setRepeatMode(0);
        hideAnimation.setRepeatCount(0);
        hideAnimation.setAnimationListener(new HidePopupListener(this, optionMode));

        closeAnimation = new TranslateAnimation(0, 0, displayMetrics.heightPixels - h, displayMetrics.heightPixels);

        closeAnimation.setDuration(200);
        closeAnimation.setInterpolator(new LinearInterpolator());
        closeAnimation.setRepeatMode(0);
        closeAnimation.setRepeatCount(0);
        // Unlike the hide listener, the close listener also receives the container.
        closeAnimation.setAnimationListener(new ClosePopupListener(this, optionMode, container));

        ScrollView scrollView = popupContainer.findViewById(R.id.article_option_popup_scrollview);
        scrollView.setBackgroundColor(AppUtils.withAlpha(alpha, Color.parseColor("#67a2c0")));

        TextView header = popupContainer.findViewById(R.id.article_option_popup_header);
        // The header translation key is chosen by mode, and any mode other than OPTIONS uses the
        // portion header.
        header.setText(translateFor(this, optionMode == OptionMode.OPTIONS ? "ordering_options_choose_header" : "ordering_portion_choose_header"));
        Color.parseColor("#67a2c0");

        AppUtils.styleHeader(header, alpha);

        Button doneButton = popupContainer.findViewById(R.id.article_option_popup_button_done);
        doneButton.setText(translateFor(this, "global_button_done"));
        doneButton.setTextColor(buttonTextColor);
        doneButton.setBackgroundColor(buttonColor);

        AppUtils.setButtonBackground(doneButton, buttonColor, optionCornerRadius, 1f, true, false);

        return doneButton;
    }

    /**
     * Recomputes each article's summed count from the cart and writes it into the cell found by
     * its id tag. It also updates the cart icon and reveals the minus button on plain cells that
     * now have a count.
     */
    public void refreshCounts() {

        LinearLayout productsLayout = rootLayout.findViewById(R.id.fragment_articles_list);

        if (productsLayout == null)
            return;

        // Re-reads the same category as onCreateView, so the articles line up with the cells built
        // there.
        int categoryId = getArguments().getInt("categoryid");
        ArticleData[] articles = Repository.getArticles(activity, categoryId);

        // The cart icon update sits inside this loop, so it needs backButton to be non-null and it
        // does not run for a category with no articles.
        for (int i = 0; i < articles.length; i++) {

            ArticleData article = articles[i];

            // The counts are redone for an empty cart too, so its cells drop back to 0.
            backButton.setImageResource(cartItems.isEmpty() ? emptyCartIcon : fullCartIcon);
            {

                int count = 0;
                for (OrderLine item : (ArrayList<OrderLine>) cartItems) {
                    if (item.articleId == article.id || item.parentArticleId == article.id) {
                        count += item.count;
                    }
                }

                // Articles without a cell, for example ones added after the view was built, are
                // skipped.
                View cell = productsLayout.findViewWithTag(article.id);
                if (cell != null) {

                    TextView count_text = cell.findViewById(R.id.articles_list_cell_count);
                    if (count_text != null)
                        count_text.setText(String.valueOf(count));

                    // Only cells tagged NONE have plus and minus buttons, so only they get their
                    // minus button updated.
                    OptionMode optionMode = (OptionMode) cell.getTag(R.string.cellPopUpTypeTag);
                    if (optionMode == OptionMode.NONE) {
                        ImageView button_minus = cell.findViewById(R.id.articles_list_cell_button_min);
                        if (count > 0)
                            button_minus.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Stores the category id under "categoryid", the key that onCreateView and refreshCounts read
     * back.
     */
    public static final OrderArticlesFragment newInstance(int categoryId) {
        OrderArticlesFragment f = new OrderArticlesFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("categoryid", categoryId);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Builds a full-screen overlay whose panel slides in from the right edge. It shows the
     * article's image slideshow, its name and its HTML description, and the back button runs the
     * close slide. A null article shows nothing.
     */
    public void showDescription(ViewGroup container, ArticleData article) {

        if (article == null)
            return;

        selectedArticleId = article.id;

        final RelativeLayout descriptionPopup = (RelativeLayout) inflater.inflate(R.layout.article_description_popup, container, false);
        descriptionPopup.setLayoutParams(new ViewGroup.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels));

        final RelativeLayout descriptionContainer = descriptionPopup.findViewById(R.id.article_description_container);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels);
        descriptionContainer.setLayoutParams(params);

        // The panel slides horizontally from the screen width to 35 percent of it. With a width of
        // 1080 it moves from 1080 to 378, and the close animation reverses that.
        TranslateAnimation showAnimation = new TranslateAnimation(displayMetrics.widthPixels, (int) Math.round(displayMetrics.widthPixels * .35d), 0, 0);
        showAnimation.setDuration(200);
        showAnimation.setInterpolator(new LinearInterpolator());
        showAnimation.setRepeatMode(0);
        showAnimation.setRepeatCount(0);
        showAnimation.setAnimationListener(new DescriptionShowListener(this, descriptionContainer, params));

        TranslateAnimation closeAnimation = new TranslateAnimation((int) Math.round(displayMetrics.widthPixels * .35d), displayMetrics.widthPixels, 0, 0);
        closeAnimation.setDuration(200);
        closeAnimation.setInterpolator(new LinearInterpolator());
        closeAnimation.setRepeatMode(0);
        closeAnimation.setRepeatCount(0);
        closeAnimation.setAnimationListener(new DescriptionCloseListener(this, descriptionContainer, params, descriptionPopup));

        ViewPager viewPager = descriptionContainer.findViewById(R.id.article_description_image_slideshow);
        CirclePageIndicator titleIndicator = descriptionContainer.findViewById(R.id.article_description_image_slideshow_indicator);

        String[] imageUrls = Repository.getArticleImages(activity, article.id);
        // The image list must be non-null. When it is empty the pager and indicator are hidden,
        // and they are used there without a null check.
        if (imageUrls.length <= 0) {

            viewPager.setVisibility(View.GONE);
            titleIndicator.setVisibility(View.GONE);

        } else if (viewPager != null && titleIndicator != null) {

            viewPager.setBackgroundColor(Color.TRANSPARENT);
            titleIndicator.setBackgroundColor(Color.TRANSPARENT);

            ImagePagerAdapter adapter = new ImagePagerAdapter(activity, imageUrls);

            viewPager.setAdapter(adapter);
            titleIndicator.setViewPager(viewPager);

            // Touches on the pager go through a gesture detector built on this tap listener.
            ArticleTapListener gestureListener = new ArticleTapListener(this, null);

            GestureDetectorCompat gestureDetector = new GestureDetectorCompat(activity, gestureListener);

            viewPager.setOnTouchListener(new DescriptionTouchListener(this, gestureDetector));
        }

        TextView back_button = descriptionContainer.findViewById(R.id.article_description_button_back);
        back_button.setText(translateFor(this, "global_button_back"));
        AppUtils.setBorderedBackground(back_button, buttonColor, buttonTextColor, 1, 0, 1f, 1f);
        back_button.setTextColor(buttonTextColor);
        // The back button is handed the container and closeAnimation, so pressing it slides the
        // panel out.
        back_button.setOnClickListener(new DescriptionBackListener(this, descriptionContainer, closeAnimation));

        TextView description = descriptionContainer.findViewById(R.id.article_description_name);
        description.setText(article.name);
        description.setTextColor(textColor);

        descriptionContainer.setBackgroundColor(AppUtils.withAlpha(alpha, Color.parseColor("#67a2c0")));

        WebView webView = descriptionContainer.findViewById(R.id.article_description_webview);
        // An alpha of 1 out of 255 leaves the WebView background almost fully transparent.
        webView.setBackgroundColor(Color.argb(1, 58, 106, 155));
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // Mode 0 is MODE_PRIVATE. The local String textColor read here replaces the int field of
        // the same name for the rest of this method.
        SharedPreferences pref = activity.getSharedPreferences("aicn_gastgemakapp_layout_2_global", 0);
        String textColor = pref.getString("global_text_color_hex", "#000000");

        // article.description is inserted into the HTML as it is, inside a fixed body style that
        // uses the color from preferences.
        String text = "<body style='background-color: #67a2c0; color: " + textColor + "; margin: 0; padding: 0; font-family: helvetica;'>" +
                "<div><span style=\"font-size:16px\">" + article.description + "</span></span></div></body>";


        try {
            // URLEncoder turns spaces into '+', which loadData would show literally, so '+' is
            // mapped back to a space. For example "a b" becomes "a+b" and then "a b" again, while
            // a real '+' stays encoded as "%2B".
            webView.loadData(URLEncoder.encode(text, "utf-8").replaceAll("\\+", " "), "text/html; charset=utf-8", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The overlay has to be attached before the animation starts, or the animation would run
        // on a detached view.
        rootLayout.addView(descriptionPopup);
        descriptionContainer.startAnimation(showAnimation);
    }

    /**
     * Fills the options popup with one tappable row per article option for the given order line.
     * Both the row selections and the done button work on that same line.
     */
    public void showOptions(final ViewGroup container, final OrderLine item, ArticleData article) {

        Button doneButton = buildOptionsPopup(OptionMode.OPTIONS, container);
        LinearLayout popupList = popupContainer.findViewById(R.id.article_option_popup_list);

        doneButton.setVisibility(View.VISIBLE);

        if (article.options != null && article.options.length > 0) {
            for (final ArticleOption option : article.options) {

                RelativeLayout option_rl = (RelativeLayout) inflater.inflate(R.layout.article_option_popup_list_portion_option_cell, container, false);
                TextView tv = option_rl.findViewById(R.id.article_option_popup_list_portion_cell_text);
                // For example, an option named Cheese with price 0.5 shows as "Cheese (+ € 0.50)".
                tv.setText(String.format("%s (+ € %.2f)", option.name, option.price));
                tv.setTextColor(textColor);
                AppUtils.setBorderedBackground(tv, Color.WHITE, Color.BLACK, 1, optionCornerRadius, 0.2f, 0.6f);
                // Each option row starts with its selected tag at 0.
                tv.setTag(R.string.cellSelectedTag, 0);
                tv.setBackgroundColor(AppUtils.withAlpha(0.2f, Color.WHITE));

                tv.setOnClickListener(new OptionSelectListener(this, option, item, tv));

                popupList.addView(option_rl);
            }
        }

        doneButton.setOnClickListener(new OptionsDoneListener(this, item));

        rootLayout.addView(popupLayout);
        popupContainer.startAnimation(showAnimation);
    }

    /**
     * Returns the OrderOption whose id equals optionIndex in item.options. If there is none, it
     * appends a new one with count 1 taken from the ArticleOption. When the list is null or empty,
     * a new option is built and appended to item.options, so that list must exist.
     */
    static OrderOption findOrCreateOption(OrderArticlesFragment fragment, int optionIndex, OrderLine item, ArticleOption option) {

        OrderOption match = null;

        // Check if already added

        if (item.options != null && !item.options.isEmpty()) {
            // The loop does not stop at the first match, so when several entries share the id, the
            // last one is returned.
            for (OrderOption orderOption : (ArrayList<OrderOption>) item.options)
                if (orderOption.id == optionIndex)
                    match = orderOption;

            // An existing entry is returned without being appended again, so repeated calls never
            // duplicate an option.
            if (match != null)
                return match;
            else
                match = new OrderOption(optionIndex, option.price, 1, option.name);

        } else
            match = new OrderOption(optionIndex, option.price, 1, option.name);

        item.options.add(match);

        return match;
    }

    /**
     * Builds one row per portion of the article. Portions with their own options get an order
     * button, and the rest get plus and minus buttons. Every row is bound to an OrderLine staged
     * in pendingItems, which the done button's listener handles afterwards.
     */
    public void showPortions(final ViewGroup container, final ArticleData article) {

        Button doneButton = buildOptionsPopup(OptionMode.PORTIONS, container);
        LinearLayout popupList = popupContainer.findViewById(R.id.article_option_popup_list);
        doneButton.setVisibility(View.VISIBLE);

        // article.portions is a raw list whose elements are cast to ArticleData, one for each row.
        for (int i = 0; i < article.portions.size(); i++) {

            final ArticleData item = (ArticleData) article.portions.get(i);

            RelativeLayout active_item_rl = (RelativeLayout) inflater.inflate(R.layout.article_option_popup_list_portions_cell, container, false);
            TextView item_texView = active_item_rl.findViewById(R.id.article_option_popup_list__portions_cell_text);
            RelativeLayout portions_badge = active_item_rl.findViewById(R.id.article_option_popup_list_portions_cell_rl);

            ImageView image = portions_badge.findViewById(R.id.article_option_popup_list_portions_cell_image);
            // Portions with options get the "from" prefix. For example, Small at 2.5 per st shows
            // "Small: € 2.50 st" without it.
            item_texView.setText((item.options != null && item.options.length > 0) ?
                    String.format("%s: %s € %.2f %s", item.name, translateFor(this, "ordering_label_from"), item.price, item.unit) :
                    String.format("%s: € %.2f %s", item.name, item.price, item.unit));

            // Unlike the cell image in onCreateView, the first fallback here is the parent
            // article's imageUrl. The portion's own imageUrl is used only when that value is
            // empty.
            String imageUrl = item.images.length > 0 ? item.images[0] : article.imageUrl;
            if (imageUrl.length() <= 0)
                imageUrl = item.imageUrl;

            ImageLoader.loadImage(activity, image, imageUrl);

            if (item.onSale) {
                RelativeLayout portions_active_badge = portions_badge.findViewById(R.id.article_option_popup_list_portions_cell_badge);
                new AppBadgeView(activity, translateFor(this, "ordering_salebanner"), portions_active_badge, true);
            }

            AppUtils.setBorderedBackground(item_texView, Color.WHITE, Color.BLACK, 1, optionCornerRadius, 0.2f, 0.6f);
            item_texView.setTextColor(textColor);
            item_texView.setOnClickListener(new PortionClickListener(this, container, item));

            popupList.addView(active_item_rl);

            ImageView plus_iv = active_item_rl.findViewById(R.id.article_option_popup_list_portions_cell_button_plus);
            ImageView minus_iv = active_item_rl.findViewById(R.id.article_option_popup_list_portions_cell_button_min);

            Button button_option = active_item_rl.findViewById(R.id.article_option_popup_list_portions_cell_button_options);
            TextView countTextField = active_item_rl.findViewById(R.id.article_option_popup_list_portions_cell_count);

            button_option.setText(translateFor(this, "ordering_button_order"));
            button_option.setTextColor(buttonTextColor);
            AppUtils.setBorderedBackground(button_option, buttonColor, buttonTextColor, 1, 4, 0.5f, 0.8f);

            AppUtils.setBorderedBackground(countTextField, Color.WHITE, Color.BLACK, 1, 0, 0.4f, 0.6f);

            // The flag is true when this portion has options of its own, which selects the
            // order-button path below.
            boolean portions = false;

            if (item.options != null && item.options.length > 0) {

                button_option.setVisibility(View.VISIBLE);

                plus_iv.setVisibility(View.GONE);
                minus_iv.setVisibility(View.GONE);

                portions = true;

            } else {

                button_option.setVisibility(View.GONE);

                plus_iv.setVisibility(View.VISIBLE);
                minus_iv.setVisibility(View.VISIBLE);
            }

            // Read the cart once

            int articleId = article.id;

            // The cart is read only on the first row of a popup. The parentArticleId > 0 check keeps lines
            // without a parent out, so the list holds only lines that belong to this article.
            if (pendingItems == null) {

                pendingItems = new ArrayList<>();

                // pendingItems holds the very OrderLine objects that are in the cart, not copies
                // of them.
                for (OrderLine orderItem : (ArrayList<OrderLine>) cartItems)
                    if (orderItem.parentArticleId > 0 && orderItem.parentArticleId == articleId)
                        pendingItems.add(orderItem);
            }

            OrderLine selectedItem = null;

            // A portion with options gets a new zero-count line every time the popup is built,
            // which its order button later works on.
            if (portions) {

                selectedItem = new OrderLine();
                selectedItem.articleId = item.id;
                selectedItem.price = item.price;
                selectedItem.count = 0;
                selectedItem.parentArticleId = articleId;

                pendingItems.add(selectedItem);

            } else {

                // A portion without options reuses its staged line. When several lines match, the
                // last one is used.
                if (!pendingItems.isEmpty())
                    for (OrderLine orderItem : pendingItems)
                        if (orderItem.articleId == item.id)
                            selectedItem = orderItem;

                // A new zero-count line is staged when none exists. syncCart inserts only lines
                // with a count above zero, so rows left untouched never reach the cart.
                if (selectedItem == null) {
                    selectedItem = new OrderLine();
                    selectedItem.articleId = item.id;
                    selectedItem.price = item.price;
                    selectedItem.count = 0;
                    selectedItem.parentArticleId = articleId;

                    pendingItems.add(selectedItem);
                }
            }

            int sumCount;

            // A portion with options can have several staged lines, for example with counts 1 and
            // 2 plus the new 0, and the row shows their sum of 3.
            if (portions) {

                sumCount = 0;
                for (OrderLine orderItem : pendingItems)
                    if (orderItem.articleId == item.id)
                        sumCount += orderItem.count;

            } else
                sumCount = selectedItem.count;

            countTextField.setText(String.valueOf(sumCount));
            countTextField.setTextColor(textColor);

            // The minus button is hidden when the bound line's count is 0.
            if (selectedItem.count == 0)
                minus_iv.setVisibility(View.INVISIBLE);

            ApiClient.log(String.format("Init: %s, Portion: %s, Count: %s", selectedItem.articleId, selectedItem.portion, selectedItem.count));

            // Plus and minus get the bound line, the minus button and the count field, so they can
            // change the count and redraw the row.
            plus_iv.setOnClickListener(new PortionPlusListener(this, selectedItem, minus_iv, countTextField));
            minus_iv.setOnClickListener(new PortionMinusListener(this, selectedItem, minus_iv, countTextField));
            button_option.setOnClickListener(new PortionOrderListener(this, selectedItem, item));
        }

        // The done listener gets only the fragment and works from its fields, such as pendingItems
        // and the animations.
        doneButton.setOnClickListener(new PopupDoneListener(this));

        rootLayout.addView(popupLayout);
        popupContainer.startAnimation(showAnimation);
    }

    /**
     * A static form of translate so listener classes can look up translations through a fragment
     * reference.
     */
    static String translateFor(OrderArticlesFragment fragment, String key) {
        return Repository.getTranslation(fragment.getActivity(), key);
    }

    /**
     * Clears only the overlay reference. The animations and the container stay until the next
     * buildOptionsPopup call.
     */
    void forgetPopup() {
        popupLayout = null;
    }

    /**
     * Merges the staged lines into the cart. A line already in the cart is removed when its count
     * is 0 and kept in its position otherwise. A line not in the cart is appended only when its
     * count is above zero. pendingItems is always set back to null afterwards.
     */
    static void syncCart(OrderArticlesFragment fragment) {

        if (fragment.pendingItems != null && !fragment.pendingItems.isEmpty()) {

            for (OrderLine pendingItem : fragment.pendingItems) {

                int pendingIndex = -1;

                // contains, indexOf and remove all match by OrderLine.equals.
                if (fragment.cartItems.contains(pendingItem)) {

                    // Found
                    pendingIndex = fragment.cartItems.indexOf(pendingItem);

                    if (pendingIndex >= 0) {
                        if (pendingItem.count == 0) {

                            ApiClient.log(String.format("Removing at index: %s, %s, Portion: %s, Count: %s", pendingIndex,
                                    pendingItem.articleId, pendingItem.portion, pendingItem.count));

                            // remove with an object argument removes the first equal element in
                            // the list.
                            fragment.cartItems.remove(pendingItem);

                        } else {

                            ApiClient.log(String.format("Replacing at index: %s, %s, Portion: %s, Count: %s", pendingIndex,
                                    pendingItem.articleId, pendingItem.portion, pendingItem.count));

                            // Writing the line back at its old index keeps the cart order
                            // unchanged.
                            fragment.cartItems.set(pendingIndex, pendingItem);
                        }

                    } else if (pendingItem.count > 0) {

                        ApiClient.log(String.format("Inserting: %s, Portion: %s, Count: %s", pendingItem.articleId,
                                pendingItem.portion, pendingItem.count));

                        fragment.cartItems.add(pendingItem);
                    }

                } else if (pendingItem.count > 0) {

                    ApiClient.log(String.format("Inserting: %s, Portion: %s, Count: %s", pendingItem.articleId,
                            pendingItem.portion, pendingItem.count));

                    fragment.cartItems.add(pendingItem);
                }
            }

            // Counts are redrawn only when something was staged, and this needs the view built by
            // onCreateView.
            fragment.refreshCounts();
        }

        // Setting the field back to null makes the next showPortions read the cart again instead
        // of reusing stale lines.
        if (fragment.pendingItems != null) {
            fragment.pendingItems.clear();
            fragment.pendingItems = null;
        }
    }
}
