/*
 * onCreateView inflates a list whose last child is always the chat form and hides form fields
 * according to the fragment's tag. load asks ApiClient for the board of subjectId, which is 0 on
 * the subject list. onSuccess then rebuilds the rows above the form from either "subjects" or
 * "messages". Every click goes through onClick: tagged rows open a subject, and the button either
 * opens the new-subject form or posts. A post's reply comes back through the same callback, and
 * its method name decides whether to reload or to return to the list.
 */
package com.ixtadex.aicn.chatservice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.Ixtadex.Ponderosa.R;
import com.ixtadex.aicn.Classes.BaseFragment;
import com.ixtadex.aicn.Classes.ImageLoader;
import com.ixtadex.aicn.MainActivity;
import com.ixtadex.aicn.data.Repository;
import com.ixtadex.aicn.menu.MenuSection;
import com.ixtadex.aicn.start.InfoSection;
import com.ixtadex.aicn.web.ApiCallback;
import com.ixtadex.aicn.web.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The message board. Under chatFragmentTag it lists the subjects with their last message, under
 * chatFragmentMessageTag it shows the messages of the subject in its arguments with a field to
 * answer, and under chatFragmentNewSubjectTag it is the form of a new subject.
 */
public class ChatFragment extends BaseFragment implements ApiCallback, View.OnClickListener
{
    /**
     * Captured in onCreateView and used later by the API callbacks.
     */
    FragmentActivity activity;
    LinearLayout list;
    EditText titleField;
    EditText nameField;
    EditText textField;
    /**
     * Stays 0 on the list and on the new-subject form, so load fetches the subject list and a post
     * from the form carries subject 0.
     */
    int subjectId;

    static ChatFragment newInstance(int subjectId)
    {
        // The id travels in the arguments, so it survives when the fragment manager recreates the
        // fragment.
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putInt("subjectid", subjectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        activity = getActivity();
        RelativeLayout rootLayout = (RelativeLayout)inflater.inflate(R.layout.fragment_activities, container, false);
        InfoSection.setUp(this, rootLayout, MenuSection.MessageBoard, 5, 0);

        list = rootLayout.findViewById(R.id.fragment_activities_list);
        // The form is added first and stays the last child; addRow and onSuccess both rely on this
        // position.
        View form = inflater.inflate(R.layout.chat_form, list, false);
        list.addView(form);
        titleField = form.findViewById(R.id.chat_form_title);
        nameField = form.findViewById(R.id.chat_form_name);
        textField = form.findViewById(R.id.chat_form_text);
        titleField.setHint(Repository.getTranslation(activity, "chat_label_title"));
        nameField.setHint(Repository.getTranslation(activity, "chat_label_name"));
        textField.setHint(Repository.getTranslation(activity, "chat_label_text"));

        Button sendButton = form.findViewById(R.id.chat_form_send);
        sendButton.setText(Repository.getTranslation(activity, "chat_button_send"));
        sendButton.setOnClickListener(this);

        // The new-subject form keeps all its fields and loads nothing.
        if (MainActivity.chatFragmentNewSubjectTag.equals(getTag()))
            return rootLayout;

        // The title field appears only on the new-subject form.
        titleField.setVisibility(View.GONE);
        if (MainActivity.chatFragmentMessageTag.equals(getTag()))
        {
            subjectId = getArguments().getInt("subjectid");
        }
        else
        {
            // On the subject list only the button remains, relabelled. The hidden text field is
            // what onClick later uses to tell the list from a subject's messages.
            nameField.setVisibility(View.GONE);
            textField.setVisibility(View.GONE);
            sendButton.setText(Repository.getTranslation(activity, "chat_button_newsubject"));
        }
        load();
        return rootLayout;
    }

    void load()
    {
        ApiClient client = new ApiClient(activity);
        client.setCallback(this);
        client.loadMessageBoard(subjectId);
    }

    void show(Fragment fragment, String tag)
    {
        // Replaces the main content frame without adding to the back stack, so Back does not
        // return to this screen.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_fadein, R.anim.fragment_fadeout);
        transaction.replace(R.id.activity_main_content_frame, fragment, tag);
        transaction.commit();
    }

    /**
     * A subject's row opens its messages; the form's button sends, or on the list opens the form
     * of a new subject.
     */
    @Override
    public void onClick(View view)
    {
        // Only rows get an Integer tag (in addRow when id > 0), so the button's clicks fall
        // through to the branches below.
        if (view.getTag() instanceof Integer)
        {
            show(newInstance((Integer)view.getTag()), MainActivity.chatFragmentMessageTag);
        }
        else if (textField.getVisibility() != View.VISIBLE)
        {
            show(new ChatFragment(), MainActivity.chatFragmentNewSubjectTag);
        }
        else
        {
            ApiClient client = new ApiClient(activity);
            client.setCallback(this);
            // Sends the title too; on a subject's message screen its field is hidden, so the user
            // cannot fill it there.
            client.postMessage(subjectId, titleField.getText().toString(), nameField.getText().toString(), textField.getText().toString());
        }
    }

    void addRow(String title, String date, String text, int id)
    {
        View cell = LayoutInflater.from(activity).inflate(R.layout.bulletin_list_cell, list, false);
        ((TextView)cell.findViewById(R.id.bulletin_cell_title)).setText(title);
        ((TextView)cell.findViewById(R.id.bulletin_cell_date)).setText(date);
        ((TextView)cell.findViewById(R.id.bulletin_cell_text)).setText(text);
        // Message rows are added with id 0, so they are not clickable.
        if (id > 0)
        {
            cell.setTag(id);
            cell.setOnClickListener(this);
        }
        // The form stays below the rows.
        list.addView(cell, list.getChildCount() - 1);
    }

    @Override
    public void onSuccess(String method, JSONObject reply)
    {
        // A reply can arrive after the fragment has left its activity; this check stops updates to
        // detached views.
        if (!isAdded())
            return;
        if (method.equals("PostMessage"))
        {
            // A post from the new-subject form returns to the subject list. Inside a subject it
            // clears only the text, keeps the name and reloads the messages.
            if (subjectId == 0)
            {
                show(new ChatFragment(), MainActivity.chatFragmentTag);
                return;
            }
            textField.setText("");
            load();
            return;
        }

        // Removes all old rows and keeps the last child, the form; for example, 3 rows plus the
        // form gives removeViews(0, 3).
        list.removeViews(0, list.getChildCount() - 1);
        JSONArray subjects = reply.optJSONArray("subjects");
        // A reply with "subjects" is the list. Otherwise it must carry "messages", or
        // messages.length throws NullPointerException.
        if (subjects != null)
        {
            for (int i = 0; i < subjects.length(); i++)
            {
                JSONObject subject = subjects.optJSONObject(i);
                // The date line of a subject row shows "name, date" of the subject.
                addRow(subject.optString("title"), subject.optString("name") + ", " + subject.optString("date"),
                        subject.optString("lastmessage"), subject.optInt("id"));
            }
            return;
        }
        JSONArray messages = reply.optJSONArray("messages");
        for (int i = 0; i < messages.length(); i++)
        {
            JSONObject message = messages.optJSONObject(i);
            addRow(message.optString("name"), message.optString("date"), message.optString("text"), 0);
        }
    }

    @Override
    public void onFailure(String method, String message)
    {
        if (isAdded())
            ImageLoader.showAlert(activity, getString(R.string.alert_error_general_title), Repository.getTranslation(activity, message));
    }

    @Override
    public void onNetworkError()
    {
        // Network errors are shown through the "global_error" translation, with no method name.
        onFailure(null, "global_error");
    }
}
