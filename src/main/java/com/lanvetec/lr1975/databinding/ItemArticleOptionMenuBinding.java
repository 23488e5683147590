/*
 * Gives typed access to the views of the item_article_option_menu layout: a font size seek bar and
 * label, a read mode switch and label, and the Toc row, each with its container or divider. A
 * caller either inflates the layout through one of the inflate overloads, both of which end in
 * bind, or passes an already inflated root straight to bind. bind looks up all ten required child
 * ids under the root and builds the binding only when every one is found. The first absent id
 * stops the lookup and becomes an exception naming that id. The root stays private behind getRoot.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

/**
 * Every field is final and set once in the private constructor, so a binding always points at the
 * same view instances. Views of another inflated copy of the layout need a new inflate or bind
 * call.
 */
public final class ItemArticleOptionMenuBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root it receives to that class, so the
   * layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View itemArticleOptionMenuPopupFontSizeDivdeView;

  @NonNull
  public final ConstraintLayout itemArticleOptionMenuPopupFontSizeLayout;

  @NonNull
  public final AppCompatSeekBar itemArticleOptionMenuPopupFontSizeSeekBar;

  @NonNull
  public final TextView itemArticleOptionMenuPopupFontSizeTextView;

  @NonNull
  public final ConstraintLayout itemArticleOptionMenuPopupReadModeSwitchLayout;

  @NonNull
  public final SwitchCompat itemArticleOptionMenuPopupReadModeSwitchSwitch;

  @NonNull
  public final TextView itemArticleOptionMenuPopupReadModeSwitchTextView;

  @NonNull
  public final View itemArticleOptionMenuPopupTocDivideLineView;

  @NonNull
  public final ConstraintLayout itemArticleOptionMenuPopupTocLayout;

  @NonNull
  public final TextView itemArticleOptionMenuPopupTocTextView;

  /**
   * Private, so callers can only get an instance through bind, which has already null-checked
   * every argument. The constructor itself copies the references without any checks.
   */
  private ItemArticleOptionMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull View itemArticleOptionMenuPopupFontSizeDivdeView,
      @NonNull ConstraintLayout itemArticleOptionMenuPopupFontSizeLayout,
      @NonNull AppCompatSeekBar itemArticleOptionMenuPopupFontSizeSeekBar,
      @NonNull TextView itemArticleOptionMenuPopupFontSizeTextView,
      @NonNull ConstraintLayout itemArticleOptionMenuPopupReadModeSwitchLayout,
      @NonNull SwitchCompat itemArticleOptionMenuPopupReadModeSwitchSwitch,
      @NonNull TextView itemArticleOptionMenuPopupReadModeSwitchTextView,
      @NonNull View itemArticleOptionMenuPopupTocDivideLineView,
      @NonNull ConstraintLayout itemArticleOptionMenuPopupTocLayout,
      @NonNull TextView itemArticleOptionMenuPopupTocTextView) {
    this.rootView = rootView;
    this.itemArticleOptionMenuPopupFontSizeDivdeView = itemArticleOptionMenuPopupFontSizeDivdeView;
    this.itemArticleOptionMenuPopupFontSizeLayout = itemArticleOptionMenuPopupFontSizeLayout;
    this.itemArticleOptionMenuPopupFontSizeSeekBar = itemArticleOptionMenuPopupFontSizeSeekBar;
    this.itemArticleOptionMenuPopupFontSizeTextView = itemArticleOptionMenuPopupFontSizeTextView;
    this.itemArticleOptionMenuPopupReadModeSwitchLayout = itemArticleOptionMenuPopupReadModeSwitchLayout;
    this.itemArticleOptionMenuPopupReadModeSwitchSwitch = itemArticleOptionMenuPopupReadModeSwitchSwitch;
    this.itemArticleOptionMenuPopupReadModeSwitchTextView = itemArticleOptionMenuPopupReadModeSwitchTextView;
    this.itemArticleOptionMenuPopupTocDivideLineView = itemArticleOptionMenuPopupTocDivideLineView;
    this.itemArticleOptionMenuPopupTocLayout = itemArticleOptionMenuPopupTocLayout;
    this.itemArticleOptionMenuPopupTocTextView = itemArticleOptionMenuPopupTocTextView;
  }

  /**
   * Returns the same ConstraintLayout that bind received, using a narrower return type than the
   * View the interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleOptionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not turn layout_ attributes on the root into layout
    // params, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleOptionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is wanted. Inflating with true would return the parent
    // rather than the new root, and bind needs the root itself. The parent is still used to build
    // fitting layout params.
    View root = inflater.inflate(R.layout.item_article_option_menu, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked in a fixed order starting with itemArticleOptionMenuPopupFontSizeDivdeView,
   * so when several are missing only the first in that order is reported.
   */
  @NonNull
  public static ItemArticleOptionMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.itemArticleOptionMenuPopupFontSizeDivdeView;
      // A plain View type accepts any element that carries this id, so only its presence is
      // checked here.
      View itemArticleOptionMenuPopupFontSizeDivdeView = ViewBindings.findChildViewById(rootView, id);
      if (itemArticleOptionMenuPopupFontSizeDivdeView == null) {
        break missingId;
      }

      id = R.id.itemArticleOptionMenuPopupFontSizeLayout;
      ConstraintLayout itemArticleOptionMenuPopupFontSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemArticleOptionMenuPopupFontSizeLayout == null) {
        break missingId;
      }

      id = R.id.itemArticleOptionMenuPopupFontSizeSeekBar;
      // findChildViewById is generic, so its result is cast to AppCompatSeekBar on assignment. A
      // view with this id but of another class fails with ClassCastException, a case the null
      // check below cannot catch.
      AppCompatSeekBar itemArticleOptionMenuPopupFontSizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (itemArticleOptionMenuPopupFontSizeSeekBar == null) {
        break missingId;
      }

      id = R.id.itemArticleOptionMenuPopupFontSizeTextView;
      TextView itemArticleOptionMenuPopupFontSizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemArticleOptionMenuPopupFontSizeTextView == null) {
        break missingId;
      }

      id = R.id.itemArticleOptionMenuPopupReadModeSwitchLayout;
      ConstraintLayout itemArticleOptionMenuPopupReadModeSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemArticleOptionMenuPopupReadModeSwitchLayout == null) {
        break missingId;
      }

      id = R.id.itemArticleOptionMenuPopupReadModeSwitchSwitch;
      SwitchCompat itemArticleOptionMenuPopupReadModeSwitchSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemArticleOptionMenuPopupReadModeSwitchSwitch == null) {
        break missingId;
      }

      id = R.id.itemArticleOptionMenuPopupReadModeSwitchTextView;
      TextView itemArticleOptionMenuPopupReadModeSwitchTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemArticleOptionMenuPopupReadModeSwitchTextView == null) {
        break missingId;
      }

      id = R.id.itemArticleOptionMenuPopupTocDivideLineView;
      View itemArticleOptionMenuPopupTocDivideLineView = ViewBindings.findChildViewById(rootView, id);
      if (itemArticleOptionMenuPopupTocDivideLineView == null) {
        break missingId;
      }

      id = R.id.itemArticleOptionMenuPopupTocLayout;
      ConstraintLayout itemArticleOptionMenuPopupTocLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemArticleOptionMenuPopupTocLayout == null) {
        break missingId;
      }

      id = R.id.itemArticleOptionMenuPopupTocTextView;
      TextView itemArticleOptionMenuPopupTocTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemArticleOptionMenuPopupTocTextView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      return new ItemArticleOptionMenuBinding((ConstraintLayout) rootView,
          itemArticleOptionMenuPopupFontSizeDivdeView, itemArticleOptionMenuPopupFontSizeLayout,
          itemArticleOptionMenuPopupFontSizeSeekBar, itemArticleOptionMenuPopupFontSizeTextView,
          itemArticleOptionMenuPopupReadModeSwitchLayout,
          itemArticleOptionMenuPopupReadModeSwitchSwitch,
          itemArticleOptionMenuPopupReadModeSwitchTextView,
          itemArticleOptionMenuPopupTocDivideLineView, itemArticleOptionMenuPopupTocLayout,
          itemArticleOptionMenuPopupTocTextView);
    }
    // The label and this local share the name missingId without clashing, because Java keeps
    // labels in their own namespace. getResourceName turns the numeric id into package:type/entry
    // form, and throws Resources.NotFoundException for an id that has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only the Toc text view is absent, the nine earlier lookups pass and id still
    // holds R.id.itemArticleOptionMenuPopupTocTextView. The message then ends with that id's
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
