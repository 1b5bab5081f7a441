/*
 * Wraps an already inflated Toolbar and fifteen named views from it. Instances come only from
 * bind, which the screen bindings call on their toolbar view. bind looks up fourteen children by
 * id in a fixed order, uses the root itself as the toolbar, and throws naming the first missing
 * id. The public toolbar field and the private rootView are the same object.
 */
package com.prinevia.flier.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.prinevia.flier.R;
import com.prinevia.flier.widget.BoldText;

public final class ToolbarBinding {
    /**
     * Same object as the public toolbar field. It is exposed only through getRootView; this class
     * has no getRoot.
     */
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final FrameLayout backButton;

    @NonNull
    public final FrameLayout backButtonCommentForm;

    @NonNull
    public final FrameLayout backButtonSummary;

    @NonNull
    public final ImageView itemAlphabet;

    @NonNull
    public final ImageView itemList;

    @NonNull
    public final FrameLayout itemNotification;

    @NonNull
    public final ImageView itemNotificationMark;

    @NonNull
    public final ImageView itemNotificationOn;

    @NonNull
    public final ImageView itemRelease;

    @NonNull
    public final FrameLayout itemSaveComment;

    @NonNull
    public final ImageView itemSummaryThemeSetting;

    @NonNull
    public final FrameLayout navigationIcon;

    /**
     * Filled from the cast root in bind, not from a lookup, so it always equals rootView.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView toolbarLogo;

    @NonNull
    public final BoldText toolbarTitle;

    /**
     * Private, so bind is the only path to an instance, and bind reaches this call only after
     * every lookup returned a view.
     */
    private ToolbarBinding(@NonNull Toolbar rootView, @NonNull FrameLayout backButton,
            @NonNull FrameLayout backButtonCommentForm, @NonNull FrameLayout backButtonSummary,
            @NonNull ImageView itemAlphabet, @NonNull ImageView itemList,
            @NonNull FrameLayout itemNotification, @NonNull ImageView itemNotificationMark,
            @NonNull ImageView itemNotificationOn, @NonNull ImageView itemRelease,
            @NonNull FrameLayout itemSaveComment, @NonNull ImageView itemSummaryThemeSetting,
            @NonNull FrameLayout navigationIcon, @NonNull Toolbar toolbar,
            @NonNull ImageView toolbarLogo, @NonNull BoldText toolbarTitle) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.backButtonCommentForm = backButtonCommentForm;
        this.backButtonSummary = backButtonSummary;
        this.itemAlphabet = itemAlphabet;
        this.itemList = itemList;
        this.itemNotification = itemNotification;
        this.itemNotificationMark = itemNotificationMark;
        this.itemNotificationOn = itemNotificationOn;
        this.itemRelease = itemRelease;
        this.itemSaveComment = itemSaveComment;
        this.itemSummaryThemeSetting = itemSummaryThemeSetting;
        this.navigationIcon = navigationIcon;
        this.toolbar = toolbar;
        this.toolbarLogo = toolbarLogo;
        this.toolbarTitle = toolbarTitle;
    }

    @NonNull
    public Toolbar getRootView() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        int id;
        // Fourteen lookups run in turn. The first null breaks out with id naming that view, and
        // the remaining ids are not checked.
        missingId:
        {
            id = R.id.backButton;
            FrameLayout backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.backButton_commentForm;
            FrameLayout backButtonCommentForm = rootView.findViewById(id);
            if (backButtonCommentForm == null) {
                break missingId;
            }

            id = R.id.backButton_summary;
            FrameLayout backButtonSummary = rootView.findViewById(id);
            if (backButtonSummary == null) {
                break missingId;
            }

            id = R.id.itemAlphabet;
            ImageView itemAlphabet = rootView.findViewById(id);
            if (itemAlphabet == null) {
                break missingId;
            }

            id = R.id.itemList;
            ImageView itemList = rootView.findViewById(id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.itemNotification;
            FrameLayout itemNotification = rootView.findViewById(id);
            if (itemNotification == null) {
                break missingId;
            }

            id = R.id.itemNotificationMark;
            ImageView itemNotificationMark = rootView.findViewById(id);
            if (itemNotificationMark == null) {
                break missingId;
            }

            id = R.id.itemNotificationOn;
            ImageView itemNotificationOn = rootView.findViewById(id);
            if (itemNotificationOn == null) {
                break missingId;
            }

            id = R.id.itemRelease;
            ImageView itemRelease = rootView.findViewById(id);
            if (itemRelease == null) {
                break missingId;
            }

            id = R.id.itemSaveComment;
            FrameLayout itemSaveComment = rootView.findViewById(id);
            if (itemSaveComment == null) {
                break missingId;
            }

            id = R.id.itemSummaryThemeSetting;
            ImageView itemSummaryThemeSetting = rootView.findViewById(id);
            if (itemSummaryThemeSetting == null) {
                break missingId;
            }

            id = R.id.navigationIcon;
            FrameLayout navigationIcon = rootView.findViewById(id);
            if (navigationIcon == null) {
                break missingId;
            }

            // The root itself is the toolbar. The cast sits after twelve lookups, so a non-Toolbar
            // root that also lacks one of the earlier ids reports the missing id rather than a
            // ClassCastException.
            Toolbar toolbar = (Toolbar) rootView;

            id = R.id.toolbar_logo;
            ImageView toolbarLogo = rootView.findViewById(id);
            if (toolbarLogo == null) {
                break missingId;
            }

            // findViewById's generic result is assigned to BoldText, so a view of another class
            // with this id throws ClassCastException instead of the missing-id error.
            id = R.id.toolbarTitle;
            BoldText toolbarTitle = rootView.findViewById(id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // rootView is passed twice after the cast, once as the root and once as the toolbar.
            return new ToolbarBinding((Toolbar) rootView, backButton, backButtonCommentForm,
                    backButtonSummary, itemAlphabet, itemList, itemNotification,
                    itemNotificationMark, itemNotificationOn, itemRelease, itemSaveComment,
                    itemSummaryThemeSetting, navigationIcon, toolbar, toolbarLogo, toolbarTitle);
        }
        // getResourceName turns the numeric id into its resource name for the message. This path
        // runs only after a lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
