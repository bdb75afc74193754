package com.ixtadex.aicn.start;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.AppUtils;
import com.ixtadex.aicn.Classes.ImageLoader;
import com.ixtadex.aicn.Classes.Shortcuts;
import com.ixtadex.aicn.ContentType;
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.adapter.ImagePagerAdapter;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Supplier;

/**
 * The parts the information screens share: header, background, banner, list cells, images, text
 * and the way to the next screen.
 */
public final class InfoSection
{
    /**
     * Gives the screen its section background, drawer entry, banner, header title and header back.
     */
    public static void setUp(Fragment fragment, RelativeLayout rootLayout, MenuSection section, int bannerType, int bannerId)
    {
        FragmentActivity activity = fragment.getActivity();
        // A null or empty title keeps the layout's header text, but the drawer gets the title as
        // it is.
        String title = Repository.getSectionTitle(activity, section);

        MainActivity.setBackgroundImage(activity, rootLayout, section);
        MainActivity.updateDrawerList(activity, title);
        MainActivity.showBanner(activity, rootLayout, bannerType, bannerId);

        TypedValue alphaValue = new TypedValue();
        // global_alpha is read as a float, with resource references resolved, and is then used to
        // style the header.
        fragment.getResources().getValue(R.dimen.global_alpha, alphaValue, true);

        TextView header = rootLayout.findViewById(R.id.fragment_activities_list_header_text);
        if ((title != null) && (!title.isEmpty()))
            header.setText(title);
        AppUtils.styleHeader(header, alphaValue.getFloat());

        // Every layout passed here needs a header_back view, or this call fails.
        rootLayout.findViewById(R.id.header_back).setOnClickListener(new HeaderBackClickListener(fragment));
    }

    /**
     * A list screen of rows whose index 0 is the id, 1 the title and 3 the icon: a cell each, with
     * the row's first image or else its icon, opening what the listener makes of the row.
     */
    static View showList(Fragment fragment, LayoutInflater inflater, ViewGroup container, MenuSection section, int bannerType, int bannerId,
            Object[] rows, IntFunction<String[]> images, Function<Object[], View.OnClickListener> listener)
    {
        RelativeLayout rootLayout = (RelativeLayout)inflater.inflate(R.layout.fragment_activities, container, false);
        setUp(fragment, rootLayout, section, bannerType, bannerId);

        LinearLayout list = rootLayout.findViewById(R.id.fragment_activities_list);
        // Cells follow the order of rows. An empty array gives an empty list under the header.
        for (int i = 0; i < rows.length; i++) {
            Object[] row = (Object[])rows[i];
            // row[0] must be a boxed Integer and images must not return null. An empty image array
            // falls back to the icon at index 3.
            String[] rowImages = images.apply((Integer)row[0]);
            addCell(fragment.getActivity(), list, (String)row[1], rowImages.length > 0 ? rowImages[0] : (String)row[3], listener.apply(row));
        }
        return rootLayout;
    }

    /**
     * A detail screen of a row whose index 0 is the id, 1 the title, 2 the text and 4 the link: its
     * images, title, text and link, which opens in a WebFragment whose Back returns here.
     */
    static View showDetail(Fragment fragment, LayoutInflater inflater, ViewGroup container, MenuSection section, Object[] row,
            String[] images, ContentType type, String parentTag, int selectedNops)
    {
        RelativeLayout rootLayout = (RelativeLayout)inflater.inflate(R.layout.fragment_info_detail, container, false);
        setUp(fragment, rootLayout, section, 5, 0);

        int id = (Integer)row[0];
        showImages(fragment.getActivity(), rootLayout, images, type, id);
        // The link listener is built even without a link; showText attaches it only when the link
        // is non-empty.
        showText(rootLayout, (String)row[1], (String)row[2], (String)row[4],
                opens(fragment, () -> WebFragment.newInstance((String)row[4], parentTag, id, selectedNops, 0), MainActivity.webFragmentTag));
        return rootLayout;
    }

    /**
     * A listener that replaces the screen with the one made at the tap, under the given tag. It is
     * made at the tap because some screens record themselves in the navigation history when made;
     * the arguments they are made with lead Back to the screen before.
     */
    static View.OnClickListener opens(Fragment fragment, Supplier<Fragment> next, String tag)
    {
        return view -> {
            FragmentTransaction trans = Shortcuts.beginAnimatedTransaction(fragment.getActivity(), R.anim.fragment_fadein, R.anim.fragment_fadeout);
            // This screen is removed in the same transaction that puts the next one in the content
            // frame.
            trans.remove(fragment);
            // next.get() runs on every tap, so each tap makes a new screen.
            trans.replace(R.id.activity_main_content_frame, next.get(), tag);
            trans.commit();
        };
    }

    /**
     * Adds a cell as ActivitiesFragment builds them: a third of the screen high with an image, an
     * eighth without.
     */
    static void addCell(FragmentActivity activity, LinearLayout list, String title, String image, View.OnClickListener listener)
    {
        View cell = LayoutInflater.from(activity).inflate(R.layout.activity_list_cell, list, false);

        LinearLayout layout = cell.findViewById(R.id.layout_image);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // This uses the whole display height, not the window's. On a 1920 px display a cell is 640
        // px with an image and 240 px without one.
        layoutParams.height = Resources.getSystem().getDisplayMetrics().heightPixels / ((image == null) || image.isEmpty() ? 8 : 3);
        layout.setLayoutParams(layoutParams);

        Button button = cell.findViewById(R.id.activity_button);
        // The title is parsed twice. The first pass turns escaped markup such as &lt;b&gt; into
        // tags, and the second renders them.
        button.setText(Html.fromHtml(Html.fromHtml(title).toString()));
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(listener);

        ImageView imageView = cell.findViewById(R.id.activity_list_cell_image);
        ImageLoader.loadImage(activity, imageView, image);
        // The image and the button share one listener, so both open the same screen.
        imageView.setOnClickListener(listener);

        list.addView(cell);
    }

    /**
     * Shows the images in the pager with dots; a tap opens them in the slideshow. Without images
     * the pager is hidden.
     */
    static ViewPager showImages(FragmentActivity activity, View rootView, String[] images, ContentType type, int id)
    {
        ViewPager pager = rootView.findViewById(R.id.info_pager);
        CirclePageIndicator indicator = rootView.findViewById(R.id.info_pager_indicator);

        // The pager is returned even when it is hidden, so callers always get a view.
        if (images.length == 0)
        {
            rootView.findViewById(R.id.info_images).setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            return pager;
        }
        pager.setAdapter(new ImagePagerAdapter(activity, images));
        indicator.setViewPager(pager);
        // The tap listener gets the content type and id, which the slideshow is opened with.
        pager.setOnTouchListener(new SlideshowTapListener(activity, type, id));
        return pager;
    }

    /**
     * Shows the title and HTML text, and the link button when there is a link.
     */
    static void showText(View rootView, String title, String text, String link, View.OnClickListener linkListener)
    {
        ((TextView)rootView.findViewById(R.id.info_title)).setText(Html.fromHtml(title));
        ((TextView)rootView.findViewById(R.id.info_text)).setText(Html.fromHtml(text));

        Button linkButton = rootView.findViewById(R.id.info_link);
        // Without a link, the button keeps the visibility its layout gives it.
        if ((link == null) || link.isEmpty())
            return;
        linkButton.setVisibility(View.VISIBLE);
        linkButton.setText(Repository.getTranslation(rootView.getContext(), "global_button_moreinfo"));
        linkButton.setOnClickListener(linkListener);
    }
}
