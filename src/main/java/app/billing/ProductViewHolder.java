/*
 * Holds references to the text and image views of one product row; the constructor only passes the
 * row view up, so the creator must assign every field before anything reads them.
 */
package app.billing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ProductViewHolder extends RecyclerView.ViewHolder {

	public TextView statusView;
	public ImageView iconView;

	public TextView titleView;
	public TextView subtitleView;
	public TextView detailView;
	public TextView priceView;
	public TextView dateView;


	public ProductViewHolder(View itemView) {
		super(itemView);
	}
}
