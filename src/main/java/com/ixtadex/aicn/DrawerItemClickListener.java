/*
 * Turns a tap on a navigation drawer row into a screen change in MainActivity. The row's text is
 * the only key. It is first compared with the localized start title, then resolved through
 * Repository, and, when Repository answers Start, matched against localized category titles. The
 * resulting MenuSection picks one branch. Most branches swap a new fragment into the main content
 * frame under a tag constant from MainActivity, while Plans opens a separate activity and
 * Complaints is handed to the activity. The Camera branch reads ApiClient.parkName, and the Editoo
 * branch reads the iframe addresses and module flag that WelcomeWebCallback fills from downloaded
 * settings.
 */
package com.ixtadex.aicn;

import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.AppSettings;
import com.ixtadex.aicn.Classes.Shortcuts;
import com.ixtadex.aicn.chatservice.ChatFragment;
import com.ixtadex.aicn.menu.MenuSection;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.order.ContentFragment;
import com.ixtadex.aicn.start.ActivitiesFragment;
import com.ixtadex.aicn.start.AnimatieFragment;
import com.ixtadex.aicn.start.BulletinBoardFragment;
import com.ixtadex.aicn.start.WebFragment;
import com.ixtadex.aicn.start.DestinationsFragment;
import com.ixtadex.aicn.start.EventsFragment;
import com.ixtadex.aicn.start.FacilitiesFragment;
import com.ixtadex.aicn.start.VideosFragment;
import com.ixtadex.aicn.start.WelcomeFragment;
import com.ixtadex.aicn.web.ApiClient;

/**
 * Keeps only the owning activity; the drawer widgets it touches are static fields of MainActivity,
 * shared with the other drawer listeners.
 */
class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    DrawerItemClickListener(MainActivity a) {
        activity = a;
    }

    // The click listener for ListView in the navigation drawer
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row layout must contain a TextView with id drawer_list_item_text, because the label
        // text, not position or id, decides what is shown.
        TextView tv = (TextView) view.findViewById(R.id.drawer_list_item_text);

        Resources res = activity.getResources();
        String text = tv.getText().toString();

        // The start entry is tested first and handled entirely by the activity, so it never
        // reaches the switch below.
        if (text.equals(MainActivity.getLocalizedString(activity, "category_start"))) {
            activity.showStartFragmentIfNeeded();
        } else {
            // Repository gets the title and the view's context; whatever section it returns is
            // used as is unless it is Start.
            MenuSection menuSection = Repository.getMenuSection(view.getContext(), text);
            // A Start answer from Repository is treated as unresolved, since the switch has no
            // Start branch. The checks inside are separate ifs, not else-ifs, so when two keys
            // localize to the same text the later key wins; for example, identical category_events
            // and category_animatie titles end as Animatie.
            if (menuSection == MenuSection.Start) {
                // Fall back to matching the localized category titles
                if (text.equals(MainActivity.getLocalizedString(activity, "category_destinations")))
                    menuSection = MenuSection.Destinations;
                if (text.equals(MainActivity.getLocalizedString(activity, "category_facilities")))
                    menuSection = MenuSection.Facilities;
                if (text.equals(MainActivity.getLocalizedString(activity, "category_activities")))
                    menuSection = MenuSection.Activities;

                if (text.equals(MainActivity.getLocalizedString(activity, "category_videos")))
                    menuSection = MenuSection.VideoImpression;
                if (text.equals(MainActivity.getLocalizedString(activity, "category_chat")))
                    menuSection = MenuSection.MessageBoard;
                if (text.equals(MainActivity.getLocalizedString(activity, "category_ordering")))
                    menuSection = MenuSection.Ordering;
                if (text.equals(MainActivity.getLocalizedString(activity, "category_welcome")))
                    menuSection = MenuSection.Welcome;
                if (text.equals(MainActivity.getLocalizedString(activity, "category_plans")))
                    menuSection = MenuSection.Plans;
                if (text.equals(MainActivity.getLocalizedString(activity, "category_events")))
                    menuSection = MenuSection.Events;
                if (text.equals(MainActivity.getLocalizedString(activity, "category_animatie")))
                    menuSection = MenuSection.Animatie;
                if (text.equals(MainActivity.getLocalizedString(activity, "category_complaints")))
                    menuSection = MenuSection.Complaints;
                if (text.equals(MainActivity.getLocalizedString(activity, "category_bulletinboard")))
                    menuSection = MenuSection.BulletinBoard;

                if (text.equals(MainActivity.getLocalizedString(activity, "category_camera")))
                    menuSection = MenuSection.Camera;

                if (text.equals(MainActivity.getLocalizedString(activity, "category_editoo")))
                    menuSection = MenuSection.Editoo;

                if (text.equals(MainActivity.getLocalizedString(activity, "category_variable")))
                    menuSection = MenuSection.Variable;
            }

            // If no title matched, menuSection is still Start, which has no case here, so the
            // content frame keeps its fragment while the row is still checked and the drawer
            // closed below.
            switch (menuSection) {
                // Destinations passes 0 to its factory. Each fragment case replaces whatever sits
                // in activity_main_content_frame and tags the new fragment with a MainActivity
                // constant. None of these transactions call addToBackStack, so the system back
                // button does not step back through earlier drawer choices.
                case Destinations: {
                    FragmentTransaction transaction = Shortcuts.beginAnimatedTransaction(activity,
                            R.anim.fragment_fadein, R.anim.fragment_fadeout);
                    transaction.replace(R.id.activity_main_content_frame, DestinationsFragment.newInstance(0),
                            MainActivity.destinationsFragmentTag);
                    // commit only schedules the transaction, so hideKeyboard runs before the new
                    // fragment is necessarily attached.
                    transaction.commit();
                    MainActivity.hideKeyboard(activity);

                    break;
                }
                case Facilities: {
                    FragmentTransaction transaction = Shortcuts.beginAnimatedTransaction(activity,
                            R.anim.fragment_fadein, R.anim.fragment_fadeout);
                    transaction.replace(R.id.activity_main_content_frame, FacilitiesFragment.newInstance(),
                            MainActivity.facilitiesFragmentTag);
                    transaction.commit();
                    MainActivity.hideKeyboard(activity);

                    break;
                }

                case Activities: {
                    Log.d("YOUR-TAG-NAME", "url string: SwitchToActivitiesFragment");
                    // Activities and VideoImpression build the transaction from the support
                    // fragment manager directly and set the same fade animations themselves
                    // instead of going through Shortcuts.
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
                    transaction.replace(R.id.activity_main_content_frame, ActivitiesFragment.newInstance(),
                            MainActivity.activitiesFragmentTag);
                    transaction.commit();
                    MainActivity.hideKeyboard(activity);

                    break;
                }
                case VideoImpression: {
                    Log.d("YOUR-TAG-NAME", "url string: SwitchToVideosFragment");
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
                    transaction.replace(R.id.activity_main_content_frame, VideosFragment.newInstance(),
                            MainActivity.videosFragmentTag);
                    transaction.commit();
                    MainActivity.hideKeyboard(activity);

                    break;
                }
                case MessageBoard: {
                    FragmentTransaction transaction = Shortcuts.beginAnimatedTransaction(activity,
                            R.anim.fragment_fadein, R.anim.fragment_fadeout);
                    // The chat and ordering fragments are created with their no-argument
                    // constructors, whereas the other sections use newInstance factories.
                    transaction.replace(R.id.activity_main_content_frame, new ChatFragment(), MainActivity.chatFragmentTag);
                    transaction.commit();
                    MainActivity.hideKeyboard(activity);

                    break;
                }
                case Ordering: {
                    FragmentTransaction transaction = Shortcuts.beginAnimatedTransaction(activity,
                            R.anim.fragment_fadein, R.anim.fragment_fadeout);
                    transaction.replace(R.id.activity_main_content_frame, new ContentFragment(), MainActivity.orderSelectShopFragmentTag);
                    transaction.commit();
                    MainActivity.hideKeyboard(activity);

                    break;
                }
                case Welcome: {
                    FragmentTransaction transaction = Shortcuts.beginAnimatedTransaction(activity,
                            R.anim.fragment_fadein, R.anim.fragment_fadeout);
                    transaction.replace(R.id.activity_main_content_frame, WelcomeFragment.newInstance(),
                            MainActivity.welcomeFragmentTag);
                    transaction.commit();
                    MainActivity.hideKeyboard(activity);

                    break;
                }
                case Plans:
                    // Plans is the only branch that starts a new activity; the content frame keeps
                    // its current fragment underneath, and PlanBackClickListener's finish call
                    // ends PlanActivity again.
                    activity.startActivity(new Intent(activity, PlanActivity.class));
                    MainActivity.hideKeyboard(activity);

                    break;
                case Events: {
                    FragmentTransaction transaction = Shortcuts.beginAnimatedTransaction(activity,
                            R.anim.fragment_fadein, R.anim.fragment_fadeout);
                    transaction.replace(R.id.activity_main_content_frame, EventsFragment.newInstance(),
                            MainActivity.eventsFragmentTag);
                    transaction.commit();
                    MainActivity.hideKeyboard(activity);

                    break;
                }
                case Animatie: {
                    FragmentTransaction transaction = Shortcuts.beginAnimatedTransaction(activity,
                            R.anim.fragment_fadein, R.anim.fragment_fadeout);
                    // The Animatie fragment is registered under recreatheekFragmentTag, so any
                    // lookup by tag must use that constant rather than one named after Animatie.
                    transaction.replace(R.id.activity_main_content_frame, AnimatieFragment.newInstance(),
                            MainActivity.recreatheekFragmentTag);
                    transaction.commit();

                    break;
                }

                case Complaints:
                    // Complaints is delegated entirely to the activity; no transaction or keyboard
                    // call is made here.
                    activity.switchToComplaints();
                    break;
                case BulletinBoard: {
                    FragmentTransaction transaction = Shortcuts.beginAnimatedTransaction(activity,
                            R.anim.fragment_fadein, R.anim.fragment_fadeout);
                    transaction.replace(R.id.activity_main_content_frame, BulletinBoardFragment.newInstance(),
                            MainActivity.bulletinBoardFragmentTag);
                    transaction.commit();
                    break;
                }

                // The name checks use contains, so a park name that merely includes one of the
                // listed names also qualifies. The suffix is then built from the whole park name
                // with spaces removed and lowercased, so "Ab Cd" appends "abcd" to the base
                // address. Other parks get the plain base address without a trailing slash.
                case Camera: {
                    // Parks with their own photo page get a park-specific address
                    String cameraUrl = ApiClient.parkName.contains("Bad Hulckesteijn")
                            || ApiClient.parkName.contains("Bad Hoophuizen")
                            || ApiClient.parkName.contains("Beekbergen")
                            || ApiClient.parkName.contains("Buitenhuizen")
                            || ApiClient.parkName.contains("De Zanding")
                            || ApiClient.parkName.contains("Hooge Veluwe")
                            || ApiClient.parkName.contains("Maasduinen")
                            || ApiClient.parkName.contains("Marina Strandbad")
                            || ApiClient.parkName.contains("Molengroet")
                            || ApiClient.parkName.contains("Schoneveld")
                            || ApiClient.parkName.contains("Spaarnwoude")
                            ? Shortcuts.builder("https://foto.editoo.nl/")
                            .append(ApiClient.parkName.replace(" ", "").toLowerCase()).toString()
                            : "https://foto.editoo.nl";
                    FragmentTransaction transaction = Shortcuts.beginAnimatedTransaction(activity,
                            R.anim.fragment_fadein, R.anim.fragment_fadeout);
                    // The same camera tag is given both to the WebFragment factory and to the
                    // transaction.
                    transaction.replace(R.id.activity_main_content_frame,
                            WebFragment.newInstance(cameraUrl, MainActivity.cameraFragmentTag, 0, 0, 0),
                            MainActivity.cameraFragmentTag);
                    transaction.commit();
                    break;
                }

                case Editoo: {
                    // The language decides the page: 1 selects iframeNlUrl, 2 iframeEnUrl, 3
                    // iframeDeUrl and 4 iframeFrUrl.
                    int languageId = AppSettings.getLanguageId(activity);
                    Log.d("YOUR-TAG-NAME",
                            "id IFrameDEUrl:  " + ApiClient.iframeDeUrl);
                    Log.d("YOUR-TAG-NAME", "id IFrameFRUrl:  " + ApiClient.iframeFrUrl);
                    Log.d("YOUR-TAG-NAME", "id IFrameENUrl:  " + ApiClient.iframeEnUrl);
                    Log.d("YOUR-TAG-NAME", "id IFrameNLUrl:  " + ApiClient.iframeNlUrl);
                    // Show the iframe page for the user's language, or the events list without the iframe module
                    if (ApiClient.iframeModuleEnabled) {
                        // With the module enabled, a languageId outside 1 to 4 matches none of
                        // these ifs, so no fragment is replaced, although the keyboard is still
                        // hidden and the drawer closed.
                        if (languageId == 1) {
                            FragmentTransaction transaction = Shortcuts.beginAnimatedTransaction(activity,
                                    R.anim.fragment_fadein, R.anim.fragment_fadeout);
                            // Each language block builds and commits its own transaction; at most
                            // one runs, because languageId holds a single value.
                            transaction.replace(R.id.activity_main_content_frame,
                                    WebFragment.newInstance(ApiClient.iframeNlUrl, MainActivity.editooFragmentTag, 0, 0, 0),
                                    MainActivity.editooFragmentTag);
                            transaction.commit();
                        }
                        if (languageId == 2) {
                            FragmentTransaction transaction = Shortcuts.beginAnimatedTransaction(activity,
                                    R.anim.fragment_fadein, R.anim.fragment_fadeout);
                            transaction.replace(R.id.activity_main_content_frame,
                                    WebFragment.newInstance(ApiClient.iframeEnUrl, MainActivity.editooFragmentTag, 0, 0, 0),
                                    MainActivity.editooFragmentTag);
                            transaction.commit();
                        }
                        if (languageId == 3) {
                            FragmentTransaction transaction = Shortcuts.beginAnimatedTransaction(activity,
                                    R.anim.fragment_fadein, R.anim.fragment_fadeout);
                            transaction.replace(R.id.activity_main_content_frame,
                                    WebFragment.newInstance(ApiClient.iframeDeUrl, MainActivity.editooFragmentTag, 0, 0, 0),
                                    MainActivity.editooFragmentTag);
                            transaction.commit();
                        }
                        if (languageId == 4) {
                            FragmentTransaction transaction = Shortcuts.beginAnimatedTransaction(activity,
                                    R.anim.fragment_fadein, R.anim.fragment_fadeout);
                            transaction.replace(R.id.activity_main_content_frame,
                                    WebFragment.newInstance(ApiClient.iframeFrUrl, MainActivity.editooFragmentTag, 0, 0, 0),
                                    MainActivity.editooFragmentTag);
                            transaction.commit();
                        }
                    } else {
                        // Without the iframe module this section shows the same EventsFragment,
                        // under the same tag, that the Events case uses.
                        FragmentTransaction transaction = Shortcuts.beginAnimatedTransaction(activity,
                                R.anim.fragment_fadein, R.anim.fragment_fadeout);
                        transaction.replace(R.id.activity_main_content_frame, EventsFragment.newInstance(),
                                MainActivity.eventsFragmentTag);
                        transaction.commit();
                    }
                    // This runs after either branch, including when no language matched.
                    MainActivity.hideKeyboard(activity);
                    break;
                }

                case Variable: {
                    FragmentTransaction transaction = Shortcuts.beginAnimatedTransaction(activity,
                            R.anim.fragment_fadein, R.anim.fragment_fadeout);
                    // Variable always loads the fixed base photo address, whatever the park or
                    // language.
                    transaction.replace(R.id.activity_main_content_frame,
                            WebFragment.newInstance("https://foto.editoo.nl", MainActivity.variableFragmentTag, 0, 0, 0),
                            MainActivity.variableFragmentTag);
                    transaction.commit();
                    break;
                }
            }
        }

        // Highlight the selected item and close the drawer
        MainActivity.drawerList.setItemChecked(position, true);
        // The drawer is closed on every path, including the start entry and unmatched titles.
        // drawerList, drawerLayout and drawerWrapper are static, so MainActivity must have set
        // them before any row can be tapped.
        MainActivity.drawerLayout.closeDrawer(MainActivity.drawerWrapper);
    }
}
