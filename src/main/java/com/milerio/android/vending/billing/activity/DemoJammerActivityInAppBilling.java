/*
 * Shows the in-app product list after the demo period has expired, along with a wait layout and a
 * progress bar that a countdown timer drives. refreshViews reads all of its values from the shared
 * billingState instead of keeping its own copies. The dialog closes when purchases are updated. It
 * ignores touches outside it, and it ignores the back key while the button is disabled.
 */
package com.milerio.android.vending.billing.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milerio.android.ixsator.full.R;

import java.util.Objects;

import app.iab.LicenseEvent;

import app.billing.ActivityHolder;
import app.billing.DemoButtonListener;
import app.billing.DemoCountdownTimer;

/**
 * Dialog implementation that is shown after the demo mode expired.
 *
 */
public class DemoJammerActivityInAppBilling extends IabListActivity_Base {

  /**
   * Set in initPage and read in refreshViews, so initPage must run before refreshViews.
   */
  public Button button;

  @Override
  public final void initViews() {
    listLayout = findViewById(R.id.commons_dialog_demo_iab_billing_iab_layList);
    waitLayout = findViewById(R.id.commons_dialog_demo_iab_billing_layWait);

    TextView tv = findViewById(R.id.commons_dialog_demo_iab_billing_text_billing_title);
    // The title is hidden, so only the description text introduces the list.
    tv.setVisibility(View.GONE);

    TextView descriptionView = findViewById(R.id.commons_dialog_demo_iab_billing_text_billing_tvDescription);
    descriptionView.setText(R.string.commons_dialog_demo_iab_billing_text_info);

    listEmptyView = findViewById(R.id.commons_dialog_demo_iab_billing_text_billing_tvListEmpty);
    errorView = findViewById(R.id.commons_dialog_demo_iab_billing_text_billing_tvError);

    // One adapter is both the RecyclerView adapter and activityHolder, so a refresh notifies the
    // list it shows.
    ActivityHolder adapter = new ActivityHolder(this, this);

    DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.commons_milerio_divider);
    // Throws NullPointerException at once if the divider drawable cannot be loaded.
    Objects.requireNonNull(drawable);
    divider.setDrawable(drawable);

    productList = findViewById(R.id.commons_billing_activity_rvProducts);

    productList.setLayoutManager(new LinearLayoutManager(productList.getContext()));
    productList.setItemAnimator(new DefaultItemAnimator());
    productList.addItemDecoration(divider);
    productList.setAdapter(adapter);
    this.activityHolder = adapter;
  }

  @Override
  public final void initPage() {
    button = findViewById(R.id.commons_dialog_demo_iab_billing_button);
    // Both buttons use DemoButtonListener. The second argument, 0 or 1, tells them apart.
    button.setOnClickListener(new DemoButtonListener(this, 0));

    Button button2 = findViewById(R.id.commons_dialog_demo_iab_billing_button_rate);
    button2.setOnClickListener(new DemoButtonListener(this, 1));

    int intervalMs = getApplicationContext().getResources()
        .getInteger(R.integer.commons_dialog_demo_iab_billing_update_interval_int);
    int waitTime = getApplicationContext().getResources()
        .getInteger(R.integer.commons_dialog_demo_iab_billing_wait_time_int);

    // Integer division gives the bar's step count. For example, a wait of 10000 ms with a 1000 ms
    // interval gives 10 steps. An interval of 0 would throw ArithmeticException.
    int steps = waitTime / intervalMs;

    progressBar = findViewById(R.id.commons_dialog_demo_iab_billing_progressbar_demo);
    progressBar.setMax(steps);

    // Progress counts elapsed steps. With progress 3 and the numbers above, the timer starts with
    // 10000 - 3 * 1000 = 7000 ms left.
    int remainingTime = waitTime - billingState.progress * intervalMs;

    new DemoCountdownTimer(this, remainingTime, intervalMs).start();
  }

  @Override
  public final void refreshViews(boolean updateActivations) {

    // Exactly one of the list layout and the wait layout is visible at any time.
    boolean waiting = billingState.showWaitLayout;

    listLayout.setVisibility(waiting ? View.GONE : View.VISIBLE);
    waitLayout.setVisibility(waiting ? View.VISIBLE : View.GONE);

    progressBar.setProgress(billingState.progress);

    button.setEnabled(billingState.buttonEnabled);

    // The empty-list hint depends only on the item count, not on whether the wait layout is
    // showing.
    boolean noItems = billingState.getItems().isEmpty();
    String message = billingState.error;

    listEmptyView.setVisibility(noItems ? View.VISIBLE : View.GONE);

    errorView.setText(message);
    // TextUtils.isEmpty also treats null as empty, so a missing message hides the view.
    errorView.setVisibility(TextUtils.isEmpty(message) == true ? View.GONE : View.VISIBLE);

    // The adapter is redrawn only when the caller asks for it.
    if (updateActivations == true) {
      activityHolder.notifyDataSetChanged();
    }
  }

  @Override
  public final void onEvent(LicenseEvent event) {
    logger.warn("onBillingAndLicensingEvent(): " + event.name());
    switch (event) {
    case IAB_PURCHASES_UPDATED:
      // IAB purchases updated -> close the dialog
      finish();
      break;
    // Every other event goes to the base class's handling.
    default:
      super.onEvent(event);
      break;
    }
  }

  @Override
  public final void onBackPressed() {
    // Back key is allowed in released state only.
    if (billingState.buttonEnabled) {
      super.onBackPressed();
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {

    // The layout is set before super.onCreate, so the views exist while the base class's onCreate
    // runs.
    setContentView(R.layout.commons_dialog_demo_iab_billing);

    super.onCreate(savedInstanceState);

    // Touching outside the dialog does not close it.
    setFinishOnTouchOutside(false);
  }

  public static final int DEFAULT_INDEX = 0;
  /**
   * Its maximum is set to the step count in initPage, and its progress is set from billingState in
   * refreshViews.
   */
  public ProgressBar progressBar;
}
