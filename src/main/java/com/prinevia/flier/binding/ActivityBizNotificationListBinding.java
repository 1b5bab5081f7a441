/*
 * Holds direct references to the views of the activity_biz_notification_list layout. inflate
 * builds the layout and passes its root to bind, which finds the container and toolbar by id and
 * wraps the toolbar in its own ToolbarBinding. If a view is missing, bind throws a
 * NullPointerException naming that view's id.
 */
package com.prinevia.flier.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prinevia.flier.R;

public final class ActivityBizNotificationListBinding {
  private final LinearLayout rootView;

  public final FrameLayout container;

  public final ToolbarBinding toolbarBinding;

  private ActivityBizNotificationListBinding(LinearLayout rootView,
      FrameLayout container, ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.container = container;
    this.toolbarBinding = toolbarBinding;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityBizNotificationListBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before the null test, so breaking out of the labeled block leaves
    // id holding the first view not found; container is checked before toolbar.
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ActivityBizNotificationListBinding((LinearLayout) rootView, container,
          toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ActivityBizNotificationListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBizNotificationListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards when asked, so attachToParent true
    // needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_biz_notification_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
