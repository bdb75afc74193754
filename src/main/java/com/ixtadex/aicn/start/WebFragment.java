/*
 * Shows a URL in a WebView under the common section header. newInstance stores the URL, the
 * opener's tag and three ids in the arguments. onCreateView maps the opener's tag to a menu
 * section through sectionOf and builds the page with showPage. showPage sets up the header, turns
 * on JavaScript and installs WebPageClient before loading the URL.
 */
package com.ixtadex.aicn.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.BaseFragment;
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.menu.MenuSection;

/**
 * Shows a web page. The parent arguments tell MainActivity where Back goes and give the header
 * its section.
 */
public class WebFragment extends BaseFragment
{
    /**
     * The framework recreates fragments through a public no-argument constructor, so everything
     * the page needs must live in the arguments set by newInstance.
     */
    public WebFragment()
    {
    }

    /**
     * Only url and parent are read in this class; parentid, selected_nops and actid are kept in
     * the arguments but not read here.
     */
    public static WebFragment newInstance(String url, String parentTag, int parentId, int selectedNops, int actId)
    {
        WebFragment f = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("parent", parentTag);
        args.putInt("parentid", parentId);
        args.putInt("selected_nops", selectedNops);
        args.putInt("actid", actId);
        f.setArguments(args);
        return f;
    }

    /**
     * The section a page belongs to, by the tag of the screen that opened it; Start for the others.
     */
    static MenuSection sectionOf(String parentTag)
    {
        // tags and sections are parallel arrays, so tags[i] maps to sections[i]; a new entry must
        // go into both at the same index.
        String[] tags = { MainActivity.destinationFragmentTag, MainActivity.facilityFragmentTag, MainActivity.activityFragmentTag,
                MainActivity.videosFragmentTag, MainActivity.eventsListFragmentTag, MainActivity.complaintsFragmentTag,
                MainActivity.cameraFragmentTag, MainActivity.editooFragmentTag, MainActivity.variableFragmentTag };
        MenuSection[] sections = { MenuSection.Destinations, MenuSection.Facilities, MenuSection.Activities,
                MenuSection.VideoImpression, MenuSection.Events, MenuSection.Complaints,
                MenuSection.Camera, MenuSection.Editoo, MenuSection.Variable };

        for (int i = 0; i < tags.length; i++) {
            // The first matching tag wins; for example, the videos list's tag gives
            // VideoImpression.
            if (tags[i].equals(parentTag))
                return sections[i];
        }
        // Any tag not listed, including the tag of a screen missing from the arrays, gives the
        // Start section.
        return MenuSection.Start;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle args = getArguments();

        return showPage(inflater, container, args.getString("url"), sectionOf(args.getString("parent")));
    }

    View showPage(LayoutInflater inflater, ViewGroup container, String url, MenuSection section)
    {
        RelativeLayout rootLayout = (RelativeLayout)inflater.inflate(R.layout.fragment_web, container, false);
        InfoSection.setUp(this, rootLayout, section, 5, 0);

        WebView webView = rootLayout.findViewById(R.id.fragment_web_view);
        // JavaScript is turned on before the client is set and the URL is loaded, so the first
        // page can already run its scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, a WebView hands link taps to another app. This client also
        // receives certificate errors for the page.
        webView.setWebViewClient(new WebPageClient(this));
        webView.loadUrl(url);
        return rootLayout;
    }
}
