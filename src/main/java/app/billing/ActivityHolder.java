/*
 * Shows a billing screen's products and licence as a RecyclerView list whose rows report taps back
 * to the screen. getItemCount rebuilds items from the screen's BillingState each time it is asked,
 * and onBindViewHolder reads the list that call stored, so positions index the latest rebuilt
 * list. When the click handler is not an IabListActivity_Base, or its state is null, the stored
 * list (empty at first) stays. A tapped product goes to onBillingStateChanged and a tapped licence
 * to onLicenseStateChanged.
 */
package app.billing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.milerio.android.ixsator.full.R;

import java.util.ArrayList;
import java.util.List;

import app.iab.LicenseStatus;
import app.iab.LicenseUtils;
import app.iab.PurchaseItem;

import com.milerio.android.vending.billing.activity.IabListActivity_Base;

/**
 * Adapter of a billing screen's product list: the products of the store and the MOAS licence,
 * taken from the screen's {@link BillingState}. A tapped row goes to the click handler.
 */
public final class ActivityHolder extends RecyclerView.Adapter<ProductViewHolder> {
    public final Context context;
    /** The screen (an IabListActivity_Base) that gets the clicks; may be null. */
    public final Object clickHandler;
    /**
     * Each currentItems call that finds a BillingState replaces this list rather than editing it
     * in place.
     */
    public ArrayList<ProductResult> items = new ArrayList<>();

    public ActivityHolder(Context context, Object clickHandler) {
        this.context = context;
        this.clickHandler = clickHandler;
    }

    /**
     * Builds a fresh list through BillingState.getItems on every call, so the count reflects
     * products and licence state published since the last call.
     */
    private List<ProductResult> currentItems() {
        if (this.clickHandler instanceof IabListActivity_Base) {
            BillingState state = ((IabListActivity_Base) this.clickHandler).billingState;
            if (state != null) {
                this.items = state.getItems();
            }
        }
        return this.items;
    }

    @Override
    public int getItemCount() {
        return currentItems().size();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.commons_billing_product_item, parent, false);
        ProductViewHolder holder = new ProductViewHolder(v);
        holder.statusView = v.findViewById(R.id.commons_billing_product_item_tvStatus);
        holder.iconView = v.findViewById(R.id.commons_billing_product_item_ivIcon);
        holder.titleView = v.findViewById(R.id.commons_billing_product_item_tvTitle);
        holder.subtitleView = v.findViewById(R.id.commons_billing_product_item_tvSubtitle);
        holder.detailView = v.findViewById(R.id.commons_billing_product_item_tvDetail);
        holder.priceView = v.findViewById(R.id.commons_billing_product_item_tvPrice);
        holder.dateView = v.findViewById(R.id.commons_billing_product_item_tvDate);
        return holder;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        final ProductResult entry = this.items.get(position);
        // Rows are recycled, so status, price and date are cleared first; otherwise a row would
        // keep the price or check mark of the entry it showed before.
        holder.statusView.setText("");
        holder.priceView.setText("");
        holder.dateView.setText("");
        if (entry.type == EntryType.IAB_PRODUCT) {
            PurchaseItem item = entry.purchase;
            ProductDetails details = item.details;
            holder.titleView.setText(details.getName());
            holder.subtitleView.setText(details.getTitle());
            holder.detailView.setText(details.getDescription());
            // The price comes from the one-time offer; a subscription uses the first pricing phase
            // of its first offer; with neither, the price stays empty.
            if (details.getOneTimePurchaseOfferDetails() != null) {
                holder.priceView.setText(details.getOneTimePurchaseOfferDetails().getFormattedPrice());
            } else if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
                List<ProductDetails.PricingPhase> phases = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
                if (!phases.isEmpty()) {
                    holder.priceView.setText(phases.get(0).getFormattedPrice());
                }
            }
            if (item.selected) {
                holder.statusView.setText("\u2713");
            }
        } else {
            LicenseStatus status = entry.license;
            holder.titleView.setText(status.type.getLabel(this.context));
            holder.subtitleView.setText(LicenseUtils.stateMessage(this.context, status.state, status.expiry));
            // The licence row has no detail text, and its price and date stay cleared.
            holder.detailView.setText("");
        }
        // A new listener is set on each bind and captures that bind's entry; entries whose
        // purchase or licence is null are ignored when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickHandler instanceof IabListActivity_Base) {
                    IabListActivity_Base a = (IabListActivity_Base) clickHandler;
                    if (entry.type == EntryType.IAB_PRODUCT && entry.purchase != null) {
                        a.onBillingStateChanged(entry.purchase);
                    } else if (entry.type == EntryType.MOAS_LICENSE && entry.license != null) {
                        a.onLicenseStateChanged(entry.license);
                    }
                }
            }
        });
    }
}
