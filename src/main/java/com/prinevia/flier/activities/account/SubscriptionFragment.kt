/*
 * Runs the subscription purchase screen. It takes a shared SubscriptionPurchaseViewModel from the
 * hosting SubscriptionActivity, opens a billing connection with a PurchaseUpdateListener and asks
 * for the product item. It then reacts to two streams: the view model's result, whose loading
 * flag, step and error code drive the dialog, the screen content and the error popups, and the
 * listener's purchase updates, which hand a bought SKU and token back to the view model for
 * receipt checks. onCreateView must run before onViewCreated, because the lateinit view model,
 * binding, dialog and listener are set in that order. The billing connection lives only while the
 * view exists.
 */
package com.prinevia.flier.activities.account

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.prinevia.flier.R
import com.prinevia.flier.activities.MainActivity
import com.prinevia.flier.api.request.SubscriptionPurchaseViewModel
import com.prinevia.flier.billing.PurchaseUpdateListener
import com.prinevia.flier.binding.SubscriptionPurchaseBinding
import com.prinevia.flier.extensions.Sentiment
import com.prinevia.flier.extensions.showSimplePopupWithButton
import com.prinevia.flier.extensions.showSingleButtonPopup
import com.prinevia.flier.models.charge.ResultSubscriptionView
import com.prinevia.flier.billing2.ErrorCode
import com.prinevia.flier.billing2.PurchaseStep
import com.prinevia.flier.billing2.StoreProduct
import com.prinevia.flier.SessionManager
import com.prinevia.flier.utils.BillingUtils
import com.prinevia.flier.utils.LoggerHolder
import com.prinevia.flier.widget.ProgressDialog

class SubscriptionFragment : Fragment() {
    /**
     * Taken from the activity's provider rather than this fragment's, so a get on the same
     * provider and class returns this same instance.
     */
    private lateinit var viewModel: SubscriptionPurchaseViewModel
    private lateinit var binding: SubscriptionPurchaseBinding
    private lateinit var loadingDialog: ProgressDialog
    /**
     * Must be created before startBillingConnection and observeBillingUpdates, because both read
     * it and lateinit throws if it is read unset.
     */
    private lateinit var billingListener: PurchaseUpdateListener

    companion object {
        fun newInstance(): SubscriptionFragment {
            return SubscriptionFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before the binding is inflated so that handler below is never given an unset view
        // model.
        initViewModel()
        binding = SubscriptionPurchaseBinding.inflate(inflater)
        // The layout's bindings call into the view model through handler.
        binding.handler = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.lifecycleOwner = viewLifecycleOwner
        // The dialog is built before any observer is registered, because the first result may be a
        // loading state that calls show on it.
        createLoadingDialog()
        billingListener = PurchaseUpdateListener()
        viewModel.startBillingConnection(requireContext(), billingListener)
        // The request is made before observing; LiveData hands its latest value to a new observer,
        // so a result set in between is still delivered.
        viewModel.viewProductItem()
        observeSubscriptionView()
        observeBillingUpdates()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The connection is closed with the view rather than the fragment, which matches where it
        // is opened in onViewCreated.
        viewModel.endBillingConnection()
        // Dismisses the dialog, which was built with this view's context, so it does not outlive
        // the view.
        loadingDialog.dismiss()
    }

    private fun initViewModel() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        viewModel = (requireActivity() as SubscriptionActivity).subscriptionContainer.viewModelProvider
            .get(SubscriptionPurchaseViewModel::class.java)
        LoggerHolder.logger.logVerbose("viewModel: $viewModel")
    }

    private fun observeSubscriptionView() {
        val observer: Observer<ResultSubscriptionView> =
            Observer { view: ResultSubscriptionView ->
                when {
                    // The loading flag wins over every other field, so a result that is still
                    // loading shows no popup and no content change.
                    view.isLoading -> showLoadingDialog()
                    else -> {
                        dismissLoadingDialog()
                        when {
                            view.result -> {
                                when (view.sequence) {
                                    // The product is set, so only the static text and button look
                                    // are set up here.
                                    PurchaseStep.SET_PRODUCT_ID
                                    -> setUpViewContent()

                                    // The result must carry billingFlowParams at this step, or the
                                    // !! throws.
                                    PurchaseStep.PURCHASE_CREATE_PARAM
                                    -> launchPurchaseFlow(view.billingFlowParams!!)

                                    // The result must carry completeItem and its sku at this step,
                                    // or the !! throws; name and price may be null.
                                    PurchaseStep.VERIFY_RECEIPT_SAVE_USER_INFO
                                    -> showSubscriptionItem(
                                        view.completeItem!!.sku!!,
                                        view.completeItem!!.name,
                                        view.completeItem!!.price,
                                    )

                                    // Both restore steps end with the same success popup.
                                    PurchaseStep.RESTORE_SAVE_USER_INFO, PurchaseStep.VERIFY_RECEIPT_FOR_RESTORE_SAVE_USER_INFO
                                    -> showRestoreSuccessDialog()

                                    else -> {}
                                }
                            }

                            else -> showPurchaseError(view.errorCode, view.payType)
                        }
                    }
                }
            }
        // The observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed, not when the fragment is.
        viewModel.result.observe(viewLifecycleOwner, observer)
    }

    private fun observeBillingUpdates() {
        billingListener.purchaseUpdates.observe(viewLifecycleOwner) { resultUpdate ->
            val billingResult = resultUpdate.billingResult!!
            val purchases = resultUpdate.purchases
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // An OK result with a null or empty purchase list gets the downgrade success
                    // popup, and closing it goes to MainActivity.
                    if (purchases.isNullOrEmpty()) {
                        val title = getString(R.string.subscription_purchase_downgrade_success_popup_title)
                        val description = getString(R.string.subscription_purchase_downgrade_success_popup_description)
                        showSingleButtonPopup(title, description, mainActivityCallback)
                    } else {
                        // Only the first purchase and its first SKU are sent for verification. For
                        // example, with two purchases only purchases[0].skus[0] and its token
                        // reach verifyReceipt.
                        val purchase = purchases.first()
                        val sku = purchase.skus.first()
                        val token = purchase.purchaseToken
                        viewModel.verifyReceipt(PurchaseStep.VERIFY_RECEIPT, sku, token)
                    }
                }

                // A cancel by the user shows nothing and leaves the screen as it is.
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    // Do Nothing.
                }

                else -> {
                    // Every other response code gets one fixed popup with a null callback, so
                    // closing it changes nothing.
                    val title = getString(R.string.subscription_purchase_google_play_launch_already_error_popup_title)
                    val description = getString(R.string.subscription_purchase_google_play_purchase_update_error_popup_description)
                    showSingleButtonPopup(title, description, null)
                }
            }
        }
    }

    private fun setUpViewContent() {
        val context = requireContext()
        // The upgrade button gets the gray shape drawable when the product is set.
        binding.upgradeButton.llFrame.background =
            ContextCompat.getDrawable(context, R.drawable.shape_upgrade_gray_button)
        binding.aboutPaymentDescription.text =
            Html.fromHtml(getString(R.string.subscription_purchase_about_payment_description), Html.FROM_HTML_MODE_LEGACY)
        binding.aboutCancellationDescription.text =
            Html.fromHtml(getString(R.string.subscription_purchase_about_cancellation_description), Html.FROM_HTML_MODE_LEGACY)
        // Only the cancellation text gets LinkMovementMethod, so only links in that text respond
        // to taps; links in the payment text would not.
        binding.aboutCancellationDescription.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun createLoadingDialog() {
        loadingDialog = ProgressDialog(requireContext()).apply {
            // The loading dialog cannot be closed by back or by an outside touch; only a result
            // that is not loading dismisses it.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    private fun showLoadingDialog() {
        loadingDialog.show()
    }

    private fun dismissLoadingDialog() {
        // The isShowing check skips dismiss when results come in with no dialog open.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    private fun launchPurchaseFlow(billingFlowParams: BillingFlowParams) {
        // If getBillingClient returns null, no flow is launched and the log shows an empty code.
        val billingResult = viewModel.getBillingClient()?.launchBillingFlow(requireActivity(), billingFlowParams)
        // Only the immediate response code is logged; this method takes no action on it.
        LoggerHolder.logger.logVerbose("SubscriptionFragment: launchPurchaseFlow result ${billingResult?.responseCode ?: ""}")
    }

    private fun showRestoreSuccessDialog() {
        val title = getString(R.string.restore_popup_success_title)
        val description = getString(R.string.restore_popup_success_message)
        showSingleButtonPopup(title, description, mainActivityCallback)
    }

    /**
     * Maps each failure to a popup. exitCallback retries on POSITIVE and finishes the activity on NEGATIVE.
     * retryCallback retries only on POSITIVE. finishCallback finishes the activity however the popup
     * closes. A null callback leaves the screen as it is.
     */
    private fun showPurchaseError(errorCode: ErrorCode, payType: Int) {
        when (errorCode) {
            // Each of these user-info failures gets the same payment error popup, handled with
            // exitCallback.
            ErrorCode.GET_USER_INFO_NO_DATA,
            ErrorCode.GET_USER_INFO_FAILURE,
            ErrorCode.GET_USER_INFO_ERROR,
            ErrorCode.GET_USER_INFO_ELSE,
            -> {
                val title = getString(R.string.subscription_purchase_payment_error_popup_title)
                val description = getString(R.string.subscription_purchase_payment_error_popup_description_for_no_user_info)
                showSimplePopupWithButton(title, description, getString(R.string.common_yes), exitCallback)
            }

            ErrorCode.CHECK_PAY_TYPE_ERROR -> {
                // The pair holds string resource ids, first for the title and second for the
                // description, chosen by payType.
                val errorMessage = BillingUtils.getPaymentErrorMessage(payType)
                val title = getString(errorMessage.first)
                val description = getString(errorMessage.second)
                // Closing this popup in any way finishes the activity.
                showSingleButtonPopup(title, description, finishCallback)
            }

            // A null callback here leaves the user on the screen after the popup closes.
            ErrorCode.NOT_COURSE_CHANGE -> {
                val title = getString(R.string.subscription_purchase_google_play_launch_already_error_popup_title)
                val description = getString(R.string.subscription_purchase_google_play_launch_already_error_popup_description)
                showSingleButtonPopup(title, description, null)
            }

            ErrorCode.CREATE_PURCHASE_PARAM_ERROR -> {
                val title = getString(R.string.subscription_purchase_google_play_purchased_error_popup_title)
                val description = getString(R.string.subscription_purchase_google_play_purchased_error_popup_description)
                showSimplePopupWithButton(title, description, getString(R.string.common_yes), retryCallback)
            }

            ErrorCode.VERIFY_RECEIPT_NO_DATA,
            ErrorCode.VERIFY_RECEIPT_RESULT_FALSE,
            ErrorCode.VERIFY_RECEIPT_RESULT_ELSE,
            -> {
                val title = getString(R.string.subscription_purchase_google_play_verify_false_error_popup_title)
                val description = getString(R.string.subscription_purchase_google_play_verify_false_error_popup_description)
                showSimplePopupWithButton(title, description, getString(R.string.common_yes), retryCallback)
            }

            // It shares its text with SEARCH_PRODUCT_ERROR but uses exitCallback, so a negative
            // answer finishes the activity.
            ErrorCode.GET_PRODUCTS_ERROR -> {
                val title = getString(R.string.subscription_purchase_google_play_subscription_error_popup_title)
                val description = getString(R.string.subscription_purchase_google_play_subscription_error_popup_description)
                showSimplePopupWithButton(title, description, getString(R.string.common_yes), exitCallback)
            }

            ErrorCode.SEARCH_PRODUCT_ERROR -> {
                val title = getString(R.string.subscription_purchase_google_play_subscription_error_popup_title)
                val description = getString(R.string.subscription_purchase_google_play_subscription_error_popup_description)
                showSimplePopupWithButton(title, description, getString(R.string.common_yes), retryCallback)
            }

            // These codes get the restore popup with the "nothing to restore" text, like
            // VERIFY_RECEIPT_GET_PURCHASE_ERROR.
            ErrorCode.RESTORE_PREPARATION_ERROR,
            ErrorCode.NOT_PURCHASE,
            -> {
                val title = getString(R.string.subscription_purchase_restore_error_popup_title)
                val description = getString(R.string.subscription_purchase_restore_nothing_error_popup_description)
                showSimplePopupWithButton(title, description, getString(R.string.common_yes), retryCallback)
            }

            // These codes get the restore popup with the "restore failed" text, like
            // RESTORE_PREPARATION_PURCHASE_ERROR.
            ErrorCode.RESTORE_FALSE,
            ErrorCode.RESTORE_FAILURE,
            ErrorCode.RESTORE_ERROR,
            ErrorCode.RESTORE_ELSE,
            -> {
                val title = getString(R.string.subscription_purchase_restore_error_popup_title)
                val description = getString(R.string.subscription_purchase_restore_failed_error_popup_description)
                showSimplePopupWithButton(title, description, getString(R.string.common_yes), retryCallback)
            }

            ErrorCode.VERIFY_RECEIPT_GET_PURCHASE_ERROR -> {
                val title = getString(R.string.subscription_purchase_restore_error_popup_title)
                val description = getString(R.string.subscription_purchase_restore_nothing_error_popup_description)
                showSimplePopupWithButton(title, description, getString(R.string.common_yes), retryCallback)
            }

            ErrorCode.RESTORE_PREPARATION_PURCHASE_ERROR -> {
                val title = getString(R.string.subscription_purchase_restore_error_popup_title)
                val description = getString(R.string.subscription_purchase_restore_failed_error_popup_description)
                showSimplePopupWithButton(title, description, getString(R.string.common_yes), retryCallback)
            }

            // Failures both to save user info and to update the silver paid count get one shared
            // popup that can retry.
            ErrorCode.SAVE_USER_INFO_NO_DATA,
            ErrorCode.SAVE_USER_INFO_FAILURE,
            ErrorCode.SAVE_USER_INFO_ERROR,
            ErrorCode.SAVE_USER_INFO_ELSE,
            ErrorCode.SAVE_USER_INFO_UPDATE_SILVER_PAID_COUNT_NO_DATA,
            ErrorCode.SAVE_USER_INFO_UPDATE_SILVER_PAID_COUNT_FAILURE,
            ErrorCode.SAVE_USER_INFO_UPDATE_SILVER_PAID_COUNT_ERROR,
            ErrorCode.SAVE_USER_INFO_UPDATE_SILVER_PAID_COUNT_ELSE,
            -> {
                val title = getString(R.string.subscription_purchase_user_info_update_error_popup_title)
                val description = getString(R.string.subscription_purchase_user_info_update_error_popup_description)
                showSimplePopupWithButton(title, description, getString(R.string.common_yes), retryCallback)
            }

            else -> {
                // Any code not listed above gets the generic payment error, and the activity is
                // finished once the popup closes.
                val title = getString(R.string.subscription_purchase_payment_error_popup_title)
                val description = getString(R.string.subscription_purchase_payment_error_popup_description)
                showSingleButtonPopup(title, description, finishCallback)
            }
        }
    }

    private fun showSubscriptionItem(subscriptionSku: StoreProduct, displayName: String?, price: String?) {
        // The complete fragment goes into this fragment's own child container. commit runs later
        // and throws if it is called after the state is saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.subscriptionContainer, SubscriptionCompleteFragment.newInstance(subscriptionSku, displayName, price))
            .commit()
    }

    /**
     * Property initializers run when the fragment is built, so these lambdas are set before any
     * popup can call them. requireActivity throws if the fragment is detached when the popup
     * closes.
     */
    private val finishCallback: (Sentiment) -> Unit = { type ->
        LoggerHolder.logger.logVerbose("closed popup, type: $type")
        requireActivity().finish()
    }

    private val exitCallback: (Sentiment) -> Unit = { type ->
        LoggerHolder.logger.logVerbose("closed popup, type: $type")
        when (type) {
            // The view model is asked to retry its failed step; the popup result alone decides
            // between retry and finish.
            Sentiment.POSITIVE -> viewModel.retryFailedSequence()
            Sentiment.NEGATIVE -> requireActivity().finish()
            else -> {}
        }
    }
    /**
     * Any answer other than POSITIVE leaves the screen as it is.
     */
    private val retryCallback: (Sentiment) -> Unit = { type ->
        LoggerHolder.logger.logVerbose("closed popup, type: $type")
        when (type) {
            Sentiment.POSITIVE -> viewModel.retryFailedSequence()
            else -> {}
        }
    }

    /**
     * Clears the session's reading books before going to MainActivity.
     */
    private val mainActivityCallback: (Sentiment) -> Unit = { type ->
        LoggerHolder.logger.logVerbose("closed popup, type: $type")
        SessionManager.getInstance().clearReadingBooks()
        val intent = Intent(requireActivity(), MainActivity::class.java).apply {
            // With FLAG_ACTIVITY_CLEAR_TOP, if a MainActivity is already in the task, the
            // activities above it, this one included, are closed.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        startActivity(intent)
    }
}
