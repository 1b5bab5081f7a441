/*
 * Declares chained setters for the network-state list item model, each returning the builder,
 * covering progress and error visibility, an identifier, a span-size override callback and a
 * TopViewModel.
 */
package com.prinevia.flier;

import com.airbnb.epoxy.EpoxyModel;
import com.prinevia.flier.viewmodel.TopViewModel;

/**
 * A builder interface to create {@link ItemNetworkStateBindingModel_}.
 */
public interface ItemNetworkStateModelBuilder {
  ItemNetworkStateModelBuilder setProgressVisible(Boolean progressVisible);

  ItemNetworkStateModelBuilder setErrorVisible(Boolean errorVisible);

  ItemNetworkStateModelBuilder setIdentifier(CharSequence key);

  ItemNetworkStateModelBuilder setSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback);

  ItemNetworkStateModelBuilder setViewModel(TopViewModel viewModel);
}
