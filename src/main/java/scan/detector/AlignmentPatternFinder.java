package scan.detector;

import com.google.zxing.NotFoundException;

import app.barcode.MathUtils;

import app.util.BitMatrix;

import geometry.FloatPoint;

/**
 * <p>Grows a rectangle around a start region until none of its borders contains a black
 * point, then locates the four corners of the black region inside that rectangle.</p>
 */
public final class AlignmentPatternFinder {
    public final BitMatrix image;
    public final int width;
    public final int height;
    /**
     * These are the edges of the start rectangle. findCorners works on local copies, so every call
     * starts again from this rectangle.
     */
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    /**
     * Starts the search at the centre of the image with an initial region size of 10.
     */
    public AlignmentPatternFinder(final BitMatrix image) throws NotFoundException {
        // The image must be at least 11 by 11 pixels. Size 10 gives a half size of 5, so centre
        // (5, 5) yields edges 0 and 10, the smallest pair that passes the bounds check.
        this(image, 10, image.width / 2,image.height/2);
    }
    
    /**
     * <p>Creates a finder that will look in a portion of the whole image.</p>
     *
     * @param image image to search
     * @param size initial size of the search region
     * @param startX x coordinate of the centre of the search region
     * @param startY y coordinate of the centre of the search region
     */
    public AlignmentPatternFinder(final BitMatrix image,
                                   final int size,
                                   final int startX,
                                   final int startY) throws NotFoundException {
        this.image = image;
        // width holds the image height and height holds the image width. Every bounds check uses
        // them this way, so right is limited by the image width and bottom by the image height.
        this.width = image.height;
        this.height = image.width;
        // Example: size 10 at (50, 40) gives left 45, right 55, top 35 and bottom 45. An odd size
        // loses one pixel because hs is rounded down.
        int hs = size / 2;
        this.left = startX - hs;
        this.right = startX + hs;
        this.top = startY - hs;
        this.bottom = startY + hs;
        // The start rectangle must lie fully inside the image, otherwise the constructor throws.
        if ( top < 0
             || left < 0
             || bottom >= width
             || right >= height)
            throw NotFoundException.INSTANCE;
    }
    
    /**
     * <p>Grows the search rectangle until all of its borders are white and returns the four
     * corners of the black region found inside it.</p>
     *
     * @throws NotFoundException if the rectangle reaches the image border or a corner is missing
     */
    public final FloatPoint[] findCorners () throws NotFoundException {

        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;

        // expand all lines
        boolean moved = true;

        // set when the rectangle reaches the image border
        boolean sizeExceeded = false;

        // at least one black point was found on the right border
        boolean gotRight = false;

        // at least one black point was found on the bottom border
        boolean gotBottom = false;
        
        boolean gotLeft = false;
        boolean gotTop = false;
        
        // The four sides are swept in turn until a full pass moves none of them. Growing one side
        // lengthens the borders scanned by the others, so a black pixel may only appear on a later
        // pass.
        while (moved) {
            moved = false;

            // ----- right
            boolean got = true;
            // A side keeps moving outward over white lines until it first meets black. After that
            // it moves only while its border line holds black, so one white border stops it.
            while(got || !gotRight)
            {
                // Reaching the image edge ends the scan for this side; the check after the loop
                // then aborts.
                if ( right >= this.height)
                {
                    got = false;
                    break;
                }
                // Scans the column at x = right over rows top to bottom, both inclusive.
                got = hasBlackInRange(top, bottom, right, false);
                if ( got )
                {
                    gotRight = true;
                    right++;
                    moved=true;
                }
                else if ( !gotRight )
                {
                    right++;
                }
            }

            // Any side that touches the image edge aborts the whole search with NotFoundException.
            if ( right >= this.height ) 
            {
                sizeExceeded = true;
                break;
            }

            // ----- bottom
            got = true;
            while(got|| !gotBottom)
            {
                if ( bottom >= this.width)
                {
                    got = false;
                    break; 
                }
                got = hasBlackInRange(left, right, bottom, true);
                if (got)
                {
                    bottom++;
                    gotBottom=true;
                    moved=true;
                }
                else if ( !gotBottom )
                {
                    bottom++;
                }
            }

            if ( bottom >= this.width ) 
            {
                sizeExceeded = true;
                break;
            }

            // ----- left
            got = true;
            while(got|| !gotLeft)
            {
                if ( left < 0)
                {
                    got = false;
                    break; 
                }
                got = hasBlackInRange(top, bottom, left, false);
                if (got)
                {
                    left--;
                    gotLeft=true;
                    moved=true;
                }
                else if ( !gotLeft )
                {
                    left--;
                }
            }
            if ( left < 0 ) 
            {
                sizeExceeded = true;
                break;
            }

            // ----- top
            got = true;
            while(got|| !gotTop)
            {
                if ( top < 0)
                {
                    got = false;
                    break; 
                }
                got = hasBlackInRange(left, right, top, true);
                if (got)
                {
                    top--;
                    moved=true;
                    gotTop=true;
                }
                else if ( !gotTop )
                {
                    top--;
                }
            }
            if ( top < 0 ) 
            {
                sizeExceeded = true;
                break;
            }
        }

        if (sizeExceeded)
            throw NotFoundException.INSTANCE;

        // Each corner is found with a short diagonal cut across it. The cut starts one pixel from
        // the corner and grows by one pixel per try, up to d - 1. Example: inc 3 at the left and
        // bottom corner scans from (left, bottom - 3) to (left + 3, bottom).
        int d = right-left;
        int inc = 1;
        FloatPoint topLeft = null;
        while ( topLeft==null && inc < d )
        {
            topLeft = findBlackPointOnLine(left, bottom-inc,left+inc, bottom);
            inc++;
        }
        // A corner with no black pixel on any diagonal means no usable region, so the search
        // fails.
        if ( topLeft == null)
            throw NotFoundException.INSTANCE;
        
        inc = 1;
        FloatPoint bottomLeft = null;
        while ( bottomLeft==null && inc < d )
        {
            bottomLeft = findBlackPointOnLine(left, top+inc,left+inc, top);
            inc++;
        }
        if ( bottomLeft == null)
            throw NotFoundException.INSTANCE;
        
        inc = 1;
        FloatPoint bottomRight = null;
        while ( bottomRight==null && inc < d )
        {
            bottomRight = findBlackPointOnLine(right, top+inc,right-inc, top);
            inc++;
        }
        if ( bottomRight == null)
            throw NotFoundException.INSTANCE;
        
        inc = 1;
        FloatPoint topRight = null;
        while ( topRight==null && inc < d )
        {
            topRight = findBlackPointOnLine(right, bottom-inc,right-inc, bottom);
            inc++;
        }
        if ( topRight == null)
            throw NotFoundException.INSTANCE;
        
        // height holds the image width, so the test below asks whether the top right point lies in
        // the left half of the image.
        final float tlx = topLeft.x;
        final float tly = topLeft.y;
        final float blx = bottomLeft.x;
        final float bly = bottomLeft.y;
        final float trx = topRight.x;
        final float try_ = topRight.y;
        final float brx = bottomRight.x;
        final float bry = bottomRight.y;
        
        // the corner order and offsets depend on which half the top right point lies in
        if ( trx < height/2f )
            return new FloatPoint[]{
                new FloatPoint(blx-1,bly+1),
                new FloatPoint(tlx+1,tly+1),
                new FloatPoint(brx-1,bry-1),
                new FloatPoint(trx+1,try_-1)};
        else
            return new FloatPoint[]{
                new FloatPoint(blx+1,bly+1),
                new FloatPoint(tlx+1,tly-1),
                new FloatPoint(brx-1,bry+1),
                new FloatPoint(trx-1,try_-1)};
    }

    
    /**
     * Returns the first black pixel met walking from (x1, y1) towards (x2, y2), as rounded integer
     * coordinates, or null. The end point itself is never sampled. A line whose length rounds to
     * zero steps returns null without sampling.
     */
    public final FloatPoint findBlackPointOnLine(final float x1,
            final float y1,
            final float x2,
            final float y2)
    {
        // walk along the line in steps of about one pixel
        final int steps = MathUtils.round(MathUtils.distance(x1,y1,x2,y2));

        // With zero steps these values are NaN or infinite, but the loop then does not run.
        final float deltaX = (x2 - x1) / steps;
        final float deltaY = (y2 - y1) / steps;

        for (int i = 0; i < steps; i++) 
        {
            final int posx = MathUtils.round(i * deltaX + x1);
            final int posy = MathUtils.round(i * deltaY + y1);
            
            if ( image.get(posx, posy))
                return new FloatPoint(posx, posy);
        }
        return null;
    }
    /**
     * <p>Checks a row or a column of the image for black pixels.</p>
     *
     * @param fromX first position to check, inclusive
     * @param toX last position to check, inclusive
     * @param y row (horizontal) or column (vertical) to scan
     * @param isHorizontal true to scan a row, false to scan a column
     * @return true if any pixels are black in the specified region; false otherwise
     */
    public final boolean hasBlackInRange(final int fromX, final int toX, final int y, final boolean isHorizontal) {
        
        // In the vertical case y is the column's x coordinate and fromX..toX are rows. An empty
        // range, with fromX greater than toX, returns false.
        if ( isHorizontal )
        {
            for (int x=fromX; x<=toX; x++ ) 
            {
                if ( image.get(x,y) )
                    return true;
            }
        }
        else
        {
            for (int x=fromX; x<=toX; x++ ) 
            {
                if ( image.get(y,x) )
                    return true;
            }
        }
        return false;
    } // hasBlackInRange
}
