/*
 * Wraps the view_quest_15th_event layout, giving typed access to a RecyclerView, six TextViews,
 * two ConstraintLayouts and a banner ImageView under a LinearLayout root. The root is also
 * published as view15thEvent. The inflate overloads build the tree and pass it to bind. bind runs
 * ten ID lookups in a fixed order and either returns a binding with every field non-null or throws
 * a NullPointerException naming the first ID not found. Each field is final and assigned once by
 * the private constructor, so the binding always points at the views found during binding.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ViewQuest15thEventBinding implements ViewBinding {
  /**
   * Unlike the other fields, typed as LinearLayout; getRoot returns this narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view reference is held here; nothing in this class sets an adapter or layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textBadgeTitle;

  @NonNull
  public final TextView textEventLocationList;

  @NonNull
  public final TextView textEventNote;

  @NonNull
  public final TextView textQuestStatus;

  @NonNull
  public final TextView textQuestTitleIntro1;

  @NonNull
  public final TextView textQuestTitleIntro2;

  /**
   * Same object as rootView, because bind assigns the root directly instead of searching for it.
   */
  @NonNull
  public final LinearLayout view15thEvent;

  @NonNull
  public final ConstraintLayout viewRecyclerView;

  @NonNull
  public final ConstraintLayout viewStatus;

  @NonNull
  public final ImageView viewTopBanner;

  private ViewQuest15thEventBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textBadgeTitle,
      @NonNull TextView textEventLocationList, @NonNull TextView textEventNote,
      @NonNull TextView textQuestStatus, @NonNull TextView textQuestTitleIntro1,
      @NonNull TextView textQuestTitleIntro2, @NonNull LinearLayout view15thEvent,
      @NonNull ConstraintLayout viewRecyclerView, @NonNull ConstraintLayout viewStatus,
      @NonNull ImageView viewTopBanner) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textBadgeTitle = textBadgeTitle;
    this.textEventLocationList = textEventLocationList;
    this.textEventNote = textEventNote;
    this.textQuestStatus = textQuestStatus;
    this.textQuestTitleIntro1 = textQuestTitleIntro1;
    this.textQuestTitleIntro2 = textQuestTitleIntro2;
    this.view15thEvent = view15thEvent;
    this.viewRecyclerView = viewRecyclerView;
    this.viewStatus = viewStatus;
    this.viewTopBanner = viewTopBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuest15thEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuest15thEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Creates the tree detached and attaches it manually. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_quest_15th_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuest15thEventBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before its lookup, so a break carries the ID of the failed search. For
    // example, if view_status is missing, the seven text and recycler lookups and
    // view_recycler_view succeed, id becomes view_status, the break fires, and view_top_banner is
    // never searched.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_badge_title;
      TextView textBadgeTitle = ViewBindings.findChildViewById(rootView, R.id.text_badge_title);
      if (textBadgeTitle == null) {
        break missingId;
      }

      id = R.id.text_event_location_list;
      TextView textEventLocationList = ViewBindings.findChildViewById(rootView, R.id.text_event_location_list);
      if (textEventLocationList == null) {
        break missingId;
      }

      id = R.id.text_event_note;
      TextView textEventNote = ViewBindings.findChildViewById(rootView, R.id.text_event_note);
      if (textEventNote == null) {
        break missingId;
      }

      id = R.id.text_quest_status;
      TextView textQuestStatus = ViewBindings.findChildViewById(rootView, R.id.text_quest_status);
      if (textQuestStatus == null) {
        break missingId;
      }

      id = R.id.text_quest_title_intro1;
      TextView textQuestTitleIntro1 = ViewBindings.findChildViewById(rootView, R.id.text_quest_title_intro1);
      if (textQuestTitleIntro1 == null) {
        break missingId;
      }

      id = R.id.text_quest_title_intro2;
      TextView textQuestTitleIntro2 = ViewBindings.findChildViewById(rootView, R.id.text_quest_title_intro2);
      if (textQuestTitleIntro2 == null) {
        break missingId;
      }

      // The root is reused with no lookup and no change to id, so it can never be the view named
      // in the error. The cast fails with ClassCastException if the root is not a LinearLayout.
      LinearLayout view15thEvent = (LinearLayout) rootView;

      // The lookups resume after the root assignment. A missing view here still reports its own
      // ID, because id is reassigned before the search.
      id = R.id.view_recycler_view;
      ConstraintLayout viewRecyclerView = ViewBindings.findChildViewById(rootView, R.id.view_recycler_view);
      if (viewRecyclerView == null) {
        break missingId;
      }

      id = R.id.view_status;
      ConstraintLayout viewStatus = ViewBindings.findChildViewById(rootView, R.id.view_status);
      if (viewStatus == null) {
        break missingId;
      }

      id = R.id.view_top_banner;
      ImageView viewTopBanner = ViewBindings.findChildViewById(rootView, R.id.view_top_banner);
      if (viewTopBanner == null) {
        break missingId;
      }

      // Constructor arguments follow the field order, with view15thEvent in the position after the
      // two intro TextViews.
      return new ViewQuest15thEventBinding((LinearLayout) rootView, recyclerView, textBadgeTitle,
          textEventLocationList, textEventNote, textQuestStatus, textQuestTitleIntro1,
          textQuestTitleIntro2, view15thEvent, viewRecyclerView, viewStatus, viewTopBanner);
    }
    // The numeric ID left by the last assignment is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
