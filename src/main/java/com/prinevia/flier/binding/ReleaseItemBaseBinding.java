/*
 * Abstract base for a release row binding: two text views plus the release, view model and title
 * variables, which ReleaseItemBinding writes in its setters and reads when binding views and
 * handling taps.
 */
package com.prinevia.flier.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.prinevia.flier.models.release.ReleaseShort;
import com.prinevia.flier.viewmodel.TopViewModel;
import com.prinevia.flier.widget.NormalText;

public abstract class ReleaseItemBaseBinding extends ViewDataBinding {

    public final NormalText postView;

    public final NormalText titleView;

    protected ReleaseShort release;

    protected TopViewModel viewModel;

    protected String title;

    protected ReleaseItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            NormalText postView, NormalText titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this. postView = postView;
        this. titleView = titleView;
    }
}
