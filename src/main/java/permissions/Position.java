package permissions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.ResultPoint;

/** Helper class holding a pair of coordinates. */
public final class Position {

    /** Kind of this instance; kind 3 prints its values in {@link #toString()}. */
    public final int kind;

    /** First value of position. */
    public int x;

    /** Second value of position. */
    public int y;

    /** Creates a new instance of the specified kind with both values zero. */
    public Position(final int kind, final byte ignore2) {

        // x and y keep their default of zero. The byte argument only selects this overload.
        this.kind = kind;
    }

    /** Creates a new instance with specified values and kind. */
    public Position(final int x, final int y, final int kind) {

        this.kind = kind;
        this.x = x;
        this.y = y;
    }

    /** Creates a new instance with specified value for both coordinates. */
    public Position(final int value) {

        // Kind 0, so toString falls back to Object's form.
        this.kind = 0;
        this.x = value;
        this.y = value;
    }

    /** Gets the position as point. */
    public final ResultPoint toPoint() {

        return new ResultPoint(x, y);
    }

    /** Captures the left and top bounds of the view of specified holder.
     *
     * @param viewHolder
     *            holder whose view bounds should be captured. */
    public void captureBounds(final RecyclerView.ViewHolder viewHolder) {

        final View view = viewHolder.itemView;
        // Values are relative to the parent, as View.getLeft and getTop report them.
        this.x = view.getLeft();
        this.y = view.getTop();
    }

    @Override
    public String toString() {

        switch (kind) {
            case 3:
                // For example, x=3 and y=5 prints <3 5>.
                return "<" + x + " " + y + ">";
            default:
                return super.toString();
        }
    }

}
