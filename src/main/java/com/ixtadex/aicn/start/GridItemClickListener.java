/*
 * Turns a tap on a start-screen tile into navigation. The tapped position picks a MenuItem from
 * StartFragment.menuItems, its key picks the section, and show replaces the main content frame
 * with that section's new fragment under its tag. The complaints and editoo tiles hand off to
 * MainActivity and StartFragment instead of show, and a key with no case does nothing.
 */
package com.ixtadex.aicn.start;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.adapter.MenuItem;
import com.ixtadex.aicn.chatservice.ChatFragment;
import com.ixtadex.aicn.web.ApiClient;

/**
 * Opens the section of a tapped grid tile, as the drawer opens it.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
  final StartFragment startFragment;
  
  GridItemClickListener(StartFragment startFragment) { this.startFragment = startFragment; }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // position indexes menuItems directly, so the grid's items must be in the same order as that
    // list.
    MenuItem item = (MenuItem)startFragment.menuItems.get(position);
    
    switch (item.key) {
      case "activity_start_button_destinations":
        show(DestinationsFragment.newInstance(0), MainActivity.destinationsFragmentTag);
        break;
      case "activity_start_button_facilities":
        show(FacilitiesFragment.newInstance(), MainActivity.facilitiesFragmentTag);
        break;
      case "activity_start_button_activities":
        show(ActivitiesFragment.newInstance(), MainActivity.activitiesFragmentTag);
        break;
      case "activity_start_button_videoimpression":
        show(VideosFragment.newInstance(), MainActivity.videosFragmentTag);
        break;
      case "activity_start_button_messageboard":
        show(new ChatFragment(), MainActivity.chatFragmentTag);
        break;
      case "activity_start_button_welcome":
        show(WelcomeFragment.newInstance(), MainActivity.welcomeFragmentTag);
        break;
      case "activity_start_button_events":
        show(EventsFragment.newInstance(), MainActivity.eventsFragmentTag);
        break;
      // Complaints does not go through show; the host activity makes the switch itself.
      case "activity_start_button_complaints":
        ((MainActivity)startFragment.hostActivity).switchToComplaints();
        break;
      case "activity_start_button_bulletinboard":
        show(BulletinBoardFragment.newInstance(), MainActivity.bulletinBoardFragmentTag);
        break;
      case "activity_start_button_camera":
        // The drawer's Camera address: a park with its own photo page gets that page
        String park = ApiClient.parkName;
        // The park name only has to contain one of the listed names. On a match, the whole name
        // with spaces removed and lowercased is appended as the page path; any other park gets the
        // base page.
        String cameraUrl = park.matches(".*(Bad Hulckesteijn|Bad Hoophuizen|Beekbergen|Buitenhuizen|De Zanding|Hooge Veluwe|Maasduinen|Marina Strandbad|Molengroet|Schoneveld|Spaarnwoude).*")
            ? "https://foto.editoo.nl/" + park.replace(" ", "").toLowerCase() : "https://foto.editoo.nl";
        // The camera tag is passed both as the WebFragment's parent tag and as its own transaction
        // tag.
        show(WebFragment.newInstance(cameraUrl, MainActivity.cameraFragmentTag, 0, 0, 0), MainActivity.cameraFragmentTag);
        break;
      case "activity_start_button_editoo":
        StartFragment.openEditoo(startFragment);
        break;
      case "activity_start_button_animatie":
        show(AnimatieFragment.newInstance(), MainActivity.recreatheekFragmentTag);
        break;
    }
  }
  
  void show(Fragment fragment, String tag) {
    // The start fragment is not removed separately here; replace takes out whatever fragments are
    // in the content frame.
    FragmentTransaction transaction = startFragment.getFragmentManager().beginTransaction();
    transaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
    transaction.replace(R.id.activity_main_content_frame, fragment, tag);
    transaction.commit();
  }
}
